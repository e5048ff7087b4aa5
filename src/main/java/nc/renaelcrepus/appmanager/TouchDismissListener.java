/*
 * Finishes the given activity on the first touch event it receives.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Closes the guide screen at the first touch. */
public final class TouchDismissListener implements View.OnTouchListener {

    public final Activity activity;

    public TouchDismissListener(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.finish();
        // Returning true consumes the event, so the view does no further handling of it.
        return true;
    }
}
