/*
 * Runs a timed Wi-Fi scan screen. onCreate builds the animators and then, depending on whether
 * location is enabled, either requests a permission or waits for the first layout; both routes end
 * in startAnimations and startScanTasks. The scan work runs off the main thread: runScanTasks
 * starts loadWifiInfo and loadWifiEntries and waits on a two-count latch, and results land in
 * WifiInfoHelper's static fields. The screen itself is driven by ValueAnimators and delayed
 * Handler posts. When the eight-second progress animator ends it starts a 240 ms fade, and the end
 * of that fade opens WifiSecurityDetailActivity and finishes this activity.
 */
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

	/**
	 * Created on the thread that constructs the activity, the main thread, so the Runnables posted
	 * by playLottieDelayed and startAnimatorDelayed run there.
	 */
	public final Handler handler = new Handler();
	/**
	 * Backs BackEnabledHost: isBackEnabled returns it and only setBackEnabled changes it; it
	 * starts false.
	 */
	public boolean ready;
	/**
	 * Cache for findCachedViewById, keyed by view id; only non-null views are ever put in it.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	/**
	 * Runs from 0 to 8000 over 8000 ms, but only its fraction feeds the progress bar, and its end
	 * starts the fade-out. It is assigned in onCreate and started in startAnimations.
	 */
	public ValueAnimator progressAnimator;

	/**
	 * Plays three passes of 2840 ms after an 800 ms delay, restarting RippleView's own animator at
	 * the first pass and on each repeat.
	 */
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
		StatusBarHelper.Companion statusBarCompanion = StatusBarHelper.companion;
		int statusBarHeight = StatusBarHelper.statusBarHeight;
		// The status bar was made transparent above, so the root layout is padded down by the
		// bar's height to keep content from drawing under it.
		constraintLayout.setPadding(0, statusBarHeight, 0, 0);
		// Fade-out that runs after the progress bar completes: 240 ms, linear, with each frame
		// handed to updateFade, which turns fraction f into alpha 1 - f.
		final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		fadeOutAnimator.setDuration(240L);
		fadeOutAnimator.setInterpolator(new LinearInterpolator());
		fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				WifiSecurityScanActivity.updateFade(WifiSecurityScanActivity.this, valueAnimator);
			}
		});
		Preconditions.checkNotNullExpressionValue(fadeOutAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));

		fadeOutAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
				// The fade can end after the user has already left; this check keeps a finishing
				// activity from launching the detail screen.
				if (!WifiSecurityScanActivity.this.isFinishing()) {
					WifiSecurityScanActivity wifiSecurityScanActivity = WifiSecurityScanActivity.this;
					Intent intent = new Intent(wifiSecurityScanActivity, WifiSecurityDetailActivity.class);
					wifiSecurityScanActivity.startActivity(intent);
					// overridePendingTransition must follow startActivity to replace the default
					// transition with the fade pair.
					WifiSecurityScanActivity.this.overridePendingTransition(R.anim.wifi_security_fade_in, R.anim.wifi_security_fade_out);
					EventTracker.log(StringDecoder.decode(new byte[] {}, new byte[] {}));
					// Finishing removes the scan screen from the back stack, so going back from
					// the detail screen does not return to it.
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

		// The value range mirrors the duration, but updateProgress reads the animated fraction, so
		// the bar goes from 0 to 1 over the 8000 ms.
		ValueAnimator newProgressAnimator = ValueAnimator.ofFloat(0.0f, 8000.0f);
		Preconditions.checkNotNullExpressionValue(newProgressAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		this.progressAnimator = newProgressAnimator;
		if (newProgressAnimator != null) {
			newProgressAnimator.setDuration(8000L);
			ValueAnimator valueAnimator = this.progressAnimator;
			if (valueAnimator != null) {
				BuilderDecoder.configure(valueAnimator);
				ValueAnimator progressAnim = this.progressAnimator;
				if (progressAnim != null) {
					progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							WifiSecurityScanActivity.updateProgress(WifiSecurityScanActivity.this, valueAnimator);
						}
					});

					Animator animator = this.progressAnimator;
					if (animator != null) {
						// When progress ends the fade starts, and the fade leads to the detail
						// screen.
						animator.addListener(new RestartAnimatorListener(fadeOutAnimator));
						ValueAnimator newRippleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
						Preconditions.checkNotNullExpressionValue(newRippleAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));
						this.rippleAnimator = newRippleAnimator;
						if (newRippleAnimator != null) {
							newRippleAnimator.setDuration(2840L);
							ValueAnimator rippleAnim = this.rippleAnimator;
							if (rippleAnim != null) {
								// A repeat count of 2 means three passes in total, so the ripple
								// runs about 800 + 3 × 2840 = 9320 ms from its start.
								rippleAnim.setRepeatCount(2);
								ValueAnimator rippleAnimForMode = this.rippleAnimator;
								if (rippleAnimForMode != null) {
									// 1 is ValueAnimator.RESTART, so each pass runs 0 to 1 again
									// instead of reversing.
									rippleAnimForMode.setRepeatMode(1);
									ValueAnimator rippleAnimForDelay = this.rippleAnimator;
									if (rippleAnimForDelay != null) {
										rippleAnimForDelay.setStartDelay(800L);
										Animator rippleAnimForStart = this.rippleAnimator;
										if (rippleAnimForStart != null) {
											rippleAnimForStart.addListener(new Animator.AnimatorListener() {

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
													// Starts RippleView's own animator for the first
													// pass.
													Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													((RippleView) WifiSecurityScanActivity.this.findCachedViewById(R.id.rippleView)).animator.start();
												}
											});

											Animator rippleAnimForRepeat = this.rippleAnimator;
											if (rippleAnimForRepeat != null) {
												rippleAnimForRepeat.addListener(new Animator.AnimatorListener() {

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
														// Restarting RippleView's animator on each repeat,
														// together with the start listener, runs it once per
														// pass, three times in all.
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
														((RippleView) WifiSecurityScanActivity.this.findCachedViewById(R.id.rippleView)).animator.start();
													}

													@Override
													public void onAnimationStart(Animator animator) {
														Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
													}
												});

												// When isLocationEnabled is false, a permission is
												// requested with request code 0 and no layout
												// listener is registered. onRequestPermissionsResult
												// then starts the scan and the animations.
												if (!WifiInfoHelper.INSTANCE.isLocationEnabled()) {
													ActivityCompat.requestPermissions(this, new String[] {
														StringDecoder.decode(new byte[] {}, new byte[] {})
													}, 0);
												} else {
													TextView textView = (TextView) findCachedViewById(R.id.scanningSubtitleView);
													Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
													// Shows the network name from WifiInfoHelper,
													// formatted into the scan subtitle string.
													textView.setVisibility(View.VISIBLE);
													((TextView) findCachedViewById(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.INSTANCE.getSsid()));
													((ConstraintLayout) findCachedViewById(R.id.rootView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

														@Override
														public void onGlobalLayout() {
															// Runs on the first global layout, when getWidth()
															// gives real sizes for the 80% offsets used by the
															// item transitions. The listener then removes
															// itself, so later layouts don't restart the
															// animations.
															WifiSecurityScanActivity.onLayoutReady(WifiSecurityScanActivity.this);
															((ConstraintLayout) WifiSecurityScanActivity.this.findCachedViewById(R.id.rootView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
														}
													});

													// Scan work starts immediately on a background
													// executor and does not wait for layout.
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

	/**
	 * Looks in viewCache first; otherwise it calls findViewById and caches a non-null result. An
	 * unknown id yields null and is looked up again on every call. Callers cast and use the result
	 * directly, so a wrong id surfaces as a NullPointerException where the view is used.
	 */
	public View findCachedViewById(int viewId) {
		Map<Integer, View> map = this.viewCache;
		View view = map.get(Integer.valueOf(viewId));
		if (view == null) {
			View findViewById = findViewById(viewId);
			if (findViewById == null) {
				return null;
			}
			map.put(Integer.valueOf(viewId), findViewById);
			return findViewById;
		}
		return view;
	}

	/**
	 * Shared by the back press and the toolbar home button. The exit itself is handled by
	 * DimenUtils.reportExit, given this activity twice and a SearchItem built from five strings.
	 */
	public final void handleExit() {
		DimenUtils.reportExit(this, this, new SearchItem(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})));
	}

	/**
	 * Hands runScanTasks to the IO executor, so its latch wait never blocks the main thread.
	 */
	public final void startScanTasks() {
		ThreadPools.ioExecutor.execute(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.runScanTasks(WifiSecurityScanActivity.this);
			}
		});

	}

	/**
	 * Refills WifiInfoHelper.entries from a text table. It skips a header line, then for each row
	 * takes the text before the first space as the IP address and the first capture group of a
	 * regex as the MAC address. Rows whose MAC equals one fixed excluded value are dropped. Each
	 * other row adds a StringQuad of IP, upper-cased MAC, manufacturer and NetBIOS host name. A
	 * read failure keeps the rows added so far.
	 */
	public static final void loadWifiEntries(CountDownLatch countDownLatch, WifiSecurityScanActivity wifiSecurityScanActivity) {
		Preconditions.checkNotNullParameter(countDownLatch, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
		WifiInfoHelper wifiInfoHelper = WifiInfoHelper.INSTANCE;
		Objects.requireNonNull(wifiInfoHelper);
		StringDecoder.decode(new byte[] {}, new byte[] {});
		// Clearing first means a repeated scan replaces the previous results instead of appending
		// to them.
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
				// StringUtils.indexOf searches for the first space from index 0, and the address
				// is the text before it.
				String ipAddress = readLine.substring(0, StringUtils.indexOf(readLine, " ", 0, false, 6));
				Preconditions.checkNotNullExpressionValue(ipAddress, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Pattern macPattern = Pattern.compile(regex);
				Preconditions.checkNotNullExpressionValue(macPattern, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Matcher matcher = macPattern.matcher(readLine);
				Preconditions.checkNotNullExpressionValue(matcher, StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (matcher.find()) {
					String macAddress = matcher.group(1);
					Preconditions.checkNotNullExpressionValue(macAddress, StringDecoder.decode(new byte[] {}, new byte[] {}));
					if (!Preconditions.areEqual(macAddress, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
						Locale locale = Locale.US;
						Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[] {}, new byte[] {}));
						// The stored MAC is upper-cased with Locale.US so letters convert the same
						// way under any device locale; getManufacturer receives the original case.
						String upperMac = macAddress.toUpperCase(locale);
						Preconditions.checkNotNullExpressionValue(upperMac, StringDecoder.decode(new byte[] {}, new byte[] {}));
						String manufacturer = wifiInfoHelper.getManufacturer(macAddress);
						String hostName = "";
						try {
							// Resolution runs for each row on this same thread, so slow or silent
							// hosts lengthen the whole load.
							hostName = new NetBiosNameResolver(ipAddress).resolveHostName();
						} catch (Throwable resolveError) {
							// The host name stays empty when it cannot be resolved.
						}
						WifiInfoHelper.entries.add(new StringQuad(ipAddress, upperMac, manufacturer, hostName));
					}
				}
			}
		} catch (Throwable readError) {
			// Entries read so far are kept.
		}
		// Sits after the try block, so it runs whether the table was read or failed. runScanTasks
		// needs exactly one count from each loader.
		countDownLatch.countDown();
		String tag = wifiSecurityScanActivity.logTag;
		StringDecoder.decode(new byte[] {}, new byte[] {});
	}

	/**
	 * Estimates download speed. It picks two random strings from WifiInfoHelper.blockedSsids as
	 * request URLs and runs one call per URL on its own thread. Every second for eight seconds it
	 * sums the Long values the ResponseCacheInterceptor has put in a shared map. Each sum is
	 * divided by the elapsed seconds, and the eight averages are averaged again, stored in
	 * WifiInfoHelper.lastUpdateTime and formatted into WifiInfoHelper.lastValue. A throwable
	 * anywhere is caught and still counts the latch down.
	 */
	public static final void loadWifiInfo(CountDownLatch countDownLatch, WifiSecurityScanActivity wifiSecurityScanActivity) {
		try {
			Preconditions.checkNotNullParameter(countDownLatch, StringDecoder.decode(new byte[] {}, new byte[] {}));
			Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
			Objects.requireNonNull(WifiInfoHelper.INSTANCE);
			StringDecoder.decode(new byte[] {}, new byte[] {});
			Preconditions.checkNotNullParameter(WifiInfoHelper.blockedSsids, "<this>");
			List shuffled = CollectionHelper.toList(WifiInfoHelper.blockedSsids);
			// Shuffling before taking two picks a different random pair of URLs for each scan.
			Collections.shuffle(shuffled);
			Iterable sampledUrls = CollectionHelper.take(shuffled, 2);
			ArrayList requests = new ArrayList(DimenUtils.collectionSizeOrDefault(sampledUrls, 10));
			Iterator it = sampledUrls.iterator();
			while (it.hasNext()) {
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.url((String) it.next());
				requests.add(requestBuilder.build());
			}
			HashMap hashMap = new HashMap();
			// The interceptor gets the same hashMap that the sampling loop below reads, which is
			// how amounts from the calls reach this thread.
			ResponseCacheInterceptor interceptor = new ResponseCacheInterceptor(hashMap);
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			Preconditions.checkNotNull(interceptor, "interceptor");
			clientBuilder.addInterceptor(interceptor);
			OkHttpClient httpClient = clientBuilder.build();
			ArrayList calls = new ArrayList(DimenUtils.collectionSizeOrDefault(requests, 10));
			Iterator requestIterator = requests.iterator();
			while (requestIterator.hasNext()) {
				calls.add(httpClient.newCall((Request) requestIterator.next()));
			}
			Iterator callIterator = calls.iterator();
			while (callIterator.hasNext()) {
				final Call call = (Call) callIterator.next();
				// Each call runs through WifiInfoHelper.handleResponse on its own thread, so this
				// thread can keep sampling while the downloads proceed.
				new Thread(new Runnable() {

					@Override
					public void run() {
						WifiInfoHelper.handleResponse(call);
					}
				}).start();
			}
			// Sample the received amount once a second and keep the per-second average.
			ArrayList averages = new ArrayList();
			// i is the number of seconds elapsed, 1 to 8, so the loop takes eight samples over
			// about eight seconds.
			for (int i = 1; i < 9; i++) {
				Thread.sleep(1000L);
				Iterable<Long> values = hashMap.values();
				long receivedBytes = 0L;
				Preconditions.checkNotNullExpressionValue(values, StringDecoder.decode(new byte[] {}, new byte[] {}));
				Iterator<Long> sizeIterator = values.iterator();
				while (sizeIterator.hasNext()) {
					Long next = sizeIterator.next();
					Preconditions.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[] {}, new byte[] {}));
					receivedBytes += next.longValue();
				}
				Preconditions.checkValue(StringDecoder.decode(new byte[] {}, new byte[] {}), receivedBytes);
				// This is a cumulative average: a running total of 3,000,000 at i = 3 stores
				// 1,000,000.
				averages.add(Long.valueOf(receivedBytes / ((long) i)));
			}
			// Calls are cancelled once sampling ends, so the downloads stop after about eight
			// seconds.
			Iterator cancelIterator = calls.iterator();
			while (cancelIterator.hasNext()) {
				((Call) cancelIterator.next()).cancel();
			}
			Preconditions.checkNotNullParameter(averages, "<this>");
			// Averages the eight running averages; samples 100, 200 and 300 would give 200. The
			// count check guards against int overflow. An empty list would give NaN, which the
			// cast to long turns into 0.
			double sum = 0.0d;
			int count = 0;
			for (Object number : averages) {
				sum += (double) ((Number) number).longValue();
				count++;
				if (count < 0) {
					throw new ArithmeticException("Count overflow has happened.");
				}
			}
			WifiInfoHelper.lastUpdateTime = (long) (count == 0 ? Double.NaN : sum / ((double) count));
			ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
			long averageSpeed = WifiInfoHelper.lastUpdateTime;
			WifiInfoHelper.lastValue = Preconditions.checkValue(byteSizeFormatter.format(averageSpeed, true), StringDecoder.decode(new byte[] {}, new byte[] {}));
			countDownLatch.countDown();
			String tag = wifiSecurityScanActivity.logTag;
			StringDecoder.decode(new byte[] {}, new byte[] {});
		} catch (Throwable throwable) {
			// The speed stays unknown when it cannot be sampled; the scan goes on.
			countDownLatch.countDown();
		}
	}

	public static final void onLayoutReady(WifiSecurityScanActivity wifiSecurityScanActivity) {
		wifiSecurityScanActivity.startAnimations();
	}

	/**
	 * Starts both loaders on new threads and blocks until each has counted the two-count latch
	 * down once. Because it runs on the IO executor, the wait lasts as long as the slower loader,
	 * which is about eight seconds when loadWifiInfo samples to the end. An InterruptedException
	 * from await is rethrown unchanged through sneakyThrow.
	 */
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
		// The six scan views get alpha 1 - f from the animated fraction f: at f = 0.25 they show
		// 0.75, and at the end they are fully transparent just before the detail screen opens.
		float fraction = valueAnimator.getAnimatedFraction();
		((HexagonScanView) wifiSecurityScanActivity.findCachedViewById(R.id.hexagonScanView)).setAlpha(1 - fraction);
		((ConstraintLayout) wifiSecurityScanActivity.findCachedViewById(R.id.wifiSecurityScanItemArea)).setAlpha(1 - fraction);
		((TextView) wifiSecurityScanActivity.findCachedViewById(R.id.scanningTitleView)).setAlpha(1 - fraction);
		((TextView) wifiSecurityScanActivity.findCachedViewById(R.id.scanningSubtitleView)).setAlpha(1 - fraction);
		((ScanProgressBar) wifiSecurityScanActivity.findCachedViewById(R.id.scanningProgressBar)).setAlpha(1 - fraction);
		((ImageView) wifiSecurityScanActivity.findCachedViewById(R.id.shadowView)).setAlpha(1 - fraction);
	}

	/**
	 * Maps the item animator's value v, from 0 to 1500, onto a cross-slide. Up to v = 1000 the
	 * outgoing image fades by v/1000 and moves left by that fraction of 80% of its width. Past
	 * 1000 the outgoing image and text are hidden and the incoming text appears at once. From v =
	 * 500 the incoming image fades in by (v - 500)/1000 and slides from 80% of its width to 0, so
	 * both images overlap between 500 and 1000.
	 */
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
			float outFraction = floatValue / 1000.0f;
			appCompatImageView.setAlpha(1 - outFraction);
			// At v = 500 the fraction is 0.5, so alpha is 0.5, and a 200 px wide image gets
			// translationX = 200 × 0.8 × -0.5 = -80.
			appCompatImageView.setTranslationX(appCompatImageView.getWidth() * 0.8f * (-1 * outFraction));
		} else {
			appCompatImageView.setAlpha(0.0f);
			textView.setAlpha(0.0f);
			// The text swap is a hard cut at 1000; before this neither text view's alpha is
			// changed here.
			nextTextView.setAlpha(1.0f);
		}
		// The next item slides in from the right, starting at 500 units.
		if (floatValue >= 500.0f) {
			float inFraction = (floatValue - 500) / 1000.0f;
			nextImageView.setAlpha(inFraction);
			// At v = 1000, inFraction is 0.5, giving alpha 0.5 and an offset of 0.4 × width; at v
			// = 1500 the image sits at 0 with alpha 1.
			nextImageView.setTranslationX((1 - inFraction) * (nextImageView.getWidth() * 0.8f));
		}
	}

	@Override
	public void onBackPressed() {
		handleExit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The home or up arrow exits the same way as back and consumes the event; any other item
		// goes to the superclass.
		if (BuilderDecoder.getItemId(new byte[] {}, new byte[] {}, menuItem) == android.R.id.home) {
			handleExit();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Continues the start-up that onCreate deferred. It does not look at the grant results; it
	 * re-checks isLocationEnabled and either shows the SSID subtitle or hides the subtitle. It
	 * then starts the scan and the animations directly, without waiting for a layout pass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[] {}, new byte[] {}));
		Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[] {}, new byte[] {}));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (WifiInfoHelper.INSTANCE.isLocationEnabled()) {
			TextView textView = (TextView) findCachedViewById(R.id.scanningSubtitleView);
			Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[] {}, new byte[] {}));
			textView.setVisibility(View.VISIBLE);
			((TextView) findCachedViewById(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.INSTANCE.getSsid()));
		} else {
			TextView subtitleView = (TextView) findCachedViewById(R.id.scanningSubtitleView);
			Preconditions.checkNotNullExpressionValue(subtitleView, StringDecoder.decode(new byte[] {}, new byte[] {}));
			subtitleView.setVisibility(View.GONE);
		}
		startScanTasks();
		startAnimations();
	}

	@Override
	public boolean isBackEnabled() {
		return this.ready;
	}

	/**
	 * Feeds the progress bar the animated fraction, from 0 to 1, rather than the animator's 0 to
	 * 8000 value.
	 */
	public static final void updateProgress(WifiSecurityScanActivity wifiSecurityScanActivity, ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(wifiSecurityScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
		((ScanProgressBar) wifiSecurityScanActivity.findCachedViewById(R.id.scanningProgressBar)).setProgress(valueAnimator.getAnimatedFraction());
	}

	/**
	 * Builds one item transition without starting it: a 300 ms linear animator over 0 to 1500. On
	 * start, ShowViewsListener shows and positions the incoming views; each frame runs
	 * updateItemViews; on end, HideViewsListener sets the outgoing views to GONE. Since 500 units
	 * take 100 ms, the outgoing image is gone at 200 ms and the incoming one arrives at 300 ms.
	 */
	public final ValueAnimator createItemAnimator(final AppCompatImageView currentImage, final TextView currentDesc, final AppCompatImageView nextImage, final TextView nextDesc) {
		final ValueAnimator itemAnimator = ValueAnimator.ofFloat(0.0f, 1500.0f);
		itemAnimator.setDuration(300L);
		itemAnimator.setInterpolator(new LinearInterpolator());
		Preconditions.checkNotNullExpressionValue(itemAnimator, "");
		itemAnimator.addListener(new ShowViewsListener(nextImage, nextDesc));
		itemAnimator.addListener(new HideViewsListener(currentImage, currentDesc));
		itemAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				WifiSecurityScanActivity.updateItemViews(currentImage, currentDesc, nextDesc, nextImage, valueAnimator);
			}
		});

		Preconditions.checkNotNullExpressionValue(itemAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		return itemAnimator;
	}

	public static final void playLottie(LottieAnimationView lottieAnimationView) {
		Preconditions.checkNotNullParameter(lottieAnimationView, StringDecoder.decode(new byte[] {}, new byte[] {}));
		lottieAnimationView.playAnimation();
	}

	/**
	 * Posting through handler starts playback on the main thread; the delay counts from the moment
	 * of posting.
	 */
	public final void playLottieDelayed(final LottieAnimationView lottieAnimationView, long delayMillis) {
		this.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.playLottie(lottieAnimationView);
			}
		}, delayMillis);
	}

	public static final void startAnimator(ValueAnimator valueAnimator) {
		Preconditions.checkNotNullParameter(valueAnimator, StringDecoder.decode(new byte[] {}, new byte[] {}));
		valueAnimator.start();
	}

	public final void startAnimatorDelayed(final ValueAnimator valueAnimator, long delayMillis) {
		this.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				WifiSecurityScanActivity.startAnimator(valueAnimator);
			}
		}, delayMillis);
	}

	/**
	 * Starts every visual part of the scan, with time offsets. It sets up three chained item
	 * transitions (1→2, 2→3, 3→4, each middle item incoming in one and outgoing in the next) and
	 * the hexagon scan. It also starts six Lottie views at fixed delays, the ripple and the
	 * progress bar. It is reached either from the first layout or from onRequestPermissionsResult,
	 * depending on the branch taken in onCreate.
	 */
	public final void startAnimations() {
		AppCompatImageView firstOutImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage1);
		Preconditions.checkNotNullExpressionValue(firstOutImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView firstOutDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc1);
		Preconditions.checkNotNullExpressionValue(firstOutDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView firstInImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage2);
		Preconditions.checkNotNullExpressionValue(firstInImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView firstInDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc2);
		Preconditions.checkNotNullExpressionValue(firstInDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator firstItemAnimator = createItemAnimator(firstOutImage, firstOutDesc, firstInImage, firstInDesc);
		AppCompatImageView secondOutImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage2);
		Preconditions.checkNotNullExpressionValue(secondOutImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView secondOutDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc2);
		Preconditions.checkNotNullExpressionValue(secondOutDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView secondInImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage3);
		Preconditions.checkNotNullExpressionValue(secondInImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView secondInDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc3);
		Preconditions.checkNotNullExpressionValue(secondInDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator secondItemAnimator = createItemAnimator(secondOutImage, secondOutDesc, secondInImage, secondInDesc);
		AppCompatImageView thirdOutImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage3);
		Preconditions.checkNotNullExpressionValue(thirdOutImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView thirdOutDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc3);
		Preconditions.checkNotNullExpressionValue(thirdOutDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		AppCompatImageView thirdInImage = (AppCompatImageView) findCachedViewById(R.id.wifiSecurityScanItemImage4);
		Preconditions.checkNotNullExpressionValue(thirdInImage, StringDecoder.decode(new byte[] {}, new byte[] {}));
		TextView thirdInDesc = (TextView) findCachedViewById(R.id.wifiSecurityScanItemDesc4);
		Preconditions.checkNotNullExpressionValue(thirdInDesc, StringDecoder.decode(new byte[] {}, new byte[] {}));
		final ValueAnimator thirdItemAnimator = createItemAnimator(thirdOutImage, thirdOutDesc, thirdInImage, thirdInDesc);
		((HexagonScanView) findCachedViewById(R.id.hexagonScanView)).startScan();
		LottieAnimationView smallScan1 = (LottieAnimationView) findCachedViewById(R.id.smallScanView1);
		Preconditions.checkNotNullExpressionValue(smallScan1, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan1, 880L);
		LottieAnimationView smallScan2 = (LottieAnimationView) findCachedViewById(R.id.smallScanView2);
		Preconditions.checkNotNullExpressionValue(smallScan2, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan2, 2400L);
		LottieAnimationView smallScan3 = (LottieAnimationView) findCachedViewById(R.id.smallScanView3);
		Preconditions.checkNotNullExpressionValue(smallScan3, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan3, 2720L);
		LottieAnimationView smallScan4 = (LottieAnimationView) findCachedViewById(R.id.smallScanView4);
		Preconditions.checkNotNullExpressionValue(smallScan4, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan4, 3500L);
		LottieAnimationView smallScan5 = (LottieAnimationView) findCachedViewById(R.id.smallScanView5);
		Preconditions.checkNotNullExpressionValue(smallScan5, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan5, 5600L);
		LottieAnimationView smallScan6 = (LottieAnimationView) findCachedViewById(R.id.smallScanView6);
		Preconditions.checkNotNullExpressionValue(smallScan6, StringDecoder.decode(new byte[] {}, new byte[] {}));
		playLottieDelayed(smallScan6, 6320L);
		// Transitions start at 1400, 2900 and 4500 ms and each lasts 300 ms, so they never overlap
		// and all finish before the 8000 ms progress ends.
		startAnimatorDelayed(firstItemAnimator, 1400L);
		startAnimatorDelayed(secondItemAnimator, 2900L);
		startAnimatorDelayed(thirdItemAnimator, 4500L);
		ValueAnimator valueAnimator = this.rippleAnimator;
		if (valueAnimator != null) {
			// The ripple starts now but shows nothing during its 800 ms start delay. Progress
			// starts right after it, so unless the activity is finishing, the detail screen opens
			// about 8000 + 240 ms from here.
			valueAnimator.start();
			ValueAnimator progressAnim = this.progressAnimator;
			if (progressAnim == null) {
				Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[] {}, new byte[] {}));
				throw null;
			}
			progressAnim.start();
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
	public void setBackEnabled(boolean enabled) {
		this.ready = enabled;
	}

	// Rethrows any throwable, checked ones included, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
