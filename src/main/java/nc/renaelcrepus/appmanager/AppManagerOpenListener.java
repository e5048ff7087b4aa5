/*
 * Opens AppManagerActivity when a view is clicked, using the activity held by the HotToolAdapter
 * passed in. That field is read on each click, so the launch uses whatever activity the adapter
 * holds at that moment.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

import nc.renaelcrepus.appmanager.kr1;

public final class AppManagerOpenListener implements View.OnClickListener {
    public final HotToolAdapter host;

    public AppManagerOpenListener(HotToolAdapter activityHolder) {
        this.host = activityHolder;
    }

    @Override
    public final void onClick(View view){
        Activity activity = this.host.activity;
        kr1.㬼(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, AppManagerActivity.class);
        intent.addFlags(0x24000000);
        kr1.ࠁ(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }
}
