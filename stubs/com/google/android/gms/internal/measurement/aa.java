// Stand-in for play-services-measurement's internal aa (not served): a flag check; a no-op here.
package com.google.android.gms.internal.measurement;

public final class aa {
    public static void b() {
    }
}
