/*
 * Shows sticker drawables from an array of resource ids. A tap reports the row's current position
 * to ItemStickerClickListener with onLong false. No row is highlighted here, unlike the overlay
 * and effect lists.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobilelocation.videoplayer.naturedualphotoframe.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    ViewHolder viewHolder;

    View inflatedView;


    ItemStickerClickListener clickListener;

    /**
     * Drawable resource ids; the array length sets the row count.
     */
    int stickers[];

    public StickerAdapter(int[] stickers, ItemStickerClickListener clickListener) {

        this.stickers = stickers;
        this.clickListener = clickListener;

    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.stickerImage.setImageResource(stickers[position]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        viewHolder = new ViewHolder(inflatedView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView stickerImage;
        LinearLayout stickerContainer;


        public ViewHolder(View itemView) {
            super(itemView);

            stickerImage = itemView.findViewById(R.id.ivSticker);
            stickerContainer = itemView.findViewById(R.id.stickerLayout);

            // Attached once per holder. The position is read at tap time, so it follows the row
            // after recycling. While a layout is pending it is RecyclerView.NO_POSITION (-1).
            stickerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    clickListener.stickerClick(getAdapterPosition(), false);
                }
            });

        }


    }

    public interface ItemStickerClickListener {
        /**
         * stickerId is the adapter position, an index into the stickers array, not a resource id.
         */
        void stickerClick(int stickerId, boolean onLong);
    }
}
