/*
 * Drives a bubble level from the accelerometer and magnetometer. onResume registers this activity
 * for both sensors, onSensorChanged keeps the latest reading of each and turns them into an
 * orientation, and updateAngles maps roll and pitch onto the LevelView's bubble position. The
 * bubble is clamped inside the view's limit circle. The view is flagged as centered when the
 * bubble sits within 3 pixels of the center, and two text views show both angles in whole degrees.
 * Listeners are removed in onPause and onStop, so updates flow only while the activity is in the
 * foreground.
 */
package com.oh.minitools.levelmeter;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThemedActivity;

public class LevelActivity extends ThemedActivity implements SensorEventListener {

    public TextView vertText;
    public TextView horzText;
    public LevelView levelView;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    /**
     * Latest raw readings of each sensor. Both start as zeros until the first event of that sensor
     * type replaces them.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magnetometerValues = new float[3];
    /**
     * Scratch buffers reused on every event: r receives the 3×3 rotation matrix and values
     * receives azimuth, pitch and roll in radians.
     */
    public float[] r = new float[9];
    public float[] values = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        levelView = (LevelView) findViewById(R.id.gv_hv);
        vertText = (TextView) findViewById(R.id.tvv_vertical);
        horzText = (TextView) findViewById(R.id.tvv_horz);
        // The service name comes from StringDecoder and the result is cast to SensorManager.
        // Sensors are looked up in onResume rather than here, so each resume fetches the default
        // accelerometer and magnetometer again.
        sensorManager = (SensorManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors report to this same listener at the normal rate, and onSensorChanged tells
        // them apart by sensor type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are copied because the framework may reuse the event's array for
                // later events. Any other sensor type leaves both arrays unchanged and only
                // recomputes.
                accelerometerValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetometerValues = event.values.clone();
                break;
        }
        // Recomputed on every event from whichever readings are newest, so an accelerometer event
        // pairs with the last magnetometer reading and vice versa. The inclination matrix is not
        // requested.
        SensorManager.getRotationMatrix(r, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(r, values);
        float azimuth = values[0]; //around z axis
        float pitch = values[1]; //around x axis
        //between (-180,180)
        float roll = values[2]; //around y axis
        //between (-180, 180)
        updateAngles(-roll, pitch);

    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * Converts angles in radians to a bubble position. maxPushOffset is scaled so that a quarter
     * turn moves the bubble by limitRadius. With limitRadius 100 it is about 63.66, so a roll of
     * 0.5 rad puts the bubble about 31.8 pixels right of center, and pitch moves it vertically the
     * same way.
     */
    public final void updateAngles(float rollAngle, float pitchAngle) {
        LevelView view = levelView;
        view.pitchAngle = pitchAngle;
        view.rollAngle = rollAngle;
        float offBubbleMargin = view.limitRadius - view.bubbleRadius;
        double maxPushOffset = view.limitRadius / Math.toRadians(90);
        // The double negation gives x = center.x + rollAngle * maxPushOffset, so positive angles
        // move the bubble right or down.
        double x = view.center.x - (-(rollAngle * maxPushOffset));
        double y = view.center.y - (-(pitchAngle * maxPushOffset));
        view.bubblePoint = new PointF((float) x, (float) y);
        view.isWithinLimit(view.bubblePoint, offBubbleMargin);
        // when the bubble is out of the circle
        if (view.isWithinLimit(view.bubblePoint, offBubbleMargin)) {
            // calculate polar angle
            float dx = view.bubblePoint.x - view.center.x;
            float dy = view.bubblePoint.y - view.center.y;
            double angle = Math.atan2(dy, dx);
            if (angle < 0) angle += 2 * Math.PI;
            view.bubblePoint.set((float) (view.center.x + offBubbleMargin * Math.cos(angle))
                    , (float) (view.center.y + offBubbleMargin * Math.sin(angle)));
        }
        // The 3-pixel tolerance on each axis decides when the view switches to its centered color
        // and vibrates on draw.
        view.centered = view.bubblePoint != null
                && Math.abs(view.bubblePoint.x - view.center.x) < 3
                && Math.abs(view.bubblePoint.y - view.center.y) < 3;
        // invalidate schedules onDraw, which reads the fields set above.
        view.invalidate();
        // The int cast truncates toward zero, so 0.5 rad (28.6°) shows as 28 and −0.5 rad shows as
        // −28. The suffix string comes from StringDecoder.
        horzText.setText(String.valueOf((int) Math.toDegrees(rollAngle)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        vertText.setText(String.valueOf((int) Math.toDegrees(pitchAngle)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
