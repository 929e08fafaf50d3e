/*
 * Shows saved images from a list of file path strings. Each row has the image, its file name, its
 * size in kilobytes, and share and delete buttons. Every tap goes to the OnrvgalleyItemClick
 * listener with the row position. The adapter neither shares nor deletes files itself. Its path
 * list is the caller's own list, kept by reference, so any removal and refresh must happen on the
 * caller's side.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {

    Context context;
    OnrvgalleyItemClick itemClickListener;
    /**
     * Created with an initial capacity of items.size(), which is 0 because items is still empty
     * when the constructor runs.
     */
    SparseBooleanArray selectedPositions;
    private static LayoutInflater inflater = null;
    private Activity dactivity;
    private int imageSize;
    ArrayList<String> items = new ArrayList<>();
    /**
     * Sets the row count. Each entry is parsed as a Uri for the image and opened as a File for its
     * name and size.
     */
    ArrayList<String> filePaths;
    
    public MycreationAdapter(Context context, OnrvgalleyItemClick itemClickListener, ArrayList<String> fPaths) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.filePaths = fPaths;
        selectedPositions = new SparseBooleanArray(items.size());
    }


    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

         // The path string is turned into a Uri that the ImageView loads.
         holder.creationImage.setImageURI(Uri.parse(filePaths.get(position)));

        // These three listeners are replaced on every bind and capture this bind's position. The
        // number sent to the listener is the position at the last bind.
        holder.creationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnGalleyImageItemClick(position);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnGalleyShareItemClick(position);

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnGalleyDeleteItemClick(position);
            }
        });

        //for Name .......

        // The shown name is the saved file's own name.
        holder.fileName = new File(filePaths.get(position)).getName();

        holder.nameText.setText(holder.fileName);


        //Size .................

        File file_size = new File(filePaths.get(position));

        // Integer division truncates, so 1500 bytes shows as 1 KB. A missing file has length 0 and
        // shows 0 KB.
        holder.sizeText.setText(file_size.length() / 1024 + " KB");





    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);

        return new ViewHolder(view);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage,shareButton,deleteButton;
        TextView nameText,sizeText;
        /**
         * Set on each bind from the path, and used only to fill nameText.
         */
        String fileName;


        public ViewHolder(final View itemView) {
            super(itemView);

            creationImage = itemView.findViewById(R.id.iv_creationimage);
            shareButton = itemView.findViewById(R.id.imgShare);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            sizeText = itemView.findViewById(R.id.img_size);
            nameText = itemView.findViewById(R.id.img_name);

        }

    }

    /**
     * Each of the three callbacks receives an index into the path list.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);
    }


}
