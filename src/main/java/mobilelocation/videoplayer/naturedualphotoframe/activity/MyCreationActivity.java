/*
 * Shows the PNGs found in the save folder when the screen is created, and lets each row be viewed,
 * shared or deleted. filePaths is the single list behind both the adapter and the three callbacks,
 * so positions from MycreationAdapter index it directly. Files written after onCreate appear only
 * when the screen is created again.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.MycreationAdapter;

/**
 * Lists the pictures the editor saved under external storage / Globals.APP_NAME.
 */
public class MyCreationActivity extends AppCompatActivity implements MycreationAdapter.OnrvgalleyItemClick {

    private RecyclerView rvMyCreation;
    private MycreationAdapter adapter;
    private ArrayList<String> filePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Lets file:// uris reach the viewer and the share targets, as ShareActivity does.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // listFiles returns null when the folder does not exist yet, which leaves the list empty;
        // the order it returns is not sorted here.
        File[] files = new File(Environment.getExternalStorageDirectory(), Globals.APP_NAME).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in lower-case .png are kept; other files in the folder are
                // ignored.
                if (file.getName().endsWith(".png")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        rvMyCreation = findViewById(R.id.rvMyCreation);
        rvMyCreation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MycreationAdapter(this, this, filePaths);
        rvMyCreation.setAdapter(adapter);
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file uri of the stored path; when no app can handle it, the toast below replaces a
        // crash.
        intent.setDataAndType(Uri.fromFile(new File(filePaths.get(position))), "image/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MyCreationActivity.this, "No app to view the image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePaths.get(position))));
        // The chooser makes the user pick a share target each time.
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * The adapter's rows keep the position they were bound at, so all rows are bound again.
     */
    @Override
    public void OnGalleyDeleteItemClick(int position) {
        // The row is dropped from the list even if delete returns false. The path must be read
        // before remove shifts later entries down.
        new File(filePaths.get(position)).delete();
        filePaths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
