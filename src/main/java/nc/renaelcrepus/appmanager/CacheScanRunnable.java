/*
 * Runs one native app-cache scan for a JunkScanner. It builds a path from the scanner's
 * storagePath plus a decoded suffix, creates a native scan handle and stores it on the scanner. It
 * then starts the scan with a JunkProgressCallback, calls the native cancel on the stored handle,
 * and finally reports onError(null) to the scanner's callback. Each native call is wrapped so that
 * a thrown error does not stop the later steps.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.NativeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CacheScanRunnable implements Runnable {
   public final JunkScanner scanner;

   public CacheScanRunnable(JunkScanner scanner) {
      this.scanner = scanner;
   }

   @Override
   public final void run() {
      JunkScanner junkScanner = this.scanner;
      if (junkScanner == null) {
         throw null;
      }

      NativeUtils createUtils = NativeUtils.INSTANCE;
      StringBuilder builder = new StringBuilder().append(junkScanner.storagePath);
      String cachePath = DecodeBuilder.appendDecoded(new byte[]{}, new byte[]{}, builder);
      Intrinsics.checkNotNullParameter(cachePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // If handle creation throws, the handle stays at -1, and that value is written to
      // lastScanTime, which the cancel step reads back.
      long handle = -1L;
      // native failures are ignored
      try {
         handle = createUtils.nativeCreateScanAppCache(cachePath, 5);
      } catch (Throwable e) {}

      junkScanner.lastScanTime = handle;
      NativeUtils startUtils = NativeUtils.INSTANCE;
      JunkProgressCallback scanCallback = new JunkProgressCallback(junkScanner);
      Intrinsics.checkNotNullParameter(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      try {
         startUtils.nativeStartScanAppCache(handle, scanCallback);
      } catch (Throwable e) {}

      NativeUtils cancelUtils = NativeUtils.INSTANCE;
      long scanHandle = junkScanner.lastScanTime;
      try {
         cancelUtils.nativeCancelScanAppCache(scanHandle);
      } catch (Throwable e) {}

      // This is reached whether or not any native step threw, so the callback hears once per run.
      junkScanner.callback.onError(null);
   }
}
