/*
 * Reports the device's current Wi-Fi and network state and maps a MAC address to a manufacturer
 * name. Most methods read live data from the system WifiManager, ConnectivityManager or
 * LocationManager each time they are called. The static initializer sets up the shared fields,
 * fetches the WifiManager and loads manufacturerMap from a raw resource. Because a missing
 * WifiManager throws inside that initializer, the class fails to load and no method can run. Two
 * static helpers run an OkHttp call and either read a successful body to its end or just close it.
 */
package nc.renaelcrepus.appmanager;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.R;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class WifiInfoHelper {
  public static final String textConstant;

  public static final WifiInfoHelper INSTANCE;
  /**
   * Set once by the static initializer and never null afterwards; the signal, security, link
   * speed, SSID and MAC getters all read the current connection through it.
   */
  public static final WifiManager wifiManager;
  public static final CopyOnWriteArrayList<StringQuad> entries;
  public static String lastValue;
  public static long lastUpdateTime = 0L;
  public static CopyOnWriteArrayList<Long> timestamps;
  /**
   * Built empty by the static initializer; getPriority checks a StringQuad's tertiary value
   * against this set and lowPrioritySsids.
   */
  public static final Set<String> highPrioritySsids;

  public static final Set<String> lowPrioritySsids;
  public static final Set<String> blockedSsids;
  /**
   * Filled from the raw resource by the static initializer; if loading fails it stays empty, and
   * getManufacturer then returns "" for every prefix.
   */
  public static Properties manufacturerMap;

  /**
   * Blocks the calling thread in call.execute() until a response arrives. Only a 2xx response has
   * its body read. Any Throwable, including one from execute itself, is logged with its message
   * and not rethrown.
   */
  public static final void handleResponse(Call call) {
    Preconditions.checkParameterNotNull(call, StringDecoder.decode(new byte[]{}, new byte[]{}));
    try {
      Response response = call.execute();
      try {
        // The bounds are inclusive, so 200 and 299 pass, while 199 and 300 do not.
        boolean isResponse = 200 <= response.code() && 299 >= response.code();
        if (isResponse) {
          ResponseBody body = response.body();
          if (body != null) {
            // read the body to its end: the counting interceptor counts the bytes as they are read
            BufferedSource source = body.source();
            Buffer sink = new Buffer();
            // Reads 8192-byte chunks and clears the sink after each one, so memory stays bounded
            // however large the body is; -1 marks the end of the stream.
            while (source.read(sink, 8192L) != -1L) {
              sink.clear();
            }
            body.close();
          }
        }
      }
      catch (Throwable inner) {
        // If the body handling fails, the response is closed with the cause attached, and the
        // rethrow reaches the outer catch, which logs it.
        DimenUtils.closeQuietly(response, inner);
        throw inner;
      }
      DimenUtils.closeQuietly(response, (Throwable)null);
    }
    catch (Throwable e) {
      Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
    }
  }

  /**
   * Follows the same flow as handleResponse, but closes a 2xx body without reading it, so no body
   * bytes are consumed.
   */
  public static final void handleResponseSafely(Call call) {
    Preconditions.checkParameterNotNull(call, StringDecoder.decode(new byte[]{}, new byte[]{}));
    try {
      Response response = call.execute();
      try {
        boolean isResponse = 200 <= response.code() && 299 >= response.code();
        if (isResponse) {
          ResponseBody body = response.body();
          if (body != null) {
            body.close();
          }
        }
      }
      catch (Throwable inner) {
        DimenUtils.closeQuietly(response, inner);
        throw inner;
      }
      DimenUtils.closeQuietly(response, (Throwable)null);
    }
    catch (Throwable e) {
      Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
    }
  }

  /**
   * Priority 1 wins in this order: quaternary matches either decoded substring through
   * StringUtils.containsIgnoreCase, or tertiary is in highPrioritySsids. Otherwise the result is 0
   * if tertiary is in lowPrioritySsids, else 2. For example, with both sets empty and no substring
   * match, the result is 2.
   */
  public final int getPriority(StringQuad format) {
    Preconditions.checkParameterNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return StringUtils.containsIgnoreCase(format.quaternary, StringDecoder.decode(new byte[]{}, new byte[]{}), true) ? 1 : (StringUtils.containsIgnoreCase(format.quaternary, StringDecoder.decode(new byte[]{}, new byte[]{}), true) ? 1 : (highPrioritySsids.contains(format.tertiary) ? 1 : (lowPrioritySsids.contains(format.tertiary) ? 0 : 2)));
  }

  public final boolean isWifiConnected() {
    android.net.ConnectivityManager connectivtMgr = (android.net.ConnectivityManager)CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    boolean connected = false;
    if(connectivtMgr == null) {
      return false;
    } else {
      int sdkInt = Build.VERSION.SDK_INT;
      // From API 23 the active Network's capabilities are checked; transport 1 is
      // NetworkCapabilities.TRANSPORT_WIFI. Older releases fall back to the legacy NetworkInfo
      // type check.
      if(sdkInt >= 23) {
        Network network = connectivtMgr.getActiveNetwork();
        if(network == null) {
            return false;
        }

        boolean hasWifi;
        NetworkCapabilities capabilities = connectivtMgr.getNetworkCapabilities(network);
        if(capabilities != null && capabilities.hasTransport(1)) {
            hasWifi = true;
        } else {
            hasWifi = false;
        }

          return hasWifi;
      } else {
        NetworkInfo activeInfo = connectivtMgr.getActiveNetworkInfo();
        if(activeInfo != null && activeInfo.isConnected() && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            connected = true;
        }

          return connected;
      }
    }
  }

  /**
   * Prefers quaternary, then tertiary, then a decoded fallback; both fields must be non-null
   * because length() is called on them.
   */
  public final String getDisplayName(StringQuad format) {
    Preconditions.checkParameterNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
    String name;
    if(format.quaternary.length() > 0) {
       name = format.quaternary;
    } else if(format.tertiary.length() > 0) {
       name = format.tertiary;
    } else {
       name = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    return name;
  }

  /**
   * Returns true when at least one location provider is enabled. A missing service or any
   * exception gives false.
   */
  public final boolean isLocationEnabled() {
    boolean canGetLocation;
    try {
      Object service = CleanApplication.instance.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
      if(service == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      if(((LocationManager)service).getProviders(true).isEmpty()) {
        canGetLocation = false;
      } else {
        canGetLocation = true;
      }
    }
    catch (Throwable e) {
      canGetLocation = false;
    }

    return canGetLocation;
  }

  public final int getSignalLevel() {
    // With 101 levels, calculateSignalLevel maps the RSSI onto 0 to 100, so the weakest signal
    // gives 0 and the strongest gives 100.
    return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
  }

  public final String getSecurityType() {
      String securityType;
      found:{
          WifiConfiguration config;
          wifiManager.getConnectionInfo();
          // The configured list can be null, which yields "", the same result as when no entry
          // matches the current SSID.
          List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
          if(configured == null) {
              securityType = "";
              break found;
          }
          Iterator<WifiConfiguration> iterator = configured.iterator();
          do {
              if(!iterator.hasNext()) {
                  securityType = "";
                  break found;
              }

              config = iterator.next();
          } while(!Preconditions.checkEquals(wifiManager.getConnectionInfo().getSSID(), config.SSID));

          // WPA_PSK is checked first. A network that allows neither WPA_EAP nor IEEE8021X is then
          // split on whether WEP key 0 is set. Any other network gets the remaining label.
          if(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
              securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
          } else if(!config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) && !config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
              if(config.wepKeys[0] != null) {
                  securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
              } else {
                  securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
              }
          } else {
              securityType = StringDecoder.decode(new byte[]{}, new byte[]{});
          }
      }

      return securityType;
  }

  public final String getLinkSpeed2() {
      // WifiInfo reports link speed in Mbps. For example, 72 becomes "72" with the decoded text
      // added by appendAndBuild.
      int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();
      StringBuilder builder = new StringBuilder();
      builder.append(linkSpeed);
      return DecodedStrings.appendAndBuild(new byte[]{}, new byte[]{}, builder);
  }

  public final String getSsid() {
      String ssid = wifiManager.getConnectionInfo().getSSID();
      Preconditions.checkNotNull(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Removes occurrences of a decoded substring from the SSID that WifiInfo reports.
      return StringUtils.replace$default(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}), "", false, 4);
  }

  public final String getManufacturer(String mac) {
      Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), mac);
      // Needs at least 8 characters. Characters 0-1, 3-4 and 6-7 are taken, skipping the
      // separators, so "aa:bb:cc:dd:ee:ff" gives "aabbcc", which becomes the key "AABBCC".
      if(!TextUtils.isEmpty(mac) && mac.length() >= 8) {
         String result;
         // Locks on this, which is INSTANCE for calls made through it, so lookups in
         // manufacturerMap are serialized.
         synchronized(this) {
             String first = mac.substring(0, 2);
             Preconditions.checkNotNull(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
             String second = mac.substring(3, 5);
             Preconditions.checkNotNull(second, StringDecoder.decode(new byte[]{}, new byte[]{}));
             String third = mac.substring(6, 8);
             Preconditions.checkNotNull(third, StringDecoder.decode(new byte[]{}, new byte[]{}));

             // vendor prefix made of the first three MAC octets
             String prefix = first + second + third;
             Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), prefix);
             Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), manufacturerMap);
             Properties properties = manufacturerMap;
             // Locale.ROOT keeps the upper-casing independent of the device locale, so hex letters
             // always map to the same keys.
             Locale locale = Locale.ROOT;
             Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
             String key = prefix.toUpperCase(locale);
             Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
             String property = properties.getProperty(key);
             result = property == null ? "" : property;

             // Re-encodes the looked-up name from one decoded charset to another. If this fails,
             // the stack trace is printed and the unconverted name is returned.
             try {
                Charset sourceCharset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(sourceCharset, StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] bytes = result.getBytes(sourceCharset);
                Preconditions.checkNotNull(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Charset targetCharset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(targetCharset, StringDecoder.decode(new byte[]{}, new byte[]{}));
                result = new String(bytes, targetCharset);
             } catch (Throwable e) {
                e.printStackTrace();
             }
         }

          Preconditions.logFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
          return result;
      }
      return "";
  }

  /**
   * Walks every address on every interface. Each non-loopback IPv4 address overwrites the previous
   * one, so the last one found is returned. Errors are swallowed, and a decoded default is
   * returned when nothing matched.
   */
  public final String getIpAddress() {
      String ipAddress = null;
      try {
          Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
          while(interfaces.hasMoreElements()) {
              Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

              while(addresses.hasMoreElements()) {
                  InetAddress address = addresses.nextElement();
                  if(!address.isLoopbackAddress() && address instanceof Inet4Address) {
                      ipAddress = address.getHostAddress();
                  }
              }
          }
      } catch (Throwable e) {
      }

      return ipAddress == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ipAddress;
  }

  public final String getMacAddress() {
      if(!TextUtils.isEmpty("")) {
         return "";
      } else {
          // Returns the MAC address WifiInfo gives for the current connection, passed through
          // Preconditions.checkNotNull.
          WifiInfo connectionInfo = wifiManager.getConnectionInfo();
          Preconditions.checkNotNull(connectionInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
          String macAddress = connectionInfo.getMacAddress();
          Preconditions.checkNotNull(macAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
          return macAddress;
      }
  }


  static {
      // The collections and sets are created before the WifiManager is fetched, and
      // manufacturerMap is created before it is loaded from the resource.
      textConstant = StringDecoder.decode(new byte[]{}, new byte[]{});
      INSTANCE = new WifiInfoHelper();
      entries = new CopyOnWriteArrayList<>();
      lastValue = "";
      timestamps = new CopyOnWriteArrayList<>();
      highPrioritySsids = DimenUtils.newSet(new String[0]);

      lowPrioritySsids = DimenUtils.newSet(new String[0]);

      blockedSsids = DimenUtils.newSet(new String[0]);

      manufacturerMap = new Properties();
      WifiManager manager = (WifiManager) CleanApplication.getAppContext().getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

      // Throwing here aborts static initialization, so any later use of the class fails.
      if (manager == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      wifiManager = manager;

      try {
          // Any failure opening or parsing the raw manufacture resource is ignored, leaving
          // manufacturerMap empty or partly filled.
          InputStream inputStream = CleanApplication.getContext().getResources().openRawResource(R.raw.manufacture);
          Preconditions.checkNotNull(inputStream, StringDecoder.decode(new byte[]{}, new byte[]{}));
          manufacturerMap.load(inputStream);
      } catch (Throwable e) {
      }



  }
}
