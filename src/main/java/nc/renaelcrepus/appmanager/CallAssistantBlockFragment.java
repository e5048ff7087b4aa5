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
    public ItemAdapter<BlockModeItem> adapter;
    public DialogActivity host;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[0], new byte[0]));
        View inflate = layoutInflater.inflate(R.layout.call_assistant_fragment_block_mode, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        DialogActivity activityContext = this.host;
        if (activityContext != null) {
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activityContext));
            ArrayList<BlockModeItem> arrayList = new ArrayList<>();
            String string = getString(R.string.call_assistant_strategy_block_tip_title);
            Preconditions.checkExpressionValueIsNotNull(string, StringDecoder.decode(new byte[0], new byte[0]));
            String string2 = getString(R.string.call_assistant_strategy_block_tip_subtitle);
            Preconditions.checkExpressionValueIsNotNull(string2, StringDecoder.decode(new byte[0], new byte[0]));
            arrayList.add(new BlockModeItem(string, string2));
            String string3 = getString(R.string.call_assistant_strategy_block_unknown_title);
            Preconditions.checkExpressionValueIsNotNull(string3, StringDecoder.decode(new byte[0], new byte[0]));
            String string4 = getString(R.string.call_assistant_strategy_unknown_number_subtitle);
            Preconditions.checkExpressionValueIsNotNull(string4, StringDecoder.decode(new byte[0], new byte[0]));
            arrayList.add(new BlockModeItem(string3, string4));
            String string5 = getString(R.string.call_assistant_strategy_not_contact_title);
            Preconditions.checkExpressionValueIsNotNull(string5, StringDecoder.decode(new byte[0], new byte[0]));
            String string6 = getString(R.string.call_assistant_strategy_non_contact_subtitle);
            Preconditions.checkExpressionValueIsNotNull(string6, StringDecoder.decode(new byte[0], new byte[0]));
            arrayList.add(new BlockModeItem(string5, string6));
            String string7 = getString(R.string.call_assistant_strategy_all_number_title);
            Preconditions.checkExpressionValueIsNotNull(string7, StringDecoder.decode(new byte[0], new byte[0]));
            String string8 = getString(R.string.call_assistant_strategy_all_number_subtitle);
            Preconditions.checkExpressionValueIsNotNull(string8, StringDecoder.decode(new byte[0], new byte[0]));
            arrayList.add(new BlockModeItem(string7, string8));
            int size = arrayList.size();
            int i = 0;
            // Load the stored switch state of each strategy.
            while (i < size) {
                int i2 = i + 1;
                if (i != 0) {
                    if (i == 1) {
                        arrayList.get(i).checked = BlockListRepository.Companion.isGuideShown();
                    } else if (i == 2) {
                        arrayList.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, false);
                    } else if (i == 3) {
                        arrayList.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_ALL_NUMBERS, false);
                    }
                } else {
                    arrayList.get(i).checked = KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).getBoolean(BlockListRepository.KEY_BLOCK_TIP, true);
                }
                i = i2;
            }
            this.adapter = new ItemAdapter<>(arrayList, null);
            recyclerView.setAdapter(this.adapter);
            ItemAdapter<BlockModeItem> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                itemAdapter.setItemClickListener(new ItemAdapter.ItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i) {
                        boolean z = !arrayList.get(i).checked;
                        arrayList.get(i).checked = z;
                        ItemAdapter<?> itemAdapter = CallAssistantBlockFragment.this.adapter;
                        if (itemAdapter != null) {
                            itemAdapter.notifyItemChanged(i, null);
                            if (i != 0) {
                                if (i != 1) {
                                    if (i != 2) {
                                        if (i == 3) {
                                            KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_ALL_NUMBERS, z);
                                        }
                                    } else {
                                        KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, z);
                                    }
                                } else {
                                    KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_UNKNOWN, z);
                                }
                            } else {
                                KeyValueStore.INSTANCE.get(BlockListRepository.PREFS_NAME).putBoolean(BlockListRepository.KEY_BLOCK_TIP, z);
                            }
                            return true;
                        }
                        Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                });
                return inflate;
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
        this.host = (DialogActivity) context;
    }
}
