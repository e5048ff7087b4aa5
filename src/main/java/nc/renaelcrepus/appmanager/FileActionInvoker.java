/*
 * Turns a four-argument callback into a five-argument one whose first argument gates all the work.
 * When that flag is true, the cached file is checked against the hash and version name. A valid
 * file goes straight to the wrapped action; otherwise UpdateDownloader is asked to download it,
 * and the wrapped action is not called from here.
 */
package nc.renaelcrepus.appmanager;

import java.io.File;

import kotlin.jvm.functions.Function4;

public final class FileActionInvoker extends FunctionBase implements Callback5<Boolean, String, File, Integer, String, VoidResult> {
    public final Function4<String, File, Integer, String, ?> action;

    public FileActionInvoker(Function4<? super String, ? super File, ? super Integer, ? super String, ?> function4) {
        // 5 is the arity, matching the five parameters of invoke.
        super(5);
        this.action = (Function4<String, File, Integer, String, ?>) function4;
    }

    @Override
    public VoidResult invoke(Boolean bool, String str, File file, Integer num, String str2) {
        // Unboxing the Boolean and Integer throws NullPointerException if either is null.
        process(bool.booleanValue(), str, file, num.intValue(), str2);
        return VoidResult.INSTANCE;
    }

    private void process(boolean mobileNetwork, String url, File file, int hash, String versionName) {
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A false flag ends the call at once, with no check, no download and no action.
        if (!mobileNetwork) {
            return;
        }
        UpdateDownloader updateDownloader = UpdateDownloader.INSTANCE;
        // The file only has to be non-null past the flag check, so a null file with a false flag
        // is accepted quietly.
        Preconditions.checkNotNull(file);
        if (updateDownloader.isCachedApkValid(file, hash, versionName)) {
            this.action.invoke(url, file, Integer.valueOf(hash), versionName);
        } else {
            UpdateDownloader.INSTANCE.download(url, file, hash, versionName);
        }
    }
}
