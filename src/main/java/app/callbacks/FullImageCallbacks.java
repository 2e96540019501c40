/*
 * Handles ad, editor, sticker and text events for FullImageDisplay, acting mostly on its static
 * photoEditorView. Submitted text becomes a new EditableTextSticker, and editing a text sticker
 * hides it and opens a TextFragment on its TextInfo. An empty sticker list sends the activity
 * back, and a dismissed interstitial records the time and loads the next one.
 */
package app.callbacks;

import androidx.core.view.ViewCompat;

import com.dratato.ut.activitys.FullImageDisplay;
import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

import ads.InterstitialAdListener;
import ads.InterstitialAdManager;
import app.delegate.DelegatingHelper;
import editorevents.EditorEventListener;
import prefs.PrefsHelper;
import sticker.StickerActionListener;
import sticker.StickerItem;
import sticker.StickerRunnable;
import text.TextEditListener;
import fragments.TextFragment;
import textsticker.EditableTextSticker;
import textsticker.TextInfo;

public final class FullImageCallbacks
implements InterstitialAdListener,
EditorEventListener,
StickerActionListener,
TextEditListener {

  public final FullImageDisplay activity;

  public FullImageCallbacks(FullImageDisplay activity) {
    this.activity = activity;
  }

  @Override
  public void onTextSubmitted(TextInfo textInfo) {
    PhotoEditorVieww editorView = FullImageDisplay.photoEditorView;
    EditableTextSticker sticker = new EditableTextSticker(activity.getApplicationContext(), textInfo);
    // Add right away once laid out, otherwise wait for the layout pass
    if (ViewCompat.isLaidOut(editorView)) {
      editorView.addSticker(sticker, 1);
    } else {
      // Before layout, the sticker goes to a StickerRunnable posted on the view's message queue,
      // so it is added later on the UI thread.
      editorView.post(new StickerRunnable(1, editorView, sticker, 0));
    }
  }

  @Override
  public void onStickersEmpty() {
    if (FullImageDisplay.photoEditorView.getStickers().isEmpty()) {
      activity.onBackPressed();
    }
  }

  public void onEditTextSticker(StickerItem sticker) {
    if (sticker instanceof EditableTextSticker) {
      // The edited sticker is hidden and deselected, not removed, while the dialog is open.
      sticker.visible = false;
      FullImageDisplay.photoEditorView.setHandlingSticker(null);
      EditableTextSticker textSticker = (EditableTextSticker) sticker;
      TextFragment textFragment = new TextFragment();
      textFragment.textInfo = textSticker.textInfo;
      textFragment.show(activity.getSupportFragmentManager(), "TextFragment");
      textFragment.textListener = new DelegatingHelper(this, 10);
    }
  }

  @Override
  public void onAdDismissed() {
    String currentTime = System.currentTimeMillis() + "";
    FullImageDisplay activity = this.activity;
    // The time is saved as a decimal string of milliseconds, which ImageSelectClickHandler parses
    // with Long.parseLong to space out interstitials.
    PrefsHelper.putString(activity, "LAST_AD_LOAD_TIME", currentTime);
    // Each dismissal builds a new manager with a fresh callbacks object, so the next ad reports
    // back to this same activity.
    activity.interstitialManager = new InterstitialAdManager(activity, new FullImageCallbacks(activity));
    activity.interstitialManager.loadAd();
  }

  @Override
  public void onAdLoaded() {
  }

  @Override
  public void onAdFailed() {
  }
}
