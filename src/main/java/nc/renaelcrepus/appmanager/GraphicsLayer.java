package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the renderer of the exit animation (a graphics engine, not rebuilt): its view is a plain
 * image of the app's icon, which MainActivity fades in before it closes.
 */
public final class GraphicsLayer {
    public final Graphics graphics;

    public GraphicsLayer(Context context, GraphicsConfig config) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        this.graphics = new Graphics(view);
    }

    public static final class Graphics {
        public final View view;

        public Graphics(View view) {
            this.view = view;
        }
    }
}
