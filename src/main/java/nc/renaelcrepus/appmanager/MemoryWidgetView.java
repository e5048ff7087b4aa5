/*
 * Compound view that inflates a widget layout into itself and shows one memory percentage both as
 * a circle graphic and as a text label. The constructor binds the two child views once. setPercent
 * pushes the same value to both views, and setCircleAlpha fades both together. Each setter ends in
 * an exception if either child reference is null.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

import java.util.LinkedHashMap;

public final class MemoryWidgetView extends ConstraintLayout {
	
	public TextView titleLabel;
	public MemCircleView circleView;
	
	public MemoryWidgetView(Context context) {
		super(context);
		
		Preconditions.checkNotNull(context,
				StringDecoder.decode(new byte[] {}, new byte[] {}));
		
		new LinkedHashMap<>();
		// attachToRoot is true, so the inflated children are added to this layout and the returned
		// view is this layout itself; the lookups below search those new children.
		View view = LayoutInflater.from(context).inflate(R.layout.app_widget_home_view_proxy, this, true);
		
		View titleView = view.findViewById(R.id.title_label);
		Preconditions.requireNonNull(titleView,
				StringDecoder.decode(new byte[] {}, new byte[] {}));
		this.titleLabel = (TextView) titleView;
		
		View circleView = view.findViewById(R.id.circle_view);
		Preconditions.requireNonNull(circleView,
				StringDecoder.decode(new byte[] {}, new byte[] {}));
		this.circleView = (MemCircleView) circleView;
	}
	
	public final void setCircleAlpha(float alpha) {
		View circleView = this.circleView;
		if (circleView == null) {
			Preconditions.fail(
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			throw null;
		}
		circleView.setAlpha(alpha);
		TextView titleLabel = this.titleLabel;
		if (titleLabel == null) {
			Preconditions.fail(
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			throw null;
		}
		titleLabel.setAlpha(alpha);
	}
	
	public final void setPercent(int percent) {
		MemCircleView circleView = this.circleView;
		if (circleView == null) {
			Preconditions.fail(
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			throw null;
		}
		circleView.setPercent(percent);
		TextView titleLabel = this.titleLabel;
		if (titleLabel == null) {
			Preconditions.fail(
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			throw null;
		}
		// The raw int is the single format argument to the percent_value string resource, so a
		// call with 42 formats 42 into that string.
		titleLabel.setText(getContext().getString(R.string.percent_value, percent));
	}
}
