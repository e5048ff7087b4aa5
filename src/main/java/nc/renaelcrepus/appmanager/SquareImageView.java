/*
 * Measures a square by passing the width spec for the height too.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height always follows its width.
 */
public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height measure under the same constraints as the
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
