/*
 * Drives a scan header whose widgets live in a nested ScanView and InnerScanView: a gradient
 * backdrop, hexagon views, a title and a size description. updateJunkState switches every colored
 * part between the junk and no-junk palettes. setScanState and refreshScan start the ScanView
 * scan, and stopScan cancels it. An infinitely repeating animator built in the constructor calls
 * advanceSize on each frame, which counts currentSize up toward totalSize in steps that grow with
 * the remaining gap and rewrites the bottom title each time. advanceSize also cancels that
 * animator once the target is reached while isScanning is false.
 */
package com.oh.app.main.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.DimenUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.JunkCleanManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class JunkView
        extends ConstraintLayout {

    /**
     * 垃圾总大小
     */
    public long totalSize;

    /**
     * 当前大小
     */
    public long currentSize;

    /**
     * 是否正在扫描中
     */
    public boolean isScanning;

    /**
     * 扫描状态动画
     */
    public ValueAnimator animator;

    public final String label;

    /**
     * Keyed by view id. Only successful lookups are stored, so an id that is not found is searched
     * again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns null when no descendant has the id. The callers here cast and dereference the result
     * straight away, so each id they pass must exist in the inflated layout.
     */
    public View findCachedView(int i) {
        View findViewById = viewCache.get(i);
        if (findViewById == null) {
            View findViewById2 = findViewById(i);
            if (findViewById2 == null) {
                return null;
            }
            viewCache.put(i, findViewById2);
            return findViewById2;
        }
        return findViewById;
    }

    public JunkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        label = StringDecoder.decode(new byte[]{}, new byte[]{});

        // With attachToRoot true the layout's children become children of this view, which is what
        // findCachedView searches.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_junk_view, this, true);

        animator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));HashUtils.configure(animator);
        animator.setDuration(1000L);
        // Runs until cancelled. In the code shown, only advanceSize cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Every frame adds one step regardless of the animated value, so the count-up speed
        // follows the frame rate rather than the 1000 ms duration.
        animator.addUpdateListener(valueAnimator -> advanceSize(this, valueAnimator));

        // 默认是 0
        updateBottomTitle(0);
    }

    /**
     * j is a byte count. It is formatted by ByteSizeFormatter with false as the second argument,
     * inserted into the main_home_scan_bottom_title template and shown in cleanSizeDesc.
     */
    public final void updateBottomTitle(long j) {
        TextView textView = (TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc);
        String string = getContext().getString(R.string.main_home_scan_bottom_title, ByteSizeFormatter.INSTANCE.format(j, false));
        textView.setText(string);
    }

    /**
     * The gradient and the text colors change immediately. The outer hexagon repaints through
     * postInvalidate, while the inner border and inner background updates are posted to those
     * views' queues and run on the UI thread later.
     */
    public final void updateJunkState(final boolean hasJunk) {
        final JunkGradientView junkGradientView = (JunkGradientView) findCachedView(R.id.junkGradientView);
        GradientDrawable drawable2 = junkGradientView.drawable;
        int[] colors = hasJunk ? junkGradientView.hasGarbageColors : junkGradientView.noGarbageColors;
        drawable2.setColors(colors);
        junkGradientView.setBackground(junkGradientView.drawable);
        ScanView scanView = (ScanView) findCachedView(R.id.scanView);
        InnerScanView innerScanView = (InnerScanView) scanView.findCachedView(R.id.scanInnerView);
        HexagonOuterBackgroundView hexagonOuterBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        hexagonOuterBackgroundView.fillPaint.setColor(DimenUtils.getColor(hasJunk ? R.color.main_outer_large_hexagon_has_junk_background : R.color.main_outer_large_hexagon_no_junk_background));
        hexagonOuterBackgroundView.postInvalidate();
        HexagonInnerBorderView hexagonInnerBorderView = (HexagonInnerBorderView) innerScanView.findCachedView(R.id.hexagonInnerBorderView);
        hexagonInnerBorderView.post(() -> HexagonInnerBorderView.setHasJunk(hasJunk, hexagonInnerBorderView));
        HexagonInnerBackgroundView hexagonInnerBackgroundView = (HexagonInnerBackgroundView) innerScanView.findCachedView(R.id.hexagonInnerBackgroundView);
        hexagonInnerBackgroundView.post(() -> HexagonInnerBackgroundView.updateGradient(hasJunk, hexagonInnerBackgroundView));
        if (hasJunk) {
            ((TextView) innerScanView.findCachedView(R.id.cleanTitle)).setTextColor(innerScanView.hasJunkTitleColor);
            ((TextView) innerScanView.findCachedView(R.id.cleanSizeDesc)).setTextColor(innerScanView.hasJunkDescColor);
            return;
        }
        ((TextView) innerScanView.findCachedView(R.id.cleanTitle)).setTextColor(innerScanView.noJunkTitleColor);
        ((TextView) innerScanView.findCachedView(R.id.cleanSizeDesc)).setTextColor(innerScanView.noJunkDescColor);
    }

    /**
     * State 1 shows JunkCleanManager's running total and the has-junk text colors before starting
     * the scan. State 2 replaces the description with fixed text and uses the no-junk colors. Any
     * other value changes nothing.
     */
    public final void setScanState(int state) {
        switch (state) {
            case 1:
                updateBottomTitle(JunkCleanManager.totalSize.get());
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setTextColor(DimenUtils.getColor(R.color.main_junk_view_has_junk_desc_color));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanTitle)).setTextColor(DimenUtils.getColor(R.color.main_junk_view_has_junk_title_color));
                ((ScanView) findCachedView(R.id.scanView)).startScan();
                return;
            case 2:
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanSizeDesc)).setTextColor(DimenUtils.getColor(R.color.main_junk_view_no_junk_desc_color));
                ((TextView) ((InnerScanView) ((ScanView) findCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView)).findCachedView(R.id.cleanTitle)).setTextColor(DimenUtils.getColor(R.color.main_junk_view_no_junk_title_color));
                ((ScanView) findCachedView(R.id.scanView)).startScan();
                return;
            default:
                return;
        }
    }

    /**
     * scanning is cleared in every case. The second ripple is switched off and the animator
     * cancelled only when a scan animator exists and is running.
     */
    public final void stopScan() {
        ScanView scanView = (ScanView) findCachedView(R.id.scanView);
        scanView.scanning = false;
        Animator animator = scanView.scanAnimator;
        if (animator != null) {
            if (animator.isRunning()) {
                ((HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView)).setIsTowRippleShouldRun(false);
                Animator animator2 = scanView.scanAnimator;
                if (animator2 != null) {
                    animator2.cancel();
                }
            }
        }
    }


    public final long getTotalSize() {
        return totalSize;
    }

    public final void setBackgroundAlpha(final float alpha) {
        ((JunkGradientView) findCachedView(R.id.junkGradientView)).setAlpha(alpha);
    }

    /**
     * listener must be non-null; it is handed on to ScanView.
     */
    public final void setCleanButtonOnClickListener(final Function0<Unit> listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ScanView) findCachedView(R.id.scanView)).setCleanButtonOnClickListener(listener);
    }

    /**
     * Does not reset currentSize, so the count-up resumes from wherever it was.
     */
    public final void setTotalSize(final long size) {
        totalSize = size;
    }

    /**
     * Restarts the scan without touching colors or text, unlike setScanState.
     */
    public final void refreshScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ScanView) findCachedView(R.id.scanView)).startScan();
    }

    /**
     * The step depends on the gap n: 100 bytes below 1 KiB, 4 KiB below 1 MiB, 4 MiB below 1 GiB,
     * otherwise 4 GiB. A zero or negative gap also takes the 100-byte step and is then clamped
     * back to totalSize. Example: with totalSize 10485760 and currentSize 0, frames give 4194304,
     * then 8388608, then 12582912. That last value is clamped to 10485760.
     */
    public static final void advanceSize(final JunkView view, final ValueAnimator it) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final long n = view.totalSize - view.currentSize;
        if (n < 1024L) {
            view.currentSize += 100L;
        }
        else if (n < 1048576L) {
            view.currentSize += 4096L;
        }
        else if (n < 1073741824L) {
            view.currentSize += 4194304L;
        }
        else {
            view.currentSize += 4294967296L;
        }
        // 为了避免最后大小不相同  直接最后设置为 totalSize
        if (view.currentSize >= view.totalSize - 512000L) {
            if (view.currentSize > view.totalSize) {
                view.currentSize = view.totalSize;
            }
            if (!view.isScanning) {
                ((ScanView) view.findCachedView(R.id.scanView)).stopScanning();
            }
        }
        // While isScanning stays true the animator keeps firing. Each frame then adds 100 bytes
        // and is clamped back, so the title stays at totalSize.
        if (view.currentSize >= view.totalSize) {
            view.currentSize = view.totalSize;
            if (!view.isScanning) {
                view.animator.cancel();
            }
        }
        view.updateBottomTitle(view.currentSize);
    }

    /**
     * Adapts a Kotlin Function0 to View.OnClickListener. Each click null-checks the view and then
     * invokes the callback once.
     */
    private static final class CleanButtonClickListener implements View.OnClickListener {

        private final Function0<Unit> listener;
        CleanButtonClickListener(final Function0<Unit> listener) {
            this.listener = listener;
        }


        @Override
        public void onClick(View view) {
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            listener.invoke();

        }
    }
}
