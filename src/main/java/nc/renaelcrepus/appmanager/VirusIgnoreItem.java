/*
 * Shows one package as a row with an icon, title and remove button in a FlexibleAdapter list.
 * Binding resets the row's horizontal offset and shows whatever icon and title are present. While
 * icon is still null it also queues a VirusIgnoreLoadTask. refreshItem later copies icon and title
 * into the holder unless released is true. Pressing remove slides the row left by its own width
 * over 100 ms, and only when that animation ends is the supplied callback given the item and its
 * package name.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VirusIgnoreItem extends BaseItem {

    public final Context context;
    public final String packageName;
    /**
     * Receives this item and packageName once the remove animation ends; the constructor's
     * wider-typed function is cast to this type.
     */
    public final Function2<VirusIgnoreItem, String, Unit> callback;
    public Drawable icon;
    /**
     * Not set by the constructor, so it stays null until assigned; hashCode then counts it as 0.
     */
    public String title;
    public final Handler handler;
    /**
     * Read by refreshItem, which does nothing once this is true.
     */
    public boolean released;

    public static final class VirusItemHolder extends BaseViewHolder {
        public final ConstraintLayout itemContainer;
        public final Button removeButton;
        public final TextView titleView;
        public final ImageView iconView;

        /**
         * Each view is looked up once and null-checked, so a layout missing one of these ids fails
         * when the holder is built.
         */
        public VirusItemHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.titleTextView);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View iconImage = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(iconImage, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) iconImage;
            View removeBtn = view.findViewById(R.id.removeButton);
            Preconditions.checkNotNullExpressionValue(removeBtn, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.removeButton = (Button) removeBtn;
            View containerView = view.findViewById(R.id.itemContainer);
            Preconditions.checkNotNullExpressionValue(containerView, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.itemContainer = (ConstraintLayout) containerView;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_virus_ignore;
    }

    public VirusIgnoreItem(Context context, String packageName, Function2<? super VirusIgnoreItem, ? super String, Unit> onRemoved) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(packageName, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onRemoved, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        this.context = context;
        this.packageName = packageName;
        this.callback = (Function2<VirusIgnoreItem, String, Unit>) onRemoved;
        this.handler = new Handler();
    }

    @Override
    public boolean equals(Object other) {
        // Identity only: two items for the same package are separate entries.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines package, context, icon and title with factor 31; a null icon or title adds 0,
        // so the value changes once they are filled in.
        int combineHash = HashUtils.combineHash(this.packageName, this.context.hashCode() * 31, 31);
        Drawable drawable = this.icon;
        int titleHash = 0;
        int hashCode = (combineHash + (drawable == null ? 0 : drawable.hashCode())) * 31;
        String titleText = this.title;
        if (titleText != null) {
            titleHash = titleText.hashCode();
        }
        return hashCode + titleHash;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        return new VirusItemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        Preconditions.checkNotNullParameter(adapter, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        final VirusItemHolder virusItemHolder = (VirusItemHolder) viewHolder;
        // A task is queued on each bind while icon is null, and the row shows no image until then.
        if (this.icon == null) {
            BackgroundTasks.submit(new VirusIgnoreLoadTask(this, virusItemHolder));
        }
        // A recycled holder may still carry the offset from an earlier remove animation; resetting
        // to 0 brings the row back into view.
        virusItemHolder.itemContainer.setTranslationX(0.0f);
        virusItemHolder.iconView.setImageDrawable(this.icon);
        virusItemHolder.titleView.setText(this.title);
        // Replaced on every bind, so the click always refers to the item now bound.
        virusItemHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VirusIgnoreItem.onRemoveClick(
                        virusItemHolder, VirusIgnoreItem.this, view
                );
            }
        });
    }

    /**
     * Copies both icon and title, since either may have been missing when the row was bound.
     */
    public static final void refreshItem(
            VirusIgnoreItem virusIgnoreItem, VirusItemHolder virusItemHolder
    ) {
        Preconditions.checkNotNullParameter(virusIgnoreItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(virusItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        if (virusIgnoreItem.released) {
            return;
        }
        virusItemHolder.iconView.setImageDrawable(virusIgnoreItem.icon);
        virusItemHolder.titleView.setText(virusIgnoreItem.title);
    }

    // Slides the row out to the left, then reports the removal
    public static final void onRemoveClick(
            VirusItemHolder virusItemHolder, final VirusIgnoreItem virusIgnoreItem, View view
    ) {
        Preconditions.checkNotNullParameter(virusItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(virusIgnoreItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        AnimatorBuilder animate = ViewAnimator.animate(virusItemHolder.itemContainer);
        // The offset equals the container's current width, so the row moves exactly its own width
        // to the left; a width of 0 gives no visible movement.
        animate.translationX(-(float) virusItemHolder.itemContainer.getWidth());
        animate.setDuration(100L);
        // The control points 0.4, 0, 0.2, 1 give a curve that starts gently and eases into its
        // end.
        animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The callback is deferred to the end action, so it fires after the row has left view
        // rather than at the click.
        animate.withEndAction(new Runnable() {
            @Override
            public final void run() {
                VirusIgnoreItem.invokeCallback(
                        virusIgnoreItem
                );
            }
        });
        animate.start();
    }

    public static final void invokeCallback(VirusIgnoreItem virusIgnoreItem) {
        Preconditions.checkNotNullParameter(virusIgnoreItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // The receiver gets both the item and its packageName.
        virusIgnoreItem.callback.invoke(virusIgnoreItem, virusIgnoreItem.packageName);
    }
}
