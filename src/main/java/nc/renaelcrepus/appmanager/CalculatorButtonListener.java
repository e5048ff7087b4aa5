/*
 * Appends the text of one fixed calculator button to the activity's expression, rebuilds the
 * string through HashUtils.buildString, and shows it.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener implements View.OnClickListener {
  public final CalculatorActivity calculatorActivity;
  public final Button[] buttons;
  
  public CalculatorButtonListener(CalculatorActivity activity, Button[] buttons) {
    this.calculatorActivity = activity;
    this.buttons = buttons;
  }
  
  @Override
  public void onClick(View v) {
    // Index 19 is fixed, so this listener always appends that one button's label.
    StringBuilder builder = new StringBuilder().append(calculatorActivity.expression).append((Object) buttons[19].getText());
    calculatorActivity.expression = HashUtils.buildString(new byte[]{2}, new byte[]{}, builder);
    calculatorActivity.display.setText(calculatorActivity.expression);
    // The cursor moves to the end, and clearing resultShown marks the display as showing input
    // again.
    calculatorActivity.display.setSelection(calculatorActivity.expression.length());
    calculatorActivity.resultShown = false;
  }
}
