/*
 * Orders either the MaterialButtons of a toggle group or Files, depending on mode. Mode 0 sorts
 * files newest first by lastModified, and every other mode sorts buttons by checked state, then
 * pressed state, then child index in the anchor group.
 */
package app.callbacks;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;
import java.util.Comparator;

public final class ButtonOrFileComparator
implements Comparator {

  public final int mode;

  public final Object anchor;

  public ButtonOrFileComparator(Object anchor, int mode) {
    this.mode = mode;
    this.anchor = anchor;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    switch (mode) {
      default: {
        // Checked first, then pressed, then position in the group
        MaterialButton firstButton = (MaterialButton) o1;
        MaterialButton secondButton = (MaterialButton) o2;
        // Boolean.compare puts false before true, so in ascending order unchecked buttons come
        // before checked ones; for example (false, true) gives -1.
        int compare = Boolean.compare(firstButton.isChecked(), secondButton.isChecked());
        if (compare == 0) {
          compare = Boolean.compare(firstButton.isPressed(), secondButton.isPressed());
          if (compare == 0) {
            ViewGroup group = (MaterialButtonToggleGroup) anchor;
            compare = Integer.compare(group.indexOfChild(firstButton), group.indexOfChild(secondButton));
          }
        }
        return compare;
      }

      case 0: {
        // Newest file first
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Times of 2000 versus 1000 return -1, so the newer file sorts first, and equal times give
        // 0.
        if (file1.lastModified() > file2.lastModified()) {
          return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
          return 1;
        }
        return 0;
      }
    }
  }
}
