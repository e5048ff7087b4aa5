package nc.renaelcrepus.appmanager;

import android.os.IBinder;

/** Forgets the battery monitor's binder once its process dies, so the next query fetches it again. */
public final class DeathRecipientHolder {
   public static final IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
      @Override
      public void binderDied() {
         RemoteMonitorClient.remoteService = null;
      }
   };
}
