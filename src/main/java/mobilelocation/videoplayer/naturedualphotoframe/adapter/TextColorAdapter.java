/*
 * Shows one swatch per color string and reports the tapped index to OnrvtextcolorItemClick. The
 * caller maps that index back to its own colors array.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobilelocation.videoplayer.naturedualphotoframe.R;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {

    Context context;
    OnrvtextcolorItemClick clickListener;
    /**
     * Each entry must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". An
     * unknown string throws IllegalArgumentException when its row binds.
     */
    String[] colors;

    public TextColorAdapter(Context context, OnrvtextcolorItemClick clickListener, String[] colors) {
        this.context = context;
        this.clickListener = clickListener;
        this.colors = colors;
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
        // Replaced on every bind; the listener reports the position captured at that bind.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.OnTextColorItemClick(position);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.textcolors_items, parent, false);

        return new ViewHolder(view);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView colorView;



        public ViewHolder(final View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.iv_textcolortitem);


        }

    }

    public interface OnrvtextcolorItemClick {
        /**
         * position indexes the colors array given to the constructor.
         */
        void OnTextColorItemClick(int position);

    }


}
