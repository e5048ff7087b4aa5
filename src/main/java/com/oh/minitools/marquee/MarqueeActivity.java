/*
 * Settings screen for a full-screen scrolling text. The user types the text, picks a size on a
 * seek bar and chooses text and background colors, and a preview TextView follows each change.
 * Color swatches open ColorPickerDialog with dialog id 0 for the foreground and 1 for the
 * background, and onColorSelected uses that id to decide which color to store. Unless the text is
 * empty, the play button copies the text, both colors and the seek bar progress into an Intent
 * under MarqueePlayActivity's extra keys and starts that activity.
 */
package com.oh.minitools.marquee;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.ColorPickerDialog;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThemedActivity;

public class MarqueeActivity extends ThemedActivity implements ColorPickerDialog.OnColorSelectedListener {
    /**
     * The current colors start from the app's default color resources and are replaced only
     * through onColorSelected.
     */
    public int foregroundColor;
    public int backgroundColor;
    public EditText contentInput;
    public SeekBar sizeSeekBar;
    public View foregroundPicker;
    public View backgroundPicker;
    public TextView previewText;
    public Button playButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_setting);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        foregroundColor = ContextColors.getColor(this, R.color.default_foreground_color);
        backgroundColor = ContextColors.getColor(this, R.color.default_background_color);

        contentInput = (EditText) findViewById(R.id.et_content);
        sizeSeekBar = (SeekBar) findViewById(R.id.sb_size);
        foregroundPicker = findViewById(R.id.foreground_color);
        backgroundPicker = findViewById(R.id.background_color);
        previewText = (TextView) findViewById(R.id.tv_preview);
        playButton = (Button) findViewById(R.id.btn_play);

        // The swatches show the starting colors, but the preview keeps its laid-out colors until
        // the first color is picked.
        foregroundPicker.setBackgroundColor(foregroundColor);
        backgroundPicker.setBackgroundColor(backgroundColor);


        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview only needs the final text, so it is updated after each edit and the
                // other two callbacks stay empty.
                previewText.setText(s.toString());
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
                // Progress is used directly as a size in dp, so a progress of 40 previews the text
                // at 40 dp. The same number is sent to the play screen.
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // The second argument is the dialog id that comes back in onColorSelected, and the current
        // color is passed so the picker starts from it.
        foregroundPicker.setOnClickListener(view -> ColorPickerDialog.show(MarqueeActivity.this, 0, foregroundColor, true, 2));
        backgroundPicker.setOnClickListener(view -> ColorPickerDialog.show(MarqueeActivity.this, 1, backgroundColor, true, 2));
        playButton.setOnClickListener(view -> {

            String text = contentInput.getEditableText().toString();
            // Empty text shows a toast and stops here, so this button never sends an empty string
            // to the play screen.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(MarqueeActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                return;
            }
            // The extra keys are MarqueePlayActivity's static strings, so both screens write and
            // read the same names.
            Intent intent = new Intent(MarqueeActivity.this, MarqueePlayActivity.class);
            intent.putExtra(MarqueePlayActivity.EXTRA_TEXT_COLOR, foregroundColor);
            intent.putExtra(MarqueePlayActivity.EXTRA_BG_COLOR, backgroundColor);
            intent.putExtra(MarqueePlayActivity.EXTRA_TEXT, text);
            intent.putExtra(MarqueePlayActivity.EXTRA_TEXT_SIZE, sizeSeekBar.getProgress());
            startActivity(intent);
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int dialogId, int dialogType, int colorValue) {
        View view;
        if (dialogId == 0) {
            foregroundColor = colorValue;
            view = foregroundPicker;
        } else {
            backgroundColor = colorValue;
            view = backgroundPicker;
        }

        view.setBackgroundColor(colorValue);
        previewText.setTextColor(foregroundColor);
        previewText.setBackgroundColor(backgroundColor);


    }
}
