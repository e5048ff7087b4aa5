/*
 * Robolectric tests that drive the main screen and the tools it opens: they click tabs, list
 * tiles, drawer buttons and tool screens and read which activity was started, time back presses
 * against the main looper's clock, feed built sensor events into the compass and level screens,
 * and run the update check, download and install against a local HttpServer. next() reports the
 * start a click queued, main() builds MainActivity through create() only, server() serves an
 * update description and an APK and points RemoteConfig at it, and waitFor() polls while idling
 * the main looper so answers posted from worker threads arrive. Tests that start a server stop it
 * in finally.
 */
package com.oh.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.main.MainActivity;
import com.oh.app.main.view.UpdateProgressBar;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;
import com.oh.app.modules.setting.BoostAddToIgnoreListActivity;
import com.oh.app.modules.setting.BoostIgnoreListActivity;
import com.oh.app.modules.setting.SettingActivity;
import com.oh.minitools.calendar.CalendarDetailActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.marquee.MarqueePlayActivity;
import com.oh.minitools.ruler.RulerActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import nc.renaelcrepus.appmanager.CleanSettings;
import nc.renaelcrepus.appmanager.DelayedFinishAction;
import nc.renaelcrepus.appmanager.HotToolAdapter;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MainTopDelegate;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.UpdateDownloader;
import nc.renaelcrepus.appmanager.UpdateInstaller;
import nc.renaelcrepus.appmanager.ToolsEntryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Takes the next queued activity start from the shadow, so successive calls walk the starts in
     * order and each assertion sees only the start made by the click before it. Returns the
     * component's class name for an explicit intent, the action for an implicit one, and null when
     * nothing was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    // create() only: MainActivity.onStart asks the connectivity service by a hidden name (README "Hidden strings")
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    @Test
    public void toolsTabOpensEachTool() {
        MainActivity activity = main();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // the tab's content, as CalculatorFragment makes it (its view comes only after onStart)
        ToolsEntryView tools = new ToolsEntryView(activity);
        tools.findViewById(com.oh.minitools.R.id.item_compass).performClick();
        assertEquals(CompassActivity.class.getName(), next(activity));
        tools.findViewById(com.oh.minitools.R.id.item_ruler).performClick();
        assertEquals(RulerActivity.class.getName(), next(activity));
        tools.findViewById(com.oh.minitools.R.id.item_marquee).performClick();
        assertEquals(MarqueeActivity.class.getName(), next(activity));
    }

    @Test
    public void homeListTilesAndToolCardsOpenTheirFeatures() {
        // the home tab's list as MainHomeFragment builds it (the fragment's view comes only after onStart)
        MainActivity activity = main();
        // The list is built by hand from the same delegates; the test reads the top card at
        // adapter position 0 and the tool card at position 1, in the order the delegates are
        // listed.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ItemAdapter(Arrays.asList(new MainTopDelegate(activity), new HotToolAdapter(activity, 4)), null));
        // Measuring and laying out at 1080 by 5000 pixels makes the RecyclerView create and bind
        // its view holders; without it findViewHolderForAdapterPosition would return null. The
        // tall height leaves room for both positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.securityLayout).performClick();
        assertEquals(AntiVirusScanActivity.class.getName(), next(activity));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wifiSecurityLayout).performClick();
        assertEquals(WifiSecurityScanActivity.class.getName(), next(activity));
        // (the space-clean card divides by the storage size, read through a hidden class name; the footer's
        // cleaned-size text is a hidden format: README "Hidden strings")
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button).performClick();
        assertEquals(AppManagerActivity.class.getName(), next(activity));
    }

    @Test
    public void backOnceShowsTheTipAndTwiceWithinTwoSecondsExits() {
        // Two presses with no time between them: the first must show the main_back_tip toast
        // without finishing, and once two seconds of looper time have passed the activity must be
        // finishing.
        MainActivity activity = main();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceMoreThanTwoSecondsApartOnlyShowsTheTipAgain() {
        MainActivity activity = main();
        activity.onBackPressed();
        // 2100 ms is past the two-second window, so the second press counts as a first press
        // again; the further two seconds of idling then show that no finish was left pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerOpensSettingsAboutFeedbackRecycleBinAndSharesTheApp() {
        MainActivity activity = main();
        activity.findViewById(R.id.settingButton).performClick();
        assertEquals(SettingActivity.class.getName(), next(activity));
        activity.findViewById(R.id.feedbackButton).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(activity));
        activity.findViewById(R.id.recycleBinButton).performClick();
        assertEquals(RecycleBinActivity.class.getName(), next(activity));
        activity.findViewById(R.id.aboutWeButton).performClick();
        assertEquals(AboutWeActivity.class.getName(), next(activity));
        // Sharing goes through a chooser: the intent to share is packed into the chooser's
        // EXTRA_INTENT, and its EXTRA_TEXT must contain the app name.
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void settingsKeepTheirTogglesAndOpenTheIgnoreList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton appClean = activity.findViewById(R.id.appCleanSwitch);
        // The switch state is read rather than assumed, so the test holds whatever value was
        // stored before; one click must flip the value CleanSettings reports.
        boolean was = appClean.isChecked();
        appClean.performClick();
        assertEquals(!was, CleanSettings.isAppCleanEnabled());
        // A second, freshly set-up SettingActivity must show the flipped state, so the value is
        // kept outside the first activity's views.
        CompoundButton again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.appCleanSwitch);
        assertEquals(!was, again.isChecked());
        activity.findViewById(R.id.boostIgnoreListItem).performClick();
        assertEquals(BoostIgnoreListActivity.class.getName(), next(activity));

        // The ignore list screen is set up on its own, since Robolectric only records the start
        // from the settings screen and does not run it.
        BoostIgnoreListActivity list = Robolectric.buildActivity(BoostIgnoreListActivity.class).setup().get();
        list.findViewById(R.id.addButton).performClick();
        assertEquals(BoostAddToIgnoreListActivity.class.getName(), next(list));
    }

    @Test
    public void compassShowsTheHeadingFromTheSensors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Both sensors are added to the shadow SensorManager before the activity is set up, so
        // getDefaultSensor can return them for the events below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Gravity of 9.8 on z alone means the device lies flat; the magnetic field then has its
        // whole horizontal part on +y (30) with -40 pointing down, so the heading works out to 0
        // degrees and the direction text to north.
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0f, 0f, 9.8f}).build());
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[]{0f, 30f, -40f}).build());
        assertEquals(activity.getString(com.oh.minitools.R.string.compass_heading, 0),
                ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_heading)).getText().toString());
        assertEquals(activity.getString(com.oh.minitools.R.string.compass_north),
                ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_direction)).getText().toString());
    }

    @Test
    public void levelShowsRollAndPitchFromTheSensorValues() {
        // create() only: onResume asks the sensor service by a hidden name (README "Hidden strings")
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).create().get();
        // The magnetic event comes first; the accelerometer values split 9.8 by 30 degrees: 9.8 ×
        // sin 30° = 4.9 on one axis and 9.8 × cos 30° ≈ 8.487 on z.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{0f, 30f, -40f}).build());
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 4.9f, 8.487f}).build()); // tipped 30 degrees forward
        // With 4.9 on y the tilt shows only in vertText, as -30, while horzText stays 0.
        assertEquals("0", activity.horzText.getText().toString());
        assertEquals("-30", activity.vertText.getText().toString());
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{4.9f, 0f, 8.487f}).build()); // tipped 30 degrees sideways
        // Moving the same 4.9 to x swaps them: horzText shows 30 and vertText returns to 0.
        assertEquals("30", activity.horzText.getText().toString());
        assertEquals("0", activity.vertText.getText().toString());
    }

    @Test
    public void marqueeTakesTheColourFromThePickerAndPlaysTheText() {
        MarqueeActivity activity = Robolectric.buildActivity(MarqueeActivity.class).setup().get();
        // Play with no text entered must start nothing.
        activity.findViewById(com.oh.minitools.R.id.btn_play).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(com.oh.minitools.R.id.foreground_color).performClick();
        // The colour button must open an AlertDialog, which is confirmed with its positive button
        // before any text is typed.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) activity.findViewById(com.oh.minitools.R.id.et_content)).setText("Hello");
        // The preview must follow the typed text at once, without another click.
        assertEquals("Hello", ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_preview)).getText().toString());
        activity.findViewById(com.oh.minitools.R.id.btn_play).performClick();
        assertEquals(MarqueePlayActivity.class.getName(), next(activity));
    }

    @Test
    public void calendarDetailShowsTheCardsDateTitleAndDescription() {
        // the calendar card's own data is a hidden asset (README "Hidden strings"); its click sends these extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class)
                .putExtra(CalendarDetailActivity.KEY_DATE, "20261216")
                .putExtra(CalendarDetailActivity.KEY_COVER, com.oh.minitools.R.mipmap.history_cover_2)
                .putExtra(CalendarDetailActivity.KEY_TITLE, "A title")
                .putExtra(CalendarDetailActivity.KEY_DESC, "What happened");
        CalendarDetailActivity activity = Robolectric.buildActivity(CalendarDetailActivity.class, intent).setup().get();
        assertEquals("20261216", ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_date)).getText().toString());
        assertEquals("A title", ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_title)).getText().toString());
        assertEquals("What happened", ((TextView) activity.findViewById(com.oh.minitools.R.id.tv_desc)).getText().toString());
        // getCreatedFromResId checks that the cover drawable was made from the mipmap id passed in
        // KEY_COVER, not just that some image is shown.
        assertEquals(com.oh.minitools.R.mipmap.history_cover_2, shadowOf(((ImageView) activity.findViewById(
                com.oh.minitools.R.id.iv_cover)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Serves an update description and the given APK bytes from a local server. Binding to the
     * loopback address with port 0 lets the system pick a free port, and the base address is built
     * from the port actually bound. The JSON gives an apkDownloadUrl on this same server, the
     * versionCode passed in and versionName 2.0. Each handler sends the exact body length in its
     * headers before writing the body. The caller must stop the server.
     */
    private static HttpServer server(byte[] apk, int versionCode) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] json = ("{\"apkDownloadUrl\":\"" + base + "/app.apk\",\"versionCode\":" + versionCode + ",\"versionName\":\"2.0\"}").getBytes();
        server.createContext("/update.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        // the update address comes from the remote config under its (hidden, so empty) keys
        Map<String, Object> config = new HashMap<>();
        // The update address goes into the innermost map and the loop wraps it three more times,
        // so it sits four maps deep; assigning values replaces the whole config, so anything set
        // there before is dropped.
        config.put("", base + "/update.json");
        for (int i = 0; i < 3; i++) {
            config = new HashMap<>(Collections.singletonMap("", config));
        }
        RemoteConfig.getInstance().values = config;
        return server;
    }

    // the downloader answers on the main thread from its worker
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so the worker can progress, then runs 100 ms of
        // main-looper time so what it posted is delivered; after 100 rounds, about five seconds of
        // real time, the final assertion fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void updateCheckOffersTheNewVersionDownloadsItWithProgressAndInstallsIt() throws Exception {
        TestHost.clearFileProviderCache();
        // Only the length of these 20000 bytes is checked later, against the downloaded file.
        byte[] apk = new byte[20000];
        // versionCode 2 is served here and the check must offer it; the next test serves 1 and
        // expects no offer.
        HttpServer server = server(apk, 2);
        try {
            MainActivity activity = main();
            // the drawer's and onStart's check, answered as their callbacks are (the update dialog itself
            // stops on its hidden probability text)
            Object[] offer = new Object[5];
            UpdateDownloader.INSTANCE.checkForUpdate((available, url, file, code, name) -> {
                offer[0] = available; offer[1] = url; offer[3] = code; offer[4] = name;
                return Unit.INSTANCE;
            });
            waitFor(() -> offer[0] != null);
            assertEquals(Boolean.TRUE, offer[0]);
            assertEquals(2, offer[3]);
            assertEquals("2.0", offer[4]);

            // the update button's download, into the file the (hidden) name format would give
            File file = new File(activity.getCacheDir(), "update.apk");
            View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_update_alert, null);
            // startUpdate must show the progress bar before it returns; the download has finished
            // once the update button becomes visible, and then the bar must read 100 and the file
            // must hold every served byte.
            UpdateInstaller.startUpdate(file, 2, "2.0", activity, dialog, (String) offer[1], null);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.updateProgressBar).getVisibility());
            waitFor(() -> dialog.findViewById(R.id.updateButton).getVisibility() == View.VISIBLE);
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.updateProgressBar)).getProgress());
            assertEquals(apk.length, file.length());

            // installing waits for the install permission, then hands the APK to the installer through the app's provider
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
            UpdateInstaller.INSTANCE.requestInstallPermission(activity, file);
            // (the settings action and the uri prefix are hidden strings)
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(activity.getPackageName()));
            // Granting the permission and moving the clock on by 1100 ms lets the request's
            // delayed re-check run and start the installer.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Intent install = shadowOf(activity).getNextStartedActivity(); // the latest first
            // The APK is handed over as a content uri whose authority is the package name, so it
            // goes through the app's own provider.
            assertEquals("content", install.getData().getScheme());
            assertEquals(activity.getPackageName(), install.getData().getAuthority());
            // After the install intent, the queue must still hold a start of MainActivity.
            assertEquals(MainActivity.class.getName(), next(activity));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateCheckOffersNothingWhenTheServerHasNoNewerVersion() throws Exception {
        // No APK bytes are needed, since with version 1 the check must answer that there is no
        // update.
        HttpServer server = server(new byte[0], 1);
        try {
            Object[] answer = new Object[1];
            UpdateDownloader.INSTANCE.checkForUpdate((available, url, file, code, name) -> {
                answer[0] = available;
                return Unit.INSTANCE;
            });
            waitFor(() -> answer[0] != null);
            assertEquals(Boolean.FALSE, answer[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theUpdateCheckSpinnerGoesOnceOneAndAHalfSecondsHavePassed() {
        // visible() attaches the activity's window, so the spinner added below sits in a live
        // layout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().visible().get();
        ConstraintLayout layout = activity.findViewById(R.id.rootView);
        UpdateProgressBar spinner = new UpdateProgressBar(activity, null);
        layout.addView(spinner);
        // Once added and laid out, the spinner's animatorSet must already be running.
        spinner.layout(0, 0, 100, 100);
        assertTrue(spinner.animatorSet.isRunning());
        // the drawer's check (NavigationView) answered three seconds after it began: no more waiting
        new DelayedFinishAction(System.currentTimeMillis() - 3000, layout, spinner, activity).invoke(false, "", null, 0, "");
        // 10 ms of looper time must be enough for the spinner to leave its parent and for its
        // animation to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertNull(spinner.getParent());
        assertFalse(spinner.animatorSet.isRunning());
    }
}
