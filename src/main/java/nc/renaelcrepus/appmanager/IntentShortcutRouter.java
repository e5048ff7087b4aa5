/*
 * Turns an incoming intent into a jump to one feature screen, picked by a string extra that
 * handleIntent reads and strips before dispatching. Each recognised target opens its screen,
 * either directly or through a navigator helper. Two targets, junk clean and phone boost, go
 * straight to a done page when a cache or throttle check passes. For nine of the eleven targets, a
 * true boolean extra also logs an event code and increments a per-target open counter in
 * BoostConstants.REGISTRY. A null or unknown target does nothing.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class IntentShortcutRouter {

    /** Opens the module a shortcut, notification or alert intent names (MainActivity's name for handleIntent). */
    public static final void route(Activity activity, Intent intent) {
        handleIntent(activity, intent);
    }

    /**
     * Both arguments must be non-null. Each recognised target launches one screen and then
     * returns, and no branch falls through to another.
     */
    public static final void handleIntent(Activity activity, Intent intent) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The target is read once and removed so the intent is not handled again
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing target extra leaves the method without launching or logging anything.
        if (stringExtra != null) {
            // Dispatches on the string's hash code, and each case then confirms the match with
            // equals, because different strings can share a hash. A hash match whose equals check
            // fails returns without doing anything.
            switch (stringExtra.hashCode()) {
                case -1822989053:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity launcher = activity;
                        Preconditions.checkNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // SINGLE_TOP together with CLEAR_TOP brings an existing space clean screen
                        // to the front and removes the activities above it instead of stacking a
                        // second copy.
                        Intent spaceCleanIntent = new Intent(launcher, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Preconditions.checkArgument(spaceCleanIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launcher.startActivity(spaceCleanIntent);
                        // The boolean extra reads as false when it is absent, so a plain launch
                        // opens the screen without logging or counting anything.
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            // EventLogger records a numeric code that is different for each
                            // branch: 860501 to 860509 for the counted targets and 860101 for
                            // block history.
                            new EventLogger(activity).logEvent(860504);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            // A missing counter reads as 0, so the first recorded open stores 1,
                            // the next stores 2, and so on; every counted branch follows this
                            // read-increment-write pattern under its own key.
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.SEVENTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SEVENTH_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case -1537940312:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The battery saver screen is opened through ScanEntryNavigator, and its
                        // counter is kept under SECOND_KEY.
                        ScanEntryNavigator.INSTANCE.openBatterySaver(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860507);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.SECOND_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SECOND_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case -890866744:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity launcher = activity;
                        Preconditions.checkNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The special clean screen is opened through SpecialCleanNavigator, and
                        // its counter is kept under EIGHTH_KEY.
                        SpecialCleanNavigator.INSTANCE.openSpecialClean(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860502);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.EIGHTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.EIGHTH_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case -887595327:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity launcher = activity;
                        Preconditions.checkNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // When the junk scan cache check passes, the detail screen is skipped and
                        // the done page opens with a zero-byte item flagged inSession; otherwise
                        // JunkCleanDetailActivity starts.
                        if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
                            BaseSizeItem baseSizeItem = new ByteSizeItem(0L);
                            baseSizeItem.inSession = true;
                            DonePageLauncher.launch(activity, baseSizeItem);
                        } else {
                            Intent detailIntent = new Intent(launcher, JunkCleanDetailActivity.class);
                            detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            launcher.startActivity(detailIntent);
                            // Passing 0 for both arguments turns off the enter and exit animations
                            // for this screen switch.
                            launcher.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860501);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            // Junk clean opens are counted under FIFTH_KEY.
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.FIFTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FIFTH_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case -839486876:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The notification organizer target does not check the boolean extra and
                        // keeps no counter; after opening the page it always logs through
                        // EventTracker.log.
                        NotificationOrganizerHelper.openOrganizerPage(activity);
                        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                case -431309474:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The CPU cooler screen is opened through ScanEntryNavigator, like battery
                        // saver, and its counter is kept under FOURTH_KEY.
                        ScanEntryNavigator.INSTANCE.openCpuCooler(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860506);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.FOURTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FOURTH_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case -95324997:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity launcher = activity;
                        Preconditions.checkNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The antivirus scan screen is started with the same single-top and
                        // clear-top flags that the space clean branch uses.
                        activity.startActivity(new Intent(launcher, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860505);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            // Antivirus opens are counted under the key BoostConstants.PREFS_NAME.
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.PREFS_NAME, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.PREFS_NAME, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case 47764308:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Block history starts with no intent flags. A flagged launch only logs
                        // event 860101 and updates no counter.
                        activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860101);
                            return;
                        }
                        return;
                    }
                    return;
                case 142608117:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity launcher = activity;
                        Preconditions.checkNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // If ScanThrottle reports a recent scan, the boost screen is skipped and
                        // the done page opens with a zero-size PhoneBoostResultItem flagged
                        // inSession.
                        if (ScanThrottle.INSTANCE.isRecentlyScanned()) {
                            BaseSizeItem baseSizeItem2 = new PhoneBoostResultItem(0L);
                            baseSizeItem2.inSession = true;
                            DonePageLauncher.launch(activity, baseSizeItem2);
                        } else {
                            // Otherwise PhoneBoostEmitActivity opens with single-top and clear-top
                            // flags and no transition animation.
                            Intent boostIntent = new Intent(launcher, PhoneBoostEmitActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Preconditions.checkArgument(boostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            launcher.startActivity(boostIntent);
                            launcher.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860503);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            // Phone boost opens are counted under SIXTH_KEY.
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.SIXTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SIXTH_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case 403570038:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The clipboard target clears the clipboard straight away instead of
                        // opening a clipboard screen. It then shows the done page through
                        // launchPreActivity, using a DoneParam that carries only a title.
                        ClipboardCache.INSTANCE.clearClipboard();
                        DonePageUtils instance = DonePageUtils.INSTANCE;
                        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                        param.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        instance.launchPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860509);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.THIRD_KEY, 0) + 1;
                            // Clipboard clears are counted under THIRD_KEY.
                            BoostConstants.REGISTRY.putInt(BoostConstants.THIRD_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                case 870470348:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The app lock screen is opened through AppHelper, and its counter is kept
                        // under FIRST_KEY.
                        AppHelper.startAppLockActivity(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860508);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int openCount = BoostConstants.REGISTRY.getInt(BoostConstants.FIRST_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FIRST_KEY, openCount);
                            return;
                        }
                        return;
                    }
                    return;
                // A hash that matches no known target ends here with no effect.
                default:
                    return;
            }
        }
    }
}
