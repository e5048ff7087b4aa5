package nc.renaelcrepus.appmanager;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class ThemedActivity extends AppCompatActivity {

    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();

    // Finishes the screen the default way after a subclass's own back handling.
    public final Transitions transitions = new Transitions();

    // Makes the toolbar the action bar with the home (up) button, which subclasses handle as android.R.id.home.
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupToolbar(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public ActionBar getCompatActionBar() {
        return getSupportActionBar();
    }

    public final class Transitions {
        public void apply() {
            ThemedActivity.super.onBackPressed();
        }
    }
}
