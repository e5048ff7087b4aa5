/*
 * Fragment that fills a dialog with a SleepCheckInView: onAttach stores the hosting DialogActivity
 * and onCreateView builds the view from it, so onAttach must run first.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProgressFragment extends BaseFragment {

    /**
     * Cleared in onDestroyView so that no cached view outlives the fragment's view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DialogActivity host;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        NullChecks.checkNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final DialogActivity _host = host;
        // Calls NullChecks.fail and throws when onAttach hasn't stored a host yet.
        if (_host == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return new SleepCheckInView(_host);
    }

    @Override
    public void onAttach(final Context context) {
        NullChecks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // context.
        host = (DialogActivity) context;
    }
}
