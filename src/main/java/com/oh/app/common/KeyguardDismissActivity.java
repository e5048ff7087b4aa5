package com.oh.app.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThemedActivity;

public final class KeyguardDismissActivity extends ThemedActivity {
    public static final Companion companion = new Companion(null);

    public final Handler handler;

    public KeyguardDismissActivity() {
        new LinkedHashMap<>();
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                KeyguardDismissActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                KeyguardDismissActivity activity = KeyguardDismissActivity.this;
                Context context = KeyguardDismissActivity.this;
                // A secure keyguard needs extra time before the activity may finish
                boolean isLock = false;
                try {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (keyguardManager != null) {
                        isLock = keyguardManager.isKeyguardSecure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.handler.postDelayed(() -> onPreDraw$lambda$0(activity), isLock ? 1000L : 0L);
                return true;
            }
        });
    }

    public static final void onPreDraw$lambda$0(KeyguardDismissActivity keyguardDismissActivity) {
        Preconditions.checkNotNullParameter(keyguardDismissActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        keyguardDismissActivity.finish();
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
