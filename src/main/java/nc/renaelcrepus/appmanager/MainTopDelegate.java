/*
 * Binds the top block of the main screen's list: four fixed feature tiles with red badges, and a
 * fifth tile whose label, icon and click target depend on the installed apps. createViewHolder
 * builds a TopViewHolder, which looks up the tile views once and wires the fixed tiles' clicks.
 * Each bindViewHolder call then re-queries every signal and sets badge visibility and text, so a
 * rebind is enough to refresh them. All navigation goes through the held activity. It either
 * starts a screen with CLEAR_TOP|SINGLE_TOP or hands the activity to a navigator singleton.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class MainTopDelegate extends BaseItem {

    /**
     * Set once in the constructor and never null; it supplies the badge format strings and is the
     * context for every screen this item opens.
     */
    public final Activity activity;

    /**
     * The holder keeps references to this delegate through its click lambdas, so each holder is
     * tied to the item that created it.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        return new TopViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_top;
    }

    /**
     * Identity equality: the adapter treats two header items as the same only if they are the same
     * instance.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int pos, List changes) {
        // The cast holds only because createViewHolder always returns a TopViewHolder for this
        // item's layout.
        final TopViewHolder viewHolder = (TopViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        // The boost badge is the inverse of the recent-scan check, the same check
        // onPhoneBoostClick uses to skip straight to the result page.
        if (!ScanThrottle.INSTANCE.isRecentlyScanned()) {
            viewHolder.phoneBoostBadgeTxv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.phoneBoostBadgeTxv.setVisibility(View.GONE);
        }
        if (SelectionRegistry.isNotBusy()) {
            String badgeStr = activity.getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.checkNotNullValue(badgeStr, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            // The badge shows a random number drawn with bounds 50 and 70, so its value changes on
            // every rebind.
            String badgeTxt = String.format(badgeStr, Arrays.copyOf(new Object[] { RandomSource.INSTANCE.nextInt(50, 70) }, 1));
            Preconditions.checkNotNullValue(badgeTxt, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            viewHolder.cpuCoolerBadgeTxv.setText(badgeTxt);
            viewHolder.cpuCoolerBadgeTxv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cpuCoolerBadgeTxv.setVisibility(View.GONE);
        }
        // True when the remotely queried value is below the value read from ConfigReader; the
        // badge also requires access to be granted.
        boolean isBatterySaverOn = RemoteMonitorClient.INSTANCE.queryRemoteValue() < ConfigReader.getInt(0,
                StringIndexer.wrap(new byte[]{}, new byte[]{}),
                StringIndexer.wrap(new byte[]{}, new byte[]{}),
                StringIndexer.wrap(new byte[]{}, new byte[]{}),
                StringIndexer.wrap(new byte[]{}, new byte[]{}));
        if ((AccessState.isGranted() && isBatterySaverOn)) {
            viewHolder.batterySaverBadgeTxv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.batterySaverBadgeTxv.setVisibility(View.GONE);
        }
        // The badge counts the protection features that are currently off
        boolean isSecurityWarnActive = false;
        // The count is built only once the scan is expired, so with a fresh scan the security
        // badge is hidden even when features are off.
        if (CleanSettings.isScanExpired()) {
            int securityTipIcCounter = 0;
            if (!CleanSettings.isWhitelistEnabled()) {
                securityTipIcCounter++;
            }
            if (!CleanSettings.isAppCleanEnabled()) {
                securityTipIcCounter++;
            }
            if (!CleanSettings.isNotifyEnabled()) {
                securityTipIcCounter++;
            }
            if (!RecentStore.hasPendingState()) {
                securityTipIcCounter++;
            }
            if (!BlockListRepository.INSTANCE.isReadyForCallAssistant()) {
                securityTipIcCounter++;
            }
            // Any of the five checks failing turns the warning on; the count itself is rebuilt
            // below.
            isSecurityWarnActive = securityTipIcCounter != 0;
        }
        if (isSecurityWarnActive) {
            String badgeStr = activity.getString(R.string.main_module_security_badge_text);
            Preconditions.checkNotNullValue(badgeStr, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Object[] args = new Object[1];
            // The same five checks run again to build the number shown, and they must stay
            // identical to the ones above. For example, with whitelist and notify off and the rest
            // on, both passes give 2 and the badge reads the format string filled with 2; the
            // shown value is always between 1 and 5.
            int securityTipIcCounter = 0;
            if (!CleanSettings.isWhitelistEnabled()) {
                securityTipIcCounter++;
            }
            if (!CleanSettings.isAppCleanEnabled()) {
                securityTipIcCounter++;
            }
            if (!CleanSettings.isNotifyEnabled()) {
                securityTipIcCounter++;
            }
            if (!RecentStore.hasPendingState()) {
                securityTipIcCounter++;
            }
            if (!BlockListRepository.INSTANCE.isReadyForCallAssistant()) {
                securityTipIcCounter++;
            }
            args[0] = securityTipIcCounter;
            String securityTip = String.format(badgeStr, Arrays.copyOf(args, 1));
            Preconditions.checkNotNullValue(securityTip, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            viewHolder.securityBadgeTxv.setText(securityTip);
            viewHolder.securityBadgeTxv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.securityBadgeTxv.setVisibility(View.GONE);
        }
        // Package names come from the cache's map when its latch has reached zero, and from a
        // direct query of installed apps otherwise, so binding never waits for the cache.
        HashSet<String> installedPacks = new HashSet<>();
        AppCache appCache = AppCache.INSTANCE;
        if (AppCache.readyLatch.getCount() == 0L) {
            installedPacks.addAll(AppCache.appInfos.keySet());
        } else {
            List<ApplicationInfo> installedApps = appCache.queryInstalledInfos();
            for (ApplicationInfo applicationInfo : installedApps) {
                installedPacks.add(applicationInfo.packageName);
            }
        }
        // The fifth tile depends on whether one particular package is installed. Its click
        // listener is replaced on every bind so that it matches the label and icon just set.
        if (installedPacks.contains(StringIndexer.wrap(new byte[]{}, new byte[]{}))) {
            viewHolder.wxCleanTxv.setText(activity.getString(R.string.main_header_module_wx_clean));
            viewHolder.wxCleanImageIv.setImageResource(R.drawable.svg_module_wechat_clean);
            viewHolder.wxCleanLayoutCsl.setOnClickListener(view -> onWechatCleanClick(this, view));
        } else {
            viewHolder.wxCleanTxv.setText(activity.getString(R.string.main_header_module_app_manager));
            viewHolder.wxCleanImageIv.setImageResource(R.drawable.svg_module_app_manager);
            viewHolder.wxCleanLayoutCsl.setOnClickListener(view -> onAppManagerClick(this, view));
        }
    }

    /**
     * The activity is checked up front because every badge string and click handler reads it
     * later.
     */
    public MainTopDelegate(Activity activity) {
        Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        this.activity = activity;
    }

    /**
     * Opens the special-clean flow through SpecialCleanNavigator, passing this item's activity.
     */
    public static final void onWechatCleanClick(final MainTopDelegate delegate, final View view) {
        Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        Activity activity = delegate.activity;
        Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        SpecialCleanNavigator.INSTANCE.openSpecialClean(activity);
    }

    public static final void onAppManagerClick(final MainTopDelegate delegate, final View view) {
        Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        Activity activity = delegate.activity;
        Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, AppManagerActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing AppManagerActivity on the task and drops
        // the screens above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent newIntent = intent;
        Preconditions.checkNotNullValue(newIntent, StringIndexer.wrap(new byte[]{}, new byte[]{}));
        activity.startActivity(newIntent);
    }

    /**
     * Holds the badge and fifth-tile views that bindViewHolder updates.
     */
    public final class TopViewHolder extends BaseViewHolder2 {
        public final TextView phoneBoostBadgeTxv;
        public final TextView cpuCoolerBadgeTxv;
        public final TextView batterySaverBadgeTxv;
        public final TextView wifiSecurityBadgeTxv;
        public final TextView securityBadgeTxv;
        public final ConstraintLayout wxCleanLayoutCsl;
        public final AppCompatImageView wxCleanImageIv;
        public final TextView wxCleanTxv;

        public TopViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.checkNotNull(MainTopDelegate.this, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            phoneBoostBadgeTxv = view.findViewById(R.id.phoneBoostRedBadge);
            cpuCoolerBadgeTxv = view.findViewById(R.id.cpuCoolerRedBadge);
            batterySaverBadgeTxv = view.findViewById(R.id.batterySaverRedBadge);
            wifiSecurityBadgeTxv = view.findViewById(R.id.wifiSecurityRedBadge);
            securityBadgeTxv = view.findViewById(R.id.securityRedBadge);
            wxCleanLayoutCsl = view.findViewById(R.id.module5Layout);
            wxCleanImageIv = view.findViewById(R.id.module5Image);
            // The module5 views belong to the variable fifth tile, whose listener is set in
            // bindViewHolder. The five fixed tiles get their listeners here, once per holder.
            wxCleanTxv = view.findViewById(R.id.module5Text);
            ((ConstraintLayout) view.findViewById(R.id.phoneBoostLayout))
                    .setOnClickListener(clicked -> onPhoneBoostClick(MainTopDelegate.this, clicked));
            ((ConstraintLayout) view.findViewById(R.id.cpuCoolerLayout))
                    .setOnClickListener(clicked -> onCpuCoolerClick(MainTopDelegate.this, clicked));
            ((ConstraintLayout) view.findViewById(R.id.batterySaverLayout))
                    .setOnClickListener(clicked -> onBatterySaverClick(MainTopDelegate.this, clicked));
            ((ConstraintLayout) view.findViewById(R.id.wifiSecurityLayout))
                    .setOnClickListener(clicked -> onWifiSecurityClick(MainTopDelegate.this, clicked));
            ((ConstraintLayout) view.findViewById(R.id.securityLayout))
                    .setOnClickListener(clicked -> onSecurityClick(MainTopDelegate.this, clicked));
        }

        /**
         * Chooses between showing a finished result and starting a new boost.
         */
        public static final void onPhoneBoostClick(final MainTopDelegate outer, final View view) {
            Preconditions.checkNotNull(outer, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Activity activity = outer.activity;
            Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            // After a recent scan no new boost runs. The done page is opened with a
            // PhoneBoostResultItem of size zero, marked as part of the current session.
            if (ScanThrottle.INSTANCE.isRecentlyScanned()) {
                BaseSizeItem lastSizeItem = new PhoneBoostResultItem(0L);
                lastSizeItem.inSession = true;
                DonePageLauncher.launch(activity, lastSizeItem);
            } else {
                Intent intent = new Intent(activity, PhoneBoostEmitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Intent newIntent = intent;
                Preconditions.checkNotNullValue(newIntent, StringIndexer.wrap(new byte[]{}, new byte[]{}));
                activity.startActivity(newIntent);
                // Passing zero for both animations makes the switch to the boost screen happen
                // without a transition.
                activity.overridePendingTransition(0, 0);
            }
        }

        public static final void onCpuCoolerClick(final MainTopDelegate delegate, final View view) {
            Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            // The activity is passed on without a check here; any null handling is up to
            // ScanEntryNavigator.
            ScanEntryNavigator.INSTANCE.openCpuCooler(delegate.activity);
        }

        public static final void onBatterySaverClick(final MainTopDelegate delegate, final View view) {
            Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            ScanEntryNavigator.INSTANCE.openBatterySaver(delegate.activity);
        }

        public static final void onWifiSecurityClick(final MainTopDelegate delegate, final View view) {
            Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Activity activity = delegate.activity;
            Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, WifiSecurityScanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent newIntent = intent;
            Preconditions.checkNotNullValue(newIntent, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            activity.startActivity(newIntent);
        }

        public static final void onSecurityClick(final MainTopDelegate delegate, final View view) {
            Preconditions.checkNotNull(delegate, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Activity activity = delegate.activity;
            Preconditions.checkNotNull(activity, StringIndexer.wrap(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, AntiVirusScanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Uses the same reuse flags as the other tiles but skips the null check on the intent.
            activity.startActivity(intent);
        }
    }
}
