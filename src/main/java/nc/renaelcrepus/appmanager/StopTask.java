package nc.renaelcrepus.appmanager;

/** Counts one client less of the battery monitor (the last one stops the battery receiver). */
public final class StopTask implements Runnable {
   public static final StopTask INSTANCE = new StopTask();

   @Override
   public final void run() {
      BatteryMonitor.adjustClientCount(BatteryMonitor.INSTANCE, false);
   }
}
