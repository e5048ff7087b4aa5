/*
 * Shows a CalendarCardView as this fragment's whole view, built on the DialogActivity it is
 * attached to. onAttach stores that activity, onCreateView needs it to have run first, and
 * onDestroyView empties the view cache.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContainerFragment extends BaseFragment {
    public DialogActivity hostActivity;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onAttach(final Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast requires the host context to be a DialogActivity; any other context throws
        // ClassCastException here.
        this.hostActivity = (DialogActivity)context;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Preconditions.checkNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final DialogActivity hostActivity = this.hostActivity;
        // hostActivity is set only in onAttach, so a view requested before attach falls through to
        // the failure below.
        if (hostActivity != null) {
            return new CalendarCardView(hostActivity);
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached for the destroyed view are dropped, so none carry over into the next
        // onCreateView.
        viewCache.clear();
    }
}
