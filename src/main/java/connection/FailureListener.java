package connection;

import result.ConnectionStatus;

/** Told of a failed connection. */
public interface FailureListener {
    void d(ConnectionStatus status);
}
