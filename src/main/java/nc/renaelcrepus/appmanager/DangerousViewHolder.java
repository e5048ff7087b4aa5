/*
 * Holds the views of one list row (icon, title, subtitle, action button and check mark) for a
 * FlexibleAdapter. Each view is looked up once when the holder is built, so binding code can use
 * the fields.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * View holder for an item with an icon, a title, a subtitle, an action button and a check mark.
 */
public final class DangerousViewHolder extends BaseViewHolder2 {

    public final Button processButton;

    public final ImageView iconView;

    public final AppCompatImageView checkMarkView;

    public final TextView subTitleView;

    public final TextView titleView;

    /**
     * Each id must exist in the row layout, or findViewById returns null and the field stays null,
     * which fails only when the field is used.
     */
    public DangerousViewHolder(View view, FlexibleAdapter<?> adapter) {
        super(view, adapter, false);
        // The icon is cast to AppCompatImageView but stored as a plain ImageView.
        this.iconView = (AppCompatImageView) view.findViewById(R.id.iconImageView);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subTitleView = (TextView) view.findViewById(R.id.subTitle);
        this.processButton = (Button) view.findViewById(R.id.processButton);
        this.checkMarkView = (AppCompatImageView) view.findViewById(R.id.checkMarkImageView);
    }
}
