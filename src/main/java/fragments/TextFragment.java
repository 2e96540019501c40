package fragments;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;

import text.TextEditListener;
import textsticker.TextInfo;

/**
 * Dialog to write the text of a text sticker. It starts from textInfo when set (editing a sticker),
 * else from the arguments "extra_input_text" and "extra_color_code". The swatches pick the colour.
 * Done hands the text to textListener.
 */
public class TextFragment extends DialogFragment {

    /** The colour of the last text done. */
    public static int selectedColor;

    public TextInfo textInfo;
    public TextEditListener textListener;
    private int color;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        EditText editText = view.findViewById(R.id.edit_text);
        if (textInfo != null) {
            editText.setText(textInfo.text);
            color = textInfo.textColor;
        } else if (getArguments() != null) {
            editText.setText(getArguments().getString("extra_input_text"));
            color = getArguments().getInt("extra_color_code");
        }
        editText.setTextColor(color);
        // A tap on a swatch sets the colour of the text being written, shown in the field.
        ViewGroup colors = view.findViewById(R.id.colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(v -> {
                color = ((ColorDrawable) v.getBackground()).getColor();
                editText.setTextColor(color);
            });
        }
        view.findViewById(R.id.btn_done).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.isEmpty()) {
                Toast.makeText(getContext(), "Please Write Something...", Toast.LENGTH_SHORT).show();
                return;
            }
            TextInfo info = textInfo != null ? textInfo : new TextInfo();
            info.text = text;
            info.textColor = color;
            selectedColor = color;
            dismiss();
            textListener.onTextSubmitted(info);
        });
        return view;
    }

    /** Back on an edit leaves the edited sticker as it was, shown again. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (textInfo != null) {
            FullImageDisplay.photoEditorView.getLastHandlingSticker().visible = true;
            FullImageDisplay.photoEditorView.invalidate();
        }
    }
}
