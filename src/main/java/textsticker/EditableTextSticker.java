/*
 * Draws a text sticker: the constructor splits textInfo's text into rows, measures them once with
 * an anti-aliased 32sp paint and fixes width and height, which getWidth and getHeight return
 * unchanged. draw lays the same rows out inside the same padding, under the matrix it inherits.
 */
package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import sticker.StickerItem;

/** A sticker showing textInfo's text (one row per line) in its colour, sized to the text. */
public class EditableTextSticker extends StickerItem {

    public TextInfo textInfo;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;
    private final int padding;
    private final int width;
    private final int height;

    public EditableTextSticker(Context context, TextInfo textInfo) {
        this.textInfo = textInfo;
        paint.setColor(textInfo.textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        // A trailing newline adds no row, since String.split drops trailing empty strings, while
        // "a\n\nb" still gives three rows.
        lines = textInfo.text.split("\n");
        // Padding is a quarter of the text size in pixels; at scale 2 the text is 64 px and the
        // padding 16 px on every side.
        padding = (int) (paint.getTextSize() / 4);
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, paint.measureText(line));
        }
        width = (int) Math.ceil(textWidth) + 2 * padding;
        // Height is one font spacing per row, so it already holds the gap draw leaves between
        // rows.
        height = (int) Math.ceil(lines.length * paint.getFontSpacing()) + 2 * padding;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The first baseline sits one ascent below the top padding; ascent is negative, hence the
        // minus.
        float baseline = padding - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, padding, baseline, paint);
            baseline += paint.getFontSpacing();
        }
        canvas.restore();
    }
}
