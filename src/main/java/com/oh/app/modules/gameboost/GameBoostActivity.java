/*
 * Runs a game-boost screen that shows network delay and memory usage as coloured levels, a
 * swipeable carousel of chosen games sorted by app label, and a button that opens a boost screen
 * for the selected game. onCreate wires the click listeners, measures network delay on an I/O
 * thread when a network is connected and posts the result back to the UI thread, rates memory
 * usage, and then builds the game list. A persisted boolean in ShellOutputParser.settings records
 * whether the home-screen shortcut was pinned. While it is false, the first back press offers the
 * add-shortcut dialog, and a receiver registered between onStart and onStop sets the flag when the
 * pin confirmation broadcast arrives. Views are looked up through findCachedView, which keeps each
 * non-null result in viewCache.
 */
package com.oh.app.modules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CardPageTransformer;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.GameBoostAdapter;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.MemoryUtils;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.NetworkUtil;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.ShellOutputParser;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;
import kotlin.Unit;

public final class GameBoostActivity extends DialogActivity {

    public final String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity (the
     * main thread), and its postDelayed callbacks run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Package names of the chosen games, replaced as a whole by refreshGameList; the carousel
     * adapter and selectedIndex both index into this list.
     */
    public List<String> games = new ArrayList<>();
    /**
     * Non-null only between onStart and onStop, because onStop clears it after unregistering and
     * the next onStart then creates a new one.
     */
    public GameBoostActivity.ShortcutAddedReceiver shortcutReceiver;
    /**
     * Set by showAddShortcutDialog and never cleared in this class, so backRequested offers the
     * dialog at most once per activity instance.
     */
    public Dialog dialog2;
    /**
     * Position last reported by the carousel; it starts at 0, so the boost button uses the first
     * game if the user never swipes.
     */
    public int selectedIndex;

    /**
     * Checks whether the shortcut was added; if not, shows the permission guide.
     */
    public static final void checkShortcutAdded(GameBoostActivity activity) {
        // Missing key reads as false; only ShortcutAddedReceiver stores true.
        boolean shortcutAdded = ShellOutputParser.settings.getBoolean(ShellOutputParser.offset, false);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs one second after the pin request; if no confirmation broadcast has set the flag by
        // then, the user is shown the shortcut permission guide.
        if (!shortcutAdded) {
            PermissionHelper.showShortcutPermissionGuide(activity);
            activity.handler.postDelayed(GameBoostActivity::noOp, 1000L);
        }
    }

