/*
 * Keeps the calculation as one string, expression, which the display mirrors after every change.
 * Button handlers append to it, delete from it, clear it or evaluate it. evaluate parses the
 * string by recursive descent into BigDecimal values, and format rounds the answer to 12
 * significant digits. resultShown records whether the display holds a result, which changes how
 * the next appended digit acts.
 */
package com.oh.minitools.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import java.math.BigDecimal;
import java.math.MathContext;

import nc.renaelcrepus.appmanager.CalcInputListener;
import nc.renaelcrepus.appmanager.CalculatorButtonListener;
import nc.renaelcrepus.appmanager.CalculatorDigitListener;
import nc.renaelcrepus.appmanager.CalculatorKeyListener;
import nc.renaelcrepus.appmanager.ThemedActivity;

/** The calculator tool: buttons build the expression shown in the display, "=" shows its value. */
public class CalculatorActivity extends ThemedActivity {

    // Button ids by index; 18..21 are driven by the four calculator listeners.
    public static final int[] BUTTON_IDS = {
        R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
        R.id.btn_8, R.id.btn_9, R.id.btn_add, R.id.btn_sub, R.id.btn_mul, R.id.btn_div, R.id.btn_percent,
        R.id.btn_clear, R.id.btn_delete, R.id.btn_equal, R.id.btn_point, R.id.btn_left_bracket,
        R.id.btn_right_bracket, R.id.btn_double_zero};

    public String expression = "";

    public EditText display;

    public TextView resultView;

    /**
     * True only right after showResult, whether it succeeded or failed; every other edit sets it
     * false.
     */
    public boolean resultShown;

    public Button[] buttons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        display = (EditText) findViewById(R.id.et_expression);
        // Keeps the soft keyboard hidden so text comes only from the buttons.
        display.setShowSoftInputOnFocus(false);
        resultView = (TextView) findViewById(R.id.tv_result);
        buttons = new Button[BUTTON_IDS.length];
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            buttons[i] = (Button) findViewById(BUTTON_IDS[i]);
        }
        // Indexes 0 to 14 append their own label, so those labels must be text the parser accepts:
        // digits, '.', + - × * ÷ / % and brackets.
        for (int i = 0; i <= 14; i++) {
            final Button button = buttons[i];
            button.setOnClickListener(view -> append(button.getText()));
        }
        buttons[15].setOnClickListener(view -> clear());
        buttons[16].setOnClickListener(view -> deleteLast());
        buttons[17].setOnClickListener(view -> showResult());
        buttons[18].setOnClickListener(new CalculatorKeyListener(this, buttons));
        buttons[19].setOnClickListener(new CalculatorButtonListener(this, buttons));
        buttons[20].setOnClickListener(new CalcInputListener(this, buttons));
        buttons[21].setOnClickListener(new CalculatorDigitListener(this, buttons));
    }

    // A digit or operator: after a result, a digit starts a new expression and an operator goes on from the result.
    public final void append(CharSequence text) {
        // Reads the first character, so text must not be empty.
        if (resultShown && Character.isDigit(text.charAt(0))) {
            expression = "";
        }
        expression = expression + text;
        showExpression();
        resultShown = false;
    }

    public final void clear() {
        expression = "";
        resultView.setText("");
        showExpression();
        resultShown = false;
    }

    public final void deleteLast() {
        if (!expression.isEmpty()) {
            expression = expression.substring(0, expression.length() - 1);
        }
        showExpression();
        resultShown = false;
    }

    public final void showResult() {
        // Pressing = with nothing entered changes nothing, not even resultShown.
        if (expression.isEmpty()) {
            return;
        }
        try {
            // The result becomes the new expression so further operators continue from it. The old
            // expression, with "=" after it, moves to the result line.
            String result = format(evaluate(expression));
            resultView.setText(expression + "=");
            expression = result;
        } catch (ArithmeticException | IllegalArgumentException e) {
            resultView.setText(R.string.calculator_error);
            expression = "";
        }
        showExpression();
        resultShown = true;
    }

    private void showExpression() {
        display.setText(expression);
        display.setSelection(expression.length());
    }

    public static String format(BigDecimal value) {
        // Rounds to 12 significant digits and drops trailing zeros. For example, 2÷3 comes from
        // the parser as 0.6666666666666667 and shows as 0.666666666667, and 1.50 shows as 1.5.
        BigDecimal rounded = value.round(new MathContext(12)).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    // Evaluates + - × ÷ % with brackets and decimals; throws IllegalArgumentException on a malformed expression.
    public static BigDecimal evaluate(String text) {
        Parser parser = new Parser(text);
        BigDecimal value = parser.sum();
        // Text left over after the parse, as in "2)" or "2a", makes the whole expression invalid.
        if (parser.pos != text.length()) {
            throw new IllegalArgumentException(text);
        }
        return value;
    }

    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        /**
         * Handles the lowest precedence, evaluated left to right: "8-2-1" gives (8-2)-1 = 5.
         */
        BigDecimal sum() {
            BigDecimal value = product();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '+') {
                    pos++;
                    value = value.add(product());
                } else if (op == '-') {
                    pos++;
                    value = value.subtract(product());
                } else {
                    break;
                }
            }
            return value;
        }

        /**
         * Multiplication and division bind tighter than the operators in sum. For "2+3×4", sum
         * reads 2, then product reads 3×4 = 12, giving 14.
         */
        BigDecimal product() {
            BigDecimal value = factor();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '×' || op == '*') {
                    pos++;
                    value = value.multiply(factor());
                } else if (op == '÷' || op == '/') {
                    pos++;
                    // DECIMAL64 limits quotients to 16 digits so that a non-terminating result
                    // such as 1÷3 does not throw; dividing by zero still throws.
                    value = value.divide(factor(), MathContext.DECIMAL64);
                } else {
                    break;
                }
            }
            return value;
        }

        BigDecimal factor() {
            // Unary minus recurses, so "--2" is 2 and "-(1+2)" is -3.
            if (pos < text.length() && text.charAt(pos) == '-') {
                pos++;
                return factor().negate();
            }
            BigDecimal value;
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                value = sum();
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException(text);
                }
                pos++;
            } else {
                int start = pos;
                // Takes digits and dots greedily; "1.2.3" or an empty run makes the BigDecimal
                // constructor throw.
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                value = new BigDecimal(text.substring(start, pos));
            }
            // Each trailing % divides by 100 exactly: "50%" is 0.5 and "50%%" is 0.005.
            while (pos < text.length() && text.charAt(pos) == '%') {
                pos++;
                value = value.divide(BigDecimal.valueOf(100));
            }
            return value;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
