package loader;

public interface DataConverter {
    /** The class of the data handed out. */
    Class getStreamClass();

    Object wrapBuffer(byte[] bytes);
}
