/*
 * Runs the launch screen. On first start it shows a policy dialog that cannot be dismissed without
 * a button; if the user declines, a second dialog appears, and only agreement records acceptance
 * and starts app initialization. After agreement, or on later starts once the window gains focus,
 * control goes to checkPermissionsAndProceed, which may hand off once to a permission screen, and
 * then to launchNextScreen. That method keeps the splash up for at least 800 ms before opening
 * either the forwarded target intent or the main screen. One-shot callbacks wait in
 * pendingOnResume and pendingOnFocus, and delayed steps are posted on separate handlers.
 */
package com.oh.app.enter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oh.app.OptApplication;
import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.AppConstants;
import nc.renaelcrepus.appmanager.AppInitTask;
import nc.renaelcrepus.appmanager.AppState;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.IntentShortcutRouter;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.MediaObserverRegistry;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.PinWidgetHelper;
import nc.renaelcrepus.appmanager.PrivacyLinkSpan;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RomDetector;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TermsSpan;
import nc.renaelcrepus.appmanager.TaskPool;

public class EnterActivity extends DialogActivity {

    public static final String KEY_LAUNCH_FLAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String EXTRA_TARGET_INTENT = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String EXTRA_ROUTE = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_GUIDE_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Read from the starting intent under EXTRA_TARGET_INTENT; when non-null it replaces the main
     * screen as the destination in launchNextScreen.
     */
    public Intent targetIntent;
    public SplashAdLayout splashAdLayout;
    /**
     * Set in onCreate; both the 800 ms minimum splash time and the 10 s back-press threshold are
     * measured from it.
     */
    public long startTimeMillis;

    public final Handler uiHandler = new Handler();
    /**
     * Carries the delayed launchNextScreen call; it is cleared before each repost so at most one
     * launch is queued.
     */
    public final Handler finishHandler = new Handler();
    /**
     * Posts the 500 ms delayed permission checks after agreement and after a permission result.
     */
    public final Handler permissionHandler = new Handler();
    /**
     * One-shot action run by the next onResume, then cleared; set when requestPinWidget returns
     * true.
     */
    public Runnable pendingOnResume;
    /**
     * One-shot action run the next time the window gains focus, then cleared; set only on starts
     * where the policy was already accepted.
     */
    public Runnable pendingOnFocus;
    public View bottomContainerView;

