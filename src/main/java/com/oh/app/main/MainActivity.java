/*
 * Runs the four-tab main screen and its launch, update and exit flows. onCreate fills the
 * fragments SparseArray, reusing any fragment the FragmentManager already holds under its tag.
 * MainPagerAdapter reads that array for the ViewPager, and each tab gets a MainTabView whose
 * highlight TabListener toggles. Every intent passes through handleIntent, from onCreate with
 * fromCreate true and from onNewIntent with false. An intent without the checked extra may run one
 * registry action, capped by counters and timestamps in PrefKeys.store. onStart requests an update
 * check while online unless one ran today; a second back press within two seconds starts the exit
 * animation, which finishes the activity 1800 ms later.
 */
package com.oh.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.appmanager.ActivityResumeRedirector;
import nc.renaelcrepus.appmanager.AnalyticsReporter;
import nc.renaelcrepus.appmanager.AppConstants;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.CalculatorFragment;
import nc.renaelcrepus.appmanager.CipherStreams;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.ContainerFragment;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.ExternalAlerts;
import kotlin.jvm.functions.Function4;
import nc.renaelcrepus.appmanager.GraphicsConfig;
import nc.renaelcrepus.appmanager.GraphicsLayer;
import nc.renaelcrepus.appmanager.IntentShortcutRouter;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.AbstractAction;
import nc.renaelcrepus.appmanager.PrefKeys;
import nc.renaelcrepus.appmanager.ResultLogger;
import nc.renaelcrepus.appmanager.MainHomeFragment;
import nc.renaelcrepus.appmanager.MainTabView;
import nc.renaelcrepus.appmanager.NamedAction;
import nc.renaelcrepus.appmanager.NetworkUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProgressFragment;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.Strings;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.FileActionInvoker;
import nc.renaelcrepus.appmanager.UpdateDownloader;
import nc.renaelcrepus.appmanager.UpdateInstaller;
import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.ViewAnimator;

import org.json.JSONObject;

public final class MainActivity extends DialogActivity {
    /**
     * Set by the second back press; once true, onBackPressed returns at once, so the exit sequence
     * cannot start twice.
     */
    public boolean isExiting;

    /**
     * Hint toast from the first back press, kept so that the second press can cancel it before
     * exiting.
     */
    public Toast backToast;

    /**
     * True during the 2000 ms window after a first back press that ran no action; resetBackPressed
     * clears it through handler.
     */
    public boolean backPressedOnce;

    /**
     * Guards startExitAnimation so the cover views are added and the delayed finish is posted only
     * once.
     */
    public boolean exitAnimationStarted;

    /**
     * Created in onCreate; startExitAnimation uses its activity to remove the dim overlay and
     * calls Preconditions.throwUninitialized if it is still null.
     */
    public StatusBarHelper statusBarHelper;

    /**
     * Memo for findCachedViewById keyed by view id; it holds only ids whose lookup found a view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Page index to fragment: 0 home, 1 progress, 2 container, 3 calculator. MainPagerAdapter
     * reads it directly, so the page count equals its size.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    /**
     * Posts the delayed back-press reset and the delayed finish, both back onto this activity.
     */
    public final Handler handler = new Handler();

    static {
        StringDecoder.init(new byte[]{}, new byte[]{});
    }

    /**
     * Touch listener for the white exit cover; returning true consumes every touch, so nothing
     * beneath reacts while the activity is closing.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Posted 2000 ms after a first back press; clearing the flag makes the next press count as a
     * first press again.
     */
    public static final void resetBackPressed(MainActivity mainActivity) {
        Preconditions.checkNotNullParameter(mainActivity, StringDecoder.init(new byte[]{}, new byte[]{}));
        mainActivity.backPressedOnce = false;
    }

    /**
     * Posted 1800 ms after startExitAnimation begins, which leaves the 200 ms fades time to finish
     * first.
     */
    public static final void finishNow(MainActivity mainActivity) {
        Preconditions.checkNotNullParameter(mainActivity, StringDecoder.init(new byte[]{}, new byte[]{}));
        mainActivity.finish();
    }