    /**
     * Asks the launcher to pin a shortcut that reopens this activity, then schedules
     * checkShortcutAdded. If the launcher cannot pin shortcuts, only a toast is shown.
     */
    public static final void addShortcut(GameBoostActivity activity, View view) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Intent intent = new Intent(activity, GameBoostActivity.class);
            // SINGLE_TOP with CLEAR_TOP makes a launch from the home screen reuse an existing
            // instance of this screen rather than stacking another copy, and NEW_TASK allows
            // starting it from the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String shortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
            // ShortcutInfoCompat.Builder.build() checks that the label and the intents are set
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, shortcutId)
                    .setIcon(IconCompat.createWithBitmap(BitmapUtils.decodeBitmapResource(activity, R.drawable.svg_game_boost_shortcut)))
                    .setShortLabel(activity.getString(R.string.game_boost_title))
                    .setLongLabel(activity.getString(R.string.game_boost_title))
                    .setIntents(new Intent[]{intent})
                    .build();
            // The launcher's result intent gets its action replaced, so that when it is fired as a
            // broadcast on success, the IntentFilter that onStart registers can match it.
            Intent resultIntent = ShortcutManagerCompat.createShortcutResultIntent(activity, shortcut);
            resultIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            // FLAG_UPDATE_CURRENT refreshes the extras of any earlier broadcast PendingIntent with
            // request code 0, so a repeated request carries the current shortcut.
            IntentSender intentSender = PendingIntent.getBroadcast(activity, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
            ShortcutManagerCompat.requestPinShortcut(activity, shortcut, intentSender);
            activity.handler.postDelayed(() -> checkShortcutAdded(activity), 1000L);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(activity.getApplication(), activity.getString(R.string.game_boost_not_support_add_shortcut),
                    1).show();
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shared by the hardware back key and the toolbar home button. With the flag false, the first
     * back press shows the dialog; a second press finds dialog2 set and leaves the screen.
     */
    public final void backRequested() {
        if (!ShellOutputParser.settings.getBoolean(ShellOutputParser.offset, false) && dialog2 == null) {
            showAddShortcutDialog();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public static final void noOp() {
    }

    /**
     * Builds the add-shortcut dialog from a custom view. Close calls dismissDialog and the button
     * calls addShortcut, and the dialog stays referenced in dialog2.
     */
    public final void showAddShortcutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, null);
        AppCompatImageView closeImageView = (AppCompatImageView) view.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(v -> onCloseDialogClicked(this, v));
        Button addShortcutButton = (Button) view.findViewById(R.id.addShortcutButton);
        addShortcutButton.setOnClickListener(v -> addShortcut(this, v));

        DialogBuilder.Builder builder = new DialogBuilder.Builder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        // The inflated view is passed directly, so the layout resource id is cleared to 0 and no
        // custom spacing is applied. Cancelable lets the back key dismiss the dialog.
        params.mView = view;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        this.dialog2 = builder.build();
        this.showDialog(this.dialog2);
        Dialog dialog = this.dialog2;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 80 is Gravity.BOTTOM, which docks the dialog at the bottom of the screen.
                window.setGravity(80);
            }
        }

        dialog = this.dialog2;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width; -2 is WRAP_CONTENT, so the height fits the content.
                window.setLayout(UiUtils.getScreenWidth(), -2);
            }
        }

        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Called from onCreate and again from onActivityResult after the add-game screen returns. It
     * reloads the games sorted by their AppCache labels and switches between the empty placeholder
     * and the carousel.
     */
    public final void refreshGameList() {
        this.games = CollectionUtils.sortedWith(ShellOutputParser.INSTANCE.getGames(), (a, b) -> AppCache.INSTANCE.getLabelForPackage(a).compareTo(AppCache.INSTANCE.getLabelForPackage(b)));
        // No games: the add-game artwork shows, the carousel and its row are hidden, and the label
        // prompts the user to add a game.
        if (this.games.isEmpty()) {
            AppCompatImageView addGameImageView = (AppCompatImageView) this.findCachedView(R.id.addGameImageView);
            addGameImageView.setVisibility(View.VISIBLE);
            AppCompatImageView smallRectImageView = (AppCompatImageView) this.findCachedView(R.id.smallRectImageView);
            smallRectImageView.setVisibility(View.VISIBLE);
            LinearLayout addGameLinear = (LinearLayout) this.findCachedView(R.id.addGameLinear);
            addGameLinear.setVisibility(View.GONE);
            DiscreteScrollView discreteScrollView = (DiscreteScrollView) this.findCachedView(R.id.discreteScrollView);
            discreteScrollView.setVisibility(View.GONE);
            TextView addGameDescLabel = (TextView) this.findCachedView(R.id.addGameDescLabel);
            addGameDescLabel.setText(this.getResources().getString(R.string.game_boost_add_game));
        }

        else {
            AppCompatImageView addGameImageView = (AppCompatImageView) this.findCachedView(R.id.addGameImageView);
            addGameImageView.setVisibility(View.GONE);
            AppCompatImageView smallRectImageView = (AppCompatImageView) this.findCachedView(R.id.smallRectImageView);
            smallRectImageView.setVisibility(View.GONE);
            LinearLayout addGameLinear = (LinearLayout) this.findCachedView(R.id.addGameLinear);
            addGameLinear.setVisibility(View.VISIBLE);
            DiscreteScrollView discreteScrollView = (DiscreteScrollView) this.findCachedView(R.id.discreteScrollView);
            discreteScrollView.setVisibility(View.VISIBLE);

            ((LinearLayout) this.findCachedView(R.id.addGameLinear)).setOnClickListener(v -> onAddGameLinearClicked(this, v));

            DiscreteScrollView gameScrollView = (DiscreteScrollView) this.findCachedView(R.id.discreteScrollView);
            gameScrollView.setItemTransitionTimeMillis(150);
            gameScrollView.setSlideOnFling(true);
            gameScrollView.setItemTransformer(new CardPageTransformer());
            // A fresh adapter over the new list, so the carousel always shows the list that was
            // just loaded.
            gameScrollView.setAdapter(new GameBoostAdapter(this.games));
            DiscreteScrollView.OnItemChangedListener listener = (holder, position) -> onGameSelected(this, holder, position);
            // Each refresh with a non-empty list appends another listener; all of them write the
            // same index and label.
            gameScrollView.onItemChangedListeners.add(listener);
        }
    }

    /**
     * position comes from the same list the adapter was built on, so games.get(position) gives the
     * package shown in the centred card.
     */
    public static final void onGameSelected(GameBoostActivity activity, RecyclerView.ViewHolder holder, int position) {
        activity.selectedIndex = position;
        TextView addGameDescLabel = (TextView) activity.findCachedView(R.id.addGameDescLabel);
        addGameDescLabel.setText(AppCache.INSTANCE.getLabelForPackage(activity.games.get(position)));
    }

    public static final void onAddGameDescClicked(GameBoostActivity activity, View v) {
        activity.openAddGameScreen();
    }

    public static final void onAddGameLinearClicked(GameBoostActivity activity, View v) {
        activity.openAddGameScreen();
    }

    @Override
    public void onBackPressed() {
        this.backRequested();
    }

    public static final void onCloseDialogClicked(GameBoostActivity activity, View v) {
        activity.dismissDialog();
    }

    public static final void onCreateShortcutClicked(GameBoostActivity activity, View it) {
        activity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void onStartBoostClicked(GameBoostActivity activity, View it) {
        // With no games, a toast is shown and nothing is launched. Otherwise the package at
        // selectedIndex is passed to GameBoostLunchActivity as an extra.
        if (activity.games.isEmpty()) {
            Toast.makeText(activity.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, GameBoostLunchActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.games.get(activity.selectedIndex));
            activity.startActivity(intent);
            TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void openAddGameScreen() {
        // Request code 0. onActivityResult ignores both codes and reloads the list, so backing out
        // of the add-game screen also refreshes it.
        this.startActivityForResult(new Intent(this, GameBoostAddGameActivity.class), 0);
    }

    /**
     * Looks up a view by id and caches it for later calls.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Keyed by view id and filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call; otherwise findViewById returns null, the casts
        // yield null, and the following calls throw.
        this.setContentView(R.layout.activity_game_boost);
        Toolbar toolbar = (Toolbar) this.findCachedView(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ConstraintLayout rootView = (ConstraintLayout) this.findCachedView(R.id.rootView);
        // Top padding equal to the status bar height keeps content from sitting under the
        // transparent status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        AppCompatImageView largeRectImageView = (AppCompatImageView) this.findCachedView(R.id.largeRectImageView);
        largeRectImageView.setOnClickListener(v -> onLargeRectClicked(this, v));
        TextView addGameDescLabel = (TextView) this.findCachedView(R.id.addGameDescLabel);
        addGameDescLabel.setOnClickListener(v -> onAddGameDescClicked(this, v));
        Context context = CleanApplication.appContext;

        // Delay is measured only with a connection; otherwise both labels get placeholder text.
        if (NetworkUtil.isNetworkConnected(context)) {
            // Receives the measured network delay and shows it on the UI thread
            final class NetworkDelayCallback extends Lambda implements Callback<Integer, Unit> {
                @Override
                public Unit invoke(Integer delay) {
                    int intValue = delay.intValue();
                    GameBoostActivity activity = GameBoostActivity.this;
                    activity.runOnUiThread(() -> showNetworkDelay(activity, intValue));
                    return Unit.INSTANCE;
                }

                public NetworkDelayCallback() {
                    super(1);
                }

                /**
                 * Bands: 0–50 and 51–80 green, 81–100 and 101–200 yellow, and 201–1000 or anything
                 * else (including negatives) red. The span colours characters 6 to 8 of the
                 * formatted level text. Example: 120 fails both green tests, switches colorRes to
                 * yellow, fails 81–100, and, being inside 101–200, reaches the final else, which
                 * keeps yellow.
                 */
                public final void showNetworkDelay(GameBoostActivity activity, int delay) {
                    ((TextView) activity.findCachedView(R.id.networkDelayLabel)).setText(String.valueOf(delay));
                    TextView networkLevelLabel = (TextView) activity.findCachedView(R.id.networkLevelLabel);
                    int colorRes = R.color.game_boost_level_green;
                    SpannableString levelText;
                    if (delay >= 0 && delay < 51) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        DimenUtils.applyColorSpan(levelText, colorRes, 6, 8);
                    } else if (51 <= delay && delay < 81) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        DimenUtils.applyColorSpan(levelText, colorRes, 6, 8);
                    } else {
                        colorRes = R.color.game_boost_level_yellow;
                        if (81 <= delay && delay < 101) {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            DimenUtils.applyColorSpan(levelText, colorRes, 6, 8);
                        } else if (!(101 <= delay && delay < 201)) {
                            if (201 <= delay && delay < 1001) {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                            DimenUtils.applyColorSpan(levelText, R.color.game_boost_level_red, 6, 8);
                        } else {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            DimenUtils.applyColorSpan(levelText, colorRes, 6, 8);
                        }
                    }
                    networkLevelLabel.setText(levelText);
                }
            }
            Callback worker = new NetworkDelayCallback();
            ThreadPools.ioExecutor.execute(() -> ShellOutputParser.measureNetworkDelay(worker));
        } else {
            TextView networkDelayLabel = (TextView) this.findCachedView(R.id.networkDelayLabel);
            networkDelayLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView networkLevelLabel = (TextView) this.findCachedView(R.id.networkLevelLabel);
            networkLevelLabel.setText(this.getString(R.string.game_boost_network_delay_level_default));
        }

        // Bands: 0–30 green, 31–50 yellow, 51–100 red. For example, 45 percent fails the first
        // test and matches 31–50, so it is yellow. Values outside 0–100 get the format string with
        // no argument and no colour span.
        int memoryUsagePercent = MemoryUtils.getUsedMemoryPercent();
        TextView memoryUsageLabel = (TextView) this.findCachedView(R.id.memoryUsageLabel);
        memoryUsageLabel.setText(String.valueOf(memoryUsagePercent));
        TextView memoryLevelLabel = (TextView) this.findCachedView(R.id.memoryLevelLabel);
        SpannableString memoryLevelText;
        int colorRes;
        if (memoryUsagePercent >= 0 && memoryUsagePercent < 31) {
            memoryLevelText = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            colorRes = R.color.game_boost_level_green;
            DimenUtils.applyColorSpan(memoryLevelText, colorRes, 6, 8);
        } else if (31 <= memoryUsagePercent && memoryUsagePercent < 51) {
            memoryLevelText = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            colorRes = R.color.game_boost_level_yellow;
            DimenUtils.applyColorSpan(memoryLevelText, colorRes, 6, 8);
        } else if (!(51 <= memoryUsagePercent && memoryUsagePercent < 101)) {
            memoryLevelText = new SpannableString(this.getString(R.string.game_boost_memory_usage_level));
        } else {
            memoryLevelText = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            colorRes = R.color.game_boost_level_red;
            DimenUtils.applyColorSpan(memoryLevelText, colorRes, 6, 8);
        }

        memoryLevelLabel.setText(memoryLevelText);

        AppCompatImageView createShortCutImageView = (AppCompatImageView) this.findCachedView(R.id.createShortCutImageView);
        createShortCutImageView.setOnClickListener(v -> onCreateShortcutClicked(this, v));
        Button startBoostButton = (Button) this.findCachedView(R.id.startBoostButton);
        startBoostButton.setOnClickListener(v -> onStartBoostClicked(this, v));
        this.refreshGameList();
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onLargeRectClicked(GameBoostActivity activity, View it) {
        activity.openAddGameScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reuses an existing receiver, otherwise creates one, and registers it on every start so
        // that pin confirmations arrive while the screen is visible.
        if (this.shortcutReceiver == null) {
            this.shortcutReceiver = new GameBoostActivity.ShortcutAddedReceiver();
        }
        IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerReceiver(this.shortcutReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        GameBoostActivity.ShortcutAddedReceiver receiver = this.shortcutReceiver;
        // The null check stops a second unregister, which would throw IllegalArgumentException for
        // a receiver that is no longer registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.shortcutReceiver = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes through the same shortcut prompt as back, and super still runs
        // afterwards.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.backRequested();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.refreshGameList();
    }

    /**
     * Inner class, so it can reach the activity's dialog. On the matching action it confirms with
     * a toast, stores the flag so backRequested and checkShortcutAdded stop prompting, and closes
     * the dialog.
     */
    public final class ShortcutAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Toast.makeText(CleanApplication.appContext, DimenUtils.getStringById(R.string.game_boost_has_add_shortcut_success), Toast.LENGTH_LONG).show();
                ShellOutputParser.settings.putBoolean(ShellOutputParser.offset, true);
                GameBoostActivity.this.dismissDialog();
                TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public ShortcutAddedReceiver() {
        }
    }
}
