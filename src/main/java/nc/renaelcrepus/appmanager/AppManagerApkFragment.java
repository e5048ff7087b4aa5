/*
 * Lists the APK files found by a background scan in two expandable sections, split by whether each
 * archive's package is already installed, and lets the user install or delete the checked ones.
 * onAttach must run before onCreateView, because onCreateView builds the list, both sections and
 * the scan callbacks from hostActivity. Each scan result flows through onFileFound into a section,
 * then through updateGroupsVisibility and adapter.updateItems, with the shared groups list holding
 * the sections on show. onResume moves items between sections after installs or removals made
 * elsewhere, and it drives the one-at-a-time install sequence together with waitingForClean,
 * pendingItem and selectCheckedItems. Deletion goes through cleanSelected or onCleanClick, and it
 * may be parked in pendingPermissionAction until onRequestPermissionsResult reports a grant.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements ChangeListener so that both sections can report check changes through onChanged;
 * onCreateView registers this fragment on each section as it creates it.
 */
public final class AppManagerApkFragment extends BaseFragment implements ChangeListener {

    public final String keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created in onCreateView over the groups list. Every method here that reads it treats null as
     * fatal, so none of them may run before onCreateView.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    public RecyclerView recyclerView;
    /**
     * Sections currently on show. updateGroupsVisibility keeps only non-empty sections in this
     * list, and updateItems is handed this same list after each change.
     */
    public final ArrayList<ExpandableHeaderSection> groups = new ArrayList<>();
    public ViewGroup buttonContainer;
    public AppCompatButton installButton;
    public AppCompatButton cleanButton;
    /**
     * Holds APKs whose package was found on the device; onFileFound and onResume decide
     * membership, not the user.
     */
    public ExpandableHeaderSection installedGroup;
    /**
     * Holds APKs whose archive could not be parsed or whose package was not found.
     */
    public ExpandableHeaderSection notInstalledGroup;
    /**
     * Built in the constructor with a Handler on the main looper. onDestroy stops it by setting
     * cancelled, clearing timeoutHandler's queue and detaching its callback.
     */
    public final CleanScanController apkLoader;
    public ViewGroup noApkContainer;
    /**
     * Set in onAttach. Each use in this class treats null as fatal, so any call that comes before
     * attachment ends in an exception.
     */
    public DialogActivity hostActivity;
    /**
     * Delays the slide-out animation and the done page after cleanSelected. It is bound to the
     * looper of the thread that constructs the fragment.
     */
    public final Handler mainHandler = new Handler();
    public Map<Integer, View> views = new LinkedHashMap<>();

    /**
     * True while the install-all sequence runs. onInstallAllClick sets it, onResume and
     * selectCheckedItems read it, and selectCheckedItems clears it once no checked row remains.
     */
    public boolean waitingForClean;

    /**
     * The item last handed to installApk by selectCheckedItems; onResume unchecks it, so the next
     * pass moves on to the following checked row.
     */
    public AppManagerApkInfoItem pendingItem;

    /**
     * Work held back until a permission result arrives. onRequestPermissionsResult runs it only on
     * a grant, and no code here resets it to null after it runs.
     */
    public Function0<Unit> pendingPermissionAction;

    public AppManagerApkFragment() {
        super();
        apkLoader = new CleanScanController(new Handler(Looper.getMainLooper()));
    }

    /**
     * Static bridge that the deferred CleanAllPermissionAction from onCleanAllClick uses to reach
     * cleanSelected.
     */
    public static final void cleanSelectedAfterPermission(
            AppManagerApkFragment fragment) {
        fragment.cleanSelected();
    }


