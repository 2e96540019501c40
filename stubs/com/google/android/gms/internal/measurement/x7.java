// Stand-in for play-services-measurement's internal x7 (not served): x7.c.b.c() reads a server flag; a no-op here.
package com.google.android.gms.internal.measurement;

public final class x7 {
    public static final x7 c = new x7();
    public final Flag b = new Flag();

    public static final class Flag {
        public void c() {
        }
    }
}
