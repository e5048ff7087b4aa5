/*
 * List item for the done page's recommendation cards, where position picks one of six card kinds
 * (0 to 5). bindViewHolder fills the holder's icon, title, content and button views for that kind,
 * logs an impression the first time this item is bound, and sets a click listener that calls
 * onCardClick. onCardClick opens the matching feature screen, logs an event and passes the host
 * activity's intent to DimenUtils.trackIntent. Equality is by identity, while hashCode is the
 * position.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.HashSet;
import java.util.List;

public final class RecommendCardAdapter extends BaseItem {

   /**
    * Used both to launch the target screens and to read its own intent for tracking after each
    * click.
    */
   public final Activity activity;
   /**
    * Selects the card kind in both bindViewHolder and onCardClick. A value outside 0 to 5 sets no
    * views and opens nothing, but a click still runs the intent tracking.
    */
   public final int position;
   /**
    * Only this item's own position is ever added, so the set works as a one-shot flag that keeps
    * the impression event from being logged again when the item is rebound.
    */
   public final HashSet<Integer> shownPositions;
   /**
    * Holder that looks up its four views once, at construction, so each bind only sets their
    * content.
    */
   public static final class CardViewHolder
      extends BaseViewHolder2 {
      public final TextView buttonLabel;
      public final TextView contentLabel;
      public final AppCompatImageView iconImage;
      public final TextView titleLabel;
      public CardViewHolder(View itemView, FlexibleAdapter<?> adapter) {
         super(itemView, adapter, false);
         Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View view1 = itemView.findViewById(R.id.icon_image_view);
         // Each lookup is null-checked, so a layout that lacks one of these ids fails here rather
         // than at bind time.
         Preconditions.checkNotNullExpressionValue(view1, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.iconImage = (AppCompatImageView) view1;
         View view2 = itemView.findViewById(R.id.title_label);
         Preconditions.checkNotNullExpressionValue(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.titleLabel = (TextView) view2;
         View view3 = itemView.findViewById(R.id.content_label);
         Preconditions.checkNotNullExpressionValue(view3, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.contentLabel = (TextView) view3;
         View view4 = itemView.findViewById(R.id.button_label);
         Preconditions.checkNotNullExpressionValue(view4, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.buttonLabel = (TextView) view4;
      }
   }

   /**
    * A new set is created per instance, so a new item for the same position logs its impression
    * again.
    */
   public RecommendCardAdapter(Activity activity, int position) {
      super();
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.activity = activity;
      this.position = position;
      this.shownPositions = new HashSet();
   }

   @Override
   public boolean equals(Object obj) {
      // Two items with the same position are not equal, yet they share a hash code. This still
      // keeps the equals/hashCode contract, because equal objects are the same object.
      return this == obj;
   }

   @Override
   public int getLayoutRes() {
      // createViewHolder expects this layout to contain the four ids that CardViewHolder looks up.
      return R.layout.done_page_list_card_item;
   }

   @Override
   public int hashCode() {
      return this.position;
   }

   @Override
   public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int pos, List payloads) {
      // The cast depends on holders made by createViewHolder below; any other holder type throws
      // ClassCastException.
      CardViewHolder viewHolder = (CardViewHolder)holder;
      Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Each card type is shown once per adapter before its impression event is logged
      switch (this.position) {
         // Cards 0, 1 and 5 share the clean button text and differ in strings, background and
         // icon. Cards 3 and 4 have their own button texts.
         case 0:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_clean_wx));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_clean_wx_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_clean_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_green_dark);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
            // The check-then-add runs only on the first bind of this instance; rebinding after a
            // scroll skips the log.
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
         case 1:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_clean_garbage));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_clean_garbage_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_clean_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_orange);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
         case 2:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_save_battery));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_save_battery_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_clean_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_green);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
         case 3:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_wx_anti_virus));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_wx_anti_virus_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_scan_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_red_light);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
         case 4:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_wx_cooler_cpu));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_wx_cooler_cpu_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_cooler_cpu_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_blue_light);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
         case 5:
            viewHolder.titleLabel.setText(DimenUtils.getString(R.string.card_list_clean_download));
            viewHolder.contentLabel.setText(DimenUtils.getString(R.string.card_list_wx_clean_download_desc));
            viewHolder.buttonLabel.setText(DimenUtils.getString(R.string.card_list_clean_button_content));
            viewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_blue_dark);
            viewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
            if (!shownPositions.contains(position)) {
               shownPositions.add(position);
               EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            break;
      }

      // The listener is set again on every bind and replaces the earlier one, so a recycled holder
      // always clicks through to the item bound last. The lambda captures this item, not the
      // position in the adapter.
      viewHolder.getContentView().setOnClickListener(view -> onCardClick(this, view));
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Pairs with bindViewHolder's cast: every holder this item creates is a CardViewHolder.
      return (RecyclerView.ViewHolder)(new CardViewHolder(view, adapter));
   }

   /**
    * Static, so the bound item is passed in explicitly. Its position chooses the target, and its
    * activity is used to start it.
    */
   public static final void onCardClick(RecommendCardAdapter card, View view) {
      Preconditions.checkNotNullParameter(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // 603979776 = FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      switch (card.position) {
         case 0:
            Activity activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Card 0 hands navigation to SpecialCleanNavigator instead of building an intent here.
            SpecialCleanNavigator.INSTANCE.openSpecialClean(activity);
            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
         case 1:
            activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With a valid junk scan cache, the done page is launched at once with a zero-byte
            // item marked inSession. Otherwise the junk-clean detail screen is opened to scan.
            if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
               BaseSizeItem sizeItem = new ByteSizeItem(0L);
               sizeItem.inSession = true;
               DonePageLauncher.launch(activity, sizeItem);
            } else {
               Intent detailIntent = new Intent(activity, JunkCleanDetailActivity.class);
               detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               activity.startActivity(detailIntent);
               // Passing 0 for both animations turns off the activity transition for the detail
               // screen.
               activity.overridePendingTransition(0, 0);
            }

            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
         case 2:
            activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Cards 2 and 4 go through ScanEntryNavigator, while cards 3 and 5 start their
            // activities directly with the same flags as card 1's detail screen.
            ScanEntryNavigator.INSTANCE.openBatterySaver(activity);
            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Cards 2 to 5 flush EventTracker after logging; cards 0 and 1 log without a flush.
            EventTracker.flush();
            break;
         case 3:
            activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, AntiVirusScanActivity.class);
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.flush();
            break;
         case 4:
            activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ScanEntryNavigator.INSTANCE.openCpuCooler(activity);
            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.flush();
            break;
         // As the last case, card 5 needs no break; control reaches the tracking below, as it does
         // for every other position.
         case 5:
            activity = card.activity;
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent spaceCleanIntent = new Intent(activity, SpaceCleanActivity.class);
            activity.startActivity(spaceCleanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.flush();
      }

      // Runs after every branch, including unknown positions. It reads the host activity's
      // launching intent, which is null-checked before it is tracked.
      Intent intent = card.activity.getIntent();
      Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
      DimenUtils.trackIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