    /**
     * Slides every attached row left by its own width, with start times staggered so that rows
     * leave from top to bottom. Row i gets a duration of 600 - 140*i ms, floored at 100, and a
     * delay of 220*i ms. Row 0 runs 600 ms from 0 ms, row 2 runs 320 ms from 440 ms, and row 4
     * runs 100 ms (40 clamped up) from 880 ms.
     */
    public static final void animateItemsOut(AppManagerApkFragment fragment) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView view = fragment.recyclerView;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            while (true) {
                // getChildAt returns null past the last attached child, which ends the loop, so
                // only the rows currently laid out are animated.
                View child = layoutManager.getChildAt(i);
                if (child == null) break;
                long position = (long)i;
                long duration = 600L - (140L * position);
                AnimatorBuilder animator = ViewAnimator.animate(child);
                animator.translationX(-(float)child.getWidth());
                // Without this floor the duration would reach zero at row 5 (600 - 700 = -100) and
                // go negative after that.
                if (duration <= 100L) {
                    duration = 100L;
                }
                animator.setDuration(duration);
                animator.setStartDelay(position * 220L);
                // Every row uses the same easing curve; only its duration and start delay vary.
                animator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animator.start();
                i++;
            }
            return ;
        } else {
            return ;
        }
    }

    /**
     * Static wrapper that the anonymous scan callbacks in onCreateView call to reach
     * updateGroupsVisibility.
     */
    public static final void refreshGroups(AppManagerApkFragment fragment) {
        fragment.updateGroupsVisibility();
    }

    /**
     * Sums the sizes of checked children across the adapter's sections and switches both buttons
     * between an enabled green style and a disabled gray one. Only ExpandableHeaderSection entries
     * are read, through their items lists, so a child is counted once even if the adapter also
     * lists it as its own row. With a 3 MB item and a 2 MB item checked, the clean button shows
     * the with-size string built from 5 MB.
     */
    public final void updateButtons() {
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long checkedSize = 0;
        List<BaseItem<?>> currentItems = itemAdapter.getCurrentItems();
        for (BaseItem<?> next : currentItems) {
            if (next instanceof ExpandableHeaderSection) {
                Iterable<AppManagerApkInfoItem> items =
                        ((ExpandableHeaderSection) next).items;
                long childSize = 0L;
                for (AppManagerApkInfoItem item : items) {
                    if (item.checked) {
                        childSize += item.size;
                    }
                }
                checkedSize += childSize;
            }
        }
        // Any checked bytes enable both buttons. A single checked file of zero size leaves the
        // total at 0, so both buttons stay disabled.
        if (checkedSize > 0) {
            Button button = installButton;
            if (button == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(true);
            Button installTextButton = installButton;
            if (installTextButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DialogActivity dialogActivity = hostActivity;
            if (dialogActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            installTextButton.setTextColor(ContextColors.getColor(dialogActivity, R.color.primary_green));
            AppCompatButton appCompatButton = installButton;
            if (appCompatButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appCompatButton.setBackgroundResource(R.drawable.primary_border_button_green);
            Button cleanButton = this.cleanButton;
            if (cleanButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            cleanButton.setClickable(true);
            Button cleanTextButton = this.cleanButton;
            if (cleanTextButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            cleanTextButton.setTextColor(-1);
            AppCompatButton cleanBackgroundButton = this.cleanButton;
            if (cleanBackgroundButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            cleanBackgroundButton.setBackgroundResource(R.drawable.primary_button_green);
            Button cleanLabelButton = this.cleanButton;
            if (cleanLabelButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Activity activity = hostActivity;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            cleanLabelButton.setText(activity.getString(R.string.app_manager_clean_size_title_with_size, ByteSizeFormatter.INSTANCE.format(checkedSize, true)));
            return;
        }
        // Disabled path: both buttons stop taking clicks, take the negative text color and the
        // gray or negative backgrounds, and the clean label loses its size.
        Button installClickButton = installButton;
        if (installClickButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installClickButton.setClickable(false);
        Button installTextButton = installButton;
        if (installTextButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DialogActivity installColorActivity = hostActivity;
        if (installColorActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installTextButton.setTextColor(ContextColors.getColor(installColorActivity, R.color.app_manager_button_negative_text_color));
        AppCompatButton installBackgroundButton = installButton;
        if (installBackgroundButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installBackgroundButton.setBackgroundResource(R.drawable.primary_border_button_gray);
        Button cleanClickButton = cleanButton;
        if (cleanClickButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        cleanClickButton.setClickable(false);
        Button cleanLabelButton = cleanButton;
        if (cleanLabelButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Activity activity = hostActivity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        cleanLabelButton.setText(activity.getString(R.string.app_manager_clean_size_title_no_size));
        Button cleanTextButton = this.cleanButton;
        if (cleanTextButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DialogActivity cleanColorActivity = hostActivity;
        if (cleanColorActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        cleanTextButton.setTextColor(ContextColors.getColor(cleanColorActivity, R.color.app_manager_button_negative_text_color));
        AppCompatButton cleanBackgroundButton = this.cleanButton;
        if (cleanBackgroundButton != null) {
            cleanBackgroundButton.setBackgroundResource(R.drawable.app_manager_button_negative);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Handles the dialog's delete action for one file. It closes the dialog, finds the section
     * that holds the item, deletes the file, removes the child, then refreshes the sections and
     * the adapter. When the permission check fails on API 23 or later, the same steps are wrapped
     * in CleanPermissionAction and run later from onRequestPermissionsResult.
     */
    public static final void onCleanClick(AppManagerApkFragment fragment, AppManagerApkInfoItem item, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity dialogActivity = fragment.hostActivity;
        if (dialogActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogActivity.dismissDialog();

        for (ExpandableHeaderSection childSection : fragment.groups) {
            if (childSection.items.contains(item)) {
                DialogActivity permissionActivity = fragment.hostActivity;
                if (permissionActivity == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // A result other than 0 (PERMISSION_GRANTED) sends the work through a permission
                // request instead of running it now.
                if (ContextColors.checkSelfPermission(permissionActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                    // Below API 23 the check result is not acted on, and the file is deleted at
                    // once through the code below.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Runs once the storage permission has been granted
                        final class CleanPermissionAction extends Lambda implements Function0<Unit> {
                            @Override
                            public Unit invoke() {
                                AppManagerApkFragment.deleteFileFromCallback(fragment, item.path);
                                // childSection and item are captured from the enclosing loop, so
                                // the deferred action removes exactly the row the user chose, even
                                // if the list changed while the request was pending.
                                childSection.removeChild(item);
                                fragment.updateGroupsVisibility();
                                ItemAdapter<BaseItem<?>> itemAdapter = fragment.adapter;
                                if (itemAdapter == null) {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                itemAdapter.updateItems(fragment.groups, true);
                                return Unit.INSTANCE;
                            }

                            public CleanPermissionAction() {
                                super(0);
                            }
                        }
                        fragment.pendingPermissionAction = new CleanPermissionAction();
                        fragment.requestPermissions(new String[]{}, 0);
                        continue;
                    }
                }
                fragment.deleteFile(item.path);
                childSection.removeChild(item);
                // Visibility is updated before updateItems, so a section emptied by this removal
                // has already left groups when the adapter redraws.
                fragment.updateGroupsVisibility();
                ItemAdapter<BaseItem<?>> adapter = fragment.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateItems(fragment.groups, true);
                // An item is listed in one group only, and the group list may just have changed
                return;
            }
        }
    }

    /**
     * Opens a detail dialog for a long-pressed APK row. Icon, label and version come from parsing
     * the archive through getPackageArchiveInfo; date, size and path come from the item. Header
     * rows, and archives that PackageManager cannot parse, produce no dialog. The method returns
     * false in every case.
     */
    public static final boolean onItemLongClick(
            AppManagerApkFragment fragment, View view, int position) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter<BaseItem<?>> itemAdapter = fragment.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseItem<?> clickedItem = (BaseItem<?>) itemAdapter.getItem(position);
        if (!(clickedItem instanceof AppManagerApkInfoItem))
            return false;
        AppManagerApkInfoItem item = (AppManagerApkInfoItem) clickedItem;
        Activity activity = fragment.hostActivity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A null result means the file could not be parsed as a package, and the whole dialog is
        // skipped.
        PackageInfo packageArchiveInfo = activity.getPackageManager().getPackageArchiveInfo(item.path, 1);
        if (packageArchiveInfo != null) {
            DialogActivity dialogActivity = fragment.hostActivity;
            if (dialogActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View dialogView = LayoutInflater.from(dialogActivity).inflate(R.layout.app_manager_apk_info_dialog, null);
            View iconView = dialogView.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionValueIsNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView iconImageView = (AppCompatImageView) iconView;
            TextView titleLabel = (TextView) dialogView.findViewById(R.id.title_label);
            TextView bodyLabel = (TextView) dialogView.findViewById(R.id.body_label);
            TextView pathLabel = (TextView) dialogView.findViewById(R.id.path_label);
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            Activity iconActivity = fragment.hostActivity;
            if (iconActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            iconImageView.setImageDrawable(applicationInfo.loadIcon(iconActivity.getPackageManager()));
            ApplicationInfo labelApplicationInfo = packageArchiveInfo.applicationInfo;
            Activity labelActivity = fragment.hostActivity;
            if (labelActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            titleLabel.setText(labelApplicationInfo.loadLabel(labelActivity.getPackageManager()));
            String versionName = packageArchiveInfo.versionName;
            String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            long lastModified = item.lastModified;
            String modifiedDate = simpleDateFormat.format(new Date(lastModified));
            Activity stringActivity = fragment.hostActivity;
            if (stringActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
            long size = item.size;
            // The detail string receives three arguments in this order: versionName, the formatted
            // modification date and the formatted size.
            Object[] detailArgs = new Object[]{versionName, modifiedDate, byteSizeFormatter.format(size, true)};
            bodyLabel.setText(stringActivity.getString(R.string.app_manager_apk_info_detail, detailArgs));

            // Show the path relative to external storage
            String apkPath = item.path;
            // The prefix joins the external storage path to a decoded suffix. A path that starts
            // with it loses the prefix; any other path, such as a file outside external storage,
            // is shown in full.
            String storagePrefix = Preconditions.format(Environment.getExternalStorageDirectory().getPath(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String result;
            boolean hasStoragePrefix = StringUtils.startsWith(apkPath, storagePrefix, false, 2);
            if (hasStoragePrefix) {
                result = apkPath.substring(storagePrefix.length());
                Preconditions.checkExpressionValueIsNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                result = apkPath;
            }
            pathLabel.setText(result);

            View installLabel = dialogView.findViewById(R.id.install_label);
            // Both labels act on the same item, and each handler closes the dialog itself before
            // it acts.
            installLabel.setOnClickListener(clickedView -> onInstallClick(fragment, item, clickedView));
            View cleanLabel = dialogView.findViewById(R.id.clean_label);
            cleanLabel.setOnClickListener(clickedView -> onCleanClick(fragment, item, clickedView));

            // Cancelable, so back or an outside tap closes the dialog without installing or
            // deleting anything.
            AlertDialog dialog = new AlertDialog.Builder(dialogActivity).setView(dialogView).setCancelable(true).create();
            dialogActivity.showDialog(dialog);
        }
        return false;
    }

    /**
     * Installs only this one file, whatever its check state, and does not touch waitingForClean or
     * pendingItem.
     */
    public static final void onInstallClick(AppManagerApkFragment fragment, AppManagerApkInfoItem item, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity dialogActivity = fragment.hostActivity;
        if (dialogActivity != null) {
            dialogActivity.dismissDialog();
            fragment.installApk(item.path);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Last step of cleanSelected, posted 1000 ms after it. It launches the done page with the
     * toolbar title, a fixed subtitle and the freed byte count in param.entranceId, then finishes
     * the host activity.
     */
    public static final void showDonePage(AppManagerApkFragment fragment, CleanResult result) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = fragment.hostActivity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // If the host started finishing during the delay, nothing is launched and the activity is
        // left to close on its own.
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = fragment.getString(R.string.app_manager_toolbar_title);
            Preconditions.checkExpressionValueIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String subtitle = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
            Preconditions.checkExpressionValueIsNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setSubtitle(subtitle);
            param.entranceId = result.totalSize;
            DialogActivity dialogActivity = fragment.hostActivity;
            if (dialogActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            DonePageUtils.INSTANCE.launchPreActivity(
                    dialogActivity,
                    param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activityToFinish = fragment.hostActivity;
            if (activityToFinish != null) {
                activityToFinish.finish();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanScanController loader = apkLoader;
        loader.cancelled = true;
        loader.timeoutHandler.removeCallbacksAndMessages(null);
        ICleanCallback.Stub callback = loader.callback;
        // callback is read and nulled before it is used, so a later cancel finds null and skips
        // the service step.
        loader.callback = null;
        if (callback != null) {
            ScanCallbackHandler handler = new ScanCallbackHandler(callback);
            Preconditions.checkParameterIsNotNull(handler, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CleanServiceApi service = CleanTaskHolder.service;
            if (service != null) {
                handler.invoke(service);
            } else {
                CleanCallbackWrapper wrapper = new CleanCallbackWrapper(handler);
                Context context = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = CleanApplication.appContext;
                Preconditions.checkExpressionValueIsNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is
                // not running.
                bindContext.bindService(intent, new CleanerServiceConnection(wrapper), 1);
            }
        }
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        // adapter is checked after the scan cleanup, so a fragment destroyed before onCreateView
        // stops its scan and only then ends in the fatal path.
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List<BaseItem<?>> currentItems = itemAdapter.getCurrentItems();
        for (BaseItem<?> next : currentItems) {
            if (next instanceof ExpandableHeaderSection) {
                ExpandableHeaderSection section = (ExpandableHeaderSection) next;
                if (section == null) {
                    throw null;
                }
                List sectionItems = new ArrayList<>(section.items);
                for (Object child : sectionItems) {
                    AppManagerApkInfoItem item = (AppManagerApkInfoItem) child;
                    item.updatePaused = true;
                }
            }
        }
        views.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View rootView = inflater.inflate(R.layout.fragment_app_manager_apk, container, false);
        View listView = rootView.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(listView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) listView;
        this.recyclerView = recyclerView;
        DialogActivity activity = hostActivity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        // The adapter starts over groups, which is still empty at this point.
        adapter = new ItemAdapter<>(groups, null);
        ApkItemClickListener itemClickListener = new ApkItemClickListener(this);
        adapter.setListener(itemClickListener);
        RecyclerView listRecyclerView = this.recyclerView;
        if (listRecyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listRecyclerView.setAdapter(itemAdapter);
        DialogActivity dialogActivity = hostActivity;
        if (dialogActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String titleInstalled = getString(R.string.app_manager_has_installed);
        Preconditions.checkExpressionValueIsNotNull(titleInstalled, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExpandableHeaderSection section = new ExpandableHeaderSection(dialogActivity, titleInstalled);

        installedGroup = section;
        section.changeListener = this;
        if (installedGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        installedGroup.checked = true;
        if (installedGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // These initial hidden flags only hold until the first updateGroupsVisibility call, which
        // sets hidden again from each section's index in groups.
        installedGroup.hidden = true;
        DialogActivity notInstalledContext = hostActivity;
        if (notInstalledContext == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String titleNotInstalled = getString(R.string.app_manager_not_installed);
        Preconditions.checkExpressionValueIsNotNull(titleNotInstalled, StringDecoder.decode(new byte[]{}, new byte[]{}));
        notInstalledGroup = new ExpandableHeaderSection(notInstalledContext, titleNotInstalled);
        this.notInstalledGroup.changeListener = this;
        if (this.notInstalledGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        notInstalledGroup.checked = true;
        if (this.notInstalledGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        notInstalledGroup.hidden = false;
        // onFileFound places each result in a section and refreshes the list. onFinished refreshes
        // once more, so a scan with no results still switches to the no-APK view. The button and
        // no-APK views are looked up after this call, so the callbacks rely on arriving after
        // onCreateView returns, because updateGroupsVisibility treats a null container as fatal.
        apkLoader.startScan(new CleanScanController.Callback() {
            @Override
            public void onFileFound(FileTypeInfo fileTypeInfo) {
                ExpandableHeaderSection section;
                AppManagerApkInfoItem item;
                Preconditions.checkParameterIsNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean exists = false;
                // A file counts as installed only if the archive parses and getPackageInfo finds
                // its package name. getPackageInfo throws for an unknown package, and the empty
                // catch turns that into not installed, as it does for a null name.
                if (fileTypeInfo.name != null) {
                    try {
                        PackageManager packageManager = CleanApplication.appContext.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(fileTypeInfo.name, 1);
                        if (packageArchiveInfo != null) {
                            packageManager.getPackageInfo(packageArchiveInfo.packageName, 8192);
                            exists = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // Both branches build the item from the same name and sizes; only the target
                // section differs.
                if (exists) {
                    section = installedGroup;
                    if (section == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    DialogActivity activity = hostActivity;
                    if (activity == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    String apkPath = fileTypeInfo.name;
                    long fileSize = fileTypeInfo.size;
                    long totalSize = fileTypeInfo.totalSize;
                    item = new AppManagerApkInfoItem(activity, apkPath, fileSize, totalSize);
                } else {
                    section = notInstalledGroup;
                    if (section == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    DialogActivity activity = hostActivity;
                    if (activity == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    String apkPath = fileTypeInfo.name;
                    long fileSize = fileTypeInfo.size;
                    long totalSize = fileTypeInfo.totalSize;
                    item = new AppManagerApkInfoItem(activity, apkPath, fileSize, totalSize);
                }
                // Visibility runs before updateItems, so the section that gets its first child
                // joins groups before the adapter is updated.
                section.addChild(item);
                refreshGroups(AppManagerApkFragment.this);
                ItemAdapter<BaseItem<?>> adapter = AppManagerApkFragment.this.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateItems(groups, false);
            }

            @Override
            public void onFinished() {
                refreshGroups(AppManagerApkFragment.this);
                ItemAdapter<BaseItem<?>> adapter = AppManagerApkFragment.this.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateItems(groups, false);
            }
        });
        View buttonContainerView = rootView.findViewById(R.id.button_container);
        Preconditions.checkExpressionValueIsNotNull(buttonContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        buttonContainer = (ViewGroup) buttonContainerView;
        View noApkView = rootView.findViewById(R.id.noApkViewGroup);
        Preconditions.checkExpressionValueIsNotNull(noApkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        noApkContainer = (ViewGroup) noApkView;
        View installButtonView = rootView.findViewById(R.id.install_button);
        Preconditions.checkExpressionValueIsNotNull(installButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        installButton = (AppCompatButton) installButtonView;
        installButton.setOnClickListener(view -> onInstallAllClick(AppManagerApkFragment.this, view));
        View cleanButtonView = rootView.findViewById(R.id.clean_button);
        Preconditions.checkExpressionValueIsNotNull(cleanButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cleanButton = (AppCompatButton) cleanButtonView;
        cleanButton.setOnClickListener(view -> onCleanAllClick(AppManagerApkFragment.this, view));
        updateButtons();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitingForClean) {
            AppManagerApkInfoItem item = pendingItem;
            if (item != null) {
                item.checked = false;
            }
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter.notifyDataSetChanged();
        }

        // Moves are collected first and applied after the loop, so the sections' item lists do not
        // change while they are being iterated.
        ArrayList<AppManagerApkInfoItem> noLongerInstalled = new ArrayList<>();
        ArrayList<AppManagerApkInfoItem> newlyInstalled = new ArrayList<>();
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List<BaseItem<?>> currentItems = itemAdapter.getCurrentItems();
        for (BaseItem<?> headerSection : currentItems) {
            if (headerSection instanceof ExpandableHeaderSection) {
                for (AppManagerApkInfoItem item : ((ExpandableHeaderSection) headerSection).items) {
                    // Items without a subtitle are skipped and stay in their current section.
                    if (TextUtils.isEmpty(item.subtitle))
                        continue;
                    String packageName = item.subtitle;
                    boolean installed = false;
                    if (packageName != null) {
                        try {
                            // getApplicationInfo throws when the package is not present, which is
                            // caught as not installed.
                            CleanApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                            installed = true;
                        } catch (Exception e) {
                            installed = false;
                        }
                    }
                    ExpandableHeaderSection section = installedGroup;
                    if (section == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Only mismatches move: an item in the installed section whose package is
                    // gone, or an item in the not-installed section whose package now exists.
                    if (headerSection == section && !installed) {
                        noLongerInstalled.add(item);
                    } else {
                        section = notInstalledGroup;
                        if (section == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        if (headerSection == section && installed) {
                            newlyInstalled.add(item);
                        }
                    }
                }
            }
        }

        for (AppManagerApkInfoItem item : noLongerInstalled) {
            ExpandableHeaderSection section = installedGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            section.removeChild(item);
            section = notInstalledGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            section.addChild(item);
            // Each move refreshes visibility and the adapter, so moving the last item out of a
            // section drops that section from groups right away.
            updateGroupsVisibility();
            ItemAdapter<BaseItem<?>> refreshAdapter = adapter;
            if (refreshAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            refreshAdapter.updateItems(groups, false);
        }
        for (AppManagerApkInfoItem item : newlyInstalled) {
            ExpandableHeaderSection section = notInstalledGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            section.removeChild(item);
            section = installedGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            section.addChild(item);
            updateGroupsVisibility();
            ItemAdapter<BaseItem<?>> refreshAdapter = adapter;
            if (refreshAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            refreshAdapter.updateItems(groups, false);
        }
        // Buttons are refreshed before selectCheckedItems, so the size shown already excludes the
        // item unchecked above.
        updateButtons();
        selectCheckedItems();
    }

    @Override
    public void onChanged() {
        updateButtons();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Drives the install-all sequence one APK at a time. While waitingForClean is set, it hands
     * the first checked row, in adapter order, to installApk and records it in pendingItem;
     * onResume later unchecks that row and calls back here. With rows A and B checked, A is
     * launched, the return unchecks A and B is launched, the next return unchecks B, and the empty
     * selection then clears the flag.
     */
    public final void selectCheckedItems() {
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List currentItems = itemAdapter.getCurrentItems();
        Preconditions.checkExpressionValueIsNotNull(currentItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List checkedItems = new ArrayList();
        for (Object currentItem : currentItems) {
            Object item = (BaseItem) currentItem;
            // Only AppManagerApkInfoItem rows count here; section headers are skipped even when
            // they are checked.
            if ((item instanceof AppManagerApkInfoItem) && ((AppManagerApkInfoItem) item).checked) {
                checkedItems.add(currentItem);
            }
        }
        if (waitingForClean && !checkedItems.isEmpty()) {
            AppManagerApkInfoItem first = (AppManagerApkInfoItem) checkedItems.get(0);
            pendingItem = first;
            Preconditions.checkNotNull(first);
            installApk(first.path);
            return;
        }
        waitingForClean = false;
    }

    /**
     * Deletes every checked file the adapter lists and adds its size to a CleanResult, then prunes
     * the list. A section whose getCheckState() returns 0 is removed whole; otherwise its checked
     * children are removed one by one. Both sections are then unchecked and the adapter is
     * updated. For example, checked files of 4 MB and 6 MB give a totalSize of 10 MB for
     * showDonePage.
     */
    public final void cleanSelected() {
        CleanResult cleanResult = new CleanResult();
        ArrayList<ExpandableHeaderSection> headerSections = new ArrayList<>();
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Deletion and the size total cover only child rows present in getCurrentItems; section
        // items with no row of their own are not visited in this pass.
        for (BaseItem<?> currentItem : itemAdapter.getCurrentItems()) {
            if (currentItem instanceof ExpandableHeaderSection) {
                headerSections.add((ExpandableHeaderSection) currentItem);
            } else if (currentItem instanceof AppManagerApkInfoItem) {
                AppManagerApkInfoItem item = (AppManagerApkInfoItem) currentItem;
                if (item.checked) {
                    deleteFile(item.path);
                    cleanResult.totalSize += item.size;
                }
            }
        }


        // Sections are gathered in the first pass and handled here, so no removal happens while
        // getCurrentItems is being iterated.
        for (ExpandableHeaderSection section : headerSections) {
            if (section.getCheckState() == 0) {
                ItemAdapter<BaseItem<?>> sectionAdapter = adapter;
                if (sectionAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int sectionIndex = sectionAdapter.indexOf(section);
                if (sectionIndex != -1) {
                    ItemAdapter<BaseItem<?>> removeAdapter = this.adapter;
                    if (removeAdapter == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    removeAdapter.removeItem(sectionIndex);
                    updateGroupsVisibility();
                }
            } else {
                // Checked children are copied out first, so section.items does not change while it
                // is being iterated.
                ArrayList<AppManagerApkInfoItem> childFiles = new ArrayList<>();
                for (AppManagerApkInfoItem child : section.items) {
                    if (child.checked) {
                        childFiles.add(child);
                    }
                }

                for (AppManagerApkInfoItem child : childFiles) {
                    section.removeChild(child);
                    ItemAdapter<BaseItem<?>> lookupAdapter = this.adapter;
                    if (lookupAdapter == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // indexOf returns -1 for a child with no adapter row; in that case only the
                    // section loses the child.
                    int childIndex = lookupAdapter.indexOf(child);
                    if (childIndex != -1) {
                        ItemAdapter<BaseItem<?>> removeAdapter = this.adapter;
                        if (removeAdapter == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        removeAdapter.removeItem(childIndex);
                        updateGroupsVisibility();
                    }
                }
            }
        }

        ExpandableHeaderSection section = installedGroup;
        if (section == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        section.checked = false;
        section = notInstalledGroup;
        if (section == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        section.checked = false;

        ItemAdapter<BaseItem<?>> updateAdapter = this.adapter;
        if (updateAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        updateAdapter.updateItems(groups, true);


        // Both delays count from this call. The slide-out starts at 500 ms and the done page at
        // 1000 ms, when row 0 is still moving until 1100 ms and row 2 until 1260 ms.
        mainHandler.postDelayed(() -> animateItemsOut(AppManagerApkFragment.this), 500L);

        mainHandler.postDelayed(() -> showDonePage(AppManagerApkFragment.this, cleanResult), 1000L);
    }

    /**
     * Every deletion in this class goes through here, including the deferred permission actions.
     */
    public final void deleteFile(String path) {
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
        FileDeleter.INSTANCE.deleteRecursively(new File(path));
    }

    /**
     * Keeps groups in step with the non-empty sections and switches between the list and the empty
     * view. An empty section is removed if it is present, and a non-empty one is appended if it is
     * missing, so a section that empties and later refills is listed after the other one. Each
     * section's hidden flag is then set to whether it sits at index 0 of groups.
     */
    public final void updateGroupsVisibility() {

        ExpandableHeaderSection section = installedGroup;
        if (section == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        if (section.getSubItems().isEmpty() && groups.contains(installedGroup)) {
            groups.remove(installedGroup);
        } else {
            section = installedGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            if (!section.getSubItems().isEmpty() && !groups.contains(installedGroup)) {
                groups.add(installedGroup);
            }
        }

        section = notInstalledGroup;
        if (section == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        if (section.getSubItems().isEmpty() && groups.contains(notInstalledGroup)) {
            groups.remove(notInstalledGroup);
        } else {
            section = notInstalledGroup;
            if (section == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            if (!section.getSubItems().isEmpty() && !groups.contains(notInstalledGroup)) {
                groups.add(notInstalledGroup);
            }
        }

        boolean isFirst = true;
        if (installedGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        section = installedGroup;

        // With the sections in the order installed, not-installed, the installed section gets
        // hidden true and the other gets false.
        boolean installedFirst = groups.indexOf(section) == 0;
        section.setHidden(installedFirst);

        if (notInstalledGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        section = notInstalledGroup;

        // isFirst is still true here, so this evaluates to index == 0. If only the not-installed
        // section remains, it moves to index 0 and becomes hidden.
        isFirst = groups.indexOf(section) == 0 ? isFirst : false;
        section.setHidden(isFirst);

        // An empty groups list hides the list and the buttons and shows the no-APK view; any
        // section present reverses all three.
        if (groups.isEmpty()) {
            ViewGroup viewGroup = recyclerView;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);

            viewGroup = buttonContainer;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);

            ViewGroup noApkLayout = noApkContainer;
            if (noApkLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            noApkLayout.setVisibility(View.VISIBLE);
        } else {
            ViewGroup viewGroup = recyclerView;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.VISIBLE);

            viewGroup = buttonContainer;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.VISIBLE);

            viewGroup = noApkContainer;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Launches an intent that carries the APK's uri. On API 26 or later, if
     * canRequestPackageInstalls is false, it instead starts an activity with a decoded action and
     * a uri formatted around this package's name, then returns without launching the APK. Any
     * exception while building or starting either intent is printed and swallowed.
     */
    public final void installApk(String apkPath) {
        if (Build.VERSION.SDK_INT >= 26) {
            DialogActivity dialogActivity = this.hostActivity;
            if (dialogActivity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (!dialogActivity.getPackageManager().canRequestPackageInstalls()) {
                // Ask for the permission to install unknown apps first
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String uri = StringDecoder.decode(new byte[]{}, new byte[]{});
                    DialogActivity packageActivity = hostActivity;
                    if (packageActivity != null) {
                        intent.setData(Uri.parse(Preconditions.format(uri, packageActivity.getPackageName())));
                        DialogActivity settingsHost = hostActivity;
                        if (settingsHost != null) {
                            settingsHost.startActivity(intent);
                            return;
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        try {
            Intent installIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            installIntent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? AppFileProvider.uriFor(new File(apkPath)) : Uri.fromFile(new File(apkPath)), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK lets the target start as its own task, and CLEAR_TOP with SINGLE_TOP reuses
            // an existing instance of the target instead of stacking a new one.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the receiving app read the content uri built by AppFileProvider.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            DialogActivity installHost = hostActivity;
            if (installHost != null) {
                installHost.startActivity(installIntent);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the one-at-a-time install sequence. The flag is set before selectCheckedItems so that
     * it launches the first checked row; with nothing checked, it clears the flag again at once.
     */
    public static final void onInstallAllClick(AppManagerApkFragment fragment, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.waitingForClean = true;
        fragment.selectCheckedItems();
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs cleanSelected now when the permission check passes or the API is below 23. Otherwise it
     * stores CleanAllPermissionAction, which runs cleanSelected after a grant. The log call runs
     * in both branches.
     */
    public static final void onCleanAllClick(AppManagerApkFragment fragment, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DialogActivity dialogActivity = fragment.hostActivity;
        if (dialogActivity != null) {
            if (ContextColors.checkSelfPermission(
                    dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                    && Build.VERSION.SDK_INT >= 23) {
                // Runs once the storage permission has been granted
                final class CleanAllPermissionAction extends Lambda implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        AppManagerApkFragment.cleanSelectedAfterPermission(fragment);
                        return Unit.INSTANCE;
                    }

                    public CleanAllPermissionAction() {
                        super(0);
                    }
                }
                fragment.pendingPermissionAction = new CleanAllPermissionAction();
                fragment.requestPermissions(new String[]{}, 0);
            } else {
                fragment.cleanSelected();
            }
            TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        hostActivity = (DialogActivity) context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i])) {
                Function0<Unit> permissionAction = this.pendingPermissionAction;
                if (permissionAction != null && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionAction.invoke();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Static bridge that the deferred CleanPermissionAction in onCleanClick uses to reach
     * deleteFile.
     */
    public static final void deleteFileFromCallback(
            AppManagerApkFragment fragment, String path) {
        fragment.deleteFile(path);
    }
}
