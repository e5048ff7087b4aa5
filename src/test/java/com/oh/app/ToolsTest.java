/*
 * Robolectric tests that tap the calculator's buttons by id and read its expression field and
 * result label.
 */
package com.oh.app;

import android.widget.EditText;
import android.widget.TextView;

import com.oh.minitools.calculator.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Clicks each id in the order given, as a user typing.
     */
    private static void press(CalculatorActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void calculatorWorksOutTheTypedExpression() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Worked case: 12 + 3 × 2 gives 18, not the 30 that left-to-right evaluation would give,
        // so multiplication binds tighter.
        press(activity, R.id.btn_1, R.id.btn_2, R.id.btn_add, R.id.btn_3, R.id.btn_mul, R.id.btn_2, R.id.btn_equal);
        assertEquals("18", ((EditText) activity.findViewById(R.id.et_expression)).getText().toString());
        // a digit after a result starts a new expression
        press(activity, R.id.btn_7);
        assertEquals("7", ((EditText) activity.findViewById(R.id.et_expression)).getText().toString());
    }

    @Test
    public void calculatorShowsAnErrorForADivisionByZero() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Dividing 5 by 0 puts the error string in the result label and clears the expression.
        press(activity, R.id.btn_5, R.id.btn_div, R.id.btn_0, R.id.btn_equal);
        assertEquals(activity.getString(R.string.calculator_error),
                ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_expression)).getText().toString());
    }
}
