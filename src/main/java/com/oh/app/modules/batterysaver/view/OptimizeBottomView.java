package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RetryState;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {

	public Map<Integer, View> viewCache = new LinkedHashMap();
	public OptimizeStateListener listener;

	public interface OptimizeStateListener {
		void onIconSlideEnd();

		void onOptimizeComplete();
	}

	public OptimizeBottomView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);
	}

	public final void setAnimatorListener(OptimizeStateListener optimizeStateListener) {
		Preconditions.checkNotNullParameter(optimizeStateListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.listener = optimizeStateListener;
	}

	@SuppressLint("")
	public final void startOptimizeAnimation(final List<Bitmap> list,
			final AtomicReferenceArray<int[]> atomicReferenceArray, int i) {
		Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));

		ObjectAnimator iconFadeInAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.ALPHA, new float[] { 0.0f, 1.0f });
		iconFadeInAnimator.setDuration(160);

		ObjectAnimator iconSlideInAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.TRANSLATION_X,
				new float[] { -((float) findCachedView(R.id.optimizeIconImageView).getWidth()), 0.0f });
		iconSlideInAnimator.setDuration(160);
		iconSlideInAnimator.setInterpolator(new DecelerateInterpolator());

		AnimatorSet iconSlideInSet = new AnimatorSet();
		iconSlideInSet.playTogether(new Animator[] { iconFadeInAnimator, iconSlideInAnimator });

		ObjectAnimator iconFadeOutAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.ALPHA, new float[] { 1.0f, 0.0f });
		iconFadeOutAnimator.setStartDelay(1140);
		iconFadeOutAnimator.setDuration(780);

		ObjectAnimator iconSlideOutAnimator1 = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.TRANSLATION_X,
				new float[] { 0.0f, (float) findCachedView(R.id.optimizeIconImageView).getWidth() });
		iconSlideOutAnimator1.setStartDelay(1760);
		iconSlideOutAnimator1.setDuration(160);
		iconSlideOutAnimator1.setInterpolator(new AccelerateInterpolator());

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
		valueAnimator.setDuration(1140);
		valueAnimator.addUpdateListener(
				valueAnimator3 -> updateIconSaturation(OptimizeBottomView.this, valueAnimator3));

		AnimatorSet animatorSet2 = new AnimatorSet();
		animatorSet2.playTogether(new Animator[] { valueAnimator, iconFadeOutAnimator, iconSlideOutAnimator1 });

		RetryState retryState = new RetryState();

		iconSlideInSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				((ImageView) OptimizeBottomView.this.findCachedView(R.id.optimizeIconImageView))
						.setImageBitmap(list.get(retryState.index));
				BubbleView findCachedView = (BubbleView) OptimizeBottomView.this.findCachedView(R.id.optimizeBubbleView);
				Object obj = atomicReferenceArray.get(retryState.index);
				Preconditions.checkNotNullExpressionValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
				int[] iArr = (int[]) obj;
				int bubbleCount = findCachedView.bubbleCount;
				for (int i2 = 1; i2 < bubbleCount; i2++) {
					findCachedView.bubbles.get(i2).color = iArr[i2 % iArr.length];
					findCachedView.bubbles.get(i2).x = ((findCachedView.random.nextFloat()
							* ((float) findCachedView.width) / 4.0f)
							+ (findCachedView.offsetY + (findCachedView.width / 4)))
							% (findCachedView.width
									- (findCachedView.bubbles.get(i2).radius * 2))
							+ findCachedView.bubbles.get(i2).radius;
					findCachedView.offsetY = findCachedView.bubbles.get(i2).x;
					float f = findCachedView.speed + (findCachedView.height / 4);
					float random = findCachedView.random.nextFloat();
					float height = (float) findCachedView.height;
					findCachedView.bubbles.get(i2).y = (((random * height) / 4.0f)
							+ f) % height
							+ findCachedView.height;
					findCachedView.bubbles.get(i2).startY = ((findCachedView.random.nextFloat()
							* ((float) findCachedView.height) / 4.0f)
							+ (findCachedView.speed + (findCachedView.height / 4)))
							% ((float) findCachedView.height)
							+ findCachedView.height;
					findCachedView.speed = findCachedView.bubbles.get(i2).startY;
				}
				findCachedView.bubbleUpAnimator.start();
				if (i <= 10) {
					((TextView) OptimizeBottomView.this.findCachedView(R.id.optimizeNumLabel)).setText(
							(retryState.index + 1) + "" + '/' + list.size());
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		});
		iconSlideInSet.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				OptimizeStateListener optimizeStateListener = listener;
				if (optimizeStateListener != null) {
					optimizeStateListener.onIconSlideEnd();
				}
				animatorSet2.start();
			}

			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		});
		animatorSet2.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				retryState.index++;
				if (retryState.index < list.size()) {
					iconSlideInSet.start();
					return;
				}
				OptimizeStateListener optimizeStateListener = listener;
				if (optimizeStateListener != null) {
					optimizeStateListener.onOptimizeComplete();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		});
		iconSlideInSet.start();
		if (i > 10) {
			ValueAnimator ofInt = ValueAnimator.ofInt(0, i);
			ofInt.setDuration(19200);
			ofInt.setInterpolator(new LinearInterpolator());
			ofInt.addUpdateListener(
					valueAnimator2 -> updateNumLabel(OptimizeBottomView.this, i, valueAnimator2));
			ofInt.start();
		}
	}

	public View findCachedView(int i) {
		View view = this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = findViewById(i);
			if (view != null) {
				this.viewCache.put(Integer.valueOf(i), view);
			} else {
				view = null;
			}
		}
		return view;
	}

	public static final void updateIconSaturation(OptimizeBottomView batteryOptimizeBottomView,
			ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(batteryOptimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		ColorMatrix colorMatrix = new ColorMatrix();
		Object animatedValue = valueAnimator.getAnimatedValue();
		if (animatedValue != null) {
			colorMatrix.setSaturation((Float) animatedValue);
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
			((ImageView) batteryOptimizeBottomView.findCachedView(R.id.optimizeIconImageView))
					.setColorFilter(colorMatrixColorFilter);
			return;
		}
		throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static final void updateNumLabel(OptimizeBottomView batteryOptimizeBottomView, int i,
			ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(batteryOptimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		TextView textView = (TextView) batteryOptimizeBottomView.findCachedView(R.id.optimizeNumLabel);
		StringBuilder sb = new StringBuilder();
		Object animatedValue = valueAnimator.getAnimatedValue();
		if (animatedValue != null) {
			sb.append(((Integer) animatedValue).intValue());
			sb.append('/');
			sb.append(i);
			textView.setText(sb.toString());
			return;
		}
		throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
}
