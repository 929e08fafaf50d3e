/*
 * Forwards each broadcast it receives to the activity it was built with, calling setNetworkdetail
 * when that activity is a SplashActivity, ExitActivity or ShareActivity.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities.ExitActivity;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities.SplashActivity;
import mobilelocation.videoplayer.naturedualphotoframe.activity.ShareActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context activity;

    /**
     * Leaves activity null, so onReceive then matches no branch and does nothing.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.activity = context;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The received context and intent are ignored; only the stored activity decides the
        // branch.
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).setNetworkdetail();

        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).setNetworkdetail();
        } else if (activity instanceof ShareActivity) {
            ((ShareActivity) activity).setNetworkdetail();
        }
    }
}
