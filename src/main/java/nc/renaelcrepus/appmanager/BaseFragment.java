package nc.renaelcrepus.appmanager;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }
}
