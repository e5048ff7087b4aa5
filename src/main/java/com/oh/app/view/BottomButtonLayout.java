/*
 * A frame layout that inflates a FlashButton and a shadow view and switches both between an
 * enabled look and a disabled look. The constructor inflates the layout and keeps the two
 * children. It then applies the look for the current positive flag, which starts false.
 * setPositive changes the flag and reapplies the look. The enabled look is green, clickable and
 * animating with the shadow shown. The disabled look is gray and not clickable, its flash is
 * stopped, and the shadow is removed.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ContextColors;

public final class BottomButtonLayout extends FrameLayout {
    /**
     * Chooses the branch in refreshAppearance; false until setPositive is called.
     */
    public boolean positive;
    public FlashButton flashButton;
    public View shadowView;


    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // With attachToRoot true the inflated children join this layout and root is this view
        // itself, so the lookups below search its own children.
        View root = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View viewById = root.findViewById(R.id.flash_button);
        Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setFlashButton((FlashButton) viewById);
        View viewById2 = root.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both children must be set before refreshAppearance runs, because it reads each of them
        // and reaches Preconditions.throwUninitializedPropertyAccessException if either is null.
        shadowView = viewById2;
        refreshAppearance();
    }

    /**
     * Returns the button, or while it is unset calls
     * Preconditions.throwUninitializedPropertyAccessException; the throw null ends the method if
     * that call returns.
     */
    public final FlashButton getFlashButton() {
        FlashButton flashButton = this.flashButton;
        if (flashButton != null) {
            return flashButton;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setFlashButton(FlashButton flashButton) {
        Preconditions.checkNotNullParameter(flashButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashButton = flashButton;
    }

    /**
     * Restyles even when the value is unchanged. For true, startAnimation returns early if the
     * button is already animating, so animators do not stack.
     */
    public final void setPositive(boolean positive) {
        this.positive = positive;
        refreshAppearance();
    }

    public final void refreshAppearance() {
        if (positive) {
            getFlashButton().setTextColor(ContextColors.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            // Starts the looping flash sweep and is a no-op while one already runs.
            getFlashButton().startAnimation();
            View view = shadowView;
            if (view != null) {
                view.setVisibility(VISIBLE);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            getFlashButton().setTextColor(ContextColors.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            // This does not cancel the animator itself. FlashButton's onDraw stops drawing the
            // flash at once, and its repeat listener cancels the animator at the next cycle
            // boundary.
            getFlashButton().animating = false;
            View shadowView = this.shadowView;
            if (shadowView != null) {
                // GONE removes the shadow from layout as well as hiding it.
                shadowView.setVisibility(GONE);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }
}
