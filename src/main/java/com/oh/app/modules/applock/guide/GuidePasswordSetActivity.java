/*
 * Runs the guided setup of an app-lock secret, entered either as a lock pattern or as a PIN. It
 * asks for the secret twice and saves it only when both entries match. Listeners on the pattern
 * view and the PIN indicator store the first entry in password, move step forward and call
 * updateUi, which shows the views and texts for the current inputMode and step. The step moves
 * from STEP_FIRST through STEP_FIRST_COMPLETED, which updateUi passes through at once, to
 * STEP_SECOND and finally STEP_FINISHED. A matching confirmation hands the secret and mode to
 * ConfigHolder, and half a second later finishSetupAndOpenHome copies it into RecentStore and
 * opens AppLockHomeActivity; two failed confirmations send the user back to the first entry.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ConfigHolder;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import androidx.appcompat.app.ActionBar;

public final class GuidePasswordSetActivity extends DialogActivity {
    /**
     * Input mode values; 101 and 102 are also the two cases that finishSetupAndOpenHome matches
     * against ConfigHolder.level.
     */
    private static final int INPUT_MODE_PATTERN = 101;
    private static final int INPUT_MODE_PIN = 102;

    // Steps: enter once, first entry done (moves straight on), confirm, confirmed
    private static final int STEP_FIRST = 1;
    /**
     * updateUi never stays at this step: it resets the input view and moves on to STEP_SECOND in
     * the same call.
     */
    private static final int STEP_FIRST_COMPLETED = 2;
    private static final int STEP_SECOND = 3;
    private static final int STEP_FINISHED = 4;

    /**
     * Compared with the first argument the pattern listener receives; a shorter pattern is not
     * taken as a first entry, and while confirming it counts as a mismatch.
     */
    private static final int LOCK_PATTERN_PASSWORD_MIN_LEN = 4;

    /**
     * Lookup cache for findViewCached, keyed by view id; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Current step, one of the STEP_ constants; the input listeners and updateUi both read and
     * change it.
     */
    public int step;
    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetView;
    public LockPatternView patternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;
    /**
     * INPUT_MODE_PATTERN or INPUT_MODE_PIN; it is zero until the end of onCreate sets pattern
     * mode, and it is passed to ConfigHolder along with the secret.
     */
    public int inputMode;
    /**
     * Failed confirmations since the first step last restarted; onMismatch sends the user back
     * when this reaches 2.
     */
    public int retryCount;
    /**
     * Holds the first entry until the confirmation is compared against it; emptied whenever the
     * option area or the reset view restarts the flow.
     */
    public String password = "";
    /**
     * Created on the thread that runs onCreate, so the delayed finish posted to it runs on that
     * same UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_password_set);

        final Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The status bar is made transparent with a dim overlay, and the root view is then padded
        // by the status bar height so the toolbar is not drawn beneath it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((RelativeLayout) findViewCached(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        titleText = (RobotoMediumTextView) findViewCached(R.id.guide_password_set_title_text);
        subtitleText = (TextView) findViewCached(R.id.guide_password_set_subtitle_text);
        optionText = (TextView) findViewCached(R.id.guide_password_set_option_text);

        LinearLayout inputModeOptionArea = (LinearLayout) findViewCached(R.id.guide_password_set_option_area);
        // Switching between pattern and PIN throws away all progress: both input views are
        // cleared, the first entry and retry count are reset, and the flow restarts at STEP_FIRST
        // in the new mode.
        inputModeOptionArea.setOnClickListener(view -> {
            if (inputMode == INPUT_MODE_PIN) {
                inputMode = INPUT_MODE_PATTERN;
            } else if (inputMode == INPUT_MODE_PATTERN) {
                inputMode = INPUT_MODE_PIN;
            }
            retryCount = 0;
            if (pinIndicatorView != null) {
                pinIndicatorView.clear();
            }
            if (patternView != null) {
                patternView.reset();
            }
            password = "";
            step = STEP_FIRST;
            updateUi();
        });
        resetView = (TextView) findViewCached(R.id.guide_password_set_reset_first_set_view);
        if (resetView != null) {
            // Lets the user redo the first entry with the same local reset as the mode switch, and
            // also empties ConfigHolder.tag.
            resetView.setOnClickListener(view -> {
                retryCount = 0;
                if (pinIndicatorView != null) {
                    pinIndicatorView.clear();
                }
                if (patternView != null) {
                    patternView.reset();
                }
                password = "";
                step = STEP_FIRST;
                updateUi();
                ConfigHolder.tag = "";
            });
        }

        patternView = (LockPatternView) findViewCached(R.id.guide_password_set_lock_pattern_view);
        if (patternView != null) {
            // Keeps the drawn path visible while the user draws.
            patternView.setPathHide(false);
        }
        if (patternView != null) {
            patternView.setGestureFinishListener((code, s) -> {
                // Too short: at STEP_FIRST only the display mode changes and the step stays put;
                // at STEP_SECOND the attempt counts as a failed confirmation; at any other step
                // the entry is ignored.
                if (code < LOCK_PATTERN_PASSWORD_MIN_LEN) {
                    if (step == STEP_FIRST) {
                        if (patternView != null) {
                            patternView.setDisplayMode(6);
                        }
                    } else if (step == STEP_SECOND) {
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                        }
                        if (patternView != null) {
                            patternView.setDisplayMode(3);
                        }
                        onMismatch();
                    }
                    return;
                } else {
                    // At STEP_FIRST the pattern string becomes the first entry, and updateUi then
                    // moves straight on to STEP_SECOND.
                    if (step == STEP_FIRST) {
                        password = s;
                        step = STEP_FIRST_COMPLETED;
                        updateUi();
                    } else if (step == STEP_SECOND) {
                        // TextUtils.equals compares the two strings by content and treats two
                        // nulls as equal.
                        if (TextUtils.equals(s, password)) {
                            step = STEP_FINISHED;
                            updateUi();
                            // The secret and mode are handed to ConfigHolder before the delay
                            // because finishSetupAndOpenHome reads them from there; during the 500
                            // ms delay the STEP_FINISHED texts stay on screen.
                            ConfigHolder.setTagAndLevel(password, inputMode);
                            handler.postDelayed(() -> finishSetupAndOpenHome(), 500);
                        } else {
                            // A wrong pattern shows the not-confirmed message and counts toward
                            // the two allowed failures; the pattern view itself is not reset here.
                            if (subtitleText != null) {
                                subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                            }
                            if (patternView != null) {
                                patternView.setDisplayMode(3);
                            }
                            onMismatch();
                        }
                    }
                }
            });
        }

        pinKeyboardView = (PINKeyboardView) findViewCached(R.id.guide_password_set_pin_unlock_view);
        if (pinKeyboardView != null) {
            // Non-negative key values are digits added to the indicator, and any negative value
            // removes the last digit. The lambda reads pinIndicatorView when a key is pressed, so
            // the assignment a few lines below is already in place by then.
            pinKeyboardView.setOnKeyboardClickListener(i -> {
                if (i >= 0) {
                    if (pinIndicatorView != null) {
                        pinIndicatorView.addDigit(i);
                    }
                } else {
                    if (pinIndicatorView != null) {
                        pinIndicatorView.removeDigit();
                    }
                }
            });
        }
        pinIndicatorView = (PINIndicatorView) findViewCached(R.id.guide_password_set_pin_indicator_view);
        if (pinIndicatorView != null) {
            // Receives the complete PIN from the indicator and follows the same first-entry and
            // confirmation steps as the pattern listener.
            pinIndicatorView.setOnPINFinishedListener(s -> {
                if (step == STEP_FIRST) {
                    password = s;
                    step = STEP_FIRST_COMPLETED;
                    updateUi();
                } else if (step == STEP_SECOND) {
                    if (TextUtils.equals(s, password)) {
                        step = STEP_FINISHED;
                        updateUi();
                        ConfigHolder.setTagAndLevel(password, inputMode);
                        handler.postDelayed(() -> finishSetupAndOpenHome(), 500);
                    } else {
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_msg_pin_not_confirmed));
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setDisplayMode(3);
                        }
                        if (pinIndicatorView != null) {
                            // Unlike the pattern path, the indicator is cleared after a wrong PIN,
                            // so the next attempt starts empty.
                            pinIndicatorView.clear();
                        }
                        onMismatch();
                    }
                }
            });
        }

        // Starting state: pattern mode at the first step with no stored entry.
        password = "";
        step = STEP_FIRST;
        inputMode = INPUT_MODE_PATTERN;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back to GuideAppLockActivity and closes this screen; the
        // item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, GuideAppLockActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens GuideAppLockActivity and applies transitions in place of the default back
        // handling, so this activity is not finished here.
        Intent intent = new Intent(this, GuideAppLockActivity.class);
        startActivity(intent);
        transitions.apply();
    }

    /**
     * Counts a failed confirmation. Example: the first wrong entry makes retryCount 1 and the user
     * stays at STEP_SECOND; the second makes it 2, which resets it to 0 and returns to STEP_FIRST.
     * The old password stays in place until the next first entry overwrites it.
     */
    public final void onMismatch() {
        retryCount++;
        if (retryCount == 2) {
            retryCount = 0;
            step = STEP_FIRST;
            updateUi();
        }
    }

    private void finishSetupAndOpenHome() {
        // ConfigHolder.level decides where the tag is stored: 101, the pattern mode value, goes to
        // setSavedHost and 102, the PIN mode value, to setSavedToken; both also pass the value to
        // setCounter. Any other level stores no tag.
        switch (ConfigHolder.level) {
            case 101: {
                RecentStore.setCounter(101);
                RecentStore.setSavedHost(ConfigHolder.tag);
                break;
            }
            case 102: {
                RecentStore.setCounter(102);
                RecentStore.setSavedToken(ConfigHolder.tag);
                break;
            }
            default: {
                break;
            }
        }
        // Pending entries in ConfigHolder are copied into RecentStore and then cleared, so a later
        // call does not add them again.
        RecentStore.addEntries(ConfigHolder.entries);
        ConfigHolder.entries.clear();

        // With CLEAR_TOP and SINGLE_TOP, an AppLockHomeActivity already in the task is brought to
        // the front with the activities above it removed, and it receives the intent without being
        // recreated; this activity then finishes.
        Intent intent = new Intent(GuidePasswordSetActivity.this, AppLockHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the view for id, from the cache if it was found before; a null result from
     * findViewById is not cached, so a missing id is looked up again on each call, and callers
     * guard against null.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shows one input, either the pattern view or the PIN keyboard with its indicator. The others
     * are made INVISIBLE, so the layout keeps their space. It then sets the texts, input enabling
     * and reset link for the current step.
     */
    public final void updateUi() {
        switch (inputMode) {
            case INPUT_MODE_PATTERN: {
                if (patternView != null) {
                    patternView.setVisibility(View.VISIBLE);
                }
                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.INVISIBLE);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.INVISIBLE);
                }

                switch (step) {
                    // At the first step the reset link is hidden because there is no first entry
                    // yet, and the option text offers the other mode.
                    case STEP_FIRST: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                        }

                        if (patternView != null) {
                            patternView.setInputEnabled(true);
                        }
                        if (patternView != null) {
                            patternView.setDisplayMode(4);
                        }
                        if (patternView != null) {
                            patternView.invalidate();
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.INVISIBLE);
                        }
                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pin));
                        }
                        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }
                    case STEP_FIRST_COMPLETED: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed,
                                    getString(R.string.guide_password_set_bottom_bar_next)));
                        }

                        // Input is turned off and the pattern cleared before the recursive call
                        // below turns input back on for the confirmation.
                        if (patternView != null) {
                            patternView.setInputEnabled(false);
                        }
                        if (patternView != null) {
                            patternView.reset();
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }

                        // Moving to STEP_SECOND and calling updateUi again means the title and
                        // subtitle set above are replaced by the STEP_SECOND texts within this
                        // same call.
                        step = STEP_SECOND;
                        updateUi();
                        break;
                    }
                    case STEP_SECOND: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                        }

                        if (patternView != null) {
                            patternView.setInputEnabled(true);
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case STEP_FINISHED: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }

                        // Input is disabled so that no further pattern can arrive during the delay
                        // before finishSetupAndOpenHome.
                        if (patternView != null) {
                            patternView.setInputEnabled(false);
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case INPUT_MODE_PIN: {
                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.VISIBLE);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.VISIBLE);
                }
                if (patternView != null) {
                    patternView.setVisibility(View.INVISIBLE);
                }

                switch (step) {
                    // Same first-step layout as pattern mode, with the keyboard made touchable and
                    // the option text offering the pattern.
                    case STEP_FIRST: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                        }

                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(true);
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.INVISIBLE);
                        }
                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pattern));
                        }
                        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }
                    case STEP_FIRST_COMPLETED: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed,
                                    getString(R.string.guide_password_set_bottom_bar_next)));
                        }

                        // The keyboard is turned off and the indicator emptied before the
                        // recursive call below makes the keyboard touchable again for the
                        // confirmation.
                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(false);
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setDisplayMode(5);
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.clear();
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }

                        // As in pattern mode, this step hands over to STEP_SECOND at once, so its
                        // texts are replaced within the same call.
                        step = STEP_SECOND;
                        updateUi();
                        break;
                    }
                    case STEP_SECOND: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                        }

                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(true);
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case STEP_FINISHED: {
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }

                        // The keyboard stays untouchable until the delayed finish closes the
                        // screen.
                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(false);
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setDisplayMode(5);
                        }

                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        // Runs after every step change: the subtitle is GONE whenever its text is empty, and
        // VISIBLE otherwise.
        if (subtitleText != null) {
            subtitleText.setVisibility(TextUtils.isEmpty(
                    subtitleText == null ? null : subtitleText.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
