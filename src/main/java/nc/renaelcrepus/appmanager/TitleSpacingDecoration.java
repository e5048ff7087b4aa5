/*
 * Adds vertical space above one kind of RecyclerView row. Each item's offsets are reset to zero,
 * and only a row whose typeTitle view shows one particular text gets a 12 dp top inset.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Objects;

public final class TitleSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Reset first so every row without the matching title ends with zero offsets on all sides.
        rect.set(0, 0, 0, 0);

        // A row with no typeTitle view is compared as null.
        TextView typeTitle = (TextView) view.findViewById(R.id.typeTitle);
        // Only the section title with the matching text gets extra space above it
        if (Objects.equals(typeTitle == null ? null : typeTitle.getText(),
                StringCodec.decode(new byte[]{},
                new byte[]{}))) {
            rect.top = DimenUtils.dp(12);
        }
    }
}
