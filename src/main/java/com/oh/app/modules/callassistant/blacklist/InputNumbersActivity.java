/*
 * Lets the user type one phone number and add it to the blacklist. onCreate attaches a TextWatcher
 * to the input field and an OK click listener that calls onOkClicked. The watcher enables the OK
 * button with green styling while the field holds text, and disables it with gray styling when the
 * field is empty. onOkClicked stores the typed text, when it is not empty, as one
 * BlackListData.Item through BlockListRepository, and then closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.moc.BlockListRepository;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class InputNumbersActivity extends DialogActivity {
    public EditText numberInput;
    public Button okButton;

    public static final void onOkClicked(InputNumbersActivity inputNumbersActivity, View view) {
        Preconditions.checkNotNullParameter(inputNumbersActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EditText editText = inputNumbersActivity.numberInput;
        if (editText == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The text is stored as typed; unlike the contacts import, spaces are not removed.
        String number = editText.getText().toString();
        // TextUtils.isEmpty is false for whitespace-only input, so a run of spaces is still added.
        if (!TextUtils.isEmpty(number)) {
            // The single item is wrapped in a list to match addToBlackList, and the same text is
            // passed as both of its fields.
            BlockListRepository.INSTANCE.addToBlackList(DimenUtils.toList(new BlackListData.Item[]{new BlackListData.Item(number, number)}));
        }
        // The screen closes whether or not anything was added.
        inputNumbersActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_input_numbers);
        StatusBarHelper statusBar = StatusBarHelper.companion.create(this);
        statusBar.makeStatusBarTransparent();
        // Unlike the contacts import screen, a green color overlay is drawn behind the transparent
        // status bar before the dim overlay.
        statusBar.addColorOverlay(ContextColors.getColor(this, R.color.primary_green));
        statusBar.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        View view = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper.Companion paddingCompanion = StatusBarHelper.companion;
        // Pushes the content below the transparent status bar by its height.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        final ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        View editTextView = findViewById(R.id.edit_text);
        Preconditions.checkNotNullExpressionValue(editTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EditText editText = (EditText) editTextView;
        numberInput = editText;
        if (editText != null) {
            // The watcher reads okButton when it fires; okButton is assigned just after this
            // registration, later in onCreate.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    EditText input = numberInput;
                    if (input == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    CharSequence text = input.getText();
                    Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Any non-empty text counts as ready; the number's format is not checked.
                    if (text.length() > 0) {
                        Button buttonToCheck = okButton;
                        if (buttonToCheck != null) {
                            // Returns early when the button is already enabled, so the styling is
                            // only reapplied when the state actually changes.
                            if (buttonToCheck.isEnabled()) {
                                return;
                            }
                            Button buttonToEnable = okButton;
                            if (buttonToEnable != null) {
                                buttonToEnable.setEnabled(true);
                                Button buttonToTint = okButton;
                                if (buttonToTint != null) {
                                    buttonToTint.setBackgroundResource(R.drawable.primary_button_green);
                                    Button button = okButton;
                                    if (button != null) {
                                        button.setTextColor(ContextColors.getColor(InputNumbersActivity.this, R.color.white_color));
                                        return;
                                    }
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Button buttonToCheckOff = okButton;
                    if (buttonToCheckOff != null) {
                        // Same early return for the disabled state: deleting text from an already
                        // empty field does nothing.
                        if (!buttonToCheckOff.isEnabled()) {
                            return;
                        }
                        Button buttonToDisable = okButton;
                        if (buttonToDisable != null) {
                            buttonToDisable.setEnabled(false);
                            Button buttonToGray = okButton;
                            if (buttonToGray != null) {
                                buttonToGray.setBackgroundResource(R.drawable.primary_button_gray);
                                Button button = okButton;
                                if (button != null) {
                                    button.setTextColor(ContextColors.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
                                    return;
                                }
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // Left empty because afterTextChanged already sees the final text.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            View okButtonView = findViewById(R.id.ok_button);
            Preconditions.checkNotNullExpressionValue(okButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Button button = (Button) okButtonView;
            okButton = button;
            if (button != null) {
                // The click goes through the static onOkClicked, which reads numberInput rather
                // than the view passed in.
                button.setOnClickListener(v -> InputNumbersActivity.onOkClicked(InputNumbersActivity.this, v));
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public InputNumbersActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen without saving.
        if (HashUtils.itemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
