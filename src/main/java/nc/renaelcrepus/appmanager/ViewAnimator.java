package nc.renaelcrepus.appmanager;

import android.view.View;

/** Starts an AnimatorBuilder on a view. */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static AnimatorBuilder animate(View view) {
        return new AnimatorBuilder(view);
    }
}
