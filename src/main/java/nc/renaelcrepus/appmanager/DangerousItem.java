package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

@SuppressLint("NewApi")
public final class DangerousItem extends BaseItem {

    public final DialogActivity activity;
    public DangerousViewHolder boundHolder;

    public boolean exitPending;

    public boolean closeable;
    public final Callback<BaseItem<?>, Unit> callback;

    // Values 0..1 fade the button out, values 1..2 fade the check mark in.
    public static final void applyFadeFrame(DangerousViewHolder holder, ValueAnimator animator) {
        NullChecks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        float progress = (Float) animatedValue;
        if (progress <= 1.0f) {
            holder.processButton.setAlpha(1.0f - progress);
        } else {
            holder.processButton.setAlpha(0.0f);
            holder.checkMarkView.setAlpha(progress - 1.0f);
        }
    }

    public final boolean hasNoDangerousItems() {
        BlockListRepository helper = BlockListRepository.instance;
        Context applicationContext = CleanApplication.appContext;
        NullChecks.checkNotNullValue(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ((ArrayList) helper.getMissingPermissions(applicationContext, true)).isEmpty();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        DangerousViewHolder holder = (DangerousViewHolder) viewHolder;
        NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.boundHolder = holder;

        holder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.checkMarkView.setAlpha(0.0f);

        holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_call_helper_assistant_dangers);
        holder.processButton.setOnClickListener(view -> onItemClick(this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DangerousViewHolder(view, adapter);
    }

    public DangerousItem(DialogActivity activity, boolean closeable, Callback<? super BaseItem<?>, Unit> callback) {
        NullChecks.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.closeable = closeable;
        this.callback = (Callback<BaseItem<?>, Unit>) (Callback) callback;
    }

    public static final void onItemClick(DangerousItem item, View view) {
        NullChecks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.exitPending = true;
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.checkPermissionThen(item.callback);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    public final void checkPermissionThen(Callback<? super BaseItem<?>, Unit> callback) {
        NullChecks.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (hasNoDangerousItems()) {
            BlockListRepository.instance.setCallAssistantEnabled(true);
            startSlideOut(callback);
            return;
        }

        Activity activity = this.activity;
        Object[] array = BlockListRepository.instance.getMissingPermissions(activity, false).toArray(new String[0]);
        if (array == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        activity.requestPermissions((String[]) array, 0);
    }

    public final void startSlideOut(Callback<? super BaseItem<?>, Unit> callback) {
        final DangerousViewHolder holder = boundHolder;
        if (holder == null) return;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(500L);
        animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.addUpdateListener(animation -> applyFadeFrame(holder, animation));
        
        NullChecks.checkNotNullValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                NullChecks.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                NullChecks.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                
                // Slide the whole card out to the left once the fade has finished.
                AnimatorBuilder builder = ViewAnimator.animate(holder.itemView);
                builder.translationX(-((float) holder.itemView.getWidth()));
                builder.duration(500L);
                builder.interpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
                builder.withEndAction(new DangerousItemEndAction(callback, DangerousItem.this));
                builder.start();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                NullChecks.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                NullChecks.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        animator.start();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }
}
