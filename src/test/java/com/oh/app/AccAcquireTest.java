package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.oh.accessibility.OHAccPartnerService;
import com.oh.app.modules.accacquire.AccAcquireActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.appmanager.AcquireService;
import nc.renaelcrepus.appmanager.AsyncTaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccAcquireTest {

    // The service answers on its connection thread; the main looper then runs what it posted.
    private static void waitForService(List<?> until) throws InterruptedException {
        for (int i = 0; i < 50 && (until == null || until.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theAutoGrantAsksTheServiceAndRunsOnlyWithTheAccessibilityServiceOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindServices(AcquireService.class);

        // The rule settings are hidden (README), so the service knows no kind and the screen closes.
        Activity screen = Robolectric.buildActivity(AccAcquireActivity.class).setup().get();
        for (int i = 0; i < 20 && !screen.isFinishing(); i++) {
            waitForService(null);
        }
        assertTrue(screen.isFinishing());

        OHAccPartnerService.eventService = null; // the accessibility service is off
        List<String> events = new ArrayList<>();
        AsyncTaskRunner.INSTANCE.start(Collections.singletonList("usage_access"), new AsyncTaskRunner.ProgressCallback() {
            public void onCancel() { events.add("cancel"); }
            public void onFinish(int code, boolean success, String message) { events.add("finish"); }
            public void onProgress(int done, int total) { events.add("progress " + done + "/" + total); }
            public void onStart() { events.add("start"); }
            public void onError(int code) { events.add("error " + code); }
        });
        waitForService(events);
        waitForService(null);
        // Accessibility is off here: the run reports it and ends with nothing granted.
        assertEquals("error 2", events.get(0));
        assertTrue(events.contains("progress 0/1"));
    }
}
