/*
 * Lays out a lock screen for the device orientation by rewriting the percent-based size and margin
 * fields of two children of the shared LockAppView, lockPanelArea and unlockArea. On every layout
 * change it compares the current Configuration orientation with the value cached in
 * lastIndicatorState. A negative cached value marks the first pass. On that pass the orientation
 * is stored in both unlockMode and lastIndicatorState, and only landscape (2) gets new parameters.
 * Later passes act only when the orientation differs from the cached one, and then choose a
 * portrait (1) or landscape (2) arrangement. Both children must carry
 * PercentRelativeLayout.LayoutParams, since each is cast to that type.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

import androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo;

/**
 * Keeps no state of its own; the orientation cache lives on the LockAppView it was built with.
 */
public final class LockAppLayoutListener implements View.OnLayoutChangeListener {
    public final LockAppView lockAppView;

    public LockAppLayoutListener(LockAppView lockAppView) {
        this.lockAppView = lockAppView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs after each layout of the view it is attached to. Because setLayoutParams requests a
        // new layout, the cached orientation is what stops the same parameters from being
        // rewritten on the pass that call triggers.
        LockAppView view = this.lockAppView;
        PercentLayoutInfo layoutInfo;
        PercentRelativeLayout.LayoutParams layoutParams;
        ViewGroup.LayoutParams params;
        int orientation;
        // First layout: remember the current orientation and only adjust for landscape
        if (view.lastIndicatorState < 0) {
            orientation = view.getResources().getConfiguration().orientation;
            view.unlockMode = orientation;
            view.lastIndicatorState = view.unlockMode;
            // Value 2 is Configuration.ORIENTATION_LANDSCAPE; in portrait the existing parameters
            // are kept on the first pass.
            if (view.lastIndicatorState == 2) {
                view = this.lockAppView;
                v = view.lockPanelArea;
                Preconditions.checkNotNull(v);
                params = v.getLayoutParams();
                if (params == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // The PercentLayoutInfo is edited in place, and the new fields only take effect
                // once setLayoutParams is called again, which requests a relayout.
                layoutParams = (PercentRelativeLayout.LayoutParams)params;
                layoutInfo = layoutParams.getPercentLayoutInfo();
                Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The panel takes half the width, and since 0.1113 + 0.7774 + 0.1113 = 1.0 it sits
                // vertically centred with equal top and bottom gaps.
                layoutInfo.widthPercent = 0.5F;
                layoutInfo.heightPercent = 0.7774F;
                layoutInfo.topMarginPercent = 0.1113F;
                v = view.lockPanelArea;
                Preconditions.checkNotNull(v);
                v.setLayoutParams(layoutParams);
                v = view.unlockArea;
                Preconditions.checkNotNull(v);
                params = v.getLayoutParams();
                if (params == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                layoutParams = (PercentRelativeLayout.LayoutParams)params;
                layoutInfo = layoutParams.getPercentLayoutInfo();
                Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                layoutInfo.widthPercent = 0.5F;
                layoutInfo.heightPercent = 1.0F;
                // A 0.48 left margin starts the unlock area at 48% of the parent width, so with
                // its 50% width it ends at 98%.
                layoutInfo.leftMarginPercent = 0.48F;
                v = view.unlockArea;
                Preconditions.checkNotNull(v);
                v.setLayoutParams(layoutParams);
            }
        } else {
            orientation = view.getResources().getConfiguration().orientation;
            // The orientation matches the cached one, so no parameters are touched; this keeps the
            // relayout requested by setLayoutParams from repeating the work.
            if (view.lastIndicatorState == orientation) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Orientation changed: rearrange the panel and the unlock area
                view.lastIndicatorState = orientation;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkOrientation(StringDecoder.decode(new byte[]{}, new byte[]{}), view.lastIndicatorState);
                orientation = view.lastIndicatorState;
                // 1 is portrait and 2 is landscape. Any other value, such as 0 for undefined,
                // leaves both children unchanged even though the new value is already cached.
                if (orientation != 1) {
                    if (orientation != 2) {
                        return;
                    }

                    v = view.lockPanelArea;
                    Preconditions.checkNotNull(v);
                    params = v.getLayoutParams();
                    if (params == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    layoutParams = (PercentRelativeLayout.LayoutParams)params;
                    layoutInfo = layoutParams.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // On large screens the panel fills the full height at 57% width. Otherwise it
                    // uses 52% width and the same vertically centred 0.7774 height as the first
                    // landscape pass.
                    if (AppHelper.isLargeScreen()) {
                        layoutInfo.widthPercent = 0.57F;
                        layoutInfo.heightPercent = 1.0F;
                        layoutInfo.topMarginPercent = 0.0F;
                    } else {
                        layoutInfo.widthPercent = 0.52F;
                        layoutInfo.heightPercent = 0.7774F;
                        layoutInfo.topMarginPercent = 0.1113F;
                    }

                    v = view.lockPanelArea;
                    // Reading this field above throws when it is null, whereas this write is
                    // simply skipped.
                    if (v != null) {
                        v.setLayoutParams(layoutParams);
                    }

                    v = view.unlockArea;
                    Preconditions.checkNotNull(v);
                    params = v.getLayoutParams();
                    if (params == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    layoutParams = (PercentRelativeLayout.LayoutParams)params;
                    layoutInfo = layoutParams.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The unlock area fills the right half, since a 50% left margin plus 50% width
                    // reach 100%, and it starts 6% below the top.
                    layoutInfo.widthPercent = 0.5F;
                    layoutInfo.heightPercent = 1.0F;
                    layoutInfo.leftMarginPercent = 0.5F;
                    layoutInfo.topMarginPercent = 0.06F;
                    v = view.unlockArea;
                    if (v == null) {
                        return;
                    }

                    v.setLayoutParams(layoutParams);
                } else {
                    v = view.lockPanelArea;
                    Preconditions.checkNotNull(v);
                    params = v.getLayoutParams();
                    if (params == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    layoutParams = (PercentRelativeLayout.LayoutParams)params;
                    layoutInfo = layoutParams.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Portrait stacks the two children, with the panel spanning the full width and
                    // the upper 48.8% of the height with no top margin.
                    layoutInfo.widthPercent = 1.0F;
                    layoutInfo.heightPercent = 0.488F;
                    layoutInfo.topMarginPercent = 0.0F;
                    v = view.lockPanelArea;
                    if (v != null) {
                        v.setLayoutParams(layoutParams);
                    }

                    v = view.unlockArea;
                    Preconditions.checkNotNull(v);
                    params = v.getLayoutParams();
                    if (params == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    layoutParams = (PercentRelativeLayout.LayoutParams)params;
                    layoutInfo = layoutParams.getPercentLayoutInfo();
                    Preconditions.checkNotNull(layoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The unlock area spans the full width and 56% of the height. Its left margin
                    // is reset to 0 so the 0.5 set for landscape does not carry over.
                    layoutInfo.widthPercent = 1.0F;
                    layoutInfo.heightPercent = 0.56F;
                    layoutInfo.leftMarginPercent = 0.0F;
                    v = view.unlockArea;
                    if (v == null) {
                        return;
                    }

                    v.setLayoutParams(layoutParams);
                }
            }
        }

    }
}
