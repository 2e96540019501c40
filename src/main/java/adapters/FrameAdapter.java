/*
 * Lists frame thumbnails from one asset folder and, on a tap, decodes the chosen frame at full
 * size into the editor's frame view. StickerAdapter shares decodeAsset and FilterAdapter shares
 * Holder, so any item layout used with Holder must have an ImageView root.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import models.FrameItem;

/** The frame list: one thumbnail per frame asset; a tap puts that frame over the photo. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    private final ArrayList<FrameItem> items;
    /**
     * Asset folder the frame file names are relative to; a frame named a.png in folder frames is
     * read from frames/a.png.
     */
    private final String folder;

    public FrameAdapter(Context context, ArrayList<FrameItem> items, String folder) {
        this.context = context;
        this.items = items;
        this.folder = folder;
    }

    /** Decodes an asset image, shrunk by sampleSize (1 for full size). */
    public static Bitmap decodeAsset(Context context, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory keeps one of every sampleSize pixels per side, so 4 gives a quarter of the
        // width and height.
        options.inSampleSize = sampleSize;
        // The try-with-resources closes the asset stream after decoding; an open or read failure
        // is rethrown unchecked, so callers in binding code need no catch.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = folder + "/" + items.get(position).fileName;
        holder.image.setImageBitmap(decodeAsset(context, path, 4));
        holder.image.setOnClickListener(v -> FullImageDisplay.frameImageView.setImageBitmap(decodeAsset(context, path, 1)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
