/*
 * Robolectric tests for the home-screen widgets, the external alert view and the acquire guide
 * overlay. The banner test runs the app's initialisation, pins two widgets through the widget
 * manager's shadow and idles the main looper. It then pushes a fixed percent into the banner and
 * checks its text, progress and boost intent. The alert test binds an inflated alert layout and
 * starts the main screen from it. The guide test lets the overlay's timed steps run, then finishes
 * the last one by hand.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import kotlin.Unit;

import nc.renaelcrepus.appmanager.AcquireGuideView;
import nc.renaelcrepus.appmanager.AppInitTask;
import nc.renaelcrepus.appmanager.CallAssistantModule;
import nc.renaelcrepus.appmanager.ExternalAlerts;
import nc.renaelcrepus.appmanager.HomeWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetAlertJobsTest {

    @Test
    public void bannerWidgetShowsTheMemoryInUseAndItsBoostOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new AppInitTask((OptApplication) app).invoke(); // what the application's start runs after consent
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A view widget is pinned too; only the banner's id is kept, for looking up its view
        // later.
        widgets.createWidget(ViewWidgetProvider.class, R.layout.app_widget_home_view);
        int banner = widgets.createWidget(BannerWidgetProvider.class, R.layout.app_widget_home_banner);
        try {
            // Idling three seconds lets the scheduled widget work on the main looper run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } catch (NullPointerException hiddenActivityService) { // MemoryUtils reads the percent (README "Hidden strings")
        }
        assertTrue(HomeWidgetManager.registered); // the pinned widget turned the manager on

        // what refresh() goes on to do with the percent (the memory circle's bitmap stops on MemCircleView's
        // hidden colour, README "Hidden strings")
        HomeWidgetManager.INSTANCE.updateBannerWidgets(42);
        View bannerView = widgets.getViewFor(banner);
        // The title is formatted with the same 42, and the progress bar is set to 42.
        assertEquals(app.getString(R.string.app_widget_banner_title, 42),
                ((TextView) bannerView.findViewById(R.id.title_label)).getText().toString());
        assertEquals(42, ((ProgressBar) bannerView.findViewById(R.id.a03)).getProgress());
        // Clicking boost fires the banner's intent, which starts MainActivity.
        bannerView.findViewById(R.id.boost_container).performClick();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), boost.getComponent().getClassName());
    }

    @Test
    public void alertJumpOpensMainActivityWithTheAlertType() {
        // the Wi-Fi alert's view binds without a hidden text span; the overlay and the activity that would show
        // it stop on hidden names (README "Hidden strings")
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent, which is enough for binding and reading its views.
        View alert = LayoutInflater.from(activity).inflate(R.layout.external_alert_bottom, null);
        CallAssistantModule wifi = new CallAssistantModule();
        // Binding with a CallAssistantModule sets the Wi-Fi drawable as the image's background,
        // which the shadow traces back to its resource id.
        ExternalAlerts.bindAlertView(alert, wifi);
        assertEquals(R.drawable.svg_external_alert_wifi,
                shadowOf(alert.findViewById(R.id.imageView).getBackground()).getCreatedFromResId());
        ExternalAlerts.startMainActivity(activity, wifi);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideOverlayViewWalksThroughItsSteps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AcquireGuideView guide = new AcquireGuideView(activity);
        // A one-element array, so the lambda can record the call.
        boolean[] finished = {false};
        // A Kotlin function type, so the lambda returns Unit.INSTANCE.
        guide.onFinished = () -> {
            finished[0] = true;
            return Unit.INSTANCE;
        };
        activity.setContentView(guide);
        // Sixteen seconds of idling runs every timed step up to the last one, which stops at 99
        // percent without calling onFinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(guide.steps.size() - 1, guide.stepIndex);
        assertEquals(activity.getString(R.string.acc_acquire_percent, 99), guide.titleLabel.getText().toString());
        assertFalse(finished[0]);
        // the acquisition's last grant finishes the last step
        AcquireGuideView.finishStepTimed(guide);
        assertEquals(activity.getString(R.string.acc_acquire_percent, 100), guide.titleLabel.getText().toString());
        assertTrue(finished[0]);
    }
}
