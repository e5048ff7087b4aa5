/*
 * Builds and publishes four dynamic launcher shortcuts, each opening MainActivity with its own id,
 * label, icon and intent extras. The static initializer fills the name and label constants once,
 * at class load. addShortcuts passes each name constant to createShortcut, which maps that name to
 * its id, label, icon, extra and source value, and then registers the resulting list with the
 * platform ShortcutManager in one call.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.oh.app.main.MainActivity;

import java.util.ArrayList;

public final class ShortcutHelper {

    /**
     * Each label constant is used by createShortcut as the shortcut id for its feature, not as the
     * visible label.
     */
    public static final String labelJunkClean;
    public static final String labelPhoneBoost;
    public static final String labelCpuCooler;
    public static final String labelSecurity;

    /**
     * These are the names that addShortcuts passes to createShortcut and that its switch matches.
     */
    public static final String shortcutJunkClean;
    public static final String shortcutCpuCooler;
    public static final String shortcutPhoneBoost;
    public static final String shortcutSecurity;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The constants are final, so each must be assigned exactly once in this block; reordering
        // assignments is fine, but adding a read of one before its assignment would see null.
        shortcutJunkClean = StringDecoder.decode(new byte[]{}, new byte[]{});
        shortcutCpuCooler = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        shortcutPhoneBoost = StringDecoder.decode(new byte[]{},
                new byte[]{});
        shortcutSecurity = StringDecoder.decode(new byte[]{}, new byte[]{});
        labelJunkClean = StringDecoder.decode(new byte[]{},
                new byte[]{});
        labelPhoneBoost = StringDecoder.decode(new byte[]{}, new byte[]{});
        labelCpuCooler = StringDecoder.decode(new byte[]{},
                new byte[]{});
        labelSecurity = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Does nothing below API 25 (N_MR1), where ShortcutManager does not exist, or when
     * ShortcutSupport reports no support. The list order sets the order in which the four
     * shortcuts are published.
     */
    public static void addShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            final Context context = CleanApplication.context;
            if (ShortcutSupport.isSupported(context)) {
                final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // An exception from any createShortcut call skips addDynamicShortcuts, so none of
                // the four is published; an exception from addDynamicShortcuts itself is also
                // swallowed.
                try {
                    final ArrayList<ShortcutInfo> shortcutInfoList = new ArrayList<>();
                    shortcutInfoList.add(createShortcut(context, shortcutJunkClean));
                    shortcutInfoList.add(createShortcut(context, shortcutSecurity));
                    shortcutInfoList.add(createShortcut(context, shortcutCpuCooler));
                    shortcutInfoList.add(createShortcut(context, shortcutPhoneBoost));
                    // Publishes the batch; a dynamic shortcut whose id is already published is
                    // updated instead of duplicated.
                    shortcutManager.addDynamicShortcuts(shortcutInfoList);
                } catch (final Exception ignore) {
                }
            }
        }
    }

    /**
     * Resolves name to one feature by hash code, then equality. A match sets the id, label, icon,
     * one intent extra and a source value. An unknown name leaves the id and label empty and the
     * icon 0.
     */
    public static ShortcutInfo createShortcut(final Context context, final String name) {
        String shortcutId = "";
        String shortcutLabel = "";
        int iconId = 0;
        String source = null;
        boolean matched = false;

        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the intent to it.
        // NEW_TASK lets the launcher start it outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Names are matched by hash code first, then by equality
        switch (name.hashCode()) {
            // Each case value must equal hashCode() of the matching name constant; if a name's
            // decoded text changes, its case value must change too, or that shortcut falls to
            // default.
            case -884479701:
                if (name.equals(shortcutJunkClean)) {
                    shortcutId = labelJunkClean;
                    shortcutLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconId = com.oh.app.R.drawable.svg_pin_shortcut_junk_clean;
                    matched = true;
                }
                break;
            case 961477167:
                if (name.equals(shortcutCpuCooler)) {
                    shortcutId = labelCpuCooler;
                    shortcutLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconId = com.oh.app.R.drawable.svg_pin_shortcut_cpu_cooler;
                    matched = true;
                }
                break;
            case 760811897:
                if (name.equals(shortcutSecurity)) {
                    shortcutId = labelSecurity;
                    shortcutLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconId = com.oh.app.R.drawable.svg_pin_shortcut_security;
                    matched = true;
                }
                break;
            case -1253541095:
                if (name.equals(shortcutPhoneBoost)) {
                    shortcutId = labelPhoneBoost;
                    shortcutLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconId = com.oh.app.R.drawable.svg_pin_shortcut_phone_boost;
                    matched = true;
                }
                break;
            default:
                break;
        }

        // source is only set on a match, so the source extra is added only for a known name.
        if (matched) {
            DimenUtils.putSourceExtra(intent, source);
        }
        else {
            iconId = 0;
            shortcutLabel = "";
        }

        // The same label serves as both the short and the long label; iconId is resolved as a
        // drawable resource of this package.
        return new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(shortcutLabel)
                .setLongLabel(shortcutLabel)
                .setIcon(Icon.createWithResource(context, iconId))
                .setIntent(intent)
                .build();
    }

}
