package com.oh.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.view.accessibility.AccessibilityEvent;

import nc.renaelcrepus.appmanager.AccessibilityCallback;
import nc.renaelcrepus.appmanager.ICleanService;

/**
 * The app's accessibility partner. Clients (AccessibilityBridge) bind this service and get an ICleanService,
 * through which they register an AccessibilityCallback; the app's accessibility service, EventService below,
 * hands each event and interrupt on to those callbacks. Two parts, because an AccessibilityService answers
 * binds with the system's own binder (its onBind is final).
 */
public class OHAccPartnerService extends Service {

    public static final RemoteCallbackList<AccessibilityCallback> callbacks = new RemoteCallbackList<>();

    /** The running accessibility service, null while it is not enabled. */
    public static volatile EventService eventService;

    /** Mask of the event types handed on to the callbacks. */
    public static volatile int level = AccessibilityEvent.TYPES_ALL_MASK;

    public final ICleanService.Stub binder = new ICleanService.Stub() {
        @Override
        public boolean isEnabled(int type) {
            return eventService != null && (level & type) != 0;
        }

        @Override
        public boolean isRunning() {
            return eventService != null;
        }

        @Override
        public void setLevel(int newLevel) {
            level = newLevel;
        }

        @Override
        public int scanWithCallback(AccessibilityCallback callback) {
            callbacks.register(callback);
            return callbacks.getRegisteredCallbackCount();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The accessibility service the user enables in the system settings.
     */
    public static class EventService extends AccessibilityService {

        @Override
        public void onCreate() {
            super.onCreate();
            eventService = this;
        }

        @Override
        public void onDestroy() {
            if (eventService == this) {
                eventService = null;
            }
            super.onDestroy();
        }

        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
            if (event == null || (level & event.getEventType()) == 0) {
                return;
            }
            synchronized (callbacks) {
                int count = callbacks.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    try {
                        // A copy each, as the system recycles the event once this method returns
                        callbacks.getBroadcastItem(i).onAccessibilityEvent(AccessibilityEvent.obtain(event));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callbacks.finishBroadcast();
            }
        }

        @Override
        public void onInterrupt() {
            synchronized (callbacks) {
                int count = callbacks.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onInterrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callbacks.finishBroadcast();
            }
        }
    }
}
