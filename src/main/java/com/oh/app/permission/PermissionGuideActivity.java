/*
 * Shows a permission instruction screen: a looping Lottie animation with a caption, described by a
 * StorageTypes.Item passed in the launching intent under EXTRA_GUIDE_INFO. onCreate sets a
 * transparent edge-to-edge status bar and inserts the app's label into the item's title and image
 * name. It then picks the animation view's aspect ratio from the animation file name and loads and
 * starts the animation. Once loading finishes, rendering switches to software; onTouchDismiss
 * closes the screen without a transition, and onDestroy stops playback.
 */
package com.oh.app.permission;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DefaultTypefaceLoader;
import nc.renaelcrepus.appmanager.DialogActivity;
import com.airbnb.lottie.LottieComposition;
import nc.renaelcrepus.appmanager.Preconditions;
import com.airbnb.lottie.RenderMode;
import nc.renaelcrepus.appmanager.StorageTypes;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import com.airbnb.lottie.TextDelegate;
import nc.renaelcrepus.appmanager.TouchDismissListener;

/**
 * Permission guide activity for showing permission grant instructions
 */
public final class PermissionGuideActivity extends DialogActivity {
    public LottieAnimationView lottieView;
    public View touchView;
    /**
     * Key for the intent extra holding the StorageTypes.Item; senders must use this same constant.
     */
    public static final String EXTRA_GUIDE_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        
        // Setup status bar
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        
        // Initialize views
        View touch = findViewById(R.id.touch_view);
        touchView = touch;
        
        View lottie = findViewById(R.id.lottie_view);
        lottieView = (LottieAnimationView) lottie;
        
        // Get app name
        String packageName = getPackageManager()
                .getApplicationLabel(getApplicationInfo())
                .toString();
        
        // Get intent parameters
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_GUIDE_INFO);
        
        // A missing extra leaves guideItem null and getTitle below throws; an extra of any other
        // type fails this cast.
        StorageTypes.Item guideItem = (StorageTypes.Item) serializableExtra;
        
        // Replace placeholder in title
        String title = guideItem.getTitle();
        // packageName holds the app's display label, which replaces a decoded placeholder in the
        // title.
        guideItem.setTitle(title != null ? 
                StringUtils.replace(title, StringDecoder.decode(new byte[]{}, new byte[]{}), packageName,
                        false, 4) : null);
        
        // Set title text
        TextView descView = findViewById(R.id.tv_desc);
        descView.setText(guideItem.getTitle());
        
        // Adjust lottie view aspect ratio
        String animationFile = guideItem.getAnimationFile();
        Preconditions.checkNotNull(animationFile);
        
        // Chooses between two decoded dimension ratios depending on whether the animation file
        // name starts with a decoded prefix.
        if (StringUtils.startsWith(animationFile, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            ((ConstraintLayout.LayoutParams) lottieView.getLayoutParams()).dimensionRatio =
                    StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            ((ConstraintLayout.LayoutParams) lottieView.getLayoutParams()).dimensionRatio =
                    StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        
        // Configure Lottie animation
        lottieView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The asset path wraps the item's file name in a decoded prefix and suffix; images come
        // from the folder set just above.
        lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}) + guideItem.getAnimationFile()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // Runs once the composition has loaded.
        lottieView.addLottieOnCompositionLoadedListener(composition -> onCompositionLoaded(this, composition));
        
        lottieView.loop(true);
        lottieView.setFontAssetDelegate(new DefaultTypefaceLoader());
        
        if (guideItem.getImageName() != null) {
            String imageName = guideItem.getImageName();
            guideItem.setImageName(imageName != null ? 
                    StringUtils.replace(imageName, StringDecoder.decode(new byte[]{}, new byte[]{}), packageName,
                            false, 4) : null);
            
            // TextDelegate swaps matching text in the animation's text layers: one decoded text
            // becomes the image name, another becomes the app label.
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), guideItem.getImageName());
            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        }
        
        // Reverse animation if needed
        if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), guideItem.getDirection())) {
            // Negative speed plays the animation backward, for items whose direction equals a
            // decoded value.
            lottieView.setSpeed(-1.0f);
        }
        
        lottieView.playAnimation();
        touchView.setOnTouchListener(new TouchDismissListener(this));
    }
    
    public static final void onCompositionLoaded(PermissionGuideActivity activity, LottieComposition composition) {
        activity.lottieView.setRenderMode(RenderMode.SOFTWARE);
    }
    
    public static final boolean onTouchDismiss(PermissionGuideActivity activity, View view, MotionEvent event) {
        // performClick is called before finishing; returning true consumes the touch.
        activity.touchView.performClick();
        activity.finish();
        // Zero resource ids right after finish suppress the closing animation.
        activity.overridePendingTransition(0, 0);
        
        return true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the looping animation's updates once the activity is gone.
        lottieView.cancelAnimation();
    }
}
