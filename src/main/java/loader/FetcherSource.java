/*
 * Makes the Glide fetcher that AssetLoader reads one asset path through.
 */
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;

public interface FetcherSource {
    StreamAssetPathFetcher createFileFetcher(AssetManager manager, String path);
}
