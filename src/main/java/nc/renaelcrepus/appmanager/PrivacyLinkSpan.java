/*
 * Clickable text span that, when tapped, opens PrivacyAgreementActivity from the EnterActivity it
 * was built with.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final EnterActivity owner;

    public PrivacyLinkSpan(EnterActivity enterActivity) {
        this.owner = enterActivity;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The owning activity serves as both the Context of the explicit intent and the activity
        // that starts it.
        this.owner.startActivity(new Intent(this.owner, PrivacyAgreementActivity.class));
    }
}
