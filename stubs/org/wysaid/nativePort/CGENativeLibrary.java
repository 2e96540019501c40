// Stand-in for GPUImage's native filter library CGENativeLibrary (org.wysaid, not served): nothing
// native is loaded or run; reading the field only initializes the class.
package org.wysaid.nativePort;

public final class CGENativeLibrary {

    public static int a;
}
