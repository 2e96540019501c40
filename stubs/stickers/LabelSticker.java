// Stand-in for the sticker library's text sticker (not served here): the text, paint and layout of a label.
package stickers;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A text label on a background; its size is the background's size, and the text is fitted into drawBounds. */
public class LabelSticker {

    public Drawable backgroundDrawable;
    public final Rect bounds = new Rect();
    public final Rect drawBounds = new Rect();
    public String text;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacingMultiplier = 1.0F;
    public StaticLayout staticLayout;

    public LabelSticker(Context context) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
    }

    public int getTextWidth() {
        return backgroundDrawable.getIntrinsicWidth();
    }

    public int getTextHeight() {
        return backgroundDrawable.getIntrinsicHeight();
    }
}
