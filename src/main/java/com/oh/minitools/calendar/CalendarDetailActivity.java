/*
 * Fills a detail screen from four extras in the starting Intent: the date, title and description
 * texts and a drawable resource id for the cover.
 */
package com.oh.minitools.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.ThemedActivity;

/** The "history of the day" detail: the date, cover, title and description the calendar card sends. */
public class CalendarDetailActivity extends ThemedActivity {

    /**
     * Extra names that the sender must use when starting this activity.
     */
    public static final String KEY_DATE = "date";
    public static final String KEY_COVER = "cover";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        // A missing text extra comes back as null from getStringExtra and is passed to setText
        // unchanged.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_date)).setText(intent.getStringExtra(KEY_DATE));
        // 0 means no cover was sent and keeps the image set in the layout, since 0 is never a
        // valid resource id.
        int cover = intent.getIntExtra(KEY_COVER, 0);
        if (cover != 0) {
            ((ImageView) findViewById(R.id.iv_cover)).setImageResource(cover);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(KEY_TITLE));
        ((TextView) findViewById(R.id.tv_desc)).setText(intent.getStringExtra(KEY_DESC));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
