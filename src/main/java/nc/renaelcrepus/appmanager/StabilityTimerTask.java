/*
 * Each timer tick adds one random segment to a network stability waveform; after ten segments it
 * cancels the timer and calls the finish callback. run works out the segment on the timer thread
 * and stores it in the view's fields. drawFrame is posted to the view's thread, where it draws
 * that segment onto the view's bitmap buffer and invalidates the view.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

/*
 * TimerTask that drives the animated network stability
 * waveform rendered in NetworkStabilityView.
 */
public final class StabilityTimerTask extends TimerTask {

    public final NetworkStabilityView view;

    public final Timer timer;

    public final Function0<Unit> onFinished;

    public static final void drawFrame(NetworkStabilityView stabilityView) {
        Preconditions.checkNotNullParameter(stabilityView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The buffer must exist before the first tick; a null buffer throws.
        Bitmap b = stabilityView.buffer;
        if (b == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas canvas = new Canvas(b);
        canvas.drawLine(
                stabilityView.speed,    // startX
                stabilityView.progress, // startY
                stabilityView.offset,   // stopX
                stabilityView.amplitude, // stopY
                stabilityView.strokePaint
        );
        canvas.save();
        canvas.restore();
        stabilityView.invalidate();
    }

    @Override
    public void run() {
        NetworkStabilityView v = view;
        // The last end point becomes the new start. With stepWidth 30, lineCount going from 2 to 3
        // gives x 90. With viewHeight 800, unitHeight 10 and a random 50 from the inclusive range
        // 40..65, y is 300.
        v.speed = v.offset;
        v.progress = v.amplitude;
        v.offset = ++v.lineCount * v.stepWidth;
        v.amplitude = v.viewHeight - v.unitHeight *
                kotlin.ranges.RangesKt.random(new IntRange(40, 65), RandomSource.Default);
        v.post(() -> drawFrame(v));
        // Stops after the tenth segment.
        if (view.lineCount == 10) {
            timer.cancel();
            onFinished.invoke();
        }
    }

    public StabilityTimerTask(NetworkStabilityView targetView,
                              Timer timer,
                              Function0<Unit> onFinished) {
        super();
        this.view = targetView;
        this.timer = timer;
        this.onFinished = onFinished;
    }
}
