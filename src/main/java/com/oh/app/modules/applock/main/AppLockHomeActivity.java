/*
 * Runs the app-lock home screen: a RecyclerView with two collapsible sections of app rows, a
 * header count, a security-question prompt and a dialog that asks for usage-access and overlay
 * permissions. onCreate fills the first section from the stored package-to-time map. It fills the
 * second section from AppCache's launchable packages, or through LoadAppsTask on a pool thread
 * when the cache is not ready. Toggling a row slides it out over 300 ms, then moves it to the
 * other section, updates lockTimestamps and the count, and resubmits the list once pendingCount is
 * back to zero. onStart checks the security question and the permissions again on every visit, and
 * onResume runs one deferred action set before leaving for another screen.
 */
package com.oh.app.modules.applock.main;

import androidx.appcompat.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.view.OverScrollLayout;
import com.oh.app.view.RobotoMediumTextView;
import com.oh.app.view.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.AppLockCheckActivity;
import nc.renaelcrepus.appmanager.AppLockItem;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.LockedAppGroupItem;
import nc.renaelcrepus.appmanager.MainThread;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.ServiceCommands;
import nc.renaelcrepus.appmanager.SettingsJumper;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.ViewAnimator;

/**
 * skipNextStart, showDialog and dismissDialog are inherited from AppLockCheckActivity. Fields
 * filled in onCreate are read later as non-null, and finding one null ends in Preconditions.fail
 * followed by throw null.
 */
public final class AppLockHomeActivity extends AppLockCheckActivity {
    /**
     * Caches findViewById results by resource id. Only findCachedViewById fills it, and nothing in
     * this class removes entries, so a cached view stays for the activity's life.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap();
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * After onCreate this holds two entries, the first section and then the second. The rows live
     * inside the sections, so each refresh passes this same list to submitList.
     */
    public final ArrayList<BaseItem<?>> adapterItems;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. It delays each section move until the slide-out animation has finished.
     */
    public final Handler handler;
    public ProgressBar progressBar;
    /**
     * Counts toggles whose delayed move has not run yet. onLockStateChanged raises it and
     * applyLockStateChange lowers it. With three quick toggles it goes 1, 2, 3 and then back 2, 1,
     * 0, and only the move that reaches 0 resubmits the list.
     */
    public int pendingCount;
    /**
     * One-shot action that onResume runs and then clears. openSecurityQuestionSetting sets it
     * before starting another activity, so it fires when this screen comes back.
     */
    public Runnable pendingResumeAction;
    /**
     * Set whenever the counter-positive permission branch runs, and checked in the all-granted
     * branch to log once before being cleared.
     */
    public boolean permissionDialogShown;
    public TextView lockCountTextView;
    /**
     * Maps a package name to the System.currentTimeMillis value from when it entered the first
     * section, and is seeded from RecentStore.getEntries. Its key set decides first-section
     * membership, and its size feeds the header count and the badge.
     */
    public final HashMap<String, Long> lockTimestamps;
    public final String lookupKey = StringDecoder.decode(new byte[0], new byte[0]);
    /**
     * Second section: packages from AppCache that are not keys of lockTimestamps, kept sorted by
     * label.
     */
    public LockedAppGroupItem lockedAppsSection;
    public AppLockItem.OnLockStateChangeListener lockStateListener;
    public ConstraintLayout securityQuestionGroup;
    /**
     * First section: packages that are keys of lockTimestamps, added in HashMap iteration order
     * without sorting.
     */
    public LockedAppGroupItem unlockedAppsSection;

    /**
     * Fills the second section when AppCache was not ready during onCreate. It holds the activity
     * only weakly so a finished screen can be collected, and once the reference is cleared both UI
     * callbacks do nothing.
     */
    public static final class LoadAppsTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<AppLockHomeActivity> activityRef;