    /**
     * Takes one of two paths depending on the checked extra. Without it, this counts a launch and
     * may perform a rate-limited action, then returns. With it, this logs a known extra value,
     * passes the intent to ExternalAlerts, and then forwards the intent to EnterActivity (from
     * onCreate) or routes it as a shortcut (from onNewIntent). A null intent does nothing.
     */
    public final void handleIntent(Intent intent, boolean fromCreate) {
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra(StringDecoder.init(new byte[]{}, new byte[]{})))) {
            if (PrefKeys.instance == null) {
                throw null;
            }
            StringDecoder.init(new byte[]{}, new byte[]{});
            KeyValueStore prefs = PrefKeys.store;
            String launchCountKey = PrefKeys.KEY_SECOND;
            // The launch counter grows by one on every intent without the extra, whether or not an
            // action runs afterwards.
            int launchCount = prefs.getInt(launchCountKey, 0);
            boolean canShow = true;
            prefs.putInt(launchCountKey, launchCount + 1);

            if (PrefKeys.instance == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(this, StringDecoder.init(new byte[]{}, new byte[]{}));
            // The counter is re-read after the increment, so the first launch never shows
            // anything. From a stored 0 it becomes 1 and fails this test; the next launch reads 2
            // and goes on.
            if (PrefKeys.store.getInt(PrefKeys.KEY_SECOND, 0) <= 1) {
                StringDecoder.init(new byte[]{}, new byte[]{});
            } else {
                // KEY_THIRD holds the time of the last performed action. Its default is 0, so a
                // launch with nothing recorded passes the four-hour test.
                long lastShowTime = PrefKeys.store.getLong(PrefKeys.KEY_THIRD, 0L);
                // at most once every four hours
                if (System.currentTimeMillis() - lastShowTime <= 14400000L) {
                    StringDecoder.init(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(currentTimeMillis);
                    Calendar lastShown = Calendar.getInstance();
                    lastShown.setTimeInMillis(lastShowTime);
                    // When the last show fell on another calendar date, the daily counter is reset
                    // to 0. On the same date, two shows already block a third. Example: shows at
                    // 08:00 and 12:30 leave the count at 2, so a launch at 17:00 is refused even
                    // though four hours have passed.
                    if (!(now.get(Calendar.YEAR) == lastShown.get(Calendar.YEAR) && now.get(Calendar.MONTH) == lastShown.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == lastShown.get(Calendar.DAY_OF_MONTH))) {
                        PrefKeys.store.putInt(PrefKeys.KEY_FOURTH, 0);
                    } else if (PrefKeys.store.getInt(PrefKeys.KEY_FOURTH, 0) >= 2) {
                        StringDecoder.init(new byte[]{}, new byte[]{});
                        canShow = false;
                    }
                }
                if (!canShow) {
                    StringDecoder.init(new byte[]{}, new byte[]{});
                } else {
                    // pickBest may return null; then neither counter nor timestamp changes, so the
                    // next launch runs the same checks again.
                    AbstractAction action = PrefKeys.registry.pickBest();
                    Preconditions.join(StringDecoder.init(new byte[]{}, new byte[]{}), action != null ? action.getId() : null);
                    if (action != null) {
                        // Only a performed action bumps the daily count and stamps KEY_THIRD, and
                        // these two values gate all later launches.
                        action.perform(this, new ResultLogger());
                        KeyValueStore dailyPrefs = PrefKeys.store;
                        String dailyCountKey = PrefKeys.KEY_FOURTH;
                        dailyPrefs.putInt(dailyCountKey, dailyPrefs.getInt(dailyCountKey, 0) + 1);
                        PrefKeys.store.putLong(PrefKeys.KEY_THIRD, System.currentTimeMillis());
                        EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{})
                                + action.getTitle() + StringDecoder.init(new byte[]{}, new byte[]{}));
                        StringDecoder.init(new byte[]{}, new byte[]{});
                    }
                }
            }
            return;
        }
        if (AppConstants.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(intent, StringDecoder.init(new byte[]{}, new byte[]{}));
        // The extra is checked only when the intent data equals the expected value. The switch on
        // hashCode is confirmed with equals, so a hash collision logs nothing. Each of the six
        // known values logs one event, and unknown values log nothing.
        if (Preconditions.areEqual(StringDecoder.init(new byte[]{}, new byte[]{}), DimenUtils.getIntentData(intent))) {
            String stringExtra = intent.getStringExtra(StringDecoder.init(new byte[]{}, new byte[]{}));
            if (stringExtra != null) {
                switch (stringExtra.hashCode()) {
                    case -1537940312:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    case -1235216638:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    case -887595327:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    case -431309474:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    case -95324997:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    case 56081416:
                        if (stringExtra.equals(StringDecoder.init(new byte[]{}, new byte[]{}))) {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs for every intent that carries the extra, whether or not its data matched above.
        ExternalAlerts.handleAlertIntent(intent);
        if (fromCreate) {
            // on first launch the intent is forwarded through EnterActivity
            Intent enterIntent = new Intent(this, EnterActivity.class);
            // The original intent travels as an extra. CLEAR_TOP with SINGLE_TOP reuses an
            // EnterActivity already in the task instead of stacking a new one, and
            // overridePendingTransition(0, 0) hides the switch.
            enterIntent.putExtra(StringDecoder.init(new byte[]{}, new byte[]{}), intent);
            enterIntent.putExtra(StringDecoder.init(new byte[]{}, new byte[]{}), StringDecoder.init(new byte[]{}, new byte[]{}));
            enterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(enterIntent);
            overridePendingTransition(0, 0);
            return;
        }
        // Intents from onNewIntent reach here and are routed in place, with no trip through
        // EnterActivity.
        IntentShortcutRouter.route(this, intent);
    }

    /**
     * The first lookup of an id calls findViewById and stores any hit. A miss is not stored, so a
     * later call tries again. Entries are never removed, which relies on the content view being
     * set once.
     */
    public View findCachedViewById(int viewId) {
        View found;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null && (found = findViewById(viewId)) != null) {
            view = found;
            map.put(Integer.valueOf(viewId), found);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the layout inflates with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // Makes the status bar transparent and adds a dim overlay; startExitAnimation later
        // removes that overlay through this helper.
        StatusBarHelper statusBar = StatusBarHelper.companion.create(this);
        statusBar.makeStatusBarTransparent();
        statusBar.addDimOverlay();
        this.statusBarHelper = statusBar;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullValue(supportFragmentManager, StringDecoder.init(new byte[]{}, new byte[]{}));
        // Looking fragments up by tag reuses instances the FragmentManager restored after
        // recreation instead of creating duplicates. The keys 0–3 fix the page order.
        MainHomeFragment mainHomeFragment = (MainHomeFragment) supportFragmentManager.findFragmentByTag(StringDecoder.init(new byte[]{}, new byte[]{}));
        this.fragments.put(0, mainHomeFragment == null ? new MainHomeFragment() : mainHomeFragment);
        ProgressFragment progressFragment = (ProgressFragment) supportFragmentManager.findFragmentByTag(StringDecoder.init(new byte[]{}, new byte[]{}));
        this.fragments.put(1, progressFragment == null ? new ProgressFragment() : progressFragment);
        ContainerFragment containerFragment = (ContainerFragment) supportFragmentManager.findFragmentByTag(StringDecoder.init(new byte[]{}, new byte[]{}));
        this.fragments.put(2, containerFragment == null ? new ContainerFragment() : containerFragment);
        CalculatorFragment calculatorFragment = (CalculatorFragment) supportFragmentManager.findFragmentByTag(StringDecoder.init(new byte[]{}, new byte[]{}));
        this.fragments.put(3, calculatorFragment == null ? new CalculatorFragment() : calculatorFragment);
        // The adapter reads fragments on demand. An offscreen limit of 3 keeps all four pages
        // alive, and setupWithViewPager builds one tab per adapter page.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(supportFragmentManager, this);
        ((ViewPager) findCachedViewById(R.id.viewPager)).setAdapter(mainPagerAdapter);
        ((ViewPager) findCachedViewById(R.id.viewPager)).setOffscreenPageLimit(3);
        ((TabLayout) findCachedViewById(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedViewById(R.id.viewPager));
        // The tab count follows the adapter, which gives 4 here. Any tab past index 3 would get a
        // MainTabView with no icon or title set.
        int tabCount = ((TabLayout) findCachedViewById(R.id.tabLayout)).getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tabLayout)).getTabAt(i);
            if (tab != null) {
                MainTabView mainTabView = new MainTabView(this, null, 0, 6);
                if (i == 0) {
                    mainTabView.setTabIconRes(R.drawable.png_main_home_unselect);
                    mainTabView.setSelectedTabIconRes(R.drawable.png_main_home_select);
                    String title = getString(R.string.main_tab_home_title);
                    Preconditions.checkNotNullValue(title, StringDecoder.init(new byte[]{}, new byte[]{}));
                    mainTabView.setTitle(title);
                    // Only tab 0 starts highlighted, matching the pager's initial page; after
                    // that, TabListener switches highlights.
                    mainTabView.setUserSelected(true);
                } else if (i == 1) {
                    mainTabView.setTabIconRes(R.drawable.svg_tab_sleep_normal);
                    mainTabView.setSelectedTabIconRes(R.drawable.svg_tab_sleep_selected);
                    String title = getString(R.string.main_tab_sleep_title);
                    Preconditions.checkNotNullValue(title, StringDecoder.init(new byte[]{}, new byte[]{}));
                    mainTabView.setTitle(title);
                    mainTabView.setUserSelected(false);
                } else if (i == 2) {
                    mainTabView.setTabIconRes(R.drawable.svg_tab_calendar_normal);
                    mainTabView.setSelectedTabIconRes(R.drawable.svg_tab_calendar_selected);
                    String title = getString(R.string.main_tab_calendar_title);
                    Preconditions.checkNotNullValue(title, StringDecoder.init(new byte[]{}, new byte[]{}));
                    mainTabView.setTitle(title);
                    mainTabView.setUserSelected(false);
                } else if (i == 3) {
                    mainTabView.setTabIconRes(R.drawable.svg_tab_tools_normal);
                    mainTabView.setSelectedTabIconRes(R.drawable.svg_tab_tools_seleted);
                    String title = getString(R.string.main_tab_tools_title);
                    Preconditions.checkNotNullValue(title, StringDecoder.init(new byte[]{}, new byte[]{}));
                    mainTabView.setTitle(title);
                    mainTabView.setUserSelected(false);
                }
                tab.setCustomView(mainTabView);
            }
        }
        // The listener is added after every tab has its custom view, because its callbacks cast
        // that view and throw when it is missing.
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tabLayout);
        TabListener tabListener = new TabListener();
        tabLayout.addOnTabSelectedListener(tabListener);
        // With fromCreate true, a launch intent that carries the extra is forwarded to
        // EnterActivity instead of being routed here.
        handleIntent(getIntent(), true);
        StringDecoder.init(new byte[]{}, new byte[]{});
        StringDecoder.init(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        Preconditions.checkNotNullValue(intent, StringDecoder.init(new byte[]{}, new byte[]{}));
        DimenUtils.getIntentData(intent);
        EventTracker.shutdown();
        new ActivityResumeRedirector(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UpdateDownloader updateDownloader = UpdateDownloader.INSTANCE;
        // Callback of arity 4 for a ready update, receiving the url, file, version code and
        // version name. It opens the install dialog and always returns Unit.
        final class UpdateReadyListener extends Lambda implements Function4<String, File, Integer, String, Unit> {
            @Override
            public Unit invoke(String url, File file, Integer boxedVersionCode, String versionName) {
                int versionCode = boxedVersionCode.intValue();
                Preconditions.checkNotNullParameter(url, StringDecoder.init(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(file, StringDecoder.init(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(versionName, StringDecoder.init(new byte[]{}, new byte[]{}));
                // Skips the dialog when the activity is finishing, for example during the delay
                // before finishNow runs.
                if (!MainActivity.this.isFinishing()) {
                    UpdateInstaller.INSTANCE.showUpdateDialog(MainActivity.this, url, file, versionCode, versionName);
                }
                return Unit.INSTANCE;
            }

            public UpdateReadyListener() {
                super(4);
            }
        }
        UpdateReadyListener listener = new UpdateReadyListener();
        if (updateDownloader == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(listener, StringDecoder.init(new byte[]{}, new byte[]{}));
        // A stored 0 means no earlier check, so the same-day test is skipped and a check is
        // requested.
        long lastCheckTime = UpdateDownloader.prefs.getLong(UpdateDownloader.LAST_CHECK_KEY, 0L);
        boolean checkedToday = false;
        if (lastCheckTime != 0L) {
            Calendar lastCheck = Calendar.getInstance();
            lastCheck.setTime(new Date(lastCheckTime));
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            // Only DAY_OF_YEAR is compared, so a check recorded earlier today suppresses this one.
            if (today.get(Calendar.DAY_OF_YEAR) == lastCheck.get(Calendar.DAY_OF_YEAR)) {
                checkedToday = true;
            }
        }
        // This method only reads the last-check time. The request starts only with a network
        // connection, and the listener reaches the downloader wrapped in a FileActionInvoker.
        if (!checkedToday) {
            Context context = CleanApplication.appContext;
            Preconditions.checkNotNullValue(context, StringDecoder.init(new byte[]{}, new byte[]{}));
            if (NetworkUtil.isNetworkConnected(context)) {
                updateDownloader.checkForUpdate(new FileActionInvoker(listener));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.init(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // Passes false, so a new intent that carries the extra is routed here rather than
        // forwarded to EnterActivity.
        handleIntent(intent, false);
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.isExiting) {
                return;
            }
            // Second press within the 2000 ms window: cancel the hint, lock further presses,
            // resolve a config value and exit.
            if (this.backPressedOnce) {
                Toast toast = this.backToast;
                if (toast != null) {
                    toast.cancel();
                }
                this.isExiting = true;
                // Six arguments for ConfigReader.getBoolean. Slot 3 holds a value from Strings, or
                // Strings.defaultValue when none is found. The call defaults to true, and both of
                // its outcomes call startExitAnimation.
                String[] configArgs = new String[6];
                configArgs[0] = StringDecoder.init(new byte[]{}, new byte[]{});
                configArgs[1] = StringDecoder.init(new byte[]{}, new byte[]{});
                configArgs[2] = StringDecoder.init(new byte[]{}, new byte[]{});
                if (Strings.INSTANCE == null) {
                    throw null;
                }
                String key = Strings.primaryKey;
                String value;
                // An empty primary key skips loading and yields null, which falls back to the
                // default value.
                if (TextUtils.isEmpty(key)) {
                    value = null;
                } else {
                    // Strings.values is filled at most once. The code finds the file in filesDir
                    // (extracting it from the APK if missing), decrypts it, parses it as JSON and
                    // stores the primary and secondary keys. If nothing loads, a null entry for
                    // the key keeps the map non-empty so later presses do not retry.
                    if (Strings.values.isEmpty()) {
                        Context context = CleanApplication.appContext;
                        Preconditions.checkNotNullValue(context, StringDecoder.init(new byte[]{}, new byte[]{}));
                        String path = Preconditions.join(context.getFilesDir().getAbsolutePath(),
                                StringDecoder.init(new byte[]{}, new byte[]{}));
                        File file = new File(path);
                        // copy the bundled file out of the APK when it is not there yet
                        extract:
                        {
                            // Labelled block: break extract leaves it when no APK entry matches,
                            // and reading then proceeds with whatever file exists.
                            if (!file.exists()) {
                                String targetPath = Preconditions.join(context.getFilesDir().getAbsolutePath(),
                                        StringDecoder.init(new byte[]{}, new byte[]{}));
                                File target = new File(targetPath);
                                // The target file is created before the APK is scanned, so it
                                // exists even when no entry is copied into it.
                                if (!target.exists()) {
                                    target.createNewFile();
                                }
                                try {
                                    String sourceDir = context.getApplicationInfo().sourceDir;
                                    ZipFile zipFile = new ZipFile(sourceDir);
                                    Enumeration enumeration = zipFile.entries();
                                    Preconditions.checkNotNullValue(enumeration, StringDecoder.init(new byte[]{}, new byte[]{}));
                                    ZipEntry entry;
                                    String name;
                                    // Walks the APK's zip entries until StringUtils.matches
                                    // accepts a name.
                                    do {
                                        if (!enumeration.hasMoreElements()) {
                                            break extract;
                                        }
                                        Object element = enumeration.nextElement();
                                        if (element == null) {
                                            throw new NullPointerException(StringDecoder.init(new byte[]{}, new byte[]{}));
                                        }
                                        entry = (ZipEntry) element;
                                        name = entry.getName();
                                        Preconditions.checkNotNullValue(name, StringDecoder.init(new byte[]{}, new byte[]{}));
                                    } while (!StringUtils.matches(name, StringDecoder.init(new byte[]{}, new byte[]{}), false, 2));
                                    // ZipEntry.getSize returns -1 when the size is unknown, so
                                    // only entries with a known positive size are copied, one byte
                                    // at a time.
                                    if (entry.getSize() > 0L) {
                                        InputStream inputStream = zipFile.getInputStream(entry);
                                        FileOutputStream outputStream = new FileOutputStream(target);
                                        while (true) {
                                            int read = inputStream.read();
                                            if (read == -1) {
                                                break;
                                            }
                                            outputStream.write(read);
                                        }
                                        inputStream.close();
                                        outputStream.close();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Fallback JSON text, replaced only when the decrypted file yields
                        // non-empty text.
                        String json = StringDecoder.init(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            // The file is decrypted as a stream and read in full into one string.
                            InputStream decrypted = CipherStreams.decryptStream(StringDecoder.init(new byte[]{}, new byte[]{}), stream);
                            Preconditions.checkNotNullValue(decrypted, StringDecoder.init(new byte[]{}, new byte[]{}));
                            InputStreamReader streamReader = new InputStreamReader(decrypted);
                            reader = new BufferedReader(streamReader);
                            String text = DimenUtils.readText(reader);
                            Preconditions.join(StringDecoder.init(new byte[]{}, new byte[]{}), text);
                            if (!TextUtils.isEmpty(text)) {
                                json = text;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the BufferedReader closes the decrypting stream and the file
                            // stream beneath it. If opening the file failed, reader is still null
                            // and there is nothing to close.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // keys missing from the file are skipped
                        try {
                            JSONObject object = new JSONObject(json);
                            try {
                                // A missing primary key is caught on its own, so the secondary key
                                // is still tried. A missing secondary key or bad JSON is caught by
                                // the outer handler.
                                Strings.values.put(Strings.primaryKey, object.getString(Strings.primaryKey));
                            } catch (Throwable e) {
                            }
                            Strings.values.put(Strings.secondaryKey, object.getString(Strings.secondaryKey));
                        } catch (Throwable e) {
                        }
                        Preconditions.join(StringDecoder.init(new byte[]{}, new byte[]{}), Strings.values);
                        // Sentinel entry: the map is never empty after one attempt, and get then
                        // returns null, which selects the default.
                        if (Strings.values.isEmpty()) {
                            Strings.values.put(key, null);
                        }
                    }
                    value = Strings.values.get(key);
                }
                configArgs[3] = value == null ? Strings.defaultValue : value;
                configArgs[4] = StringDecoder.init(new byte[]{}, new byte[]{});
                configArgs[5] = StringDecoder.init(new byte[]{}, new byte[]{});
                if (ConfigReader.getBoolean(true, configArgs)) {
                    startExitAnimation();
                } else {
                    startExitAnimation();
                }
            } else {
                // First press: try a rate-limited action under AnalyticsReporter's own prefs. If
                // none runs, show the hint toast and open the double-press window.
                if (AnalyticsReporter.INSTANCE == null) {
                    throw null;
                }
                Preconditions.checkNotNullParameter(this, StringDecoder.init(new byte[]{}, new byte[]{}));
                // EVENT_KEY holds the last action time. Its default of 0 makes the first attempt
                // pass the four-hour test.
                long lastShowTime = AnalyticsReporter.prefs.getLong(AnalyticsReporter.EVENT_KEY, 0L);
                boolean canShow;
                // at most once every four hours
                if (System.currentTimeMillis() - lastShowTime > 14400000L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(currentTimeMillis);
                    Calendar lastShown = Calendar.getInstance();
                    lastShown.setTimeInMillis(lastShowTime);
                    // A new calendar date resets the daily counter to 0; on the same date two
                    // earlier actions block a third. Example: actions at 09:00 and 14:00 mean a
                    // press at 19:00 shows nothing.
                    if (!(now.get(Calendar.YEAR) == lastShown.get(Calendar.YEAR) && now.get(Calendar.MONTH) == lastShown.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == lastShown.get(Calendar.DAY_OF_MONTH))) {
                        AnalyticsReporter.prefs.putInt(AnalyticsReporter.EVENT_PREFS_KEY, 0);
                        canShow = true;
                    } else if (AnalyticsReporter.prefs.getInt(AnalyticsReporter.EVENT_PREFS_KEY, 0) >= 2) {
                        StringDecoder.init(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.init(new byte[]{}, new byte[]{});
                    canShow = false;
                }
                boolean shown;
                if (!canShow) {
                    StringDecoder.init(new byte[]{}, new byte[]{});
                    shown = false;
                } else {
                    // A null pick shows nothing and leaves the counters unchanged; a performed
                    // action bumps the daily count and stamps EVENT_KEY.
                    NamedAction next = AnalyticsReporter.eventCache.pickBest();
                    Preconditions.join(StringDecoder.init(new byte[]{}, new byte[]{}), next == null ? null : next.getId());
                    if (next != null) {
                        next.execute(this);
                        StringDecoder.init(new byte[]{}, new byte[]{});
                        KeyValueStore prefs = AnalyticsReporter.prefs;
                        String countKey = AnalyticsReporter.EVENT_PREFS_KEY;
                        prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
                        AnalyticsReporter.prefs.putLong(AnalyticsReporter.EVENT_KEY, System.currentTimeMillis());
                        // An event with the title is logged only when the description is empty;
                        // otherwise EventTracker.shutdown runs.
                        if (next.getDescription().length() > 0) {
                            StringDecoder.init(new byte[]{}, new byte[]{});
                            next.getTitle();
                            StringDecoder.init(new byte[]{}, new byte[]{});
                            StringDecoder.init(new byte[]{}, new byte[]{});
                            next.getDescription();
                            EventTracker.shutdown();
                        } else {
                            EventTracker.log(StringDecoder.init(new byte[]{}, new byte[]{}) + next.getTitle()
                                    + StringDecoder.init(new byte[]{}, new byte[]{}));
                        }
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
                // A press that ran an action ends here with backPressedOnce still false, so the
                // next press counts as a first press again.
                if (shown) {
                    return;
                }
                // Opens the 2000 ms window. Example: presses at 0 s and 1.5 s exit, while presses
                // at 0 s and 2.5 s are two first presses.
                this.backPressedOnce = true;
                Toast backTip = Toast.makeText(this, R.string.main_back_tip, Toast.LENGTH_SHORT);
                this.backToast = backTip;
                if (backTip != null) {
                    backTip.show();
                }
                this.handler.postDelayed(() -> resetBackPressed(this), 2000L);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void startExitAnimation() {
        if (this.exitAnimationStarted) {
            return;
        }
        this.exitAnimationStarted = true;
        // Constraints to parent id 0 on all four sides with a 0x0 size make the view match its
        // constraints and fill rootView. Color -1 is opaque white.
        View view = new View(this);
        view.setBackgroundColor(-1);
        view.setOnTouchListener(MainActivity::consumeTouch);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.startToStart = 0;
        layoutParams.topToTop = 0;
        layoutParams.endToEnd = 0;
        layoutParams.bottomToBottom = 0;
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).addView(view, layoutParams);
        // For a SurfaceView, a transparent pixel format and setZOrderOnTop let the graphics draw
        // above the white cover without a black backing.
        GraphicsLayer graphicsLayer = new GraphicsLayer(this, new GraphicsConfig());
        View graphicsView = graphicsLayer.graphics.view;
        if (graphicsView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) graphicsView;
            surfaceView.getHolder().setFormat(-2);
            surfaceView.setZOrderOnTop(true);
        }
        View animationView = graphicsLayer.graphics.view;
        Preconditions.checkNotNullValue(animationView, "graphics.view");
        // The graphics view wraps its content and is centred horizontally; a vertical bias of 0.4
        // puts it a little above centre.
        ConstraintLayout.LayoutParams animationParams = new ConstraintLayout.LayoutParams(-2, -2);
        animationParams.startToStart = 0;
        animationParams.topToTop = 0;
        animationParams.endToEnd = 0;
        animationParams.bottomToBottom = 0;
        animationParams.verticalBias = 0.4f;
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).addView(animationView, animationParams);
        // Both views start invisible so the 200 ms fades below reveal them together.
        view.setAlpha(0.0f);
        animationView.setAlpha(0.0f);
        StatusBarHelper helper = this.statusBarHelper;
        if (helper == null) {
            Preconditions.throwUninitialized(StringDecoder.init(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Removes the dim overlay tagged OVERLAY_TAG so it does not darken the white exit screen;
        // if either the content view or the overlay is missing, this step is skipped.
        ViewGroup content = (ViewGroup) helper.activity.findViewById(android.R.id.content);
        if (content != null) {
            View overlay = content.findViewWithTag(StatusBarHelper.OVERLAY_TAG);
            if (overlay != null) {
                content.removeView(overlay);
            }
        }
        AnimatorBuilder animator = ViewAnimator.animate(view);
        animator.alpha(1.0f);
        animator.setDuration(200L);
        animator.start();
        AnimatorBuilder animationFader = ViewAnimator.animate(animationView);
        animationFader.alpha(1.0f);
        animationFader.setDuration(200L);
        animationFader.start();
        // Delay counted from the start of the fades, so the finished animation stays visible for
        // about 1.6 s before the activity closes.
        this.handler.postDelayed(() -> finishNow(this), 1800L);
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
