/*
 * A checkable list row for a RecyclerView FlexibleAdapter that shows one AppJunkInfo file with an
 * icon, a title, a formatted size and a three-state checkbox. bindViewHolder fills a
 * FileViewHolder from the junk entry and caches the computed title in the item, so later binds
 * reuse it. For some paths it starts a background archive-icon load, which posts its result back
 * to the main thread unless release() has set the released flag. A checkbox tap toggles checkState
 * and notifies the optional listener, and a tap on the row opens the file in another app through
 * an Intent.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SpecialFileDetailAdapter extends BaseItem implements CheckableItem {
    public final Context context;
    /**
     * Mode 2 changes the title to a formatted date, the fallback icon to a fixed audio drawable
     * and the fallback MIME lookup in shareFile; all other values share one path.
     */
    public final int mode;
    public final AppJunkInfo junkInfo;
    public final int iconResId;
    /**
     * Set by release() and read by loadIcon and applyIcon so that a finished background load does
     * not touch the row after release.
     */
    public boolean released;
    public Drawable icon;
    /**
     * Starts at 1; onCheckboxClick writes 0 or 1, and every bind pushes this value into the row's
     * ThreeStateView.
     */
    public int checkState;
    public String title;
    public ChangeCallback listener;

    public SpecialFileDetailAdapter(Context context, int n, AppJunkInfo appJunkInfo) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.mode = n;
        this.junkInfo = appJunkInfo;
        // Takes the part of the path after the last occurrence of a decoded delimiter and maps it
        // to a drawable once, so binds never redo the lookup.
        String string2 = StringUtils.substringAfterLast(appJunkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2);
        this.iconResId = FileIconMapper.getFileIconResource(string2);
        this.checkState = 1;
    }

    /**
     * Identity equality: two items built from the same context, mode and junk entry are still
     * different rows.
     */
    @Override
    public boolean equals(Object object) {
        return this == object;
    }

    /**
     * Consistent with identity equals, since the same object always gives the same hash; distinct
     * items with equal context and mode collide, e.g. mode 2 gives context.hashCode() * 31 + 2.
     */
    @Override
    public int hashCode() {
        return this.context.hashCode() * 31 + this.mode;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int n, List list) {
        FileViewHolder fileViewHolder = (FileViewHolder)viewHolder;
        Preconditions.checkNotNullParameter(fileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The title is computed only while empty, so the first bind fixes it for the item's
        // lifetime.
        if (this.mode == 2) {
            if (TextUtils.isEmpty(this.title)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // allocatedSize is read as epoch milliseconds here, so a value of 0 formats as the
                // epoch start.
                this.title = simpleDateFormat.format(new Date(this.junkInfo.allocatedSize));
            }
        } else if (TextUtils.isEmpty(this.title)) {
            this.title = new File(this.junkInfo.path).getName();
        }
        // A cached icon from an earlier background load takes priority over both resource
        // fallbacks.
        if (this.icon != null) {
            fileViewHolder.iconView.setImageDrawable(this.icon);
        } else if (this.mode == 2) {
            fileViewHolder.iconView.setImageResource(R.drawable.svg_file_icon_audio);
        } else {
            fileViewHolder.iconView.setImageResource(this.iconResId);
            // The resource icon is shown first; only paths containing either decoded substring
            // also get a background attempt to replace it.
            if (StringUtils.contains(this.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringUtils.contains(this.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                ThreadPools.executor.execute(new Runnable(){

                    @Override
                    public final void run() {
                        SpecialFileDetailAdapter.loadIcon(SpecialFileDetailAdapter.this, fileViewHolder);
                    }
                });
            }
        }
        fileViewHolder.titleView.setText(this.title);
        fileViewHolder.subtitleView.setText(ByteSizeFormatter.INSTANCE.format(this.junkInfo.size, true));
        fileViewHolder.stateView.setState(this.checkState);
        // Listeners are set again on every bind, so a recycled holder always calls back into the
        // item it currently shows.
        fileViewHolder.checkboxContainer.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                SpecialFileDetailAdapter.onCheckboxClick(SpecialFileDetailAdapter.this, fileViewHolder, view);
            }
        });
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                SpecialFileDetailAdapter.shareFile(SpecialFileDetailAdapter.this, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new FileViewHolder(view, itemAdapter);
    }

    @Override
    public void release() {
        this.released = true;
    }

    /**
     * Runs on the main thread through the Handler in loadIcon; the released check here covers a
     * release that happened while the load was running.
     */
    public static final void applyIcon(SpecialFileDetailAdapter specialFileDetailAdapter, FileViewHolder fileViewHolder) {
        Preconditions.checkNotNullParameter(specialFileDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (specialFileDetailAdapter.released) {
            return;
        }
        fileViewHolder.iconView.setImageDrawable(specialFileDetailAdapter.icon);
    }

    public static final void onCheckboxClick(SpecialFileDetailAdapter specialFileDetailAdapter, FileViewHolder fileViewHolder, View view) {
        Preconditions.checkNotNullParameter(specialFileDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Any nonzero state, including a third state the view may report, becomes 0, and 0 becomes
        // 1, so a tap on a partly checked row clears it.
        specialFileDetailAdapter.checkState = fileViewHolder.stateView.getState() != 0 ? 0 : 1;
        fileViewHolder.stateView.setState(specialFileDetailAdapter.checkState);
        // The listener is optional; when it is null the state change still reaches the view.
        ChangeCallback changeCallback = specialFileDetailAdapter.listener;
        if (changeCallback != null) {
            changeCallback.onChanged();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_file_detail_item;
    }

    /**
     * Runs on a ThreadPools executor thread, so the PackageManager archive parse stays off the
     * main thread; view changes are handed to the main Looper instead.
     */
    public static final void loadIcon(SpecialFileDetailAdapter specialFileDetailAdapter, FileViewHolder fileViewHolder) {
        Preconditions.checkNotNullParameter(specialFileDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fileViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (specialFileDetailAdapter.released) {
            return;
        }
        try {
            PackageManager packageManager = specialFileDetailAdapter.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(specialFileDetailAdapter.junkInfo.path, 1);
            if (packageInfo != null) {
                // Only a file that parses as a package archive sets the icon; otherwise the field
                // keeps its earlier value.
                specialFileDetailAdapter.icon = packageInfo.applicationInfo.loadIcon(packageManager);
            }
            // The post happens whether or not parsing found a package, so applyIcon always runs
            // after a load that throws nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable(){

                @Override
                public final void run() {
                    SpecialFileDetailAdapter.applyIcon(specialFileDetailAdapter, fileViewHolder);
                }
            });
        }
        catch (Exception exception) {
            // ignored: the default icon stays
        }
    }

    public static final void shareFile(SpecialFileDetailAdapter specialFileDetailAdapter, View view) {
        Preconditions.checkNotNullParameter(specialFileDetailAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(specialFileDetailAdapter.junkInfo.path);
            Uri uri2 = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.uriFor(file) : Uri.fromFile(file);
            // The MIME type is looked up from the text after the last delimiter; with no delimiter
            // the index is -1 and this step is skipped.
            int n = StringUtils.lastIndexOf(specialFileDetailAdapter.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String string2 = null;
            if (n != -1) {
                String string3 = specialFileDetailAdapter.junkInfo.path.substring(n + 1);
                Preconditions.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                string2 = StringLookup.resolveAlias(string3);
            }
            // An empty or failed lookup falls back to a mode-based value: a decoded string for
            // mode 2 and the empty string for other modes.
            if (TextUtils.isEmpty(string2)) {
                string2 = StringLookup.resolveAlias(specialFileDetailAdapter.mode == 2 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "");
            }
            intent.setDataAndType(uri2, string2);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            specialFileDetailAdapter.context.startActivity(intent);
        }
        catch (Exception exception) {
            Context context = specialFileDetailAdapter.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the five child views once per inflated row, so binds do no findViewById calls.
     */
    public final class FileViewHolder
    extends BaseViewHolder2 {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ThreeStateView stateView;
        public ViewGroup checkboxContainer;

        public FileViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            // The false flag is passed to BaseViewHolder2 as given.
            super(view, itemAdapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View view2 = view.findViewById(R.id.icon_image_view);
            // Each lookup is checked for null, so a layout without one of these ids fails when the
            // holder is created rather than later during a bind.
            Preconditions.checkNotNullExpressionValue(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView)view2;
            View view3 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(view3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView)view3;
            View view4 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(view4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView)view4;
            View view5 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(view5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView)view5;
            View view6 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(view6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup)view6;
        }
    }
}
