/*
 * Static helpers for package labels, package exclusion, palette colors, dp-to-px conversion,
 * device brand and manufacturer checks, screen width, and launching the app-lock screens.
 * packageLabels backs both hasPackageLabel and matchesPackageLabel, and excludedPackages backs
 * isExcludedPackage. dpToPx and hasAutoStartManager read CleanApplication.appContext, so that
 * context must be set before they are called. buildPackageLabels reads its entries from
 * ConfigReader rather than from packageLabels, and the fixed map is not changed anywhere in this
 * class.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.palette.graphics.Palette;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

/** Utility class for app-related helper methods including colors, dimensions, and lock activity launching. */
public final class AppHelper {
  /**
   * Fixed lookup table of three pairs, with package names as keys and labels as values; it is read
   * by hasPackageLabel and matchesPackageLabel.
   */
  public static final HashMap<String, String> packageLabels = DimenUtils.mapOf(
      new Pair<String, String>(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{})),
      new Pair<String, String>(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{})),
      new Pair<String, String>(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{})));
  /**
   * A public mutable ArrayList, so other code may add entries; lookups use String.equals through
   * contains.
   */
  public static final ArrayList<String> excludedPackages = DimenUtils.listOf(new String[]{});

  public static final boolean isExcludedPackage(final String packageName) {
    // A null package name fails here, before the list is searched.
    Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return excludedPackages.contains(packageName);
  }

  /** Returns the opaque color of the first palette swatch of the bitmap, or 0 if there is none. */
  public static final int extractDominantColor(final Bitmap bitmap) {
    // Starts at 0 so that an exception thrown anywhere in the try block still returns 0.
    int color = 0;

    try {
      if (bitmap == null || bitmap.isRecycled()) {
        return 0;
      } else {
        Palette.Builder builder = new Palette.Builder(bitmap);
        // Limiting the palette to one color makes the first swatch the single dominant color.
        builder.maximumColorCount(1);
        List swatches = Collections.unmodifiableList(builder.generate().getSwatches());
        Preconditions.checkNotNull(swatches, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (swatches.isEmpty()) {
          return 0;
        } else {
          Palette.Swatch swatch = (Palette.Swatch) swatches.get(0);
          int rgb = swatch.getRgb();

          // Keeps the low 24 RGB bits and forces alpha to 0xFF; for example, 0x80336699 becomes
          // 0xFF336699.
          color = rgb & 0xFFFFFF | 0xFF000000;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return color;
  }

  /** Converts a dp value to pixels using the display density. */
  public static final int dpToPx(final int dp) {
    // Depends on CleanApplication.appContext already being set.
    DisplayMetrics displayMetrics = CleanApplication.appContext.getResources().getDisplayMetrics();
    float density = displayMetrics.density;
    float dp2px = dp * density;
    // Math.rint rounds halves to the even neighbour: 3 dp at density 1.5 gives 4.5, which becomes
    // 4, while 5 dp gives 7.5, which becomes 8.
    float result = (float) Math.rint(dp2px);

    return (int) result;
  }

  /** Builds an ordered label map from the configured list entries. */
  public static final LinkedHashMap<String, String> buildPackageLabels() {
    LinkedHashMap<String, String> labels = new LinkedHashMap<>();

    // Passes an empty list as the default, then four key strings that select the configured list.
    List list = ConfigReader.getList(new ArrayList<>(),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (list == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    // Each entry is a Map read under two keys. String.valueOf turns a missing value into the text
    // "null". A repeated key overwrites the earlier value but keeps its first insertion position.
    for (Map entry : (ArrayList<Map>) list) {
      labels.put(String.valueOf(entry.get(StringDecoder.decode(new byte[]{}, new byte[]{}))),
          String.valueOf(entry.get(StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    return labels;
  }

  /**
   * Returns true below API 28, unless the device brand matches and the brand's component
   * cannot be resolved; returns false on API 28 and above.
   */
  public static final boolean hasAutoStartManager() {
    int sdkInt = Build.VERSION.SDK_INT;
    boolean result = false;

    // On API 28 and above, result stays false and is returned unchanged.
    if (sdkInt < 28) {
      String brand = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Only devices of the matching brand need the component check; any other brand falls through
      // to true.
      if (brand.equalsIgnoreCase(Build.BRAND)) {
        String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String componentString = StringDecoder.decode(new byte[]{}, new byte[]{});

        ComponentName componentName = ComponentName.unflattenFromString(componentString);
        Intent intent = new Intent().putExtra(extraKey, CleanApplication.appContext.getPackageName()).setComponent(componentName);

        boolean resolvable = false;
        if (intent != null) {
          PackageManager packageManager = CleanApplication.appContext.getPackageManager();
          // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
          // ones startActivity can launch.
          List queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
          Preconditions.checkNotNull(queryIntentActivities, StringDecoder.decode(new byte[]{}, new byte[]{}));
          resolvable = !queryIntentActivities.isEmpty();
        }

        // A matching brand whose component has no resolvable activity returns false.
        if (!resolvable) {
          return result;
        }
      }
      result = true;
    }
    return result;
  }

  /** Returns whether the screen width is at least 720. */
  public static final boolean isLargeScreen() {
    // The boundary is inclusive, so a width of exactly 720 counts as large.
    final int width = UiUtils.getScreenWidth();
    return width >= 720;
  }

  /** Checks whether a label is registered for the given package name. */
  public static final boolean hasPackageLabel(final String pkgName) {
    Preconditions.checkParameterNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return packageLabels.containsKey(pkgName);
  }

  /** Returns true unless the lowercase device manufacturer equals one of the listed brands. */
  public static final boolean isUnlistedManufacturer() {
    String[] manufacturers = new String[] {
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}) };
    String currentManufacturer = Build.MANUFACTURER;
    Preconditions.checkNotNull(currentManufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // toLowerCase uses the default locale, and the candidates are compared exactly, so a candidate
    // only matches if it is already lowercase.
    String manufacturer = currentManufacturer.toLowerCase();

    Preconditions.checkNotNull(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));

    for (String candidate : manufacturers) {
      if (TextUtils.equals(manufacturer, candidate)) {
        return false;
      }
    }
    return true;
  }

  /** Returns whether the label is non-empty and equals the label registered for the package. */
  public static final boolean matchesPackageLabel(final String pkgName, final String label) {
    Preconditions.checkParameterNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkParameterNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // This is null when the package is unknown, and TextUtils.equals then fails for any non-empty
    // label.
    String registered = packageLabels.get(pkgName);

    boolean z = false;
    // An empty label never matches, even when the registered label is also empty.
    if (label.length() > 0) {
      z = true;
    }

    if (z && TextUtils.equals(label, registered)) {
      return true;
    }
    return false;
  }

  /** Starts the app-lock home activity if the state is set, otherwise the app-lock guide. */
  public static final void startAppLockActivity(final Activity dialog) {
    Preconditions.checkParameterNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intent intent;
    // The home screen is used when RecentStore reports pending state; otherwise the guide is shown
    // first.
    if (RecentStore.hasPendingState()) {
      intent = new Intent(dialog, AppLockHomeActivity.class);
    } else {
      intent = new Intent(dialog, GuideAppLockActivity.class);
    }

    // If the target already exists in the task, CLEAR_TOP removes the activities above it and
    // SINGLE_TOP passes the intent to that instance instead of creating a new one.
    dialog.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }
}
