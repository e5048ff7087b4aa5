/*
 * Runs a two-pass setup of the app-lock secret, drawn as a pattern or typed as a PIN. The pattern
 * view and PIN indicator report finished input to onGestureFinished and onPinFinished. Those
 * handlers keep the first entry in firstPassword at step 1 and compare the second entry against it
 * at step 3. updateUi redraws the screen from mode and step and moves step 2 straight on to step
 * 3, while countConfirmation sends repeated failures back to step 1. A match copies the entry and
 * mode into savedPassword and savedMode, and commitPassword writes them to RecentStore and closes
 * the screen half a second later.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PasswordSetActivity extends DialogActivity {
    /**
     * This and the other view fields are filled in onCreate through findCachedView and stay null
     * when the layout lacks the id; each use checks for null.
     */
    public PINKeyboardView pinKeyboardView;
    /**
     * Setup stage from 1 to 4. Step 2 never lasts, because updateUi moves it on to 3 in the same
     * call.
     */
    public int step;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Input kind on screen. onModeOptionClick flips it between 101 and 102 and restarts at step 1.
     */
    public int mode;
    public LockPatternView lockPatternView;
    public TextView titleText;
    /**
     * Created with the activity, so the delayed close posted by commitPassword runs on the main
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * First entry, kept from step 1 for the step-3 comparison; it is empty until then.
     */
    public String firstPassword = "";
    public TextView optionText;
    /**
     * Mode copied at the moment of a successful confirmation. commitPassword reads this field, not
     * mode, to choose where the secret is stored.
     */
    public int savedMode = 101;
    public PINIndicatorView pinIndicatorView;
    public TextView resetFirstSetView;
    /**
     * Failed confirmations since the last restart. countConfirmation wraps it to 0 on reaching 2,
     * and a mode switch or reset zeroes it.
     */
    public int confirmCount;
    public TextView subtitleText;
    /**
     * Confirmed secret handed to commitPassword; onResetFirstSetClick empties it again.
     */
    public String savedPassword = "";

    /**
     * Forwards one keypad press to the indicator: a key of 0 or more is added as a digit, and any
     * negative key calls removeDigit. Finished PINs come back through onPinFinished, which
     * onCreate registers.
     */
    public static final void onPinKeyClick(PasswordSetActivity passwordSetActivity, int key) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
        if (key >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.addDigit(key);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.removeDigit();
        }
    }

    /**
     * Handles a finished pattern of pointCount points. At step 1 a long enough pattern becomes the
     * first entry, and at step 3 it must equal that entry. Steps 2 and 4 ignore input of any
     * length.
     */
    public static final void onGestureFinished(PasswordSetActivity passwordSetActivity, int pointCount, String pattern) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Patterns with fewer than four points are rejected
        if (pointCount < 4) {
            int currentStep = passwordSetActivity.step;
            if (currentStep == 1) {
                LockPatternView lockPatternView = passwordSetActivity.lockPatternView;
                if (lockPatternView != null) {
                    // At step 1 a too-short pattern only changes the view's display mode; the step
                    // and the failure count stay as they are.
                    lockPatternView.setDisplayMode(6);
                    return;
                }
                return;
            } else if (currentStep == 3) {
                // During confirmation a too-short pattern is treated like a mismatch and counts
                // toward the failures that countConfirmation allows.
                TextView textView = passwordSetActivity.subtitleText;
                if (textView != null) {
                    textView.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView patternView = passwordSetActivity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(3);
                }
                passwordSetActivity.countConfirmation();
                return;
            } else {
                return;
            }
        }
        int currentStep = passwordSetActivity.step;
        if (currentStep == 1) {
            Preconditions.checkNotNull(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
            passwordSetActivity.firstPassword = pattern;
            // Setting step 2 and calling updateUi lands on step 3, because updateUi's step-2
            // branch advances on its own: step 1 → 2 → 3 in this one call.
            passwordSetActivity.step = 2;
            passwordSetActivity.updateUi();
        } else if (currentStep == 3) {
            // A mismatch shows the not-confirmed text, marks the view with display mode 3 and
            // counts a failure, leaving step at 3 for another try.
            if (!Preconditions.areEqual(pattern, passwordSetActivity.firstPassword)) {
                TextView subtitleView = passwordSetActivity.subtitleText;
                if (subtitleView != null) {
                    subtitleView.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView patternView = passwordSetActivity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(3);
                }
                passwordSetActivity.countConfirmation();
                return;
            }
            // Step 4 is drawn before the secret is copied, so the success text is up while
            // commitPassword runs. savedPassword and savedMode must be set before commitPassword,
            // since it reads only those two fields.
            passwordSetActivity.step = 4;
            passwordSetActivity.updateUi();
            passwordSetActivity.savedPassword = passwordSetActivity.firstPassword;
            passwordSetActivity.savedMode = passwordSetActivity.mode;
            passwordSetActivity.commitPassword();
        }
    }

    /**
     * Target of the delayed post in commitPassword; it only finishes the activity.
     */
    public static final void closeActivity(PasswordSetActivity passwordSetActivity) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordSetActivity.finish();
    }

    /**
     * Toggles between the two input kinds and restarts setup. Any other mode value is left as it
     * is, but the count, both input views and the first entry are still reset and step returns to
     * 1. Unlike onResetFirstSetClick, this does not clear savedPassword.
     */
    public static final void onModeOptionClick(PasswordSetActivity passwordSetActivity, View view) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int currentMode = passwordSetActivity.mode;
        if (currentMode == 101) {
            passwordSetActivity.mode = 102;
        } else if (currentMode == 102) {
            passwordSetActivity.mode = 101;
        }
        passwordSetActivity.confirmCount = 0;
        PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView = passwordSetActivity.lockPatternView;
        if (lockPatternView != null) {
            lockPatternView.reset();
        }
        passwordSetActivity.firstPassword = "";
        passwordSetActivity.step = 1;
        passwordSetActivity.updateUi();
    }

    /**
     * Restarts from step 1 in the current mode, clearing the failure count, both input views, the
     * first entry and savedPassword.
     */
    public static final void onResetFirstSetClick(PasswordSetActivity passwordSetActivity, View view) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordSetActivity.confirmCount = 0;
        PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.clear();
        }
        LockPatternView lockPatternView = passwordSetActivity.lockPatternView;
        if (lockPatternView != null) {
            lockPatternView.reset();
        }
        passwordSetActivity.firstPassword = "";
        passwordSetActivity.step = 1;
        passwordSetActivity.updateUi();
        passwordSetActivity.savedPassword = "";
    }

    /**
     * PIN counterpart of onGestureFinished, with no length check here. Step 1 stores the PIN and
     * moves on, step 3 compares it with firstPassword, and steps 2 and 4 ignore it.
     */
    public static final void onPinFinished(PasswordSetActivity passwordSetActivity, String pin) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int currentStep = passwordSetActivity.step;
        if (currentStep == 1) {
            Preconditions.checkNotNull(pin, StringDecoder.decode(new byte[]{}, new byte[]{}));
            passwordSetActivity.firstPassword = pin;
            passwordSetActivity.step = 2;
            passwordSetActivity.updateUi();
        } else if (currentStep == 3) {
            if (!Preconditions.areEqual(pin, passwordSetActivity.firstPassword)) {
                TextView textView = passwordSetActivity.subtitleText;
                if (textView != null) {
                    textView.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                }
                // On a mismatch the indicator is marked with display mode 3 and then emptied, so
                // the next PIN is typed from scratch. The step stays at 3 unless this was the
                // second failure.
                PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
                if (pINIndicatorView != null) {
                    pINIndicatorView.setDisplayMode(3);
                }
                PINIndicatorView indicatorToClear = passwordSetActivity.pinIndicatorView;
                if (indicatorToClear != null) {
                    indicatorToClear.clear();
                }
                passwordSetActivity.countConfirmation();
                return;
            }
            // The success order matches the pattern path: draw step 4, copy the entry and mode,
            // then commit.
            passwordSetActivity.step = 4;
            passwordSetActivity.updateUi();
            passwordSetActivity.savedPassword = passwordSetActivity.firstPassword;
            passwordSetActivity.savedMode = passwordSetActivity.mode;
            passwordSetActivity.commitPassword();
        }
    }

    /**
     * Finds and wires every view, then starts at step 1 in pattern mode. Each listener closes over
     * this activity and forwards to the static handlers above. updateUi must come last because it
     * reads all the view fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password_set);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getCompatActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.titleText = (RobotoMediumTextView) findCachedView(R.id.password_set_title_text);
        this.subtitleText = (TextView) findCachedView(R.id.password_set_subtitle_text);
        this.optionText = (TextView) findCachedView(R.id.password_set_option_text);
        ((LinearLayout) findCachedView(R.id.password_set_option_area)).setOnClickListener(view -> onModeOptionClick(this, view));
        this.resetFirstSetView = (TextView) findCachedView(R.id.password_set_reset_first_set_view);
        TextView textView = this.resetFirstSetView;
        if (textView != null) {
            textView.setOnClickListener(view -> onResetFirstSetClick(this, view));
        }
        LockPatternView lockPatternView = (LockPatternView) findCachedView(R.id.password_set_lock_pattern_view);
        this.lockPatternView = lockPatternView;
        if (lockPatternView != null) {
            lockPatternView.setPathHide(false);
        }
        LockPatternView patternView = this.lockPatternView;
        if (patternView != null) {
            patternView.setGestureFinishListener((pointCount, pattern) -> onGestureFinished(this, pointCount, pattern));
        }
        this.pinKeyboardView = (PINKeyboardView) findCachedView(R.id.password_set_pin_unlock_view);
        PINKeyboardView pINKeyboardView = this.pinKeyboardView;
        if (pINKeyboardView != null) {
            pINKeyboardView.setOnKeyboardClickListener(key -> onPinKeyClick(this, key));
        }
        this.pinIndicatorView = (PINIndicatorView) findCachedView(R.id.password_set_pin_indicator_view);
        PINIndicatorView pINIndicatorView = this.pinIndicatorView;
        if (pINIndicatorView != null) {
            pINIndicatorView.setOnPINFinishedListener(pin -> onPinFinished(this, pin));
        }
        // step and mode are 0 until set here. Run with mode 0, updateUi would only set the
        // subtitle's visibility, so these assignments must come before it.
        this.firstPassword = "";
        this.step = 1;
        this.mode = 101;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes the screen without saving; the item is still passed on to super.
        if (HashUtils.resolveItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Writes by savedMode: 101 stores the counter 101 and the secret through setSavedHost, and 102
     * stores 102 and the secret through setSavedToken. With any other savedMode nothing is
     * written, but the screen still closes.
     */
    public final void commitPassword() {
        int modeToSave = this.savedMode;
        if (modeToSave == 101) {
            RecentStore.setCounter(101);
            RecentStore.setSavedHost(this.savedPassword);
        } else if (modeToSave == 102) {
            RecentStore.setCounter(102);
            RecentStore.setSavedToken(this.savedPassword);
        }
        // Closing 500 ms later leaves the step-4 text on screen for that long.
        this.handler.postDelayed(() -> closeActivity(this), 500);
    }

    /**
     * Same lookup cache as in AppLockSettingActivity: a hit returns the stored view, a miss calls
     * findViewById, and only non-null results are kept.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    // mode 101: pattern, 102: PIN; step 1: first entry, 2: first entry done, 3: confirmation, 4: confirmed
    public final void updateUi() {
        // Redraws only from mode and step. The PIN branch shows the keypad and indicator and makes
        // the pattern view INVISIBLE, which keeps its layout space; the pattern branch does the
        // reverse. A mode other than these two leaves every view as it was, apart from the
        // subtitle visibility set at the end.
        int currentMode = this.mode;
        if (currentMode != 101) {
            if (currentMode == 102) {
                PINKeyboardView pINKeyboardView = this.pinKeyboardView;
                if (pINKeyboardView != null) {
                    pINKeyboardView.setVisibility(View.VISIBLE);
                }
                PINIndicatorView pINIndicatorView = this.pinIndicatorView;
                if (pINIndicatorView != null) {
                    pINIndicatorView.setVisibility(View.VISIBLE);
                }
                LockPatternView lockPatternView = this.lockPatternView;
                if (lockPatternView != null) {
                    lockPatternView.setVisibility(View.INVISIBLE);
                }
                int currentStep = this.step;
                if (currentStep == 1) {
                    TextView titleView = this.titleText;
                    if (titleView != null) {
                        titleView.setText(getString(R.string.guide_password_set_title_pin_first));
                    }
                    TextView subtitleView = this.subtitleText;
                    if (subtitleView != null) {
                        subtitleView.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                    }
                    PINKeyboardView keyboardView = this.pinKeyboardView;
                    if (keyboardView != null) {
                        keyboardView.setTouchable(true);
                    }
                    TextView resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.INVISIBLE);
                    }
                    TextView optionView = this.optionText;
                    if (optionView != null) {
                        optionView.setText(getString(R.string.guide_password_set_change_to_pattern));
                    }
                } else if (currentStep == 2) {
                    // Step 2 passes straight through: its title and subtitle are overwritten at
                    // once by the step-3 call below, and the keypad is made untouchable only to be
                    // made touchable again. What lasts is the indicator's display mode 5 and its
                    // emptied digits.
                    TextView titleView = this.titleText;
                    if (titleView != null) {
                        titleView.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                    }
                    TextView subtitleView = this.subtitleText;
                    if (subtitleView != null) {
                        subtitleView.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                    }
                    PINKeyboardView keyboardView = this.pinKeyboardView;
                    if (keyboardView != null) {
                        keyboardView.setTouchable(false);
                    }
                    PINIndicatorView indicatorView = this.pinIndicatorView;
                    if (indicatorView != null) {
                        indicatorView.setDisplayMode(5);
                    }
                    PINIndicatorView indicatorToClear = this.pinIndicatorView;
                    if (indicatorToClear != null) {
                        indicatorToClear.clear();
                    }
                    TextView resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.VISIBLE);
                    }
                    // Advancing and recursing here turns a completed first entry into the
                    // confirmation screen. The recursion stops because the step-3 branch does not
                    // change step.
                    this.step = 3;
                    updateUi();
                } else if (currentStep == 3) {
                    // Confirmation screen: the keypad accepts touches again and the reset link is
                    // visible, so the user can type the second PIN or start over.
                    TextView titleView = this.titleText;
                    if (titleView != null) {
                        titleView.setText(getString(R.string.guide_password_set_title_pin_second));
                    }
                    TextView subtitleView = this.subtitleText;
                    if (subtitleView != null) {
                        subtitleView.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                    }
                    PINKeyboardView keyboardView = this.pinKeyboardView;
                    if (keyboardView != null) {
                        keyboardView.setTouchable(true);
                    }
                    TextView resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.VISIBLE);
                    }
                } else if (currentStep == 4) {
                    // Success screen: keypad touches are turned off while commitPassword waits to
                    // close, and onPinFinished ignores step 4 in any case.
                    TextView titleView = this.titleText;
                    if (titleView != null) {
                        titleView.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                    }
                    TextView subtitleView = this.subtitleText;
                    if (subtitleView != null) {
                        subtitleView.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                    }
                    PINKeyboardView keyboardView = this.pinKeyboardView;
                    if (keyboardView != null) {
                        keyboardView.setTouchable(false);
                    }
                    PINIndicatorView indicatorView = this.pinIndicatorView;
                    if (indicatorView != null) {
                        indicatorView.setDisplayMode(5);
                    }
                    TextView resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Pattern branch: the lock pattern view is shown and both PIN views are made
            // INVISIBLE.
            LockPatternView shownPatternView = this.lockPatternView;
            if (shownPatternView != null) {
                shownPatternView.setVisibility(View.VISIBLE);
            }
            PINKeyboardView hiddenKeyboardView = this.pinKeyboardView;
            if (hiddenKeyboardView != null) {
                hiddenKeyboardView.setVisibility(View.INVISIBLE);
            }
            PINIndicatorView hiddenIndicatorView = this.pinIndicatorView;
            if (hiddenIndicatorView != null) {
                hiddenIndicatorView.setVisibility(View.INVISIBLE);
            }
            int currentStep = this.step;
            if (currentStep == 1) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                TextView subtitleView = this.subtitleText;
                if (subtitleView != null) {
                    subtitleView.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                LockPatternView patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(true);
                }
                // Step 1 sets display mode 4 and forces a redraw, so the view is refreshed on
                // every return to step 1, including after countConfirmation starts over.
                LockPatternView patternViewForMode = this.lockPatternView;
                if (patternViewForMode != null) {
                    patternViewForMode.setDisplayMode(4);
                }
                LockPatternView patternViewToRedraw = this.lockPatternView;
                if (patternViewToRedraw != null) {
                    patternViewToRedraw.invalidate();
                }
                TextView resetView = this.resetFirstSetView;
                if (resetView != null) {
                    resetView.setVisibility(View.INVISIBLE);
                }
                TextView optionView = this.optionText;
                if (optionView != null) {
                    optionView.setText(getString(R.string.guide_password_set_change_to_pin));
                }
            } else if (currentStep == 2) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                TextView subtitleView = this.subtitleText;
                if (subtitleView != null) {
                    subtitleView.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                // Input is turned off and the view reset, which clears the first pattern; the
                // step-3 call below turns input back on and replaces the texts.
                LockPatternView patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(false);
                }
                LockPatternView patternViewToReset = this.lockPatternView;
                if (patternViewToReset != null) {
                    patternViewToReset.reset();
                }
                TextView resetView = this.resetFirstSetView;
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
                this.step = 3;
                updateUi();
            } else if (currentStep == 3) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                TextView subtitleView = this.subtitleText;
                if (subtitleView != null) {
                    subtitleView.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                LockPatternView patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(true);
                }
                TextView resetView = this.resetFirstSetView;
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            } else if (currentStep == 4) {
                TextView titleView = this.titleText;
                if (titleView != null) {
                    titleView.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                }
                TextView subtitleView = this.subtitleText;
                if (subtitleView != null) {
                    subtitleView.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                }
                // Pattern input stays off at step 4 while the delayed close is pending.
                LockPatternView patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(false);
                }
                TextView resetView = this.resetFirstSetView;
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            }
        }
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty subtitle gives up its layout space.
        // On the step-2 path this runs twice, once inside the recursive call and once here, with
        // the same result.
        TextView subtitleView = this.subtitleText;
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitleView != null ? subtitleView.getText() : null) ? 8 : 0);
        }
    }

    // After two failed confirmations the first entry starts over
    public final void countConfirmation() {
        // Example: a first mismatch at step 3 leaves the count at 1 and the step at 3. A second
        // raises it to 2, which resets the count to 0 and redraws step 1. firstPassword is not
        // cleared here, but the next step-1 entry overwrites it.
        int newCount = this.confirmCount + 1;
        this.confirmCount = newCount;
        if (newCount == 2) {
            this.confirmCount = 0;
            this.step = 1;
            updateUi();
        }
    }
}
