/*
 * Fades list items in and out with alpha animations for a RecyclerView item animator base.
 * preAnimateAddImpl first sets an added view's alpha to 0, then animateAddImpl animates it to 1
 * after addDelay. animateRemoveImpl animates from the current alpha to 0 after removeDelay, and
 * both use the shared duration.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 渐隐渐显动画器，使用透明度动画实现列表项的添加和删除效果。
 * <p>
 * 该动画器的动画效果：
 * - 添加动画：从透明(0)到不透明(1)
 * - 删除动画：从不透明(1)到透明(0)
 */
public final class FadeItemAnimator extends BaseItemAnimator {

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int position) {
        // 使用 ViewAnimator 执行淡入动画
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorBuilder animatorBuilder = ViewAnimator.animate(holder.itemView);
        animatorBuilder.alpha(1.0F);
        animatorBuilder.startDelay(addDelay);
        animatorBuilder.duration(this.duration);
        BaseItemAnimator.AddFinishListener finishListener = new BaseItemAnimator.AddFinishListener(holder);
        // 视图仍存在时才挂上结束监听
        View view = animatorBuilder.viewRef.get();
        if (view != null) {
            animatorBuilder.withListener(view, finishListener);
        }
        animatorBuilder.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorBuilder animatorBuilder = ViewAnimator.animate(holder.itemView);
        animatorBuilder.alpha(0.0F);
        animatorBuilder.startDelay(removeDelay);
        animatorBuilder.duration(this.duration);
        BaseItemAnimator.RemoveFinishListener finishListener = new BaseItemAnimator.RemoveFinishListener(holder);
        View view = animatorBuilder.viewRef.get();
        if (view != null) {
            animatorBuilder.withListener(view, finishListener);
        }
        animatorBuilder.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = holder.itemView;
        // Without this the view would show at full alpha before the fade-in runs; the method
        // returns true for every holder.
        view.setAlpha(0.0F);
        return true;
    }
}
