/*
 * Describes one banner row for a FlexibleAdapter list. It names the item_main_banner layout and
 * builds a BannerViewHolder that looks up the banner_container view group once per holder. Each
 * bind, attach and unbind callback casts the holder it is given back to that type.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class BannerItem extends BaseItem {

    /**
     * The context is only passed to the parameter check; it is not stored in the item.
     */
    public BannerItem(Context context) {
        RuntimeChecks.checkParameterNotNull(context, StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_banner;
    }

    @Override
    public void onViewAttached(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position) {
        // The adapter must hand back the holder built by createViewHolder; any other ViewHolder
        // type fails this cast with ClassCastException.
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        RuntimeChecks.checkParameterNotNull(bannerViewHolder, StringCipher.decode(new byte[]{}, new byte[]{}));
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        RuntimeChecks.checkParameterNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
        RuntimeChecks.checkParameterNotNull(itemAdapter, StringCipher.decode(new byte[]{}, new byte[]{}));
        // Runs for a freshly inflated item_main_banner view, so child-view lookups happen once per
        // holder rather than on every bind.
        return new BannerViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the same instance counts as equal, so two banners built from the same context are
        // still separate adapter items.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Every BannerItem returns the same hash, which stays consistent with identity equality
        // because equal objects are always the same object.
        return BannerItem.class.hashCode();
    }

    public static final class BannerViewHolder extends BaseViewHolder2 {
        public final ViewGroup bannerContainer;

        public BannerViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            RuntimeChecks.checkParameterNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
            RuntimeChecks.checkParameterNotNull(itemAdapter, StringCipher.decode(new byte[]{}, new byte[]{}));
            // The inflated layout must contain banner_container; the result goes through the
            // expression check and is then cast, so a missing or non-ViewGroup view fails when the
            // holder is built.
            View containerView = view.findViewById(R.id.banner_container);
            RuntimeChecks.checkExpressionNotNull(containerView, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.bannerContainer = (ViewGroup) containerView;
        }
    }
}
