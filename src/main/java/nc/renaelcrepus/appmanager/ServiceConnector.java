package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.IBinder;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;

public final class ServiceConnector
  implements RemoteServiceConnection.ConnectionListener
{
  public final RemoteServiceConnection connection;

  @Override
  public void onConnected(IBinder binder)
  {
    if (!AccessibilityBridge.active.get())
    {
      connection.unbind();
      return;
    }
    ICleanService.Stub.asInterface(binder).scanWithCallback(new AccessibilityCallback.Stub()
    {
      @Override
      public void onCommand(int type, String localPackageName)
      {
        AccessibilityBridge.instance.notifyListeners(type, localPackageName);

        connection.unbind();
      }

      @Override
      public void onAccessibilityEvent(AccessibilityEvent event)
      {
        if (AccessibilityBridge.active.get()) {
          for (Map.Entry<AccessibilityListener, Handler> entry : AccessibilityBridge.listeners.entrySet())
          {
            entry.getValue().post(new EventRunnable(entry, event));
          }
        }
      }

      @Override
      public void onInterrupt()
      {
        if (AccessibilityBridge.active.get()) {
          for (Map.Entry<AccessibilityListener, Handler> entry : AccessibilityBridge.listeners.entrySet())
          {
            entry.getValue().post(new InterruptRunnable(entry));
          }
        }
      }
    });
  }

  @Override
  public void onDisconnected()
  {
    AccessibilityBridge.instance.notifyListeners(5, StringCipher.decode(new byte[]{}, new byte[]{}));

    connection.unbind();
  }

  public ServiceConnector(RemoteServiceConnection connection)
  {
    this.connection = connection;
  }
}
