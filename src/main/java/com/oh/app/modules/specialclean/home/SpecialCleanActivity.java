/*
 * Scans one app's storage for junk through a JunkCleanTask, sorts each entry it finds into a list
 * of sections shown in a RecyclerView, and deletes the checked junk when the bottom button is
 * pressed. onCreate reads the integer mode extra (1, 2, or anything else for the default branch),
 * which picks the titles, the sections and the scan type. It builds the item list and starts the
 * scan once the permission check passes. The scan callback puts entries into junkGroup or the
 * media sections and keeps totalSize and the size labels current. startClean records sizes in a
 * KeyValueStore, animates the junk group out, opens the done page and deletes files on a separate
 * thread. onResume drops entries queued in JunkInfoCache.pendingJunkList, and onDestroy cancels
 * the task and hands its pending callback to the clean service.
 */
package com.oh.app.modules.specialclean.home;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.AppCleanCallback;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ChangeCallback;
import nc.renaelcrepus.appmanager.CheckableItem;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CleanCallbackProxy;
import nc.renaelcrepus.appmanager.CleanCallbackWrapper;
import nc.renaelcrepus.appmanager.CleanHomeItem;
import nc.renaelcrepus.appmanager.CleanResult;
import nc.renaelcrepus.appmanager.CleanTaskHolder;
import nc.renaelcrepus.appmanager.CleanerServiceConnection;
import nc.renaelcrepus.appmanager.CollectionHelper;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.FadeItemAnimator;
import nc.renaelcrepus.appmanager.FileDeleter;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.CleanServiceApi;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCategoryItem;
import nc.renaelcrepus.appmanager.JunkCategoryListener;
import nc.renaelcrepus.appmanager.JunkCleanTask;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SpecialCleanItem;
import nc.renaelcrepus.appmanager.SpecialCleanItemAdapter;
import nc.renaelcrepus.appmanager.SpecialCleanNavigator;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringLookup;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ViewAnimator;

/**
 * List state lives in plain fields shared by the lifecycle methods, the scan callback and the
 * clean flow, with no locking. The scan task is given a main-looper Handler.
 */
public final class SpecialCleanActivity extends DialogActivity {
    
    /**
     * Built with a main-looper Handler; onDestroy sets its cancelled flag and clears that
     * handler's queue, so no queued scan results reach a destroyed activity.
     */
    public final JunkCleanTask cleaner = new JunkCleanTask(new Handler(Looper.getMainLooper()));
    
    /**
     * The same list instance is handed to the adapter and refreshed with updateItems after each
     * change. The junk group is added first, the fixed sections follow, and per-app sections are
     * inserted during the scan.
     */
    public final ArrayList<BaseItem<?>> items = HashUtils.createItems();
    
    /**
     * The only group startClean reads when choosing what to delete; its selected size also drives
     * the bottom button's state and label.
     */
    public CleanHomeItem junkGroup;
    
    public Toolbar toolbar;
    
    public TextView sizeLabel;

    public TextView sizeUnitLabel;

    public BottomButtonLayout bottomButtons;

    public RecyclerView recyclerView;
    
    /**
     * Set per mode in onCreate, then passed to every section constructor and used as the prefix of
     * the log tags.
     */
    public String sourceTag = "";
    
    /**
     * This and the other four section fields stay null in mode 2, because onCreate only builds
     * them for other modes; every later use checks for null first.
     */
    public SpecialCleanItem imageSection;

    public SpecialCleanItem emojiSection;

    public SpecialCleanItem audioSection;

    /**
     * Unlike its sibling fields, this is a SpecialCleanItemAdapter, so it is filled through
     * addJunkInfo and has its editing flag cleared when the scan ends.
     */
    public SpecialCleanItemAdapter videoSection;

    public SpecialCleanItem saveFileSection;
    
    /**
     * 1 and 2 select their own branches; any other value falls to the default branches of each
     * switch.
     */
    public int mode;
    
    /**
     * Grows entry by entry in onJunkFound while scanning; recalculateTotal rebuilds it from the
     * items after removals or a clean.
     */
    public long totalSize;
    
    public ItemAdapter<BaseItem<?>> adapter;
    
