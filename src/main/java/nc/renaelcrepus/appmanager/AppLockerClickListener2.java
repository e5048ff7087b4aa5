package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.view.View;

public final class AppLockerClickListener2 implements View.OnClickListener {
    public final HotToolAdapter host;

    public AppLockerClickListener2(HotToolAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppHelper.startAppLockActivity(activity);
    }
}
