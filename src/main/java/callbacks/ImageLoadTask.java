/*
 * Runs the file listing in the background and hands the result to the main thread, which builds
 * the grid. doInBackground also stores the sorted array and its list copy on the activity, so
 * savedFiles and imageList share one order.
 */
package callbacks;

import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dratato.ut.R;
import com.dratato.ut.activitys.SaveActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapters.SaveImageAdapter;
import app.callbacks.ButtonOrFileComparator;
import utils.FileUtils;

/**
 * Lists the saved images (the folder FileUtils.createImageFile saves into), newest first, and shows
 * them in SaveActivity's grid. A missing folder, or one that
 * can't be made, gives an empty grid.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, ArrayList<File>> {

    public final SaveActivity activity;

    public ImageLoadTask(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<File> doInBackground(Void... voids) {
        File saveFile = FileUtils.createImageFile(activity, activity.getString(R.string.app_name));
        // Only the parent folder of the returned file is listed; names are lowercased so .JPG and
        // .Png match too.
        File[] files = saveFile == null ? null : saveFile.getParentFile().listFiles(file -> {
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
        });
        // listFiles returns null when the path is not a readable folder; the empty array keeps
        // sorting and the adapter working.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new ButtonOrFileComparator(null, 0));
        ArrayList<File> list = new ArrayList<>(Arrays.asList(files));
        activity.savedFiles = files;
        activity.imageList = list;
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<File> list) {
        activity.imageAdapter = new SaveImageAdapter(activity, list);
        // Runs on the main thread, so touching the RecyclerView here is allowed, unlike in
        // doInBackground.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.spanCount));
        activity.recyclerView.setAdapter(activity.imageAdapter);
    }
}