    /**
     * Created on the thread that runs the field initializers, which for an activity is the main
     * thread; it schedules the delayed animation and done-page steps after a clean.
     */
    public final Handler handler = new Handler();
    
    /**
     * True from startScan until onFinished; the touch listener on touch_view returns it, so
     * touches there are consumed while a scan runs.
     */
    public boolean scanning;
    
    /**
     * Intent extra key for the mode, read with a default of 1.
     */
    public static final String MODE_EXTRA;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        MODE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_home);

        final Intent intent = getIntent();
        // With no intent or no extra, mode is 1, so those launches get the mode 1 titles and scan
        // type.
        mode = intent == null ? 1 : intent.getIntExtra(MODE_EXTRA, 1);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(ContextColors.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();

        // The status bar was made transparent above, so bg_view is padded by its height to keep
        // the content below it.
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.bg_view).setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        
        toolbar = (Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.toolbar);
        setSupportActionBar(toolbar);
        
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        AppCompatImageView logoView = findViewById(R.id.logo_image_view);
        TextView tipView = findViewById(R.id.tip_label);
        
        // Java matches cases regardless of their order, so the default block handles every mode
        // other than 1 and 2; case 2 is last and needs no break.
        switch(mode){
            
            default:{
                sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolbar.setTitle(getString(R.string.wx_clean_main_toolbar_title));
                tipView.setText(getString(R.string.wx_clean_main_clean_tip));
                logoView.setImageResource(R.drawable.svg_special_clean_wx_logo);
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String from = "";
                // A null extra is treated as "", so the comparison never sees null; only when it
                // matches is the second extra read.
                if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    String fromExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A missing extra leaves from as "", which then falls through both comparisons
                    // below.
                    if (fromExtra != null) {
                        from = fromExtra;
                    }
                    if (Preconditions.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskPool.shutdown();
                    } else if (Preconditions.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskPool.shutdown();
                    }
                }
                break;
            }
            
            case 1:{
                sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_qq));
                tipView.setText(getString(R.string.special_clean_main_clean_tip_qq));
                logoView.setImageResource(R.drawable.svg_special_clean_qq_logo);
                break;
            }
            
            case 2:{
                sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_short_video));
                tipView.setText(getString(R.string.special_clean_main_clean_tip_short_video));
                logoView.setImageResource(R.drawable.svg_special_clean_short_video);
            }
        }

        View sizeLabel = findViewById(R.id.size_label);
        this.sizeLabel = (TextView) sizeLabel;
        View sizeUnitLabel = findViewById(R.id.size_unit_label);
        this.sizeUnitLabel = (TextView) sizeUnitLabel;

        adapter = new ItemAdapter<>(items);

        // Starts with the default-mode subtitle and is replaced only for modes 1 and 2, matching
        // the title choice above.
        String junkTitle = getString(R.string.wx_clean_safe_clean_subtitle);
        
        switch(mode){
            
            case 1: {
                junkTitle = getString(R.string.qq_clean_safe_clean_subtitle);
                break;
            }
            
            case 2: {
                junkTitle = getString(R.string.short_video_clean_safe_clean_subtitle);
                break;
            }
    
        }
        
        junkGroup = new CleanHomeItem(this, junkTitle);
        // Any change inside the junk group refreshes the list and the button, so the button label
        // always shows the current selected size.
        junkGroup.setListener(new ChangeCallback() {
            @Override
            public void onChanged() {
                adapter.updateItems(items, false);
                updateCleanButton();
            }
        });
        items.add(junkGroup);

        // Mode 2 gets no fixed media sections; its list holds the junk group plus any app sections
        // created during the scan.
        if(mode != 2) {
            videoSection = new SpecialCleanItemAdapter(this, 1, getString(R.string.wx_clean_video_title), toolbar.getTitle().toString(), sourceTag);
            items.add(videoSection);

            imageSection = new SpecialCleanItem(this, 3, getString(R.string.wx_clean_image_title), toolbar.getTitle().toString(), sourceTag);
            items.add(imageSection);

            audioSection = new SpecialCleanItem(this, 2, getString(R.string.wx_clean_audio_title), toolbar.getTitle().toString(), sourceTag);
            items.add(audioSection);

            saveFileSection = new SpecialCleanItem(this, 4, getString(R.string.wx_clean_save_file_title), toolbar.getTitle().toString(), sourceTag);
            items.add(saveFileSection);

            emojiSection = new SpecialCleanItem(this, 5, getString(R.string.wx_clean_emoji_title), toolbar.getTitle().toString(), sourceTag);
            // Only the last fixed section hides its divider line.
            emojiSection.setLineHidden(true); 
            items.add(emojiSection);
        }
        
        adapter.setItems(items);
        
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        
        bottomButtons = findViewById(R.id.bottom_button_layout);
        // From Android M on, a missing permission sends the click to a permission request and
        // returns; startClean then runs from onRequestPermissionsResult instead of here.
        bottomButtons.getFlashButton().setOnClickListener(v -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final int result = ContextColors.checkPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(result != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{}, 0);
                    return;
                }
            }

            startClean();
        });

        // Returning true consumes the touch, so the touch view blocks input exactly while scanning
        // is true.
        findViewById(R.id.touch_view).setOnTouchListener((v, event) -> scanning); 

        // Sets the button from the junk group's selection before any scan result arrives.
        updateCleanButton();
        
        // Below Android M there are no runtime permissions, so the scan starts at once; otherwise
        // it waits for onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextColors.checkPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{}, 0);
        } else {
            startScan();
        }

        TaskPool.log(Preconditions.formatTag(sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final JunkCleanTask task = cleaner;
        // Setting cancelled and clearing the handler stops further scan messages from reaching
        // this activity after it is gone.
        task.cancelled = true;
        task.handler.removeCallbacksAndMessages(null);
        final AppCleanCallback.CleanCallbackStub callback = task.currentCallback;
        // The callback is detached from the task before being forwarded, so the task no longer
        // holds it.
        task.currentCallback = null;
        if(callback != null){
            final CleanCallbackProxy proxy = new CleanCallbackProxy(callback);
            
            // Hand the pending callback to the clean service, binding to it if it is not connected yet
            final CleanServiceApi service = CleanTaskHolder.service;
            // When no service is bound yet, the service is bound with BIND_AUTO_CREATE and the
            // connection wrapper delivers the proxy once connected.
            if(service != null){
                proxy.invoke(service);
            } else {
                final CleanCallbackWrapper wrapper = new CleanCallbackWrapper(proxy);
                Intent serviceIntent = new Intent(CleanApplication.context, CleanService.class);
                CleanApplication.context.bindService(serviceIntent, new CleanerServiceConnection(wrapper), Context.BIND_AUTO_CREATE);
            }
        }
        
        // Each checkable row is asked to release its resources when the screen is destroyed.
        for(BaseItem item : adapter.getCurrentItems()){
            if(item instanceof CheckableItem){
                ((CheckableItem) item).release();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow (android.R.id.home) is handled, by finishing the activity;
        // every item still goes to the superclass.
        switch(HashUtils.decodeId(new byte[]{}, new byte[]{}, item)){
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    } 

    @Override
    public void onResume() {
        super.onResume();

        // The shared list is copied before being cleared, so the loop below works on a stable
        // snapshot; an empty queue returns early and leaves the list untouched.
        final List<AppJunkInfo> removeList = new ArrayList<>(JunkInfoCache.pendingJunkList);
        if(removeList.isEmpty()){
            return;
        }

        JunkInfoCache.pendingJunkList.clear();
        
        // Every section is checked for each entry, and a size is subtracted only when remove finds
        // an equal entry. Example: a section at 300 bytes holding a 100-byte entry drops to 200; a
        // section without it stays at 300. The junk group is not touched here.
        for(AppJunkInfo info : removeList){
            for(BaseItem baseItem : adapter.getCurrentItems()) {
                if (baseItem instanceof SpecialCleanItemAdapter){
                    SpecialCleanItemAdapter item = (SpecialCleanItemAdapter) baseItem;
                    if (item.junkList.remove(info)) {
                        item.totalSize -= info.size;
                    }
                    
                } else if (baseItem instanceof SpecialCleanItem){
                    SpecialCleanItem section = (SpecialCleanItem) baseItem;
                    if (section.junkItems.remove(info)) {
                        section.totalSize -= info.size;
                    }
                }
            }
        }

        adapter.updateItems(items, false);

        // Rebuilds the header total from the updated sections before redrawing the labels.
        recalculateTotal();
        updateSizeText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The step is chosen by permission name alone: a match on the first name starts the scan
        // and returns, a match on the second starts the clean.
        for (String permission : permissions) {
            if(Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startScan();
                return;
            }
            if(Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startClean();
            }
        }
    }

    /**
     * Sums the junk group's total and each section's own totalSize. Example: a junk group at 5 MB
     * and a video section at 2 MB give 7 MB; other item types add nothing.
     */
    public final void recalculateTotal(){
        totalSize = 0;
        for(BaseItem item : items){
            if(item instanceof CleanHomeItem){
                CleanHomeItem homeItem = (CleanHomeItem) item;
                totalSize += homeItem.getTotalSize();
                
            } else if(item instanceof SpecialCleanItem){
                SpecialCleanItem specialCleanItem = (SpecialCleanItem) item;
                totalSize += specialCleanItem.totalSize;
                
            } else if(item instanceof SpecialCleanItemAdapter){
                SpecialCleanItemAdapter specialCleanItem = (SpecialCleanItemAdapter) item;
                totalSize += specialCleanItem.totalSize;
            }
        }
    }

    public final void updateSizeText(){
        // The formatted size is split on spaces, and the labels change only when there are exactly
        // two parts, as in "12.5 MB" giving "12.5" and "MB"; any other shape leaves both labels as
        // they were.
        final List<?> sizeTokens = StringUtils.split(ByteSizeFormatter.INSTANCE.format(totalSize, true), new String[] { " " }, false, 0, 6);
        if (sizeTokens.size() == 2) {
            sizeLabel.setText((CharSequence) sizeTokens.get(0));
            sizeUnitLabel.setText((CharSequence) sizeTokens.get(1));
        }
    }

    /**
     * Only the junk group's selection counts: the button is positive when more than 0 bytes are
     * selected, and its text embeds that size.
     */
    public final void updateCleanButton(){
        long selectedSize = junkGroup.getSelectedSize();
        bottomButtons.setPositive(selectedSize > 0);
        bottomButtons.getFlashButton().setText(getString(R.string.wx_clean_delete_junk_action, ByteSizeFormatter.INSTANCE.format(junkGroup.getSelectedSize(), true)));
    }
    
    public final void startScan(){
        // Kept so onFinished can sort the scan duration into time buckets.
        final long startTime = System.currentTimeMillis();
        
        scanning = true;

        // The task reports through this callback: onJunkFound once per entry, then onFinished once
        // at the end.
        final JunkCleanTask.CleanCallback callback = new JunkCleanTask.CleanCallback() {
            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.formatTag(StringDecoder.decode(new byte[]{}, new byte[]{}), ByteSizeFormatter.INSTANCE.format(totalSize, true));

                switch(mode){
                    
                    default:{
                        // Stores the junk group's total under the key for this mode, with the same
                        // default-versus-1-versus-2 split as onCreate.
                        KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME).putLong(SpecialCleanNavigator.KEY_WX_JUNK_SIZE, junkGroup.getTotalSize());
                        break;
                    }
                    
                    case 1:{
                        KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME).putLong(SpecialCleanNavigator.KEY_QQ_JUNK_SIZE, junkGroup.getTotalSize());
                        break;
                    }
    
                    case 2:{
                        KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME).putLong(SpecialCleanNavigator.KEY_SHORT_VIDEO_JUNK_SIZE, junkGroup.getTotalSize());
                        break;
                    }
    
                }

                updateSizeText();

                // Categories are sorted by size once the scan is complete, then the scanning flags
                // are cleared so the refresh below draws the finished rows.
                CollectionHelper.sortWith(junkGroup.items, CleanHomeItem::compareBySize);
                junkGroup.isScanning = false;

                if(videoSection != null) {
                    // The video section ends its scan state through its editing flag, not a
                    // scanning flag.
                    videoSection.editing = false;
                }
                if(audioSection != null) {
                    audioSection.scanning = false;
                }
                if(imageSection != null) {
                    imageSection.scanning = false;
                }
                if(saveFileSection != null) {
                    saveFileSection.scanning = false;
                }
                if(emojiSection != null) {
                    emojiSection.scanning = false;
                }

                adapter.updateItems(items, false);
                updateCleanButton();

                // Cleared after the list and button are refreshed, which unblocks the touch view.
                scanning = false;

                final long nowTime = System.currentTimeMillis();
                // Elapsed time is bucketed at 1, 10, 20 and 100 seconds; for example, a 12,000 ms
                // scan fails the first two checks and lands in the under-20-second branch.
                if(nowTime - startTime < 1000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if(nowTime - startTime < 10 * 1000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if(nowTime - startTime < 20 * 1000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if(nowTime - startTime < 100 * 1000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else{
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                Preconditions.formatTag(sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            }

            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                // Entries of zero or negative size are dropped before any grouping, so they never
                // reach a section or the total.
                if (appJunkInfo.size <= 0) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.formatTag(StringDecoder.decode(new byte[]{}, new byte[]{}), appJunkInfo.path);
                
                String name = appJunkInfo.name;
                // Directory entries go to junk group categories matched by title; the loop keeps
                // the last match. A new category starts checked and is added before its listener
                // is attached.
                if(appJunkInfo.directory) {
                    CleanHomeItem junkGroup = SpecialCleanActivity.this.junkGroup;
                    JunkCategoryItem item = null;
                    for(JunkCategoryItem categoryItem : junkGroup.items){
                        if(TextUtils.equals(categoryItem.title, name)){
                            item = categoryItem;
                        }
                    }
                    if(item == null){
                        item = new JunkCategoryItem(SpecialCleanActivity.this, appJunkInfo.name);
                        item.checked = true;
                        junkGroup.items.add(item);
                        item.listener = new JunkCategoryListener(junkGroup);
                    }
                    // Only add the junk if no entry with the same path is in the category yet
                    boolean alreadyAdded = false;
                    for(AppJunkInfo junkInfo : item.junkInfos){
                        if(TextUtils.equals(junkInfo.path, appJunkInfo.path)){
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if(!alreadyAdded){
                        item.junkInfos.add(appJunkInfo);
                        item.size += appJunkInfo.size;
                    }
                    // The live total grows here and the method returns, so directory entries never
                    // reach the name routing below.
                    totalSize += appJunkInfo.size;
                    updateSizeText();
                    return;
                }

                // Non-directory entries are routed by comparing name against fixed groups of
                // names; a name in no group reaches the final else and returns without changing
                // the total.
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (videoSection != null) {
                        videoSection.addJunkInfo(appJunkInfo);
                    }
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (imageSection != null) {
                        imageSection.addItem(appJunkInfo);
                    }
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Names in this group are placed by the last part of their path instead of by
                    // name.
                    routeJunkInfo(appJunkInfo);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (emojiSection != null) {
                        emojiSection.addItem(appJunkInfo);
                    }
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Per-app sections are matched by comparing packageName with each section's
                    // title; the loop keeps the last match.
                    SpecialCleanItemAdapter item = null;
                    for(BaseItem baseItem : items) {
                        if (baseItem instanceof SpecialCleanItemAdapter) {
                            SpecialCleanItemAdapter itemAdapter = (SpecialCleanItemAdapter) baseItem;
                            if(Preconditions.areEqual(appJunkInfo.packageName, itemAdapter.title)){
                                item = itemAdapter;
                            }
                        }
                    }

                    if(item == null){
                        // The section type passed to the constructor, 7 or 6, depends on whether
                        // appName equals one fixed value.
                        if(Preconditions.areEqual(appJunkInfo.appName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            item = new SpecialCleanItemAdapter(SpecialCleanActivity.this, 7, appJunkInfo.packageName, toolbar.getTitle().toString(), sourceTag);
                        } else {
                            item = new SpecialCleanItemAdapter(SpecialCleanActivity.this, 6, appJunkInfo.packageName, toolbar.getTitle().toString(), sourceTag);
                        }
                        // New app sections start with editing cleared, the same state onFinished
                        // gives the video section.
                        item.editing = false;
                        // Insert after the last app section whose title sorts before this package
                        int index = -1;
                        for (int i = 0, n = items.size(); i < n; i++) {
                            BaseItem baseItem = items.get(i);
                            
                            if (baseItem instanceof SpecialCleanItemAdapter) {
                                SpecialCleanItemAdapter itemAdapter = (SpecialCleanItemAdapter) baseItem;
                                if(appJunkInfo.packageName.compareTo(itemAdapter.title) > 0){ 
                                    index = i;
                                }
                            }
                        }
                        
                        // Any SpecialCleanItemAdapter counts, the video section too, and
                        // add(index) puts the new item at the last position whose title sorts
                        // lower, pushing that one down. Example: app titles "a.x" at 6 and "c.y"
                        // at 7 with new "b.z": only "a.x" sorts lower, so the new item goes to 6
                        // and "a.x" moves to 7. With no lower title it is appended.
                        if(index != -1){
                            items.add(index, item);
                        }else {
                            items.add(item);
                        }

                    }
                    // Runs for both a found and a newly created section.
                    item.addJunkInfo(appJunkInfo);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (audioSection != null) {
                        audioSection.addItem(appJunkInfo);
                    }
                } else {
                    return;
                }
                // Reached by every matched branch, including those whose section field is null, so
                // the size is counted in the total either way.
                totalSize += appJunkInfo.size;
                updateSizeText();
            }
        };

        // The scan type follows the mode; the default branch goes with onCreate's default titles.
        switch(mode){
            case 1:
                cleaner.startClean(JunkCleanTask.TYPE_QQ, callback);
                break;
            case 2:
                cleaner.startClean(JunkCleanTask.TYPE_SHORT_VIDEO, callback);
                break;
            default:
                cleaner.startClean(JunkCleanTask.TYPE_WX, callback);
                break;
        }
    }

    /**
     * Collects the size and paths of checked junk group categories only; the media and app
     * sections add nothing to this clean.
     */
    public final void startClean(){
        
        ArrayList<String> deleteList = new ArrayList<>();
        final CleanResult result = new CleanResult();
        
        for(JunkCategoryItem categoryItem : junkGroup.items){
            if(categoryItem.checked){
                
                result.size += categoryItem.size;
                
                for(AppJunkInfo junkInfo : categoryItem.junkInfos){
                    deleteList.add(junkInfo.path);
                }
            }
        }
        
        final long size = result.size;
        // With nothing selected, nothing is recorded, animated or deleted, but the size bucket
        // logging below still runs with size 0.
        if (size > 0) {
            switch(mode){
                
                default:{
                    // The per-mode key keeps only the latest clean size, while the total key
                    // accumulates: a stored 40 MB plus a 10 MB clean becomes 50 MB.
                    KeyValueStore store = KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME);
                    store.putLong(SpecialCleanNavigator.KEY_WX_CLEAN_SIZE, size);
                    String totalKey = SpecialCleanNavigator.KEY_TOTAL_CLEAN_SIZE;
                    store.putLong(totalKey, store.getLong(totalKey, 0L) + size);
                    break;
                }
                
                case 1:{
                    KeyValueStore store = KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME);
                    store.putLong(SpecialCleanNavigator.KEY_QQ_CLEAN_SIZE, size);
                    String totalKey = SpecialCleanNavigator.KEY_TOTAL_CLEAN_SIZE;
                    store.putLong(totalKey, store.getLong(totalKey, 0L) + size);
                    break;
                }
                
                case 2:{
                    KeyValueStore store = KeyValueStore.Companion.get(SpecialCleanNavigator.PREF_NAME);
                    store.putLong(SpecialCleanNavigator.KEY_SHORT_VIDEO_CLEAN_SIZE, size);
                    String totalKey = SpecialCleanNavigator.KEY_TOTAL_CLEAN_SIZE;
                    store.putLong(totalKey, store.getLong(totalKey, 0L) + size);
                    break;
                }
            }
            // The junk group is collapsed and the totals, labels and button are refreshed at once,
            // before the delayed steps run.
            junkGroup.expanded = false;
            adapter.updateItems(items, false);
            recalculateTotal();
            updateSizeText();
            updateCleanButton();

            String entranceId = "";
            switch(mode) {
                default: {
                    entranceId = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
        
                case 1: {
                    entranceId = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
    
                case 2: {
                    entranceId = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
            }
            
            final String finalEntranceId = entranceId;
            // At 300 ms the first row slides out over 200 ms and is then removed; at 500 ms the
            // done page opens. Deletion starts right away on its own thread and does not wait for
            // either step.
            handler.postDelayed(() -> slideOutFirstItem(), 300);
            handler.postDelayed(() -> showDonePage(result, finalEntranceId), 500);
            new Thread(() -> deleteFiles(deleteList)).start();
        }

        // Thresholds are in bytes: 100 * 1024 * 1024 is 104,857,600. The last bound uses a long
        // literal because 5000 * 1024 * 1024 is 5,242,880,000, past the int maximum of
        // 2,147,483,647; 1000 * 1024 * 1024 is 1,048,576,000 and still fits in an int.
        if(size <= 100 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(size <= 500 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(size <= 1000 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(size <= 5000 * 1024 * 1024L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }else{
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        Preconditions.formatTag(sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskPool.shutdown();
    }

    /**
     * Animates the first attached child, which is the junk group row when the list is at the top;
     * the translation of minus its width moves it fully off the left edge. With no attached child,
     * nothing runs and the junk group stays in the list.
     */
    private void slideOutFirstItem(){
        
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager != null){
            View itemView = layoutManager.getChildAt(0);
            if(itemView != null){
                final AnimatorBuilder builder = ViewAnimator.animate(itemView);
                builder.translationX(-(float) itemView.getWidth());
                builder.duration(200L);
                builder.interpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
                builder.withEndAction(() -> removeJunkGroup());
                builder.start();
            }
        }

    }

    /**
     * Runs as the end action of the slide, so the row leaves the data only after its animation has
     * finished.
     */
    private void removeJunkGroup(){
        items.remove(junkGroup);
        adapter.updateItems(items, false);
    }

    /**
     * Runs on the background thread started by startClean, deleting each listed path recursively;
     * empty paths are skipped.
     */
    private void deleteFiles(ArrayList<String> list){
        for(String path : list){
            if(path.isEmpty()){
                continue;
            }
            FileDeleter.INSTANCE.deleteRecursively(new File(path));
        }
    }

    // Picks the media section for a junk entry by the last part of its path
    private void routeJunkInfo(AppJunkInfo junkInfo){
        
        // Splits the path on a fixed separator; a path with fewer than two parts goes straight to
        // the save-file section.
        final List<?> split = StringUtils.split(junkInfo.path, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        if(split.size() <= 1){
            if(saveFileSection != null){
                saveFileSection.addItem(junkInfo);
            }
            return;
        }

        final String path = (String) split.get(split.size() - 1);
        // Lowercasing with Locale.ENGLISH makes the set lookups independent of the device locale.
        final String lowcasePath = path.toLowerCase(Locale.ENGLISH);
        
        // The sets are checked in order (video, then image, then audio), so the first set that
        // holds the name wins, and anything else goes to the save-file section.
        if(StringLookup.allowedNames.contains(lowcasePath)){
            if(videoSection != null){
                videoSection.addJunkInfo(junkInfo);
            }
            return;
        }
        if(StringLookup.reservedNames.contains(lowcasePath)){
            if(imageSection != null){
                imageSection.addItem(junkInfo);
            }
            return;
        }
        if(StringLookup.blockedNames.contains(lowcasePath)){
            if(audioSection != null){
                audioSection.addItem(junkInfo);
            }
            return;
        }
        if(saveFileSection != null){
            saveFileSection.addItem(junkInfo);
        }
    }

    private void showDonePage(CleanResult cleanResult, String entranceId) {
        // Skipped when the activity is already finishing, for example when the user left during
        // the 500 ms delay.
        if (!this.isFinishing()) {
            
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            
            param.setTitle(this.toolbar.getTitle().toString());
            
            String subtitle = this.getString(R.string.special_clean_done_subtitle);
            param.setSubtitle(subtitle);
            // The cleaned byte count travels in the param's entranceId field, while the entranceId
            // string goes to launchPreActivity; this activity then finishes.
            param.entranceId = cleanResult.size;
            DonePageUtils.INSTANCE.launchPreActivity(this, param, entranceId);
            this.finish();
        }
    }
}
