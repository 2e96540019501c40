package loader;

import java.io.IOException;

/** Loads the bytes stored under a path. */
public interface Loader {
    byte[] load(String path) throws IOException;
}
