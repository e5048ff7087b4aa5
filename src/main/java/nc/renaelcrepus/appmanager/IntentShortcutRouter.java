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

    public static final void handleIntent(Activity activity, Intent intent) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The target is read once and removed so the intent is not handled again
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra != null) {
            switch (stringExtra.hashCode()) {
                case -1822989053:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity activity2 = activity;
                        Preconditions.checkNotNull(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Intent addFlags = new Intent(activity2, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Preconditions.checkArgument(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity2.startActivity(addFlags);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860504);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i = BoostConstants.REGISTRY.getInt(BoostConstants.SEVENTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SEVENTH_KEY, i);
                            return;
                        }
                        return;
                    }
                    return;
                case -1537940312:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ScanEntryNavigator.INSTANCE.openBatterySaver(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860507);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i2 = BoostConstants.REGISTRY.getInt(BoostConstants.SECOND_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SECOND_KEY, i2);
                            return;
                        }
                        return;
                    }
                    return;
                case -890866744:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity activity3 = activity;
                        Preconditions.checkNotNull(activity3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        SpecialCleanNavigator.INSTANCE.openSpecialClean(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860502);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i3 = BoostConstants.REGISTRY.getInt(BoostConstants.EIGHTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.EIGHTH_KEY, i3);
                            return;
                        }
                        return;
                    }
                    return;
                case -887595327:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity activity4 = activity;
                        Preconditions.checkNotNull(activity4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
                            BaseSizeItem baseSizeItem = new ByteSizeItem(0L);
                            baseSizeItem.inSession = true;
                            DonePageLauncher.launch(activity, baseSizeItem);
                        } else {
                            Intent intent2 = new Intent(activity4, JunkCleanDetailActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity4.startActivity(intent2);
                            activity4.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860501);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i4 = BoostConstants.REGISTRY.getInt(BoostConstants.FIFTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FIFTH_KEY, i4);
                            return;
                        }
                        return;
                    }
                    return;
                case -839486876:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        NotificationOrganizerHelper.openOrganizerPage(activity);
                        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                case -431309474:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ScanEntryNavigator.INSTANCE.openCpuCooler(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860506);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i5 = BoostConstants.REGISTRY.getInt(BoostConstants.FOURTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FOURTH_KEY, i5);
                            return;
                        }
                        return;
                    }
                    return;
                case -95324997:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Activity activity5 = activity;
                        Preconditions.checkNotNull(activity5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.startActivity(new Intent(activity5, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860505);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i6 = BoostConstants.REGISTRY.getInt(BoostConstants.PREFS_NAME, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.PREFS_NAME, i6);
                            return;
                        }
                        return;
                    }
                    return;
                case 47764308:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
                        Activity activity6 = activity;
                        Preconditions.checkNotNull(activity6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (ScanThrottle.INSTANCE.isRecentlyScanned()) {
                            BaseSizeItem baseSizeItem2 = new PhoneBoostResultItem(0L);
                            baseSizeItem2.inSession = true;
                            DonePageLauncher.launch(activity, baseSizeItem2);
                        } else {
                            Intent addFlags2 = new Intent(activity6, PhoneBoostEmitActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Preconditions.checkArgument(addFlags2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            activity6.startActivity(addFlags2);
                            activity6.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860503);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i7 = BoostConstants.REGISTRY.getInt(BoostConstants.SIXTH_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.SIXTH_KEY, i7);
                            return;
                        }
                        return;
                    }
                    return;
                case 403570038:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
                            int i8 = BoostConstants.REGISTRY.getInt(BoostConstants.THIRD_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.THIRD_KEY, i8);
                            return;
                        }
                        return;
                    }
                    return;
                case 870470348:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        AppHelper.startAppLockActivity(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new EventLogger(activity).logEvent(860508);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            EventTracker.shutdown();
                            int i9 = BoostConstants.REGISTRY.getInt(BoostConstants.FIRST_KEY, 0) + 1;
                            BoostConstants.REGISTRY.putInt(BoostConstants.FIRST_KEY, i9);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
