/*
 * Shows one list whose first part is the sticker categories and whose tail is the image files of
 * the open category. Tapping a category lists its asset folder, stores it as folder and images,
 * and rebinds everything; tapping an image decodes it and adds it to the editor's sticker view.
 * getItemCount and onBindViewHolder both rely on categories coming before images.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import app.callbacks.FullImageCallbacks;
import models.StickerCategory;

/**
 * The sticker list: the categories, followed by the images (assets/&lt;id&gt;/) of the one last tapped;
 * a tap on an image adds it to the sticker view.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
        }
    }

    private final Context context;
    private final ArrayList<StickerCategory> categories;
    /** The open category's asset folder and its images, none until a category is tapped. */
    private String folder;
    /**
     * Starts empty, so until openCategory runs the list holds only categories and folder is never
     * read.
     */
    private String[] images = new String[0];

    /** callbacks: the editor's listener; the sticker view is reached through FullImageDisplay. */
    public StickerAdapter(Context context, ArrayList<StickerCategory> categories, FullImageCallbacks callbacks) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Example: with 3 categories and 5 images there are 8 items; position 4 is images[4 - 3],
        // the second image.
        if (position < categories.size()) {
            StickerCategory category = categories.get(position);
            holder.image.setImageResource(category.iconRes);
            holder.name.setText(category.name);
            holder.itemView.setOnClickListener(v -> openCategory(category.id));
        } else {
            String path = folder + "/" + images[position - categories.size()];
            holder.image.setImageBitmap(FrameAdapter.decodeAsset(context, path, 1));
            // Cleared because a holder recycled from a category row would still show that
            // category's name.
            holder.name.setText("");
            // The image is decoded again at full size on each tap, so every added sticker gets its
            // own bitmap.
            holder.itemView.setOnClickListener(v -> FullImageDisplay.stickerView.addSticker(
                    new BitmapDrawable(context.getResources(), FrameAdapter.decodeAsset(context, path, 1))));
        }
    }

    private void openCategory(String id) {
        try {
            images = context.getAssets().list(id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        folder = id;
        // Both the count and every position after the categories change, so the whole list is
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size() + images.length;
    }
}
