/*
 * Header view that inflates its own layout and shows a title and an elapsed time as hours and
 * minutes, formatted through a string resource pattern. The constructor does the inflation and
 * finds both labels, which setTitle and setTime then write to.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class DoneTimeHeaderView extends RelativeLayout {
   public TextView descLabel;
   public TextView timeLabel;

   public final void setTitle(String title) {
      TextView view = this.descLabel;
      view.setText(title);
   }

   public final void setTime(long millis) {
      // Integer division drops leftover seconds, so 3,900,000 ms gives 65 minutes, which splits
      // into 1 hour and 5 minutes below.
      long totalMinutes = millis / 60000;
      long minutesPerHour = 60;
      long minutes = totalMinutes % minutesPerHour;
      long hours = totalMinutes / minutesPerHour;
      // Values of 10 or less get a decoded prefix in front; larger values are printed as plain
      // numbers.
      String hoursText = hours > 10L ? String.valueOf(hours)
            : StringDecoder.decode(new byte[]{}, new byte[]{}) + hours;
      String minutesText = minutes > 10L ? String.valueOf(minutes)
            : StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes;

      TextView view = this.timeLabel;
      String pattern = this.getContext().getString(R.string.done_page_time_desc);
      // The pattern receives the hours text first, then the minutes text.
      String text = String.format(pattern, Arrays.copyOf(new Object[]{hoursText, minutesText}, 2));
      view.setText(text);
   }

   public DoneTimeHeaderView(Context context) {
      super(context);
      new LinkedHashMap<>();
      View root = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
      View descView = root.findViewById(R.id.desc_label);
      this.descLabel = (TextView) descView;
      View timeView = root.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a7x);
      this.timeLabel = (TextView) timeView;
   }
}
