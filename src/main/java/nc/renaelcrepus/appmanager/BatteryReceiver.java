/*
 * Receives broadcasts and updates the shared static state of BatteryMonitor. Actions are matched
 * by hash and then by equality, since hashes can collide. Four actions only mark the monitor as
 * charging or discharging. The fifth is processed only while BatteryMonitor has clients. It reads
 * intent extras to update a status sequence, the level, the temperature, the charge type, a
 * full-charge message and stored usage times. Level and temperature listeners are notified through
 * posts to mainHandler.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class BatteryReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) return;
    String action = intent.getAction();
    if (action == null) return;
    
    // The hash switch picks a candidate case cheaply; the equals check inside each case confirms
    // the action before acting.
    switch (action.hashCode()) {
      case -1886648615:
        if (action.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
          BatteryMonitor.INSTANCE.markDischarging();
        }
        break;
      case 948344062:
        if (action.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
          BatteryMonitor.INSTANCE.markCharging();
        }
        break;
      case 1019184907:
        if (action.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
          BatteryMonitor.INSTANCE.markCharging();
        }
        break;
      case -54942926:
        if (action.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
          BatteryMonitor.INSTANCE.markDischarging();
        }
        break;
      case -1538406691:
        if (action.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
        if (BatteryMonitor.INSTANCE == null) throw null;
        StringFog.decrypt(new byte[]{}, new byte[]{});
        // Without registered clients, none of the extras below are read and no state changes.
        if (BatteryMonitor.clientCount <= 0) return;
        
          // A missing extra reads as 1, which maps to sequence 0.
          int state = intent.getIntExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
          // Values 3, 4 and 5 fall through to one branch, so each maps to sequence 2. Each branch
          // notifies only on an actual change, passing the old and new sequence.
          switch (state) {
            case 1:
              if (BatteryMonitor.currentSequence != 0) {
              int previous = BatteryMonitor.currentSequence;
                BatteryMonitor.currentSequence = 0;
                BatteryMonitor.INSTANCE.notifyDelayedStatus(previous, 0);
              }
              break;
            case 2:
              if (BatteryMonitor.currentSequence != 1) {
              int previous = BatteryMonitor.currentSequence;
                BatteryMonitor.currentSequence = 1;
                BatteryMonitor.INSTANCE.notifyDelayedStatus(previous, 1);
              }
              break;
            case 3:
              
            case 4:
           
            case 5:
                if (BatteryMonitor.currentSequence != 2) {
                  int previous = BatteryMonitor.currentSequence;
                  BatteryMonitor.currentSequence = 2;
                  BatteryMonitor.INSTANCE.notifyDelayedStatus(previous, 2);
                }
              break;
          }
          
          // Only 2 and 3 change the charging flag; 1, 4 and 5 leave it as it was.
          if (state == 2) {
            BatteryMonitor.INSTANCE.markCharging();
          } else if (state == 3) {
            BatteryMonitor.INSTANCE.markDischarging();
          }
          
          // The raw level is scaled by the second extra, which is also stored as fullBatteryLevel.
          // For example, 150 of 300 gives 50, and 50 of the default 100 stays 50.
          int scaledLevel = intent.getIntExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 0) * 100
                  / (BatteryMonitor.fullBatteryLevel = intent.getIntExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 100));
          if (BatteryMonitor.batteryLevel != scaledLevel) {
            int oldLevel = BatteryMonitor.batteryLevel;
            BatteryMonitor.batteryLevel = scaledLevel;
            
            if (BatteryMonitor.clientCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
              // The callbacks are copied into a new set so the posted notifier iterates its own
              // snapshot, not the live map.
              HashSet callbackSet = new HashSet<>(BatteryMonitor.callbacks.values());
              BatteryMonitor.mainHandler.post(new LevelChangeNotifier(callbackSet, oldLevel, scaledLevel));
            }
            
            // The mode is dispatched again only when the level changed, using a freshly computed
            // remaining time.
            BatteryMonitor.INSTANCE.dispatchMode(BatteryMonitor.INSTANCE.getRemainingMinutes());
          }
          
          // A missing extra reads as 273 and so becomes 0 after the subtraction.
          int temp = intent.getIntExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 273) - 273;
          if (BatteryMonitor.temperature != temp) {
          int oldTemp = BatteryMonitor.temperature;
            BatteryMonitor.temperature = temp;
            
            if (BatteryMonitor.clientCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
              HashSet callbackSet = new HashSet<>(BatteryMonitor.callbacks.values());
              BatteryMonitor.mainHandler.post(new TemperatureChangeNotifier(callbackSet, oldTemp, temp));
            }
          }
          
          int plugType = intent.getIntExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
          // Map the plug type (1, 2, 4) to 0, 1, 2; other values pass through
          int mappedType;
          switch (plugType) {
            case 1:
              mappedType = 0;
              break;
            case 2:
              mappedType = 1;
              break;
            case 4:
              mappedType = 2;
              break;
            default:
              mappedType = plugType;
              break;
          }
          
          if (BatteryMonitor.chargeType != mappedType) {
            BatteryMonitor.chargeType = mappedType;
          }
          
     
          // The first report at full level while charging stamps lastUpdateMillis and sends
          // message 102 once. Later full reports leave it alone, and any other report clears the
          // stamp and drops a pending 102.
          if (BatteryMonitor.batteryLevel == BatteryMonitor.fullBatteryLevel && BatteryMonitor.charging) {
            if (BatteryMonitor.lastUpdateMillis == 0L) {
              BatteryMonitor.lastUpdateMillis = System.currentTimeMillis();
              BatteryMonitor.pollHandler.removeMessages(102);
              BatteryMonitor.pollHandler.sendEmptyMessage(102);
            }
          } else {
            BatteryMonitor.lastUpdateMillis = 0L;
            BatteryMonitor.pollHandler.removeMessages(102);
          }
          
          // stopped makes the reset below run once each time the level drops under full. Reaching
          // full clears it so the next drop resets usage, boost and scan times again.
          if (BatteryMonitor.batteryLevel >= BatteryMonitor.fullBatteryLevel) {
            BatteryMonitor.stopped = false;
          } else {
            if (!BatteryMonitor.stopped) {
            
              BatteryMonitor.usageTimeMillis = 0L;
              ScanTimePrefs.INSTANCE.setBoostTime(0L);
              ScanTimePrefs.INSTANCE.setScanTime(0L);
              BatteryMonitor.stopped = true;
            }
          }

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        break;
      default:
    }
  }
}
