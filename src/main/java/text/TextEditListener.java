package text;

import textsticker.TextInfo;

/** Told by TextFragment when the user is done writing. */
public interface TextEditListener {

    void onTextSubmitted(TextInfo textInfo);
}
