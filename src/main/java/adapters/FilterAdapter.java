/*
 * Shows a row of filter thumbnails and, on a tap, filters the editor's current photo and puts the
 * result in the full-image view. It reuses FrameAdapter's Holder, so item_filter's root must be an
 * ImageView. The thumbnails list is kept as given, so its size sets the item count.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;

import java.util.ArrayList;

import app.callbacks.FullImageCallbacks;
import imagefilters.FilterFactory;

/**
 * The filter list: one sample thumbnail per filter. A tap shows the photo with that filter; the
 * filter is applied to currentBitmap each time, so filters do not stack.
 */
public class FilterAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    private final Context context;
    /**
     * One sample per filter, in filter order; the thumbnail at index i stands for filter i + 1.
     */
    private final ArrayList<Bitmap> thumbnails;
    private final FullImageCallbacks callbacks;

    public FilterAdapter(Context context, ArrayList<Bitmap> thumbnails, FullImageCallbacks callbacks) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.callbacks = callbacks;
    }

    @NonNull
    @Override
    public FrameAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FrameAdapter.Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FrameAdapter.Holder holder, int position) {
        holder.image.setImageBitmap(thumbnails.get(position));
        // The filter number is read at tap time from the binding position plus one, so the first
        // thumbnail (position 0) asks FilterFactory for filter 1.
        holder.image.setOnClickListener(v -> FullImageDisplay.gestureImageView.setImageBitmap(
                FilterFactory.createFilter(callbacks.activity.currentBitmap, holder.getBindingAdapterPosition() + 1)));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}
