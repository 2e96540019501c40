// Stand-in for com.xiaopo.flying:sticker's StickerView (not served here): a FrameLayout that draws image stickers over its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import editorevents.EditorEventListener;
import stickers.StickerIcon;

/**
 * Holds the editor's photo, frame and text views as children and draws its own image stickers
 * over them. The selected sticker gets a border and the icons at its corners.
 */
public class StickerView extends FrameLayout {

    /** An image sticker: its drawable placed by matrix, optionally mirrored left-right. */
    public static class Sticker {
        public final Drawable drawable;
        public final Matrix matrix = new Matrix();
        public boolean flipped;

        Sticker(Drawable drawable) {
            this.drawable = drawable;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        /** Corners in view coordinates, in icon-gravity order: top-left, top-right, bottom-left, bottom-right. */
        public float[] corners() {
            float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
            float[] points = {0, 0, w, 0, 0, h, w, h};
            matrix.mapPoints(points);
            return points;
        }

        public PointF centre() {
            float[] point = {drawable.getIntrinsicWidth() / 2F, drawable.getIntrinsicHeight() / 2F};
            matrix.mapPoints(point);
            return new PointF(point[0], point[1]);
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return drawable.getBounds().contains((int) point[0], (int) point[1]);
        }
    }

    /** Locked: stickers take no touch. */
    public boolean A;
    /** Constrained: a dragged sticker's centre stays inside the view. */
    public boolean B;
    public EditorEventListener C;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private Sticker selected;
    private StickerIcon activeIcon;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds an image sticker at the centre of the view and selects it. */
    public void addSticker(Drawable drawable) {
        Sticker sticker = new Sticker(drawable);
        // The sticker is only moved to the centre and keeps its intrinsic size, unlike the
        // library, which also scales it to fit the view; if the view has no size yet the offset
        // comes out negative, e.g. a 100-pixel-wide drawable in a 0-wide view starts at x = -50.
        sticker.matrix.setTranslate((getWidth() - drawable.getIntrinsicWidth()) / 2F, (getHeight() - drawable.getIntrinsicHeight()) / 2F);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getSelectedSticker() {
        return selected;
    }

    public void removeSelectedSticker() {
        // Nothing is notified of the removal here, while the library reports a deleted sticker to
        // its operation listener; with no selection the list is left unchanged.
        stickers.remove(selected);
        selected = null;
        invalidate();
    }

    /** The view with its children and stickers, without border and icons, as a new bitmap. */
    public Bitmap g() {
        Sticker keep = selected;
        selected = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        selected = keep;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            if (sticker.flipped) {
                canvas.scale(-1, 1, sticker.drawable.getIntrinsicWidth() / 2F, 0);
            }
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (selected != null) {
            float[] c = selected.corners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
            for (StickerIcon icon : icons) {
                float x = c[icon.gravity * 2], y = c[icon.gravity * 2 + 1];
                icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
                icon.drawable.draw(canvas);
            }
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (selected == null) {
            return null;
        }
        float[] c = selected.corners();
        for (StickerIcon icon : icons) {
            if (Math.hypot(x - c[icon.gravity * 2], y - c[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** A touch down on a sticker or an icon is taken from the children; elsewhere it clears the selection. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (A || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null) {
            return true;
        }
        selected = null;
        invalidate();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (A) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Only one pointer is followed here: a second finger falls to the default case and ends
        // any icon action, whereas the library's view zooms and rotates the selected sticker with
        // two fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = findIcon(x, y);
                if (activeIcon == null) {
                    selected = findSticker(x, y);
                } else {
                    activeIcon.action.onTouch(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    activeIcon.action.onTouch(this, event);
                } else if (selected != null) {
                    float dx = x - lastX, dy = y - lastY;
                    if (B) {
                        PointF c = selected.centre();
                        dx = Math.max(-c.x, Math.min(getWidth() - c.x, dx));
                        dy = Math.max(-c.y, Math.min(getHeight() - c.y, dy));
                    }
                    selected.matrix.postTranslate(dx, dy);
                }
                break;
            default:
                activeIcon = null;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return activeIcon != null || selected != null;
    }
}
