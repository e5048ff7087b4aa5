/*
 * Drives an in-app update. showUpdateDialog records the check time and shows a dialog whose update
 * button calls startUpdate. startUpdate either goes straight to installing a cached APK, or
 * downloads one while progress and result callbacks stored on UpdateDownloader update the dialog.
 * Installing passes through requestInstallPermission: on API 26+ without install permission, it
 * starts an intent and polls once a second through a main-looper Handler and a shared
 * CheckInCounter, then hands the file to installApk. The callbacks are static fields on
 * UpdateDownloader, so each startUpdate replaces those set by any earlier call.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateInstaller {
    public static final String blankText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    /**
     * Click handler for the update button. When UpdateDownloader accepts the file as the expected
     * version, the download is skipped and the permission step starts at once. Otherwise the
     * button and label give way to progress views, both listeners are assigned, and only then is
     * download() called.
     */
    public static final void startUpdate(File file, int versionCode, String versionName, DialogActivity activity, View dialogView, String url, View clickedView) {
        if (UpdateDownloader.INSTANCE.isCachedApkValid(file, versionCode, versionName)) {
            INSTANCE.requestInstallPermission(activity, file);
        } else {
            // Swap the update button for the download progress views
            ((Button) dialogView.findViewById(R.id.updateButton)).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.updateProbabilityLabel)).setVisibility(View.GONE);
            ((ProgressBar) dialogView.findViewById(R.id.updateProgressBar)).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.uploadingDescLabel)).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.uploadingLabel)).setVisibility(View.VISIBLE);
            final class ProgressListener extends Lambda implements BiCallback<Long, Long, VoidResult> {
                @Override
                public VoidResult invoke(Long downloaded, Long total) {
                    // Unboxing means a null argument throws. The percentage multiplies before
                    // dividing to keep integer precision: 5,242,880 of 20,971,520 gives
                    // 524,288,000 / 20,971,520 = 25. A total of 0 makes the long division throw
                    // ArithmeticException.
                    long downloadedBytes = downloaded;
                    long totalBytes = total;
                    ((ProgressBar) dialogView.findViewById(R.id.updateProgressBar))
                            .setProgress((int) (100 * downloadedBytes / totalBytes));
                    String downloadedText = ByteSizeFormatter.INSTANCE.format(downloadedBytes, true);
                    String totalText = ByteSizeFormatter.INSTANCE.format(totalBytes, true);
                    TextView uploadingLabel = (TextView) dialogView.findViewById(R.id.uploadingLabel);
                    SpannableString progressText = new SpannableString(downloadedText + "/" + totalText);
                    // Only the downloaded part, from index 0 to its length, gets the green span;
                    // the slash and the total keep the default colour.
                    DimenUtils.setColorSpan(progressText, R.color.primary_green, 0, downloadedText.length());
                    uploadingLabel.setText(progressText);
                    return VoidResult.INSTANCE;
                }

                ProgressListener() {
                    super(2);
                }
            }
            UpdateDownloader.progressCallback = new ProgressListener();
            final class ResultListener extends Lambda implements BiCallback<Boolean, String, VoidResult> {
                @Override
                public VoidResult invoke(Boolean success, String message) {
                    // A null success value throws when unboxed. On success the same file goes on
                    // to the permission step; on failure the message is shown as a short toast.
                    if (success) {
                        UpdateInstaller.INSTANCE.requestInstallPermission(activity, file);
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both outcomes, so the progress views are hidden and the button
                    // comes back whether or not the download worked.
                    showUpdateButton(UpdateInstaller.INSTANCE, dialogView);
                    return VoidResult.INSTANCE;
                }

                ResultListener() {
                    super(2);
                }
            }
            UpdateDownloader.checkCallback = new ResultListener();
            UpdateDownloader.INSTANCE.download(url, file, versionCode, versionName);
        }
    }

    /**
     * Undoes the visibility swap in startUpdate: the button and probability label become visible,
     * and the three progress views become gone. The installer argument is not read.
     */
    public static final void showUpdateButton(UpdateInstaller installer, View view) {
        ((Button) view.findViewById(R.id.updateButton)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.updateProbabilityLabel)).setVisibility(View.VISIBLE);
        ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.uploadingDescLabel)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.uploadingLabel)).setVisibility(View.GONE);
    }

    // Checks once a second, for up to a minute, whether the install permission was granted
    public static final void pollInstallPermission(CheckInCounter counter, Activity activity, Handler handler, File file) {
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.value);
        // When permission is granted, MainActivity is started with CLEAR_TOP and SINGLE_TOP, which
        // reuse an existing instance on the task rather than stacking a new one. The install is
        // then posted to run 100 ms later.
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.value);
            handler.postDelayed(() -> installAfterPermission(activity, file, counter), 100L);
        } else if ((counter.value += 1000) < 60000) {
            handler.postDelayed(() -> pollInstallPermission(counter, activity, handler, file), 1000L);
        }
    }

    /**
     * Builds and shows the update dialog. The check time is saved under LAST_CHECK_KEY before any
     * view work, so it is recorded even if inflation or display later fails. The update and close
     * listeners capture the same dialogView, which startUpdate and the download callbacks later
     * change.
     */
    @SuppressLint("")
    public final void showUpdateDialog(final DialogActivity dialogActivity, final String url, final File file, final int versionCode, final String versionName) {
        Preconditions.checkNotNull(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        UpdateDownloader.prefs.putLong(UpdateDownloader.LAST_CHECK_KEY, currentTimeMillis);
        final View dialogView = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_update_alert, null);
        final TextView textView = (TextView) dialogView.findViewById(R.id.updateProbabilityLabel);
        final SpannableString probabilityText = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The green span covers only the first three characters of the probability text.
        DimenUtils.setColorSpan(probabilityText, R.color.primary_green, 0, 3);
        textView.setText(probabilityText);
        final DialogBuilder.Builder builder = new DialogBuilder.Builder(dialogActivity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        // The inflated view is used directly, so the layout resource id is cleared to 0, no extra
        // view spacing is applied, and the dialog stays cancelable.
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        final Dialog dialog = builder.create();
        Preconditions.checkNotNullExpression(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) dialogView.findViewById(R.id.versionLabel)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName));
        ((Button) dialogView.findViewById(R.id.updateButton)).setOnClickListener(view -> UpdateInstaller.startUpdate(file, versionCode, versionName, dialogActivity, dialogView, url, view));
        ((AppCompatImageView) dialogView.findViewById(R.id.closeImageView)).setOnClickListener(view -> UpdateInstaller.dismissDialog(dialogActivity, view));
        dialogActivity.showDialog(dialog);
        // The window is read after showDialog and may be null, in which case the default size is
        // kept.
        final Window window = dialog.getWindow();
        if (window != null) {
            // The last argument, -2, equals ViewGroup.LayoutParams.WRAP_CONTENT.
            HashUtils.setWindowSize(72, UiUtils.getScreenWidth(), window, -2);
        }
    }

    /**
     * Installs at once below API 26 or when installs are already allowed. Otherwise it starts the
     * permission intent and schedules the first poll one second later, with a fresh counter per
     * call. That path returns without installing; any install comes from the poll.
     */
    public final void requestInstallPermission(final Activity activity, final File file) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // canRequestPackageInstalls exists only from API 26, so the SDK test must come first.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName())));
                activity.startActivity(intent);
                final Handler handler = new Handler(Looper.getMainLooper());
                final CheckInCounter checkInCounter = new CheckInCounter();
                handler.postDelayed(() -> pollInstallPermission(checkInCounter, activity, handler, file), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        installApk(activity, file);
    }

    /**
     * Posted by the poll once permission appears; it installs through the singleton.
     */
    public static final void installAfterPermission(Activity activity, File file, CheckInCounter counter) {
        INSTANCE.installApk(activity, file);
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.value);
    }

    /**
     * The clicked view is not used; the activity closes its current dialog.
     */
    public static final void dismissDialog(DialogActivity activity, View view) {
        activity.closeDialog();
    }

    public final void installApk(final Context context, final File file) {
        try {
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = AppFileProvider.uriFor(file);
            }
            else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Grants the receiving app read access to the content URI. NEW_TASK lets a
            // non-activity Context start the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
        catch (Exception ex) {
            // Failures such as no activity handling the intent are printed and not passed to the
            // caller.
            ex.printStackTrace();
        }
    }
}
