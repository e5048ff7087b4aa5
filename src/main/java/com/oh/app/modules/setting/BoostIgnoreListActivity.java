/*
 * Lists the entries of the shared ignore set, lets the user remove them, and opens
 * BoostAddToIgnoreListActivity to add more. onCreate builds one VirusIgnoreItem per key in
 * SharedStringSets.stringSetCache, each given onItemRemoved, and shows the list when the set is
 * not empty. onItemRemoved removes the key from the cache, saves the set, drops the item and
 * refreshes the adapter. onRestart rebuilds the items from the cache when the user comes back, and
 * creates the adapter then if onCreate skipped it.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.ArityLambda;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LineDecoration;
import nc.renaelcrepus.appmanager.NoResult;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SharedStringSets;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TwoArgFunction;
import nc.renaelcrepus.appmanager.VirusIgnoreItem;

public final class BoostIgnoreListActivity extends DialogActivity {
   public Map<Integer, View> viewCache;
   /**
    * Mirrors the cache's keys in iteration order. onRestart clears and refills it, and the remove
    * callback shrinks it.
    */
   public ArrayList<VirusIgnoreItem> items;
   /**
    * Stays null when the screen opens with an empty ignore set, until onRestart finds keys in the
    * cache.
    */
   public ItemAdapter<VirusIgnoreItem> adapter;
   /**
    * Each VirusIgnoreItem is given this callback and invokes it with itself and its key.
    */
   public final TwoArgFunction onItemRemoved;

   public BoostIgnoreListActivity() {
      this.viewCache = new LinkedHashMap<>();
      this.items = new ArrayList<>();

      // Removes an entry from the ignore list and refreshes the list view
      final class RemoveCallback extends ArityLambda implements TwoArgFunction {
         public RemoveCallback() {
            // The 2 passed to the superclass matches the two arguments that invoke takes.
            super(2);
         }

         @Override
         public Object invoke(Object o, Object o1) {
            VirusIgnoreItem item = (VirusIgnoreItem)o;
            String key = (String)o1;
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The key leaves the shared cache and the set is saved before the list changes, so the
            // saved set already reflects the removal.
            SharedStringSets.stringSetCache.remove(key);
            SharedStringSets.INSTANCE.saveStringSet(SharedStringSets.stringSetCache);
            BoostIgnoreListActivity.this.items.remove(item);
            ItemAdapter<VirusIgnoreItem> currentAdapter = BoostIgnoreListActivity.this.adapter;
            // An item exists only after onCreate or onRestart has assigned the adapter in the same
            // branch, so this check expects a non-null adapter.
            Preconditions.checkNotNull(currentAdapter);
            currentAdapter.updateDataSet(BoostIgnoreListActivity.this.items, false);
            // Once the last entry is removed, the empty message is shown and the list is hidden.
            if (BoostIgnoreListActivity.this.items.size() == 0) {
               ((TextView)BoostIgnoreListActivity.this.findCachedViewById(R.id.ignoreEmptyDescTextView)).setVisibility(View.VISIBLE);
               ((RecyclerView)BoostIgnoreListActivity.this.findCachedViewById(R.id.recyclerView)).setVisibility(View.GONE);
            }

            return NoResult.INSTANCE;
         }
      }

      this.onItemRemoved = new RemoveCallback();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_phone_boost_ignore_list);
      StatusBarHelper.Companion companion = StatusBarHelper.Companion;
      StatusBarHelper helper = companion.create(this);
      helper.makeStatusBarTransparent();
      helper.addDimOverlay();
      companion = StatusBarHelper.Companion;
      LinearLayout rootView = (LinearLayout)this.findCachedViewById(R.id.rootView);
      companion = StatusBarHelper.Companion;
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
      // When the set is empty, no items or adapter are created here, and the empty text and list
      // keep the visibility the layout gives them.
      if (SharedStringSets.stringSetCache.size() != 0) {
         ((TextView)this.findCachedViewById(R.id.ignoreEmptyDescTextView)).setVisibility(View.GONE);
         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
         Iterator iterator = SharedStringSets.stringSetCache.iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            // Each item gets the shared onItemRemoved callback, so removing any row runs the same
            // cache update.
            this.items.add(new VirusIgnoreItem(this, key, this.onItemRemoved));
         }

         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
         this.adapter = new ItemAdapter<>(this.items, null);
         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setAdapter(this.adapter);
         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).addItemDecoration(new LineDecoration());
      }

      ((Button)this.findCachedViewById(R.id.addButton)).setOnClickListener(view -> onAddButtonClicked(this, view));
   }

   @Override
   public void onRestart() {
      super.onRestart();
      // When the set is empty on return, nothing is changed here.
      if (SharedStringSets.stringSetCache.size() != 0) {
         ((TextView)this.findCachedViewById(R.id.ignoreEmptyDescTextView)).setVisibility(View.GONE);
         ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
         // Clearing first prevents keys that are already listed from being added a second time.
         this.items.clear();
         Iterator iterator = SharedStringSets.stringSetCache.iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            this.items.add(new VirusIgnoreItem(this, key, this.onItemRemoved));
         }

         // The adapter is null only when onCreate found an empty set, so the layout manager and
         // adapter are attached here instead.
         if (this.adapter == null) {
            this.adapter = new ItemAdapter<>(this.items, null);
            ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            ((RecyclerView)this.findCachedViewById(R.id.recyclerView)).setAdapter(this.adapter);
         }

         ItemAdapter<VirusIgnoreItem> currentAdapter = this.adapter;
         Preconditions.checkNotNull(currentAdapter);
         // Passes the rebuilt list so keys added on the add screen appear.
         currentAdapter.updateDataSet(this.items, false);
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   public static final void onAddButtonClicked(BoostIgnoreListActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The add screen writes to the same shared cache, and onRestart picks up its additions when
      // the user returns.
      activity.startActivity(new Intent(activity, BoostAddToIgnoreListActivity.class));
   }

   public View findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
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
