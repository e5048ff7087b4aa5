/*
 * Shows installed apps, each with a toggle that decides whether the notification organizer blocks
 * that app's notifications. onCreate builds one AppItem per labelled package from AppCache and
 * marks it unblocked unless BlockedPackages already lists it. It then sorts the items with
 * ItemComparator and hands them to SettingAdapter, which adds a header row in front. Tapping a row
 * flips the item's flag, redraws the row and writes the change back through BlockedPackages.
 * onResume sends the user to OrganizerGuideActivity and closes this screen whenever the
 * notification listener or the blocking feature is off.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.NotificationOrganizerHelper;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OrganizerSettingActivity extends DialogActivity {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Base type for list rows, where getViewType gives the RecyclerView view type (0 for the
     * header, 1 for an app row) that the adapter uses both to pick a layout and to skip binding.
     */
    public abstract static class Item {
        public abstract int getViewType();
        
    }
    
    public static final class HeaderItem extends Item {
        @Override
        public int getViewType() {
            return 0;
        }
    }
    
    /**
     * Mutable model for one app row, and toggleBlock flips unblocked in place, so rebinding a
     * recycled row to the same item shows the current state.
     */
    public static final class AppItem extends Item {
        public String packageName;
        public String appName;
        public boolean unblocked;
        
        /**
         * Names start empty rather than null, and onCreate overwrites both before the item is
         * shown.
         */
        public AppItem() {
            packageName = "";
            appName = "";
        }

        public final String getAppName() {
            return appName;
        }

        public final boolean isUnblocked() {
            return unblocked;
        }
        
        @Override
        public int getViewType() {
            return 1;
        }
    }
    
    /**
     * Holds the four child views of an app row so that binding does not repeat the findViewById
     * lookups.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        
        public TextView nameView;
        
        public TextView blockText;
        
        public AppCompatImageView stateIcon;
        
        public AppViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.app_icon_image);
            nameView = (TextView) view.findViewById(R.id.app_name_text);
            blockText = (TextView) view.findViewById(R.id.app_block_text);
            stateIcon = (AppCompatImageView) view.findViewById(R.id.block_state_view);
        }
    }
    
    public static final class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index 0 always holds the header and app items follow in the order passed in, so callers
         * must sort before constructing the adapter.
         */
        public final List<Item> items = new ArrayList<>();

        /**
         * Example: three sorted apps give four items, with the header at position 0 and the apps
         * at positions 1 to 3.
         */
        public SettingAdapter(List<? extends Item> list) {
            this.items.add(new HeaderItem());
            this.items.addAll(list);
        }

        @Override
        public int getItemViewType(int position) {
            return this.items.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
                return new HeaderViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_notification_setting_app, parent, false);
                return new OrganizerSettingActivity.AppViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // A header row has no data to bind, so returning here leaves the inflated header
            // layout as it is.
            if (this.items.get(position).getViewType() == 0) {
                return;
            }

            final OrganizerSettingActivity.AppViewHolder holder = (OrganizerSettingActivity.AppViewHolder) viewHolder;
            final OrganizerSettingActivity.AppItem appItem = (OrganizerSettingActivity.AppItem) this.items.get(position);
            holder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(appItem.packageName));
            holder.nameView.setText(appItem.appName);
            // The label text and the state icon both follow appItem.unblocked, and toggleBlock
            // repeats the same two choices, so any change here must be made in both places.
            holder.blockText.setText(appItem.unblocked
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appItem.unblocked) {
                holder.stateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                holder.stateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }
            // The listener captures this item and holder, and each rebind replaces it, so a
            // recycled holder never toggles the item it showed before.
            holder.itemView.setOnClickListener(view -> toggleBlock(appItem, holder, view));
        }
        
        /**
         * Flips the flag, redraws the row, then persists the change. A blocked app (unblocked
         * false) becomes unblocked and is removed from BlockedPackages, and a second tap adds it
         * back.
         */
        public static final void toggleBlock(AppItem appItem, AppViewHolder holder, View view) {
            // The compound assignment inverts the field and stores the new value in the local, so
            // the text chosen below reflects the state after the flip.
            boolean unblocked = appItem.unblocked ^= true;
            holder.blockText.setText(unblocked
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appItem.unblocked) {
                holder.stateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                holder.stateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }

            if (appItem.unblocked) {
                BlockedPackages.removePackage(appItem.packageName);
            } else {
                BlockedPackages.addPackage(appItem.packageName);
            }
        }
        

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View view) {
                super(view);
            }
        }
    }
    
    public OrganizerSettingActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_organizer_setting);
        Toolbar toolbar = (Toolbar) this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.toolbar);
        this.setToolbar(toolbar);
        // The status bar is made transparent here, so the main view below is padded by the status
        // bar height to keep the list from drawing under it.
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ViewGroup mainView = (ViewGroup) this.findViewById(R.id.main_view);

        mainView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        // A one-time snapshot that only sets each item's starting state. Later toggles change
        // BlockedPackages but not this list.
        ArrayList blockedPackages = new ArrayList<>();
        blockedPackages.addAll(BlockedPackages.getPackages());
        ArrayList<Item> appItems = new ArrayList<>();
        for (String packageName : AppCache.INSTANCE.getPackageNames()) {
            // This app's own package is left out of the list.
            if (TextUtils.equals(packageName, this.getPackageName())) {
                continue;
            }

            String label = AppCache.INSTANCE.getLabelForPackage(packageName);
            // Packages with a null or empty label are dropped, since a row identifies its app only
            // by name and icon.
            if (label == null || label.length() == 0) {
                continue;
            }

            AppItem appItem = new AppItem();
            appItem.appName = label;
            appItem.packageName = packageName;
            // Example: if BlockedPackages holds only package X, then X's item starts with
            // unblocked false and every other listed app starts unblocked.
            appItem.unblocked = !blockedPackages.contains(packageName);
            appItems.add(appItem);
        }

        // Sorting runs before the adapter inserts its header, so the comparator only ever sees
        // AppItem instances.
        Collections.sort(appItems, new ItemComparator());
        SettingAdapter adapter = new SettingAdapter(appItems);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.notification_setting_recyclerview);
        // Orientation 1 is vertical, and reverseLayout is off.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button closes the screen, but the superclass still handles every item and
        // supplies the return value.
        if (HashUtils.resolveItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so turning off notification access or the feature while
        // away sends the user to the guide instead of this list.
        if (!NotificationOrganizerHelper.isListenerEnabled(this) || !BlockedPackages.isEnabled()) {
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a guide instance already in the task instead of
            // stacking a new one, and finish then removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }
}
