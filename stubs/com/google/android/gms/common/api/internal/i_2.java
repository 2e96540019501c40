// Stand-in for play-services-base's internal i (not served): told of a connection failure.
package com.google.android.gms.common.api.internal;

import result.ConnectionStatus;

public interface i_2 {
    void d(ConnectionStatus status);
}