        public LoadAppsTask(AppLockHomeActivity activity) {
            Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Shows the progress bar before the background work. If the activity is gone, progressBar
         * stays null and nothing is shown.
         */
        public void onPreExecute() {
            AppLockHomeActivity activity = this.activityRef.get();
            ProgressBar progressBar = null;
            if (activity != null) {
                progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Calls getLaunchablePackages on the pool thread and discards its result. onPostExecute
         * calls it again on the main thread and uses that list. Always returns true, and the
         * result is not read.
         */
        public Boolean doInBackground(Void[] params) {
            Preconditions.checkNotNull((Object) params, StringDecoder.decode(new byte[0], new byte[0]));
            AppCache.INSTANCE.getLaunchablePackages();
            return true;
        }

        /**
         * Hides the progress bar, then adds one row per launchable package missing from
         * lockTimestamps and resubmits the list. For launchable A, B and C with B already stored,
         * rows are added for A and C only.
         */
        public void onPostExecute(Boolean aBoolean) {
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar bar = activity.progressBar;
                if (bar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                bar.setVisibility(View.GONE);
                // The second section is sorted by label after every single insert, so n new rows
                // cost n sorts, but the order is correct after each step.
                for (String lockedPackageName : AppCache.INSTANCE.getLaunchablePackages()) {
                    if (!activity.lockTimestamps.containsKey(lockedPackageName)) {
                        LockedAppGroupItem section = activity.lockedAppsSection;
                        String launchablePackage = lockedPackageName;
                        if (section == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                        Preconditions.checkNotNullValue(launchablePackage, StringDecoder.decode(new byte[0], new byte[0]));
                        AppLockItem launchableItem = new AppLockItem(activity, launchablePackage);
                        // Each new row gets the shared listener so toggling it runs the same
                        // animate-then-move path as rows built in onCreate.
                        launchableItem.setListener(activity.lockStateListener);
                        section.addItem(launchableItem);
                        LockedAppGroupItem sortedSection = activity.lockedAppsSection;
                        if (sortedSection != null) {
                            DimenUtils.sortItems(sortedSection.items, LockedAppGroupItem::compareByLabel);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                    }
                }
                ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                if (itemAdapter != null) {
                    itemAdapter.submitList(activity.adapterItems, false);
                }
            }
        }
    }

    /**
     * Builds the collections and the Handler up front because the final fields are read from
     * onCreate, the task and the listener.
     */
    public AppLockHomeActivity() {
        ArrayList arrayList = new ArrayList();
        this.adapterItems = arrayList;
        this.lockTimestamps = new HashMap<>();
        this.handler = new Handler();
    }

    /**
     * Click handler for the permission dialog's bottom button. It dismisses the dialog and sets
     * the inherited skipNextStart flag before leaving the screen. Usage access is handled before
     * overlay: only when usage access is granted but overlay is still needed does it jump straight
     * to overlay settings with relaunchCallback. A log entry is written in every case.
     */
    public static final void onEnforcePermissionClicked(AppLockHomeActivity activity, DialogBuilder dialog, Runnable restartCallback, Runnable relaunchCallback, View view) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull((Object) dialog, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull((Object) restartCallback, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull((Object) relaunchCallback, StringDecoder.decode(new byte[0], new byte[0]));
        StringDecoder.decode(new byte[0], new byte[0]);
        dialog.dismiss();
        activity.skipNextStart = true;
        if (PermissionHelper.isUsageAccessDenied()) {
            // Stops with an exception when the MainThread singleton is absent, before any message
            // is scheduled.
            if (MainThread.INSTANCE == null) {
                throw null;
            }
            Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull((Object) restartCallback, StringDecoder.decode(new byte[0], new byte[0]));
            StringDecoder.decode(new byte[0], new byte[0]);
            ServiceCommands.sendPrimaryText(StringDecoder.decode(new byte[0], new byte[0]));
            // SecurityException and ActivityNotFoundException are caught so a settings screen that
            // is missing or blocked on the device does not crash the click. The messages below are
            // still scheduled.
            try {
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(new Intent(StringDecoder.decode(new byte[0], new byte[0])).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // MainThread.dispatch runs 100 ms after the settings screen is launched.
            MainThread.mainHandler.postDelayed(() -> MainThread.dispatch(activity), 100L);
            // Removes earlier 10086 and 10087 messages first, so repeated clicks leave one pending
            // copy of each instead of stacking them.
            MainThread.mainHandler.removeMessages(10086);
            MainThread.mainHandler.removeMessages(10087);
            // Message 10086 carries restartCallback and is handled 2 seconds later. Message 10087
            // is empty and is handled after 60 seconds. Both are processed by MainThread's
            // handler.
            Message message = Message.obtain();
            message.what = 10086;
            message.obj = restartCallback;
            MainThread.mainHandler.sendMessageDelayed(message, 2000L);
            MainThread.mainHandler.sendEmptyMessageDelayed(10087, 60000L);
        } else if (PermissionHelper.needsOverlayPermission()) {
            SettingsJumper.INSTANCE.jumpToSettings(activity, relaunchCallback);
        }
        TaskPool.log(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Runs as restartCallback. It brings this activity forward with CLEAR_TOP plus SINGLE_TOP,
     * which reuses an instance already on the stack. If overlay permission is still missing, it
     * continues to overlay settings with relaunchCallback as the next step. Otherwise it only
     * sends the secondary text command.
     */
    public static final void restartWithPermissionFlow(AppLockHomeActivity activity, Runnable relaunchCallback) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull((Object) relaunchCallback, StringDecoder.decode(new byte[0], new byte[0]));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        StringDecoder.decode(new byte[0], new byte[0]);
        if (PermissionHelper.needsOverlayPermission()) {
            activity.skipNextStart = true;
            SettingsJumper.INSTANCE.jumpToSettings(activity, relaunchCallback);
        } else {
            ServiceCommands.sendSecondaryText(StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Runs from pendingResumeAction after SecurityQuestionSetActivity returns. It shows the
     * reminder dialog only while either RecentStore value is still empty. When both are set it
     * does nothing.
     */
    public static final void showSecurityQuestionReminder(AppLockHomeActivity activity) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        if (RecentStore.getSavedText().length() == 0 || RecentStore.getSavedLabel().length() == 0) {
            DialogBuilder dialog = new DialogBuilder.Builder(activity).create();
            Preconditions.checkNotNullValue((Object) dialog, StringDecoder.decode(new byte[0], new byte[0]));
            // OK dismisses the dialog and opens the setting screen again, while cancel only
            // dismisses it.
            View view = View.inflate(activity, R.layout.dialog_app_lock_home_security_question, null);
            ((TextView) view.findViewById(R.id.cancelButton)).setOnClickListener(it -> onSecurityQuestionCancelClicked(dialog, it));
            ((TextView) view.findViewById(R.id.okButton)).setOnClickListener(it -> onSecurityQuestionOkClicked(dialog, activity, it));
            dialog.setView(view);
            dialog.setCancelable(true);
            activity.showDialog(dialog);
        }
    }

    /**
     * Runs as relaunchCallback, the last step of the permission chain. It brings the screen
     * forward and calls checkPermissionsAndShowDialog directly, so the dialog is rebuilt for
     * whatever is still missing, or the all-granted branch runs.
     */
    public static final void relaunchActivity(AppLockHomeActivity activity) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        StringDecoder.decode(new byte[0], new byte[0]);
        activity.skipNextStart = true;
        ServiceCommands.sendSecondaryText(StringDecoder.decode(new byte[0], new byte[0]));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        StringDecoder.decode(new byte[0], new byte[0]);
        activity.checkPermissionsAndShowDialog();
    }

    /**
     * Click handler for the header prompt. pendingResumeAction is set before startActivity so the
     * reminder check runs when onResume fires on return.
     */
    public static final void openSecurityQuestionSetting(AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        activity.pendingResumeAction = () -> showSecurityQuestionReminder(activity);
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Returns false in every case, so the dialog still handles each key itself after this listener
     * has run.
     */
    public static final boolean onPermissionDialogKey(AppLockHomeActivity activity, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        // Back key leaves to the main screen
        if (keyCode == 4) {
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
        return false;
    }

    /**
     * Dismisses before starting the setting screen so the dialog is not left over this activity
     * when the user returns.
     */
    public static final void onSecurityQuestionOkClicked(DialogBuilder dialog, AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull((Object) dialog, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    public static final void onSecurityQuestionCancelClicked(DialogBuilder dialog, View view) {
        Preconditions.checkNotNull((Object) dialog, StringDecoder.decode(new byte[0], new byte[0]));
        dialog.dismiss();
    }

    /**
     * Returns the cached view, or looks it up and caches it. A failed lookup returns null and is
     * not cached, so a later call tries findViewById again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = cache.get(key);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            cache.put(key, view);
        }
        return view;
    }

    /**
     * Builds the whole screen once. It reads intent extras, sets up the toolbar and status bar,
     * seeds lockTimestamps, creates the listener and both sections, attaches the adapter and sends
     * the settings command and badge count.
     */
    public void onCreate(Bundle savedInstanceState) {
        String targetPackageOrEmpty;
        super.onCreate(savedInstanceState);
        Intent activityIntent = getIntent();
        String extraValue = activityIntent.getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
        // A missing extra is read as an empty string, so areEqual compares strings and never sees
        // null.
        if (Preconditions.areEqual(extraValue == null ? "" : extraValue, StringDecoder.decode(new byte[0], new byte[0]))) {
            Intent checkedIntent = getIntent();
            if (checkedIntent.getStringExtra(StringDecoder.decode(new byte[0], new byte[0])) == null) {
                StringDecoder.decode(new byte[0], new byte[0]);
            }
            Intent targetIntent = getIntent();
            String targetPackage = targetIntent.getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
            if (targetPackage == null) {
                targetPackageOrEmpty = "";
            } else {
                targetPackageOrEmpty = targetPackage;
            }
            // The second extra is checked against two fixed values. Both branches end in
            // TaskPool.shutdown, and any other value skips this block.
            if (Preconditions.areEqual((Object) targetPackageOrEmpty, (Object) StringDecoder.decode(new byte[0], new byte[0]))) {
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[0], new byte[0]);
                TaskPool.shutdown();
            } else if (Preconditions.areEqual((Object) targetPackageOrEmpty, (Object) StringDecoder.decode(new byte[0], new byte[0]))) {
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[0], new byte[0]);
                TaskPool.shutdown();
            }
        }
        setContentView(R.layout.activity_app_lock_home);
        // Makes the status bar transparent, then pads the root by its height so the content starts
        // below it instead of under it.
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        OverScrollLayout overScrollLayout = (OverScrollLayout) findCachedViewById(R.id.rootView);
        StatusBarHelper.Companion paddingCompanion = StatusBarHelper.companion;
        overScrollLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The progress bar, count view and question group are stored in fields because
        // LoadAppsTask, the listener and onStart reach them later.
        ProgressBar loadingBar = (ProgressBar) findCachedViewById(R.id.progress_bar);
        Preconditions.checkNotNullValue((Object) loadingBar, StringDecoder.decode(new byte[0], new byte[0]));
        this.progressBar = loadingBar;
        TypefaceTextView typefaceTextView = (TypefaceTextView) findCachedViewById(R.id.app_lock_home_header_lock_count_text_view);
        Preconditions.checkNotNullValue((Object) typefaceTextView, StringDecoder.decode(new byte[0], new byte[0]));
        this.lockCountTextView = typefaceTextView;
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.app_lock_home_security_question_group);
        Preconditions.checkNotNullValue((Object) constraintLayout, StringDecoder.decode(new byte[0], new byte[0]));
        this.securityQuestionGroup = constraintLayout;
        // Must run before the count text and the section fill, since both read this map.
        this.lockTimestamps.putAll(RecentStore.getEntries());
        TextView textView = this.lockCountTextView;
        if (textView != null) {
            textView.setText(String.valueOf(this.lockTimestamps.size()));
            AppLockItem.OnLockStateChangeListener appLockStateListener = new AppLockItem.OnLockStateChangeListener() {
                // Moves the item to the other section once its slide-out animation has finished
                public static final void applyLockStateChange(boolean willLock,
                        AppLockHomeActivity activity,
                        String packageName,
                        AppLockItem appLockItem) {
                    // Runs 300 ms after a toggle, when the row has slid out. It moves the row
                    // between sections, updates lockTimestamps, lowers pendingCount and refreshes
                    // the header count with the map size.
                    Preconditions.checkNotNull((Object) activity, StringDecoder.decode(new byte[0], new byte[0]));
                    Preconditions.checkNotNull((Object) packageName, StringDecoder.decode(new byte[0], new byte[0]));
                    Preconditions.checkNotNull((Object) appLockItem, StringDecoder.decode(new byte[0], new byte[0]));
                    LockedAppGroupItem targetSection;
                    // With willLock true, the package leaves the map and the row moves from the
                    // first section to the second. Otherwise the current time is stored for the
                    // package and the row moves from the second section to the first.
                    if (willLock) {
                        activity.lockTimestamps.remove(packageName);
                        LockedAppGroupItem sourceSection = activity.unlockedAppsSection;
                        if (sourceSection == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                        sourceSection.removeItem(appLockItem);
                        targetSection = activity.lockedAppsSection;
                        if (targetSection == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                    } else {
                        activity.lockTimestamps.put(packageName, System.currentTimeMillis());
                        LockedAppGroupItem sourceSection = activity.lockedAppsSection;
                        if (sourceSection == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                        sourceSection.removeItem(appLockItem);
                        targetSection = activity.unlockedAppsSection;
                        if (targetSection == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                    }
                    // The row is added to the end of the target section, and unlike the onCreate
                    // fill this path does not sort.
                    targetSection.addItem(appLockItem);
                    // Refresh the list only after the last pending animation
                    if (--activity.pendingCount == 0) {
                        ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                        if (itemAdapter != null) {
                            itemAdapter.submitList(activity.adapterItems, false);
                        }
                    }
                    TextView countView = activity.lockCountTextView;
                    if (countView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    countView.setText(String.valueOf(activity.lockTimestamps.size()));
                }

                // Raises pendingCount, slides the row's on-screen view left, and schedules the
                // move. The move is scheduled even when no view is found.
                public void onLockStateChanged(AppLockItem appLockItem, String packageName, boolean willLock) {
                    Preconditions.checkNotNull((Object) appLockItem, StringDecoder.decode(new byte[0], new byte[0]));
                    Preconditions.checkNotNull((Object) packageName, StringDecoder.decode(new byte[0], new byte[0]));
                    AppLockHomeActivity outerActivity = AppLockHomeActivity.this;
                    int previousCount = outerActivity.pendingCount;
                    outerActivity.pendingCount = previousCount + 1;
                    View view = null;
                    ItemAdapter<BaseItem<?>> itemAdapterBase = AppLockHomeActivity.this.adapter;
                    if (itemAdapterBase != null) {
                        RecyclerView recyclerView = itemAdapterBase.getRecyclerView();
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                ItemAdapter<BaseItem<?>> itemAdapter = AppLockHomeActivity.this.adapter;
                                // A missing adapter gives position -1. findViewByPosition then
                                // returns null, as it also does for a row scrolled off screen, and
                                // the animation is skipped.
                                int position = itemAdapter == null ? -1 : itemAdapter.getPosition(appLockItem);
                                view = layoutManager.findViewByPosition(position);
                            }
                        }
                    }
                    View targetView = view;
                    if (targetView != null) {
                        // Moves the view left by its own width, for example -1080 for a 1080-pixel
                        // row, over 300 ms with a cubic Bézier curve of 0.4, 0, 0.2, 1.
                        AnimatorBuilder animate = ViewAnimator.animate(targetView);
                        animate.translationX((float) (-targetView.getWidth()));
                        animate.setDuration(300L);
                        animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                        animate.start();
                    }
                    // The delay matches the 300 ms animation, so the list changes only after the
                    // row has left the screen.
                    AppLockHomeActivity.this.handler.postDelayed(() -> applyLockStateChange(willLock, AppLockHomeActivity.this, packageName, appLockItem), 300L);
                }
            };
            this.lockStateListener = appLockStateListener;
            // The first section starts collapsed and the second expanded. Both show a bottom line.
            String firstSectionTitle = StringDecoder.decode(new byte[0], new byte[0]);
            LockedAppGroupItem firstGroup = new LockedAppGroupItem(this, firstSectionTitle);
            this.unlockedAppsSection = firstGroup;
            firstGroup.expanded = false;
            if (firstGroup != null) {
                firstGroup.showBottomLine = true;
                // One row per stored package. HashMap iteration order is unspecified, and this
                // section is not sorted here.
                for (String packageName : this.lockTimestamps.keySet()) {
                    LockedAppGroupItem section = this.unlockedAppsSection;
                    String itemPackage = packageName;
                    if (section == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    Preconditions.checkNotNullValue((Object) itemPackage, StringDecoder.decode(new byte[0], new byte[0]));
                    AppLockItem appLockItem = new AppLockItem(this, itemPackage);
                    appLockItem.setListener(appLockStateListener);
                    section.addItem(appLockItem);
                }
                String secondSectionTitle = StringDecoder.decode(new byte[0], new byte[0]);
                LockedAppGroupItem secondGroup = new LockedAppGroupItem(this, secondSectionTitle);
                this.lockedAppsSection = secondGroup;
                secondGroup.expanded = true;
                if (secondGroup != null) {
                    secondGroup.showBottomLine = true;
                    // If the cache is ready, the second section is filled right away with the same
                    // logic as onPostExecute. If not, LoadAppsTask shows the progress bar and
                    // fills it later.
                    if (AppCache.INSTANCE.isReady()) {
                        for (String launchablePackageName : AppCache.INSTANCE.getLaunchablePackages()) {
                            if (!this.lockTimestamps.containsKey(launchablePackageName)) {
                                LockedAppGroupItem targetSection = this.lockedAppsSection;
                                String launchablePackage = launchablePackageName;
                                if (targetSection == null) {
                                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                                    throw null;
                                }
                                Preconditions.checkNotNullValue((Object) launchablePackage, StringDecoder.decode(new byte[0], new byte[0]));
                                AppLockItem launchableItem = new AppLockItem(this, launchablePackage);
                                launchableItem.setListener(appLockStateListener);
                                targetSection.addItem(launchableItem);
                                LockedAppGroupItem sectionToSort = this.lockedAppsSection;
                                if (sectionToSort != null) {
                                    DimenUtils.sortItems(sectionToSort.items, LockedAppGroupItem::compareByLabel);
                                } else {
                                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                                    throw null;
                                }
                            }
                        }
                    } else {
                        new LoadAppsTask(this).executeOnExecutor(ThreadPools.executor, new Void[0]);
                    }
                    // Sections go into adapterItems in a fixed order, first then second, which is
                    // their order on screen.
                    LockedAppGroupItem firstSection = this.unlockedAppsSection;
                    if (firstSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    this.adapterItems.add(firstSection);
                    LockedAppGroupItem secondSection = this.lockedAppsSection;
                    if (secondSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    this.adapterItems.add(secondSection);
                    this.adapter = new ItemAdapter<>(this.adapterItems, null);
                    ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(this.adapter);
                    ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
                    // First submit with whatever rows exist now. LoadAppsTask submits again when
                    // it finishes.
                    ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
                    if (itemAdapter != null) {
                        itemAdapter.submitList(this.adapterItems, false);
                    }
                    // Sends the settings command and sets the badge to the number of stored
                    // packages, for example 4 when lockTimestamps has four keys.
                    DimenUtils.sendCommand(ServiceCommands.buildUri(), ServiceCommands.PATH_SETTINGS, null, null);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    DimenUtils.updateBadgeCount(this.lockTimestamps.size());
                    TaskPool.shutdown();
                    return;
                }
                Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        // Reached only when the count view lookup left lockCountTextView null.
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    /**
     * Runs on every start, including returns from the settings screens. The header prompt is shown
     * with a click handler while either security value is empty and hidden once both are set, and
     * then the permissions are checked.
     */
    public void onStart() {
        super.onStart();
        CharSequence savedText = RecentStore.getSavedText();
        if (!(savedText.length() > 0) || !(RecentStore.getSavedLabel().length() > 0)) {
            ConstraintLayout questionGroup = this.securityQuestionGroup;
            if (questionGroup != null) {
                questionGroup.setVisibility(View.VISIBLE);
                ConstraintLayout questionGroupForClick = this.securityQuestionGroup;
                if (questionGroupForClick != null) {
                    questionGroupForClick.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                        public final void onClick(View it) {
                            openSecurityQuestionSetting(AppLockHomeActivity.this, it);
                        }
                    });
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        } else {
            ConstraintLayout questionGroupToHide = this.securityQuestionGroup;
            if (questionGroupToHide != null) {
                questionGroupToHide.setVisibility(View.GONE);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        }
        checkPermissionsAndShowDialog();
    }

    /**
     * Has three outcomes. If a permission is missing and RecentStore.getCounter() is 0, it returns
     * without doing anything. If a permission is missing and the counter is positive, it sends
     * COMMAND_SET_TEXT_A and shows the dialog. If both are granted, it runs a one-time success
     * step guarded by a stored flag.
     */
    public final void checkPermissionsAndShowDialog() {
        boolean needsUsage = PermissionHelper.isUsageAccessDenied();
        boolean needsOverlay = PermissionHelper.needsOverlayPermission();
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        if (needsUsage || needsOverlay) {
            if (RecentStore.getCounter() > 0) {
                DimenUtils.sendCommand(ServiceCommands.buildUri(), ServiceCommands.COMMAND_SET_TEXT_A, null, null);
                StringDecoder.decode(new byte[0], new byte[0]);
                // Both permissions are read again here, and these second values decide between
                // showing the dialog and dismissing it.
                boolean usageDenied = PermissionHelper.isUsageAccessDenied();
                boolean overlayNeeded = PermissionHelper.needsOverlayPermission();
                if (usageDenied || overlayNeeded) {
                    // relaunchCallback re-enters this check, and restartCallback brings the screen
                    // back and then may hand relaunchCallback to the overlay settings step.
                    Runnable relaunchCallback = () -> relaunchActivity(this);
                    Runnable restartCallback = () -> restartWithPermissionFlow(this, relaunchCallback);
                    View dialogView = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                    View messageView = dialogView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.jl);
                    Preconditions.checkNotNullValue((Object) messageView, StringDecoder.decode(new byte[0], new byte[0]));
                    ((TextView) messageView).setText(getString(R.string.app_lock_home_enforce_permission_text, new Object[]{getString(R.string.app_name)}));
                    DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
                    // The inflated view goes straight into the builder's params, with the layout
                    // id and the spacing flag cleared, before the dialog is created.
                    AlertController.AlertParams params = builder.params;
                    params.mView = dialogView;
                    params.mViewLayoutResId = 0;
                    params.mViewSpacingSpecified = false;
                    DialogBuilder permissionDialog = builder.create();
                    Preconditions.checkNotNullValue((Object) permissionDialog, StringDecoder.decode(new byte[0], new byte[0]));
                    // A permission that is already granted has its row greyed with
                    // dialog_disable_text. With usage granted and overlay missing, only the first
                    // row is greyed.
                    if (!usageDenied) {
                        ((TextView) dialogView.findViewById(R.id.dialogFirstPermissionText)).setTextColor(DimenUtils.getColorCompat(R.color.dialog_disable_text));
                    }
                    if (!overlayNeeded) {
                        ((TextView) dialogView.findViewById(R.id.dialogSecondPermissionText)).setTextColor(DimenUtils.getColorCompat(R.color.dialog_disable_text));
                    }
                    ((RobotoMediumTextView) dialogView.findViewById(R.id.bottomButton)).setOnClickListener(it -> onEnforcePermissionClicked(this, permissionDialog, restartCallback, relaunchCallback, it));
                    // The key listener handles back, and touches outside are ignored, so the
                    // dialog closes only through the bottom button or back.
                    permissionDialog.setOnKeyListener((dialog, keyCode, event) -> onPermissionDialogKey(this, dialog, keyCode, event));
                    permissionDialog.setCanceledOnTouchOutside(false);
                    showDialog(permissionDialog);
                    TaskPool.log(StringDecoder.decode(new byte[0], new byte[0]));
                } else {
                    dismissDialog();
                }
                // Set on both inner paths, including the one where the dialog is dismissed.
                this.permissionDialogShown = true;
                return;
            }
            return;
        }
        // The stored flag makes the success step run only once: the first start with all
        // permissions dismisses the dialog, sends the settings command and shows the toast, and
        // later starts skip it.
        KeyValueStore localPrefs = KeyValueStore.factory.getStore(StringDecoder.decode(new byte[0], new byte[0]));
        if (!localPrefs.getBoolean(StringDecoder.decode(new byte[0], new byte[0]), false)) {
            localPrefs.putBoolean(StringDecoder.decode(new byte[0], new byte[0]), true);
            dismissDialog();
            DimenUtils.sendCommand(ServiceCommands.buildUri(), ServiceCommands.PATH_SETTINGS, null, null);
            Toast.makeText(CleanApplication.appContext, StringDecoder.decode(new byte[0], new byte[0]), Toast.LENGTH_LONG).show();
            if (this.permissionDialogShown) {
                TaskPool.log(StringDecoder.decode(new byte[0], new byte[0]));
                this.permissionDialogShown = false;
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    /**
     * The item id comes from BuilderDecoder.decodeId. Home finishes the screen and the settings
     * entry opens AppLockSettingActivity. Every item is still passed on to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = BuilderDecoder.decodeId(new byte[0], new byte[0], item);
        if (itemId != android.R.id.home) {
            if (itemId == R.id.app_lock_setting_entrance) {
                startActivity(new Intent(this, AppLockSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the deferred action at most once. It is cleared after running, and on resumes where
     * none was set.
     */
    public void onResume() {
        super.onResume();
        Runnable pendingAction = this.pendingResumeAction;
        if (pendingAction != null) {
            pendingAction.run();
        }
        this.pendingResumeAction = null;
    }
}
