/*
 * A FlexibleAdapter list row for one storage category, showing its icon, title, total size, a
 * description of the first app in apps, and up to six preview icons. isLoading, totalSize and apps
 * are mutable and are filled in from outside the class. bindViewHolder reads them on every bind
 * and switches between a loading view and the preview row. Tapping the row opens
 * AppManagerActivity through openAppManager.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AppStorageItem extends BaseItem {
    /**
     * While true, a bind hides the preview container as INVISIBLE, so it keeps its space, and
     * shows the loading view; the description and preview icons are not touched.
     */
    public boolean isLoading;
    /**
     * A size in bytes; zero gets the dimmed label colour and any other value the positive colour.
     */
    public long totalSize;
    public final Context context;
    public final String title;
    public final int iconResId;
    /**
     * An ordered list: entry 0 drives the description, and entries 0 to 5 fill the preview icons
     * in order.
     */
    public final ArrayList<AppStorageInfo> apps;
    public final Handler handler;

    /**
     * Looks up every row view once per holder; the six preview image views are kept in order, so
     * apps index i maps to previewImageViews index i.
     */
    public static final class AppStorageViewHolder extends BaseViewHolder2 {

        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final TextView descLabel;
        public final View previewContainer;
        public final View loadingView;
        public final ArrayList<AppCompatImageView> previewImageViews;

        public AppStorageViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView iconImage = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(iconImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = iconImage;
            TextView titleText = (TextView) view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = titleText;
            TextView sizeText = (TextView) view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = sizeText;
            TextView descText = (TextView) view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullExpressionValue(descText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descLabel = descText;
            View container = view.findViewById(R.id.preview_image_container);
            Preconditions.checkNotNullExpressionValue(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewContainer = container;
            View loading = view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a03);
            Preconditions.checkNotNullExpressionValue(loading, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.loadingView = loading;
            this.previewImageViews = new ArrayList<AppCompatImageView>(6);
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_1));
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_2));
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_3));
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_4));
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_5));
            this.previewImageViews.add(view.findViewById(R.id.preview_image_view_6));
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        // Any exception, including the checked NameNotFoundException from getApplicationInfo, is
        // rethrown unchanged through sneakyThrow.
        try {
            AppStorageViewHolder appStorageViewHolder = (AppStorageViewHolder) holder;
            Preconditions.checkNotNullParameter(appStorageViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
            appStorageViewHolder.iconView.setImageResource(this.iconResId);
            appStorageViewHolder.titleLabel.setText(this.title);
            appStorageViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
            if (this.totalSize == 0) {
                appStorageViewHolder.sizeLabel.setTextColor(ContextColors.getColor(this.context, R.color.black_36_transparent));
            } else {
                appStorageViewHolder.sizeLabel.setTextColor(ContextColors.getColor(this.context, R.color.space_size_label_positive));
            }
            // The listener is set again on each bind and captures this item, so a recycled holder
            // opens the manager for the item it is bound to now.
            appStorageViewHolder.itemView.setOnClickListener(v -> openAppManager(this, v));
            if (!this.isLoading) {
                appStorageViewHolder.previewContainer.setVisibility(View.VISIBLE);
                appStorageViewHolder.loadingView.setVisibility(View.GONE);
                if (!this.apps.isEmpty()) {
                    AppStorageInfo app = this.apps.get(0);
                    // The size shown is code plus data plus cache; for example, 10 MB + 5 MB + 1
                    // MB is formatted as 16 MB and then passed through StringUtils.replace with a
                    // space and an empty string.
                    appStorageViewHolder.descLabel.setText(
                            this.context.getString(R.string.space_description_for_app,
                                    app.appName,
                                    StringUtils.replace(ByteSizeFormatter.INSTANCE.format(app.totalSize + app.dataSize + app.cacheSize, true), " ", "", false, 4)
                            )
                    );
                } else {
                    // Clears text a recycled holder may still show from an earlier item.
                    appStorageViewHolder.descLabel.setText("");
                }
                int size = appStorageViewHolder.previewImageViews.size();
                // Fills previews in order and returns as soon as apps runs out; with 3 apps,
                // preview views 4 to 6 keep whatever drawables they held before.
                for (int index = 0; index < size; index++) {
                    if (index >= this.apps.size()) {
                        return;
                    }
                    PackageManager packageManager = this.context.getPackageManager();
                    // Flag 128 is PackageManager.GET_META_DATA; each icon is loaded synchronously
                    // on the binding thread.
                    Drawable icon = packageManager.getApplicationInfo(this.apps.get(index).packageName, 128).loadIcon(packageManager);
                    appStorageViewHolder.previewImageViews.get(index).setImageDrawable(icon);
                }
            } else {
                appStorageViewHolder.previewContainer.setVisibility(View.INVISIBLE);
                appStorageViewHolder.loadingView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int hashCode() {
        // Mixes title and context through HashUtils.combine, then folds in totalSize, apps and
        // handler with multiply-by-31 steps, so the hash changes as totalSize or apps change.
        return (((HashUtils.combine(this.title, this.context.hashCode() * 31, 31) + Long.hashCode(this.totalSize)) * 31 + this.apps.hashCode()) * 31) + this.handler.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items built from the same arguments still count as different
        // rows.
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_home_app_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppStorageViewHolder(view, adapter);
    }

    /**
     * apps starts empty, totalSize at 0 and isLoading false; new Handler() binds to the calling
     * thread's Looper, so the constructing thread must have one.
     */
    public AppStorageItem(Context context, String title, int iconResId) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.iconResId = iconResId;
        this.apps = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an AppManagerActivity already on the back stack
     * instead of stacking a second copy.
     */
    public static final void openAppManager(AppStorageItem item, View v) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(item.context, AppManagerActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires a new task; an Activity context keeps the current task.
        if (!(item.context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        item.context.startActivity(intent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is and nothing is
        // ever returned; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
