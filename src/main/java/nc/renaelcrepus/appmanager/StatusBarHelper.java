/*
 * Lets an activity draw under a transparent status bar and place tinted views over that strip.
 * Callers get an instance through Companion.create and chain the returned helper, normally making
 * the bar transparent first and then adding a dim or color overlay. The status bar height is read
 * once when the class loads and is shared by every instance. Each overlay is found again through a
 * static tag object, so repeated calls reuse one view.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Util for status bar
 */
public final class StatusBarHelper {
    public final Activity activity;
    
    /**
     * The marker is ignored; only the activity is kept.
     */
    public StatusBarHelper(final Activity activity, final ConstructorMarker marker) {
        this.activity = activity;
    }
    
    /**
     * 进行添加之前，确保透明化SystemBar了。
     */
    public StatusBarHelper makeStatusBarTransparent() {
        final Window window = activity.getWindow();
        Preconditions.checkNotNull(window, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final View decorView = window.getDecorView();
        Preconditions.checkNotNull(decorView, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // These flags lay content out behind the status bar without hiding the bar, so overlay
        // views at the top of the content area show through it once its color is transparent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        
        return this;
    }
    
    public StatusBarHelper addDimOverlay() {
        ViewGroup decorOrContent = activity.findViewById(android.R.id.content);
        if (decorOrContent != null) {
            // Looking the view up by tag makes repeated calls update one shade instead of stacking
            // new ones.
            View shade = decorOrContent.findViewWithTag(shadeTag);
            if (shade == null) {
                shade = new View(decorOrContent.getContext());
                
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                
                shade.setLayoutParams(params);
                shade.setTag(shadeTag);
                // Added as the last child, so it draws over the content views added before it.
                decorOrContent.addView(shade);
            }
            
            // An alpha of 44 out of 255 is about 17 percent black.
            shade.setBackgroundColor(Color.argb(44, 0, 0, 0));
        }
        
        return this;
    }
    
    public StatusBarHelper addColorOverlay(final int color) {
        ViewGroup decorOrContent = activity.findViewById(android.R.id.content);
        if (decorOrContent != null) {
            // Uses a tag separate from the dim shade, so a color overlay and a dim overlay can
            // exist at once. The one added later draws on top.
            View shade = decorOrContent.findViewWithTag(colorTag);
            if (shade == null) {
                shade = new View(decorOrContent.getContext());
                
                // The height is the value computed at class load, so the overlay is zero pixels
                // high when no status bar dimension was found.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                
                shade.setLayoutParams(params);
                shade.setTag(colorTag);
                decorOrContent.addView(shade);
            }
            
            shade.setBackgroundColor(color);
        }
        
        return this;
    }
    
    public static final Companion Companion = new Companion(null);

    public static final Companion companion = Companion;
    
    public static int statusBarHeight;
    
    public static final Object shadeTag = new Object();

    public static final Object OVERLAY_TAG = shadeTag;
    
    public static final Object colorTag = new Object();
    
    static {
        // Class loading fails here if CleanApplication.appContext has not been set yet, so the
        // application context must exist before any use of this class.
        final Context context = CleanApplication.appContext;
        Preconditions.checkNotNull(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when the resource is missing, which leaves the height at 0.
        statusBarHeight = identifier > 0 ? resources.getDimensionPixelOffset(identifier) : 0;
    }
    
    public static final class Companion {
        public Companion(final ConstructorMarker marker) {
        }
        
        /**
         * Status bar height, px
         */
        public final int getStatusBarHeight() {
            return StatusBarHelper.statusBarHeight;
        }
        
        public final StatusBarHelper create(final Activity activity) {
            Preconditions.checkNotNullParameter(activity, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return new StatusBarHelper(activity, null);
        }
    }
}
