/*
 * Guides the user through enabling the notification listener and then the access permission, and
 * ends by opening OrganizerBlockedActivity. A click on the flash button requests whichever step is
 * still missing. GuideHandler then polls once a second for the grant, and a stop message posted
 * 120000 ms later ends that polling. When a poll sees a grant, it relaunches this activity with
 * single-top and clear-top flags, so control comes back through onNewIntent or onResume, which
 * open the blocked screen. onCreate also clears and reseeds the blocked-notification records on a
 * background thread, and onDestroy drops every pending poll message.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.NotificationOrganizerHelper;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.ServiceCommands;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class OrganizerGuideActivity extends DialogActivity {
    /**
     * Polls the permission state: 100/101 watch the notification listener,
     * 102/103 watch the access permission; 101 and 103 stop the polling.
     */
    public static final class GuideHandler extends Handler {
        public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Held weakly so delayed messages still queued do not keep a finished activity reachable;
         * handleMessage returns early once the reference is cleared.
         */
        public final WeakReference<OrganizerGuideActivity> activityRef;

        @Override
        public void handleMessage(Message message) {
            OrganizerGuideActivity organizerGuideActivity = this.activityRef.get();
            if (organizerGuideActivity == null) {
                return;
            }
            if (message == null) {
                return;
            }
            // Cases that break fall through to BlockedPackages.setEnabled(true) below the switch,
            // while cases that return skip it.
            switch (message.what) {
                case 100:
                    if (NotificationOrganizerHelper.isListenerEnabled(organizerGuideActivity)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Brings this activity back to the front once the listener is on, so the
                        // user returns here from the system settings screen.
                        Intent intent = new Intent(organizerGuideActivity, OrganizerGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        organizerGuideActivity.startActivity(intent);
                        // Read and cleared by onResume, which starts access-permission polling if
                        // that permission is still missing when the activity resumes.
                        organizerGuideActivity.awaitingPermission = true;
                        // If the access permission was already granted, break so the blocked list
                        // gets enabled now; otherwise return and leave the next step to onResume.
                        if (NotificationOrganizerHelper.isPermissionGranted(organizerGuideActivity)) {
                            break;
                        }
                        return;
                    }
                    // Re-posts itself every 1000 ms until the listener is enabled or message 101
                    // removes it, so about 120 polls run before the 120000 ms stop.
                    sendEmptyMessageDelayed(100, 1000L);
                    return;
                case 101:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Message 101 is posted 120000 ms after polling starts, so removing 100 here
                    // ends a listener wait that never succeeded.
                    removeMessages(100);
                    return;
                case 102:
                    if (NotificationOrganizerHelper.isPermissionGranted(organizerGuideActivity)) {
                        Intent intent2 = new Intent(organizerGuideActivity, OrganizerGuideActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // onNewIntent checks this extra and opens the blocked screen when it is
                        // true; the relaunch from case 100 does not set it.
                        intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        organizerGuideActivity.startActivity(intent2);
                        break;
                    }
                    sendEmptyMessageDelayed(102, 1000L);
                    return;
                case 103:
                    removeMessages(102);
                    return;
                default:
                    return;
            }
            BlockedPackages.setEnabled(true);
        }

        public GuideHandler(OrganizerGuideActivity organizerGuideActivity) {
            super();
            this.activityRef = new WeakReference<>(organizerGuideActivity);
        }
    }

    /**
     * Set by the handler after the listener is granted and consumed once in onResume.
     */
    public boolean awaitingPermission;
    /**
     * Set only when the listener request is made, so onDestroy sends the secondary text at most
     * once and only after a primary text was sent.
     */
    public boolean monitoring;
    public final String lookupKey;
    public final String monitorKey;
    public final GuideHandler guideHandler;

    public OrganizerGuideActivity() {
        new LinkedHashMap<>();
        lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        guideHandler = new GuideHandler(this);
    }

    /**
     * Works on the first missing step in order: listener, then access permission, and only with
     * both granted enables blocking and opens the blocked screen.
     */
    public static final void onFlashButtonClick(OrganizerGuideActivity organizerGuideActivity, View view) {
        if (!NotificationOrganizerHelper.isListenerEnabled(organizerGuideActivity)) {
            ServiceCommands.sendPrimaryText(organizerGuideActivity.monitorKey);
            organizerGuideActivity.monitoring = true;
            PermissionContract.contract.request(organizerGuideActivity, PermissionContract.PermissionType.LISTENER, null);
            // Clearing pending 100 and 101 before re-posting keeps repeated clicks from stacking
            // parallel poll chains or leaving an older stop message that would cut the new wait
            // short.
            organizerGuideActivity.guideHandler.removeMessages(100);
            organizerGuideActivity.guideHandler.removeMessages(101);
            organizerGuideActivity.guideHandler.sendEmptyMessageDelayed(100, 1000L);
            organizerGuideActivity.guideHandler.sendEmptyMessageDelayed(101, 120000L);
        } else if (!NotificationOrganizerHelper.isPermissionGranted(organizerGuideActivity)) {
            organizerGuideActivity.startPermissionPolling();
        } else {
            BlockedPackages.setEnabled(true);
            organizerGuideActivity.openBlockedActivity();
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskPool.shutdown();
    }

    /**
     * Deletes every row at the item URI, then inserts one row with three string fields and the
     * current time in milliseconds. It is called from a background thread in onCreate.
     */
    public static final void resetBlockedRecords(OrganizerGuideActivity organizerGuideActivity) {
        CleanApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.URI_FACTORY.getItemUri(organizerGuideActivity), null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
        Uri uri = null;
        // An insert failure is caught here, leaving uri null so the id parse below is skipped.
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context context = CleanApplication.appContext;
            uri = contentResolver.insert(uriFactory.getItemUri(context), contentValues);
            String insertMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        if (uri != null) {
            ContentUris.parseId(uri);
        }
    }

    public final void openBlockedActivity() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        // Finishing the guide means pressing back on the blocked screen does not return here.
        finish();
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void startPermissionPolling() {
        // Same pattern as the listener step: ask for the permission, drop pending 102 and 103,
        // then poll each second with a stop after 120000 ms.
        PermissionContract.contract.request(this, PermissionContract.PermissionType.ACCESS, null);
        this.guideHandler.removeMessages(102);
        this.guideHandler.removeMessages(103);
        this.guideHandler.sendEmptyMessageDelayed(102, 1000L);
        this.guideHandler.sendEmptyMessageDelayed(103, 120000L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup viewGroup = (ViewGroup) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        // The status bar was made transparent above, so the top padding equal to its height keeps
        // the content from drawing underneath it.
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        FlashButton flashButton = (FlashButton) findViewById(R.id.flash_button);
        flashButton.startAnimation();
        flashButton.setOnClickListener(view -> onFlashButtonClick(this, view));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Provider delete and insert run off the main thread so the guide screen can show while
        // they complete.
        new Thread(() -> resetBlockedRecords(this)).start();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskPool.shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with sendPrimaryText in onFlashButtonClick, so the secondary text goes out only
        // if the primary one was sent.
        if (this.monitoring) {
            this.monitoring = false;
            ServiceCommands.sendSecondaryText(this.monitorKey);
        }
        // All four message types are removed so no poll keeps rescheduling itself after the
        // activity is gone.
        this.guideHandler.removeMessages(100);
        this.guideHandler.removeMessages(101);
        this.guideHandler.removeMessages(102);
        this.guideHandler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the relaunch from a successful access-permission poll carries this extra as true;
        // other intents fall through to the checks in onResume.
        if (intent != null && intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            openBlockedActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the guide instead of navigating to a parent.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Permission state is refreshed first so the checks below see any grant made while the
        // activity was paused.
        PermissionContract.contract.refresh();
        // Runs once after the listener grant, moving straight on to the access-permission step
        // without a second button press.
        if (this.awaitingPermission && !NotificationOrganizerHelper.isPermissionGranted(this)) {
            this.awaitingPermission = false;
            startPermissionPolling();
        }
        // The blocked screen opens only when the listener, the permission and the enabled flag are
        // all set.
        if (NotificationOrganizerHelper.isListenerEnabled(this) && NotificationOrganizerHelper.isPermissionGranted(this) && BlockedPackages.isEnabled()) {
            openBlockedActivity();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
