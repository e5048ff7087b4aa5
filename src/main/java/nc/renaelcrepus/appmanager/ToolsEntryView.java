/*
 * Inflates the layout_tools_entry layout into this LinearLayout and turns five of its items into
 * launchers for the compass, calculator, level meter, marquee and ruler screens. Each click
 * listener forwards to a static open method, which starts the matching activity from this view's
 * context. The clicked View is passed through but never read.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oh.minitools.R;
import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.ruler.RulerActivity;

public final class ToolsEntryView extends LinearLayout {
    public ToolsEntryView(Context context) {
        super(context);
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below can reach them. A layout lacking any of these ids would return null there and the
        // setOnClickListener call would fail.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tools_entry, this, true);
        // Each lambda passes this entry view along with the clicked child; the openers take their
        // context from the entry view.
        findViewById(R.id.item_compass).setOnClickListener(view -> openCompass(this, view));
        findViewById(R.id.item_calculator).setOnClickListener(view -> openCalculator(this, view));
        findViewById(R.id.item_level_meter).setOnClickListener(view -> openLevel(this, view));
        findViewById(R.id.item_marquee).setOnClickListener(view -> openMarquee(this, view));
        findViewById(R.id.item_ruler).setOnClickListener(view -> openRuler(this, view));
    }

    /**
     * Starts RulerActivity with an explicit intent that carries no extras or flags; the other four
     * openers follow the same pattern with their own activity.
     */
    public static final void openRuler(ToolsEntryView entryView, View view) {
        Context context = entryView.getContext();
        context.startActivity(new Intent(context, RulerActivity.class));
    }

    public static final void openCompass(ToolsEntryView entryView, View view) {
        Context context = entryView.getContext();
        context.startActivity(new Intent(context, CompassActivity.class));
    }

    public static final void openLevel(ToolsEntryView entryView, View view) {
        Context context = entryView.getContext();
        context.startActivity(new Intent(context, LevelActivity.class));
    }

    public static final void openCalculator(ToolsEntryView entryView, View view) {
        Context context = entryView.getContext();
        context.startActivity(new Intent(context, CalculatorActivity.class));
    }

    public static final void openMarquee(ToolsEntryView entryView, View view) {
        Context context = entryView.getContext();
        context.startActivity(new Intent(context, MarqueeActivity.class));
    }
}
