// Stand-in for Material Components' SideSheetBehavior internals (material is not used here): the sheet's size fields.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    /** Inner margin, in pixels. */
    public int l;
    /** Sheet width, in pixels. */
    public int m;
    /** Outer margin, in pixels. */
    public int n;
}
