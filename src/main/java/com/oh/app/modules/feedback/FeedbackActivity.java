/*
 * Shows a feedback web page in an OhWebView inside a dialog-style activity. onCreate binds the
 * view, pads the layout below the status bar and loads a start URL read from app config.
 * onBackPressed walks back through the view's own URL history before falling back to the default
 * back action. onDestroy tears the inner WebView down step by step, then clears process-wide web
 * storage and session cookies and nulls a static field reached by reflection. The webView field
 * links all three callbacks and is assigned only in onCreate.
 */
package com.oh.app.modules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FeedbackActivity extends DialogActivity {

    /**
     * Assigned in onCreate; onBackPressed and onDestroy reach Preconditions.fail if it is still
     * null when they run.
     */
    public OhWebView webView;

    public FeedbackActivity() {
        // The map built here is not stored in any field.
        new LinkedHashMap<>();
    }

    /**
     * The home (up) button finishes the activity, but every item, home included, still goes to the
     * superclass handler, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        boolean empty;
        OhWebView view = this.webView;
        if (view != null) {
            // urlHistory holds the URLs this view has loaded; with no entries there is nothing to
            // step back to.
            empty = view.urlHistory.empty();
            boolean handled = false;
            if (!empty) {
                try {
                    // Drop the current page, then reload the previous one
                    view.urlHistory.pop();
                    // The second pop gives the page before the current one. Any exception from the
                    // pops or the load is swallowed and leaves handled false, so the default back
                    // action runs; the first pop may already have removed an entry by then.
                    view.loadRawUrl(view.urlHistory.pop());
                    handled = true;
                } catch (Exception e) {
                }
            }

            if (!handled) {
                // The dispatcher runs any registered back callbacks, or finishes the activity when
                // there are none.
                this.getOnBackPressedDispatcher().onBackPressed();
            }

        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_feedback);
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        StatusBarHelper helper = companion.create(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        companion = StatusBarHelper.companion;
        View view = this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        companion = StatusBarHelper.companion;
        // statusBarHeight is a static value on StatusBarHelper; padding by it keeps content out
        // from under the now transparent status bar.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar)this.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        view = this.findViewById(R.id.web_view);
        // Throws if the layout has no web_view, so webView is non-null from here on in normal
        // flow.
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.webView = (OhWebView)view;
        OhWebView ohWebView = this.webView;
        if (ohWebView != null) {
            // The start URL comes from ConfigReader, looked up with an empty first argument and
            // four decoded strings.
            String url = ConfigReader.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            ohWebView.loadRawUrl(url);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public void onDestroy() {
        // Each teardown step below re-reads ohWebView.webView and calls Preconditions.fail if the
        // inner view is null.
        super.onDestroy();
        OhWebView ohWebView = this.webView;
        WebView innerView;
        if (ohWebView != null) {
            innerView = ohWebView.webView;
            if (innerView != null) {
                // Loading is stopped before pausing and clearing, so no page work runs while
                // history, cache and form data are wiped.
                innerView.stopLoading();
                innerView = ohWebView.webView;
                if (innerView != null) {
                    innerView.onPause();
                    innerView = ohWebView.webView;
                    if (innerView != null) {
                        innerView.clearHistory();
                        innerView = ohWebView.webView;
                        if (innerView != null) {
                            // true also deletes the disk cache, not only the in-memory one.
                            innerView.clearCache(true);
                            innerView = ohWebView.webView;
                            if (innerView != null) {
                                innerView.clearFormData();
                                innerView = ohWebView.webView;
                                if (innerView != null) {
                                    innerView.clearSslPreferences();
                                    innerView = ohWebView.webView;
                                    if (innerView != null) {
                                        innerView.destroyDrawingCache();
                                        innerView = ohWebView.webView;
                                        if (innerView != null) {
                                            innerView.removeAllViews();
                                            innerView = ohWebView.webView;
                                            if (innerView != null) {
                                                // destroy() comes last because a destroyed WebView
                                                // must not be called again.
                                                innerView.destroy();
                                            } else {
                                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                        } else {
                                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                    } else {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // These calls act on all web content in the process, not just this view: storage for every
        // origin, then session cookies.
        WebStorage.getInstance().deleteAllData();
        // createInstance must come before getInstance, which throws IllegalStateException if no
        // instance was created.
        CookieSyncManager.createInstance(CleanApplication.appContext);
        CookieSyncManager.getInstance().startSync();
        // Only session cookies are removed; persistent cookies stay.
        CookieManager.getInstance().removeSessionCookie();

        // Reset a static field, looked up by reflection, to null
        try {
            // Class and field names are decoded at run time. A missing class or field, or a field
            // that is not static (set with a null target would then throw), lands in the catch, so
            // onDestroy still finishes.
            Class holderClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object field = holderClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(field, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Field declaredField = (Field)field;
            declaredField.setAccessible(true);
            declaredField.set((Object)null, (Object)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
