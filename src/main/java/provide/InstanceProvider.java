package provide;

/** Provides an instance. */
public interface InstanceProvider {
    Object get();
}
