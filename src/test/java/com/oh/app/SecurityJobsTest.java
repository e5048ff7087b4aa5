/*
 * Robolectric tests for the antivirus and Wi-Fi security features. They cover the package scan and
 * its hand-off to the detail screen, the promo card and dialog, the home tile's badge, speed
 * measuring and display, the speed dial's angle mapping, NetBIOS naming, list rows and view
 * teardown. Several stores are static and survive from one test to the next, so freshSettings
 * clears the keys these tests read before each one. Posted work and animations run only when a
 * test advances the main looper with idle or idleFor, so assertions follow those calls.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.ShowStabilityAction;
import com.oh.app.modules.wifisecurity.UpdateSpeedAction;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.AntivirusCard;
import nc.renaelcrepus.appmanager.AntivirusPromoAction;
import nc.renaelcrepus.appmanager.AntivirusVirusItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CleanPrefConstants;
import nc.renaelcrepus.appmanager.CleanSettings;
import nc.renaelcrepus.appmanager.DangerousItemModel;
import nc.renaelcrepus.appmanager.DangerousViewHolder;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.MainTopDelegate;
import nc.renaelcrepus.appmanager.NetBiosNameResolver;
import nc.renaelcrepus.appmanager.RequestTimeInterceptor;
import nc.renaelcrepus.appmanager.ScanCounter;
import nc.renaelcrepus.appmanager.SizeCountAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    /**
     * Runs before every test and removes the last-scan time, the promo key and both RecentStore
     * entries. For example, the badge test's count of 5 needs no saved pattern or pin, and the
     * card test needs shouldShow to start out true.
     */
    @Before
    public void freshSettings() {
        // the stores outlive a test in Robolectric's class loader
        CleanSettings.prefs.remove(CleanSettings.KEY_LAST_SCAN_TIME);
        CleanPrefConstants.prefs.remove(CleanPrefConstants.KEY);
        // Both RecentStore keys go, so app lock counts as off until a test saves a pattern itself.
        KeyValueStore.factory.create(RecentStore.STORE_NAME).remove(RecentStore.KEY_PATTERN);
        KeyValueStore.factory.create(RecentStore.STORE_NAME).remove(RecentStore.KEY_PIN);
    }

    /**
     * Pops the oldest intent from the application's queue of started activities, or returns null
     * when the queue is empty. Each call takes one intent, so successive calls see starts in the
     * order they happened.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Registers a minimal package with the shadow package manager so that installed-package
     * queries list it. Only the package names are filled in.
     */
    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theScanFlagsAnAppOnTheEnginesListAndOpensTheResults() throws Exception {
        // Two apps are installed but only the first is listed below, so the scan must tell them
        // apart.
        installApp("com.example.bad");
        installApp("com.example.good");
        // One line of the list file in the app's files directory pairs a package name with a
        // threat name, separated by "=".
        try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "known_bad_packages.txt"))) {
            writer.write("com.example.bad=Trojan.Test\n");
        }
        // setup() runs create, start and resume, which is where the scan begins.
        AntiVirusScanActivity activity = Robolectric.buildActivity(AntiVirusScanActivity.class).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about 5 s of wall time, and idles the looper
        // each round so that results posted back from the scan are delivered.
        for (int i = 0; i < 100 && !activity.scanFinished.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the scan ends, 30 s of looper time let delayed UI steps and the start of the
        // detail screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // Exactly one result, so the installed app that is not on the list was not flagged.
        assertEquals(1, ScanCounter.scanResults.size());
        assertEquals("com.example.bad", ScanCounter.scanResults.get(0).packageName);
        assertEquals("Trojan.Test", ScanCounter.scanResults.get(0).virusName);
        // the risk count holds the threat and each protection that is off
        assertEquals(activity.getString(R.string.antivirus_scan_risk_count, ScanCounter.count),
                ((TextView) activity.findViewById(R.id.virusScanRiskLabel)).getText().toString());
        // With one threat found, a count above one shows that disabled protections were added to
        // it.
        assertTrue(ScanCounter.count > 1);
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * shouldShow turns false once execute has run, and execute also opens the content page.
     */
    @Test
    public void thePromoCardShowsOnceADayAndItsButtonStartsTheScan() {
        AntivirusContentActivity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        AntivirusCard card = new AntivirusCard("card");
        assertTrue(card.shouldShow());
        card.execute(host);
        assertFalse(card.shouldShow());
        Intent content = nextStarted();
        assertEquals(AntivirusContentActivity.class.getName(), content.getComponent().getClassName());

        // The page is built from the intent the card started, so it receives the same extras.
        AntivirusContentActivity page = Robolectric.buildActivity(AntivirusContentActivity.class, content).setup().get();
        // The button id comes from the common module's R, not the app's.
        page.findViewById(com.oh.app.common.R.id.button).performClick();
        assertEquals(AntiVirusScanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePromoDialogStartsTheScan() {
        AntivirusContentActivity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        // The null second argument is passed as it stands. The action shows a dialog, which
        // ShadowDialog then returns as the latest.
        new AntivirusPromoAction("dialog").perform(host, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button).performClick();
        // The click both dismisses the dialog and starts the scan screen.
        assertFalse(dialog.isShowing());
        assertEquals(AntiVirusScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHomeSecurityTileCountsTheProtectionsThatAreOff() {
        Activity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        // The throwaway FrameLayout supplies layout params for inflation; attachToRoot is false,
        // so the view stays detached.
        View view = LayoutInflater.from(host).inflate(R.layout.item_main_top, new FrameLayout(host), false);
        MainTopDelegate tile = new MainTopDelegate(host);
        FlexibleAdapter adapter = new FlexibleAdapter(new ArrayList<>());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The tile's own holder type is created from the inflated view, and both binds below reuse
        // it.
        MainTopDelegate.TopViewHolder holder = (MainTopDelegate.TopViewHolder) tile.createViewHolder(view, adapter);

        // Position 0 with an empty payload list asks for a full bind.
        tile.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        // nothing turned on: whitelist, app clean-up, notification clean-up, app lock, call assistant
        assertEquals(View.VISIBLE, holder.securityBadgeTxv.getVisibility());
        assertEquals(host.getString(R.string.main_module_security_badge_text, 5), holder.securityBadgeTxv.getText().toString());

        // a lock pattern is set: app lock is on
        RecentStore.setSavedHost("0125");
        // Binding again recounts, so the badge drops from 5 to 4 once app lock is on.
        tile.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertEquals(host.getString(R.string.main_module_security_badge_text, 4), holder.securityBadgeTxv.getText().toString());

        // The click listeners live on the inflated view, and each click starts its own scan
        // screen.
        view.findViewById(R.id.securityLayout).performClick();
        assertEquals(AntiVirusScanActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.wifiSecurityLayout).performClick();
        assertEquals(WifiSecurityScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSpeedTestCountsTheDownloadedBytesAndShowsTheSpeed() throws Exception {
        // the speed-test URLs are hidden: a server on this machine stands for one
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            // Declaring 300,000 bytes sets a fixed Content-Length, and then exactly that many zero
            // bytes are written.
            exchange.sendResponseHeaders(200, 300_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[300_000]);
            }
        });
        server.start();
        // RequestTimeInterceptor fills this map, keyed by request, with the byte count it
        // observed.
        HashMap<Request, Long> received = new HashMap<>();
        try {
            // the client and the reading as WifiSecurityTestSpeedActivity.runSpeedTest and WifiInfoHelper.handleResponse make them
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestTimeInterceptor(received)).build();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/file").build();
            try (Response response = client.newCall(request).execute()) {
                BufferedSource source = response.body().source();
                Buffer sink = new Buffer();
                // Reads at most 8192 bytes at a time and clears the buffer each round. The whole
                // body streams through without being kept, and the loop ends when read returns -1.
                while (source.read(sink, 8192L) != -1L) {
                    sink.clear();
                }
            }
        } finally {
            // stop(0) closes the server at once, and the finally block runs even when the request
            // fails.
            server.stop(0);
        }
        // A single entry whose value equals the full body size, so every byte read was counted.
        assertEquals(Long.valueOf(300_000L), received.values().iterator().next());

        WifiSecurityTestSpeedActivity speed = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).setup().get();
        // The 5 s of looper time that follow let the number's animation reach the new value.
        UpdateSpeedAction.updateSpeed(speed, 300_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The label holds only the number, so the expected text is the formatted size cut at its
        // first space.
        String shown = ByteSizeFormatter.INSTANCE.format(300_000L, true);
        assertEquals(shown.substring(0, shown.indexOf(' ')),
                ((TextView) speed.findViewById(R.id.downloadSpeedNumLabel)).getText().toString());

        // the ping's delay (its command and host are hidden) draws the stability line, then the result page opens
        ShowStabilityAction.showStability(speed, 23L);
        assertEquals(speed.getString(R.string.wifi_security_speed_test_stability_text, 23L),
                ((TextView) speed.findViewById(R.id.stabilityTitleView)).getText().toString());
        // what the result page is handed keeps the stability through the intent's parcel
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.stability = 23L;
        Parcel parcel = Parcel.obtain();
        // After writing, the parcel's position must go back to 0; otherwise reading would start
        // past the written data.
        param.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(23L, DonePageUtils.DoneParam.CREATOR.createFromParcel(parcel).stability);
        // the host has no external storage volume unless told (the result page checks Environment.isExternalStorageManager)
        ShadowEnvironment.addExternalDir("sdcard");
        // Polls for up to 120 rounds, each a 100 ms sleep plus 500 ms of looper time, until the
        // speed screen finishes after opening the result page.
        for (int i = 0; i < 120 && !speed.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(speed.isFinishing());
        assertTrue(nextStarted() != null);
    }

    @Test
    public void aResetTakesTheNumberAndTheDialBackFromWhereTheyStand() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SizeCountAnimator number = new SizeCountAnimator(new TextView(host), new TextView(host));
        ArcView dial = new ArcView(host, null);
        // Both the number and the dial start climbing toward 300,000 and 90 degrees.
        number.animateTo(300_000L, false);
        dial.animateTo(90f, false);
        String zero = ByteSizeFormatter.INSTANCE.format(0L, true);
        // as ResetSpeedAction does while the speed still climbs: the number does not jump up to the old target first
        number.animateTo(0L, true);
        // Checked before any looper time passes, so zero must show at once.
        assertEquals(zero.substring(0, zero.indexOf(' ')), number.numberView.getText().toString());
        dial.animateTo(0f, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 s of looper time the number and the dial must still rest at zero and must not
        // have moved back toward the old targets.
        assertEquals(zero.substring(0, zero.indexOf(' ')), number.numberView.getText().toString());
        assertEquals(0f, dial.angle, 0f);
    }

    @Test
    public void theWifiScanHearsTheSpeedSamplingIsOverEvenWhenItFails() {
        // here the Wi-Fi helper fails as it starts: its service name is hidden (README "Hidden strings")
        CountDownLatch sampled = new CountDownLatch(1);
        // The activity is only built, not created, and the latch is passed in to be counted down.
        WifiSecurityScanActivity.loadWifiInfo(sampled, Robolectric.buildActivity(WifiSecurityScanActivity.class).get());
        // A count of 0 means the latch was released even though loading failed, so anything
        // waiting on it is not left blocked.
        assertEquals(0, sampled.getCount());
    }

    @Test
    public void aThreatWithoutADescriptionShowsNoneInARowThatShowedAnother() {
        AntivirusContentActivity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        View view = LayoutInflater.from(host).inflate(R.layout.item_antivirus_virus, new FrameLayout(host), false);
        FlexibleAdapter adapter = new FlexibleAdapter(new ArrayList<>());
        AntivirusVirusItem described = new AntivirusVirusItem(host, "com.example.bad", "Bad", "Trojan.Test",
                "Sends texts", "today", item -> Unit.INSTANCE);
        // A single holder serves both items below, just as a recycled row would.
        AntivirusVirusItem.VirusViewHolder row = (AntivirusVirusItem.VirusViewHolder) described.createViewHolder(view, adapter);
        described.bindViewHolder(adapter, row, 0, new ArrayList<>());
        // The second item's description is empty, bound into the row that showed "Sends texts".
        new AntivirusVirusItem(host, "com.example.worse", "Worse", "Trojan.Other", "", "today", item -> Unit.INSTANCE)
                .bindViewHolder(adapter, row, 0, new ArrayList<>());
        // The old text must be cleared, not left in place.
        assertEquals("", row.descContentView.getText().toString());
    }

    @Test
    public void theSpeedDialMapsEachRangeOntoItsSegment() {
        WifiSecurityTestSpeedActivity speed = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).get();
        // The endpoints match exactly; the middle points allow 0.01 degrees. Going from 135 to 270
        // degrees, each 45-degree step covers a wider byte range: 450 KiB, then 1 MiB, then 5 MiB,
        // then 20 MiB.
        assertEquals(0f, WifiSecurityTestSpeedActivity.speedToAngle(speed, 0L), 0f);
        assertEquals(135f, WifiSecurityTestSpeedActivity.speedToAngle(speed, 450 * 1024L), 0.01f);
        assertEquals(180f, WifiSecurityTestSpeedActivity.speedToAngle(speed, 1024 * 1024L), 0.01f);
        assertEquals(225f, WifiSecurityTestSpeedActivity.speedToAngle(speed, 5 * 1024 * 1024L), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.speedToAngle(speed, 20 * 1024 * 1024L), 0f);
    }

    @Test
    public void aDeviceOnTheNetworkIsNamedThroughNetBios() throws Exception {
        // A responder bound to a free loopback port.
        try (DatagramSocket responder = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The 2 s timeout stops receive from blocking forever when no query arrives.
            responder.setSoTimeout(2000);
            Thread answer = new Thread(() -> {
                try {
                    // The 64-byte buffer receives the query; its address gives the reply's
                    // destination.
                    DatagramPacket query = new DatagramPacket(new byte[64], 64);
                    responder.receive(query);
                    // node status answer: the first name starts after the 57-byte header
                    byte[] reply = new byte[90];
                    // The name is 16 bytes, padded with spaces, and the resolver must return it
                    // without the trailing spaces.
                    byte[] name = "LIVINGROOM-PC   ".getBytes("US-ASCII");
                    System.arraycopy(name, 0, reply, 57, name.length);
                    responder.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            NetBiosNameResolver resolver = new NetBiosNameResolver("127.0.0.1");
            // The port field is overwritten so that the query goes to this responder.
            resolver.port = responder.getLocalPort();
            assertEquals("LIVINGROOM-PC", resolver.resolveHostName());
            // Waits up to 2 s for the responder thread; after it ends, no one answers.
            answer.join(2000);

            // a device that does not answer: the lookup gives up and lets its socket go
            NetBiosNameResolver silent = new NetBiosNameResolver("127.0.0.1");
            silent.port = responder.getLocalPort();
            try {
                // The lookup's failure is swallowed; only the socket's state afterwards is
                // checked.
                silent.resolveHostName();
            } catch (Exception timedOut) {
            }
            assertTrue(silent.socket.isClosed());
        }
    }

    @Test
    public void thePrivacyRowShowsItsButtonOnAViewThatAnotherRowOrItsExitHid() {
        AntivirusContentActivity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        DangerousItemModel item = new DangerousItemModel(host, false, gone -> Unit.INSTANCE);
        FlexibleAdapter adapter = new FlexibleAdapter(new ArrayList<>());
        // Inflated with a null parent, and the holder is created through the item itself.
        DangerousViewHolder holder = (DangerousViewHolder) item.createViewHolder(
                LayoutInflater.from(host).inflate(item.getLayoutRes(), null), adapter);
        holder.processButton.setVisibility(View.INVISIBLE); // as a privacy row leaves it
        holder.processButton.setAlpha(0f); // as the exit fade leaves it
        // Binding must restore both visibility and full opacity, whatever state the recycled view
        // was left in.
        item.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertEquals(View.VISIBLE, holder.processButton.getVisibility());
        assertEquals(1f, holder.processButton.getAlpha(), 0f);
    }

    @Test
    public void theVirusScanBarStopsItsSweepWhenItLeavesTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        AntivirusProgressBar bar = new AntivirusProgressBar(activity, null);
        frame.addView(bar);
        // Giving the bar a size starts its sweep animator.
        bar.layout(0, 0, 300, 20); // laid out: the sweep starts
        // Removing the view detaches it from the window, and that must stop the animator.
        frame.removeView(bar);
        assertFalse(bar.offsetAnimator.isStarted());
    }
}
