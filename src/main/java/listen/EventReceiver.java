/*
 * Receives app events, each handed over as an Android Bundle.
 */
package listen;

import android.os.Bundle;

public interface EventReceiver {
    void logAppEvent(Bundle bundle);
}
