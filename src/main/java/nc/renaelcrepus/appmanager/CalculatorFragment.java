/*
 * Builds the view of a fragment hosted by a DialogActivity: a ToolsEntryView padded below the
 * status bar, with its calculator item hidden. onAttach must run before onCreateView, since it
 * stores the activity the view is built from; onDestroyView empties the mViews map.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CalculatorFragment extends BaseFragment {
	/**
	 * Insertion-ordered cache of views; it is emptied each time the fragment's view is destroyed.
	 */
	public Map<Integer, View> mViews = new LinkedHashMap<>();
	public DialogActivity activity;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViews.clear();
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Preconditions.checkParameterNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
		DialogActivity activity = this.activity;
		if (activity == null) {
			// activity is only set in onAttach
			Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		
		LinearLayout shapedAnimView = new ToolsEntryView(activity);
		// Top padding equals the status bar height, so the entries start below the status bar
		// instead of under it.
		shapedAnimView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
		shapedAnimView.findViewById(R.id.item_calculator).setVisibility(View.GONE);
		return shapedAnimView;
	}
	
	@Override
	public void onAttach(Context context) {
		Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		super.onAttach(context);
		// The cast throws ClassCastException if the fragment is attached to any host other than a
		// DialogActivity.
		this.activity = (DialogActivity) context;
	}
}
