/*
 * Runs a network test screen in three stages, driven from worker threads. onCreate builds the
 * counters, hooks the arc's angle listener and starts two background jobs. runSpeedTest starts up
 * to four shuffled URL calls in parallel, samples the byte counts every 100 ms for about 5 seconds
 * and posts each speed to the UI, then runs runUploadTest, which replays those samples plus a
 * random extra as upload values. runPingTest runs a ping and hands its time to the stability
 * display. Results pass through fields shared across threads: currentSpeed, totalTraffic and
 * WifiInfoHelper.timestamps, which the download loop fills before the upload loop reads it.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;
import com.oh.app.view.TypefaceTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.CollectionHelper;
import nc.renaelcrepus.appmanager.CollectionUtils;
import kotlin.ranges.LongRange;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RandomSource;
import nc.renaelcrepus.appmanager.RequestTimeInterceptor;
import nc.renaelcrepus.appmanager.SizeCountAnimator;
import nc.renaelcrepus.appmanager.SpeedTestTask;
import nc.renaelcrepus.appmanager.SpeedUpdateCallback;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.WifiInfoHelper;

public final class WifiSecurityTestSpeedActivity extends DialogActivity {

    /**
     * Binary units for speedToAngle: 1 KB is 1024 bytes, and 1 MB is 1,048,576 bytes.
     */
    public final long kilobyte = 1024L;
    public final long megabyte = kilobyte * 1024;
    /**
     * Filled lazily by findViewCached; each id is looked up with findViewById once and then served
     * from this map.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Counters built in onCreate from a number label and a unit label; the static helpers reach
     * them from runnables posted to the UI thread.
     */
    public SizeCountAnimator dashSpeedText;
    public SizeCountAnimator downloadSpeedText;
    public SizeCountAnimator uploadSpeedText;
    /**
     * Last upload value, written on the worker thread by runUploadTest and read by openDonePage as
     * the upload speed.
     */
    public long totalTraffic;
    /**
     * Last download sample, written on the UI thread by updateSpeed and read by openDonePage as
     * the download speed.
     */
    public long currentSpeed;
    /**
     * Dial segment last highlighted by AngleListener, from 1 to 7; starting at 1 means callbacks
     * that stay in segment 1 change no colors.
     */
    public int currentDegreeIndex;
    /**
     * A no-argument Handler binds to the constructing thread's looper, which for an activity is
     * the main thread, so runnables posted to it touch views safely.
     */
    public final Handler handler;

    public WifiSecurityTestSpeedActivity() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        currentDegreeIndex = 1;
        handler = new Handler();
    }

    /**
     * Runs on a ThreadPools worker and blocks it for about 6.8 s before the upload stage: 50 × 100
     * ms of sampling, then 800 ms, then 1000 ms; any throwable, including InterruptedException
     * from sleep, leaves through sneakyThrow unchecked.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        try {
            Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null helper instance ends the whole test with a NullPointerException.
            if (WifiInfoHelper.INSTANCE == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Set<String> blockedSsids = WifiInfoHelper.blockedSsids;
            Preconditions.checkNotNullParameter(blockedSsids, "<this>");
            // The set of entries is used as the URL list: it is shuffled and cut to at most four,
            // so each run fetches a random subset.
            List urls = CollectionUtils.toMutableList(blockedSsids);
            Collections.shuffle(urls);
            Iterable sampledUrls = CollectionHelper.take(urls, 4);
            ArrayList requests = new ArrayList<>(DimenUtils.sizeOrDefault(sampledUrls, 10));
            for (String url : (Iterable<String>) sampledUrls) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            HashMap<Request, Long> requestTimeMap = new HashMap<>();
            // The interceptor writes a value per request into requestTimeMap while the calls run;
            // the sampling loop below sums those values as received bytes.
            RequestTimeInterceptor interceptor = new RequestTimeInterceptor(requestTimeMap);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Preconditions.checkParameterIsNotNull(interceptor, "interceptor");
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient httpClient = clientBuilder.build();
            ArrayList calls = new ArrayList<>(DimenUtils.sizeOrDefault(requests, 10));
            for (Request request : (ArrayList<Request>) requests) {
                // Every call comes from the same client, so each one passes through the
                // interceptor.
                calls.add(httpClient.newCall(request));
            }
            for (Call call : (ArrayList<Call>) calls) {
                // Each call gets its own new Thread, so all downloads run in parallel while this
                // thread samples.
                new Thread(() -> WifiInfoHelper.handleResponse(call)).start();
            }
            // Cleared before sampling because runUploadTest replays exactly these values; without
            // it, samples from an earlier run would be replayed as well.
            WifiInfoHelper.timestamps.clear();
            // 50 samples, 100 ms apart: bytes received so far divided by elapsed seconds
            for (int i = 1; i < 51; i++) {
                Thread.sleep(100L);
                long receivedBytes = 0L;
                Iterable values = requestTimeMap.values();
                Preconditions.checkNotNull(values, StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (Long bytes : (Iterable<Long>) values) {
                    Preconditions.checkNotNull(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    receivedBytes += bytes.longValue();
                }
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), receivedBytes);
                // Average speed since the start is bytes divided by elapsed seconds i × 0.1,
                // computed in float; for example, 512,000 bytes at i = 20 (2 s) gives 256,000
                // bytes per second.
                long bytesPerSecond = (long) (receivedBytes * 1.0f / (i * 0.1f));
                long speed = Long.valueOf(bytesPerSecond).longValue();
                // Views may only be changed on the UI thread, so the update is posted with the
                // value captured in the final local speed.
                wifiSecurityTestSpeedActivity.runOnUiThread(() -> UpdateSpeedAction.updateSpeed(wifiSecurityTestSpeedActivity, speed));
                if (WifiInfoHelper.INSTANCE == null) {
                    throw null;
                }
                // Each sample is also kept for the upload stage, which therefore receives 50
                // values from a completed loop.
                WifiInfoHelper.timestamps.add(Long.valueOf(bytesPerSecond));
            }
            for (Call call : (ArrayList<Call>) calls) {
                // Cancelling stops the downloads once sampling ends; the arc reset is posted 800
                // ms later, and the upload stage starts 1000 ms after that on this same thread.
                call.cancel();
            }
            Thread.sleep(800L);
            wifiSecurityTestSpeedActivity.runOnUiThread(() -> ResetSpeedAction.resetArc(wifiSecurityTestSpeedActivity));
            Thread.sleep(1000L);
            runUploadTest(wifiSecurityTestSpeedActivity);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs on the same worker thread straight after the download stage. For each stored sample it
     * waits 100 ms and reports the sample plus a random 204,800 to 307,200 bytes as the upload
     * value, so 50 samples take about 5 s. For example, a sample of 300,000 with an extra of
     * 250,000 gives 550,000. speedTestTask is invoked at the end, still on this thread.
     */
    public static final void runUploadTest(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        try {
            wifiSecurityTestSpeedActivity.runOnUiThread(() -> showUploadArrow(wifiSecurityTestSpeedActivity));
            WifiInfoHelper wifiInfoHelper = WifiInfoHelper.INSTANCE;
            SpeedTestTask speedTestTask = new SpeedTestTask(wifiSecurityTestSpeedActivity);
            // A null helper instance ends the stage with a NullPointerException after the arrow
            // switch has already been posted.
            if (wifiInfoHelper == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullParameter(speedTestTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With no stored samples the loop is skipped and speedTestTask runs at once.
            for (Long sample : WifiInfoHelper.timestamps) {
                Thread.sleep(100L);
                long downloadSpeed = sample;
                LongRange range = new LongRange(204800L, 307200L);
                RandomSource.DefaultRandom random = RandomSource.Default;
                Preconditions.checkNotNullParameter(range, "<this>");
                Preconditions.checkNotNullParameter(random, "random");
                long extra;
                try {
                    extra = DimenUtils.nextLong(random, range);
                } catch (IllegalArgumentException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
                // totalTraffic keeps only the latest value, which openDonePage later reports as
                // the upload speed.
                long uploadValue = wifiSecurityTestSpeedActivity.totalTraffic = Long.valueOf(downloadSpeed + extra).longValue();
                wifiSecurityTestSpeedActivity.runOnUiThread(() -> SpeedUpdateCallback.updateSpeed(wifiSecurityTestSpeedActivity, uploadValue));
            }
            speedTestTask.invoke();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void showUploadArrow(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        // Posted to the UI thread at the start of runUploadTest, so the arrow switches before the
        // first upload value appears.
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) wifiSecurityTestSpeedActivity.findViewCached(R.id.arrowImageView)).setImageResource(R.drawable.svg_wifi_security_upload_arrow);
    }

    // Maps a speed onto the dial: 0-450 KB -> 0-135, up to 1 MB -> 135-180, up to 5 MB -> 180-225, up to 10 MB -> 225-270
    public static final float speedToAngle(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long speed) {
        float angle;
        // Each segment maps linearly. The first covers 0 to 460,800 bytes (450 KB) as speed × 135
        // / 460,800, so 230,400 bytes gives 67.5.
        if (0 <= speed) {
            if (speed <= 450 * wifiSecurityTestSpeedActivity.kilobyte) {
                angle = speed * 135.0f / (450 * wifiSecurityTestSpeedActivity.kilobyte);
                return angle;
            }
        }
        // The second segment covers 460,801 to 1,048,576. For example, 754,688 bytes gives
        // (754,688 − 460,800) × 45 / 587,776 = 22.5, plus 135, which is 157.5.
        long secondSegmentStart = (450 * wifiSecurityTestSpeedActivity.kilobyte) + 1;
        if (secondSegmentStart <= speed) {
            if (speed <= (1) * wifiSecurityTestSpeedActivity.megabyte) {
                angle = (speed - (450 * wifiSecurityTestSpeedActivity.kilobyte)) * 45.0f / ((1) * wifiSecurityTestSpeedActivity.megabyte - (450 * wifiSecurityTestSpeedActivity.kilobyte));
                angle += 135.0f;
                return angle;
            }
        }
        // The third segment covers 1,048,577 to 5,242,880 and adds 45 × (speed − 1 MB) / 4 MB to
        // 180; 3 MB gives 180 + 22.5 = 202.5.
        long thirdSegmentStart = (1 * wifiSecurityTestSpeedActivity.megabyte) + 1;
        if (thirdSegmentStart <= speed) {
            if (speed <= (5) * wifiSecurityTestSpeedActivity.megabyte) {
                angle = ((float) 45) * ((float) (speed - ((1) * wifiSecurityTestSpeedActivity.megabyte))) / ((float) ((5) * wifiSecurityTestSpeedActivity.megabyte - ((1) * wifiSecurityTestSpeedActivity.megabyte)));
                angle += 180.0f;
                return angle;
            }
        }
        long lastSegmentStart = (5 * wifiSecurityTestSpeedActivity.megabyte) + 1;
        // Anything above 10 MB gets 270; a negative speed also fails every earlier test and lands
        // here.
        if (lastSegmentStart > speed || speed > (10) * wifiSecurityTestSpeedActivity.megabyte) {
            return 270.0f;
        }
        // integer division: the last segment advances in whole degrees
        angle = (speed - (5) * wifiSecurityTestSpeedActivity.megabyte) * 45 / ((10) * wifiSecurityTestSpeedActivity.megabyte - (5) * wifiSecurityTestSpeedActivity.megabyte);
        // For example, 7.5 MB gives (2,621,440 × 45) / 5,242,880, which is 22 after truncation, so
        // the angle is 247 rather than 247.5.
        angle += 225.0f;
        return angle;
    }

    /**
     * Runs on a worker thread started in onCreate. It launches a ping process through Runtime.exec
     * and reads its output line by line until the stream ends. Each line containing the searched
     * text yields one parsed number and one showStability post, so several matching lines lead to
     * several calls.
     */
    public static final void runPingTest(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfoHelper wifiInfoHelper = WifiInfoHelper.INSTANCE;
        if (wifiInfoHelper == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String host = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Process pingProcess = Runtime.getRuntime().exec(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), host));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    // End of output returns without any post when no line matched, leaving the
                    // title at the 0 set in onCreate.
                    return;
                }
                if (StringUtils.contains(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int markerIndex = StringUtils.indexOf(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    // The value starts one character after the first delimiter found at or after
                    // the marker, and it ends just before the next delimiter.
                    int valueStart = StringUtils.indexOf(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}), markerIndex, false, 4) + 1;
                    String pingText = readLine.substring(valueStart, StringUtils.indexOf(readLine, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4));
                    Preconditions.checkNotNull(pingText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A non-numeric slice makes Integer.parseInt throw, which ends the reading
                    // loop through the catch below.
                    long pingMillis = Long.valueOf(Integer.parseInt(pingText)).longValue();
                    wifiSecurityTestSpeedActivity.runOnUiThread(() -> ShowStabilityAction.showStability(wifiSecurityTestSpeedActivity, pingMillis));
                }
            }
        } catch (Throwable e) {
            // a failed ping leaves the stability display unchanged
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Builds the three counters from their number and unit labels, attaches AngleListener to
        // the arc, and starts runSpeedTest and runPingTest on ThreadPools.executor. Their UI
        // updates are posted with runOnUiThread and run only after this method returns.
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_test_speed);
        setupToolbar((Toolbar) findViewCached(R.id.toolbar));
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.rootView);
        StatusBarHelper.Companion statusBarCompanion = StatusBarHelper.companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        constraintLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        TypefaceTextView typefaceTextView = (TypefaceTextView) findViewCached(R.id.dashSpeedNumLabel);
        Preconditions.checkNotNull(typefaceTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TextView) findViewCached(R.id.dashSpeedUnitLabel);
        Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dashSpeedText = new SizeCountAnimator(typefaceTextView, textView);
        TypefaceTextView downloadNumLabel = (TypefaceTextView) findViewCached(R.id.downloadSpeedNumLabel);
        Preconditions.checkNotNull(downloadNumLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView downloadUnitLabel = (TextView) findViewCached(R.id.downloadSpeedUnitLabel);
        Preconditions.checkNotNull(downloadUnitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.downloadSpeedText = new SizeCountAnimator(downloadNumLabel, downloadUnitLabel);
        TextView uploadNumLabel = (TextView) findViewCached(R.id.uploadSpeedNumLabel);
        Preconditions.checkNotNull(uploadNumLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView uploadUnitLabel = (TextView) findViewCached(R.id.uploadSpeedUnitLabel);
        Preconditions.checkNotNull(uploadUnitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.uploadSpeedText = new SizeCountAnimator(uploadNumLabel, uploadUnitLabel);
        ((ArcView) findViewCached(R.id.arcView)).setAngleProgressListener(new AngleListener());
        ThreadPools.executor.execute(() -> runSpeedTest(this));
        TextView stabilityTitleView = (TextView) findViewCached(R.id.stabilityTitleView);
        String stabilityText = getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0));
        SpannableString spannableString = new SpannableString(stabilityText);
        // The initial text shows 0, and the span from 6 to 7 colors that single digit, following
        // the same 6 + length rule as showStability.
        DimenUtils.setSpanColor(spannableString, R.color.degree_text_selected, 6, 7);
        stabilityTitleView.setText(spannableString);
        ThreadPools.executor.execute(() -> runPingTest(this));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the item resolves to android.R.id.home, the activity finishes; the superclass still
        // handles every item.
        if (BuilderDecoder.itemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Highlights the degree labels up to the dial segment the pointer is in
    private final class AngleListener extends Lambda implements Callback {

        AngleListener() {
            super(1);
        }

        @Override
        public Object invoke(Object angle) {
            int degreeIndex;
            // Rotates the pointer to the arc angle plus the PointerView's alpha field.
            float floatValue = ((Number) angle).floatValue();
            (findViewCached(R.id.dashPointer)).setRotation(floatValue + ((PointerView) findViewCached(R.id.dashPointer)).alpha);
            WifiSecurityTestSpeedActivity activity = WifiSecurityTestSpeedActivity.this;
            // The angle is truncated to whole degrees and bucketed in 45° steps: 0–44 gives 1,
            // 45–89 gives 2, and so on up to 270–314, which gives 7; negatives and 315 or more
            // fall back to 1. For example, 157.5 becomes 157, which is segment 4.
            int degrees = (int) floatValue;
            if (degrees < 0 || degrees >= 45) {
                if (45 <= degrees && degrees < 90) {
                    degreeIndex = 2;
                } else if (90 <= degrees && degrees < 135) {
                    degreeIndex = 3;
                } else if (135 <= degrees && degrees < 180) {
                    degreeIndex = 4;
                } else if (180 <= degrees && degrees < 225) {
                    degreeIndex = 5;
                } else if (225 <= degrees && degrees < 270) {
                    degreeIndex = 6;
                } else if (270 <= degrees && degrees < 315) {
                    degreeIndex = 7;
                } else {
                    degreeIndex = 1;
                }
            } else {
                degreeIndex = 1;
            }
            // Colors change only when the segment changes, so callbacks that stay within one
            // segment make no view changes.
            if (degreeIndex != activity.currentDegreeIndex) {
                activity.currentDegreeIndex = degreeIndex;
                // Segment n marks the first n − 1 degree labels as selected and the rest as
                // unselected; segment 1 selects none and segment 7 selects all six.
                switch (degreeIndex) {
                    case 1:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 2:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 3:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 4:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 5:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 6:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_unselected));
                        break;
                    case 7:
                        ((TextView) findViewCached(R.id.degreeTextView1)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView2)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView3)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView4)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView5)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        ((TextView) findViewCached(R.id.degreeTextView6)).setTextColor(DimenUtils.getColor(R.color.degree_text_selected));
                        break;
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the cached view, or looks it up once and caches it. A missing view returns null and
     * is not cached, so it is searched again on the next call. Callers cast and use the result
     * directly, so every id passed must exist in the current layout.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(viewId);
        if (view != null) {
            return view;
        }
        View viewById = findViewById(viewId);
        if (viewById == null) {
            return null;
        }
        map.put(viewId, viewById);
        return viewById;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
