// Stand-in for Material Components' date picker calendar internals (material is not used here): the day/year selector.
package com.google.android.material.datepicker;

public class p_2 {
    /** Current selector: 1 days, 2 years. */
    public int Z;

    public void S(int selector) {
        Z = selector;
    }
}
