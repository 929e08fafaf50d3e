/*
 * Adapter that fills a grid with promoted apps, one inflated item_applist cell per AppList,
 * showing its name and an icon loaded through Volley. The list is held by reference, not copied,
 * so a caller that changes it must notify the adapter. All instances share one static
 * RequestQueue, created by the first constructor. Each getView queues a request whose bitmap is
 * applied only if the cell still shows the same URL.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;

/**
 * Grid of promoted apps: each cell shows the app's name and its icon fetched from getAppImage().
 */
public class AppList_AdapterExit extends BaseAdapter {

    Context context;
    ArrayList<AppList> appLists;
    LayoutInflater inflater;
    // One queue for every grid's icons: a screen makes a new grid on each network change.
    static RequestQueue queue;

    public AppList_AdapterExit(Context context, ArrayList<AppList> appLists, boolean flag) {
        this.context = context;
        this.appLists = appLists;
        inflater = LayoutInflater.from(context);
        // Built once from the application context, so the shared queue does not keep the first
        // screen that created it alive.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_applist, parent, false);
        }
        final ImageView ivIcon = convertView.findViewById(R.id.ivAppIcon);
        TextView tvName = convertView.findViewById(R.id.tvAppName);
        AppList app = appLists.get(position);
        tvName.setText(app.getAppName());
        // Clears the previous row's icon, so a recycled cell shows nothing until its own icon
        // arrives.
        ivIcon.setImageDrawable(null);
        // A recycled cell may get a late icon from its old row, so the URL is checked on arrival.
        final String url = app.getAppImage();
        ivIcon.setTag(url);
        // Width and height 0 ask Volley for the image at its full decoded size. With the null
        // error listener, a failed download leaves the cell blank. Each bind queues its own
        // request.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Example: a cell first bound to row 0 and then reused for row 5 carries row 5's
                // URL, so row 0's late bitmap fails this check and is dropped.
                if (url.equals(ivIcon.getTag())) {
                    ivIcon.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        return convertView;
    }
}
