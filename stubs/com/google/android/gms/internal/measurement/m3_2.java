// Stand-in for play-services-measurement's internal m3 (not served): a key/value content provider to query.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public class m3_2 {
    /** The columns queried. */
    public static final String[] i = {"key", "value"};
    public ContentResolver a;
    public Uri b;

    public m3_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
