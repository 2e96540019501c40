package loader;

/** The registry a {@link LoaderFactory} builds its loader for. */
public class LoaderRegistry {
}
