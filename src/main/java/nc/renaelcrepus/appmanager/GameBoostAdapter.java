/*
 * Feeds a RecyclerView with one row per string in the supplied list, each row showing the icon
 * that AppCache returns for that string. onCreateViewHolder inflates item_game_boost_item and
 * wraps it in ItemViewHolder, which looks up the icon view once so onBindViewHolder only sets the
 * drawable. The list is kept by reference, so changes to it appear once the adapter is notified.
 */
package nc.renaelcrepus.appmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class GameBoostAdapter extends RecyclerView.Adapter {
    public final List<String> items;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor so binding skips the findViewById search.
         */
        public final ImageView iconView;

        public ItemViewHolder(View view) {
            super(view);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
            ImageView view1 = (ImageView) view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNull(view1, StringDecoder.decode(new byte[] {}, new byte[] {}));
            iconView = view1;
        }
    }

    public GameBoostAdapter(List<String> list) {
        super();
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[] {}, new byte[] {}));
        items = list;
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on each call.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemviewholder = (ItemViewHolder) viewHolder;
        itemviewholder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(items.get(i)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {

        Preconditions.checkParameterIsNotNull(viewgroup, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Passes the parent for layout params but does not attach, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_game_boost_item, viewgroup, false);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return new ItemViewHolder(view);
    }

}
