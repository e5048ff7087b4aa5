/*
 * A header view that shows network delay, download speed and upload speed, plus a row of signal
 * bars driven by download speed. The constructor inflates its layout into this view and caches
 * every label and signal view in fields. The setters store a value, then write its text into the
 * matching label. setNetDownloadSpeed also picks a speed band, and the faster the speed, the more
 * active views it makes visible and the more point views it switches to the enable drawable. None
 * of the setters hides a view or restores a background, so repeated calls only add to what is
 * shown.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;

@SuppressLint("")
public final class WifiDoneHeader extends RelativeLayout {
   /**
    * Last values given to the setters, 0 until then; the getters return them unchanged.
    */
   public long netDelayTime;
   public long netDownloadSpeed;
   public long netUploadSpeed;
   /**
    * Bar segments the download setter makes VISIBLE, one more per band above the lowest.
    */
   public View signalActiveView1;
   public View signalActiveView2;
   public View signalActiveView3;
   /**
    * Dots whose background the download setter switches to the enable circle: dot 1 only in the
    * lowest band, and dots 2 up to 4 above it.
    */
   public View signalPointView1;
   public View signalPointView2;
   public View signalPointView3;
   public View signalPointView4;
   public TextView netDelayLabel;
   public TextView netDownloadLabel;
   public TextView netUploadLabel;

   public WifiDoneHeader(Context context) {
      super(context);
      Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      new LinkedHashMap<>();
      // With attachToRoot true, inflate adds the layout's views to this header and returns this
      // header, so the lookups below search its children.
      View root = LayoutInflater.from(context)
         .inflate(R.layout.done_page_wifi_header, this, true);
      View found = root
         .findViewById(R.id.net_delay_label);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Each found view is checked before the cast, and the cast throws ClassCastException if the
      // id belongs to a view that is not a TextView.
      this.netDelayLabel = (TextView) found;
      found = root
         .findViewById(R.id.net_download_label);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.netDownloadLabel = (TextView) found;
      found = root
         .findViewById(R.id.net_upload_label);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.netUploadLabel = (TextView) found;
      found = root
         .findViewById(R.id.sign_active_view_1);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalActiveView1 = found;
      found = root
         .findViewById(R.id.sign_active_view_2);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalActiveView2 = found;
      found = root
         .findViewById(R.id.sign_active_view_3);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalActiveView3 = found;
      found = root
         .findViewById(R.id.sign_point_view_1);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalPointView1 = found;
      found = root
         .findViewById(R.id.sign_point_view_2);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalPointView2 = found;
      found = root
         .findViewById(R.id.sign_point_view_3);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalPointView3 = found;
      found = root
         .findViewById(R.id.sign_point_view_4);
      Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.signalPointView4 = found;
   }

   public final long getNetDelayTime() {
      return this.netDelayTime;
   }

   public final long getNetDownloadSpeed() {
      return this.netDownloadSpeed;
   }

   public final long getNetUploadSpeed() {
      return this.netUploadSpeed;
   }

   /**
    * The label shows the raw number followed by a suffix, with no unit conversion, e.g. 35 becomes
    * 35 plus that suffix.
    */
   public final void setNetDelayTime(long value) {
      this.netDelayTime = value;
      TextView label = this.netDelayLabel;
      // The label fields are public and can be set to null after construction; this branch ends in
      // throw null, which raises a NullPointerException, so setText never runs on null.
      if (label == null) {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      label.setText(value + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public final void setNetDownloadSpeed(long value) {
      this.netDownloadSpeed = value;
      TextView label = this.netDownloadLabel;
      if (label == null) {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Unlike the delay, the speed goes through ByteSizeFormatter before the suffix is added.
      label.setText(Preconditions.concat(ByteSizeFormatter.INSTANCE.format(value, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
      // More signal bars light up at 512 KiB, 1 MiB and 1.5 MiB
      boolean lowSpeed = false;
      // A negative value skips this band and fails the next two checks as well, so it lands in the
      // top band and lights all three bars.
      if (0L <= value) {
         if (value < 524288L) {
            lowSpeed = true;
         }
      }

      View signView;
      // Lowest band, 0 to 524287: no bar is shown, and only point view 1 is switched, by the
      // shared call at the end.
      if (lowSpeed) {
         signView = this.signalPointView1;
         if (signView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      } else if (value < 1048576L && 524288L <= value) {
         signView = this.signalActiveView1;
         if (signView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         signView.setVisibility(View.VISIBLE);
         signView = this.signalPointView2;
         if (signView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
      } else {
         boolean midSpeed = false;
         // Third band, 1048576 to 1572863, e.g. 1200000: bars 1 and 2 become visible, point view 2
         // is switched here and point view 3 at the end.
         if (value < 1572864L && 1048576L <= value) {
            midSpeed = true;
         }

         if (midSpeed) {
            signView = this.signalActiveView1;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setVisibility(View.VISIBLE);
            signView = this.signalActiveView2;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setVisibility(View.VISIBLE);
            signView = this.signalPointView2;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            signView = this.signalPointView3;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
         } else {
            // Top band, 1572864 and above or any negative value: all three bars become visible,
            // point views 2 and 3 are switched here and point view 4 at the end.
            signView = this.signalActiveView1;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setVisibility(View.VISIBLE);
            signView = this.signalActiveView2;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setVisibility(View.VISIBLE);
            signView = this.signalActiveView3;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setVisibility(View.VISIBLE);
            signView = this.signalPointView2;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            signView = this.signalPointView3;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            signView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            signView = this.signalPointView4;
            if (signView == null) {
               Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
         }
      }

      // Every band leaves its highest dot in signView, so this one call finishes each branch.
      signView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
   }

   /**
    * Upload speed updates only its label; the signal bars follow download speed alone.
    */
   public final void setNetUploadSpeed(long value) {
      this.netUploadSpeed = value;
      TextView label = this.netUploadLabel;
      if (label == null) {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      label.setText(Preconditions.concat(ByteSizeFormatter.INSTANCE.format(value, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
   }
}
