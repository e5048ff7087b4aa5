/*
 * Shows a dialog's junk files sorted into four age buckets: within a week, within a month, within
 * half a year, and older. Each bucket is a collapsible group, and all four feed one
 * FlexibleAdapter laid out as a three-column grid. setJunkInfos must fill the list before the view
 * is created, because onCreateView builds the groups and runs groupByAge once. When a group's
 * selection changes it calls onChanged, which refreshes the adapter and forwards to
 * refreshListener. Cleaning takes the checked items out of their groups, records them in
 * JunkInfoCache and deletes their paths on a background thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SpecialCleanDetailFragment extends BaseFragment
  implements ChangeCallback {

  /**
   * Type code handed to every ImageDetailItem created in groupByAge; it is set only by
   * setJunkInfos.
   */
  public int type;
  /**
   * Source list for grouping; cleaned entries are removed from it, and its emptiness decides
   * whether the empty placeholder is shown.
   */
  public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
  /**
   * Set in onAttach by casting the host context, so attaching to a host that is not a
   * DialogActivity throws ClassCastException.
   */
  public DialogActivity activity;

  public FlexibleAdapter adapter;
  public RecyclerView recyclerView;
  public AppCompatImageView emptyImageView;
  public TextView emptyLabel;
  public SpecialCleanGroupAdapter withinWeekGroup;
  public SpecialCleanGroupAdapter withinMonthGroup;
  public SpecialCleanGroupAdapter withinHalfYearGroup;
  public SpecialCleanGroupAdapter halfYearAgoGroup;
  public ChangeCallback refreshListener;
  public Map<Integer, View> viewCache =
    new LinkedHashMap<Integer, View>();
  /**
   * The four groups in display order, newest first; it is cleared on destroy so a recreated view
   * does not append a second set.
   */
  public final ArrayList<SpecialCleanGroupAdapter> groups =
    new ArrayList<>();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.activity = (DialogActivity) context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Each group is released before the list is cleared, so groups built for the old view let go
    // of what they hold.
    for (SpecialCleanGroupAdapter p : groups) {
      p.release();
    }
    groups.clear();
    viewCache.clear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_special_clean_detail,
      container, false);
    recyclerView = root.findViewById(R.id.recyclerView);
    emptyImageView = root.findViewById(R.id.emptyImageView);
    emptyLabel = root.findViewById(R.id.emptyLabel);
    // Only the empty state is switched here; the groups and adapter are still built below, so
    // onChanged and cleanSelected always have them to work on.
    if (junkInfos.isEmpty()) {
      recyclerView.setVisibility(android.view.View.GONE);
      emptyImageView.setVisibility(android.view.View.VISIBLE);
      emptyLabel.setVisibility(android.view.View.VISIBLE);
    }
    withinWeekGroup =
      new SpecialCleanGroupAdapter(activity,
        getString(R.string.wx_clean_detail_within_a_week));
    groups.add(withinWeekGroup);

    withinMonthGroup =
      new SpecialCleanGroupAdapter(activity,
        getString(R.string.wx_clean_detail_within_a_month));
    groups.add(withinMonthGroup);

    withinHalfYearGroup =
      new SpecialCleanGroupAdapter(activity,
        getString(R.string.wx_clean_detail_within_half_a_year));
    groups.add(withinHalfYearGroup);

    halfYearAgoGroup =
      new SpecialCleanGroupAdapter(activity,
        getString(R.string.wx_clean_detail_half_a_year_ago));
    groups.add(halfYearAgoGroup);
    // Registering this fragment makes every group report selection changes to onChanged.
    for (SpecialCleanGroupAdapter g : groups) {
      g.setSelectionListener(this);
    }
    adapter = new FlexibleAdapter<>(groups);
    GridLayoutManager gridLayoutManager =
      new SmoothScrollGridLayoutManager(activity, 3);
    // group headers take the full row, items one of three columns
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return adapter.getItem(position) instanceof SpecialCleanGroupAdapter ? 3 : 1;
      }
    });
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeItemAnimator());

    // Must run after the adapter exists, since groupByAge ends by pushing the filled groups into
    // it.
    groupByAge();
    return root;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    // Stops at the first matching permission; cleaning runs only if that one was granted, and a
    // denial does nothing.
    for (int i = 0; i < permissions.length; i++){
      if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(permissions[i])){
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) cleanSelected();
        break;
      }
    }
  }

  // Sorts the junk by age into the groups and expands the oldest non-empty one.
  public final void groupByAge() {
    for (AppJunkInfo junkInfo : junkInfos) {
      // Age in whole seconds since the last modification; a modified time in the future gives a
      // negative age and lands in the week group.
      long time = (System.currentTimeMillis() - junkInfo.modifiedTime) / 1000;
      // Thresholds are tested from the smallest up, so an item goes to the first bucket it fits.
      // For example, 10 days is 864000 s, which is over 604800 but within 2592000, so it goes to
      // the month group.
      if (time <= 7 * 24 * 60 * 60) {
        // 一周内
        withinWeekGroup.addChild(new ImageDetailItem(activity, type, junkInfo));
        continue;
      }
      if (time <= 30 * 24 * 60 * 60) {
        // 一个月内
        withinMonthGroup.addChild(new ImageDetailItem(activity, type,
          junkInfo));
        continue;
      }
      if (time <= 182 * 24 * 60 * 60) {
        // 半年内
        withinHalfYearGroup.addChild(new ImageDetailItem(activity, type,
          junkInfo));
        continue;
      }
      halfYearAgoGroup.addChild(new ImageDetailItem(activity, type, junkInfo));
    }
    // Only one group is expanded, the oldest one that has children; if all four are empty, none is
    // expanded.
    if (!halfYearAgoGroup.children.isEmpty()) {
      halfYearAgoGroup.expanded = true;
    } else if (!withinHalfYearGroup.children.isEmpty()) {
      withinHalfYearGroup.expanded = true;
    } else if (!withinMonthGroup.children.isEmpty()) {
      withinMonthGroup.expanded = true;
    } else if (!withinWeekGroup.children.isEmpty()) {
      withinWeekGroup.expanded = true;
    }

    adapter.updateDataSet(groups, false);
  }

  @Override
  public void onChanged() {
    // Re-submits the same group list so the grid redraws with the current selection, then notifies
    // the outer listener if one is set.
    adapter.updateDataSet(groups, false);
    if (refreshListener != null) {
      refreshListener.onChanged();
    }
  }

  // Requests the permission first where it is not granted, else cleans right away.
  public static final void handleDeleteClick(SpecialCleanDetailFragment fragment,
                                             fq1<dp1> onDeleted, View view) {
    // The dialog is closed in both branches before anything else happens.
    fragment.activity.dismissDialog();
    if (ContextColors.checkSelfPermission(fragment.activity,
      StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
      && Build.VERSION.SDK_INT >= 23) {
      fragment.requestPermissions(new String[]{}, 0);
    } else {
      // The passed callback runs only on this immediate path, not after a later permission grant
      // through onRequestPermissionsResult.
      fragment.cleanSelected();
      onDeleted.㦡();
    }
  }

  public static final void handleCancelClick(SpecialCleanDetailFragment fragment,
                                         View view) {
    fragment.activity.dismissDialog();
  }

  /**
   * Each path is deleted recursively, so a directory path also removes its contents; cleanSelected
   * calls this off the main thread.
   */
  public static final void deleteJunk(ArrayList<String> paths) {
    for (String path : paths) {
      FileDeleter.INSTANCE.deleteRecursively(new java.io.File(path));
    }
  }

  public final void cleanSelected() {
    ArrayList<String> paths = new ArrayList<>();
    for (SpecialCleanGroupAdapter g : groups) {
      // Matches are collected first and removed afterwards, so g.children is not changed during
      // the for-each over it.
      ArrayList<ImageDetailItem> toRemove = new ArrayList<>();
      for (ImageDetailItem item : g.children) {
        // state 0 marks an item selected for cleaning
        if (item.checkState == 0){
          toRemove.add(item);
          junkInfos.remove(item.junkInfo);
        }
      }
      for (ImageDetailItem item : toRemove) {
        paths.add(item.junkInfo.path);

        JunkInfoCache.INSTANCE.addJunkInfo(item.junkInfo);
        // The size is subtracted only when the removal actually happened, so a missed removal does
        // not lower the group's total.
        if (g.children.remove(item)) {
          g.totalSize -= item.junkInfo.size;
        }
      }
    }
    // The list is updated before deletion starts, so the grid reflects the removal while the files
    // are still being deleted.
    adapter.updateDataSet(groups, false);
    if (junkInfos.isEmpty()) {
      recyclerView.setVisibility(android.view.View.GONE);
      emptyImageView.setVisibility(android.view.View.VISIBLE);
      emptyLabel.setVisibility(android.view.View.VISIBLE);
    }

    // paths is a local list that this method never touches again, so the worker thread is its only
    // user.
    new Thread(() -> deleteJunk(paths)).start();
  }

  /**
   * Must be called before onCreateView, because grouping reads the list only there; entries are
   * appended to any earlier ones rather than replacing them.
   */
  public final void setJunkInfos(int type, List<AppJunkInfo> junkInfos) {
    this.type = type;
    this.junkInfos.addAll(junkInfos);
  }
}
