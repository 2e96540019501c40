package dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.dratato.ut.R;

import java.util.ArrayList;

import app.callbacks.ButtonClickHandler;
import app.delegate.DelegatingHelper;
import sheet.InsetsCallback;

/**
 * A dialog whose content sits in a sheet at the bottom of the screen. A tap above the sheet
 * cancels it when it is cancelable and cancel on touch outside is on.
 */
public class DialogWindow extends AppCompatDialog {

    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;
    public boolean cancelOnTouchOutsideSet;
    public InsetsCallback insetsCallback;
    public View sheetView;
    public final Behavior behavior = new Behavior();

    /** Holds the inset callbacks registered for the sheet. */
    public static final class Behavior {
        public final ArrayList callbacks = new ArrayList();
    }

    public DialogWindow(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResId) {
        View container = getLayoutInflater().inflate(R.layout.dialog_window, null);
        sheetView = container.findViewById(R.id.bottom_sheet);
        getLayoutInflater().inflate(layoutResId, (FrameLayout) sheetView, true);
        container.findViewById(R.id.touch_outside).setOnClickListener(new ButtonClickHandler(this, 2));
        ViewCompat.setOnApplyWindowInsetsListener(sheetView, new DelegatingHelper(this, 13));
        super.setContentView(container);
        // After the content, since a floating window resets its size to wrap_content then.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window leaves the insets to its content, so they reach the sheet's listener.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
        cancelOnTouchOutsideSet = true;
    }
}
