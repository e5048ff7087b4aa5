/*
 * Handles a broadcast intent by reading two string extras from it, recording the first through
 * Preconditions and using the second to choose one of nine handled actions. Each handled action
 * runs the same steps: it calls TaskPool.shutdown(), adds one to a counter in
 * BoostConstants.REGISTRY, logs a numeric event code through EventLogger, and opens MainActivity
 * through a PendingIntent whose request code is that same event code. A missing or unmatched
 * action ends the call after the recording step, so nothing is counted, logged or launched. If
 * sending the PendingIntent throws, the activity is started directly with the same intent.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.appmanager.BoostConstants;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

/**
 * Keeps no state between broadcasts apart from the field below; every lasting effect goes to
 * shared statics (the registry counters, TaskPool) or to the activity it starts.
 */
public final class NotificationClickReceiver extends BroadcastReceiver {
  /**
   * Decoded once for each receiver instance when it is constructed, not on each broadcast.
   */
  public final String extraName = StringDecoder.decode(new byte[] {}, new byte[] {});

  @Override
  public void onReceive(Context context, Intent intent) {
    // Returning here comes before any extra is read or recorded, so a null argument leaves the
    // counters and the event log untouched.
    if (context == null || intent == null) {
      return;
    }
    String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // Runs for every non-null intent before the action is looked at, so intents with an unknown or
    // absent action are still recorded.
    Preconditions.record(StringDecoder.decode(new byte[] {}, new byte[] {}), stringExtra);
    String action = intent.getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // With no action extra the method ends here; the extra recorded above is the only effect.
    if (action != null) {
      Intent launchIntent;
      PendingIntent pendingIntent;
      // The hash only narrows the choice; each case then calls equals on the decoded string, so a
      // different action that shares a hash falls to that case's else branch and returns instead
      // of being handled.
      switch (action.hashCode()) {
        case -1822989053:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            // Each handled action calls TaskPool.shutdown() first and then bumps its counter by
            // reading it with a default of 0 and writing it back plus one, so the first click of
            // this type stores 1 and a fourth stores 4.
            TaskPool.shutdown();
            // count clicks on this notification type
            BoostConstants.REGISTRY.putInt(BoostConstants.SEVENTH_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.SEVENTH_KEY, 0) + 1);
            // The event code logged here, 860504, is reused as the PendingIntent request code
            // below; keep the two equal when adding or changing a case.
            new EventLogger(context).logEvent(860504);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            // NEW_TASK lets the direct startActivity fallback work from a receiver context, which
            // is not an activity; CLEAR_TOP with SINGLE_TOP finishes any activities above an
            // existing MainActivity and hands it this intent instead of creating a second
            // instance.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntent matching ignores extras, so all nine cases target the same
            // MainActivity intent and differ only by request code; with one shared code,
            // FLAG_UPDATE_CURRENT would overwrite the extras of every outstanding PendingIntent,
            // which is why each case uses its own code. FLAG_IMMUTABLE states the mutability that
            // newer Android releases require.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860504, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Every break leaves the switch with both launchIntent and pendingIntent assigned,
            // which Java needs before the try block below can use them; every other path returns.
            break;
          } else {
            // The hash matched but the string did not, so the broadcast is dropped with nothing
            // counted or launched.
            return;
          }
        case -1537940312:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Same steps as the case above, with SECOND_KEY as the counter and 860507 as both the
            // logged event and the request code.
            BoostConstants.REGISTRY.putInt(BoostConstants.SECOND_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.SECOND_KEY, 0) + 1);
            new EventLogger(context).logEvent(860507);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The distinct request code 860507 keeps this PendingIntent from replacing the ones
            // built by the other cases.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860507, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case -890866744:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // This action counts under EIGHTH_KEY and logs 860502, the code also used for its
            // PendingIntent.
            BoostConstants.REGISTRY.putInt(BoostConstants.EIGHTH_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.EIGHTH_KEY, 0) + 1);
            new EventLogger(context).logEvent(860502);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 860502 must stay unique among the cases for the same reason given in
            // the first case.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860502, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case -887595327:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Counter FIFTH_KEY, event and request code 860501; the counter starts at 0 when the
            // key has never been written.
            BoostConstants.REGISTRY.putInt(BoostConstants.FIFTH_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.FIFTH_KEY, 0) + 1);
            new EventLogger(context).logEvent(860501);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Built and sent the same way as in the other cases; only the request code 860501
            // differs.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860501, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case -431309474:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Counter FOURTH_KEY, event and request code 860506.
            BoostConstants.REGISTRY.putInt(BoostConstants.FOURTH_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.FOURTH_KEY, 0) + 1);
            new EventLogger(context).logEvent(860506);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Uses request code 860506, matching the event logged above.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860506, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case -95324997:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Counter FIRST_KEY, event and request code 860505.
            BoostConstants.REGISTRY.putInt(BoostConstants.FIRST_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.FIRST_KEY, 0) + 1);
            new EventLogger(context).logEvent(860505);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 860505 keeps this PendingIntent separate from the others that target
            // MainActivity.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860505, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case 142608117:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Counter SIXTH_KEY, event and request code 860503.
            BoostConstants.REGISTRY.putInt(BoostConstants.SIXTH_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.SIXTH_KEY, 0) + 1);
            new EventLogger(context).logEvent(860503);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 860503, paired with the event logged above.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860503, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case 403570038:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Counter THIRD_KEY, event and request code 860509.
            BoostConstants.REGISTRY.putInt(BoostConstants.THIRD_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.THIRD_KEY, 0) + 1);
            new EventLogger(context).logEvent(860509);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 860509 follows the same one-code-per-case rule.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860509, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        case 870470348:
          if (action.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String brand = Build.BRAND;
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String label = BoostConstants.LABEL;
            TaskPool.shutdown();
            // Increments FIRST_KEY and logs 860508, which is again the request code below.
            BoostConstants.REGISTRY.putInt(BoostConstants.FIRST_KEY, BoostConstants.REGISTRY.getInt(BoostConstants.FIRST_KEY, 0) + 1);
            new EventLogger(context).logEvent(860508);
            launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
            launchIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 860508 is distinct from every other case, so the extras set here are
            // not merged into another case's PendingIntent.
            pendingIntent = PendingIntent.getActivity(CleanApplication.appContext, 860508, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
          } else {
            return;
          }
        // Any action whose hash matches none of the nine cases ends here without side effects
        // beyond the earlier recording.
        default:
          return;
      }
      // Reached only through a break, so both locals are set; sending the PendingIntent runs the
      // same launch that a notification tap would.
      try {
        // If send throws (for example because the PendingIntent was cancelled), the catch below
        // starts MainActivity directly with the identical intent and flags, so the user still
        // lands on the screen.
        pendingIntent.send();
      } catch (Exception unused) {
        // fall back to starting the activity directly
        context.startActivity(launchIntent);
      }
    }
  }
}
