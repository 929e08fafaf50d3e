/*
 * Lists frame models as thumbnails. When a row is tapped, the model's frame value, not its
 * thumbnail, goes to an OnFrameClickListener. The layoutVariant given at construction picks one of
 * two row layouts, used for every row. The list passed in is kept by reference, not copied, so the
 * caller's list and the adapter's are the same object.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.activity.FrameModel;

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.ViewHolder> {

    Context context;
    /**
     * The empty list from this initializer is replaced by the constructor's argument.
     */
    ArrayList<FrameModel> frames = new ArrayList<>();
    View inflatedView;
    OnFrameClickListener frameClickListener;
    LayoutInflater inflater;
    /**
     * 0 selects item_frame_list; any other value selects item_frame_list1.
     */
    int layoutVariant;

    public FrameListAdapter(Context context, ArrayList<FrameModel> frames , OnFrameClickListener frameClickListener , int layoutVariant) {

        this.context = context;
        this.frameClickListener = frameClickListener;
        this.frames = frames;
        inflater = LayoutInflater.from(context);
        this.layoutVariant = layoutVariant;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder , final int position) {

        // Only the thumbnail is bound here. The click handler set in the holder looks up the model
        // at tap time instead.
        holder.frameImage.setImageResource(frames.get(position).getThumb());

        }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        if(layoutVariant == 0) {
            inflatedView = inflater.inflate(R.layout.item_frame_list, parent, false);
        }
        else {
            inflatedView = inflater.inflate(R.layout.item_frame_list1, parent, false);

        }

        return new ViewHolder(inflatedView);
    }

    /**
     * The listener is attached once per holder and reads frames at tap time, so it stays correct
     * after recycling.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView frameImage;
        ImageView frameItemImage1;
        ImageView frameItemImage2;
        FrameLayout frameLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            frameItemImage1 = itemView.findViewById(R.id.ivFrameItem1);
            frameItemImage2 = itemView.findViewById(R.id.ivFrameItem2);
            frameImage = itemView.findViewById(R.id.ivFrameImage);
            frameLayout = itemView.findViewById(R.id.rlFrameList);

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION while a layout is pending: such a tap is
                    // ignored.
                    int position = ViewHolder.this.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Sends getFrame(), a value separate from the thumb shown in the row.
                        frameClickListener.OnFrameClick(frames.get(position).getFrame());
                    }
                }
            });
        }



    }

    public interface OnFrameClickListener {
        /**
         * frame is the tapped model's getFrame() value.
         */
        void OnFrameClick(int frame);
    }
}
