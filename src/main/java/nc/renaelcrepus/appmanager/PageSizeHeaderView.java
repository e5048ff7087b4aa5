/*
 * Shows a result header whose main line is either a byte size, a temperature in degrees or
 * nothing, with a description below or beside it. Three public fields hold the state, each with a
 * getter and a setter. Every setter stores its value and calls updateViews, which rebuilds all
 * labels from the three fields together, so the order of setter calls does not change the final
 * look. A size of zero or more takes priority over the degree, and -1 in both fields gives the
 * description-only mode with larger text.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class PageSizeHeaderView extends RelativeLayout {

    /**
     * A negative value means no size is shown; the constructor starts it at -1.
     */
    public long size;
    /**
     * A negative value means no degree is shown; it is only consulted when size is negative.
     */
    public int degree;
    public String desc;
    /**
     * These are the description label's params as inflated. They are kept so the size and degree
     * modes can restore them after the description-only mode has swapped in params anchored to the
     * check mark.
     */
    public ConstraintLayout.LayoutParams descParams;
    public ConstraintLayout container;
    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView descLabel;

    public PageSizeHeaderView(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.size = -1L;
        this.degree = -1;
        this.desc = "";
        // Inflating with attachToRoot true adds the layout as this view's child, so the lookups
        // below search inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_size_header, this, true);
        View found = root.findViewById(R.id.constraint_layout);
        Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.container = (ConstraintLayout) found;
        found = root.findViewById(R.id.size_label);
        Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) found;
        found = root.findViewById(R.id.unit_label);
        Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) found;
        found = root.findViewById(R.id.desc_label);
        Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.descLabel = (TextView) found;
        TextView label;
        ViewGroup.LayoutParams layoutParams = this.descLabel.getLayoutParams();
        // Construction stops if the description label has no params: null throws below, and params
        // of a type other than ConstraintLayout fail the cast.
        if (layoutParams != null) {
            this.descParams = (ConstraintLayout.LayoutParams) layoutParams;
            label = this.sizeLabel;
            // The label fields are public and mutable, so each use re-checks for null before
            // touching the view.
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // Labels start empty. updateViews is not called until the first setter runs, so
            // visibility and placement stay as inflated until then.
            label.setText((CharSequence) "");
            label = this.unitLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            label.setText((CharSequence) "");
            label = this.descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            label.setText((CharSequence) "");
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void updateViews() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int currentDegree = this.degree;
        long currentSize = this.size;
        TextView label;
        if (currentSize >= 0L) {
            // A size is set: show it split into value and unit
            label = this.sizeLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.VISIBLE);
            label = this.unitLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.VISIBLE);
            label = this.descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ConstraintLayout.LayoutParams params = this.descParams;
            if (params == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Restores the inflated position of the description, undoing any check-mark anchoring
            // left by the description-only mode.
            label.setLayoutParams(params);
            // The formatter's text is split on spaces. Exactly two parts fill the number and unit
            // labels; any other count, such as text with no space or with two spaces, falls back
            // to fixed strings instead.
            List parts = StringExtensions.split(ByteSizeFormatter.INSTANCE.format(this.size, true), new String[]{" "}, false, 0, 6);
            if (parts.size() == 2) {
                label = this.sizeLabel;
                if (label == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                label.setText((CharSequence) parts.get(0));
                label = this.unitLabel;
                if (label == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                label.setText((CharSequence) parts.get(1));
            } else {
                label = this.sizeLabel;
                if (label == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                label = this.unitLabel;
                if (label == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (currentDegree < 0) {
            // Neither size nor degree: hide value and unit, place the description beside the check mark
            label = this.sizeLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.GONE);
            label = this.unitLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.GONE);
            // The new params place the description just after the check mark and centered
            // vertically on it, with a 10 dp gap truncated to whole pixels.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.startToEnd = R.id.check_mark_view;
            params.topToTop = R.id.check_mark_view;
            params.bottomToBottom = R.id.check_mark_view;
            params.leftMargin = (int) UiUtils.dpToPx(10.0F);

            label = this.descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setLayoutParams(params);
        } else {
            // A degree is set: show it with the centigrade unit
            label = this.sizeLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.VISIBLE);
            label = this.unitLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setVisibility(View.VISIBLE);
            label = this.descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ConstraintLayout.LayoutParams params = this.descParams;
            if (params == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setLayoutParams(params);
            label = this.sizeLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The degree is shown as a plain integer: 45 shows "45" next to the centigrade unit
            // string.
            label.setText(String.valueOf(this.degree));
            label = this.unitLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setText(getContext().getString(R.string.centigrade_unit));
        }
        TextView description;
        float textSize;
        // Text size uses an exact -1 check, unlike the negative checks above. With size -2 and
        // degree -1, the description gets the check-mark layout but 16 sp text; with both at -1 it
        // gets 24 sp.
        if (this.size == -1L && this.degree == -1) {
            description = this.descLabel;
            if (description == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textSize = 24.0F;
        } else {
            description = this.descLabel;
            if (description == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textSize = 16.0F;
        }
        description.setTextSize(textSize);
        description = this.descLabel;
        if (description == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The description is written last and in every mode, so setDesc alone refreshes its text
        // without changing the mode.
        description.setText(this.desc);
    }

    public final int getDegree() {
        return this.degree;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setDegree(int degree) {
        this.degree = degree;
        // Each setter triggers a full update, so setting size and then degree redraws twice; the
        // final state depends only on the field values.
        updateViews();
    }

    public final void setDesc(String desc) {
        // desc must be non-null; the constructor default is an empty string.
        Preconditions.checkParameterIsNotNull(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.desc = desc;
        updateViews();
    }

    public final void setSize(long size) {
        this.size = size;
        // Any negative value leaves size mode, and the view falls back to degree mode or
        // description-only mode.
        updateViews();
    }
}
