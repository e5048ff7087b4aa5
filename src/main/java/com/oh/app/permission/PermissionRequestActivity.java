/*
 * Shows a list of permission types, each with an icon, title and description, and lets the user
 * grant them one at a time or all in a row. onCreate builds the rows and wires the bottom button.
 * onResume rereads each type's status from StorageTypes, redraws the rows, counts the dangerous
 * types still denied and closes the screen once none remain. The bottom button asks for the denied
 * types through an iterator handed to PermissionStepHandler; requestNextPermission takes the next
 * type from such an iterator. A row's own button asks for just its type and relaunches this
 * activity when a result comes back.
 */
package com.oh.app.permission;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.PermissionStepHandler;
import nc.renaelcrepus.appmanager.PermissionTypeList;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RomDetector;
import nc.renaelcrepus.appmanager.ScanTarget;
import nc.renaelcrepus.appmanager.StorageTypes;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

public final class PermissionRequestActivity extends DialogActivity {

    /**
     * Rows shown on screen. onCreate replaces this empty list, and onResume reads each entry's
     * source and writes its category.
     */
    public ArrayList<ScanTarget> permissionItems = HashUtils.newArrayList();
    /**
     * Container that the rows are inflated into. It is set once in onCreate, then cleared and
     * refilled on every onResume.
     */
    public ViewGroup permissionContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setStatusBarColor(ContextColors.getColor(this, R.color.secondary_orange));
        View permissionContainerView = findViewById(R.id.ll_permissions);
        // Fails fast if the layout has no container, before the cast on the next line can hide the
        // problem.
        Preconditions.checkExpressionNotNull(permissionContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionContainer = (ViewGroup) permissionContainerView;
        BottomButtonLayout buttonLayout = findViewById(R.id.btn_request_permission);
        buttonLayout.getFlashButton().setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buttonLayout.setPositive(true);
        buttonLayout.getFlashButton().startAnimation();
        // This button chains requests for every denied dangerous type, unlike the per-row buttons,
        // which each ask for one.
        buttonLayout.getFlashButton().setOnClickListener(v -> requestMissingPermissions(this, v));
        // Every row starts as DENIED, but onResume overwrites each category with the real status
        // before the rows are drawn. The order here sets the display order and decides which entry
        // sits at index 1 (SYSTEM_ALERT_WINDOW) for the removal below.
        permissionItems = DimenUtils.arrayListOf(
                new ScanTarget(
                        StorageTypes.StorageType.BACKGROUND_START_ACTIVITY,
                        R.drawable.svg_permission_request_background_start_activity,
                        getResources().getString(R.string.permission_request_background_start_activity_title),
                        getResources().getString(R.string.permission_request_background_start_activity_desc),
                        StorageTypes.JunkCategory.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                ,
                new ScanTarget(
                        StorageTypes.StorageType.SYSTEM_ALERT_WINDOW,
                        R.drawable.svg_permission_request_system_alert_window,
                        getResources().getString(R.string.permission_request_system_alert_window_title),
                        getResources().getString(R.string.permission_request_system_alert_window_desc),
                        StorageTypes.JunkCategory.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                ,
                new ScanTarget(
                        StorageTypes.StorageType.USAGE_ACCESS,
                        R.drawable.svg_permission_request_usage_access,
                        getResources().getString(R.string.permission_request_usage_access_title),
                        getResources().getString(R.string.permission_request_usage_access_desc),
                        StorageTypes.JunkCategory.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                ,
                new ScanTarget(
                        StorageTypes.StorageType.NOTIFICATION_ACCESS,
                        R.drawable.svg_permission_request_access_notifications,
                        getResources().getString(R.string.permission_request_access_notifications_title),
                        getResources().getString(R.string.permission_request_access_notifications_desc),
                        StorageTypes.JunkCategory.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                ,
                new ScanTarget(
                        StorageTypes.StorageType.POST_NOTIFICATION,
                        R.drawable.svg_permission_request_post_notification,
                        getResources().getString(R.string.permission_request_post_notification_title),
                        getResources().getString(R.string.permission_request_post_notification_desc),
                        StorageTypes.JunkCategory.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
        // On matching MIUI builds the second permission type is left out
        if (RomDetector.INSTANCE.isMiui() && RomDetector.INSTANCE.getBrand() != null
                && StringUtils.startsWith(RomDetector.INSTANCE.getBrand(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            // The shared dangerous-type list is changed in place, so the loops in onResume and
            // requestMissingPermissions no longer see that entry.
            PermissionTypeList.getPermissionDangerousTypes().remove(1);
            permissionItems.remove(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Refreshes StorageTypes before any status below is read.
        StorageTypes.INSTANCE.refresh();
        permissionItems.forEach(item -> {
            // Writes each type's current status into its row; the checkmark test below reads that
            // category.
            item.setCategory(StorageTypes.getStatus(StorageTypes.INSTANCE, this, item.source, null, 4));
        });
        // Clearing first keeps rows from piling up, since each resume would otherwise append a
        // second copy of every row.
        permissionContainer.removeAllViews();
        permissionItems.forEach(permissionItem -> {
            // With a null parent, the row's root layout attributes are not applied. The row simply
            // takes the container's default layout params when it is added.
            View view = getLayoutInflater().inflate(R.layout.item_permission_request, null);
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(permissionItem.priority);
            ((TextView) view.findViewById(R.id.tvPermissionTitle)).setText(permissionItem.path);
            ((TextView) view.findViewById(R.id.tvPermissionDesc)).setText(permissionItem.label);

            final View button = view.findViewById(R.id.btnRequestPermission);
            button.setOnClickListener(v -> requestPermissionItem(permissionItem, this, v));
            // GRANTED and NOT_REQUIRED both count as done: the checkmark shows and the request
            // button hides. DENIED or any other status shows the button instead.
            final boolean isChecked = DimenUtils.contains(
                    new StorageTypes.JunkCategory[] { StorageTypes.JunkCategory.GRANTED, StorageTypes.JunkCategory.NOT_REQUIRED },
                    permissionItem.category
            );

            view.findViewById(R.id.ivPermissionChecked).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            button.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            permissionContainer.addView(view);
        });
        // The count comes from the shared dangerous-type list, not from permissionItems. A type
        // counts only when its status is exactly DENIED.
        final List<StorageTypes.StorageType> missingPermissions = new ArrayList<>();
        for (Object type : PermissionTypeList.permissionDangerousTypes) {
            if (StorageTypes.getStatus(StorageTypes.INSTANCE, this, (StorageTypes.StorageType) type, null, 4)
                    == StorageTypes.JunkCategory.DENIED) {
                missingPermissions.add((StorageTypes.StorageType) type);
            }
        }
        ((TextView) findViewById(R.id.tv_permission_count))
                .setText(String.valueOf(missingPermissions.size()));
        // When nothing is denied, the screen shows a toast and finishes. For example, returning
        // here after the last grant in the chain closes the activity.
        if (missingPermissions.isEmpty()) {
            Toast.makeText(
                    this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Toast.LENGTH_SHORT
            ).show();
            finish();
        }
    }

    /**
     * Collects the denied types in list order, then requests only the first. The same iterator,
     * now past that first type, goes to PermissionStepHandler with the activity. With no denied
     * types, hasNext is false and nothing is requested.
     */
    public static final void requestMissingPermissions(PermissionRequestActivity it, View view) {
        Preconditions.checkParameterNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<StorageTypes.StorageType> missingPermissions = new ArrayList<>();
        for (Object item : PermissionTypeList.permissionDangerousTypes) {
            StorageTypes.StorageType permissionType = (StorageTypes.StorageType) item;
            StorageTypes wc = StorageTypes.INSTANCE;
            Preconditions.checkExpressionNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StorageTypes.getStatus(wc, it, permissionType, null, 4) == StorageTypes.JunkCategory.DENIED) {
                missingPermissions.add(permissionType);
            }
        }
        Iterator<StorageTypes.StorageType> permissionIterator = missingPermissions.iterator();
        Preconditions.checkExpressionNotNull(permissionIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (permissionIterator.hasNext()) {
            StorageTypes.StorageType permissionType = permissionIterator.next();
            StorageTypes.INSTANCE.requestPermission(it, permissionType, new PermissionStepHandler(permissionIterator, it));
        }
    }

    /**
     * The caller must make sure iter still has an element, since next() throws
     * NoSuchElementException on an exhausted iterator. Each call asks for one type and passes the
     * same iterator on, so successive calls move forward through what remains.
     */
    public static final void requestNextPermission(
            PermissionRequestActivity permissionRequestActivity,
            Iterator<StorageTypes.StorageType> iter
    ) {
        StorageTypes.StorageType permissionType = iter.next();
        StorageTypes.INSTANCE.requestPermission(permissionRequestActivity, permissionType, new PermissionStepHandler(iter, permissionRequestActivity));
    }

    /**
     * Asks for a single row's type. Whatever result the listener receives, the activity is
     * relaunched, and onResume then redraws that row with its new status.
     */
    public static final void requestPermissionItem(
        ScanTarget item, PermissionRequestActivity context,
        View view) {
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The event name is the row's tag joined with a fixed suffix, so each row logs its own
        // event.
        EventTracker.log(Preconditions.concat(item.tag, StringDecoder.decode(new byte[]{}, new byte[]{})));
        StorageTypes.StorageType type = item.source;
        StorageTypes.Listener listener = new StorageTypes.Listener() {
            @Override
            public void onResult(StorageTypes.StorageType type) {
                Preconditions.checkParameterNotNull(
                        type, StringDecoder.decode(new byte[]{}, new byte[]{})
                );
                // The outcome is not checked beyond the null test: the screen is relaunched
                // whether or not the permission was granted.
                PermissionRequestActivity.relaunchSelf(context);
            }
        };
        StorageTypes.INSTANCE.requestPermission(context, type, listener);
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already on the task's stack is reused and
     * anything above it is cleared. That instance gets onNewIntent instead of a second copy being
     * created.
     */
    public static final void relaunchSelf(PermissionRequestActivity permissionRequestActivity) {
        Intent intent = new Intent(permissionRequestActivity, PermissionRequestActivity.class);
        intent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        permissionRequestActivity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. super is still called afterwards for this item
        // and for every other one.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
