package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.HexagonScanView;
import com.oh.app.modules.wifisecurity.view.RippleView;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.appmanager.BackEnabledHost;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CollectionHelper;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.NetBiosNameResolver;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ResponseCacheInterceptor;
import nc.renaelcrepus.appmanager.SearchItem;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringQuad;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.UiUtils;
import nc.renaelcrepus.appmanager.WifiInfoHelper;

public final class WifiSecurityScanActivity extends DialogActivity implements BackEnabledHost {

	public final Handler handler = new Handler();
	public boolean ready;
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	public ValueAnimator progressAnimator;

	public ValueAnimator rippleAnimator;

	public final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_wifi_security_scan);
		setupToolbar((Toolbar) findCachedViewById(R.id.toolbar));
		StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
		statusBarHelper.makeStatusBarTransparent();
		statusBarHelper.addDimOverlay();
		StatusBarHelper.Companion companion = StatusBarHelper.companion;
		ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.rootView);
		StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
		int i = StatusBarHelper.statusBarHeight;
		constraintLayout.setPadding(0, i, 0, 0);
		final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
		ofFloat.setDuration(240L);
		ofFloat.setInterpolator(new LinearInterpolator());
		ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				WifiSecurityScanActivity.updateFade(WifiSecurityScanActivity.this, valueAnimator);
			}
		});
		Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[] {}, new byte[] {}));

		ofFloat.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (!WifiSecurityScanActivity.this.isFinishing()) {
					WifiSecurityScanActivity wifiSecurityScanActivity = WifiSecurityScanActivity.this;
					Intent intent = new Intent(wifiSecurityScanActivity, WifiSecurityDetailActivity.class);
					wifiSecurityScanActivity.startActivity(intent);
					WifiSecurityScanActivity.this.overridePendingTransition(R.anim.wifi_security_fade_in, R.anim.wifi_security_fade_out);
					EventTracker.log(StringDecoder.decode(new byte[] {}, new byte[] {}));
					WifiSecurityScanActivity.this.finish();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
			}

			@Override
			public void onAnimationStart(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
		});

		ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 8000.0f);
		Preconditions.checkNotNullExpressionValue(ofFloat2, StringDecoder.decode(new byte[] {}, new byte[] {}));
		this.progressAnimator = ofFloat2;
		if (ofFloat2 != null) {
			ofFloat2.setDuration(8000L);
			ValueAnimator valueAnimator = this.progressAnimator;
			if (valueAnimator != null) {
				BuilderDecoder.configure(valueAnimator);
				ValueAnimator valueAnimator2 = this.progressAnimator;
				if (valueAnimator2 != null) {
					valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							WifiSecurityScanActivity.updateProgress(WifiSecurityScanActivity.this, valueAnimator);
						}
					});

					Animator animator = this.progressAnimator;
					if (animator != null) {
						animator.addListener(new RestartAnimatorListener(ofFloat));
						ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
						Preconditions.checkNotNullExpressionValue(ofFloat3, StringDecoder.decode(new byte[] {}, new byte[] {}));
						this.rippleAnimator = ofFloat3;
						if (ofFloat3 != null) {
							ofFloat3.setDuration(2840L);
							ValueAnimator valueAnimator3 = this.rippleAnimator;
							if (valueAnimator3 != null) {
								valueAnimator3.setRepeatCount(2);
								ValueAnimator valueAnimator4 = this.rippleAnimator;
								if (valueAnimator4 != null) {
									valueAnimator4.setRepeatMode(1);
									ValueAnimator valueAnimator5 = this.rippleAnimator;
									if (valueAnimator5 != null) {
										valueAnimator5.setStartDelay(800L);
										Animator animator1 = this.rippleAnimator;
										if (animator1 != null) {
											animator1.addListener(new Animator.AnimatorListener() {

												@Override
												public void onAnimationCancel(Animator animator) {
													Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
												}

												@Override
												public void onAnimationEnd(Animator animator) {
													Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
												}

												@Override
												public void onAnimationRepeat(Animator animator) {
													Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
												}

												@Override
												public void onAnimationStart(Animator animator) {
													Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													((RippleView) WifiSecurityScanActivity.this.findCachedViewById(R.id.rippleView)).animator.start();
												}
											});

											Animator animator2 = this.rippleAnimator;
											if (animator2 != null) {
												animator2.addListener(new Animator.AnimatorListener() {

													@Override
													public void onAnimationCancel(Animator animator) {
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													}

													@Override
													public void onAnimationEnd(Animator animator) {
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													}

													@Override
													public void onAnimationRepeat(Animator animator) {
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
														((RippleView) WifiSecurityScanActivity.this.findCachedViewById(R.id.rippleView)).animator.start();
													}

													@Override
													public void onAnimationStart(Animator animator) {
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													}
												});

												if (!WifiInfoHelper.INSTANCE.isLocationEnabled()) {
													ActivityCompat.requestPermissions(this, new String[] {
														StringDecoder.decode(new byte[] {}, new byte[] {})
													}, 0);
												} else {
													TextView textView = (TextView) findCachedViewById(R.id.scanningSubtitleView);
													Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
													textView.setVisibility(View.VISIBLE);
													((TextView) findCachedViewById(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.INSTANCE.getSsid()));
													((ConstraintLayout) findCachedViewById(R.id.rootView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

														@Override
														public void onGlobalLayout() {
															WifiSecurityScanActivity.onLayoutReady(WifiSecurityScanActivity.this);
															((ConstraintLayout) WifiSecurityScanActivity.this.findCachedViewById(R.id.rootView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
														}
													});

													startScanTasks();
												}
												return;
											}
											Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
											throw null;
										}
										Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
										throw null;
									}
									Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
									throw null;
								}
								Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
								throw null;
							}
							Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
							throw null;
						}
						Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
						throw null;
					}
					Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
					throw null;
				}
				Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
				throw null;
			}
			Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
			throw null;
		}
		Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
		throw null;
	}

	@Override
	public void onStop() {
		super.onStop();
		DimenUtils.unregisterListener(this, this);
	}

	public View findCachedViewById(int i) {
		Map<Integer, View> map = this.viewCache;
		View view = map.get(Integer.valueOf(i));
		if (view == null) {
			View findViewById = findViewById(i);
			if (findViewById == null) {
				return null;
			}
			map.put(Integer.valueOf(i), findViewById);
			return findViewById;
		}
		return view;
	}

	public final void handleExit() {
		DimenUtils.reportExit(this, this, new SearchItem(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})));
	}

	public final void startScanTasks() {
		ThreadPools.ioExecutor.execute(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.runScanTasks(WifiSecurityScanActivity.this);
			}
		});

	}

	public static final void loadWifiEntries(CountDownLatch countDownLatch, WifiSecurityScanActivity wifiSecurityScanActivity) {
		Preconditions.checkNotNullParameter(countDownLatch, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
		WifiInfoHelper wifiInfoHelper = WifiInfoHelper.INSTANCE;
		Objects.requireNonNull(wifiInfoHelper);
		StringDecoder.decode(new byte[] {}, new byte[] {});
		WifiInfoHelper.entries.clear();
		String regex = StringDecoder.decode(new byte[] {}, new byte[] {});
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(StringDecoder.decode(new byte[] {}, new byte[] {})));
			// The first line is a header.
			bufferedReader.readLine();
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					break;
				}
				String substring = readLine.substring(0, StringUtils.indexOf(readLine, " ", 0, false, 6));
				Preconditions.checkNotNullExpressionValue(substring, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Pattern compile = Pattern.compile(regex);
				Preconditions.checkNotNullExpressionValue(compile, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Matcher matcher = compile.matcher(readLine);
				Preconditions.checkNotNullExpressionValue(matcher, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (matcher.find()) {
					String group = matcher.group(1);
					Preconditions.checkNotNullExpressionValue(group, StringDecoder.decode(new byte[] {}, new byte[] {}));
					if (!Preconditions.areEqual(group, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
						Locale locale = Locale.US;
						Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[] {}, new byte[] {}));
						String upperCase = group.toUpperCase(locale);
						Preconditions.checkNotNullExpressionValue(upperCase, StringDecoder.decode(new byte[] {}, new byte[] {}));
						String manufacturer = wifiInfoHelper.getManufacturer(group);
						String str = "";
						try {
							str = new NetBiosNameResolver(substring).resolveHostName();
						} catch (Throwable th) {
							// The host name stays empty when it cannot be resolved.
						}
						WifiInfoHelper.entries.add(new StringQuad(substring, upperCase, manufacturer, str));
					}
				}
			}
		} catch (Throwable th2) {
			// Entries read so far are kept.
		}
		countDownLatch.countDown();
		String str2 = wifiSecurityScanActivity.logTag;
		StringDecoder.decode(new byte[] {}, new byte[] {});
	}

	public static final void loadWifiInfo(CountDownLatch countDownLatch, WifiSecurityScanActivity wifiSecurityScanActivity) {
		try {
			Preconditions.checkNotNullParameter(countDownLatch, StringDecoder.decode(new byte[] {}, new byte[] {}));
			Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
			Objects.requireNonNull(WifiInfoHelper.INSTANCE);
			StringDecoder.decode(new byte[] {}, new byte[] {});
			Preconditions.checkNotNullParameter(WifiInfoHelper.blockedSsids, "<this>");
			List shuffled = CollectionHelper.toList(WifiInfoHelper.blockedSsids);
			Collections.shuffle(shuffled);
			Iterable take = CollectionHelper.take(shuffled, 2);
			ArrayList arrayList = new ArrayList(DimenUtils.collectionSizeOrDefault(take, 10));
			Iterator it = take.iterator();
			while (it.hasNext()) {
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.url((String) it.next());
				arrayList.add(requestBuilder.build());
			}
			HashMap hashMap = new HashMap();
			ResponseCacheInterceptor interceptor = new ResponseCacheInterceptor(hashMap);
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			Preconditions.checkNotNull(interceptor, "interceptor");
			clientBuilder.addInterceptor(interceptor);
			OkHttpClient httpClient = clientBuilder.build();
			ArrayList arrayList2 = new ArrayList(DimenUtils.collectionSizeOrDefault(arrayList, 10));
			Iterator it2 = arrayList.iterator();
			while (it2.hasNext()) {
				arrayList2.add(httpClient.newCall((Request) it2.next()));
			}
			Iterator it3 = arrayList2.iterator();
			while (it3.hasNext()) {
				final Call call = (Call) it3.next();
				new Thread(new Runnable() {

					@Override
					public void run() {
						WifiInfoHelper.handleResponse(call);
					}
				}).start();
			}
			// Sample the received amount once a second and keep the per-second average.
			ArrayList arrayList3 = new ArrayList();
			for (int i = 1; i < 9; i++) {
				Thread.sleep(1000L);
				Iterable<Long> values = hashMap.values();
				long j = 0L;
				Preconditions.checkNotNullExpressionValue(values, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Iterator<Long> it4 = values.iterator();
				while (it4.hasNext()) {
					Long next = it4.next();
					Preconditions.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[] {}, new byte[] {}));
					j += next.longValue();
				}
				Preconditions.checkValue(StringDecoder.decode(new byte[] {}, new byte[] {}), j);
				arrayList3.add(Long.valueOf(j / ((long) i)));
			}
			Iterator it5 = arrayList2.iterator();
			while (it5.hasNext()) {
				((Call) it5.next()).cancel();
			}
			Preconditions.checkNotNullParameter(arrayList3, "<this>");
			double d = 0.0d;
			int i2 = 0;
			for (Object number : arrayList3) {
				d += (double) ((Number) number).longValue();
				i2++;
				if (i2 < 0) {
					throw new ArithmeticException("Count overflow has happened.");
				}
			}
			WifiInfoHelper.lastUpdateTime = (long) (i2 == 0 ? Double.NaN : d / ((double) i2));
			ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
			long j2 = WifiInfoHelper.lastUpdateTime;
			WifiInfoHelper.lastValue = Preconditions.checkValue(byteSizeFormatter.format(j2, true), StringDecoder.decode(new byte[] {}, new byte[] {}));
			countDownLatch.countDown();
			String str = wifiSecurityScanActivity.logTag;
			StringDecoder.decode(new byte[] {}, new byte[] {});
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public static final void onLayoutReady(WifiSecurityScanActivity wifiSecurityScanActivity) {
		wifiSecurityScanActivity.startAnimations();
	}

	public static final void runScanTasks(final WifiSecurityScanActivity wifiSecurityScanActivity) {
		try {
			Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
			final CountDownLatch countDownLatch = new CountDownLatch(2);
			new Thread(new Runnable() {

				@Override
				public void run() {
					WifiSecurityScanActivity.loadWifiInfo(countDownLatch, wifiSecurityScanActivity);
				}
			}).start();
			new Thread(new Runnable() {

				@Override
				public void run() {
					WifiSecurityScanActivity.loadWifiEntries(countDownLatch, wifiSecurityScanActivity);
				}
			}).start();
			countDownLatch.await();
			StringDecoder.decode(new byte[] {}, new byte[] {});
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public static final void updateFade(WifiSecurityScanActivity wifiSecurityScanActivity, ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
		float f = valueAnimator.getAnimatedFraction();
		((HexagonScanView) wifiSecurityScanActivity.findCachedViewById(R.id.hexagonScanView)).setAlpha(1 - f);
		((ConstraintLayout) wifiSecurityScanActivity.findCachedViewById(R.id.wifiSecurityScanItemArea)).setAlpha(1 - f);
		((TextView) wifiSecurityScanActivity.findCachedViewById(R.id.scanningTitleView)).setAlpha(1 - f);
		((TextView) wifiSecurityScanActivity.findCachedViewById(R.id.scanningSubtitleView)).setAlpha(1 - f);
		((ScanProgressBar) wifiSecurityScanActivity.findCachedViewById(R.id.scanningProgressBar)).setAlpha(1 - f);
		((ImageView) wifiSecurityScanActivity.findCachedViewById(R.id.shadowView)).setAlpha(1 - f);
	}

	public static final void updateItemViews(AppCompatImageView appCompatImageView, TextView textView, TextView nextTextView, AppCompatImageView nextImageView, ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(nextTextView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(nextImageView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Object animatedValue = valueAnimator.getAnimatedValue();
		if (animatedValue == null) {
			throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		float floatValue = (Float) animatedValue;
		// The current item slides out to the left during the first 1000 units.
		if (floatValue <= 1000.0f) {
			float f = floatValue / 1000.0f;
			appCompatImageView.setAlpha(1 - f);
			appCompatImageView.setTranslationX(appCompatImageView.getWidth() * 0.8f * (-1 * f));
		} else {
			appCompatImageView.setAlpha(0.0f);
			textView.setAlpha(0.0f);
			nextTextView.setAlpha(1.0f);
		}
		// The next item slides in from the right, starting at 500 units.
		if (floatValue >= 500.0f) {
			float f = (floatValue - 500) / 1000.0f;
			nextImageView.setAlpha(f);
			nextImageView.setTranslationX((1 - f) * (nextImageView.getWidth() * 0.8f));
		}
	}

	@Override
	public void onBackPressed() {
		handleExit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (BuilderDecoder.getItemId(new byte[] {}, new byte[] {}, menuItem) == android.R.id.home) {
			handleExit();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
		Preconditions.checkNotNullParameter(strArr, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(iArr, StringDecoder.decode(new byte[] {}, new byte[] {}));
		super.onRequestPermissionsResult(i, strArr, iArr);
		if (WifiInfoHelper.INSTANCE.isLocationEnabled()) {
			TextView textView = (TextView) findCachedViewById(R.id.scanningSubtitleView);
			Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
			textView.setVisibility(View.VISIBLE);
			((TextView) findCachedViewById(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.INSTANCE.getSsid()));
		} else {
			TextView textView2 = (TextView) findCachedViewById(R.id.scanningSubtitleView);
			Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[] {}, new byte[] {}));
			textView2.setVisibility(View.GONE);
		}
		startScanTasks();
		startAnimations();
	}

	@Override
	public boolean isBackEnabled() {
		return this.ready;
	}

	public static final void updateProgress(WifiSecurityScanActivity wifiSecurityScanActivity, ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
		((ScanProgressBar) wifiSecurityScanActivity.findCachedViewById(R.id.scanningProgressBar)).setProgress(valueAnimator.getAnimatedFraction());
	}

	public final ValueAnimator createItemAnimator(final AppCompatImageView appCompatImageView, final TextView textView, final AppCompatImageView appCompatImageView2, final TextView textView2) {
		final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1500.0f);
		ofFloat.setDuration(300L);
		ofFloat.setInterpolator(new LinearInterpolator());
		Preconditions.checkNotNullExpressionValue(ofFloat, "");
		ofFloat.addListener(new ShowViewsListener(appCompatImageView2, textView2));
		ofFloat.addListener(new HideViewsListener(appCompatImageView, textView));
		ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				WifiSecurityScanActivity.updateItemViews(appCompatImageView, textView, textView2, appCompatImageView2, valueAnimator);
			}
		});

		Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[] {}, new byte[] {}));
		return ofFloat;
	}

	public static final void playLottie(LottieAnimationView lottieAnimationView) {
		Preconditions.checkNotNullParameter(lottieAnimationView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		lottieAnimationView.playAnimation();
	}

	public final void playLottieDelayed(final LottieAnimationView lottieAnimationView, long j) {
		this.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.playLottie(lottieAnimationView);
			}
		}, j);
	}

	public static final void startAnimator(ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(valueAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		valueAnimator.start();
	}

	public final void startAnimatorDelayed(final ValueAnimator valueAnimator, long j) {
		this.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.startAnimator(valueAnimator);
			}
		}, j);
	}

	public final void startAnimations() {
		AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage1);
		Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc1);
		Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView appCompatImageView2 = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage2);
		Preconditions.checkNotNullExpressionValue(appCompatImageView2, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView2 = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc2);
		Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator createItemAnimator = createItemAnimator(appCompatImageView, textView, appCompatImageView2, textView2);
		AppCompatImageView appCompatImageView3 = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage2);
		Preconditions.checkNotNullExpressionValue(appCompatImageView3, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView3 = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc2);
		Preconditions.checkNotNullExpressionValue(textView3, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView appCompatImageView4 = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage3);
		Preconditions.checkNotNullExpressionValue(appCompatImageView4, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView4 = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc3);
		Preconditions.checkNotNullExpressionValue(textView4, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator createItemAnimator2 = createItemAnimator(appCompatImageView3, textView3, appCompatImageView4, textView4);
		AppCompatImageView appCompatImageView5 = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage3);
		Preconditions.checkNotNullExpressionValue(appCompatImageView5, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView5 = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc3);
		Preconditions.checkNotNullExpressionValue(textView5, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView appCompatImageView6 = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage4);
		Preconditions.checkNotNullExpressionValue(appCompatImageView6, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView textView6 = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc4);
		Preconditions.checkNotNullExpressionValue(textView6, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator createItemAnimator3 = createItemAnimator(appCompatImageView5, textView5, appCompatImageView6, textView6);
		((HexagonScanView) findCachedViewById(R.id.hexagonScanView)).startScan();
		LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(R.id.smallScanView1);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView, 880L);
		LottieAnimationView lottieAnimationView2 = (LottieAnimationView) findCachedViewById(R.id.smallScanView2);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView2, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView2, 2400L);
		LottieAnimationView lottieAnimationView3 = (LottieAnimationView) findCachedViewById(R.id.smallScanView3);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView3, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView3, 2720L);
		LottieAnimationView lottieAnimationView4 = (LottieAnimationView) findCachedViewById(R.id.smallScanView4);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView4, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView4, 3500L);
		LottieAnimationView lottieAnimationView5 = (LottieAnimationView) findCachedViewById(R.id.smallScanView5);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView5, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView5, 5600L);
		LottieAnimationView lottieAnimationView6 = (LottieAnimationView) findCachedViewById(R.id.smallScanView6);
		Preconditions.checkNotNullExpressionValue(lottieAnimationView6, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(lottieAnimationView6, 6320L);
		startAnimatorDelayed(createItemAnimator, 1400L);
		startAnimatorDelayed(createItemAnimator2, 2900L);
		startAnimatorDelayed(createItemAnimator3, 4500L);
		ValueAnimator valueAnimator = this.rippleAnimator;
		if (valueAnimator != null) {
			valueAnimator.start();
			ValueAnimator valueAnimator2 = this.progressAnimator;
			if (valueAnimator2 == null) {
				Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
				throw null;
			}
			valueAnimator2.start();
			StringDecoder.decode(new byte[] {}, new byte[] {});
			StringDecoder.decode(new byte[] {}, new byte[] {});
			if (WifiInfoHelper.INSTANCE.isLocationEnabled()) {
				StringDecoder.decode(new byte[] {}, new byte[] {});
			} else {
				StringDecoder.decode(new byte[] {}, new byte[] {});
			}
			EventTracker.shutdown();
			return;
		}
		Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
		throw null;
	}

	@Override
	public void setBackEnabled(boolean z) {
		this.ready = z;
	}

	// Rethrows any throwable, checked ones included, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
