// Stand-in for the sticker library's icon actions (not served here): 11 deletes, 12 zooms and rotates the selected sticker.
package stickeractions;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

import stickers.StickerIconAction;

/** Mode 11 deletes the selected sticker; mode 12 zooms and rotates it about its centre as the icon is dragged. */
public class ScaleStickerAction implements StickerIconAction {

    public final int mode;
    private float lastX;
    private float lastY;

    public ScaleStickerAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (mode == 11) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                view.removeSelectedSticker();
            }
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Scale by the change of the finger's distance from the centre, rotate by the change of its angle
            StickerView.Sticker sticker = view.getSelectedSticker();
            PointF c = sticker.centre();
            float dx0 = lastX - c.x, dy0 = lastY - c.y, dx1 = event.getX() - c.x, dy1 = event.getY() - c.y;
            float scale = (float) (Math.hypot(dx1, dy1) / Math.hypot(dx0, dy0));
            float degrees = (float) Math.toDegrees(Math.atan2(dy1, dx1) - Math.atan2(dy0, dx0));
            sticker.matrix.postScale(scale, scale, c.x, c.y);
            sticker.matrix.postRotate(degrees, c.x, c.y);
        }
        lastX = event.getX();
        lastY = event.getY();
    }
}
