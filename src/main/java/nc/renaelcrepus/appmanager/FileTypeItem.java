/*
 * Base for list items that each show one FileTypeInfo category, holding the Context and the data
 * that subclasses use when they bind and check themselves.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;

import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FileTypeItem extends BaseItem<FileTypeItem.FileTypeViewHolder> {
    public int displayMode;

    public final Context context;

    public final FileTypeInfo fileTypeInfo;

    public FileTypeItem(Context context, FileTypeInfo fileTypeInfo) {
        super();
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions
                .checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.fileTypeInfo = fileTypeInfo;
        // Starts at display mode 1; the field is public and not final, so it can change after
        // construction.
        displayMode = 1;
    }

    public abstract void bindItem(ChangeCallback listener);

    public abstract void setChecked(boolean flag);

    public static class FileTypeViewHolder extends BaseViewHolder2 {
        /**
         * Only the view is null-checked here; the adapter is passed straight to the base holder.
         */
        public FileTypeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

}
