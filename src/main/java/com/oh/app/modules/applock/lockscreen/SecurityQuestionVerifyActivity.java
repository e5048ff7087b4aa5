/*
 * Shows the saved security question and checks the answer the user types; a correct answer leads
 * on to PasswordSetActivity. onCreate sets up the same transparent status bar, toolbar and
 * button-enabling text watcher as the question-setting screen. It also fills questionView from
 * RecentStore.getSavedText. The click handler compares the typed answer with
 * RecentStore.getSavedLabel. On a match it shows a toast and, after 500 ms, openPasswordSetScreen
 * starts PasswordSetActivity and finishes this screen. On a mismatch it shows a different toast
 * and stays open.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SecurityQuestionVerifyActivity extends DialogActivity {
    /**
     * Same id-to-view cache as on the setting screen, used only through findCachedView.
     */
    public Map<Integer, View> viewCache;
    /**
     * Bound to the constructing thread's Looper and used to delay the move to the password screen.
     */
    public final Handler handler;

    public SecurityQuestionVerifyActivity() {
        this.viewCache = new LinkedHashMap<>();
        this.handler = new Handler();
    }

    /**
     * An empty answer returns without any toast or comparison.
     */
    public static final void onBottomButtonClick(SecurityQuestionVerifyActivity securityQuestionVerifyActivity, View view) {
        boolean isEmpty = true;
        Preconditions.checkNotNull(securityQuestionVerifyActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String answer = String.valueOf(((AppCompatEditText) securityQuestionVerifyActivity.findCachedView(R.id.editTextView)).getText());
        if (answer.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return;
        }
        // Preconditions.isEqual compares the typed answer with the stored value. A match schedules
        // openPasswordSetScreen and returns, so the failure toast below is not shown.
        if (Preconditions.isEqual(answer, RecentStore.getSavedLabel())) {
            Toast.makeText(CleanApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            securityQuestionVerifyActivity.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    openPasswordSetScreen(securityQuestionVerifyActivity);
                }
            }, 500L);
            return;
        }
        // On a mismatch the activity and the typed text stay as they are, so the user can edit the
        // answer and try again.
        Toast.makeText(CleanApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_security_question_verify);
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        StatusBarHelper create = companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rootView);
        StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        relativeLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findCachedView(R.id.questionView)).setText(RecentStore.getSavedText());
        ((AppCompatEditText) findCachedView(R.id.editTextView)).addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                boolean hasText = false;
                Preconditions.checkNotNull(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SecurityQuestionVerifyActivity activity = SecurityQuestionVerifyActivity.this;
                int length = charSequence.length();
                // Non-empty text enables the button and shows its shadow. Clearing the field to
                // length 0 disables it and hides the shadow.
                if (length > 0) {
                    hasText = true;
                }
                if (hasText) {
                    ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.VISIBLE);
                    ((FlashButton) activity.findCachedView(R.id.bottomButton)).setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    ((FlashButton) activity.findCachedView(R.id.bottomButton)).setClickable(true);
                    return;
                }
                ((FlashButton) activity.findCachedView(R.id.bottomButton)).setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
                ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.GONE);
                ((FlashButton) activity.findCachedView(R.id.bottomButton)).setClickable(false);
            }
        });
        ((FlashButton) findCachedView(R.id.bottomButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecurityQuestionVerifyActivity.onBottomButtonClick(SecurityQuestionVerifyActivity.this, view);
            }
        });
    }

    /**
     * Runs from the delayed runnable after a correct answer.
     */
    public static final void openPasswordSetScreen(SecurityQuestionVerifyActivity securityQuestionVerifyActivity) {
        Preconditions.checkNotNull(securityQuestionVerifyActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP means that, if PasswordSetActivity is already in the task, the
        // activities above it are cleared and the existing instance receives the intent instead of
        // a new one being created.
        securityQuestionVerifyActivity.startActivity(new Intent(securityQuestionVerifyActivity, PasswordSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing here removes the verify screen, so going back from the password screen does
        // not return to it.
        securityQuestionVerifyActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass still receives the item.
        if (BuilderDecoder.resolveId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches only views that were found. A missing id returns null and is looked up again on the
     * next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
