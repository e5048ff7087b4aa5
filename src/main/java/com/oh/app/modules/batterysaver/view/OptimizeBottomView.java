/*
 * Plays a per-item animation cycle that shows one icon at a time, then reports progress to an
 * optional listener. Each cycle slides and fades the icon in, scatters bubble colors and positions
 * in the bubble view, then desaturates, fades and slides the icon out. The slide-out end advances
 * a shared index held in a RetryState and restarts the slide-in until every icon has been shown.
 * Views are looked up once and kept in a map. The counter label is set per icon for small totals,
 * or counted up by a separate timed animator for larger ones.
 */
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

	/**
	 * Keeps only successful lookups by view id, so ids missing from the layout are searched again
	 * on every call.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap();
	/**
	 * Read when each callback fires rather than when the animation starts, so it may be set or
	 * replaced while a cycle is running; null means no notification.
	 */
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

	/**
	 * Replaces any earlier listener.
	 */
	public final void setAnimatorListener(OptimizeStateListener optimizeStateListener) {
		Preconditions.checkNotNullParameter(optimizeStateListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.listener = optimizeStateListener;
	}

	/**
	 * Expects at least one icon (the first slide-in reads index 0) and a bubbleColors entry with a
	 * non-empty palette for every icon index; an empty palette makes the modulo in the bubble loop
	 * divide by zero.
	 */
	@SuppressLint("")
	public final void startOptimizeAnimation(final List<Bitmap> icons,
			final AtomicReferenceArray<int[]> bubbleColors, int totalCount) {
		Preconditions.checkNotNullParameter(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(bubbleColors, StringDecoder.decode(new byte[]{}, new byte[]{}));

		ObjectAnimator iconFadeInAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.ALPHA, new float[] { 0.0f, 1.0f });
		iconFadeInAnimator.setDuration(160);

		// The icon width is read once, here, so if this runs before layout the width is 0 and both
		// slides move from 0 to 0.
		ObjectAnimator iconSlideInAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.TRANSLATION_X,
				new float[] { -((float) findCachedView(R.id.optimizeIconImageView).getWidth()), 0.0f });
		iconSlideInAnimator.setDuration(160);
		iconSlideInAnimator.setInterpolator(new DecelerateInterpolator());

		AnimatorSet iconSlideInSet = new AnimatorSet();
		iconSlideInSet.playTogether(new Animator[] { iconFadeInAnimator, iconSlideInAnimator });

		ObjectAnimator iconFadeOutAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.ALPHA, new float[] { 1.0f, 0.0f });
		// The slide-out set lasts 1920 ms: saturation ends at 1140 ms, the fade runs from 1140 to
		// 1920 ms, and the slide runs from 1760 to 1920 ms. With the 160 ms slide-in, one icon
		// takes 2080 ms.
		iconFadeOutAnimator.setStartDelay(1140);
		iconFadeOutAnimator.setDuration(780);

		ObjectAnimator iconSlideOutAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView),
				View.TRANSLATION_X,
				new float[] { 0.0f, (float) findCachedView(R.id.optimizeIconImageView).getWidth() });
		iconSlideOutAnimator.setStartDelay(1760);
		iconSlideOutAnimator.setDuration(160);
		iconSlideOutAnimator.setInterpolator(new AccelerateInterpolator());

		// Drives the color filter from full color at 1 to grayscale at 0 while the icon is still
		// fully visible.
		ValueAnimator saturationAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
		saturationAnimator.setDuration(1140);
		saturationAnimator.addUpdateListener(
				animation -> updateIconSaturation(OptimizeBottomView.this, animation));

		AnimatorSet iconSlideOutSet = new AnimatorSet();
		iconSlideOutSet.playTogether(new Animator[] { saturationAnimator, iconFadeOutAnimator, iconSlideOutAnimator });

		// Its index is the current icon position, shared by the start listener, which reads it,
		// and the slide-out end listener, which increments it.
		RetryState retryState = new RetryState();

		// Runs at the start of each slide-in, so it sees the index already advanced by the
		// previous slide-out.
		iconSlideInSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				((ImageView) OptimizeBottomView.this.findCachedView(R.id.optimizeIconImageView))
						.setImageBitmap(icons.get(retryState.index));
				BubbleView bubbleView = (BubbleView) OptimizeBottomView.this.findCachedView(R.id.optimizeBubbleView);
				Object colorsValue = bubbleColors.get(retryState.index);
				Preconditions.checkNotNullExpressionValue(colorsValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
				int[] palette = (int[]) colorsValue;
				int bubbleCount = bubbleView.bubbleCount;
				// Starts at 1, so the first bubble keeps its color and position.
				for (int bubbleIndex = 1; bubbleIndex < bubbleCount; bubbleIndex++) {
					bubbleView.bubbles.get(bubbleIndex).color = palette[bubbleIndex % palette.length];
					// Each x is the previous x plus a quarter width plus up to another quarter,
					// wrapped into the range radius to width minus radius. For example, width 400,
					// radius 20, previous x 100, random 0.5 gives (50 + 100 + 100) % 360 + 20 =
					// 270.
					bubbleView.bubbles.get(bubbleIndex).x = ((bubbleView.random.nextFloat()
							* ((float) bubbleView.width) / 4.0f)
							+ (bubbleView.offsetY + (bubbleView.width / 4)))
							% (bubbleView.width
									- (bubbleView.bubbles.get(bubbleIndex).radius * 2))
							+ bubbleView.bubbles.get(bubbleIndex).radius;
					// Chains the bubbles so that each is placed relative to the one before it.
					bubbleView.offsetY = bubbleView.bubbles.get(bubbleIndex).x;
					float yBase = bubbleView.speed + (bubbleView.height / 4);
					float random = bubbleView.random.nextFloat();
					float height = (float) bubbleView.height;
					// Adding a full height puts y between height and twice height, below the
					// visible area. For example, height 200, speed 0, random 0.4 gives (20 + 50) %
					// 200 + 200 = 270.
					bubbleView.bubbles.get(bubbleIndex).y = (((random * height) / 4.0f)
							+ yBase) % height
							+ bubbleView.height;
					bubbleView.bubbles.get(bubbleIndex).startY = ((bubbleView.random.nextFloat()
							* ((float) bubbleView.height) / 4.0f)
							+ (bubbleView.speed + (bubbleView.height / 4)))
							% ((float) bubbleView.height)
							+ bubbleView.height;
					// Like the x offset, the last startY becomes the base for the next bubble's y
					// and startY.
					bubbleView.speed = bubbleView.bubbles.get(bubbleIndex).startY;
				}
				bubbleView.bubbleUpAnimator.start();
				// For totals above 10, this label is driven instead by the count animator started
				// at the end of the method.
				if (totalCount <= 10) {
					((TextView) OptimizeBottomView.this.findCachedView(R.id.optimizeNumLabel)).setText(
							(retryState.index + 1) + "" + '/' + icons.size());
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
		// The second listener on the same set chains into the slide-out, after the listener is
		// told that the slide-in has finished.
		iconSlideInSet.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				OptimizeStateListener optimizeStateListener = listener;
				if (optimizeStateListener != null) {
					optimizeStateListener.onIconSlideEnd();
				}
				iconSlideOutSet.start();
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
		iconSlideOutSet.addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// After the last icon, the index equals the list size and the complete callback
				// fires once; no animator is restarted.
				retryState.index++;
				if (retryState.index < icons.size()) {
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
		// Counts linearly from 0 to the total over 19200 ms, regardless of how many icon cycles
		// are still running.
		if (totalCount > 10) {
			ValueAnimator countAnimator = ValueAnimator.ofInt(0, totalCount);
			countAnimator.setDuration(19200);
			countAnimator.setInterpolator(new LinearInterpolator());
			countAnimator.addUpdateListener(
					animation -> updateNumLabel(OptimizeBottomView.this, totalCount, animation));
			countAnimator.start();
		}
	}

	/**
	 * Returns null if the id is not in this view's hierarchy; callers cast the result without
	 * checking.
	 */
	public View findCachedView(int id) {
		View view = this.viewCache.get(Integer.valueOf(id));
		if (view == null) {
			view = findViewById(id);
			if (view != null) {
				this.viewCache.put(Integer.valueOf(id), view);
			} else {
				view = null;
			}
		}
		return view;
	}

	/**
	 * The animated value comes from the float saturation animator, so it is a Float between 1 and
	 * 0.
	 */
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

	/**
	 * Renders the current integer from the count animator as "value/total", for example "37/120".
	 */
	public static final void updateNumLabel(OptimizeBottomView batteryOptimizeBottomView, int total,
			ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(batteryOptimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		TextView textView = (TextView) batteryOptimizeBottomView.findCachedView(R.id.optimizeNumLabel);
		StringBuilder sb = new StringBuilder();
		Object animatedValue = valueAnimator.getAnimatedValue();
		if (animatedValue != null) {
			sb.append(((Integer) animatedValue).intValue());
			sb.append('/');
			sb.append(total);
			textView.setText(sb.toString());
			return;
		}
		throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
}
