package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.oh.accessibility.OHAccPartnerService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccessibilityBridge {
  public static final AccessibilityBridge instance = new AccessibilityBridge();

  public static final ConcurrentHashMap<AccessibilityListener, Handler> listeners = new ConcurrentHashMap<>();

  public static final AtomicBoolean active = new AtomicBoolean(false);

  public final boolean isEnabled() {
    StringBuilder builder = new StringBuilder().append(CleanApplication.appContext.getPackageName());
    String suffix = TextJoiner.appendDecoded(new byte[]{}, new byte[]{}, builder);
    Bundle extras = DimenUtils.callProvider(Uri.parse(StringCipher.decode(new byte[]{}, new byte[]{}) + suffix),
        StringCipher.decode(new byte[]{}, new byte[]{}), null, null);
    return extras != null
        ? extras.getBoolean(StringCipher.decode(new byte[]{}, new byte[]{})) : false;
  }

  public final void register(AccessibilityListener listener, Handler handler) {
    Map<AccessibilityListener, Handler> localMap = listeners;
    Handler localHandler = DimenUtils.ensureHandler(handler);
    localMap.put(listener, localHandler);
    boolean bool = false;
    try {
      Context settingsContext = CleanApplication.getAppContext();
      if (Settings.Secure.getInt(settingsContext.getContentResolver(),
          StringCipher.decode(new byte[]{}, new byte[]{})) == 1) {
        Context servicesContext = CleanApplication.getAppContext();
        String enabledServices = Settings.Secure.getString(servicesContext.getContentResolver(),
            StringCipher.decode(new byte[]{}, new byte[]{}));
        if (enabledServices != null) {
          String lowerServices = enabledServices.toLowerCase();
          Context packageContext = CleanApplication.getAppContext();
          String packageName = packageContext.getPackageName();
          String lowerPackage = packageName.toLowerCase();
          if (StringUtils.contains(lowerServices, lowerPackage, false, 2)) {
            bool = true;
          }
        }
      }
    } catch (Throwable ignored) {}
    // Code 2: this app's accessibility service is not enabled
    if (!bool) {
      notifyListeners(2, StringCipher.decode(new byte[]{}, new byte[]{}));
    }
    if (!active.compareAndSet(false, true)) {
      return;
    }

    RemoteServiceConnection connection = new RemoteServiceConnection();

    Intent intent = new Intent(CleanApplication.appContext, OHAccPartnerService.class);

    connection.listener = new ServiceConnector(connection);

    connection.handler = DimenUtils.ensureHandler(null);

    if (connection.connected.get() && connection.binder != null) {
      connection.notifyConnected();
    } else {
      Context context = CleanApplication.appContext;
      if (context != null) {
        try {
          context.bindService(intent, connection.serviceConnection, 1);
        } catch (Throwable throwable) {
          StringCipher.decode(new byte[]{}, new byte[]{});
          String message = StringCipher.decode(new byte[]{}, new byte[]{}) + throwable;
          connection.notifyDisconnected();
        }
      }
    }
  }

  public final void notifyListeners(int type, String string) {
    if (active.get()) {
      for (Map.Entry<AccessibilityListener, Handler> entry : listeners.entrySet()) {
        entry.getValue().post(new CommandRunnable(entry, type, string));
      }
    }
  }
}
