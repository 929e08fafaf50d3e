/*
 * Shows overlay drawables from an array of resource ids and highlights the one at the static
 * ImageEditActivity.selectedOverlay position. A tap reports the row's current position to
 * ItemOverLayClickListener with onLong false. The adapter never changes the selection itself.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.activity.ImageEditActivity;

public class OverLayAdapter extends RecyclerView.Adapter<OverLayAdapter.ViewHolder> {

    ViewHolder viewHolder;

    int selectedPosition = -1;

    View inflatedView;


    ItemOverLayClickListener clickListener;

    /**
     * Drawable resource ids; the array length sets the row count.
     */
    int overlays[];

    public OverLayAdapter(int[] overlays, ItemOverLayClickListener clickListener) {

        this.overlays = overlays;
        this.clickListener = clickListener;

    }

    @Override
    public int getItemCount() {
        return overlays.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Reset to transparent first, so a recycled holder that showed the selected row loses its
        // highlight.
        holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));

        holder.overlayImage.setImageResource(overlays[position]);


        // Read only at bind time, so rows already on screen repaint only when they are rebound.
        if (ImageEditActivity.selectedOverlay == position ){

            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay, parent, false);
        viewHolder = new ViewHolder(inflatedView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView overlayImage;
        LinearLayout overlayLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            overlayImage = itemView.findViewById(R.id.ivImageOverLay);
            overlayLayout = itemView.findViewById(R.id.overLayLayout);

            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at tap time. While a layout is pending it is
                    // RecyclerView.NO_POSITION (-1), and it is passed on as is.
                    clickListener.overlayClick(getAdapterPosition(), false);
                }
            });

        }
    }

    public interface ItemOverLayClickListener {
        void overlayClick(int overlayId, boolean onLong);
    }
}
