package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratato.ut.R;

/**
 * A dialog with a title, a message and confirm/cancel buttons. Texts and listeners set before
 * show() are applied when the dialog is created; the cancel button shows only with a cancelText.
 */
public class MessageDialog extends Dialog {

    public String titleText, contentText;
    public String confirmText, cancelText;
    public TextView titleView, contentView;
    /** Null until the dialog is created. */
    public TextView confirmButton, cancelButton;
    public View.OnClickListener confirmListener, cancelListener;

    public MessageDialog(Context context) {
        super(context);
    }

    public void setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.message_title);
        contentView = findViewById(R.id.message_content);
        confirmButton = findViewById(R.id.message_confirm);
        cancelButton = findViewById(R.id.message_cancel);
        titleView.setText(titleText);
        contentView.setText(contentText);
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(cancelListener);
    }
}
