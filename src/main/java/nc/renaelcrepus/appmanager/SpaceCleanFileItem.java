/*
 * Represents one file as a row in a FlexibleAdapter list. The constructor derives a display name
 * and an icon from the file's path, and bindViewHolder fills a FileViewHolder with them plus a
 * formatted size. Tapping the row asks another app to open the file and then logs an event for
 * some file types. Tapping the checkbox area flips the selection state kept in displayMode and
 * notifies the ChangeCallback stored by bindItem. setChecked writes the same displayMode field, so
 * binding and outside callers share one selection state.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

public final class SpaceCleanFileItem extends FileTypeItem {

  /**
   * Set by bindItem and may stay null, in which case checkbox taps still update state but notify
   * no one.
   */
  public ChangeCallback listener;
  public final String fileName;
  public final int iconRes;

  public SpaceCleanFileItem(Context context, FileTypeInfo fileTypeInfo) {
    super(context, fileTypeInfo);
    Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNonNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // File.getName keeps only the last path segment, so a path like /a/b/c.pdf is shown as c.pdf.
    this.fileName = new File(fileTypeInfo.name).getName();
    // The icon is chosen from the text after the last occurrence of the decoded separator in the
    // full path.
    this.iconRes = FileIconMapper.getFileIconResource(StringUtils.substringAfterLast(fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2));
  }

  @Override
  public int getLayoutRes() {
    return R.layout.space_clean_detail_file_item;
  }

  @Override
  public FileTypeViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
    Preconditions.requireNonNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return new FileViewHolder(view, itemAdapter);
  }

  @Override
  public void bindItem(ChangeCallback changeListener) {
    this.listener = changeListener;
  }

  @Override
  public void bindViewHolder(FlexibleAdapter adapter, FileTypeViewHolder viewHolder, int i, List list) {
    FileTypeViewHolder holder = viewHolder;
    // Only FileViewHolder rows are filled; any other holder type is left untouched.
    if (holder instanceof FileViewHolder) {
      FileViewHolder fileItem = (FileViewHolder) holder;
      fileItem.iconView.setImageResource(this.iconRes);
      fileItem.titleView.setText(this.fileName);
      TextView textView = fileItem.subtitleView;
      ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
      long size = this.fileTypeInfo.size;
      textView.setText(byteSizeFormatter.format(size, true));
      // Opens the file with an external viewer, then reports the file type
      fileItem.getContentView().setOnClickListener(view -> {
        Preconditions.requireNonNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
          Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
          File file = new File(this.fileTypeInfo.name);
          Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.uriFor(file) : Uri.fromFile(file);
          String mimeType = null;
          int separatorIndex = StringUtils.indexOf(this.fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
          if (separatorIndex != -1) {
            String suffix = this.fileTypeInfo.name.substring(separatorIndex + 1);
            Preconditions.checkNotNull(suffix, StringDecoder.decode(new byte[]{}, new byte[]{}));
            mimeType = StringLookup.resolveAlias(suffix);
          }
          // If the name has no separator, or its suffix resolves to nothing, the fallback alias
          // supplies the MIME type.
          if (TextUtils.isEmpty(mimeType)) {
            mimeType = StringLookup.resolveAlias(StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
          intent.setDataAndType(uri, mimeType);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The read grant lets the receiving app open the content URI it is handed.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          this.context.startActivity(intent);
        } catch (Exception e) {
          // Any failure, such as no app able to handle the intent, ends in a long toast rather
          // than a crash; the event logging below still runs afterwards.
          Toast.makeText(this.context, this.context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
        int type = this.fileTypeInfo.type;
        String event;
        switch (type) {
          case 3:
            event = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
          case 4:
            event = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
          case 6:
            event = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
          // Types other than 3, 4 and 6 return here, so no event is logged for them.
          default:
            return;
        }
        TaskPool.log(event);
      });
      // Restores the stored state, so a recycled holder shows this item's selection rather than
      // the previous item's.
      fileItem.stateView.setState(this.displayMode);
      fileItem.checkboxContainer.setOnClickListener(view2 -> {
        Preconditions.requireNonNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only state 0 becomes 1; state 1 and any other value become 0.
        int newState = fileItem.stateView.getState() == 0 ? 1 : 0;
        // The field is written before the view, so a later rebind shows the same state.
        this.displayMode = newState;
        fileItem.stateView.setState(newState);
        ChangeCallback listener3 = this.listener;
        if (listener3 != null) {
          Preconditions.notNull(listener3);
          listener3.onChanged();
        }
      });
    }
  }

  @Override
  public void setChecked(boolean checked) {
    // The mapping is inverted: checked gives 0 and unchecked gives 1, so state 0 is the selected
    // state that the toggle above flips away from.
    this.displayMode = !checked ? 1 : 0;
  }

  public int hashCode() {
    return (((this.listener == null ? 0 : this.listener.hashCode()) * 31) + (this.fileName != null ? this.fileName.hashCode() : 0)) * 31 + this.iconRes;
  }

  public boolean equals(Object obj) {
    // Items are equal only when they are the same instance, even if two of them show the same
    // file.
    return this == obj;
  }

  /**
   * Holds the five child views of the row layout, looked up once so that each bind needs no
   * further findViewById calls.
   */
  public final class FileViewHolder extends FileTypeViewHolder {
    public ViewGroup checkboxContainer;
    public AppCompatImageView iconView;
    public ThreeStateView stateView;
    public TextView subtitleView;
    public TextView titleView;

    public FileViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
      super(view, itemAdapter);
      Preconditions.requireNonNull(SpaceCleanFileItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNonNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Each lookup is checked right away, so a layout missing any of these ids fails when the
      // holder is created rather than at bind time.
      View icon = view.findViewById(R.id.icon_image_view);
      Preconditions.checkNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.iconView = (AppCompatImageView) icon;
      View title = view.findViewById(R.id.title_label);
      Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.titleView = (TextView) title;
      View subtitle = view.findViewById(R.id.subtitle_label);
      Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.subtitleView = (TextView) subtitle;
      View state = view.findViewById(R.id.three_state_view);
      Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.stateView = (ThreeStateView) state;
      View container = view.findViewById(R.id.checkbox_container);
      Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.checkboxContainer = (ViewGroup) container;
    }
  }
}
