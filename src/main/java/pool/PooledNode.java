package pool;

/** A key/value node that can be pooled and reused. */
public class PooledNode {
    public Object key;
    public Object value;
}
