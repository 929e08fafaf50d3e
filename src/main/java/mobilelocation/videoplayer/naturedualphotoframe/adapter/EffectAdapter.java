/*
 * Shows a list of effect previews, one row per entry in the given name array. Each row draws the
 * same thumbnail drawable, then hands its ImageView to the Effects method matched to that row's
 * position. The chosen effect is read from the static ImageEditActivity.selectedEffect at bind
 * time and marked with a light background. The adapter never writes that value, so whoever handles
 * the click must update it and rebind before the highlight moves. getResizedBitmap is a separate
 * scaling helper that uses no adapter state.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.activity.ImageEditActivity;
import mobilelocation.videoplayer.naturedualphotoframe.global.Effects;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {


    /**
     * Its length sets the row count, and onBindViewHolder reads its entries only to log them.
     */
    String[] effectNames;
    /**
     * Together with viewHolder, holds only what the latest onCreateViewHolder call made; each call
     * overwrites both.
     */
    View inflatedView;

    ViewHolder viewHolder;

    ItemEffectClickListener clickListener;

    public EffectAdapter(String[] effects, ItemEffectClickListener clickListener) {
        this.effectNames = effects;
        this.clickListener = clickListener;

    }

    /**
     * Example: 300x200 with newSize 100 gives aspect 1.5, so h2 = 100 / 1.5 = 66.67, which
     * truncates to 66, and the result is 100x66. A 200x400 bitmap gives aspect 0.5 and 50x100. A
     * square bitmap takes the else branch and stays newSize by newSize.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Fit the longer side to newSize and keep the aspect ratio
        float aspectRatio = width /
                (float) height;

        int w2 = newSize,
                h2 = newSize;
        if (aspectRatio > 1) {
            h2 = (int) (h2 / aspectRatio);
        } else {
            w2 = (int) (w2 * aspectRatio);
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                bm, w2, h2, true);
        return resizedBitmap;
    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Reset to the base thumbnail first, because a recycled holder still shows an earlier
        // row's image; the Effects call below then works on this fresh image.
        holder.effectImage.setImageResource(R.drawable.effect_thumb);

        // Positions 0 to 22 each map to one Effects method. A higher position matches no branch
        // and keeps the plain thumbnail, so each new name added to the array needs its own branch
        // here.
        if(position == 0 ){

            // Position 0 logs its number under the tag "event". The other branches log the effect
            // name under the tag "log", all at error level.
            Log.e("event",""+position);
            Effects.applyEffectNone(holder.effectImage);

        }else if(position == 1 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect1(holder.effectImage);

        }else if(position == 2 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect2(holder.effectImage);

        }else if(position == 3 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect3(holder.effectImage);

        }else if(position == 4 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect4(holder.effectImage);

        }else if(position == 5 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect5(holder.effectImage);

        }else if(position == 6 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect6(holder.effectImage);

        }else if(position == 7 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect7(holder.effectImage);

        }else if(position == 8 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect8(holder.effectImage);

        }else if(position == 9 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect9(holder.effectImage);

        }else if(position == 10 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect10(holder.effectImage);

        }else if(position == 11 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect11(holder.effectImage);

        } else if(position == 12 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect12(holder.effectImage);

        }else if(position == 13 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect13(holder.effectImage);

        }else if(position == 14 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect14(holder.effectImage);

        }else if(position == 15 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect15(holder.effectImage);

        }else if(position == 16 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect16(holder.effectImage);

        }else if(position == 17 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect17(holder.effectImage);

        }else if(position == 18 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect18(holder.effectImage);

        }else if(position == 19 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect19(holder.effectImage);

        }else if(position == 20 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect20(holder.effectImage);

        }else if(position == 21 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect21(holder.effectImage);

        }else if(position == 22 ){

            Log.e("log",""+effectNames[position]);

            Effects.applyEffect22(holder.effectImage);

        }

        // Cleared to fully transparent before the check below; without this, a recycled holder
        // that once showed the selected row would keep its highlight.
        holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));


        // The static field is compared only at bind time, so changing selectedEffect alone does
        // not repaint rows already on screen.
        if(ImageEditActivity.selectedEffect == position){

            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

    }

    @Override
    public EffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effects, parent, false);
        viewHolder = new ViewHolder(inflatedView);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView effectImage;
        LinearLayout effectContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            effectImage = itemView.findViewById(R.id.ivImageEffect);
            effectContainer = itemView.findViewById(R.id.effectLayout);

            effectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at tap time, so it follows the row after the holder is
                    // reused. While a layout is pending it is RecyclerView.NO_POSITION (-1), and
                    // it is passed on as is. onLong is always false from this adapter.
                    clickListener.effectClick(getAdapterPosition(), false);
                }
            });

        }
    }

    public interface ItemEffectClickListener {
        void effectClick(int effectId, boolean onLong);
    }
}
