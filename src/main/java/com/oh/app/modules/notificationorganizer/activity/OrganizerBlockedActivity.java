/*
 * Shows the blocked notifications held by the block provider and lets the user open one, swipe one
 * away, or clear the checked ones in bulk. Loading runs on the IO executor through loadList, which
 * queries BlockedPackages and posts updateList to the main-thread handler. A content observer on
 * the provider's item URI repeats that load whenever the data changes, except during a clean.
 * Unchecked rows are saved by timestamp in a key-value store and applied again on each rebuild, so
 * check states survive reloads. Clearing deletes rows through the content resolver, removes the
 * adapter items in ranges, then opens a done page and finishes.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.RobotoMediumTextView;

import eu.davidea.flexibleadapter.Payload;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemComparator;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.NotificationInfo;
import nc.renaelcrepus.appmanager.NotificationOrganizerHelper;
import nc.renaelcrepus.appmanager.OrganizerItemAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;

public class OrganizerBlockedActivity extends DialogActivity {

    /**
     * Filled lazily by findViewCached. An id whose lookup returned null is not stored, so it is
     * looked up again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View emptyLayout;
    public Button cleanButton;
    public TextView contentTextView;
    public ImageView clearButtonBackground;
    public CheckBox selectAllCheckBox;
    public ViewGroup headerView;
    /**
     * Stays null until showTip finds it. Each use checks for null, and onBackPressed reads its
     * visibility to decide whether Back only hides the tip.
     */
    public View tipContainer;
    public View adArea;
    public ViewGroup adContainer;

    /**
     * Created in onCreate and read everywhere else through getAdapter, so none of the list code
     * may run before onCreate has built it.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Set by onCleanClicked and not reset in this class. Once it is set, the observer stops
     * reloading, so the clean's own deletions do not rebuild a list whose rows are being animated
     * away.
     */
    public boolean cleaning;

    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Used as the duration of every item animation. The done page is posted after twice this value
     * (400 ms), which leaves time for the removal animations to play.
     */
    public final long delayMillis = 200L;
    public final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created while the activity is constructed on the main thread. It moves results from the IO
     * executor back to the UI and runs the delayed tasks.
     */
    public final Handler handler = new Handler();
    /**
     * Serves as a regex in updateList and as the join separator in saveUnselected. The saved text
     * parses back only if this string, read as a regex, matches itself literally.
     */
    public final String splitPattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Registered with descendants included in onCreate and unregistered in onDestroy. onChange
     * only starts a reload on the IO executor; the adapter itself is changed later through the
     * posted updateList.
     */
    public final ContentObserver blockedObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Skipped during a clean so that provider changes made by the clean do not rebuild the
            // list, and skipped once the activity is finishing.
            if (!cleaning && !isFinishing()) {
                ThreadPools.ioExecutor.execute(() -> loadList(OrganizerBlockedActivity.this));
            }
        }
    };
    /**
     * Attached to every row by updateList. It works out whether all rows are checked so the header
     * box matches the rows, then refreshes the clean button and saves the unchecked set. For
     * example, with three rows of which two are checked, the header box ends up unchecked.
     */
    public final CompoundButton.OnCheckedChangeListener itemCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getAdapter().isEmpty()) {return;}
            boolean checked;
            // Unchecking any row makes the header false without a scan. Checking one needs a full
            // scan, because other rows may still be unchecked.
            if (isChecked) {
                checked = true;
                for (int i = 0, n = getAdapter().getItemCount(); i < n; i++) {
                    final BaseItem<?> item = getAdapter().getItem(i);
                    if (item instanceof OrganizerItemAdapter) {
                        if (!((OrganizerItemAdapter) item).checked) {
                            checked = false;
                            break;
                        }
                    }
                }
            } else {
                checked = false;
            }
            // updateHeader detaches selectAllListener while it sets the box, so this update does
            // not set or clear every row.
            updateHeader(getAdapter().getItemCount(), checked);
            refreshEmptyState();
            saveUnselected(OrganizerBlockedActivity.this);
        }
    };

    /**
     * Sets each row's flag to the header box state, then redraws the whole list with
     * notifyDataSetChanged, because the flags are written straight onto the items without any
     * per-item notification.
     */
    public final CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getAdapter().isEmpty()) {return;}
            if (isChecked) {
                for (int i = 0, n = getAdapter().getItemCount(); i < n; i++) {
                    final BaseItem<?> item = getAdapter().getItem(i);
                    if (item instanceof OrganizerItemAdapter) {
                        OrganizerItemAdapter adapter = (OrganizerItemAdapter) item;
                        if (!adapter.checked) {
                            adapter.checked = true;
                        }
                    }
                }
            } else {
                for (int i = 0, n = getAdapter().getItemCount(); i < n; i++) {
                    final BaseItem<?> item = getAdapter().getItem(i);
                    if (item instanceof OrganizerItemAdapter) {
                        OrganizerItemAdapter adapter = (OrganizerItemAdapter) item;
                        if (adapter.checked) {
                            adapter.checked = false;
                        }
                    }
                }
            }
            getAdapter().notifyDataSetChanged();
            refreshEmptyState();
            saveUnselected(OrganizerBlockedActivity.this);
        }
    };

    /**
     * Deletes either every row (deleteAll) or the rows with the given timestamps, on the IO
     * executor. Failures are only logged. When deleteAll is false and the list is empty, the
     * method returns at once, which is why items.get(0) below always has an element.
     */
    public final void deleteItems(final boolean deleteAll, final List<Long> items) {
        String firstLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + deleteAll + StringDecoder.decode(new byte[]{}, new byte[]{}) + items;
        if (!deleteAll && items.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        ThreadPools.ioExecutor.execute(() -> {
            if (deleteAll) {
                try {
                    final int count = CleanApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.URI_FACTORY.getItemUri(OrganizerBlockedActivity.this), null, null);
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
                } catch (Exception e) {
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            } else {
                // The selection text starts from the first timestamp. Each further one is appended
                // after a separator, and a closing part ends it. For [5, 9], the result is the
                // opening built around 5, then the separator and 9, then the closing part.
                final StringBuilder filter = new StringBuilder(Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(0)));
                for (int i = 1, n = items.size(); i < n; i++) {
                    filter.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(items.get(i));
                }
                filter.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), filter);

                try {
                    final int count = CleanApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.URI_FACTORY.getItemUri(OrganizerBlockedActivity.this), Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), filter), null);
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
                } catch (Exception e) {
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        });
    }

    /**
     * Every caller in this file runs it on the IO executor. Only the query happens here; the list
     * is handed to updateList through the activity's handler, so the adapter changes only on the
     * main thread.
     */
    public static final void loadList(OrganizerBlockedActivity activity) {
        final ArrayList<NotificationInfo> adapters = BlockedPackages.queryNotifications(true);
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), adapters.size());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (adapters.isEmpty()) {StringDecoder.decode(new byte[]{}, new byte[]{});} else {
            StringDecoder.decode(new byte[]{}, new byte[]{});}
        TaskPool.shutdown();
        activity.handler.post(() -> updateList(adapters, activity));
    }

    /**
     * A count of zero hides the header entirely. Otherwise the header shows the total, and the box
     * is set with its listener detached, so this programmatic change does not fire
     * selectAllListener.
     */
    public final void updateHeader(int count, boolean checked) {
        if (count == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            contentTextView.setText(CleanApplication.appContext.getString(R.string.notification_block_header_view_total, count));
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(checked);
            selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
        }
    }

    /**
     * Any touch on the tip overlay hides it and turns auto sync off before the position is
     * checked, so even touches inside tipArea dismiss it. The result is true only when the point
     * lies outside tipArea's left, right, top or bottom bounds. That marks the event as handled
     * there and lets touches inside the area pass on.
     */
    public static final boolean isTouchOutside(OrganizerBlockedActivity activity, View tipArea, View view, MotionEvent event) {
        if (activity.tipContainer != null) {
            activity.tipContainer.setVisibility(View.GONE);
        }
        BlockedPackages.setAutoSync(false);

        int x = (int) event.getX();
        int y = (int) event.getY();
        return x < tipArea.getLeft() || x > tipArea.getRight() || y < tipArea.getTop() || y > tipArea.getBottom();
    }

    /**
     * The toolbar gets a 4 dp shadow only when the app bar has scrolled through its full range.
     * For example, with a range of 300, an offset of -300 gives an elevated toolbar and -299 gives
     * a flat one. With a range of 0, it is always elevated.
     */
    public static final void updateToolbarElevation(OrganizerBlockedActivity activity, AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            ((Toolbar) activity.findViewCached(R.id.toolbar)).setElevation(DimenUtils.dpToPx(4));
        } else {
            ((Toolbar) activity.findViewCached(R.id.toolbar)).setElevation(0f);
        }
    }

    /**
     * Used when a notification has no usable content intent. A package without a launch activity
     * gives null, and nothing happens. NEW_TASK is added because the start goes through the
     * application context rather than the activity.
     */
    public static final void launchPackage(OrganizerBlockedActivity activity, String pkg) {
        final Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launchIntent == null) {return;}
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.getApplicationContext().startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every event, which marks each touch on the inflated tip as handled so it
     * goes no further.
     */
    public static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Does the same as a touch outside the tip: hides the overlay and turns auto sync off.
     */
    public static final void onTipActionClicked(OrganizerBlockedActivity activity, View view) {
        if (activity.tipContainer != null) {
            activity.tipContainer.setVisibility(View.GONE);
        }
        BlockedPackages.setAutoSync(false);
    }

    /**
     * onCreate posts this once, and only while the auto-sync preference is true. It turns that
     * preference off at once, so later launches no longer schedule it. The stub below can be
     * inflated only a single time. One second after the tip appears, the status bar is collapsed.
     */
    public static final void showTip(final OrganizerBlockedActivity activity) {
        if (!activity.isFinishing()) {
            StatusBarHelper.Companion.create(activity).addColorOverlay(ContextColors.getColor(activity, R.color.notification_block_list_tip_statue_bg));

            BlockedPackages.setAutoSync(false);
            activity.tipContainer = activity.findViewById(R.id.notification_block_tip_container);
            if (activity.tipContainer != null) {
                activity.tipContainer.setVisibility(View.VISIBLE);
            }
            if (activity.tipContainer != null) {
                activity.tipContainer.setBackgroundColor(ContextColors.getColor(activity, R.color.notification_block_list_tip_bg));
            }

            final View tipArea = activity.findViewById(R.id.block_list_menu);
            if (activity.tipContainer != null) {
                activity.tipContainer.setOnTouchListener((v, event) -> isTouchOutside(activity, tipArea, v, event));
            }

            final ViewStub tipView = (ViewStub) activity.findViewById(R.id.block_list_tip_view);
            tipView.inflate().setOnTouchListener(OrganizerBlockedActivity::consumeTouch);

            ((TextView) activity.findViewById(R.id.notification_block_list_tip_action)).setOnClickListener((view) -> onTipActionClicked(activity, view));

            activity.handler.postDelayed(() -> collapseStatusBar(activity), 1000L);
        }
    }

    /**
     * Looks up a system service and calls a no-argument method on it by reflection. Any failure is
     * printed and skipped, so the provider call for the bar URI below still runs.
     */
    public static final void collapseStatusBar(OrganizerBlockedActivity activity) {
        try {
            Object service = activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method collapse = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            collapse.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = CleanApplication.appContext;
        Uri uri = NotificationOrganizerBarProvider.refresher.buildBarUri(context);
        Preconditions.checkNotNull(uri);
        DimenUtils.callProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
    }

    /**
     * Runs on the main thread. An empty result clears the adapter and hides the header. If the
     * adapter already holds the same number of rows with equal timestamps in the same order, the
     * method returns without rebuilding, which keeps the current checks. For example, [10, 20]
     * against [10, 20] is skipped, while [10, 30] rebuilds.
     */
    public static final void updateList(ArrayList<NotificationInfo> newList, OrganizerBlockedActivity activity) {
        if (newList.isEmpty()) {
            activity.getAdapter().updateItems(null, false);
            activity.updateHeader(0, false);
            activity.refreshEmptyState();
        } else {
            final ArrayList<NotificationInfo> infos = new ArrayList<>();
            infos.addAll(newList);
            if (activity.getAdapter().getItemCount() == infos.size()) {
                boolean same = true;
                for (int i = 0, n = infos.size(); i < n; i++) {
                    if (!(activity.getAdapter().getItem(i) instanceof OrganizerItemAdapter) ||
                            ((OrganizerItemAdapter) activity.getAdapter().getItem(i)).item.timestamp != infos.get(i).timestamp) {
                        same = false;
                        break;
                    }
                }
                if (same) {return;}
            }
            final ArrayList<BaseItem<?>> adapters = new ArrayList<>();
            final ArrayList<Long> values = new ArrayList<>();

            final KeyValueStore prefs = KeyValueStore.factory.get(activity.prefsName);
            CharSequence string = prefs.getString(activity.prefsKey, "");
            if (string == null) {string = "";}
            // Split like Kotlin's CharSequence.split, which keeps trailing empty parts
            final Matcher matcher = Pattern.compile(activity.splitPattern).matcher(string);
            Collection<String> parts;
            // With no separator present, the whole text is one part. An empty saved value gives
            // one empty part, which fails parseLong below and is skipped. For instance, "5" plus
            // the separator plus "9" yields the parts "5" and "9".
            if (!matcher.find()) {
                parts = DimenUtils.listOf(string.toString());
            } else {
                final ArrayList<String> pieces = new ArrayList<>(10);
                int start = 0;
                do {
                    pieces.add(string.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(string.subSequence(start, string.length()).toString());
                parts = pieces;
            }
            // Each part is parsed on its own, so one unreadable entry is dropped without losing
            // the rest.
            for (String timeStr : parts.toArray(new String[0])) {
                try {values.add(Long.parseLong(timeStr));} catch (Exception e) {e.printStackTrace();}
            }
            boolean allChecked = true;
            for (NotificationInfo info : infos) {
                final boolean saved = values.contains(info.timestamp);

                // Rows saved as unchecked come back unchecked. Every other row, including any
                // notification not seen before, starts checked.
                final boolean check = !saved;
                if (allChecked && !check) {allChecked = false;}

                final OrganizerItemAdapter item = new OrganizerItemAdapter(info, check);
                item.checkedListener = activity.itemCheckedListener;
                adapters.add(item);
            }
            activity.updateHeader(infos.size(), allChecked);
            activity.getAdapter().updateItems(adapters, false);
            activity.refreshEmptyState();
        }
    }

    /**
     * Stores the timestamps of unchecked rows, not checked ones, so rows added since the last save
     * appear checked after a reload. With every row checked, an empty string is stored.
     */
    public static final void saveUnselected(OrganizerBlockedActivity activity) {
        final ArrayList<Long> values = new ArrayList<>();
        for (int i = 0, n = activity.getAdapter().getItemCount(); i < n; i++) {
            final BaseItem<?> item = activity.getAdapter().getItem(i);
            if (item instanceof OrganizerItemAdapter) {
                final OrganizerItemAdapter adapter = (OrganizerItemAdapter) item;
                if (!adapter.checked) {
                    values.add(adapter.item.timestamp);
                }
            }
        }

        final KeyValueStore prefs = KeyValueStore.factory.get(activity.prefsName);
        prefs.putString(activity.prefsKey, TextUtils.join(activity.splitPattern, values));
    }

    /**
     * Returns at once on an empty adapter. Otherwise it disables the button and sets cleaning, so
     * the observer ignores the provider changes this delete causes. With all rows checked, the
     * whole table is deleted instead of listing each timestamp. With nothing checked, deleteItems
     * returns without deleting, and the done page still follows.
     */
    public static final void onCleanClicked(final OrganizerBlockedActivity activity, View view) {
        if (activity.getAdapter().isEmpty()) {return;}
        activity.cleanButton.setClickable(false);
        activity.cleaning = true;

        final ArrayList<Integer> selected = new ArrayList<>();
        final ArrayList<Long> values = new ArrayList<>();
        int totalCount = 0;
        for (int i = 0, n = activity.getAdapter().getItemCount(); i < n; i++) {
            final BaseItem<?> item = activity.getAdapter().getItem(i);
            if (item instanceof OrganizerItemAdapter) {
                totalCount++;
                final OrganizerItemAdapter adapter = (OrganizerItemAdapter) item;
                if (adapter.checked) {
                    selected.add(i);
                    values.add(adapter.item.timestamp);
                }
            }
        }
        if (selected.size() == totalCount) {
            activity.deleteItems(true, new ArrayList<>());
            activity.contentTextView.setText(CleanApplication.appContext.getString(R.string.notification_block_header_view_total, 0));
            // The listener is detached and not reattached here, and the activity finishes shortly
            // after through showDonePage.
            activity.selectAllCheckBox.setOnCheckedChangeListener(null);
            activity.selectAllCheckBox.setChecked(false);
        } else {
            activity.deleteItems(false, values);
            activity.updateHeader(totalCount - selected.size(), false);
        }

        final ItemAdapter<BaseItem<?>> itemAdapter = activity.getAdapter();
        final Payload payload = Payload.REM_SUB_ITEM;
        if (!selected.isEmpty()) {
            if (selected.size() > 1) {
                Collections.sort(selected, new ItemComparator(itemAdapter));
            }
            // Remove the selected positions, notifying each run of adjacent positions as one range
            int expected = selected.get(0);
            // Held true only while the batch of removals below runs, and reset straight after.
            itemAdapter.multiRemove = true;
            final Iterator<Integer> iterator = selected.iterator();
            int rangeCount = 0;
            int rangeStart = 0;
            while (iterator.hasNext()) {
                final Integer position = iterator.next();
                if (expected - rangeCount == position) {
                    rangeCount++;
                    rangeStart = position;
                } else {
                    if (rangeCount > 0) {
                        itemAdapter.notifyRangeRemoved(rangeStart, rangeCount, payload);
                    }
                    expected = position;
                    rangeStart = expected;
                    rangeCount = 1;
                }
                itemAdapter.removeItemAt(position);
            }
            itemAdapter.multiRemove = false;
            if (rangeCount > 0) {
                itemAdapter.notifyRangeRemoved(rangeStart, rangeCount, payload);
            }
        }
        // 400 ms, giving the removal animations time before the activity is replaced.
        activity.handler.postDelayed(() -> showDonePage(activity), activity.delayMillis * 2);

        final KeyValueStore prefs = KeyValueStore.factory.get(activity.prefsName);
        // Clears the saved unchecked set after a clean.
        prefs.putString(activity.prefsKey, "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(selected.size());
        TaskPool.shutdown();
    }

    /**
     * The first Back press only hides a visible tip and turns auto sync off. Otherwise the press
     * goes to the dispatcher.
     */
    @Override
    public void onBackPressed() {
        if (tipContainer != null && tipContainer.getVisibility() == View.VISIBLE) {
            if (tipContainer != null) {
                tipContainer.setVisibility(View.GONE);
            }
            BlockedPackages.setAutoSync(false);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The views must be bound before updateHeader, which hides the header at first. The adapter
     * must exist before it is attached and before the observer is registered, since the observer's
     * reload ends in getAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));

        final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findViewCached(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        emptyLayout = (RelativeLayout) findViewCached(R.id.notification_block_empty);
        cleanButton = (Button) findViewCached(R.id.cleanButton);
        clearButtonBackground = (AppCompatImageView) findViewCached(R.id.clear_button_background);
        headerView = (RelativeLayout) findViewCached(R.id.header_view);
        contentTextView = (RobotoMediumTextView) findViewCached(R.id.organizer_list_content_text_view);
        selectAllCheckBox = (CheckBox) findViewCached(R.id.organizer_list_check_box);
        updateHeader(0, false);

        adArea = findViewById(R.id.ad_area);
        adContainer = (ViewGroup) findViewById(R.id.ad_container);

        ((AppBarLayout) findViewCached(R.id.appbar)).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarElevation(this, appBarLayout, verticalOffset));
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        adapter = new ItemAdapter<>(null, new BlockedItemListener());
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(getAdapter());
        ((RecyclerView) findViewCached(R.id.recyclerView)).setHasFixedSize(true);

        // Enables long-press dragging and swiping. A swipe reaches
        // BlockedItemListener.onItemSwipe.
        final ItemAdapter<BaseItem<?>> dragAdapter = getAdapter();
        dragAdapter.initItemTouchHelper();
        dragAdapter.getItemTouchHelperCallback().setLongPressDragEnabled(true);
        final ItemAdapter<BaseItem<?>> swipeAdapter = getAdapter();
        swipeAdapter.initItemTouchHelper();
        swipeAdapter.getItemTouchHelperCallback().setSwipeEnabled(true);

        final ItemAdapter<BaseItem<?>> animatedAdapter = getAdapter();
        if (!animatedAdapter.isAnimationOnForwardScrollingEnabled()) {
            animatedAdapter.setScrollAnimation(true);
        }
        // Whatever the block above set, scroll animation ends up off.
        getAdapter().setScrollAnimation(false);

        // Add, remove, move and change animations all take delayMillis, 200 ms.
        final SwipeItemAnimator animator = new SwipeItemAnimator();
        animator.setAddDuration(delayMillis);
        animator.setRemoveDuration(delayMillis);
        animator.setMoveDuration(delayMillis);
        animator.setChangeDuration(delayMillis);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setItemAnimator(animator);

        cleanButton.setOnClickListener(view -> onCleanClicked(this, view));
        getContentResolver().registerContentObserver(BlockedNotificationProvider.URI_FACTORY.getItemUri(this), true, blockedObserver);
        // The preference defaults to true, so the tip is scheduled on the first launch until
        // showTip turns it off.
        if (BlockedPackages.prefs.getBoolean(BlockedPackages.KEY_AUTO_SYNC, true)) {
            handler.postDelayed(() -> showTip(this), 500L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (BuilderDecoder.decode(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.notification_setting:
                final Intent intent = new Intent(this, OrganizerSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume clears this flag only on its success path.
        BlockedPackages.prefs.putBoolean(BlockedPackages.KEY_PAUSED, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while listener access is granted and the block list is enabled.
        // Otherwise it opens the guide and finishes, leaving the paused flag set.
        if (NotificationOrganizerHelper.isListenerEnabled(this) && BlockedPackages.isEnabled()) {
            ThreadPools.ioExecutor.execute(() -> loadList(OrganizerBlockedActivity.this));
            BlockedPackages.prefs.putBoolean(BlockedPackages.KEY_PAUSED, false);
            return;
        }
        // Listener access or the block list is off: go to the guide page
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Intent intent = new Intent(this, OrganizerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(blockedObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. A true boolean extra triggers one broadcast.
        if (intent == null) {return;}
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            this.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    // Looks a view up once and caches it by id
    public View findViewCached(int id) {
        final Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    public final ItemAdapter<BaseItem<?>> getAdapter() {
        return adapter;
    }

    /**
     * Shows the empty layout when the adapter has no items. The clean button is clickable and gets
     * the active style only when at least one row is checked. For example, three rows that are all
     * unchecked leave it disabled and grey-styled.
     */
    public final void refreshEmptyState() {
        emptyLayout.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        boolean checked = false;
        for (int i = 0, n = getAdapter().getItemCount(); i < n; i++) {
            final BaseItem<?> item = getAdapter().getItem(i);
            if (item instanceof OrganizerItemAdapter) {
                if (((OrganizerItemAdapter) item).checked) {checked = true;}
            }
        }
        cleanButton.setClickable(checked);
        if (checked) {
            cleanButton.setBackgroundResource(R.drawable.button_custom);
            clearButtonBackground.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
            clearButtonBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Receives row taps and swipes from the adapter's touch helper.
     */
    public final class BlockedItemListener implements ItemAdapter.ItemClickListener, ItemAdapter.ItemSwipeDragListener {

        /**
         * Runs on the IO executor. It deletes the single row whose timestamp is passed as the
         * selection argument. The cast relies on onItemSwipe having checked the item type.
         */
        public void deleteFromProvider(BaseItem<?> item, OrganizerBlockedActivity activity) {
            final int count = activity.getContentResolver()
                    .delete(BlockedNotificationProvider.URI_FACTORY.getItemUri(activity), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(((OrganizerItemAdapter) item).item.timestamp)});
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
        }

        @Override
        public boolean onItemClick(View view, int position) {
            final String tag = logTag;
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            if (position < 0 || position >= getAdapter().getItemCount()) {return false;}
            final BaseItem<?> item = getAdapter().getItem(position);
            if (!(item instanceof OrganizerItemAdapter)) {return false;}

            final NotificationInfo notificationInfo = ((OrganizerItemAdapter) item).item;

            if (notificationInfo.contentIntent != null) try {
                notificationInfo.contentIntent.send();
                return false;
            } catch (PendingIntent.CanceledException ignored) {
            }

            launchPackage(OrganizerBlockedActivity.this, notificationInfo.packageName);
            return false;
        }

        @Override
        public void onItemSwipe(int position, int direction) {
            final String tag = logTag;
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            if (position < 0 || position >= getAdapter().getItemCount()) {return;}
            final BaseItem<?> item = getAdapter().getItem(position);
            final BaseItem<?> listItem = item instanceof OrganizerItemAdapter ? (BaseItem<?>) item : null;
            if (listItem == null) {return;}

            getAdapter().removeItem(position);
            emptyLayout.setVisibility(getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
            refreshEmptyState();
            saveUnselected(OrganizerBlockedActivity.this);

            ThreadPools.ioExecutor.execute(() -> deleteFromProvider(listItem, OrganizerBlockedActivity.this));
        }

        @Override
        public void onActionStateChanged(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Skipped once the activity is finishing. Otherwise it launches the done page and finishes
     * this screen.
     */
    public static final void showDonePage(final OrganizerBlockedActivity activity) {
        if (activity.isFinishing()) {return;}
        final DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setSubtitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }
}
