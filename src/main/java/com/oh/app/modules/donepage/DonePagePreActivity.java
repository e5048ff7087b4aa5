/*
 * Plays a short completion animation and then opens the done page through DonePageUtils and
 * finishes itself. onCreate reads a DoneParam and a source string from the intent, binds the views
 * and sets their starting alpha and scale. It also picks which counter the FormatScaleView shows,
 * testing entranceId, then type, then resultId. The first window-focus change starts a 1-second
 * counter animation, the check-mark pop and the star grow-ins, and after 280 ms the first hexagon
 * reveal cycle. runRevealCycle and CycleListener then alternate for three cycles, after which
 * slideOutAndExit fades the center container and openResultAndFinish hands off. Every later step
 * reads the view fields and doneParam filled in onCreate, so onCreate must have run first.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils.DoneParam;
import com.oh.app.view.FormatScaleView;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimator;

public final class DonePagePreActivity extends DialogActivity {
    /**
     * Posts the delayed reveal start and each cycle's delayed second-hexagon start; onDestroy
     * clears everything queued on it so none of these runnables fire after destruction.
     */
    public final Handler handler = new Handler();
    /**
     * Set on the first onWindowFocusChanged call so the entrance animations start only once, even
     * though focus can change many times.
     */
    public boolean started;
    /**
     * Run at most once on the next onResume and then cleared, so it cannot run twice.
     */
    public Runnable pendingAction;

    public View centerContainer;
    public AppCompatImageView checkMarkIconView;
    public FormatScaleView formatScaleView;
    public AppCompatImageView starViewOne;
    public AppCompatImageView starViewTwo;
    public AppCompatImageView hexagonViewOne;
    public AppCompatImageView hexagonViewTwo;

    /**
     * Assigned in onCreate from the intent, or a default DoneParam when the extra is missing. From
     * then on it is non-null, and the repeated null checks below cannot trigger.
     */
    public DoneParam doneParam;
    /**
     * Forwarded unchanged to DonePageUtils.startDonePage; it stays empty when the intent carries
     * no such extra.
     */
    public String source = "";

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_pre);

        // Makes the status bar transparent with a dim overlay. The view with id a1m then gets top
        // padding equal to the status-bar height, so its content starts below the bar rather than
        // under it.
        StatusBarHelper statusBar = StatusBarHelper.companion.create(this);
        statusBar.makeStatusBarTransparent();
        statusBar.addDimOverlay();
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m).setPadding(0, StatusBarHelper.companion.getStatusBarHeight(), 0, 0);

        // The toolbar is installed through setupToolbar before getActionBar is queried, so the up
        // arrow is enabled only when an action bar exists.
        View toolbarView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        Preconditions.checkValueNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        setupToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both extras fall back to defaults instead of failing, so the page still runs when
        // launched without them.
        DoneParam intentParam = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (intentParam == null) {
            intentParam = new DoneParam();
        }
        this.doneParam = intentParam;
        String intentSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (intentSource == null) {
            intentSource = "";
        }
        this.source = intentSource;

        // These checks re-read the field set just above, which is already non-null here, so the
        // title always comes from the same DoneParam.
        DoneParam titleParam = doneParam;
        if (titleParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(titleParam.getTitle());

        View descView = findViewById(R.id.desc_label);
        Preconditions.checkValueNotNull(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descLabel = (TextView) descView;
        DoneParam subtitleParam = doneParam;
        if (subtitleParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel.setText(subtitleParam.getSubtitle());

        // The larger 24 text size applies only when entranceId and type are both -1. For example,
        // entranceId -1 with type 5 keeps the size from the layout.
        DoneParam entranceParam = this.doneParam;
        if (entranceParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (entranceParam.getEntranceId() == -1) {
            DoneParam typeParam = doneParam;
            if (typeParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (typeParam.getType() == -1) {
                descLabel.setTextSize(24.0f);
            }
        }

        View centerView = findViewById(R.id.center_container);
        Preconditions.checkValueNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = centerView;
        // The check mark starts invisible at 30% scale. onWindowFocusChanged grows it to 1.03 with
        // full alpha, and showCheckMark then settles it at 1.0.
        View checkMarkView = findViewById(R.id.check_mark_icon_view);
        Preconditions.checkValueNotNull(checkMarkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView checkMarkIcon = (AppCompatImageView) checkMarkView;
        this.checkMarkIconView = checkMarkIcon;
        if (checkMarkIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        checkMarkIcon.setAlpha(0.0f);
        AppCompatImageView checkMarkToScaleX = this.checkMarkIconView;
        if (checkMarkToScaleX == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        checkMarkToScaleX.setScaleX(0.3f);
        AppCompatImageView checkMarkToScaleY = this.checkMarkIconView;
        if (checkMarkToScaleY == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        checkMarkToScaleY.setScaleY(0.3f);

        // Both hexagons start fully transparent; animateHexagonOne and animateHexagonTwo set their
        // alpha and scale on every frame of each cycle.
        View hexagonOneView = findViewById(R.id.hexagon_view_1);
        Preconditions.checkValueNotNull(hexagonOneView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView hexagonOneIcon = (AppCompatImageView) hexagonOneView;
        this.hexagonViewOne = hexagonOneIcon;
        if (hexagonOneIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonOneIcon.setAlpha(0.0f);

        View hexagonTwoView = findViewById(R.id.hexagon_view_2);
        Preconditions.checkValueNotNull(hexagonTwoView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView hexagonTwoIcon = (AppCompatImageView) hexagonTwoView;
        this.hexagonViewTwo = hexagonTwoIcon;
        if (hexagonTwoIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonTwoIcon.setAlpha(0.0f);

        // The stars start at zero scale, so they are invisible until onWindowFocusChanged grows
        // them to full size.
        View starOneView = findViewById(R.id.star_view_1);
        Preconditions.checkValueNotNull(starOneView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView starOneIcon = (AppCompatImageView) starOneView;
        this.starViewOne = starOneIcon;
        if (starOneIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starOneIcon.setScaleX(0.0f);
        AppCompatImageView starOneToScaleY = this.starViewOne;
        if (starOneToScaleY == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starOneToScaleY.setScaleY(0.0f);

        View starTwoView = findViewById(R.id.star_view_2);
        Preconditions.checkValueNotNull(starTwoView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView starTwoIcon = (AppCompatImageView) starTwoView;
        this.starViewTwo = starTwoIcon;
        if (starTwoIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starTwoIcon.setScaleX(0.0f);
        AppCompatImageView starTwoToScaleY = this.starViewTwo;
        if (starTwoToScaleY == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starTwoToScaleY.setScaleY(0.0f);

        // Picks the counter mode in the same priority order that onWindowFocusChanged uses, so the
        // view starts at zero in the same unit its animator will later drive. For example,
        // entranceId -1 with type 30 selects degree mode, showing 0 here and counting up to 30
        // later.
        View formatScaleFound = findViewById(R.id.format_size_view);
        Preconditions.checkValueNotNull(formatScaleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.formatScaleView = (FormatScaleView) formatScaleFound;
        DoneParam scaleEntranceParam = doneParam;
        if (scaleEntranceParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (scaleEntranceParam.getEntranceId() >= 0) {
            FormatScaleView sizeScaleView = formatScaleView;
            if (sizeScaleView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sizeScaleView.setSize(0L);
        } else {
            DoneParam scaleTypeParam = doneParam;
            if (scaleTypeParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (scaleTypeParam.getType() >= 0) {
                FormatScaleView degreeScaleView = formatScaleView;
                if (degreeScaleView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                degreeScaleView.setDegree(0);
            } else {
                DoneParam scaleResultParam = doneParam;
                if (scaleResultParam == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (scaleResultParam.getResultId() >= 0) {
                    FormatScaleView saveTimeScaleView = formatScaleView;
                    if (saveTimeScaleView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    saveTimeScaleView.setSaveTime(0L);
                } else {
                    // Reached only when entranceId, type and resultId are all negative;
                    // onWindowFocusChanged then starts no counter animator either, so hiding the
                    // view leaves nothing stale on screen.
                    RelativeLayout hiddenScaleView = formatScaleView;
                    if (hiddenScaleView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    hiddenScaleView.setVisibility(View.GONE);
                }
            }
        }
        // Called last, after every view is bound and initialized.
        DonePageUtils.INSTANCE.prepare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The value derived from menuItem through HashUtils.digest is compared with the platform
        // home id; on a match the activity finishes, and the item is still passed to super in
        // every case.
        if (HashUtils.digest(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the started flag is tested, not hasFocus, so whichever focus callback comes first
        // launches the sequence.
        if (!started) {
            started = true;
            DoneParam currentParam = this.doneParam;
            if (currentParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (currentParam.entranceId >= 0L) {
                ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                sizeAnimator.setDuration(1000L);
                sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        updateSizeFrame(DonePagePreActivity.this, valueAnimator);
                    }
                });
                sizeAnimator.start();
            } else {
                // Degree mode animates the integer directly from 0 to type, so updateDegreeFrame
                // receives Integer values rather than a fraction.
                int type = currentParam.type;
                if (type >= 0) {
                    ValueAnimator degreeAnimator = ValueAnimator.ofInt(0, type);
                    degreeAnimator.setDuration(1000L);
                    degreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            updateDegreeFrame(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    degreeAnimator.start();
                } else if (currentParam.resultId >= 0L) {
                    ValueAnimator saveTimeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    saveTimeAnimator.setDuration(1000L);
                    saveTimeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            updateSaveTimeFrame(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    saveTimeAnimator.start();
                }
            }
            // The check mark overshoots to 1.03 over 340 ms; its end action runs showCheckMark,
            // which brings it back to 1.0 over 140 ms.
            AppCompatImageView checkMarkIcon = this.checkMarkIconView;
            if (checkMarkIcon == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder checkMarkAnimator = ViewAnimator.animate(checkMarkIcon);
            checkMarkAnimator.scaleX(1.03f);
            checkMarkAnimator.scaleY(1.03f);
            checkMarkAnimator.alpha(1.0f);
            checkMarkAnimator.duration(340L);
            checkMarkAnimator.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    showCheckMark(DonePagePreActivity.this);
                }
            });
            checkMarkAnimator.start();
            // Star one grows from 160 ms to 400 ms and star two from 360 ms to 520 ms, so the
            // stars appear one after the other while the check mark is still settling.
            AppCompatImageView starOneIcon = this.starViewOne;
            if (starOneIcon == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder starOneAnimator = ViewAnimator.animate(starOneIcon);
            starOneAnimator.scaleX(1.0f);
            starOneAnimator.scaleY(1.0f);
            starOneAnimator.duration(240L);
            starOneAnimator.startDelay(160L);
            starOneAnimator.start();
            AppCompatImageView starTwoIcon = this.starViewTwo;
            if (starTwoIcon == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder starTwoAnimator = ViewAnimator.animate(starTwoIcon);
            starTwoAnimator.scaleX(1.0f);
            starTwoAnimator.scaleY(1.0f);
            starTwoAnimator.duration(160L);
            starTwoAnimator.startDelay(360L);
            starTwoAnimator.start();
            // The reveal cycles start 280 ms in, partway through the check-mark animation. Posting
            // through handler lets onDestroy cancel this start.
            handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    startRevealAnimation(DonePagePreActivity.this);
                }
            }, 280L);
        }
    }

    /**
     * Starts counting at 1, which CycleListener's >= 3 test depends on to allow exactly three
     * cycles.
     */
    public static final void startRevealAnimation(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePreActivity.runRevealCycle(1);
    }

    /**
     * Second half of the check-mark pop, run as the end action of the 340 ms overshoot started in
     * onWindowFocusChanged.
     */
    public static final void showCheckMark(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView checkMarkIcon = donePagePreActivity.checkMarkIconView;
        if (checkMarkIcon == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AnimatorBuilder checkMarkAnimator = ViewAnimator.animate(checkMarkIcon);
        checkMarkAnimator.scaleX(1.0f);
        checkMarkAnimator.scaleY(1.0f);
        checkMarkAnimator.duration(140L);
        checkMarkAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including a
        // queued reveal start or second-hexagon start.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action is read into a local and run, and the field is cleared afterwards, so it runs
        // at most once per assignment.
        Runnable runnable = pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        pendingAction = null;
    }

    // Pulses both hexagons; the second one starts 500 ms later, and after the third cycle the page slides out.
    public final void runRevealCycle(int cycle) {
        // Each hexagon animator goes from 1 to 0 over 1080 ms. The animated value drives alpha
        // from 0.5 down to 0, while the animated fraction drives scale from 1.0 up to 1.6, so each
        // hexagon expands as it fades.
        ValueAnimator hexagonOneAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hexagonOneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animateHexagonOne(DonePagePreActivity.this, valueAnimator);
            }
        });
        hexagonOneAnimator.setDuration(1080L);
        // Declared final so the anonymous start listener below can start this animator later.
        final ValueAnimator hexagonTwoAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hexagonTwoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animateHexagonTwo(DonePagePreActivity.this, valueAnimator);
            }
        });
        hexagonTwoAnimator.setDuration(1080L);
        Preconditions.checkValueNotNull(hexagonTwoAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the second hexagon carries the CycleListener, so the next cycle begins when the
        // later hexagon ends, 500 + 1080 = 1580 ms after the first one starts. Each cycle builds
        // fresh animators and listeners. Three cycles take about 4740 ms after the 280 ms initial
        // delay.
        hexagonTwoAnimator.addListener(new CycleListener(cycle, this));
        Preconditions.checkValueNotNull(hexagonOneAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only onAnimationStart does work here: it schedules the second hexagon 500 ms later
        // through handler, which staggers the two pulses and lets onDestroy cancel a start still
        // waiting in the queue.
        hexagonOneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                DonePagePreActivity.this.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        hexagonTwoAnimator.start();
                    }
                }, 500);
            }
        });
        hexagonOneAnimator.start();
    }

    /**
     * Entry point for CycleListener to start the given cycle number.
     */
    public static final void continueRevealCycle(DonePagePreActivity donePagePreActivity, int cycle) {
        donePagePreActivity.runRevealCycle(cycle);
    }

    /**
     * Skipped when the activity is already finishing, for example after the up button. Otherwise
     * it fades the center container while moving it up 44 dp over 160 ms on a (0.4, 0, 0, 1)
     * cubic-bezier curve, then hands off to openResultAndFinish.
     */
    public static final void slideOutAndExit(final DonePagePreActivity donePagePreActivity) {
        if (!donePagePreActivity.isFinishing()) {
            View view = donePagePreActivity.centerContainer;
            if (view == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder slideOutAnimator = ViewAnimator.animate(view);
            slideOutAnimator.alpha(0.0f);
            slideOutAnimator.translationY(-UiUtils.dpToPx(44.0f));
            slideOutAnimator.duration(160L);
            slideOutAnimator.interpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.0f, 1.0f));
            slideOutAnimator.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    openResultAndFinish(donePagePreActivity);
                }
            });
            slideOutAnimator.start();
        }
    }

    /**
     * Checks isFinishing again because the 160 ms slide-out may have overlapped a finish. It
     * starts the done page with the same DoneParam and source, then finishes, so back navigation
     * does not return to this page.
     */
    public static final void openResultAndFinish(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePreActivity.isFinishing()) {
            DonePageUtils instance = DonePageUtils.INSTANCE;
            DoneParam currentParam = donePagePreActivity.doneParam;
            if (currentParam != null) {
                instance.startDonePage(donePagePreActivity, currentParam, donePagePreActivity.source);
                donePagePreActivity.finish();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Each frame shows the animated value times entranceId, cast to long, which truncates. For
     * example, entranceId 2000 at value 0.5 shows 1000, and the final frame at value 1.0 shows the
     * full entranceId.
     */
    public static final void updateSizeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView scaleView = donePagePreActivity.formatScaleView;
        if (scaleView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DoneParam currentParam = donePagePreActivity.doneParam;
        if (currentParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The long is widened to float so it can be multiplied by the animator's float value.
        float entranceId = (float) currentParam.entranceId;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            scaleView.setSize((long) (((Float) animatedValue).floatValue() * entranceId));
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The value is boxed as Integer because degree mode uses ValueAnimator.ofInt; it is passed to
     * setDegree as is, with no scaling.
     */
    public static final void updateDegreeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView scaleView = donePagePreActivity.formatScaleView;
        if (scaleView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            scaleView.setDegree((Integer) animatedValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Works like updateSizeFrame but scales by resultId. For example, resultId 120 at value 0.25
     * shows 30.
     */
    public static final void updateSaveTimeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView scaleView = donePagePreActivity.formatScaleView;
        if (scaleView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float floatValue = ((Float) animatedValue).floatValue();
            DoneParam currentParam = donePagePreActivity.doneParam;
            if (currentParam != null) {
                scaleView.setSaveTime((long) (floatValue * currentParam.resultId));
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The scale uses the animated fraction, while the alpha uses the animated value, which runs
     * from 1 down to 0. At fraction 0.5, for example, the scale is 0.6 × 0.5 + 1.0 = 1.3 and the
     * alpha is 0.5 × 0.5 = 0.25.
     */
    public static final void animateHexagonOne(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView hexagonToScaleX = donePagePreActivity.hexagonViewOne;
        if (hexagonToScaleX == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonToScaleX.setScaleX(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView hexagonToScaleY = donePagePreActivity.hexagonViewOne;
        if (hexagonToScaleY == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonToScaleY.setScaleY(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView hexagonToFade = donePagePreActivity.hexagonViewOne;
        if (hexagonToFade == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            hexagonToFade.setAlpha(0.5f * ((Float) animatedValue).floatValue());
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Applies the same scale and fade rules as animateHexagonOne to the second hexagon. Its
     * animator starts 500 ms later, so the two pulses are offset.
     */
    public static final void animateHexagonTwo(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView hexagonToScaleX = donePagePreActivity.hexagonViewTwo;
        if (hexagonToScaleX == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonToScaleX.setScaleX(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView hexagonToScaleY = donePagePreActivity.hexagonViewTwo;
        if (hexagonToScaleY == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        hexagonToScaleY.setScaleY(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView hexagonToFade = donePagePreActivity.hexagonViewTwo;
        if (hexagonToFade == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            hexagonToFade.setAlpha(0.5f * ((Float) animatedValue).floatValue());
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
