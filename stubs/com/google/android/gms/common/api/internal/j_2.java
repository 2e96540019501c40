// Stand-in for play-services-base's internal j (not served): a connection-failure listener.
package com.google.android.gms.common.api.internal;

import result.ConnectionStatus;

public interface j_2 {
    void d(ConnectionStatus status);
}
