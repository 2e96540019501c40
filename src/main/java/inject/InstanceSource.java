package inject;

/** Source of an injected instance. */
public interface InstanceSource {
    Object get();
}
