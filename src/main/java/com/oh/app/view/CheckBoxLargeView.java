/*
 * An image view that acts as a check box. It shows a selected or an unselected drawable and flips
 * between them on each click. Each measure pass adds 16dp to both measured dimensions and sets 8dp
 * padding on every side around the icon. On measure, a default click handler that only toggles is
 * installed unless setOnClickListener has stored a listener; a stored listener runs after the
 * toggle.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;

public final class CheckBoxLargeView extends AppCompatImageView {
    /**
     * Starts false, matching the unselected drawable set in the constructor.
     */
    public boolean checked;
    public View.OnClickListener clickListener;


    public CheckBoxLargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds 16dp to each dimension, matching the 8dp padding set next on both sides.
        setMeasuredDimension(getMeasuredWidth() + DimenUtils.dpToPx(16), getMeasuredHeight() + DimenUtils.dpToPx(16));
        setPadding(DimenUtils.dpToPx(8), DimenUtils.dpToPx(8), DimenUtils.dpToPx(8), DimenUtils.dpToPx(8));
        // clickListener stays null until setOnClickListener is called, so each measure pass
        // reinstalls the default toggle; afterwards this branch is skipped.
        if (clickListener == null) {
            // Calls super directly, so the override below neither records nor wraps this handler.
            super.setOnClickListener(view -> {
                CheckBoxLargeView checkBoxLargeView = CheckBoxLargeView.this;
                checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
            });
        }
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        // The state flips before l runs, so l sees the new checked value; with a null l the view
        // still toggles.
        super.setOnClickListener(v -> {
            setChecked(!checked);
            if (l != null) {
                l.onClick(v);
            }
        });
    }
}
