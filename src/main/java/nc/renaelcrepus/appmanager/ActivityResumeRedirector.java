/*
 * Watches for a broadcast and, once one carrying an accepted extra value has arrived, opens
 * EnterActivity the next time a DialogActivity resumes. The constructor registers this object for
 * the lifecycle callbacks of the application's activities and registers the receiver on the
 * activity it was given. The receiver only sets pendingRedirect, and onActivityResumed consumes
 * that flag and posts launchEnter 200 ms later. Both registrations are removed only when the
 * activity passed to the constructor is destroyed.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

public final class ActivityResumeRedirector implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Activity the receiver is registered on; only its destruction triggers the unregistering in
     * onActivityDestroyed.
     */
    public Activity activity;
    /**
     * Set by the receiver and cleared by the next DialogActivity resume, so several matching
     * broadcasts before that resume still cause a single launch.
     */
    public boolean pendingRedirect;
    public final BroadcastReceiver receiver;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Resumes of any other activity leave the flag as it is, so the redirect waits for a
        // DialogActivity.
        if (activity instanceof DialogActivity) {
            if (this.pendingRedirect) {
                // The flag is cleared before the post, so a second resume inside the 200 ms delay
                // finds it false and schedules no second launch.
                this.pendingRedirect = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The Handler is bound to the calling thread's looper, which for lifecycle
                // callbacks is the main thread, so launchEnter also runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Uses the activity that just resumed as the context for the launch, not
                        // the activity held in the field.
                        launchEnter(activity);
                    }
                }, 200L);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Destruction of any other activity is ignored, so callbacks keep arriving until the
        // tracked activity itself goes away.
        if (Preconditions.areEqual(activity, this.activity)) {
            // Must be the same application object used for registration in the constructor, or the
            // callbacks would stay registered.
            CleanApplication.instance.unregisterActivityLifecycleCallbacks(this);
            // Unregistered from the same activity it was registered on; the receiver is registered
            // once per instance, in the constructor.
            this.activity.unregisterReceiver(this.receiver);
        }
    }

    /**
     * Registration happens at construction, so each new instance adds one more lifecycle callback
     * and receiver until its activity is destroyed.
     */
    public ActivityResumeRedirector(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        // Marks a pending redirect when a matching broadcast arrives.
        this.receiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A null intent is dropped before its action is read.
                if (intent == null) {
                    return;
                }
                // The action is checked again here even though the IntentFilter already restricts
                // it; a mismatch leaves the flag untouched.
                if (!Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction())) {
                    return;
                }
                String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), stringExtra);
                // Only these three extra values arm the redirect; any other value leaves
                // pendingRedirect as it was, and it is never reset to false here.
                if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), stringExtra) || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), stringExtra) || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), stringExtra)) {
                    ActivityResumeRedirector.this.pendingRedirect = true;
                }
            }
        };
        CleanApplication.instance.registerActivityLifecycleCallbacks(this);
        IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.activity.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Static, so it can be called without an instance; the given activity only serves as the
     * launch context and for the transition.
     */
    public static final void launchEnter(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, EnterActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new Intent());
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing EnterActivity and hands
        // it the intent through onNewIntent instead of creating another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Called right after startActivity so the short fade animations apply to this transition.
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }
}
