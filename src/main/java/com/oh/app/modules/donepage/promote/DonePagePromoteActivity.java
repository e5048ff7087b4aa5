/*
 * Shows a full-screen promotion dialog with a Lottie animation and a flashing button that asks the
 * user for a permission, then forwards to the done page. onCreate reads a DoneParam and a source
 * string from the intent and wires the close view and the button. A button click clears the queue,
 * checks two permission types and queues a TimerHelper for the first one reported DENIED.
 * startNextTask pops that helper, requests its permission and starts a one-second poll, while
 * pendingRunnable lets onResume call retryNextTask. When nothing is left to request,
 * finishWithResult opens the done page and closes this activity.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.PollTask;
import nc.renaelcrepus.appmanager.PromoteStateTask;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.TimerHelper;

public final class DonePagePromoteActivity extends DialogActivity {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set only after a grant click has started a task; onResume runs it on every resume until
     * onDestroy nulls it.
     */
    public Runnable pendingRunnable;
    /**
     * Queue of permission helpers consumed from the front by startNextTask; onGrantClick clears it
     * and then adds at most one entry per click.
     */
    public final ArrayList<TimerHelper> pendingTasks = HashUtils.createList();
    public DonePageUtils.DoneParam doneParam;
    /**
     * Defaults to empty when the intent has no such extra, so finishWithResult never passes null
     * as the source.
     */
    public String source = "";

    /**
     * SINGLE_TOP plus CLEAR_TOP makes an existing instance receive the intent instead of stacking
     * a second copy, and clears any activities above it.
     */
    public static final void bringToFront(DonePagePromoteActivity activity) {
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, DonePagePromoteActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Returns false on an empty queue so callers can fall back to finishing. Otherwise it pops the
     * head, asks PermissionContract to request that helper's permission with its listener, and
     * starts polling it.
     */
    public final boolean startNextTask() {
        if (pendingTasks.isEmpty()) {
            return false;
        }
        Object removed = pendingTasks.remove(0);
        Preconditions.checkNotNull(removed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TimerHelper task = (TimerHelper) removed;
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), task.listener);
        PermissionContract.INSTANCE.requestPermission(this, task.listener, null);
        // The timer is created only when the helper has none, so one helper never runs two polls;
        // the counter is reset first so PollTask counts from zero, ticking first after 1000 ms and
        // then every 1000 ms.
        if (task.timer == null) {
            task.counter = 0;
            Timer timer = new Timer();
            timer.schedule(new PollTask(task), 1000L, 1000L);
            task.timer = timer;
        }
        return true;
    }

    /**
     * Nulling each timer after cancelling lets a later startNextTask start a fresh poll; the queue
     * is emptied afterwards.
     */
    public final void cancelAllTimers() {
        Iterator<TimerHelper> it = pendingTasks.iterator();
        while (it.hasNext()) {
            TimerHelper item = it.next();
            Timer timer = item.timer;
            if (timer != null) {
                timer.cancel();
            }
            item.timer = null;
        }
        pendingTasks.clear();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_promote_smart_lock);
        DonePageUtils.DoneParam parcelableExtra = (DonePageUtils.DoneParam) getIntent()
                .getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra falls back to a new DoneParam, so doneParam is non-null once onCreate
        // has run.
        this.doneParam = parcelableExtra == null ? new DonePageUtils.DoneParam() : parcelableExtra;
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = stringExtra == null ? "" : stringExtra;
        StatusBarHelper helper = StatusBarHelper.Companion.create(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        View view = findViewById(com.oh.app.common.R.id.rootView);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Top padding equal to the status bar height keeps the content below the now transparent
        // status bar.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View closeView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hc);
        Preconditions.checkNotNull(closeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DonePagePromoteActivity.onCloseClick(DonePagePromoteActivity.this, view);
            }
        });
        View findViewById = findViewById(R.id.animationView);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView animationView = (LottieAnimationView) findViewById;
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.playAnimation();
        View buttonView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn);
        Preconditions.checkNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton flashButton = (FlashButton) buttonView;
        flashButton.startAnimation();
        flashButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DonePagePromoteActivity.onGrantClick(DonePagePromoteActivity.this, view);
            }
        });
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCloseClick(DonePagePromoteActivity donePagePromoteActivity, View it) {
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePromoteActivity.finishWithResult();
    }

    public static final void onGrantClick(DonePagePromoteActivity donePagePromoteActivity, View it) {
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing the previous queue first keeps repeated clicks from stacking helpers.
        donePagePromoteActivity.cancelAllTimers();
        PermissionContract.PermissionType[] typeList = {PermissionContract.PermissionType.TYPE_FIRST, PermissionContract.PermissionType.TYPE_SECOND};
        int index = 0;
        int length = typeList.length;
        // Queue only the first permission type whose check reports DENIED
        while (true) {
            if (index >= length) {
                break;
            }
            int nextIndex = index + 1;
            PermissionContract.PermissionType type = typeList[index];
            // Example: if TYPE_FIRST is not DENIED but TYPE_SECOND is, index 0 is skipped and only
            // TYPE_SECOND is queued; if neither is DENIED the queue stays empty and the else
            // branch below finishes.
            PermissionContract.JunkCategory result = PermissionContract.checkPermission$default(PermissionContract.INSTANCE, donePagePromoteActivity, type, null, 4);
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
            if (result == PermissionContract.JunkCategory.DENIED) {
                donePagePromoteActivity.pendingTasks.add(new TimerHelper(type, new PromoteStateTask(donePagePromoteActivity, type)));
                break;
            }
            index = nextIndex;
        }
        // startNextTask is reached only for a non-empty queue, so the retry runnable exists only
        // while a permission request is under way.
        if (!donePagePromoteActivity.pendingTasks.isEmpty() && donePagePromoteActivity.startNextTask()) {
            donePagePromoteActivity.pendingRunnable = new Runnable() {
                @Override
                public final void run() {
                    DonePagePromoteActivity.retryNextTask(donePagePromoteActivity);
                }
            };
        } else {
            Toast.makeText(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            donePagePromoteActivity.finishWithResult();
        }
    }

    /**
     * Runs on resume after a request. The single queued helper was already popped by
     * startNextTask, so the first resume after a grant click finds the queue empty, shows the
     * toast and finishes.
     */
    public static final void retryNextTask(DonePagePromoteActivity donePagePromoteActivity) {
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePromoteActivity.startNextTask()) {
            Toast.makeText(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            donePagePromoteActivity.finishWithResult();
        }
    }

    /**
     * Back presses are ignored, so the page closes only through the close view or the grant flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the runnable first keeps any later resume from retrying, and cancelling timers
        // stops polls still held in the queue.
        this.pendingRunnable = null;
        cancelAllTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Hands the stored param and source to the done page, then finishes so this dialog is not left
     * underneath it.
     */
    public final void finishWithResult() {
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam2 = this.doneParam;
        if (doneParam2 != null) {
            donePageUtils.startDonePage(this, doneParam2, this.source);
            finish();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

}
