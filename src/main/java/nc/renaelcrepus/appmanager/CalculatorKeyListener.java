/*
 * Click handler for a calculator key. It passes the activity's current expression followed by the
 * text of buttons[18] to HashUtils.decode, then stores the result as the new expression. It shows
 * the result in the display with the cursor at the end and clears resultShown.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorKeyListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        // The array needs at least 19 entries, or onClick fails when it reads index 18.
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // Appends the label of button 18 to the current expression.
        this.activity.expression = HashUtils.decode(new byte[]{-12}, new byte[]{}, new StringBuilder().append(this.activity.expression).append(this.buttons[18].getText()));
        this.activity.display.setText(this.activity.expression);
        // Moves the cursor to the end so further input follows the new text.
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resultShown = false;
    }
}
