package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

/*
 * ClickableSpan that navigates to the Terms of Service screen
 * when the user taps the linked text.
 */
public final class TermsSpan extends ClickableSpan {

    public final EnterActivity activity;

    public TermsSpan(EnterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Preconditions.checkNotNullParameter(widget,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        EnterActivity act = activity;
        Intent intent = new Intent(act, TermsOfServiceActivity.class);
        activity.startActivity(intent);
    }
}
