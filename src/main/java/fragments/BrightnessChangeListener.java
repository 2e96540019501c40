package fragments;

import android.widget.SeekBar;

import com.dratato.ut.activitys.FullImageDisplay;

import imagefilters.FilterFactory;

/**
 * The brightness seek bar (max 200): progress 100 leaves the photo as it is, and each step above or
 * below adds or takes 1 from every colour of currentBitmap.
 */
public class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final FullImageDisplay activity;

    /** mode: which seek bar; only 6 (brightness) exists. */
    public BrightnessChangeListener(FullImageDisplay activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FullImageDisplay.gestureImageView.setImageBitmap(
                FilterFactory.applyColorMatrix(activity.currentBitmap, 1, 1, 1, 1, progress - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
