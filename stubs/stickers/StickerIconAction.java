// Stand-in for the sticker library's icon event type (not served here): what a sticker icon does.
package stickers;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/** What a sticker icon does. */
public interface StickerIconAction {

    /** Gets the touch down on the icon and the events of the same gesture after it. */
    void onTouch(StickerView view, MotionEvent event);
}
