/*
 * Shows one sample text per font asset path, each drawn in its own typeface, and reports the
 * tapped index to OnrvtextfontItemClick. Fonts are loaded from the app's assets through the
 * Context passed in.
 */
package mobilelocation.videoplayer.naturedualphotoframe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobilelocation.videoplayer.naturedualphotoframe.R;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.ViewHolder> {

    Context context;
    OnrvtextfontItemClick clickListener;
    /**
     * Paths are relative to the app's assets folder, as Typeface.createFromAsset expects.
     */
    String[] fontPaths;

    public TextFontAdapter(Context context, OnrvtextfontItemClick clickListener, String[] fonts) {
        this.context = context;
        this.clickListener = clickListener;
        this.fontPaths = fonts;
    }


    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A new Typeface is loaded from assets on every bind, with no caching. A path with no
        // matching asset makes createFromAsset throw at bind time.
        holder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        // Replaced on every bind; the listener reports the position captured at that bind.
        holder.fontText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.OnTextFontItemClick(position);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.textfont_items, parent, false);

        return new ViewHolder(view);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fontText;



        public ViewHolder(final View itemView) {
            super(itemView);

            fontText = itemView.findViewById(R.id.tv_textfontitem);


        }

    }

    public interface OnrvtextfontItemClick {
        /**
         * position indexes the fontPaths array given to the constructor.
         */
        void OnTextFontItemClick(int position);

    }


}
