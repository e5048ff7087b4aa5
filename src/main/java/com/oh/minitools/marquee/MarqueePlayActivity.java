/*
 * Shows the text passed from MarqueeActivity full screen without a title bar, in the colors and
 * size carried by the Intent extras. The extra keys are static strings built by StringDecoder and
 * shared with the sender. After setting up the TextView, it uses reflection to reach an object
 * held by the TextView and set one of that object's float fields to 50. Any failure there is
 * caught, so the text still shows.
 */
package com.oh.minitools.marquee;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.minitools.R;

import java.lang.reflect.Field;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThemedActivity;

public class MarqueePlayActivity extends ThemedActivity {
    public int textColor;
    public int bgColor;
    public String text;
    public int textSize;
    /**
     * These keys are not final, so they are fixed only by the StringDecoder result at class load,
     * and the sender must read these same fields.
     */
    public static String EXTRA_TEXT_COLOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_BG_COLOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_TEXT_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, or the framework
        // throws, so this call comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mqrquee_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing color extra defaults to 0, which is fully transparent, and a missing size
        // defaults to 120. setTextSize(float) reads the size in sp.
        textColor = getIntent().getIntExtra(EXTRA_TEXT_COLOR, 0);
        bgColor = getIntent().getIntExtra(EXTRA_BG_COLOR, 0);
        text = getIntent().getStringExtra(EXTRA_TEXT);
        textSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 120);

        findViewById(R.id.bg).setBackgroundColor(bgColor);
        TextView textView = (TextView) findViewById(R.id.content);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);

        // adjust the text view's internal scrolling through reflection
        try {
            Class<?> clazz;
            String name;
            // getDeclaredField sees only fields declared by the exact class it is called on. For
            // an AppCompatTextView the lookup therefore uses the superclass of the runtime class.
            // Both field names come from StringDecoder.
            if (textView instanceof AppCompatTextView) {
                clazz = textView.getClass().getSuperclass();
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                clazz = textView.getClass();
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            Field targetField = clazz.getDeclaredField(name);
            if (targetField != null) {
                targetField.setAccessible(true);
                Object target = targetField.get(textView);
                if (target != null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String innerName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Field innerField = target.getClass().getDeclaredField(innerName);
                    innerField.setAccessible(true);
                    // The inner field is written as a float, so setFloat throws if its type
                    // differs. That, a missing field or denied access all end in the catch below,
                    // which only prints the stack trace.
                    innerField.setFloat(target, 50.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
