// Stand-in for the sticker library's flip action (not served here): flips the selected sticker left-right.
package stickercommands;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

import stickers.StickerIconAction;

/** Flips the selected sticker left-right; a second tap flips it back. */
public class StickerCommand implements StickerIconAction {

    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerView.Sticker sticker = view.getSelectedSticker();
            sticker.flipped = !sticker.flipped;
        }
    }
}
