package com.dratato.ut.pixelperfect.Editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editoricons.EditorIcon;
import sticker.StickerActionListener;
import sticker.StickerItem;
import stickerview.DrawingLayer;

/**
 * The editor's own sticker view. It draws its stickers and, for the selected (handling) sticker,
 * a border and the icons at its corners. Touching a sticker selects it and dragging moves it;
 * touching an icon runs the icon's action. Touches on empty space go through to the views below.
 */
public class PhotoEditorVieww extends View {

    public boolean showBorder;
    public boolean showIcons;
    public boolean textMode;
    public StickerActionListener callbacks;
    public DrawingLayer drawingLayer = new DrawingLayer();

    private final List<StickerItem> stickers = new ArrayList<>();
    private List<EditorIcon> icons = new ArrayList<>();
    private StickerItem handlingSticker;
    private StickerItem lastHandlingSticker;
    private EditorIcon currentIcon;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int iconRadius;
    private float lastX, lastY;
    // Rotate and zoom state, taken on touch down on the rotate icon.
    private final Matrix downMatrix = new Matrix();
    private float centerX, centerY, downDistance, downAngle;

    public PhotoEditorVieww(Context context) {
        this(context, null);
    }

    public PhotoEditorVieww(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = (int) (14 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setIcons(List<EditorIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** The view's own list of stickers. */
    public List<StickerItem> getStickers() {
        return stickers;
    }

    public StickerItem getHandlingSticker() {
        return handlingSticker;
    }

    /** The last sticker that was selected; clearing the selection keeps it. */
    public StickerItem getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setHandlingSticker(StickerItem sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    /** Adds the sticker centred in the view and selects it (position 1, the centre, is the only one used). */
    public void addSticker(StickerItem sticker, int position) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    /** Removes the selected sticker; tells callbacks once no sticker is left. */
    public void removeHandlingSticker() {
        stickers.remove(handlingSticker);
        setHandlingSticker(null);
        if (stickers.isEmpty()) {
            callbacks.onStickersEmpty();
        }
    }

    /** Mirrors the selected sticker left-right. */
    public void flipHandlingSticker() {
        handlingSticker.matrix.preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
        invalidate();
    }

    /** Rotates and scales the selected sticker around its centre as the touch moves around it. */
    public void rotateAndScale(MotionEvent event) {
        float dx, dy;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF bounds = handlingSticker.getMappedBounds();
            centerX = bounds.centerX();
            centerY = bounds.centerY();
            downMatrix.set(handlingSticker.matrix);
            dx = event.getX() - centerX;
            dy = event.getY() - centerY;
            downDistance = (float) Math.hypot(dx, dy);
            downAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downDistance > 0) {
            dx = event.getX() - centerX;
            dy = event.getY() - centerY;
            float scale = (float) Math.hypot(dx, dy) / downDistance;
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            handlingSticker.matrix.set(downMatrix);
            handlingSticker.matrix.postScale(scale, scale, centerX, centerY);
            handlingSticker.matrix.postRotate(angle - downAngle, centerX, centerY);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawingLayer.dirty = false;
        for (StickerItem sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker == null || !handlingSticker.visible) {
            return;
        }
        RectF bounds = handlingSticker.getMappedBounds();
        if (showBorder) {
            canvas.drawRect(bounds, borderPaint);
        }
        if (showIcons) {
            for (EditorIcon icon : icons) {
                float[] c = iconCenter(icon, bounds);
                icon.drawable.setBounds((int) c[0] - iconRadius, (int) c[1] - iconRadius,
                        (int) c[0] + iconRadius, (int) c[1] + iconRadius);
                icon.drawable.draw(canvas);
            }
        }
    }

    /** Icons sharing a corner (FLIP and EDIT) sit side by side, each later one moved inward along the edge. */
    private float[] iconCenter(EditorIcon icon, RectF bounds) {
        float x = icon.position == 1 || icon.position == 3 ? bounds.right : bounds.left;
        float y = icon.position >= 2 ? bounds.bottom : bounds.top;
        float step = x == bounds.right ? -2 * iconRadius : 2 * iconRadius;
        for (int i = 0; icons.get(i) != icon; i++) {
            if (icons.get(i).position == icon.position) {
                x += step;
            }
        }
        return new float[] {x, y};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    currentIcon.action.onTouch(this, event);
                    return true;
                }
                StickerItem touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    StickerItem sticker = stickers.get(i);
                    if (sticker.visible && sticker.contains(x, y)) {
                        touched = sticker;
                    }
                }
                setHandlingSticker(touched);
                lastX = x;
                lastY = y;
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.action.onTouch(this, event);
                } else if (handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentIcon != null) {
                    currentIcon.action.onTouch(this, event);
                    currentIcon = null;
                }
                return true;
            default:
                return true;
        }
    }

    /** The icon of the selected sticker under (x, y); the last drawn (topmost) wins. */
    private EditorIcon findIcon(float x, float y) {
        if (!showIcons || handlingSticker == null || !handlingSticker.visible) {
            return null;
        }
        RectF bounds = handlingSticker.getMappedBounds();
        for (int i = icons.size() - 1; i >= 0; i--) {
            float[] c = iconCenter(icons.get(i), bounds);
            if (Math.abs(x - c[0]) <= iconRadius && Math.abs(y - c[1]) <= iconRadius) {
                return icons.get(i);
            }
        }
        return null;
    }
}
