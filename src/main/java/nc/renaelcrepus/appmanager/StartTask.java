package nc.renaelcrepus.appmanager;

/** Counts one more client of the battery monitor (the first one starts the battery receiver). */
public final class StartTask implements Runnable {
   public static final StartTask INSTANCE = new StartTask();

   @Override
   public final void run() {
      BatteryMonitor.adjustClientCount(BatteryMonitor.INSTANCE, true);
   }
}
