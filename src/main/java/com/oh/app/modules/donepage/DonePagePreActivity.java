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
    public final Handler handler = new Handler();
    public boolean started;
    public Runnable pendingAction;

    public View centerContainer;
    public AppCompatImageView checkMarkIconView;
    public FormatScaleView formatScaleView;
    public AppCompatImageView starViewOne;
    public AppCompatImageView starViewTwo;
    public AppCompatImageView hexagonViewOne;
    public AppCompatImageView hexagonViewTwo;

    public DoneParam doneParam;
    public String source = "";

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_pre);

        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m).setPadding(0, StatusBarHelper.companion.getStatusBarHeight(), 0, 0);

        View toolbarView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        Preconditions.checkValueNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        setupToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        DoneParam parcelableExtra = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (parcelableExtra == null) {
            parcelableExtra = new DoneParam();
        }
        this.doneParam = parcelableExtra;
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;

        DoneParam param = doneParam;
        if (param == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(param.getTitle());

        View descView = findViewById(R.id.desc_label);
        Preconditions.checkValueNotNull(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descLabel = (TextView) descView;
        DoneParam param1 = doneParam;
        if (param1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel.setText(param1.getSubtitle());

        DoneParam doneParam2 = this.doneParam;
        if (doneParam2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (doneParam2.getEntranceId() == -1) {
            DoneParam param2 = doneParam;
            if (param2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (param2.getType() == -1) {
                descLabel.setTextSize(24.0f);
            }
        }

        View findViewById = findViewById(R.id.center_container);
        Preconditions.checkValueNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = findViewById;
        View findViewById2 = findViewById(R.id.check_mark_icon_view);
        Preconditions.checkValueNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById2;
        this.checkMarkIconView = appCompatImageView;
        if (appCompatImageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView.setAlpha(0.0f);
        AppCompatImageView appCompatImageView2 = this.checkMarkIconView;
        if (appCompatImageView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView2.setScaleX(0.3f);
        AppCompatImageView appCompatImageView3 = this.checkMarkIconView;
        if (appCompatImageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView3.setScaleY(0.3f);

        View findViewById3 = findViewById(R.id.hexagon_view_1);
        Preconditions.checkValueNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView4 = (AppCompatImageView) findViewById3;
        this.hexagonViewOne = appCompatImageView4;
        if (appCompatImageView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView4.setAlpha(0.0f);

        View findViewById4 = findViewById(R.id.hexagon_view_2);
        Preconditions.checkValueNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView5 = (AppCompatImageView) findViewById4;
        this.hexagonViewTwo = appCompatImageView5;
        if (appCompatImageView5 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView5.setAlpha(0.0f);

        View findViewById5 = findViewById(R.id.star_view_1);
        Preconditions.checkValueNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView6 = (AppCompatImageView) findViewById5;
        this.starViewOne = appCompatImageView6;
        if (appCompatImageView6 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView6.setScaleX(0.0f);
        AppCompatImageView appCompatImageView7 = this.starViewOne;
        if (appCompatImageView7 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView7.setScaleY(0.0f);

        View findViewById6 = findViewById(R.id.star_view_2);
        Preconditions.checkValueNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView8 = (AppCompatImageView) findViewById6;
        this.starViewTwo = appCompatImageView8;
        if (appCompatImageView8 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView8.setScaleX(0.0f);
        AppCompatImageView appCompatImageView9 = this.starViewTwo;
        if (appCompatImageView9 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView9.setScaleY(0.0f);

        View findViewById7 = findViewById(R.id.format_size_view);
        Preconditions.checkValueNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.formatScaleView = (FormatScaleView) findViewById7;
        DoneParam param3 = doneParam;
        if (param3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (param3.getEntranceId() >= 0) {
            FormatScaleView formatScaleView2 = formatScaleView;
            if (formatScaleView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            formatScaleView2.setSize(0L);
        } else {
            DoneParam param4 = doneParam;
            if (param4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (param4.getType() >= 0) {
                FormatScaleView formatScaleView3 = formatScaleView;
                if (formatScaleView3 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                formatScaleView3.setDegree(0);
            } else {
                DoneParam param5 = doneParam;
                if (param5 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (param5.getResultId() >= 0) {
                    FormatScaleView formatScaleView4 = formatScaleView;
                    if (formatScaleView4 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    formatScaleView4.setSaveTime(0L);
                } else {
                    RelativeLayout formatScaleView5 = formatScaleView;
                    if (formatScaleView5 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    formatScaleView5.setVisibility(View.GONE);
                }
            }
        }
        DonePageUtils.INSTANCE.prepare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.digest(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (!started) {
            started = true;
            DoneParam doneParam2 = this.doneParam;
            if (doneParam2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (doneParam2.entranceId >= 0L) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(1000L);
                ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        updateSizeFrame(DonePagePreActivity.this, valueAnimator);
                    }
                });
                ofFloat.start();
            } else {
                int type = doneParam2.type;
                if (type >= 0) {
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, type);
                    ofInt.setDuration(1000L);
                    ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            updateDegreeFrame(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofInt.start();
                } else if (doneParam2.resultId >= 0L) {
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.setDuration(1000L);
                    ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            updateSaveTimeFrame(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofFloat2.start();
                }
            }
            AppCompatImageView appCompatImageView = this.checkMarkIconView;
            if (appCompatImageView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder animate = ViewAnimator.animate(appCompatImageView);
            animate.scaleX(1.03f);
            animate.scaleY(1.03f);
            animate.alpha(1.0f);
            animate.duration(340L);
            animate.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    showCheckMark(DonePagePreActivity.this);
                }
            });
            animate.start();
            AppCompatImageView appCompatImageView2 = this.starViewOne;
            if (appCompatImageView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder animate2 = ViewAnimator.animate(appCompatImageView2);
            animate2.scaleX(1.0f);
            animate2.scaleY(1.0f);
            animate2.duration(240L);
            animate2.startDelay(160L);
            animate2.start();
            AppCompatImageView appCompatImageView3 = this.starViewTwo;
            if (appCompatImageView3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder animate3 = ViewAnimator.animate(appCompatImageView3);
            animate3.scaleX(1.0f);
            animate3.scaleY(1.0f);
            animate3.duration(160L);
            animate3.startDelay(360L);
            animate3.start();
            handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    startRevealAnimation(DonePagePreActivity.this);
                }
            }, 280L);
        }
    }

    public static final void startRevealAnimation(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePreActivity.runRevealCycle(1);
    }

    public static final void showCheckMark(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.checkMarkIconView;
        if (appCompatImageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AnimatorBuilder animate = ViewAnimator.animate(appCompatImageView);
        animate.scaleX(1.0f);
        animate.scaleY(1.0f);
        animate.duration(140L);
        animate.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        pendingAction = null;
    }

    // Pulses both hexagons; the second one starts 500 ms later, and after the third cycle the page slides out.
    public final void runRevealCycle(int i) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animateHexagonOne(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat.setDuration(1080L);
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animateHexagonTwo(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat2.setDuration(1080L);
        Preconditions.checkValueNotNull(ofFloat2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat2.addListener(new CycleListener(i, this));
        Preconditions.checkValueNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {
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
                        ofFloat2.start();
                    }
                }, 500);
            }
        });
        ofFloat.start();
    }

    public static final void continueRevealCycle(DonePagePreActivity donePagePreActivity, int i) {
        donePagePreActivity.runRevealCycle(i);
    }

    public static final void slideOutAndExit(final DonePagePreActivity donePagePreActivity) {
        if (!donePagePreActivity.isFinishing()) {
            View view = donePagePreActivity.centerContainer;
            if (view == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AnimatorBuilder animate = ViewAnimator.animate(view);
            animate.alpha(0.0f);
            animate.translationY(-UiUtils.dpToPx(44.0f));
            animate.duration(160L);
            animate.interpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.0f, 1.0f));
            animate.withEndAction(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    openResultAndFinish(donePagePreActivity);
                }
            });
            animate.start();
        }
    }

    public static final void openResultAndFinish(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePreActivity.isFinishing()) {
            DonePageUtils instance = DonePageUtils.INSTANCE;
            DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                instance.startDonePage(donePagePreActivity, doneParam2, donePagePreActivity.source);
                donePagePreActivity.finish();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void updateSizeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DoneParam doneParam2 = donePagePreActivity.doneParam;
        if (doneParam2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float entranceId = (float) doneParam2.entranceId;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            formatScaleView2.setSize((long) (((Float) animatedValue).floatValue() * entranceId));
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void updateDegreeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            formatScaleView2.setDegree((Integer) animatedValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateSaveTimeFrame(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float floatValue = ((Float) animatedValue).floatValue();
            DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                formatScaleView2.setSaveTime((long) (floatValue * doneParam2.resultId));
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void animateHexagonOne(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.hexagonViewOne;
        if (appCompatImageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView.setScaleX(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView appCompatImageView2 = donePagePreActivity.hexagonViewOne;
        if (appCompatImageView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView2.setScaleY(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView appCompatImageView3 = donePagePreActivity.hexagonViewOne;
        if (appCompatImageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            appCompatImageView3.setAlpha(0.5f * ((Float) animatedValue).floatValue());
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void animateHexagonTwo(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.hexagonViewTwo;
        if (appCompatImageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView.setScaleX(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView appCompatImageView2 = donePagePreActivity.hexagonViewTwo;
        if (appCompatImageView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appCompatImageView2.setScaleY(0.6f * valueAnimator.getAnimatedFraction() + 1.0f);
        AppCompatImageView appCompatImageView3 = donePagePreActivity.hexagonViewTwo;
        if (appCompatImageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            appCompatImageView3.setAlpha(0.5f * ((Float) animatedValue).floatValue());
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
