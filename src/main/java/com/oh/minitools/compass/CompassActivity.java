/*
 * Listens to the accelerometer and the magnetic field sensor while resumed and keeps a copy of the
 * latest reading from each. Once both exist, every new event rebuilds the rotation matrix and
 * takes the azimuth from it. The azimuth becomes a whole-degree heading, shown as a number, as a
 * direction name and by counter-rotating the dial.
 */
package com.oh.minitools.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.ThemedActivity;

/** The compass tool: the heading from the accelerometer and the magnetic sensor, in degrees and as a direction. */
public class CompassActivity extends ThemedActivity implements SensorEventListener {

    /**
     * Ordered clockwise from north in 45-degree steps; directionName indexes this array by sector.
     */
    public static final int[] DIRECTIONS = {R.string.compass_north, R.string.compass_north_east,
        R.string.compass_east, R.string.compass_south_east, R.string.compass_south,
        R.string.compass_south_west, R.string.compass_west, R.string.compass_north_west};

    public SensorManager sensorManager;
    public TextView headingText;
    public TextView directionText;
    public View dialView;

    /**
     * Null until the first event of each kind, and no heading is shown before both have arrived.
     */
    public float[] accelerometerValues;
    public float[] magnetometerValues;
    public final float[] rotation = new float[9];
    public final float[] orientation = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        headingText = (TextView) findViewById(R.id.tv_heading);
        directionText = (TextView) findViewById(R.id.tv_direction);
        dialView = findViewById(R.id.iv_compass_dial);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so readings arrive only while the screen
        // is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The framework may reuse the event's values array, so each reading is copied.
            accelerometerValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetometerValues = event.values.clone();
        }
        if (accelerometerValues == null || magnetometerValues == null
            || !SensorManager.getRotationMatrix(rotation, null, accelerometerValues, magnetometerValues)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);
        showHeading(heading(orientation[0]));
    }

    // Azimuth in radians (-pi..pi) to a compass heading in whole degrees (0..359).
    public static int heading(float azimuth) {
        // Adding 360 before the modulo folds negative angles: -π/2 gives -90 and then 270. 359.6
        // degrees rounds to 360 and wraps to 0.
        return ((int) Math.round(Math.toDegrees(azimuth)) + 360) % 360;
    }

    // The eight-point direction name for a heading.
    public static int directionName(int heading) {
        // Adding 22 centres each 45-degree sector on its point: 337 gives 359/45 = 7 (north-west),
        // 338 wraps to 0 (north) and 23 gives 68/45 = 1 (north-east).
        return DIRECTIONS[((heading + 22) % 360) / 45];
    }

    public final void showHeading(int heading) {
        headingText.setText(getString(R.string.compass_heading, heading));
        directionText.setText(directionName(heading));
        // Turns the dial against the heading, for example by -90 degrees when facing 90.
        dialView.setRotation(-heading);
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
