/*
 * Shows groups of duplicate photos from the shared ItemRegistry in a four-column grid, lets the
 * user choose photos, and deletes the chosen ones on a background thread. onCreate installs a
 * registry callback, so every change in selected size and count flows through
 * notifySelectionChanged into updateSelectionInfo, which rewrites the labels, the delete button
 * and the grid. selectDuplicates marks every photo but one per group, and the bottom filter toggle
 * switches between that and an empty selection. ItemRegistry.uniqueItems is the shared set of
 * files picked for deletion, read by deletePhotos once the confirmation dialog is accepted. Every
 * grid refresh goes through photoAdapter, so onCreate must have created it before any of these
 * paths run.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CompleteDataHolder;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DuplicateScanCallback;
import nc.renaelcrepus.appmanager.FileEntry;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemRegistry;
import nc.renaelcrepus.appmanager.JunkDeleter;
import nc.renaelcrepus.appmanager.MediaDirChecker;
import nc.renaelcrepus.appmanager.PhotoHeadAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SimilarPhotoAdapter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.UiUtils;

public final class DuplicatePhotosActivity extends DialogActivity {
   /**
    * Created in onCreate; each method that redraws the grid throws a NullPointerException while it
    * is still null.
    */
   public ItemAdapter<BaseItem<?>> photoAdapter;
   /**
    * Backing store for findCachedViewById, keyed by view id.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * True while the automatic keep-one selection is applied. It starts true because onCreate ends
    * by calling selectDuplicates, and onFilterStateClick flips it.
    */
   public boolean autoSelectEnabled = true;
   public final Handler handler = new Handler();

   /**
    * When the automatic selection is on, turns it off, empties the deletion set, clears every
    * photo's selected and best flags and redraws. When it is off, switches it back on and
    * reapplies selectDuplicates.
    */
   public static final void onFilterStateClick(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
      Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (duplicatePhotosActivity.autoSelectEnabled) {
         duplicatePhotosActivity.autoSelectEnabled = false;
         ((AppCompatImageView) duplicatePhotosActivity.findCachedViewById(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_unselected);
         // Clearing first makes the count sent to the callback zero. Through updateSelectionInfo
         // that zero also disables the delete button.
         ItemRegistry.uniqueItems.clear();
         ItemRegistry.Callback callback = ItemRegistry.callback;
         if (callback != null) {
            callback.onSizeChanged(ItemRegistry.sumSizes(), ItemRegistry.uniqueItems.size());
         }
         Iterator<PhotoHeadAdapter> it = ItemRegistry.groups.iterator();
         while (it.hasNext()) {
            Iterator<SimilarPhotoAdapter> it2 = it.next().items.iterator();
            while (it2.hasNext()) {
               SimilarPhotoAdapter similarPhotoAdapter = it2.next();
               similarPhotoAdapter.selected = false;
               similarPhotoAdapter.showBestFlag = false;
            }
         }
         ItemAdapter<BaseItem<?>> itemAdapter = duplicatePhotosActivity.photoAdapter;
         if (itemAdapter != null) {
            itemAdapter.update(ItemRegistry.copyGroups(), false);
            return;
         }
         // Reached only if photoAdapter was never created; throw null raises a
         // NullPointerException so nothing after it runs.
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // The flag is set before selectDuplicates so the state matches the checked icon that method
      // draws.
      duplicatePhotosActivity.autoSelectEnabled = true;
      duplicatePhotosActivity.selectDuplicates();
   }

   /**
    * Builds the delete confirmation from dialog_delete_photos. One inner view only closes it, and
    * the other runs deletePhotos. Showing it through showDialog lets both handlers close it with
    * dismissDialog.
    */
   public static final void showDeleteDialog(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
      Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View inflate = LayoutInflater.from(duplicatePhotosActivity).inflate(R.layout.dialog_delete_photos, (ViewGroup) null);
      inflate.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm).setOnClickListener(v -> onDialogCancelClick(duplicatePhotosActivity, v));
      inflate.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn).setOnClickListener(v -> deletePhotos(duplicatePhotosActivity, v));
      DialogBuilder.Builder builder = new DialogBuilder.Builder(duplicatePhotosActivity, R.style.custom_dialog);
      AlertController.AlertParams setView = builder.params;
      // The inflated view goes straight into the params, with no layout resource id and no custom
      // spacing.
      setView.mView = inflate;
      setView.mViewLayoutResId = 0;
      setView.mViewSpacingSpecified = false;
      setView.mCancelable = true;
      Dialog create = builder.create();
      Preconditions.checkNotNull(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
      duplicatePhotosActivity.showDialog(create);
      Window window = create.getWindow();
      if (window != null) {
         // Width is the screen width less 48 dp; for example, if getScreenWidth gives 1080 and 48
         // dp converts to 144 px, the dialog is 936 px wide. Height is fixed at 216 dp. This runs
         // after showDialog, on the dialog's own window.
         window.setLayout(UiUtils.getScreenWidth() - DimenUtils.dpToPx(48), DimenUtils.dpToPx(216));
      }
   }

   /**
    * Closes the dialog, copies the deletion set, and hands the copy to JunkDeleter on the shared
    * executor with a DuplicateScanCallback bound to this activity.
    */
   public static final void deletePhotos(DuplicatePhotosActivity duplicatePhotosActivity, final View view) {
      Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      duplicatePhotosActivity.dismissDialog();
      // The copy gives the background task a fixed list, even if uniqueItems is changed later on
      // the UI thread.
      final ArrayList list = new ArrayList<>(ItemRegistry.uniqueItems);
      final DuplicateScanCallback duplicateScanCallback = new DuplicateScanCallback(duplicatePhotosActivity);
      Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ThreadPools.executor.execute(new Runnable() {
         @Override
         public final void run() {
            JunkDeleter.delete(list, duplicateScanCallback);
         }
      });
      // Zeroes the labels and disables the button at once, without waiting for the deletion to
      // finish.
      duplicatePhotosActivity.updateSelectionInfo(0L, 0);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.activity_duplicate_photos);
      setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
      StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      StatusBarHelper.Companion companion = StatusBarHelper.Companion;
      StatusBarHelper.Companion companion2 = StatusBarHelper.Companion;
      ((ConstraintLayout) findCachedViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      // Starts empty; it is filled by selectDuplicates at the end of onCreate and again in
      // onStart.
      photoAdapter = new ItemAdapter<>(new ArrayList(), null);
      ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(photoAdapter);
      SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 4);
      ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(smoothScrollGridLayoutManager);
      // Group headers span the whole row, photos take one of the four columns
      smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int i) {
            ItemAdapter<BaseItem<?>> itemAdapter = DuplicatePhotosActivity.this.photoAdapter;
            if (itemAdapter != null) {
               // The 4 must match the span count passed at 138; if one changes, the other must
               // change too.
               return itemAdapter.getItem(i) instanceof PhotoHeadAdapter ? 4 : 1;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      });
      ((FlashButton) findCachedViewById(R.id.flashButton)).setOnClickListener(v -> showDeleteDialog(this, v));
      ItemRegistry itemRegistry = ItemRegistry.INSTANCE;
      ItemRegistry.Callback callback = new ItemRegistry.Callback() {
         @Override
         public void onProgress(int i) {
            DuplicatePhotosActivity duplicatePhotosActivity = DuplicatePhotosActivity.this;
            CompleteDataHolder.showCompletePage(duplicatePhotosActivity, new ArrayList<>(ItemRegistry.items), i);
         }

         @Override
         public void onSizeChanged(long j, int i) {
            DuplicatePhotosActivity.notifySelectionChanged(DuplicatePhotosActivity.this, j, i);
         }
      };
      Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // This is a static field, so the callback from the most recently created activity replaces
      // any earlier one. It is set before 169 so the first selection report reaches the labels.
      ItemRegistry.callback = callback;
      ((LinearLayout) findCachedViewById(R.id.bottomFilterStateArea)).setOnClickListener(v -> onFilterStateClick(this, v));
      // Applies the startup selection that autoSelectEnabled = true promises.
      selectDuplicates();
   }

   @Override
   public void onStart() {
      super.onStart();
      ItemAdapter<BaseItem<?>> itemAdapter = photoAdapter;
      if (itemAdapter != null) {
         // Redraws from a fresh copy of the groups, so registry changes made while the activity
         // was stopped become visible.
         itemAdapter.update(ItemRegistry.copyGroups(), false);
      } else {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
   }

   /**
    * Formats the byte total for the space label and writes the count. It then redraws the grid and
    * puts the count into the button text. A count of 0 shows the disabled background and makes the
    * button unclickable; a count of 3, for example, shows the green button and allows the click.
    */
   public final void updateSelectionInfo(long j, int i) {
      String format = ByteSizeFormatter.INSTANCE.format(j, true);
      ((TextView) findCachedViewById(R.id.canSaveSpaceTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), format));
      ((TextView) findCachedViewById(R.id.selectedCountTextView)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + i + "");
      ItemAdapter<BaseItem<?>> itemAdapter = photoAdapter;
      if (itemAdapter != null) {
         itemAdapter.update(ItemRegistry.copyGroups(), false);
         ((FlashButton) findCachedViewById(R.id.flashButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}));
         FlashButton flashButton = (FlashButton) findCachedViewById(R.id.flashButton);
         if (i == 0) {
            flashButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
            ((FlashButton) findCachedViewById(R.id.flashButton)).setClickable(false);
            return;
         }
         flashButton.setBackgroundResource(R.drawable.primary_button_green);
         ((FlashButton) findCachedViewById(R.id.flashButton)).setClickable(true);
         return;
      }
      Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
   }

   // In every group the photo with the latest timestamp stays unselected, all others are selected
   public final void selectDuplicates() {
      ((AppCompatImageView) findCachedViewById(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_selected);
      ItemRegistry.uniqueItems.clear();
      Iterator<PhotoHeadAdapter> it = ItemRegistry.groups.iterator();
      while (it.hasNext()) {
         PhotoHeadAdapter photoHeadAdapter = it.next();
         // Stays null for an empty group, so the loop at 227 has nothing to visit and that group
         // adds nothing.
         SimilarPhotoAdapter similarPhotoAdapter = null;
         if (!photoHeadAdapter.items.isEmpty()) {
            Object obj = photoHeadAdapter.items.get(0);
            Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            similarPhotoAdapter = (SimilarPhotoAdapter) obj;
            for (Object obj2 : photoHeadAdapter.items) {
               FileEntry fileEntry = ((SimilarPhotoAdapter) obj2).item;
               FileEntry fileEntry2 = similarPhotoAdapter.item;
               // Only a strictly later timestamp replaces the current pick, so ties keep the
               // earlier entry. With timestamps 5, 9, 9 the second photo is kept. A null FileEntry
               // on either side skips the comparison.
               if (!(fileEntry == null || fileEntry2 == null) && fileEntry.timestamp > fileEntry2.timestamp) {
                  Preconditions.checkNotNull(obj2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  similarPhotoAdapter = (SimilarPhotoAdapter) obj2;
               }
            }
         }
         Iterator<SimilarPhotoAdapter> it2 = photoHeadAdapter.items.iterator();
         while (it2.hasNext()) {
            SimilarPhotoAdapter similarPhotoAdapter2 = it2.next();
            // The kept photo is shown with the best flag and never enters the deletion set. Every
            // other photo in the group is selected and added.
            if (Preconditions.isEqual(similarPhotoAdapter2, similarPhotoAdapter)) {
               similarPhotoAdapter2.selected = false;
               similarPhotoAdapter2.showBestFlag = true;
            } else {
               similarPhotoAdapter2.selected = true;
               similarPhotoAdapter2.showBestFlag = false;
               ItemRegistry.uniqueItems.add(similarPhotoAdapter2.item);
            }
         }
      }
      // Reports the new total once all groups are processed, rather than once per group.
      ItemRegistry.Callback callback = ItemRegistry.callback;
      if (callback != null) {
         callback.onSizeChanged(ItemRegistry.sumSizes(), ItemRegistry.uniqueItems.size());
      }
      ItemAdapter<BaseItem<?>> itemAdapter = photoAdapter;
      if (itemAdapter != null) {
         itemAdapter.update(ItemRegistry.copyGroups(), false);
      } else {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
   }

   /**
    * Entry point for the registry callback's size changes; it forwards them unchanged.
    */
   public static final void notifySelectionChanged(DuplicatePhotosActivity duplicatePhotosActivity, long sumSize, int selectedCount) {
      duplicatePhotosActivity.updateSelectionInfo(sumSize, selectedCount);
   }

   /**
    * Closes the confirmation without touching the selection or any files.
    */
   public static final void onDialogCancelClick(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
      Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      duplicatePhotosActivity.dismissDialog();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home button closes the activity, and the event is still passed on to the
      // superclass.
      if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Looks each view up once and serves later calls from viewCache. An id that is not found
    * returns null and is not cached, so the lookup repeats on the next call.
    */
   public View findCachedViewById(int i) {
      Map<Integer, View> map = viewCache;
      View view = map.get(i);
      if (view == null) {
         View findViewById = findViewById(i);
         if (findViewById == null) {
            return null;
         }
         map.put(i, findViewById);
         return findViewById;
      }
      return view;
   }
}
