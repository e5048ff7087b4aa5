/*
 * Robolectric tests of start-up and the about screen. They check that the application instance is
 * the one the app's code holds, that values written through separate KeyValueStore handles of one
 * name are read back, and that the about screen shows the version and opens the privacy page.
 */
package com.oh.app;

import android.content.Intent;
import android.widget.TextView;

import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndStoresKeepTheirValues() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OptApplication);
        // CleanApplication.instance must be the same object Robolectric created, or code that
        // reaches the app through it would use another context.
        assertSame(RuntimeEnvironment.getApplication(), CleanApplication.instance);

        KeyValueStore.factory.create("start_test").putString("key", "value");
        KeyValueStore.factory.create("start_test").putInt("count", 3);

        // A fresh handle of the same name sees both values written through the earlier handles.
        KeyValueStore again = KeyValueStore.factory.create("start_test");
        assertEquals("value", again.getString("key", ""));
        assertEquals(3, again.getInt("count", 0));
        // A key never written returns the default that was passed in, here 7.
        assertEquals(7, again.getInt("missing", 7));
    }

    @Test
    public void aboutScreenShowsItsLayoutAndOpensThePrivacyPage() {
        AboutWeActivity activity = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.versionNameTextView);
        // Only the end of the text is checked, so any prefix before the version name passes.
        assertTrue(version.getText().toString().endsWith("1.0"));

        activity.findViewById(R.id.privacyLinear).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
    }
}
