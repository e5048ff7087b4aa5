/*
 * Lists four call-blocking strategies as toggle rows and keeps them in step with stored
 * preferences. onAttach must run first, since onCreateView needs the host activity for the layout
 * manager. onCreateView builds the items in a fixed order, loads each one's starting state, then
 * installs a click handler that flips the row, redraws it and writes the new value back. Both the
 * loading loop and the click handler map list position to a setting, so reordering the items means
 * changing both.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CallAssistantBlockFragment extends BaseFragment {
    /**
     * Null until onCreateView runs; the click handler reads it through the field.
     */
    public ItemAdapter<BlockModeItem> adapter;
    /**
     * Set in onAttach; a host that is not a DialogActivity fails there with ClassCastException.
     */
    public DialogActivity host;
    /**
     * Cleared in onDestroyView so no views from a destroyed layout are kept.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[0], new byte[0]));
        // attachToRoot is false because the fragment system adds the returned view to its
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.call_assistant_fragment_block_mode, viewGroup, false);
        View recyclerViewFound = rootView.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(recyclerViewFound, StringDecoder.decode(new byte[0], new byte[0]));
        RecyclerView recyclerView = (RecyclerView) recyclerViewFound;
        DialogActivity activityContext = this.host;
        // If the fragment is not attached, host is null and the method ends at the throwNpe at the
        // bottom.
        if (activityContext != null) {
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activityContext));
            // The add order (tip, unknown, non-contact, all numbers) is the position contract used
            // below.
            ArrayList<BlockModeItem> modeItems = new ArrayList<>();
            String tipTitle = getString(R.string.call_assistant_strategy_block_tip_title);
            Preconditions.checkExpressionValueIsNotNull(tipTitle, StringDecoder.decode(new byte[0], new byte[0]));
            String tipSubtitle = getString(R.string.call_assistant_strategy_block_tip_subtitle);
            Preconditions.checkExpressionValueIsNotNull(tipSubtitle, StringDecoder.decode(new byte[0], new byte[0]));
            modeItems.add(new BlockModeItem(tipTitle, tipSubtitle));
            String unknownTitle = getString(R.string.call_assistant_strategy_block_unknown_title);
            Preconditions.checkExpressionValueIsNotNull(unknownTitle, StringDecoder.decode(new byte[0], new byte[0]));
            String unknownSubtitle = getString(R.string.call_assistant_strategy_unknown_number_subtitle);
            Preconditions.checkExpressionValueIsNotNull(unknownSubtitle, StringDecoder.decode(new byte[0], new byte[0]));
            modeItems.add(new BlockModeItem(unknownTitle, unknownSubtitle));
            String nonContactTitle = getString(R.string.call_assistant_strategy_not_contact_title);
            Preconditions.checkExpressionValueIsNotNull(nonContactTitle, StringDecoder.decode(new byte[0], new byte[0]));
            String nonContactSubtitle = getString(R.string.call_assistant_strategy_non_contact_subtitle);
            Preconditions.checkExpressionValueIsNotNull(nonContactSubtitle, StringDecoder.decode(new byte[0], new byte[0]));
            modeItems.add(new BlockModeItem(nonContactTitle, nonContactSubtitle));
            String allNumbersTitle = getString(R.string.call_assistant_strategy_all_number_title);
            Preconditions.checkExpressionValueIsNotNull(allNumbersTitle, StringDecoder.decode(new byte[0], new byte[0]));
            String allNumbersSubtitle = getString(R.string.call_assistant_strategy_all_number_subtitle);
            Preconditions.checkExpressionValueIsNotNull(allNumbersSubtitle, StringDecoder.decode(new byte[0], new byte[0]));
            modeItems.add(new BlockModeItem(allNumbersTitle, allNumbersSubtitle));
            int size = modeItems.size();
            int i = 0;
            // Load the stored switch state of each strategy.
            while (i < size) {
                int nextIndex = i + 1;
                // Index 0 reads KEY_BLOCK_TIP, default true; 2 and 3 read their keys with default
                // false; index 1 takes its value from BlockListRepository.Companion.isGuideShown()
                // rather than from a key.
                if (i != 0) {
                    if (i == 1) {
                        modeItems.get(i).checked = BlockListRepository.Companion.isGuideShown();
                    } else if (i == 2) {
                        modeItems.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, false);
                    } else if (i == 3) {
                        modeItems.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_ALL_NUMBERS, false);
                    }
                } else {
                    modeItems.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_TIP, true);
                }
                i = nextIndex;
            }
            // The adapter is built on the same list, so an adapter position is also an index into
            // modeItems.
            this.adapter = new ItemAdapter<>(modeItems, null);
            recyclerView.setAdapter(this.adapter);
            ItemAdapter<BlockModeItem> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                itemAdapter.setItemClickListener(new ItemAdapter.ItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        // The new state is written to the item first, so the redraw below shows
                        // it.
                        boolean nowChecked = !modeItems.get(position).checked;
                        modeItems.get(position).checked = nowChecked;
                        ItemAdapter<?> itemAdapter = CallAssistantBlockFragment.this.adapter;
                        if (itemAdapter != null) {
                            // A null payload makes the adapter rebind the whole row.
                            itemAdapter.notifyItemChanged(position, null);
                            // Position 0 writes KEY_BLOCK_TIP, 1 KEY_BLOCK_UNKNOWN, 2
                            // KEY_BLOCK_NON_CONTACT, 3 KEY_BLOCK_ALL_NUMBERS; with four items no
                            // other position occurs. E.g. tapping row 2 while off stores true
                            // under KEY_BLOCK_NON_CONTACT.
                            if (position != 0) {
                                if (position != 1) {
                                    if (position != 2) {
                                        if (position == 3) {
                                            KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_ALL_NUMBERS, nowChecked);
                                        }
                                    } else {
                                        KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, nowChecked);
                                    }
                                } else {
                                    KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_UNKNOWN, nowChecked);
                                }
                            } else {
                                KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_TIP, nowChecked);
                            }
                            return true;
                        }
                        // Reached only if the adapter field was cleared between setup and the
                        // click.
                        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                });
                return rootView;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[0], new byte[0]));
        super.onAttach(context);
        // Kept for onCreateView, which needs it as the layout manager's context.
        this.host = (DialogActivity) context;
    }
}
