/*
 * Loads an icon for the first entry of the adapter's junk list, stores it as the adapter's
 * placeholder drawable, and posts SpecialCleanItemAdapter.showPlaceholder for the given holder
 * through the adapter's handler. It tries the installed app's icon first; if that leaves no
 * drawable, it picks a built-in drawable by package name. Nothing happens once the adapter is
 * released or while its list is empty.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.PackageManager;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

public final class AppIconLoadTask extends BaseLambda implements NoArgFunction {

    public final SpecialCleanItemAdapter adapter;
    public final SpecialCleanItemAdapter.ItemViewHolder holder;

    public AppIconLoadTask(SpecialCleanItemAdapter adapter, SpecialCleanItemAdapter.ItemViewHolder holder) {
        super(0);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        SpecialCleanItemAdapter adapter = this.adapter;
        SpecialCleanItemAdapter.ItemViewHolder holder = this.holder;
        // Both checks guard the get(0) calls below, which would throw on an empty list.
        if (!adapter.released && !adapter.junkList.isEmpty()) {
            try {
                AppJunkInfo info = adapter.junkList.get(0);
                PackageManager packageManager = adapter.context.getPackageManager();
                // Any failure here, such as the package not being installed, is caught and
                // printed. placeholderDrawable then keeps whatever value it already had, so an
                // earlier drawable also skips the fallback below.
                adapter.placeholderDrawable = packageManager.getApplicationInfo(info.appName, 128).loadIcon(packageManager);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 取不到应用图标时使用内置图标
            if (adapter.placeholderDrawable == null) {
                String packageName = adapter.junkList.get(0).appName;
                int hashCode = packageName.hashCode();
                int iconRes;
                // Hash codes are compared first and equals confirms the match, as a switch on
                // strings does; unmatched names get the generic drawable.
                if (hashCode == 1659293491 && packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    iconRes = R.drawable.special_clean_icon_kuaishou;
                } else if (hashCode == 313184810 && packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    iconRes = R.drawable.special_clean_icon_douyin;
                } else if (hashCode == -1652150487 && packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    iconRes = R.drawable.special_clean_icon_douyin_huoshan;
                } else {
                    iconRes = R.drawable.svg_special_clean_video;
                }

                adapter.placeholderDrawable = ContextColors.getDrawable(adapter.context, iconRes);
            }

            if (adapter.placeholderDrawable != null) {
                // showPlaceholder runs later on the handler's thread, not inside this call.
                adapter.handler.post(() -> SpecialCleanItemAdapter.showPlaceholder(adapter, holder));
            }
        }

        return UnitValue.INSTANCE;
    }
}
