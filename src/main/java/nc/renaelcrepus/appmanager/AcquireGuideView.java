/*
 * Shows a six-step guide whose title reports a percentage and whose list highlights and scrolls
 * through one step at a time. The constructor inflates the layout, binds the views and builds the
 * steps and adapter, with the first step highlighted. When the view first becomes visible,
 * onVisibilityChanged starts a 0 to 99 progress animation and posts timed calls to completeStep.
 * Each completeStep marks the current step and, unless it is the last, posts advanceStep 300 ms
 * later to move the highlight and scroll the list. The last completion sets 100 percent and runs
 * onFinished.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AcquireGuideView extends ConstraintLayout {
  /**
   * Ordered guide steps; stepIndex points into this list and completeStep and advanceStep change
   * the flags of the entry there.
   */
  public final ArrayList<ProgressItem> steps = HashUtils.newArrayList();
  public Function0<Unit> closeCallback;
  public int stepIndex;
  /**
   * When set, the next non-final completeStep clears it and schedules one more completion 3000 ms
   * later.
   */
  public boolean hidePending;
  public View container;
  public TextView titleLabel;
  public RecyclerView recyclerView;
  /**
   * Percentage shown in the title; it only rises, because onProgressUpdate ignores smaller
   * animated values and completeStep sets 100.
   */
  public int progress;
  public ItemAdapter<ProgressItem> adapter;
  /**
   * Set on the first VISIBLE change so the animation and timed completions start only once per
   * view.
   */
  public boolean hasViewed;
  public Function0<Unit> onFinished;
  
  /**
   * Multiplier for the progress animation length: 1 gives 3000 ms, 2 gives 6000 ms.
   */
  public static int animSpeed = 1;
  
  /**
   * Past the end of the list this does nothing, so extra calls after the last step are harmless.
   */
  public final void completeStep() {
    if (stepIndex >= steps.size()) return;
    
    // The adapter is refreshed with the whole list so the row shows its new loading state.
    steps.get(stepIndex).loading = true;
    ItemAdapter<ProgressItem> ad = adapter;
    if (ad == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    ad.updateItems(steps, false);
    
    // With six steps the last index is 5; only completing it sets 100 and runs onFinished, and no
    // advance is posted, so stepIndex stays at 5.
    if (stepIndex == steps.size() - 1) {
      progress = 100;
      TextView label = titleLabel;
      if (label == null) {
        Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        throw null;
      }
      label.setText(getContext().getString(R.string.acc_acquire_percent, progress));
      Function0<Unit> finishCb = onFinished;
      if (finishCb != null) finishCb.invoke();
    } else {
      // The highlight moves 300 ms after the step is marked, which leaves the loading state
      // visible briefly before the list scrolls.
      postDelayed(() -> advanceStep(this), 300L);
      if (hidePending) {
        hidePending = false;
        postDelayed(() -> finishStepDelayed(this), 3000L);
      }
    }
  }
  
  public final boolean getHasViewed() {
    return hasViewed;
  }
  
  /**
   * Views must be bound before the adapter and layout manager are attached; an unset field raises
   * the uninitialized-property exception instead of failing later.
   */
  public AcquireGuideView(Context context) {
    super(context);
    Preconditions.checkParameterIsNotNull(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
    
    View root = LayoutInflater.from(context).inflate(R.layout.acc_acquire_layout, this, true);
    
    View contentView = root.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hg);
    Preconditions.checkExpressionValueIsNotNull(contentView, StringFog.decrypt(new byte[]{}, new byte[]{}));
    container = contentView;
    
    View labelView = root.findViewById(R.id.title_label);
    Preconditions.checkExpressionValueIsNotNull(labelView, StringFog.decrypt(new byte[]{}, new byte[]{}));
    titleLabel = (TextView) labelView;
    titleLabel.setText(context.getString(R.string.acc_acquire_percent, 0));
    
    View view4 = root.findViewById(R.id.recycler_view);
    Preconditions.checkExpressionValueIsNotNull(view4, StringFog.decrypt(new byte[]{}, new byte[]{}));
    recyclerView = (RecyclerView) view4;
    
    // The click listener goes on the same view stored in container, so tapping it runs
    // closeCallback if one was set.
    root.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hg).setOnClickListener(v -> onCloseClick(this, v));
    
    String permissionOverlay = context.getString(R.string.acc_acquire_desc_flow_window);
    Preconditions.checkExpressionValueIsNotNull(permissionOverlay, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, permissionOverlay));
    
    String autoStart = context.getString(R.string.acc_acquire_desc_auto_start);
    Preconditions.checkExpressionValueIsNotNull(autoStart, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, autoStart));
    
    String background = context.getString(R.string.acc_acquire_desc_run_in_background);
    Preconditions.checkExpressionValueIsNotNull(background, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, background));
    
    String notificationListener = context.getString(R.string.acc_acquire_desc_access_notification);
    Preconditions.checkExpressionValueIsNotNull(notificationListener, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, notificationListener));
    
    String notificationPermission = context.getString(R.string.acc_acquire_desc_post_notification);
    Preconditions.checkExpressionValueIsNotNull(notificationPermission, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, notificationPermission));
    
    String showOnLock = context.getString(R.string.acc_acquire_desc_show_on_lock);
    Preconditions.checkExpressionValueIsNotNull(showOnLock, StringFog.decrypt(new byte[]{}, new byte[]{}));
    steps.add(new ProgressItem(context, showOnLock));
    
    // Only the first step starts highlighted; advanceStep moves the flag forward.
    steps.get(0).highlighted = true;
    adapter = new ItemAdapter<>(steps, null);
    
    RecyclerView rv = recyclerView;
    if (rv == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    rv.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
    
    RecyclerView rv2 = recyclerView;
    if (rv2 == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    ItemAdapter<ProgressItem> ad = adapter;
    if (ad == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    rv2.setAdapter(ad);
  }
  
  /**
   * Scrolls first and then unflags the current step, increments stepIndex and flags the next one
   * only if it exists, so after the last step nothing is highlighted.
   */
  public static final void advanceStep(AcquireGuideView $this) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    RecyclerView rv = $this.recyclerView;
    if (rv == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    // Screen density is cached lazily; -1 means not yet read
    if (ScreenUtils.density == -1.0F) {
      ScreenUtils.density = Resources.getSystem().getDisplayMetrics().density;
    }
    // The scroll distance is 31 density-independent units converted to pixels, for example 62 px
    // at density 2.0.
    rv.smoothScrollBy(0, (int) (31 * ScreenUtils.density), new AccelerateDecelerateInterpolator());
    
    if ($this.stepIndex > $this.steps.size()) return;
    $this.steps.get($this.stepIndex).highlighted = false;
    $this.stepIndex++;
    if ($this.stepIndex < $this.steps.size()) {
      $this.steps.get($this.stepIndex).highlighted = true;
    }
    ItemAdapter<ProgressItem> ad = $this.adapter;
    if (ad == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    ad.updateItems($this.steps, false);
  }
  
  public static final void onCloseClick(AcquireGuideView $this, View it) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    Function0<Unit> cb = $this.closeCallback;
    if (cb != null) cb.invoke();
  }
  
  /**
   * The animator was built with ofInt, so the boxed value is an Integer. The max check keeps a
   * late animation frame, at most 99, from lowering a progress already set to 100 by completeStep.
   */
  public static final void onProgressUpdate(AcquireGuideView $this, ValueAnimator it) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    Object value = it.getAnimatedValue();
    if (value == null) {
      throw new NullPointerException(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
    int newProgress = (int) value;
    if (newProgress > $this.progress) {
      $this.progress = newProgress;
    }
    TextView label = $this.titleLabel;
    if (label == null) {
      Preconditions.throwUninitializedPropertyAccessException(StringFog.decrypt(new byte[]{}, new byte[]{}));
      throw null;
    }
    label.setText($this.getContext().getString(R.string.acc_acquire_percent, $this.progress));
  }
  
  /**
   * Forwards to completeStep; it is posted when hidePending was set.
   */
  public static final void finishStepDelayed(AcquireGuideView $this) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    $this.completeStep();
  }
  
  /**
   * Forwards to completeStep; onVisibilityChanged posts one of these per scheduled step.
   */
  public static final void finishStepScheduled(AcquireGuideView $this) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    $this.completeStep();
  }
  
  public final void setCloseAction(Function0<Unit> callback) {
    Preconditions.checkParameterIsNotNull(callback, StringFog.decrypt(new byte[]{}, new byte[]{}));
    closeCallback = callback;
  }
  
  /**
   * Forwards to completeStep like the other two posted entry points.
   */
  public static final void finishStepTimed(AcquireGuideView $this) {
    Preconditions.checkParameterIsNotNull($this, StringFog.decrypt(new byte[]{}, new byte[]{}));
    $this.completeStep();
  }
  
  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    Preconditions.checkParameterIsNotNull(changedView, StringFog.decrypt(new byte[]{}, new byte[]{}));
    super.onVisibilityChanged(changedView, visibility);
    
    // A visibility of 0 is View.VISIBLE; hidden states and later shows do nothing.
    if (visibility != 0 || hasViewed) return;
    
    hasViewed = true;
    ValueAnimator progressAnim = ValueAnimator.ofInt(0, 99);
    progressAnim.setDuration(animSpeed * 3000L);
    progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    progressAnim.addUpdateListener(anim -> onProgressUpdate(this, anim));
    progressAnim.start();
    
    int stepCount = steps.size();
    // Starting at 1 posts size minus 1 calls, five for six steps, at 3, 6, 9, 12 and 15 seconds.
    // Without other calls these complete steps 0 through 4. The final step needs one more
    // completeStep, from hidePending or from a caller, before 100 percent and onFinished are
    // reached.
    for (int i = 1; i < stepCount; i++) {
      postDelayed(() -> finishStepScheduled(this), i * 3000L);
    }
  }
}
