package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

/** Click listener for a calculator button that appends input values. */
public class CalcInputListener implements View.OnClickListener {
  public final CalculatorActivity activity;
  public final Button[] buttons;

  public CalcInputListener(final CalculatorActivity activity, final Button[] buttons) {
    this.activity = activity;
    this.buttons = buttons;
  }

  /** Appends the text of buttons[20] to the expression and updates the display. */
  @Override
  public void onClick(View v) {
    final CalculatorActivity act = this.activity;
    act.expression = BuilderDecoder.decode(new byte[]{38}, new byte[]{},
        new StringBuilder().append(act.expression).append(this.buttons[20].getText()));
    act.display.setText(this.activity.expression);
    act.display.setSelection(this.activity.expression.length());
    act.resultShown = false;
  }
}
