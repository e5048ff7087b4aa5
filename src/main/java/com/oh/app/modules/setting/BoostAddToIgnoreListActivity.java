/*
 * Shows a checkable list of package names from AppCache that are not yet in the shared ignore set,
 * and adds the checked ones to that set. onCreate builds one IgnoreListItem per such package,
 * hands the list to an ItemAdapter in a RecyclerView and wires up the add button. The button
 * handler copies the key of every checked item into SharedStringSets.stringSetCache, saves the set
 * and finishes the screen. onDestroy flags every item as stale.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.IgnoreListItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LineDecoration;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SharedStringSets;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BoostAddToIgnoreListActivity extends DialogActivity {
   public ItemAdapter<IgnoreListItem> adapter;
   /**
    * Maps view ids to views that have already been looked up, so findCachedViewById searches the
    * layout only once per id.
    */
   public Map<Integer, View> viewCache;
   /**
    * Filled once in onCreate. The add handler reads it to find the checked items, and onDestroy
    * reads it to flag them.
    */
   public final List<IgnoreListItem> items;

   public BoostAddToIgnoreListActivity() {
      this.viewCache = new LinkedHashMap<>();
      this.items = new ArrayList<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_add_to_boost_ignore_list);
      StatusBarHelper.Companion companion = StatusBarHelper.Companion;
      StatusBarHelper helper = companion.create(this);
      helper.makeStatusBarTransparent();
      helper.addDimOverlay();
      companion = StatusBarHelper.Companion;
      ((LinearLayout)this.findCachedViewById(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
      Iterable packageNames = AppCache.INSTANCE.getPackageNames();
      // Only offer packages that are not ignored yet
      Collection notIgnored = new ArrayList();
      Iterator iterator = packageNames.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         String packageName = (String)element;
         // true ^ contains negates the test, so a package already in the ignore set is left out of
         // the list.
         if (true ^ SharedStringSets.stringSetCache.contains(packageName)) {
            notIgnored.add(element);
         }
      }

      Iterator notIgnoredIterator = ((Iterable)((List)notIgnored)).iterator();

      while(notIgnoredIterator.hasNext()) {
         String packageName = (String)notIgnoredIterator.next();
         this.items.add(new IgnoreListItem(this, packageName));
      }

      // The adapter is built only after items is filled, so it starts with the full list.
      this.adapter = new ItemAdapter<>(this.items, null);
      ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.recyclerView);
      ItemAdapter<IgnoreListItem> currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         recyclerView.setAdapter(currentAdapter);
         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).addItemDecoration(new LineDecoration());
         ((Button)this.findCachedViewById(R.id.addButton)).setOnClickListener(view -> onAddButtonClicked(this, view));
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      Iterator<IgnoreListItem> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         IgnoreListItem item = iterator.next();
         // Flags every item this activity created as stale once the screen is destroyed.
         item.stale = true;
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home button closes this screen.
      if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   public static final void onAddButtonClicked(BoostAddToIgnoreListActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Iterable allItems = (Iterable)activity.items;
      Collection checkedItems = new ArrayList();
      Iterator iterator = allItems.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         IgnoreListItem item = (IgnoreListItem)element;
         // Only items whose checked flag is set are collected; their key is what goes into the
         // ignore set.
         if (item.checked) {
            checkedItems.add(element);
         }
      }

      List selectedItems = (List)checkedItems;
      Iterator selectedIterator = selectedItems.iterator();

      while(selectedIterator.hasNext()) {
         IgnoreListItem item = (IgnoreListItem)selectedIterator.next();
         SharedStringSets.stringSetCache.add(item.key);
      }

      // The whole cache is saved once, after all additions, and this happens even when nothing was
      // checked.
      SharedStringSets.INSTANCE.saveStringSet(SharedStringSets.stringSetCache);
      // Finishing returns to the previous screen. BoostIgnoreListActivity rebuilds its list from
      // the cache in onRestart.
      activity.finish();
   }

   public View findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      // The first call for an id uses findViewById and caches the view if it was found. A missing
      // view returns null and is searched for again on the next call.
      View view = cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }
}
