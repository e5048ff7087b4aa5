/*
 * Runs an automatic junk clean behind a timed animation. onCreate shows the cached junk size and,
 * once the checked permission is granted here or in onRequestPermissionsResult, starts cleanJunk
 * on a background executor. cleanJunk collects app icons, posts startCleanAnimation to the root
 * view, then passes package names to a CleanServiceConnector, deletes junk paths and records the
 * version code and cleaned size. startCleanAnimation plays the hexagon, fan, colour, size
 * countdown, circle and icon animators; when the text fade ends it opens the done page and
 * finishes. findView caches lookups in viewCache, and animatorSet holds the running set so onStop
 * can cancel it.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;
import com.oh.app.modules.junkclean.view.FanScanView;
import com.oh.app.modules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;
import com.oh.app.view.TypefaceTextView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.BezierEvaluator;
import nc.renaelcrepus.appmanager.BezierPointEvaluator;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.CleanServiceConnector;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.FileDeleter;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.HexagonAnimatorListener3;
import nc.renaelcrepus.appmanager.HexagonBorderAnimatorListener2;
import nc.renaelcrepus.appmanager.JunkCleanCache;
import nc.renaelcrepus.appmanager.JunkCleanManager;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.PointHolder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScaleHolder;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.ThemedActivity;
import nc.renaelcrepus.appmanager.ThreadPools;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.VersionCache;

public final class JunkCleanAutoCleanActivity extends ThemedActivity {

    public final String simpleName;
    /**
     * Duration in milliseconds shared by all seven circle animators. Their start delays (0 for
     * circles 1 and 2, 240 for 3, 560 for 4 and 5, 1000 for 6 and 7) stagger them, so the last
     * circles finish 2040 ms after the set starts.
     */
    public final long animDuration;

    /**
     * Handed with each circle animator to HashUtils.createScaleHolder; the icon animators instead
     * get linearInterpolator through setInterpolator.
     */
    public final AccelerateInterpolator accelerateInterpolator;
    public final LinearInterpolator linearInterpolator;
    /**
     * Holds the set built at the end of startCleanAnimation, covering the size, fade, circle and
     * icon animators. It stays null until then, which is why onStop checks it first.
     */
    public AnimatorSet animatorSet;
    /**
     * Backs findView. Only successful lookups are stored, keyed by view id, and entries are never
     * removed while the activity lives.
     */
    public Map<Integer, View> viewCache;

    public JunkCleanAutoCleanActivity() {
        viewCache = new LinkedHashMap();

        String simpleName = JunkCleanAutoCleanActivity.class.getSimpleName();
        Preconditions.checkNotNullExpressionValue(simpleName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.simpleName = simpleName;

        // 1040 ms per circle animation; every createCircleNAnimator reads it through setDuration.
        this.animDuration = 1040;

        this.accelerateInterpolator = new AccelerateInterpolator();
        this.linearInterpolator = new LinearInterpolator();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before the toolbar lookup and every later findView call, since
        // findView relies on findViewById against this content.
        setContentView(R.layout.activity_junk_clean_auto_clean);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        // The status bar is made transparent with a dim overlay; the root view then gets top
        // padding of StatusBarHelper.statusBarHeight so its content starts below the bar instead
        // of under it.
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findView(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // Initial display: the cached size is formatted and split on a single space, the first
        // part going to sizeText and the second to unitText. get(1) needs at least two parts, so a
        // formatted string without a space would throw here. The countdown later rewrites both
        // views.
        String formattedSize = ByteSizeFormatter.INSTANCE.format(JunkCleanCache.INSTANCE.getCacheSize(), true);
        String separator = " ";
        List<String> sizeParts = StringUtils.split(formattedSize, new String[]{separator}, false, 0, 6);
        ((TypefaceTextView) findView(R.id.sizeText)).setText((CharSequence) sizeParts.get(0));
        ((TextView) findView(R.id.unitText)).setText((CharSequence) sizeParts.get(1));
        // A return value of 0 matches PackageManager.PERMISSION_GRANTED. When the permission is
        // already held, cleaning starts on ThreadPools.executor immediately and the return skips
        // the request below.
        if (ContextColors.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            // The size is read on the main thread and captured by the task, so cleanJunk animates
            // and later saves exactly this value.
            long cacheSize = JunkCleanCache.INSTANCE.getCacheSize();
            ThreadPools.executor.execute(() -> cleanJunk(this, cacheSize));
            return;
        }
        // requestPermissions exists only from API 23. Below that, when the check fails, nothing
        // else happens in onCreate, so cleaning and the animation do not start from here; on newer
        // devices the answer arrives in onRequestPermissionsResult with request code 0.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        }
    }

    /**
     * Queues cleanJunk once for every entry that equals the compared permission name and has
     * result 0 (granted). The request code is not checked; a denial leaves the screen showing the
     * initial size with no animation, and a granted permission listed twice would queue two
     * cleaning tasks.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                // Same capture as in onCreate: the size is read here on the main thread before the
                // task is queued.
                long cacheSize = JunkCleanCache.INSTANCE.getCacheSize();
                ThreadPools.executor.execute(() -> cleanJunk(this, cacheSize));
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id returned by HashUtils.getItemId for this item is compared with the home id; a
        // match finishes the activity, and super is still called for every item, matched or not.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onStop() {
        // Cancels only this activity's clean set. The hexagon set lives in
        // TwoHexagonBorderView.animatorSet and the fan and background animations are started
        // through their own views, so none of those are stopped here. The field is null if
        // startCleanAnimation has not run yet.
        super.onStop();
        AnimatorSet currentAnimatorSet = this.animatorSet;
        if (currentAnimatorSet != null) {
            currentAnimatorSet.cancel();
        }
    }

    // Runs off the main thread: collects the app icons to show, then clears the junk caches and files.
    public static final void cleanJunk(JunkCleanAutoCleanActivity activity, long cleanedSize) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A HashSet keeps each Drawable once; because appIcons returns the same instance for the
        // same package name, several junk entries from one app yield a single icon. Entries whose
        // package has no cached icon are skipped.
        HashSet<Drawable> iconSet = new HashSet<>();
        HashMap<String, Drawable> appIcons = AppCache.INSTANCE.getIcons();
        Iterator iterator = JunkCleanCache.INSTANCE.getJunkInfoList().iterator();
        while (iterator.hasNext()) {
            Drawable drawable = appIcons.get(((AppJunkInfo) iterator.next()).packageName);
            if (drawable == null) {
                continue;
            }
            iconSet.add(drawable);
        }
        ((ConstraintLayout) activity.findView(R.id.rootView)).post(() -> startCleanAnimation(activity, iconSet, cleanedSize));
        // At this point startCleanAnimation has only been posted to the root view's UI thread, so
        // the animation plays while the deletion below runs on this background thread, and its
        // timing does not depend on how long cleaning takes. packageNames gathers names from cache
        // junk, system junk and storage infos in that order without removing duplicates, so a
        // package found in several lists is added to the connector more than once.
        ArrayList<String> packageNames = new ArrayList<>();
        if (JunkCleanManager.INSTANCE == null) {
            throw null;
        }
        // Each source list is copied into a new ArrayList before mapping, so the loops iterate a
        // local list rather than the shared JunkCleanManager field.
        ArrayList<AppJunkInfo> cacheJunks = new ArrayList<>(JunkCleanManager.cacheJunkList);
        // The value from DimenUtils.collectionSizeOrDefault is used only as the new list's initial
        // capacity; it does not limit how many names are added.
        ArrayList<String> cachePackages = new ArrayList<>(DimenUtils.collectionSizeOrDefault(cacheJunks, 10));
        for (AppJunkInfo info : cacheJunks) {
            cachePackages.add(info.packageName);
        }
        packageNames.addAll(cachePackages);
        // systemJunkList is read twice, here for package names and again below for paths, so its
        // entries go both to the connector and to file deletion.
        List<AppJunkInfo> junkList = new ArrayList<>(JunkCleanManager.systemJunkList);
        ArrayList<String> junkPackages = new ArrayList<>(DimenUtils.collectionSizeOrDefault(junkList, 10));
        for (AppJunkInfo info : junkList) {
            junkPackages.add(info.packageName);
        }
        packageNames.addAll(junkPackages);
        if (JunkCleanManager.INSTANCE == null) {
            throw null;
        }
        // Storage infos contribute package names only; they add nothing to the paths list.
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>(JunkCleanManager.storageInfos);
        ArrayList<String> storagePackages = new ArrayList<>(DimenUtils.collectionSizeOrDefault(storageInfos, 10));
        for (AppStorageInfo info : storageInfos) {
            storagePackages.add(info.packageName);
        }
        packageNames.addAll(storagePackages);
        // paths collects the path of every system junk entry followed by every residual junk
        // entry; residual entries contribute paths only, never package names.
        ArrayList<String> paths = new ArrayList<>();
        List<AppJunkInfo> junkList2 = new ArrayList<>(JunkCleanManager.systemJunkList);
        ArrayList<String> junkPaths = new ArrayList<>(DimenUtils.collectionSizeOrDefault(junkList2, 10));
        for (AppJunkInfo info : junkList2) {
            junkPaths.add(info.path);
        }
        paths.addAll(junkPaths);
        if (JunkCleanManager.INSTANCE == null) {
            throw null;
        }
        ArrayList<AppJunkInfo> fileJunks = new ArrayList<>(JunkCleanManager.residualJunkList);
        ArrayList<String> filePaths = new ArrayList<>(DimenUtils.collectionSizeOrDefault(fileJunks, 10));
        for (AppJunkInfo info : fileJunks) {
            filePaths.add(info.path);
        }
        paths.addAll(filePaths);
        // A single connector receives all package names. clean() is called only when at least one
        // name was added, so when all three lists are empty no clean request is made.
        CleanServiceConnector connector = new CleanServiceConnector(null);
        for (String packageName : packageNames) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            connector.addPackage(packageName);
        }
        if (!packageNames.isEmpty()) {
            connector.clean();
        }
        // Empty paths are skipped before any File is built. Every other path is handed to
        // FileDeleter.deleteRecursively in list order; if that call throws, the remaining paths
        // and the bookkeeping below are not reached.
        for (String path : paths) {
            Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (path.length() == 0) {
                continue;
            }
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.INSTANCE.deleteRecursively(new File(path));
        }
        // Bookkeeping runs only after the package and path steps return: the cached version code
        // is written under JunkCleanCache.cleanVersionKey in the store named
        // JunkCleanCache.prefsName, then the size captured at start is saved as the clean result.
        JunkCleanCache cache = JunkCleanCache.INSTANCE;
        int versionCode = VersionCache.getCachedVersionCode();
        if (cache == null) {
            throw null;
        }
        KeyValueStore.companion.getStore(JunkCleanCache.prefsName).putInt(JunkCleanCache.cleanVersionKey, versionCode);
        JunkCleanCache.INSTANCE.saveCleanResult(cleanedSize);
    }

    /**
     * Runs on the UI thread through the post in cleanJunk. Three groups start here: the hexagon
     * set on TwoHexagonBorderView, the fan scan and colour sequence through their own views, and
     * the activity's set of size, fade, circle and icon animators, whose fade ends the screen.
     */
    public static final void startCleanAnimation(JunkCleanAutoCleanActivity activity, HashSet<Drawable> appIcons, long junkSize) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(appIcons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TwoHexagonBorderView twoHexagonBorderView = (TwoHexagonBorderView) activity.findView(R.id.twoHexagonBorderView);
        if (twoHexagonBorderView == null) {
            throw null;
        }

        // One linear interpolator is shared by the three hexagon animators. Their value ranges are
        // 0 to 0.8 for updateAlpha, 0 to 1 for updateRotation, and dp(180) down to 0 for
        // updateCircleRadius; the two integers passed with each differ per animator (130 and 220,
        // 130 and 3110, 3760 and 240).
        LinearInterpolator linearInterpolator2 = new LinearInterpolator();
        ValueAnimator createAnimator = HashUtils.createAnimator(new float[]{0.0f, 0.8f}, linearInterpolator2, 130, 220);
        Preconditions.checkNotNullExpressionValue(createAnimator, "");
        createAnimator.addListener(new HexagonBorderAnimatorListener2(twoHexagonBorderView));
        createAnimator.addUpdateListener(valueAnimator -> TwoHexagonBorderView.updateAlpha(twoHexagonBorderView, valueAnimator));
        ValueAnimator createAnimator2 = HashUtils.createAnimator(new float[]{0.0f, 1.0f}, linearInterpolator2, 130, 3110);
        createAnimator2.addUpdateListener(valueAnimator -> TwoHexagonBorderView.updateRotation(twoHexagonBorderView, valueAnimator));
        ValueAnimator createAnimator3 = HashUtils.createAnimator(new float[]{(float) DimenUtils.dp(180), 0.0f}, linearInterpolator2, 3760, 240);
        Preconditions.checkNotNullExpressionValue(createAnimator3, "");
        createAnimator3.addListener(new HexagonAnimatorListener3(twoHexagonBorderView));
        createAnimator3.addUpdateListener(valueAnimator -> TwoHexagonBorderView.updateCircleRadius(twoHexagonBorderView, valueAnimator));
        AnimatorSet hexagonAnimatorSet = new AnimatorSet();
        // The hexagon set is stored on the view, not in activity.animatorSet, so onStop never
        // cancels it; it is reached only through TwoHexagonBorderView.
        twoHexagonBorderView.animatorSet = hexagonAnimatorSet;
        hexagonAnimatorSet.playTogether(createAnimator, createAnimator2, createAnimator3);
        hexagonAnimatorSet.start();
        ((FanScanView) activity.findView(R.id.fanView)).startScanAnimation();
        // Receives each colour from JunkScanBackgroundView.playColorSequence and applies it as the
        // root view's background, so the root follows that sequence. super(1) declares the
        // one-argument arity the Kotlin Lambda base expects.
        final class RootBackgroundCallback extends Lambda implements Function1<Integer, Unit> {
            RootBackgroundCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Integer color) {
                ((ConstraintLayout) activity.findView(R.id.rootView)).setBackgroundColor(color.intValue());
                return Unit.INSTANCE;
            }
        }
        ((JunkScanBackgroundView) activity.findView(R.id.junkScanBackgroundView)).playColorSequence(new RootBackgroundCallback());
        // The displayed size counts down from full (animated value 1) to zero over 3000 ms,
        // finishing well before the fade begins at 3920 ms.
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        sizeAnimator.setDuration(3000);
        // The size is formatted again with formatDefault(…, false, 2) and split on a space;
        // Float.parseFloat throws if the first part is not a plain number. For example, a first
        // part of 512.4 is above 100, so each frame shows the integer part of value × 512.4 with
        // the unit part fixed, while 45.3 is not, so each frame reformats the scaled size and the
        // unit may change as it shrinks.
        List<String> sizeParts = StringUtils.split(ByteSizeFormatter.formatDefault(ByteSizeFormatter.INSTANCE, junkSize, false, 2), new String[]{" "}, false, 0, 6);
        // Large numbers count down as whole numbers with a fixed unit
        if (Float.parseFloat(sizeParts.get(0)) > 100.0f) {
            sizeAnimator.addUpdateListener(valueAnimator -> onSizeNumberAnimationUpdate(activity, sizeParts, valueAnimator));
        } else {
            sizeAnimator.addUpdateListener(valueAnimator -> onSizeAnimationUpdate(junkSize, activity, valueAnimator));
        }
        // The fade takes sizeText, unitText and cleaningText from alpha 1 to 0 between 3920 and
        // 4000 ms after the set starts, and its end is what moves the user on.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.setStartDelay(3920);
        fadeAnimator.setDuration(80);
        fadeAnimator.addUpdateListener(valueAnimator -> onTextFadeUpdate(activity, valueAnimator));
        Preconditions.checkNotNullExpressionValue(fadeAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only onAnimationEnd acts. If the activity is not already finishing, it opens the done
        // page with the cleaned size and finishes itself; once finish has been called, for
        // instance through home or back, no done page opens from here.
        fadeAnimator.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!activity.isFinishing()) {
                    DonePageLauncher.launch(activity, new ByteSizeItem(junkSize));
                    activity.finish();
                }
            }
        });
        // Everything in this list is played together, so each start delay counts from the moment
        // the set starts. It always holds the size and fade animators and all seven circles, then
        // one animator for each icon slot used.
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(sizeAnimator);
        animators.add(fadeAnimator);
        animators.add(activity.createCircle1Animator());
        animators.add(activity.createCircle2Animator());
        animators.add(activity.createCircle3Animator());
        animators.add(activity.createCircle4Animator());
        animators.add(activity.createCircle5Animator());
        animators.add(activity.createCircle6Animator());
        animators.add(activity.createCircle7Animator());
        // At most eight icons are shown, matching the slots iconImage0 to iconImage7. HashSet
        // order is not defined, so which icon lands in which slot can differ between runs; with
        // three icons only cases 0, 1 and 2 run and the other slots stay untouched.
        int iconCount = appIcons.size() <= 8 ? appIcons.size() : 8;
        Object[] iconArray = appIcons.toArray(new Drawable[0]);
        if (iconArray != null) {
            Drawable[] icons = (Drawable[]) iconArray;
            // Each case uses its own slot with a fixed start delay (0, 0, 400, 600, 800, 1000,
            // 1200, 1400 ms) and three points offset in dp from the view's position as read right
            // now. Every icon flight lasts 1000 ms, so slot 7 ends at 2400 ms.
            for (int i = 0; i < iconCount; i++) {
                switch (i) {
                    case 0:
                        // The points passed are the end point followed by the two BezierEvaluator
                        // points; for slot 0 they are (+70, −260), (−40, −20) and (−70, −210) dp
                        // from the icon's current X and Y.
                        ImageView iconImage0 = (ImageView) activity.findView(R.id.iconImage0);
                        Preconditions.checkNotNullExpressionValue(iconImage0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(0, iconImage0, icons[0], new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() + ((float) DimenUtils.dp(70)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(260))), new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() - ((float) DimenUtils.dp(40)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(20))), new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() - ((float) DimenUtils.dp(70)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(210)))));
                        break;
                    case 1:
                        // Slot 1 starts together with slot 0 and ends at (−240, +260) dp, to the
                        // left of and below its start.
                        ImageView iconImage1 = (ImageView) activity.findView(R.id.iconImage1);
                        Preconditions.checkNotNullExpressionValue(iconImage1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(0, iconImage1, icons[1], new PointF(((ImageView) activity.findView(R.id.iconImage1)).getX() - ((float) DimenUtils.dp(240)), ((ImageView) activity.findView(R.id.iconImage1)).getY() + ((float) DimenUtils.dp(260))), new PointF(((ImageView) activity.findView(R.id.iconImage1)).getX() - ((float) DimenUtils.dp(100)), ((ImageView) activity.findView(R.id.iconImage1)).getY() - ((float) DimenUtils.dp(20))), new PointF(((ImageView) activity.findView(R.id.iconImage1)).getX() - ((float) DimenUtils.dp(350)), ((ImageView) activity.findView(R.id.iconImage1)).getY() + ((float) DimenUtils.dp(180)))));
                        break;
                    case 2:
                        ImageView iconImage2 = (ImageView) activity.findView(R.id.iconImage2);
                        Preconditions.checkNotNullExpressionValue(iconImage2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Slot 2 is the first delayed icon, starting 400 ms in and ending at
                        // (−300, −360) dp.
                        animators.add(activity.createIconAnimator(400, iconImage2, icons[2], new PointF(((ImageView) activity.findView(R.id.iconImage2)).getX() - ((float) DimenUtils.dp(300)), ((ImageView) activity.findView(R.id.iconImage2)).getY() - ((float) DimenUtils.dp(360))), new PointF(((ImageView) activity.findView(R.id.iconImage2)).getX() - ((float) DimenUtils.dp(40)), ((ImageView) activity.findView(R.id.iconImage2)).getY() - ((float) DimenUtils.dp(60))), new PointF(((ImageView) activity.findView(R.id.iconImage2)).getX() - ((float) DimenUtils.dp(350)), ((ImageView) activity.findView(R.id.iconImage2)).getY() - ((float) DimenUtils.dp(180)))));
                        break;
                    case 3:
                        ImageView iconImage3 = (ImageView) activity.findView(R.id.iconImage3);
                        Preconditions.checkNotNullExpressionValue(iconImage3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(600, iconImage3, icons[3], new PointF(((ImageView) activity.findView(R.id.iconImage3)).getX() + ((float) DimenUtils.dp(200)), ((ImageView) activity.findView(R.id.iconImage3)).getY() + ((float) DimenUtils.dp(300))), new PointF(((ImageView) activity.findView(R.id.iconImage3)).getX() + ((float) DimenUtils.dp(140)), ((ImageView) activity.findView(R.id.iconImage3)).getY() - ((float) DimenUtils.dp(60))), new PointF(((ImageView) activity.findView(R.id.iconImage3)).getX() + ((float) DimenUtils.dp(350)), ((ImageView) activity.findView(R.id.iconImage3)).getY() + ((float) DimenUtils.dp(180)))));
                        break;
                    case 4:
                        ImageView iconImage4 = (ImageView) activity.findView(R.id.iconImage4);
                        Preconditions.checkNotNullExpressionValue(iconImage4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(800, iconImage4, icons[4], new PointF(((ImageView) activity.findView(R.id.iconImage4)).getX() - ((float) DimenUtils.dp(200)), ((ImageView) activity.findView(R.id.iconImage4)).getY() - ((float) DimenUtils.dp(400))), new PointF(((ImageView) activity.findView(R.id.iconImage4)).getX() - ((float) DimenUtils.dp(140)), ((ImageView) activity.findView(R.id.iconImage4)).getY()), new PointF(((ImageView) activity.findView(R.id.iconImage4)).getX() - ((float) DimenUtils.dp(90)), ((ImageView) activity.findView(R.id.iconImage4)).getY() - ((float) DimenUtils.dp(180)))));
                        break;
                    case 5:
                        ImageView iconImage5 = (ImageView) activity.findView(R.id.iconImage5);
                        Preconditions.checkNotNullExpressionValue(iconImage5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(1000, iconImage5, icons[5], new PointF(((ImageView) activity.findView(R.id.iconImage5)).getX() + ((float) DimenUtils.dp(200)), ((ImageView) activity.findView(R.id.iconImage5)).getY() - ((float) DimenUtils.dp(400))), new PointF(((ImageView) activity.findView(R.id.iconImage5)).getX() - ((float) DimenUtils.dp(40)), ((ImageView) activity.findView(R.id.iconImage5)).getY() - ((float) DimenUtils.dp(60))), new PointF(((ImageView) activity.findView(R.id.iconImage5)).getX() + ((float) DimenUtils.dp(50)), ((ImageView) activity.findView(R.id.iconImage5)).getY() - ((float) DimenUtils.dp(320)))));
                        break;
                    case 6:
                        ImageView iconImage6 = (ImageView) activity.findView(R.id.iconImage6);
                        Preconditions.checkNotNullExpressionValue(iconImage6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(1200, iconImage6, icons[6], new PointF(((ImageView) activity.findView(R.id.iconImage6)).getX() + ((float) DimenUtils.dp(100)), ((ImageView) activity.findView(R.id.iconImage6)).getY() - ((float) DimenUtils.dp(450))), new PointF(((ImageView) activity.findView(R.id.iconImage6)).getX() + ((float) DimenUtils.dp(200)), ((ImageView) activity.findView(R.id.iconImage6)).getY() - ((float) DimenUtils.dp(200))), new PointF(((ImageView) activity.findView(R.id.iconImage6)).getX() + ((float) DimenUtils.dp(200)), ((ImageView) activity.findView(R.id.iconImage6)).getY() - ((float) DimenUtils.dp(290)))));
                        break;
                    case 7:
                        ImageView iconImage7 = (ImageView) activity.findView(R.id.iconImage7);
                        Preconditions.checkNotNullExpressionValue(iconImage7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(1400, iconImage7, icons[7], new PointF(((ImageView) activity.findView(R.id.iconImage7)).getX() - ((float) DimenUtils.dp(300)), ((ImageView) activity.findView(R.id.iconImage7)).getY() + ((float) DimenUtils.dp(300))), new PointF(((ImageView) activity.findView(R.id.iconImage7)).getX() - ((float) DimenUtils.dp(150)), ((ImageView) activity.findView(R.id.iconImage7)).getY() + ((float) DimenUtils.dp(30))), new PointF(((ImageView) activity.findView(R.id.iconImage7)).getX() - ((float) DimenUtils.dp(370)), ((ImageView) activity.findView(R.id.iconImage7)).getY() + ((float) DimenUtils.dp(230)))));
                        break;
                    default:
                        ImageView fallbackIcon = (ImageView) activity.findView(R.id.iconImage0);
                        Preconditions.checkNotNullExpressionValue(fallbackIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        animators.add(activity.createIconAnimator(0, fallbackIcon, icons[0], new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() + ((float) DimenUtils.dp(70)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(260))), new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() - ((float) DimenUtils.dp(40)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(20))), new PointF(((ImageView) activity.findView(R.id.iconImage0)).getX() - ((float) DimenUtils.dp(70)), ((ImageView) activity.findView(R.id.iconImage0)).getY() - ((float) DimenUtils.dp(210)))));
                        break;
                }
            }
            // The new set replaces whatever animatorSet held, without cancelling the old one, and
            // it is this set that onStop cancels.
            AnimatorSet cleanAnimatorSet = new AnimatorSet();
            activity.animatorSet = cleanAnimatorSet;
            cleanAnimatorSet.playTogether(animators);
            cleanAnimatorSet.start();
            return;
        }
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode);
    }

    /**
     * Decimal-mode frame: totalSize is scaled by the animated value (1 down to 0), truncated to
     * long, reformatted with format(…, true) and split into number and unit. For example,
     * totalSize 40,000,000 at value 0.25 formats 10,000,000, so both the number and the unit text
     * are rewritten each frame.
     */
    public static final void onSizeAnimationUpdate(long totalSize, JunkCleanAutoCleanActivity activity, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        // A null animated value throws NullPointerException before either view is written.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String formattedSize = ByteSizeFormatter.INSTANCE.format((long) (((float) totalSize) * ((Float) animatedValue).floatValue()), true);
        List<String> sizeParts = StringUtils.split(formattedSize, new String[]{" "}, false, 0, 6);
        ((TypefaceTextView) activity.findView(R.id.sizeText)).setText(sizeParts.get(0));
        ((TextView) activity.findView(R.id.unitText)).setText(sizeParts.get(1));
    }

    /**
     * Whole-number mode: sizeParts is the split captured when the animator was built, reparsed on
     * every frame. The text is (int)(value × number), truncated; 512.4 at value 0.33 gives 169.09,
     * shown as 169, value 1 already shows 512 without decimals, and value 0 shows 0. The unit text
     * is set to the same fixed second part each frame.
     */
    public static final void onSizeNumberAnimationUpdate(JunkCleanAutoCleanActivity activity, List sizeParts, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(sizeParts, decode2);
        TypefaceTextView typefaceTextView = (TypefaceTextView) activity.findView(R.id.sizeText);
        float sizeNumber = Float.parseFloat((String) sizeParts.get(0));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        typefaceTextView.setText(String.valueOf((int) (((Float) animatedValue).floatValue() * sizeNumber)));
        ((TextView) activity.findView(R.id.unitText)).setText((CharSequence) sizeParts.get(1));
    }

    /**
     * Applies the same animated alpha to sizeText, unitText and cleaningText. The value is read
     * again for each view and checked for null each time; a null value throws NullPointerException
     * and leaves the later views unchanged.
     */
    public static final void onTextFadeUpdate(JunkCleanAutoCleanActivity activity, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        TypefaceTextView typefaceTextView = (TypefaceTextView) activity.findView(R.id.sizeText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            typefaceTextView.setAlpha(((Float) animatedValue).floatValue());
            TextView textView = (TextView) activity.findView(R.id.unitText);
            Object unitAlpha = valueAnimator.getAnimatedValue();
            if (unitAlpha != null) {
                textView.setAlpha(((Float) unitAlpha).floatValue());
                TextView cleaningLabel = (TextView) activity.findView(R.id.cleaningText);
                Object cleaningAlpha = valueAnimator.getAnimatedValue();
                if (cleaningAlpha != null) {
                    cleaningLabel.setAlpha(((Float) cleaningAlpha).floatValue());
                    return;
                }
                String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                throw new NullPointerException(decode2);
            }
            String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(decode3);
        }
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode4);
    }

    /**
     * Circle 1 starts transparent but visible and moves from its current position to (+161, −97)
     * dp, with BezierPointEvaluator built on the point (+48, −70) dp, and it has no start delay.
     * HashUtils.createScaleHolder receives the animator and the accelerate interpolator; no
     * interpolator is set directly here. Positions are read once, now, so the layout must already
     * be measured.
     */
    public final Animator createCircle1Animator() {
        ((CircleView) findView(R.id.circleView1)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView1);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        BezierPointEvaluator bezierPointEvaluator = new BezierPointEvaluator(new PointF(((CircleView) findView(R.id.circleView1)).getX() + ((float) DimenUtils.dp(48)), ((CircleView) findView(R.id.circleView1)).getY() - ((float) DimenUtils.dp(70))));
        ValueAnimator ofObject = ObjectAnimator.ofObject(bezierPointEvaluator, new PointF(((CircleView) findView(R.id.circleView1)).getX(), ((CircleView) findView(R.id.circleView1)).getY()), new PointF(((CircleView) findView(R.id.circleView1)).getX() + ((float) DimenUtils.dp(161)), ((CircleView) findView(R.id.circleView1)).getY() - ((float) DimenUtils.dp(97))));
        ofObject.setDuration(this.animDuration);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofObject, this.accelerateInterpolator);
        // PointHolder and ScaleHolder are per-animator holders that onCircle1Update rewrites on
        // every frame.
        PointHolder pointHolder = new PointHolder();
        ofObject.addUpdateListener(valueAnimator -> onCircle1Update(pointHolder, this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofObject.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // When the flight ends alpha drops to 0, so the circle disappears where it stopped;
            // its moved position is kept.
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView1)).setAlpha(0.0f);
            }
        });
        return ofObject;
    }

    /**
     * Circle 4 starts after 560 ms. It animates a plain fraction from 0 to 1 and onCircle4Update
     * turns that into translation, scale and alpha, so it moves relative to its layout position
     * rather than along an evaluated path.
     */
    public final Animator createCircle4Animator() {
        ((CircleView) findView(R.id.circleView4)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView4);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.animDuration);
        ofFloat.setStartDelay(560);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(valueAnimator -> onCircle4Update(this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Hides the circle at the end; its translation stays at the final offset.
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView4)).setAlpha(0.0f);
            }
        });
        return ofFloat;
    }

    /**
     * Circle 5 shares circle 4's 560 ms delay and duration; only the offsets in onCircle5Update
     * differ.
     */
    public final Animator createCircle5Animator() {
        ((CircleView) findView(R.id.circleView5)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView5);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.animDuration);
        ofFloat.setStartDelay(560);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(valueAnimator -> onCircle5Update(this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView5)).setAlpha(0.0f);
            }
        });
        return ofFloat;
    }

    /**
     * Circle 3 starts after 240 ms and travels from its current position to (+115, +60) dp, with
     * BezierEvaluator built on (+30, +30) and (+120, +30) dp from the same start.
     */
    public final Animator createCircle3Animator() {
        ((CircleView) findView(R.id.circleView3)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView3);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        PointF controlPoint = new PointF(((CircleView) findView(R.id.circleView3)).getX() + ((float) DimenUtils.dp(30)), ((CircleView) findView(R.id.circleView3)).getY() + ((float) DimenUtils.dp(30)));
        BezierEvaluator bezierEvaluator = new BezierEvaluator(controlPoint, new PointF(((CircleView) findView(R.id.circleView3)).getX() + ((float) DimenUtils.dp(120)), ((CircleView) findView(R.id.circleView3)).getY() + ((float) DimenUtils.dp(30))));
        ValueAnimator ofObject = ObjectAnimator.ofObject(bezierEvaluator, new PointF(((CircleView) findView(R.id.circleView3)).getX(), ((CircleView) findView(R.id.circleView3)).getY()), new PointF(((CircleView) findView(R.id.circleView3)).getX() + ((float) DimenUtils.dp(115)), ((CircleView) findView(R.id.circleView3)).getY() + ((float) DimenUtils.dp(60))));
        ofObject.setDuration(this.animDuration);
        ofObject.setStartDelay(240);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofObject, this.accelerateInterpolator);
        PointHolder pointHolder = new PointHolder();
        ofObject.addUpdateListener(valueAnimator -> onCircle3Update(pointHolder, this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofObject.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView3)).setAlpha(0.0f);
            }
        });
        return ofObject;
    }

    /**
     * Circle 2 starts at once and travels to (−130, +55) dp, with BezierEvaluator points (−70,
     * +10) and (−90, +30) dp, so it heads left and down while circle 3 heads right and down.
     */
    public final Animator createCircle2Animator() {
        ((CircleView) findView(R.id.circleView2)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView2);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        PointF controlPoint = new PointF(((CircleView) findView(R.id.circleView2)).getX() - ((float) DimenUtils.dp(70)), ((CircleView) findView(R.id.circleView2)).getY() + ((float) DimenUtils.dp(10)));
        BezierEvaluator bezierEvaluator = new BezierEvaluator(controlPoint, new PointF(((CircleView) findView(R.id.circleView2)).getX() - ((float) DimenUtils.dp(90)), ((CircleView) findView(R.id.circleView2)).getY() + ((float) DimenUtils.dp(30))));
        ValueAnimator ofObject = ObjectAnimator.ofObject(bezierEvaluator, new PointF(((CircleView) findView(R.id.circleView2)).getX(), ((CircleView) findView(R.id.circleView2)).getY()), new PointF(((CircleView) findView(R.id.circleView2)).getX() - ((float) DimenUtils.dp(130)), ((CircleView) findView(R.id.circleView2)).getY() + ((float) DimenUtils.dp(55))));
        ofObject.setDuration(this.animDuration);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofObject, this.accelerateInterpolator);
        PointHolder pointHolder = new PointHolder();
        ofObject.addUpdateListener(valueAnimator -> onCircle2Update(pointHolder, this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofObject.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView2)).setAlpha(0.0f);
            }
        });
        return ofObject;
    }

    /**
     * Circle 7 starts after 1000 ms, the latest of the circles, and ends at 2040 ms;
     * onCircle7Update shrinks it less than the others.
     */
    public final Animator createCircle7Animator() {
        ((CircleView) findView(R.id.circleView7)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView7);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.animDuration);
        ofFloat.setStartDelay(1000);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(valueAnimator -> onCircle7Update(this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView7)).setAlpha(0.0f);
            }
        });
        return ofFloat;
    }

    /**
     * Circle 6 shares circle 7's 1000 ms delay; its motion comes from onCircle6Update.
     */
    public final Animator createCircle6Animator() {
        ((CircleView) findView(R.id.circleView6)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findView(R.id.circleView6);
        Preconditions.checkNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.animDuration);
        ofFloat.setStartDelay(1000);
        ScaleHolder createScaleHolder = HashUtils.createScaleHolder(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(valueAnimator -> onCircle6Update(this, createScaleHolder, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findView(R.id.circleView6)).setAlpha(0.0f);
            }
        });
        return ofFloat;
    }

    /**
     * Sets the drawable and makes the view visible at build time, then flies it from its current
     * position to endPoint through BezierEvaluator with the two given points, over 1000 ms with a
     * linear interpolator after startDelay. IconShowListener sets the view visible again when the
     * animator starts, and onIconAnimationUpdate moves and scales it each frame.
     */
    public final Animator createIconAnimator(long startDelay, ImageView imageView, Drawable drawable, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        ValueAnimator ofObject = ObjectAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), new PointF(imageView.getX(), imageView.getY()), endPoint);
        ofObject.setInterpolator(this.linearInterpolator);
        ofObject.setStartDelay(startDelay);
        ofObject.setDuration(1000);
        Preconditions.checkNotNullExpressionValue(ofObject, "");
        ofObject.addListener(new IconShowListener(imageView));
        ofObject.addUpdateListener(valueAnimator -> onIconAnimationUpdate(imageView, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ofObject;
    }

    /**
     * Fraction-driven: translation grows linearly to (63.7, −36) dp, scale falls from 1 to 0.3 as
     * (1 − f) × 0.7 + 0.3, and alpha rises from 0 to 0.8. At f = 0.5 the circle is halfway along
     * at scale 0.65 and alpha 0.4.
     */
    public static final void onCircle6Update(JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode2);
        ((CircleView) activity.findView(R.id.circleView6)).setTranslationX(((float) DimenUtils.dp(63.7f)) * valueAnimator.getAnimatedFraction());
        ((CircleView) activity.findView(R.id.circleView6)).setTranslationY(((float) DimenUtils.dp(-36)) * valueAnimator.getAnimatedFraction());
        scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findView(R.id.circleView6)).setScaleX(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView6)).setScaleY(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView6)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Same scale and alpha curve as circle 6, moving toward (−24, −67) dp; at f = 1 it sits there
     * at scale 0.3 and alpha 0.8 until the end listener sets alpha 0.
     */
    public static final void onCircle5Update(JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode2);
        ((CircleView) activity.findView(R.id.circleView5)).setTranslationX(((float) DimenUtils.dp(-24)) * valueAnimator.getAnimatedFraction());
        ((CircleView) activity.findView(R.id.circleView5)).setTranslationY(((float) DimenUtils.dp(-67)) * valueAnimator.getAnimatedFraction());
        scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findView(R.id.circleView5)).setScaleX(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView5)).setScaleY(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView5)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Moves toward (−54, −54) dp and shrinks only to 0.4, using (1 − f) × 0.6 + 0.4; at f = 0.5
     * the scale is 0.7 and the alpha 0.4.
     */
    public static final void onCircle7Update(JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode2);
        ((CircleView) activity.findView(R.id.circleView7)).setTranslationX(((float) DimenUtils.dp(-54)) * valueAnimator.getAnimatedFraction());
        ((CircleView) activity.findView(R.id.circleView7)).setTranslationY(((float) DimenUtils.dp(-54)) * valueAnimator.getAnimatedFraction());
        scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.6 + 0.4);
        ((CircleView) activity.findView(R.id.circleView7)).setScaleX(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView7)).setScaleY(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView7)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Places the icon at the evaluated point with setX and setY, as absolute coordinates rather
     * than translation, then uses one factor for alpha and both scales.
     */
    public static final void onIconAnimationUpdate(ImageView imageView, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(imageView, decode);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            PointF pointF = (PointF) animatedValue;
            imageView.setX(pointF.x);
            imageView.setY(pointF.y);
            // Grow in over the first fifth, shrink out over the last quarter
            float scale = 1.0f;
            // Worked values: f = 0.1 gives 0.5; from 0.2 up to 0.75 the factor holds at 1; f =
            // 0.875 gives 1 − 4 × 0.125 = 0.5; f = 1 gives 0, so the icon ends invisible without
            // needing an end listener.
            if (valueAnimator.getAnimatedFraction() < 0.2) {
                scale = valueAnimator.getAnimatedFraction() * ((float) 5);
            } else if (valueAnimator.getAnimatedFraction() >= 0.75) {
                scale = 1.0f - (4.0f * (valueAnimator.getAnimatedFraction() - 0.75f));
            }
            imageView.setAlpha(scale);
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            return;
        }
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode2);
    }

    /**
     * Moves toward (−10, −45) dp, the shortest circle offset, with the shared 1 to 0.3 scale and 0
     * to 0.8 alpha.
     */
    public static final void onCircle4Update(JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode2);
        ((CircleView) activity.findView(R.id.circleView4)).setTranslationX(((float) DimenUtils.dp(-10)) * valueAnimator.getAnimatedFraction());
        ((CircleView) activity.findView(R.id.circleView4)).setTranslationY(((float) DimenUtils.dp(-45)) * valueAnimator.getAnimatedFraction());
        scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) activity.findView(R.id.circleView4)).setScaleX(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView4)).setScaleY(scaleHolder.scale);
        ((CircleView) activity.findView(R.id.circleView4)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Path-driven: the evaluated point is kept in pointHolder and applied with setX and setY.
     * Scale falls from 1 to 0.3 and alpha rises from 0.2 to 0.58 as f × 0.38 + 0.2, so this circle
     * never becomes fully transparent while it moves; at f = 0.5 alpha is 0.39.
     */
    public static final void onCircle3Update(PointHolder pointHolder, JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(pointHolder, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode2);
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode3);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) activity.findView(R.id.circleView3)).setX(((PointF) pointHolder.point).x);
            ((CircleView) activity.findView(R.id.circleView3)).setY(((PointF) pointHolder.point).y);
            scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
            ((CircleView) activity.findView(R.id.circleView3)).setScaleX(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView3)).setScaleY(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView3)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
            return;
        }
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode4);
    }

    /**
     * Same scale and alpha curves as circle 3, applied to circle 1; the point comes from its
     * BezierPointEvaluator.
     */
    public static final void onCircle1Update(PointHolder pointHolder, JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(pointHolder, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode2);
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode3);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) activity.findView(R.id.circleView1)).setX(((PointF) pointHolder.point).x);
            ((CircleView) activity.findView(R.id.circleView1)).setY(((PointF) pointHolder.point).y);
            scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
            ((CircleView) activity.findView(R.id.circleView1)).setScaleX(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView1)).setScaleY(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView1)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
            return;
        }
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode4);
    }

    /**
     * Same curves as circles 1 and 3, applied to circle 2; a null animated value throws
     * NullPointerException before the view is touched.
     */
    public static final void onCircle2Update(PointHolder pointHolder, JunkCleanAutoCleanActivity activity, ScaleHolder scaleHolder, ValueAnimator valueAnimator) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(pointHolder, decode);
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(activity, decode2);
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(scaleHolder, decode3);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) activity.findView(R.id.circleView2)).setX(((PointF) pointHolder.point).x);
            ((CircleView) activity.findView(R.id.circleView2)).setY(((PointF) pointHolder.point).y);
            scaleHolder.scale = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
            ((CircleView) activity.findView(R.id.circleView2)).setScaleX(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView2)).setScaleY(scaleHolder.scale);
            ((CircleView) activity.findView(R.id.circleView2)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
            return;
        }
        String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        throw new NullPointerException(decode4);
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it. A
     * missing id returns null and is not cached, so it is looked up again on every call; callers
     * here dereference the result directly, so every id they pass must exist in the layout.
     */
    public View findView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(viewId);
        if (foundView == null) {
            return null;
        }
        map.put(Integer.valueOf(viewId), foundView);
        return foundView;
    }
}
