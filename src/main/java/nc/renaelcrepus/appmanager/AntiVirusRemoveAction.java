/*
 * Callback that removes one scanned item from an antivirus detail screen: it drops the item from
 * the activity's list, lets the activity react to the removal, then runs the completion action.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class AntiVirusRemoveAction extends BaseLambda implements Callback {
   public final AntiVirusDetailActivity activity;
   public final Action<UnitResult> onDone;

   public AntiVirusRemoveAction(AntiVirusDetailActivity activity, Action<UnitResult> onDone) {
      super(1);
      this.activity = activity;
      this.onDone = onDone;
   }

   @Override
   public Object invoke(Object o) {
      BaseItem it = (BaseItem) o;
      Preconditions.checkNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The item leaves the list first, so onItemRemoved sees the list without it.
      this.activity.itemList.remove(it);
      AntiVirusDetailActivity.onItemRemoved(this.activity, it);
      this.onDone.invoke();
      return UnitResult.INSTANCE;
   }
}
