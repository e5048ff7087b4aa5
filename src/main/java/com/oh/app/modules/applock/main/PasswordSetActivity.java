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
    public PINKeyboardView pinKeyboardView;
    public int step;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public int mode;
    public LockPatternView lockPatternView;
    public TextView titleText;
    public final Handler handler = new Handler();
    public String firstPassword = "";
    public TextView optionText;
    public int savedMode = 101;
    public PINIndicatorView pinIndicatorView;
    public TextView resetFirstSetView;
    public int confirmCount;
    public TextView subtitleText;
    public String savedPassword = "";

    public static final void onPinKeyClick(PasswordSetActivity passwordSetActivity, int i) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
        if (i >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.addDigit(i);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.removeDigit();
        }
    }

    public static final void onGestureFinished(PasswordSetActivity passwordSetActivity, int i, String str) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Patterns with fewer than four points are rejected
        if (i < 4) {
            int i2 = passwordSetActivity.step;
            if (i2 == 1) {
                LockPatternView lockPatternView = passwordSetActivity.lockPatternView;
                if (lockPatternView != null) {
                    lockPatternView.setDisplayMode(6);
                    return;
                }
                return;
            } else if (i2 == 3) {
                TextView textView = passwordSetActivity.subtitleText;
                if (textView != null) {
                    textView.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView lockPatternView2 = passwordSetActivity.lockPatternView;
                if (lockPatternView2 != null) {
                    lockPatternView2.setDisplayMode(3);
                }
                passwordSetActivity.countConfirmation();
                return;
            } else {
                return;
            }
        }
        int i3 = passwordSetActivity.step;
        if (i3 == 1) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            passwordSetActivity.firstPassword = str;
            passwordSetActivity.step = 2;
            passwordSetActivity.updateUi();
        } else if (i3 == 3) {
            if (!Preconditions.areEqual(str, passwordSetActivity.firstPassword)) {
                TextView textView2 = passwordSetActivity.subtitleText;
                if (textView2 != null) {
                    textView2.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView lockPatternView3 = passwordSetActivity.lockPatternView;
                if (lockPatternView3 != null) {
                    lockPatternView3.setDisplayMode(3);
                }
                passwordSetActivity.countConfirmation();
                return;
            }
            passwordSetActivity.step = 4;
            passwordSetActivity.updateUi();
            passwordSetActivity.savedPassword = passwordSetActivity.firstPassword;
            passwordSetActivity.savedMode = passwordSetActivity.mode;
            passwordSetActivity.commitPassword();
        }
    }

    public static final void closeActivity(PasswordSetActivity passwordSetActivity) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordSetActivity.finish();
    }

    public static final void onModeOptionClick(PasswordSetActivity passwordSetActivity, View view) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = passwordSetActivity.mode;
        if (i == 101) {
            passwordSetActivity.mode = 102;
        } else if (i == 102) {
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

    public static final void onPinFinished(PasswordSetActivity passwordSetActivity, String str) {
        Preconditions.checkParameterIsNotNull(passwordSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = passwordSetActivity.step;
        if (i == 1) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            passwordSetActivity.firstPassword = str;
            passwordSetActivity.step = 2;
            passwordSetActivity.updateUi();
        } else if (i == 3) {
            if (!Preconditions.areEqual(str, passwordSetActivity.firstPassword)) {
                TextView textView = passwordSetActivity.subtitleText;
                if (textView != null) {
                    textView.setText(passwordSetActivity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                }
                PINIndicatorView pINIndicatorView = passwordSetActivity.pinIndicatorView;
                if (pINIndicatorView != null) {
                    pINIndicatorView.setDisplayMode(3);
                }
                PINIndicatorView pINIndicatorView2 = passwordSetActivity.pinIndicatorView;
                if (pINIndicatorView2 != null) {
                    pINIndicatorView2.clear();
                }
                passwordSetActivity.countConfirmation();
                return;
            }
            passwordSetActivity.step = 4;
            passwordSetActivity.updateUi();
            passwordSetActivity.savedPassword = passwordSetActivity.firstPassword;
            passwordSetActivity.savedMode = passwordSetActivity.mode;
            passwordSetActivity.commitPassword();
        }
    }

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
        LockPatternView lockPatternView2 = this.lockPatternView;
        if (lockPatternView2 != null) {
            lockPatternView2.setGestureFinishListener((pointCount, pattern) -> onGestureFinished(this, pointCount, pattern));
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
        this.firstPassword = "";
        this.step = 1;
        this.mode = 101;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.resolveItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void commitPassword() {
        int i = this.savedMode;
        if (i == 101) {
            RecentStore.setCounter(101);
            RecentStore.setSavedHost(this.savedPassword);
        } else if (i == 102) {
            RecentStore.setCounter(102);
            RecentStore.setSavedToken(this.savedPassword);
        }
        this.handler.postDelayed(() -> closeActivity(this), 500);
    }

    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    // mode 101: pattern, 102: PIN; step 1: first entry, 2: first entry done, 3: confirmation, 4: confirmed
    public final void updateUi() {
        int i = this.mode;
        if (i != 101) {
            if (i == 102) {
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
                int i2 = this.step;
                if (i2 == 1) {
                    TextView robotoMediumTextView = this.titleText;
                    if (robotoMediumTextView != null) {
                        robotoMediumTextView.setText(getString(R.string.guide_password_set_title_pin_first));
                    }
                    TextView textView = this.subtitleText;
                    if (textView != null) {
                        textView.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                    }
                    PINKeyboardView pINKeyboardView2 = this.pinKeyboardView;
                    if (pINKeyboardView2 != null) {
                        pINKeyboardView2.setTouchable(true);
                    }
                    TextView textView2 = this.resetFirstSetView;
                    if (textView2 != null) {
                        textView2.setVisibility(View.INVISIBLE);
                    }
                    TextView textView3 = this.optionText;
                    if (textView3 != null) {
                        textView3.setText(getString(R.string.guide_password_set_change_to_pattern));
                    }
                } else if (i2 == 2) {
                    TextView robotoMediumTextView2 = this.titleText;
                    if (robotoMediumTextView2 != null) {
                        robotoMediumTextView2.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                    }
                    TextView textView4 = this.subtitleText;
                    if (textView4 != null) {
                        textView4.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                    }
                    PINKeyboardView pINKeyboardView3 = this.pinKeyboardView;
                    if (pINKeyboardView3 != null) {
                        pINKeyboardView3.setTouchable(false);
                    }
                    PINIndicatorView pINIndicatorView2 = this.pinIndicatorView;
                    if (pINIndicatorView2 != null) {
                        pINIndicatorView2.setDisplayMode(5);
                    }
                    PINIndicatorView pINIndicatorView3 = this.pinIndicatorView;
                    if (pINIndicatorView3 != null) {
                        pINIndicatorView3.clear();
                    }
                    TextView textView5 = this.resetFirstSetView;
                    if (textView5 != null) {
                        textView5.setVisibility(View.VISIBLE);
                    }
                    this.step = 3;
                    updateUi();
                } else if (i2 == 3) {
                    TextView robotoMediumTextView3 = this.titleText;
                    if (robotoMediumTextView3 != null) {
                        robotoMediumTextView3.setText(getString(R.string.guide_password_set_title_pin_second));
                    }
                    TextView textView6 = this.subtitleText;
                    if (textView6 != null) {
                        textView6.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                    }
                    PINKeyboardView pINKeyboardView4 = this.pinKeyboardView;
                    if (pINKeyboardView4 != null) {
                        pINKeyboardView4.setTouchable(true);
                    }
                    TextView textView7 = this.resetFirstSetView;
                    if (textView7 != null) {
                        textView7.setVisibility(View.VISIBLE);
                    }
                } else if (i2 == 4) {
                    TextView robotoMediumTextView4 = this.titleText;
                    if (robotoMediumTextView4 != null) {
                        robotoMediumTextView4.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                    }
                    TextView textView8 = this.subtitleText;
                    if (textView8 != null) {
                        textView8.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                    }
                    PINKeyboardView pINKeyboardView5 = this.pinKeyboardView;
                    if (pINKeyboardView5 != null) {
                        pINKeyboardView5.setTouchable(false);
                    }
                    PINIndicatorView pINIndicatorView4 = this.pinIndicatorView;
                    if (pINIndicatorView4 != null) {
                        pINIndicatorView4.setDisplayMode(5);
                    }
                    TextView textView9 = this.resetFirstSetView;
                    if (textView9 != null) {
                        textView9.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            LockPatternView lockPatternView2 = this.lockPatternView;
            if (lockPatternView2 != null) {
                lockPatternView2.setVisibility(View.VISIBLE);
            }
            PINKeyboardView pINKeyboardView6 = this.pinKeyboardView;
            if (pINKeyboardView6 != null) {
                pINKeyboardView6.setVisibility(View.INVISIBLE);
            }
            PINIndicatorView pINIndicatorView5 = this.pinIndicatorView;
            if (pINIndicatorView5 != null) {
                pINIndicatorView5.setVisibility(View.INVISIBLE);
            }
            int i3 = this.step;
            if (i3 == 1) {
                TextView robotoMediumTextView5 = this.titleText;
                if (robotoMediumTextView5 != null) {
                    robotoMediumTextView5.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                TextView textView10 = this.subtitleText;
                if (textView10 != null) {
                    textView10.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                LockPatternView lockPatternView3 = this.lockPatternView;
                if (lockPatternView3 != null) {
                    lockPatternView3.setInputEnabled(true);
                }
                LockPatternView lockPatternView4 = this.lockPatternView;
                if (lockPatternView4 != null) {
                    lockPatternView4.setDisplayMode(4);
                }
                LockPatternView lockPatternView5 = this.lockPatternView;
                if (lockPatternView5 != null) {
                    lockPatternView5.invalidate();
                }
                TextView textView11 = this.resetFirstSetView;
                if (textView11 != null) {
                    textView11.setVisibility(View.INVISIBLE);
                }
                TextView textView12 = this.optionText;
                if (textView12 != null) {
                    textView12.setText(getString(R.string.guide_password_set_change_to_pin));
                }
            } else if (i3 == 2) {
                TextView robotoMediumTextView6 = this.titleText;
                if (robotoMediumTextView6 != null) {
                    robotoMediumTextView6.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                TextView textView13 = this.subtitleText;
                if (textView13 != null) {
                    textView13.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                LockPatternView lockPatternView6 = this.lockPatternView;
                if (lockPatternView6 != null) {
                    lockPatternView6.setInputEnabled(false);
                }
                LockPatternView lockPatternView7 = this.lockPatternView;
                if (lockPatternView7 != null) {
                    lockPatternView7.reset();
                }
                TextView textView14 = this.resetFirstSetView;
                if (textView14 != null) {
                    textView14.setVisibility(View.VISIBLE);
                }
                this.step = 3;
                updateUi();
            } else if (i3 == 3) {
                TextView robotoMediumTextView7 = this.titleText;
                if (robotoMediumTextView7 != null) {
                    robotoMediumTextView7.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                TextView textView15 = this.subtitleText;
                if (textView15 != null) {
                    textView15.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                LockPatternView lockPatternView8 = this.lockPatternView;
                if (lockPatternView8 != null) {
                    lockPatternView8.setInputEnabled(true);
                }
                TextView textView16 = this.resetFirstSetView;
                if (textView16 != null) {
                    textView16.setVisibility(View.VISIBLE);
                }
            } else if (i3 == 4) {
                TextView robotoMediumTextView8 = this.titleText;
                if (robotoMediumTextView8 != null) {
                    robotoMediumTextView8.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                }
                TextView textView17 = this.subtitleText;
                if (textView17 != null) {
                    textView17.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                }
                LockPatternView lockPatternView9 = this.lockPatternView;
                if (lockPatternView9 != null) {
                    lockPatternView9.setInputEnabled(false);
                }
                TextView textView18 = this.resetFirstSetView;
                if (textView18 != null) {
                    textView18.setVisibility(View.VISIBLE);
                }
            }
        }
        TextView textView19 = this.subtitleText;
        if (textView19 != null) {
            textView19.setVisibility(TextUtils.isEmpty(textView19 != null ? textView19.getText() : null) ? 8 : 0);
        }
    }

    // After two failed confirmations the first entry starts over
    public final void countConfirmation() {
        int i = this.confirmCount + 1;
        this.confirmCount = i;
        if (i == 2) {
            this.confirmCount = 0;
            this.step = 1;
            updateUi();
        }
    }
}
