/*
 * Shows a bottom alert for the pending AlertItem held in CleanTrigger.lastTask and finishes at
 * once if there is none. The close and jump buttons each finish the activity, then record the
 * item's event and report it. Closing a PackageAlert first updates its remaining state.
 */
package com.oh.app.modules.externalalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.CommonGreenButton;

import nc.renaelcrepus.appmanager.AlertItem;
import nc.renaelcrepus.appmanager.CleanTrigger;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.ExternalAlerts;
import nc.renaelcrepus.appmanager.PackageAlert;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ExternalAlertActivity extends Activity {

  @SuppressLint("InflateParams")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AlertItem alertItem = CleanTrigger.lastTask;
    if (alertItem != null) {
      View contentView = LayoutInflater.from(this).inflate(R.layout.external_alert_bottom, null);

      // Fills the inflated layout from the alert item before the buttons are wired and the view is
      // attached.
      ExternalAlerts.bindAlertView(contentView, alertItem);

      AppCompatImageView closeImageView = contentView.findViewById(R.id.closeImageView);
      closeImageView.setOnClickListener(v -> handleCloseClick(alertItem, this, v));

      CommonGreenButton jumpButton = contentView.findViewById(R.id.jumpButton);
      jumpButton.setOnClickListener(v -> handleJumpClick(this, alertItem, v));

      setContentView(contentView);

      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      alertItem.recordEvent();
      EventTracker.report();
    }

    // Reads the static field again rather than the local copy, so the activity finishes whenever
    // lastTask is null here.
    if (CleanTrigger.lastTask == null) {
      finish();
    }
  }

  public static final void handleJumpClick(
      ExternalAlertActivity activity, AlertItem alertItem, View view) {
    ExternalAlerts.startMainActivity(activity, alertItem);
    // finish() does not stop this method, so the event recording below still runs.
    activity.finish();

    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    alertItem.recordEvent();
    EventTracker.report();
  }

  public static final void handleCloseClick(
      AlertItem alertItem, ExternalAlertActivity activity, View view) {
    if (alertItem instanceof PackageAlert) {
      ((PackageAlert) alertItem).updateRemaining();
    }

    activity.finish();

    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    alertItem.recordEvent();
    EventTracker.report();
  }
}
