/*
 * Binds each saved image file, in list order, to an ImageView cell inflated from item_save_image,
 * whose root must be an ImageView. The list passed in is kept, not copied, so the item count
 * follows it.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratato.ut.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved image files, each shown in one ImageView.
 */
public final class SaveImageAdapter extends RecyclerView.Adapter<SaveImageAdapter.Holder> {

    public final Context context;
    public final ArrayList<File> files;

    public SaveImageAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_save_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each bind decodes the whole file at full resolution on the calling thread, with no
        // sampling; a file that can't be decoded gives a null bitmap, which leaves the cell empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
