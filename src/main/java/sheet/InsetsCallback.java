package sheet;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a bottom sheet clear of the system bars: it pads the sheet's bottom by their inset.
 */
public final class InsetsCallback {

    public final View sheet;
    public final WindowInsetsCompat insets;
    public Window window;

    public InsetsCallback(View sheet, WindowInsetsCompat insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void attachWindow(Window window) {
        this.window = window;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        sheet.setPadding(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), bars.bottom);
    }
}
