/*
 * Receives a ConnectionStatus, whose code 0 means success, as result.
 */
package connection;

import result.ConnectionStatus;

public interface ReportCallback {
    void handleResult(ConnectionStatus status);
}
