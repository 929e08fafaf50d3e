/*
 * Share-screen grid adapter that adds nothing to AppList_AdapterExit: same cells, same shared icon
 * queue, with the flag passed straight through.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.adapter;

import android.content.Context;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;

/**
 * The share screen's grid; it looks and behaves like the exit screen's.
 */
public class AppList_AdapterShare extends AppList_AdapterExit {

    public AppList_AdapterShare(Context context, ArrayList<AppList> appLists, boolean flag) {
        super(context, appLists, flag);
    }
}
