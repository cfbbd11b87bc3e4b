/*
 * Binds a list of drawable resource ids to grid cells: onCreateViewHolder inflates item_design for
 * each cell, onBindViewHolder puts the id at a position into that cell's image, and each holder
 * passes taps on to whatever listener setClickListener last installed. The listener gets only the
 * adapter position, so the caller must map it back to the dataset.
 */
package eid.design.mehndi.mehndidesigns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * Shows each drawable id of the dataset as an image and reports taps on them to the
 * {@link ClickListeners}.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Integer> dataset;
    /**
     * Null until setClickListener is called; taps before then are dropped in ViewHolder.onClick.
     */
    private ClickListeners clickListener;

    public MyAdapter(Context context, ArrayList<Integer> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the item's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mIVDesign.setImageResource(dataset.get(position));
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_design)
        ImageView mIVDesign;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole cell is the tap target, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at tap time, so it follows rebinding; during a pending
                // adapter change it can be RecyclerView.NO_POSITION (-1), which the listener
                // receives as is.
                clickListener.onImageClick(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that handles a tap on a design.
     */
    public interface ClickListeners {
        void onImageClick(int position);
    }
}
