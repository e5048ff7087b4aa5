/*
 * Click listener that appends the text of one button to the activity's expression, passes the
 * result through BuilderDecoder and shows it with the cursor at the end.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

/**
 * 计算器按钮监听器，将按钮文本追加到输入表达式
 */
public class CalculatorDigitListener implements View.OnClickListener {

    public final CalculatorActivity activity;

    public final Button[] digitButtons;

    public CalculatorDigitListener(CalculatorActivity activity, Button[] digitButtons) {
        this.activity = activity;
        this.digitButtons = digitButtons;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed at 21, so the array needs at least 22 buttons and each instance
        // always appends that one button's text.
        StringBuilder builder = new StringBuilder().append(activity.expression).append((Object) digitButtons[21].getText());
        activity.expression = BuilderDecoder.decode(new byte[]{36}, new byte[]{}, builder);
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        // Clearing resultShown tells the activity that the display now holds an expression being
        // edited.
        activity.resultShown = false;
    }
}
