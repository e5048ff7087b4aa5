package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AntivirusVirusItem extends BaseItem {
    public VirusViewHolder currentHolder;
    public Function0<Unit> onRemoved;
    public boolean trustRequested;
    public final DialogActivity host;
    public final String packageName;
    public final CharSequence title;
    public final String virusName;
    public final String description;
    public final String date;
    public final Callback<BaseItem<?>, Unit> onAction;
    public boolean expanded;

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, final RecyclerView.ViewHolder viewHolder, int i, List list) {
        FlexibleAdapter itemAdapter2 = itemAdapter;
        RecyclerView.ViewHolder viewHolder2 = viewHolder;
        NullChecks.checkNotNullParameter(itemAdapter2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        VirusViewHolder viewHolder3 = (VirusViewHolder) viewHolder2;
        this.currentHolder = viewHolder3;
        viewHolder3.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
        viewHolder3.titleView.setText(this.title);
        TextView textView = viewHolder3.titleView;
        textView.setTextColor(textView.getResources().getColor(R.color.primary_red_top));
        viewHolder3.processButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onProcessClick(AntivirusVirusItem.this, view);
            }
        });
        viewHolder3.descContainer.setVisibility(View.VISIBLE);
        viewHolder3.rootView.getLayoutParams().height = -2;
        viewHolder3.nameView.setText(this.virusName);
        viewHolder3.dateView.setText(this.date);
        viewHolder3.addTrustButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onAddTrustClick(AntivirusVirusItem.this, viewHolder3, view);
            }
        });
        if ((this.description.length() > 0 ? 1 : 0) != 0) {
            viewHolder3.descContentView.setText(this.description);
        }
        viewHolder3.descTitleContainer.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onDescTitleClick(AntivirusVirusItem.this, viewHolder3, view);
            }
        });
    }

    /* Slides the item out to the left, then notifies the owner. */
    public final void slideOutAndRemove(VirusViewHolder viewHolder, Function0<Unit> onEnd) {
        AnimatorBuilder translationX = ViewAnimator.animate(viewHolder.itemView);
        translationX.translationX((float) (-viewHolder.itemView.getWidth()));
        translationX.setDuration(500L);
        translationX.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        translationX.setEndAction(() -> AntivirusVirusItem.removeAndNotify(AntivirusVirusItem.this, onEnd));
        translationX.start();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_virus;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        View view2 = view;
        NullChecks.checkNotNullParameter(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new VirusViewHolder(view2, itemAdapter);
    }

    public final boolean isInstalled() {
        AppCache appCache = AppCache.INSTANCE;
        HashMap hashMap = new HashMap();
        if (AppCache.readyLatch.getCount() == 0) {
            hashMap.putAll(AppCache.appInfos);
        } else {
            for (ApplicationInfo next : appCache.queryInstalledInfos()) {
                String str = next.packageName;
                NullChecks.checkNotNullExpressionValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                NullChecks.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
                hashMap.put(str, next);
            }
        }
        return hashMap.keySet().contains(this.packageName);
    }

    public AntivirusVirusItem(DialogActivity dialogActivity, String str, CharSequence charSequence, String str2, String str3, String str4, Callback<? super BaseItem<?>, Unit> callback) {
        String str5 = str;
        CharSequence charSequence2 = charSequence;
        Callback<? super BaseItem<?>, Unit> callback2 = callback;
        NullChecks.checkNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(str5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(charSequence2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(str3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(str4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(callback2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = dialogActivity;
        this.packageName = str5;
        this.title = charSequence2;
        this.virusName = str2;
        this.description = str3;
        this.date = str4;
        this.onAction = (Callback<BaseItem<?>, Unit>) (Callback) callback2;
        this.expanded = true;
    }

    public static final void removeAndNotify(AntivirusVirusItem antivirusVirusItem, Function0 callback) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusVirusItem.onAction.invoke(antivirusVirusItem);
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final void onProcessClick(AntivirusVirusItem antivirusVirusItem, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusVirusItem.trustRequested = true;
        ActivityLauncher.openLink(antivirusVirusItem.host, antivirusVirusItem.packageName);
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onAddTrustClick(AntivirusVirusItem antivirusVirusItem, VirusViewHolder viewHolder, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanSettings.addToWhitelist(antivirusVirusItem.packageName);
        antivirusVirusItem.slideOutAndRemove(viewHolder, null);
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onDescTitleClick(AntivirusVirusItem antivirusVirusItem, VirusViewHolder viewHolder, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (antivirusVirusItem.expanded) {
            viewHolder.descTitleContainer.setPadding(DimenUtils.dpToPx(12.7f), 0, DimenUtils.dpToPx(14.7f), 0);
            antivirusVirusItem.expanded = false;
            TextView textView = viewHolder.descTitleView;
            textView.setTextColor(textView.getResources().getColor(R.color.grey_87_transparent));
            viewHolder.descContentView.setTextColor(viewHolder.descTitleView.getResources().getColor(R.color.grey_54_transparent));
            viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
            viewHolder.moreInfoContainer.setVisibility(View.GONE);
            return;
        }
        viewHolder.descTitleContainer.setPadding(0, 0, 0, 0);
        antivirusVirusItem.expanded = true;
        TextView textView2 = viewHolder.descTitleView;
        textView2.setTextColor(textView2.getResources().getColor(R.color.grey_54_transparent));
        viewHolder.descContentView.setTextColor(viewHolder.descTitleView.getResources().getColor(R.color.grey_87_transparent));
        viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        viewHolder.moreInfoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return (this.packageName.hashCode() * 31) + this.title.hashCode();
    }

    public static final class VirusViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final ConstraintLayout rootView;
        public final TextView titleView;
        public final Button processButton;
        public final ConstraintLayout descContainer;
        public final LinearLayout descTitleContainer;
        public final TextView descTitleView;
        public final TextView descContentView;
        public final AppCompatImageView arrowView;
        public final ConstraintLayout moreInfoContainer;
        public final TextView nameView;
        public final TextView dateView;
        public final Button addTrustButton;

        public VirusViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            NullChecks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NullChecks.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iconImageView);
            NullChecks.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = appCompatImageView;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.antivirusItemRootView);
            NullChecks.checkNotNullExpressionValue(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = constraintLayout;
            TextView textView = (TextView) view.findViewById(R.id.title);
            NullChecks.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = textView;
            Button button = (Button) view.findViewById(R.id.processButton);
            NullChecks.checkNotNullExpressionValue(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = button;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.virusDescContainer);
            NullChecks.checkNotNullExpressionValue(constraintLayout2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = constraintLayout2;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.virusDescTitleContainer);
            NullChecks.checkNotNullExpressionValue(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = linearLayout;
            TextView textView2 = (TextView) view.findViewById(R.id.virusDescTitle);
            NullChecks.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleView = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.virusDescContent);
            NullChecks.checkNotNullExpressionValue(textView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContentView = textView3;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.arrowImageView);
            NullChecks.checkNotNullExpressionValue(appCompatImageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = appCompatImageView2;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(R.id.virusMoreInfoContainer);
            NullChecks.checkNotNullExpressionValue(constraintLayout3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = constraintLayout3;
            TextView textView4 = (TextView) view.findViewById(R.id.virusNameContent);
            NullChecks.checkNotNullExpressionValue(textView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameView = textView4;
            TextView textView5 = (TextView) view.findViewById(R.id.virusDateContent);
            NullChecks.checkNotNullExpressionValue(textView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateView = textView5;
            Button button2 = (Button) view.findViewById(R.id.addTrustButton);
            NullChecks.checkNotNullExpressionValue(button2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = button2;
        }
    }
}
