package com.oh.app;

import android.app.Dialog;

import com.oh.app.enter.EnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.appmanager.AppState;
import nc.renaelcrepus.tna.moc.ExecutableRegistry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void newUser() {
        // the app's static state outlives a test in Robolectric's class loader
        AppState.isPolicyAccepted = false;
        AppState.initialized = false;
    }

    @Test
    public void aNewUserSeesThePrivacyDialogAndAgreeingStartsTheDeferredInit() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(AppState.isPolicyAccepted);

        dialog.findViewById(R.id.agree_button).performClick();

        assertTrue(AppState.isPolicyAccepted);
        // AppInitTask ran: the recommendation cards are registered
        assertFalse(ExecutableRegistry.executables.items.isEmpty());
    }

    @Test
    public void disagreeingTwiceLeavesTheApp() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AppState.isPolicyAccepted);
    }
}
