/*
 * Checks a remote update descriptor and downloads a newer APK into the app cache, reporting
 * results on the main thread. checkForUpdate runs fetchUpdateInfo on ThreadPools.executor. That
 * method reads a URL from ConfigReader and parses the JSON reply into UpdateInfo. When the fetched
 * version code exceeds the installed one, it hands the URL, the target cache file, the code and
 * the name to a five-argument callback. download then runs downloadApk on the executor, which
 * streams the body to that file, records the announced length in prefs, posts progress and checks
 * the archive's version before reporting the outcome. downloadApk reports only through the static
 * checkCallback and progressCallback fields, read at each notice, while currentCall holds the
 * running request.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;

import kotlin.jvm.functions.Function5;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class UpdateDownloader {

    /**
     * The request of the download in progress. It is volatile so a call assigned on an executor
     * thread is visible to download on another thread. It is set in downloadApk before executing
     * and reset to null in its finally block.
     */
    public static volatile Call currentCall;

    /**
     * Receives a download's outcome as a success flag and a message. downloadApk reads it, and so
     * does fetchUpdateInfo when the config URL is empty. It is set to null after each download
     * that got a 200 response.
     */
    public static BiCallback<? super Boolean, ? super String, VoidResult> checkCallback;

    /**
     * Receives the bytes read so far and the announced total during a download; it is cleared
     * together with checkCallback.
     */
    public static BiCallback<? super Long, ? super Long, VoidResult> progressCallback;

    public static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String emptyText;

    /**
     * Prefs key for the content length the server announced for the last downloaded APK.
     */
    public static final String cachedLengthKey;

    /**
     * Format taking an int version code and then a version name; the result names the APK file
     * inside the cache directory, so one version maps to one file name.
     */
    public static final String fileNameFormat;

    public static final UpdateDownloader INSTANCE;

    public static final KeyValueStore prefs;

    // When updates were last looked for (MainActivity checks once a day) or last offered.
    public static final String LAST_CHECK_KEY = "last_check_time";

    public static final OkHttpClient httpClient;

    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread, not
     * on the executor thread doing the network work.
     */
    public static final Handler mainHandler;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        emptyText = StringDecoder.decode(new byte[]{}, new byte[]{});
        cachedLengthKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        fileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The static download code reaches the callback getters and clearers through this
        // instance.
        INSTANCE = new UpdateDownloader();
        prefs = KeyValueStore.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        httpClient = new OkHttpClient.Builder().build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Narrows the wildcard field type with an unchecked cast so downloadApk can hold the callback
     * in a concretely typed local.
     */
    public final BiCallback<Boolean, String, VoidResult> getCheckCallback() {
        return (BiCallback<Boolean, String, VoidResult>) checkCallback;
    }

    public final BiCallback<Long, Long, VoidResult> getProgressCallback() {
        return (BiCallback<Long, Long, VoidResult>) progressCallback;
    }

    /**
     * Sets the shared field to null; downloadApk calls it with null after a download attempt that
     * got a 200 response.
     */
    public final void clearCheckCallback(BiCallback<? super Boolean, ? super String, VoidResult> callback) {
        checkCallback = null;
    }

    public final void clearProgressCallback(BiCallback<? super Long, ? super Long, VoidResult> callback) {
        progressCallback = null;
    }

    /**
     * Returns true only when the file exists, its length equals the stored announced length, and
     * the archive's versionCode and versionName both equal the arguments.
     */
    public final boolean isCachedApkValid(File file, int versionCode, String versionName) {
        PackageInfo packageInfo;
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean bl = file.exists();
        boolean bl2 = false;
        if (!bl) {
            return false;
        }
        // The stored length is the size announced by the server when the APK was downloaded.
        boolean match = file.length() == prefs.getLong(cachedLengthKey, -1L);
        // With no stored length the default -1 cannot equal a real file length, so a file not
        // recorded by downloadApk fails here.
        if (!match) {
            return false;
        }
        try {
            // getPackageArchiveInfo returns null for a file it cannot parse; the resulting
            // NullPointerException is caught below and the method returns false.
            packageInfo = CleanApplication.application.getPackageManager()
                    .getPackageArchiveInfo(file.getAbsolutePath(), 1);
            boolean isEqual = packageInfo.versionCode == versionCode
                    && Preconditions.isEqual(packageInfo.versionName, versionName);
            if (isEqual) {
                return true;
            }
            // A file that matches in length but holds another version is deleted, so a later
            // download writes a fresh one.
            file.delete();
        } catch (Exception exception) {
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
        }
        return bl2;
    }

    public final void download(String url, File file, int versionCode, String versionName) {
        Preconditions.checkNotNull(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        // A previous call that was canceled suppresses this download; downloadApk resets
        // currentCall to null in its finally block, so a finished download does not block the next
        // one.
        if (currentCall != null) {
            Call httpCall = currentCall;
            Preconditions.checkNotNullValue(httpCall);
            boolean bl = httpCall.isCanceled();
            if (bl) {
                return;
            }
        }
        // The network work runs off the caller's thread; results arrive later through the static
        // callbacks.
        ThreadPools.executor.execute(() -> downloadApk(url, file, versionCode, versionName));
    }

    public final void checkForUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, ?> callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The callback is invoked later on the main thread: with true and the download details if
        // a newer version exists, and with false otherwise.
        ThreadPools.executor.execute(() -> fetchUpdateInfo(callback));
    }

    public static final void notifyUpdateAvailable(Function5 callback, UpdateInfo updateInfo, Context context) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Boolean available = Boolean.TRUE;
        String apkDownloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        // Uses the same format and argument order as fetchUpdateInfo, so the file named for
        // version 42 here is the one fetchUpdateInfo deletes once 42 is installed.
        String fileName = String.format(fileNameFormat,
                Arrays.copyOf(new Object[]{Integer.valueOf(updateInfo.getVersionCode()), updateInfo.getVersionName()}, 2));
        Preconditions.checkNotEmpty(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last four values line up with download's parameters url, file, versionCode and
        // versionName.
        callback.invoke(available, apkDownloadUrl, new File(cacheDir, fileName), updateInfo.getVersionCode(),
                updateInfo.getVersionName());
    }

    public static final void notifyDownloadComplete(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.TRUE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void fetchUpdateInfo(Function5 callback) {
        try {
            Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response response = null;
            try {
                String url = ConfigReader.getString("",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotEmpty(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // When the config yields an empty URL, the failure goes to checkCallback rather
                // than to the passed callback. The finally block still runs, with no response to
                // close.
                if (url.length() == 0) {
                    BiCallback resultCallback = checkCallback;
                    if (resultCallback != null) {
                        mainHandler.post(() -> notifyCheckFailed(resultCallback));
                    }
                    return;
                }
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                // FORCE_NETWORK makes OkHttp skip its cache, so each check sees the server's
                // current descriptor.
                builder.cacheControl(CacheControl.FORCE_NETWORK);
                Call call = httpClient.newCall(builder.build());
                Context context = CleanApplication.getAppContext();
                // The installed version, read here, is the baseline that the fetched code must
                // beat.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                File cacheDir = CleanApplication.getAppContext().getCacheDir();
                String fileName = String.format(fileNameFormat,
                        Arrays.copyOf(new Object[]{Integer.valueOf(packageInfo.versionCode), packageInfo.versionName}, 2));
                Preconditions.checkNotEmpty(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An APK cached for the installed version is no longer needed.
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    file.delete();
                }
                response = call.execute();
                // A non-200 status or a missing body falls out of the try block and ends in
                // notifyFetchFailed.
                if (response.code() == 200 && response.body() != null) {
                    Gson gson = new Gson();
                    ResponseBody body = response.body();
                    Preconditions.checkNotNullValue(body);
                    UpdateInfo updateInfo = gson.fromJson(body.string(), UpdateInfo.class);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    updateInfo.getVersionCode();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    updateInfo.getVersionName();
                    // The comparison is strictly greater: with installed code 41, a fetched 42
                    // posts notifyUpdateAvailable, while a fetched 41 falls through to the failure
                    // notice.
                    if (updateInfo.getVersionCode() > packageInfo.versionCode) {
                        mainHandler.post(() -> notifyUpdateAvailable(callback, updateInfo, context));
                        // The return skips the failure post below, and the finally block still
                        // closes the response.
                        return;
                    }
                }
            } catch (Exception exception) {
                // Parse and network errors are logged and also end in notifyFetchFailed.
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }
            mainHandler.post(() -> notifyFetchFailed(callback));
        } catch (Throwable throwable) {
            // Anything that escapes, including an Error, is rethrown unchecked and propagates to
            // the executor thread.
            throw sneakyThrow(throwable);
        }
    }

    public static final void notifyIncompleteDownload(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void downloadApk(String url, File file, int versionCode, String versionName) {
        try {
            Preconditions.checkNotNull(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response response;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.cacheControl(CacheControl.FORCE_NETWORK);
                // Publishing the call before execute lets download see it through the volatile
                // field while the request runs.
                currentCall = httpClient.newCall(builder.build());
                Call call = currentCall;
                Preconditions.checkNotNullValue(call);
                response = call.execute();
            } catch (Exception exception) {
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
                // A failed request leaves response null, so the whole block below is skipped: no
                // notice is posted and the static fields keep their values.
                response = null;
            }
            if (response != null) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody body = response.body();
                    Preconditions.checkNotNullValue(body);
                    BufferedSource source = body.source();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        ResponseBody sizedBody = response.body();
                        Preconditions.checkNotNullValue(sizedBody);
                        long total = sizedBody.contentLength();
                        LongHolder bytesRead = new LongHolder();
                        // Stored before any byte is written; isCachedApkValid later compares it
                        // with the final file length.
                        prefs.putLong(cachedLengthKey, total);
                        BufferedSink bufferedSink = sink;
                        while (true) {
                            // Each read moves up to 4096 bytes into the sink's buffer and returns
                            // how many it moved, or -1 at end of stream; the bytes reach the file
                            // at the flush below.
                            long count = source.read(bufferedSink.buffer(), 4096L);
                            if (count == -1L) {
                                break;
                            }
                            bytesRead.value += count;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            BiCallback<Long, Long, VoidResult> progress = INSTANCE.getProgressCallback();
                            if (progress != null) {
                                // The lambda captures the holder rather than a copy of its value,
                                // so a notice that runs later on the main thread reports the count
                                // at that moment, which can be ahead of the count when it was
                                // posted.
                                mainHandler.post(() -> notifyProgress(progress, bytesRead, total));
                            }
                        }
                        bufferedSink.buffer().writeAll(source);
                        bufferedSink.flush();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Only a byte count equal to the announced length counts as complete. With
                        // 1,048,576 announced, 256 full reads of 4096 pass, while a stream ending
                        // at 900,000 takes the incomplete branch.
                        if (bytesRead.value == total) {
                            PackageInfo packageArchiveInfo = CleanApplication.getInstance().getPackageManager()
                                    .getPackageArchiveInfo(file.getAbsolutePath(), 1);
                            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    packageArchiveInfo.versionCode);
                            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    packageArchiveInfo.versionName);
                            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
                            // The archive must carry exactly the expected code and name; any other
                            // archive is deleted and reported as aborted.
                            if (packageArchiveInfo.versionCode == versionCode
                                    && Preconditions.isEqual(packageArchiveInfo.versionName, versionName)) {
                                BiCallback<Boolean, String, VoidResult> resultCallback = INSTANCE.getCheckCallback();
                                if (resultCallback != null) {
                                    mainHandler.post(() -> notifyDownloadComplete(resultCallback));
                                }
                            } else {
                                file.delete();
                                BiCallback<Boolean, String, VoidResult> resultCallback = INSTANCE.getCheckCallback();
                                if (resultCallback != null) {
                                    mainHandler.post(() -> notifyDownloadAborted(resultCallback));
                                }
                            }
                        } else {
                            BiCallback<Boolean, String, VoidResult> resultCallback = INSTANCE.getCheckCallback();
                            if (resultCallback != null) {
                                mainHandler.post(() -> notifyIncompleteDownload(resultCallback));
                            }
                        }
                    } catch (Exception exception) {
                        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
                        BiCallback<Boolean, String, VoidResult> resultCallback = INSTANCE.getCheckCallback();
                        if (resultCallback != null) {
                            mainHandler.post(() -> notifyDownloadFailed(resultCallback));
                        }
                    } finally {
                        // The notices above captured their callbacks in locals before posting, so
                        // nulling the static fields here does not stop them from running.
                        sink.close();
                        source.close();
                        response.close();
                        INSTANCE.clearProgressCallback(null);
                        INSTANCE.clearCheckCallback(null);
                        currentCall = null;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BiCallback<Boolean, String, VoidResult> resultCallback = INSTANCE.getCheckCallback();
                    if (resultCallback != null) {
                        mainHandler.post(() -> notifyResponseError(resultCallback));
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each failure notice passes false and its own message to the two-argument callback.
     */
    public static final void notifyCheckFailed(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadFailed(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyDownloadAborted(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyResponseError(BiCallback callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(Boolean.FALSE, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void notifyFetchFailed(Function5 callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A failure fills the other slots with empty strings, a null file and 0, so the receiver
        // must check the flag before using them.
        callback.invoke(Boolean.FALSE, "", null, 0, "");
    }

    public static final void notifyProgress(BiCallback callback, LongHolder bytesRead, long total) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(bytesRead, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reads the shared holder when the posted task runs and pairs that count with the fixed
        // total.
        callback.invoke(bytesRead.value, total);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
