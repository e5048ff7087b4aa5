/*
 * Reports whether the device has an active, connected network. It fetches a system service, casts
 * it to ConnectivityManager and returns true only when the active NetworkInfo exists and is
 * connected. A SecurityException from the lookup yields false, while a null service is turned into
 * a NullPointerException.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static final boolean isNetworkConnected(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConnectivityManager connectivityManager;
        try {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService != null) {
                connectivityManager = (ConnectivityManager) systemService;
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (SecurityException e) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
