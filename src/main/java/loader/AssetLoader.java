/*
 * Reads a whole asset into memory. It gets a Glide StreamAssetPathFetcher from the FetcherSource
 * and takes the stream or the failure from its callback. It then copies the stream into a byte
 * array in 8 KB chunks and cleans up the fetcher in a finally block once loading has been tried.
 */
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads asset files through the fetchers its {@link FetcherSource} makes. */
public class AssetLoader implements Loader {
    public final AssetManager manager;
    public final FetcherSource fetcherSource;

    public AssetLoader(AssetManager manager, FetcherSource fetcherSource) {
        this.manager = manager;
        this.fetcherSource = fetcherSource;
    }

    /** Returns the bytes of the asset at path; a missing asset throws IOException. */
    @Override
    public byte[] load(String path) throws IOException {
        StreamAssetPathFetcher fetcher = fetcherSource.createFileFetcher(manager, path);
        // One-element arrays let the anonymous callback store its results, since captured locals
        // must be effectively final. They are read right after loadData returns, so the callback
        // must have run by then.
        InputStream[] stream = new InputStream[1];
        Exception[] failure = new Exception[1];
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                stream[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                failure[0] = e;
            }
        });
        try {
            // A reported failure becomes an IOException that keeps the original as its cause.
            if (failure[0] != null) {
                throw new IOException("Cannot open asset " + path, failure[0]);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until -1 (end of stream) and writes only count bytes each time: a 10000-byte
            // asset reads 8192 and then 1808.
            for (int count; (count = stream[0].read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream the fetcher opened.
            fetcher.cleanup();
        }
    }
}
