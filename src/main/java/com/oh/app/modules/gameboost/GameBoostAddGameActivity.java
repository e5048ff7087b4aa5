/*
 * Lists launchable apps that are not yet in the game boost list so the user can add them. onCreate
 * reads the saved list from ShellOutputParser, removes those packages from AppCache's launchable
 * packages, wraps each remaining package in a GameBoostAddItem and shows the items in a
 * RecyclerView. findCachedView memoises findViewById lookups in viewCache.
 */
package com.oh.app.modules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.GameBoostAddItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ListFormatter;
import nc.renaelcrepus.appmanager.ShellOutputParser;
import nc.renaelcrepus.appmanager.StatusBarHelper;

public final class GameBoostAddGameActivity extends DialogActivity {
   /**
    * Keyed by view id; only lookups that found a view are stored.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_game_boost_add_game);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      StatusBarHelper.Companion companion = StatusBarHelper.companion;
      StatusBarHelper helper = companion.create(this);
      helper.makeStatusBarTransparent();
      helper.addDimOverlay();
      companion = StatusBarHelper.companion;
      ConstraintLayout rootView = (ConstraintLayout)this.findCachedView(R.id.rootView);
      companion = StatusBarHelper.companion;
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      List addedGames = ShellOutputParser.INSTANCE.readSettingList();
      // Keeps only packages absent from addedGames; contains on a List is a linear scan per
      // package.
      Iterable packages = ListFormatter.filter((Iterable)AppCache.INSTANCE.getLaunchablePackages(), packageName -> !addedGames.contains(packageName));
      Collection items = (Collection)(new ArrayList(DimenUtils.collectionSize(packages, 10)));
      Iterator iterator = packages.iterator();

      while(iterator.hasNext()) {
         String packageName = (String)iterator.next();
         // After the filter above, the second argument is false for every item built here.
         items.add(new GameBoostAddItem(packageName, ((Collection)addedGames).contains(packageName)));
      }

      ((RecyclerView)this.findCachedView(R.id.recyclerView)).setAdapter(new ItemAdapter((List)items, null));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      RecyclerView.LayoutManager layoutManager = new SmoothScrollLinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
   }

   /**
    * On a cache miss this calls findViewById; a null result is not cached, so the next call for
    * that id looks it up again.
    */
   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View cached = cache.get(id);
      View result = cached;
      if (cached == null) {
         View found = this.findViewById(id);
         result = found;
         if (found != null) {
            cache.put(id, found);
            result = found;
         }
      }

      return result;
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Home finishes the activity; the superclass still handles every item.
      if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
