/*
 * An image-based three-state checkbox where a click toggles the state and swaps the drawable.
 * State 0 shows the selected box, 2 the middle box, and any other value the unselected box; the
 * view starts in state 1. Clicks run toggleState before any listener given to setOnClickListener,
 * so that listener sees the state after the toggle. onMeasure also enlarges the view and pads it
 * evenly, so the drawable keeps its size inside a bigger box.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ThreeStateLargeView extends AppCompatImageView {
    public View.OnClickListener clickListener;
    public int state = 1;

    public final int getState() {
        return this.state;
    }

    public ThreeStateLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        setState(1);
    }

    /**
     * Default click handler, used when no listener was supplied; it only toggles.
     */
    public static final void handleToggleClick(ThreeStateLargeView threeStateLargeView, View view) {
        Preconditions.checkNotNull(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
    }

    /**
     * Toggles first and then forwards the click; a null listener is allowed and results in a
     * toggle only.
     */
    public static final void toggleAndDispatchClick(ThreeStateLargeView threeStateLargeView, View.OnClickListener onClickListener, View view) {
        Preconditions.checkNotNull(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Adds dp(16) to each dimension, and the dp(8) padding on every side uses that extra space
        // evenly, so the content area keeps the size the base measure gave it.
        setMeasuredDimension(getMeasuredWidth() + DimenUtils.dp(16), getMeasuredHeight() + DimenUtils.dp(16));
        setPadding(DimenUtils.dp(8), DimenUtils.dp(8), DimenUtils.dp(8), DimenUtils.dp(8));
        // Installs the toggle-only handler until setOnClickListener stores a listener; after that,
        // this branch is skipped and the wrapping handler stays in place.
        if (this.clickListener == null) {
            super.setOnClickListener(view -> ThreeStateLargeView.handleToggleClick(this, view));
        }
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // The wrapper is installed even for a null listener, so the view stays clickable and keeps
        // toggling.
        super.setOnClickListener(view -> ThreeStateLargeView.toggleAndDispatchClick(this, onClickListener, view));
    }

    public final void setState(int i) {
        int resId;
        this.state = i;
        if (i == 0) {
            resId = R.drawable.svg_check_box_selected;
        } else if (i != 2) {
            resId = R.drawable.svg_check_box_unselected;
        } else {
            resId = R.drawable.svg_check_box_middle;
        }
        setImageResource(resId);
    }

    public final void toggleState() {
        // Both results are discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), this.state);
        // 0 becomes 1, 1 and 2 become 0, and anything else becomes 1; for example a middle box (2)
        // turns selected when clicked, so clicking never reaches state 2.
        int i = this.state;
        if (i == 0) {
            i = 1;
        } else if (i == 1 || i == 2) {
            i = 0;
        } else {
            i = 1;
        }
        setState(i);
    }
}