    public EnterActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        startTimeMillis = System.currentTimeMillis();
        targetIntent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        if (getIntent().getStringExtra(EXTRA_ROUTE) == null) {
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        }
        View splashAdContainer = findViewById(R.id.splash_ad_container);
        Preconditions.checkNotNullExpressionValue(
                splashAdContainer,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        this.splashAdLayout = (SplashAdLayout) splashAdContainer;
        View bottomContainer = findViewById(R.id.bottom_container_view);
        Preconditions.checkNotNullExpressionValue(
                bottomContainer,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        this.bottomContainerView = bottomContainer;
        if (bottomContainerView == null) {
            Preconditions.fail(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        bottomContainerView.setVisibility(View.INVISIBLE);
        // Launched again while the app's task already exists: just bring that task forward.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The flag is read with a default of true, so a fresh install shows the guide;
        // checkPermissionsAndProceed(true) later stores false, and later starts take the else
        // branch.
        KeyValueStore keyValueStore = KeyValueStore.factory.forName(PREFS_NAME);
        if (keyValueStore.getBoolean(KEY_GUIDE_SHOWN, true)) {
            DialogBuilder.Builder dialogBuilder = new DialogBuilder.Builder(this);
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
            TextView titleLabel = dialogLayout.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            titleLabel.setText(getString(R.string.enter_guide_title, new Object[]{getString(R.string.app_name)}));
            TextView bodyLabel = dialogLayout.findViewById(R.id.body_label);
            Preconditions.checkNotNullExpressionValue(bodyLabel, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            String privacyText = getString(R.string.enter_guide_privacy_policy);
            Preconditions.checkNotNullExpressionValue(privacyText, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            String termsText = getString(R.string.enter_guide_terms_of_service);
            Preconditions.checkNotNullExpressionValue(termsText, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            String bodyText = getString(R.string.enter_guide_body, new Object[]{privacyText, termsText});
            Preconditions.checkNotNullExpressionValue(bodyText, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            SpannableString spannableString = new SpannableString(bodyText);
            // A negative index means the link text was not found in the formatted body, and the
            // guard below then skips all three spans.
            int privacyStart = StringUtils.indexOf(bodyText, privacyText, 0, false, 6);
            int privacyEnd = privacyStart + privacyText.length();
            if (privacyStart >= 0 && privacyEnd <= bodyText.length()) {
                // Underline and click target cover privacyStart+1 up to privacyEnd-1, leaving out
                // the first and last characters, while the color covers the whole match; e.g. a
                // 10-character match at index 20 is colored over 20..30 and underlined over
                // 21..29, ends exclusive.
                spannableString.setSpan(new UnderlineSpan(), privacyStart + 1, privacyEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacyLinkSpan(this), privacyStart + 1, privacyEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int termsStart = StringUtils.indexOf(bodyText, termsText, 0, false, 6);
            int termsEnd = termsStart + termsText.length();
            // Same span layout as the privacy link, with TermsSpan as the click target.
            if (termsStart >= 0 && termsEnd <= bodyText.length()) {
                spannableString.setSpan(new UnderlineSpan(), termsStart + 1, termsEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TermsSpan(this), termsStart + 1, termsEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bodyLabel.setText(spannableString);
            // Without LinkMovementMethod the clickable spans would not receive taps.
            bodyLabel.setMovementMethod(LinkMovementMethod.getInstance());
            View agreeBtn = dialogLayout.findViewById(R.id.agree_button);
            // Agreeing proceeds; declining opens a second dialog instead of leaving the app.
            agreeBtn.setOnClickListener(v -> onFirstGuideAgree(this, v));
            dialogLayout.findViewById(R.id.disagree_button).setOnClickListener(v -> showAgainGuideDialog(this, v));
            dialogBuilder.params.mView = dialogLayout;
            dialogBuilder.params.mViewLayoutResId = 0;
            dialogBuilder.params.mViewSpacingSpecified = false;
            // Not cancelable, so back or an outside tap cannot dismiss it; a button must be
            // chosen.
            dialogBuilder.params.mCancelable = false;
            showDialog(dialogBuilder.build());
        } else {
            // Policy already accepted: start the pool and observer now and defer the launch until
            // the window has focus.
            TaskPool.prepare();
            MediaObserverRegistry.Companion.observe();
            pendingOnFocus = () -> checkPermissionsOnFocus(this);
        }
        TaskPool.log(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    /**
     * Runs through pendingOnFocus; passing false skips the permission-screen check and goes
     * straight to launchNextScreen.
     */
    public static final void checkPermissionsOnFocus(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        activity.checkPermissionsAndProceed(false);
    }

    /**
     * Order matters: pool and observer are prepared, acceptance is persisted and initialization
     * started by markAgreed, and only then does the permission flow begin.
     */
    public static final void onFirstGuideAgree(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        TaskPool.prepare();
        MediaObserverRegistry.Companion.observe();
        activity.markAgreed();
        activity.beginPermissionFlow();
    }

    /**
     * Declining the second dialog closes the screen without recording acceptance, so the guide
     * appears again next start.
     */
    public static final void onGuideDisagreeClicked(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        activity.finish();
    }

    /**
     * Same steps as onFirstGuideAgree, reached from the second dialog.
     */
    public static final void onAgainGuideAgree(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        TaskPool.prepare();
        MediaObserverRegistry.Companion.observe();
        activity.markAgreed();
        activity.beginPermissionFlow();
    }

    /**
     * Reuses the guide layout with the again-title and body text; the app name fills both
     * placeholders of the body.
     */
    public static final void showAgainGuideDialog(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        DialogBuilder.Builder builder = new DialogBuilder.Builder(activity);
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.enter_guide_dialog, null);
        String appName = activity.getString(R.string.app_name);
        Preconditions.checkNotNullExpressionValue(appName, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        TextView titleLabel = dialogLayout.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        titleLabel.setText(activity.getString(R.string.enter_guide_again_title, new Object[]{appName}));
        TextView bodyLabel = dialogLayout.findViewById(R.id.body_label);
        Preconditions.checkNotNullExpressionValue(bodyLabel, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        bodyLabel.setText(activity.getString(R.string.enter_guide_again_body, new Object[]{appName, appName}));
        dialogLayout.findViewById(R.id.agree_button).setOnClickListener(v -> onAgainGuideAgree(activity, v));
        dialogLayout.findViewById(R.id.disagree_button).setOnClickListener(v -> onGuideDisagreeClicked(activity, v));

        builder.params.mView = dialogLayout;
        builder.params.mViewLayoutResId = 0;
        builder.params.mViewSpacingSpecified = false;
        builder.params.mCancelable = false;

        activity.showDialog(builder.build());
    }
    @Override
    public void onBackPressed() {
        // Back is ignored for the first 10 s and the default back handling is never called; e.g. a
        // press at 4 s does nothing, a press at 12 s advances as a normal launch would.
        if (System.currentTimeMillis() - startTimeMillis > 10000L) {
            launchNextScreen();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued posts so a delayed launchNextScreen does not fire after the activity is
        // gone.
        uiHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onPause() {
        super.onPause();
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // The result is handled after 500 ms on permissionHandler rather than inline.
        permissionHandler.postDelayed(() -> handlePermissionRequestResult(this), 500L);
    }
    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        Runnable runnable = pendingOnResume;
        if (runnable != null) {
            runnable.run();
        }
        pendingOnResume = null;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on gaining focus; the action is cleared so later focus changes do not repeat
        // it.
        if (hasFocus) {
            Runnable runnable = pendingOnFocus;
            if (runnable != null) {
                runnable.run();
            }
            pendingOnFocus = null;
        }
    }
    /**
     * With isResume true, marks the guide as shown and, only the first time ever, checks the
     * permission items and opens PermissionAcquireActivity if any is denied; in every other case
     * it ends in launchNextScreen.
     */
    public final void checkPermissionsAndProceed(boolean isResume) {
        if (isResume) {
            KeyValueStore.factory.forName(PREFS_NAME).putBoolean(KEY_GUIDE_SHOWN, false);
            KeyValueStore permissionStore = KeyValueStore.factory.forName(AppConstants.PREFS_FILE);
            boolean needsSetup;
            if (permissionStore.getBoolean(AppConstants.KEY_PERMISSIONS_GUIDED, false)) {
                needsSetup = false;
            } else {
                // The permission screen is offered only once.
                permissionStore.putBoolean(AppConstants.KEY_PERMISSIONS_GUIDED, true);
                // On MIUI when RomDetector.brand starts with a fixed prefix, the item at index 1
                // is removed from the shared AppConstants.permissionItems list, which changes that
                // list for the rest of the process.
                if (RomDetector.INSTANCE.isMiui()) {
                    String romVersion = RomDetector.brand;
                    if (romVersion != null
                            && StringUtils.startsWith(romVersion, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                        AppConstants.permissionItems.remove(1);
                    }
                }
                ArrayList<Object> missingItems = new ArrayList<>();
                // Any item whose state is DENIED makes needsSetup true; an empty result launches
                // the next screen directly.
                for (Object item : AppConstants.permissionItems) {
                    PermissionContract.Item permissionItem = (PermissionContract.Item) item;
                    if (PermissionContract.checkState(PermissionContract.INSTANCE, this, permissionItem, null, 4)
                            == PermissionContract.State.DENIED) {
                        missingItems.add(item);
                    }
                }
                needsSetup = !missingItems.isEmpty();
            }
            if (needsSetup) {
                // Opened without a transition animation, and this screen finishes so back does not
                // return to it.
                startActivity(new Intent(this, PermissionAcquireActivity.class));
                overridePendingTransition(0, 0);
                finish();
                return;
            }
        }
        launchNextScreen();
    }
    public static final void handlePermissionRequestResult(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // When requestPinWidget returns true the re-check waits for the next onResume; otherwise
        // it runs now.
        if (PinWidgetHelper.INSTANCE.requestPinWidget()) {
            activity.pendingOnResume = () -> checkPermissionsAfterResume(activity);
        } else {
            activity.checkPermissionsAndProceed(true);
        }
    }
    public static final void checkPermissionsAfterResume(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        activity.checkPermissionsAndProceed(true);
    }
    // The policy was accepted: remember it and start the work that waited for it.
    public final void markAgreed() {
        KeyValueStore.factory.getStore(AppState.prefsFileName).putBoolean(AppState.prefsKey, true);
        AppState.initialized = true;
        AppState.isPolicyAccepted = true;
        // getApplication is cast to OptApplication, so any other application class would throw
        // ClassCastException here.
        new AppInitTask((OptApplication) getApplication()).invoke();
    }

    public final void beginPermissionFlow() {
        // Below API 23 there are no runtime permission prompts, so the check runs at once;
        // otherwise it waits 500 ms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkPermissionsAndProceed(true);
            return;
        }
        permissionHandler.postDelayed(() -> checkPermissionsOnStart(this), 500L);
    }
    public static final void checkPermissionsOnStart(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // Same choice as handlePermissionRequestResult, deferring through
        // checkPermissionsAfterDelay.
        if (PinWidgetHelper.INSTANCE.requestPinWidget()) {
            activity.pendingOnResume = () -> checkPermissionsAfterDelay(activity);
        } else {
            activity.checkPermissionsAndProceed(true);
        }
    }

    public final void launchNextScreen() {
        // Stops a second launch, e.g. a late back press or a queued post after the screen already
        // left.
        if (isFinishing()) {
            return;
        }
        // Keep the splash visible for at least 800 ms.
        long remaining = 800L - (System.currentTimeMillis() - startTimeMillis);
        // E.g. called 300 ms after start gives remaining 500, so it reposts itself for 500 ms; on
        // that call elapsed is at least 800 and it proceeds.
        if (remaining > 0L) {
            Handler handler = this.finishHandler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> launchNextScreenDelayed(this), remaining);
            return;
        }
        Intent localTargetIntent = this.targetIntent;
        // A forwarded intent is routed by IntentShortcutRouter instead of opening the main screen;
        // finish precedes the animation here.
        if (localTargetIntent != null) {
            Preconditions.checkNotNull(localTargetIntent);
            IntentShortcutRouter.handleIntent(this, localTargetIntent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            return;
        }
        // Default destination: the main screen with a boolean extra set to true and a launch
        // marker.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        DimenUtils.markLaunch(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        startActivity(mainIntent);
        overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        finish();
    }

    /**
     * Target of the finishHandler post that enforces the minimum splash time.
     */
    public static final void launchNextScreenDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        activity.launchNextScreen();
    }

    /**
     * Target of pendingOnResume set by checkPermissionsOnStart.
     */
    public static final void checkPermissionsAfterDelay(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        activity.checkPermissionsAndProceed(true);
    }
}
