/*
 * Builds the dialog in code: a 48dp colour swatch above up to four 0–255 sliders in a vertical
 * layout. The sliders write into one shared channel array and repaint the swatch on each change.
 * OK reads the same array, so the returned colour is what the sliders show; cancel only dismisses.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.oh.app.R;

/** Colour choice: a preview and one slider per channel (alpha optional); OK hands the colour to the activity. */
public final class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int dialogId, int dialogType, int color);
    }

    private ColorPickerDialog() {
    }

    // The activity must implement OnColorSelectedListener; dialogId and dialogType come back with the colour.
    public static AlertDialog show(Activity activity, int dialogId, int color, boolean showAlpha, int dialogType) {
        int padding = DimenUtils.dpToPx(16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        View preview = new View(activity);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DimenUtils.dpToPx(48)));
        // Index 0 is alpha, 1 red, 2 green and 3 blue. The array is the dialog's only state, read
        // by the swatch and by OK.
        int[] channels = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        preview.setBackgroundColor(color);
        // Without alpha the loop starts at index 1, so alpha keeps the start value: for 0x80FF0000
        // only red, green and blue get sliders, and the result keeps alpha 128.
        for (int i = showAlpha ? 0 : 1; i < 4; i++) {
            // A final copy, so each anonymous listener captures its own channel index rather than
            // the loop variable.
            final int channel = i;
            SeekBar seekBar = new SeekBar(activity);
            seekBar.setMax(255);
            seekBar.setProgress(channels[i]);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    channels[channel] = progress;
                    // Rebuilt from all four channels, so the alpha that has no slider is kept in
                    // the preview too.
                    preview.setBackgroundColor(Color.argb(channels[0], channels[1], channels[2], channels[3]));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The positive button casts the activity to OnColorSelectedListener when clicked and
        // passes back dialogId and dialogType unchanged.
        return new AlertDialog.Builder(activity)
            .setTitle(R.string.color_picker_title)
            .setView(layout)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> ((OnColorSelectedListener) activity)
                .onColorSelected(dialogId, dialogType, Color.argb(channels[0], channels[1], channels[2], channels[3])))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
}
