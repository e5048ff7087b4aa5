/*
 * Keeps a static list of file entries and a current index that other code can read after the
 * completion screen is opened. showCompletePage replaces the list's contents, sets the index and
 * then starts CompleteShowActivity with single-top and clear-top flags. getCurrentItem and
 * getCount read that shared state.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 文件完成页数据持有类。
 */
public final class CompleteDataHolder {
   public static final CompleteDataHolder instance = null;
   public static final CopyOnWriteArrayList<FileEntry> items = new CopyOnWriteArrayList<>();

   public static int currentIndex;

   public static final int getCount() {
      return items.size();
   }

   /**
    * The index is not checked against the list, so an out-of-range currentIndex makes get throw
    * IndexOutOfBoundsException.
    */
   public static final FileEntry getCurrentItem() {
      Object item = items.get(currentIndex);
      Preconditions.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return (FileEntry) item;
   }

   public static final void showCompletePage(DialogActivity activity, ArrayList<FileEntry> fileList, int position) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(fileList, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Clearing before addAll makes the list hold only the new entries, with none left over from
      // an earlier call.
      items.clear();
      items.addAll(fileList);
      // The position is stored as given, so it should be a valid index into fileList or later
      // reads will fail.
      currentIndex = position;

      Intent intent = new Intent(activity, CompleteShowActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
   }
}
