/*
 * Receives per-file progress from a native scan and turns matching entries into AppJunkInfo
 * reports for the owning JunkScanner's callback. Each path is cut after the storage path and a
 * separator, then split into segments. It is reported only if its first segment matches
 * owner.pattern and passes owner.scanConfig.isNameAllowed.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

public final class JunkProgressCallback implements INativeCallback {
   public final JunkScanner owner;
   /**
    * Length of owner.storagePath plus the separator, computed once; substring(prefixLength) needs
    * every reported path to be at least this long, or it throws StringIndexOutOfBoundsException.
    */
   public int prefixLength;

   @Override
   public void onProgress(String path, int statFlags, long fileSize, long modifiedTime, long ctime) {
      // Null paths are ignored.
      if (path != null) {
         String relativePath = path.substring(this.prefixLength);
         NullChecks.checkArgument(relativePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Object[] array = TextSplitter.split(relativePath, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)
               .toArray(new String[0]);
         if (array == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
         String[] parts = (String[]) array;
         // An empty split reports nothing; otherwise only the first segment decides, e.g. a
         // relative path of three segments is judged by its first alone.
         if (parts.length != 0) {
            String firstSegment = parts[0];
            if (this.owner.pattern.matcher(firstSegment).matches()) {
               String pkg = parts[0];
               if (this.owner.scanConfig.isNameAllowed(pkg)) {
                  AppJunkInfo info = new AppJunkInfo();
                  info.setAppName(pkg);
                  info.setPackageName(PackageLabelResolver.INSTANCE.getAppLabel(pkg));
                  info.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  // fileSize, modifiedTime and ctime are copied as the native call passed them,
                  // and each entry starts unselected.
                  info.size = fileSize;
                  info.setPath(path);
                  info.selected = false;
                  info.modifiedTime = modifiedTime;
                  info.allocatedSize = ctime;
                  this.owner.callback.onJunkFound(info);
                  StringDecoder.decode(new byte[]{}, new byte[]{});
                  StringDecoder.decode(new byte[]{}, new byte[]{});
               }
            }
         }
      }
   }

   public JunkProgressCallback(JunkScanner owner) {
      this.owner = owner;
      this.prefixLength = (owner.storagePath + StringDecoder.decode(new byte[]{}, new byte[]{})).length();
      owner.context.getPackageManager();
   }
}
