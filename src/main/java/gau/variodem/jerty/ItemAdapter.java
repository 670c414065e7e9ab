/*
 * Shows catalog items as cards in a RecyclerView. Each row gets a title, a description, an image
 * read from the app assets and a like icon chosen by the item's pinned flag. Taps on a card or its
 * like icon go to the ClickerList given at construction, together with the item and its bound
 * position. The adapter owns its list, and callers replace it with clearData followed by loadList;
 * each of these calls notifyDataSetChanged, so every row is bound again.
 */
package gau.variodem.jerty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import gau.variodem.jerty.list.ClickerList;
import gau.variodem.jerty.model.Objectp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder>  {
    /**
     * Starts empty in the constructor, and only loadList and clearData change it.
     */
    private List<Objectp> items = null;
    private Context context = null;
    private final ClickerList clickerList;

    public ItemAdapter(ClickerList clickerList, Context context){
       this.clickerList = clickerList;
       this.context = context;
       items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so callers clear first; loading a list twice without clearData
     * shows each item twice.
     */
    public void loadList(List<Objectp> p){
        items.addAll(p);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_d, parent, false);
     return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getPongTitlep());
        holder.descView.setText(items.get(position).getPongDescp());

       // The image, like icon and listeners are set on every bind because holders are reused for
       // other positions.
       loadImageItem(position, holder);
       checkLike(position, holder);
       addListeners(position, holder);
    }

    /**
     * The position is captured when the row is bound, and each callback looks up the item at that
     * index.
     */
    private  void addListeners(int position, ViewHolder holder){
        holder.likeView.setOnClickListener(v -> {
            notifyItemChanged(position);
        });

        // A card tap reports the item so the caller can open it, while a like tap reports it so
        // the caller can toggle its pin.
        holder.cardView.setOnClickListener(v -> {
            clickerList.onItemClick(items.get(position), position);
        });

        holder.likeView.setOnClickListener(v -> {
            clickerList.onLikeClick(items.get(position), position);
        });
    }

    /**
     * Reads the file named by the item from the assets folder pongFiles. If opening fails, the
     * stack trace is printed and the holder keeps whatever drawable it already had.
     */
    private void loadImageItem(int position, ViewHolder holder){
        try {
            Drawable drawable = Drawable.createFromStream(context.getAssets().open("pongFiles/" +
                    items.get(position).getPongImagep()), null);

            holder.imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows l1 for pinned items and l2 for the rest; both branches set a drawable, so a reused
     * holder never keeps the previous row's icon.
     */
    private void checkLike(int position, ViewHolder holder) {
        if(items.get(position).isPinned()){
            holder.likeView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.l1, context.getTheme()));
        } else {
            holder.likeView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.l2, context.getTheme()));
        }
    }

    @Override
    public int getItemCount() {
        // Gives the same result as items.size(), which is 0 for an empty list.
        if(items.size() > 0){
            return items.size();
        } else return 0;
    }

    public void clearData(){
        items.clear();
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView      = null;
        private CardView cardView        = null;
        private ImageView likeView       = null;
        private TextView titleView       = null;
        private TextView descView        = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
             cardView          = itemView.findViewById(R.id.dCardView);
            imageView          = itemView.findViewById(R.id.dImage);
            likeView           = itemView.findViewById(R.id.dLike);
            titleView          = itemView.findViewById(R.id.dTitle);
            descView           = itemView.findViewById(R.id.dDescr);
        }
    }
}
