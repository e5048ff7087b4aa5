package nc.renaelcrepus.appmanager;

import java.io.File;

public final class FileActionInvoker extends FunctionBase implements Callback5<Boolean, String, File, Integer, String, VoidResult> {
    public final Callback4<String, File, Integer, String, VoidResult> action;

    public FileActionInvoker(Callback4<? super String, ? super File, ? super Integer, ? super String, VoidResult> function4) {
        super(5);
        this.action = (Callback4<String, File, Integer, String, VoidResult>) function4;
    }

    @Override
    public VoidResult invoke(Boolean bool, String str, File file, Integer num, String str2) {
        process(bool.booleanValue(), str, file, num.intValue(), str2);
        return VoidResult.INSTANCE;
    }

    private void process(boolean mobileNetwork, String url, File file, int hash, String versionName) {
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!mobileNetwork) {
            return;
        }
        UpdateDownloader updateDownloader = UpdateDownloader.INSTANCE;
        Preconditions.checkNotNull(file);
        if (updateDownloader.isCachedApkValid(file, hash, versionName)) {
            this.action.invoke(url, file, Integer.valueOf(hash), versionName);
        } else {
            UpdateDownloader.INSTANCE.download(url, file, hash, versionName);
        }
    }
}
