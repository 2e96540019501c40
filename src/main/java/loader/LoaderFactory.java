/*
 * Creates a Loader of path bytes for a given LoaderRegistry.
 */
package loader;

public interface LoaderFactory {
    Loader createFetcher(LoaderRegistry registry);
}
