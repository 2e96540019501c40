/*
 * Drives FullImageDisplay, the editor, through its jobs under Robolectric with native graphics and
 * a MediaStore shadow that decodes the real content. Each test opens the editor on a fresh 400x200
 * PNG whose left half is L and right half R_, through the intent extras open() sets, then clicks
 * buttons, taps list rows, writes in TextFragment or dispatches raw touches. Results are read back
 * from the editor's static views, its sticker list, toasts and the photo's pixels.
 */
package com.dratato.ut;

import static android.graphics.Color.*;
import static com.dratato.ut.R.id.*;
import static com.dratato.ut.activitys.FullImageDisplay.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dratato.ut.activitys.*;
import config.AppConfig;
import fragments.TextFragment;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import sticker.StickerItem;
import textsticker.EditableTextSticker;

/** The editor's jobs, started as the home screen does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorJobsTest.Media.class)
public class EditorJobsTest {
  /** Robolectric's getBitmap is a blank fake: decode the real content. */
  @Implements(MediaStore.Images.Media.class)
  public static class Media {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver r, Uri u) throws Exception {
      // The stream is closed after decoding; decodeStream yields null when the content is not an
      // image.
      try (var in = r.openInputStream(u)) { return BitmapFactory.decodeStream(in); }
    }
  }
  /**
   * Two colours far apart in red and blue, so any sampled pixel shows which half it came from.
   */
  static final int L = rgb(200, 100, 50), R_ = rgb(50, 100, 200);
  FullImageDisplay a;

  /**
   * Fills the whole image with r, then the clip limits the second fill to the left 200 columns,
   * which get l.
   */
  static Uri png(int l, int r) {
    var b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
    var c = new Canvas(b);
    c.drawColor(r);
    c.clipRect(0, 0, 200, 200);
    c.drawColor(l);
    try {
      File f = File.createTempFile("pic", ".png");
      b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
      return Uri.fromFile(f);
    } catch (IOException e) { throw new RuntimeException(e); }
  }
  /**
   * The selected image is always a new L/R_ picture; check picks the start kind and stream, when
   * set, goes in as EXTRA_STREAM.
   */
  void open(boolean v, String check, Uri stream) {
    AppConfig.vertical = v;
    ImageSelectActivity.selectedImageUri = png(L, R_);
    Intent i = new Intent().putExtra("check", check).putExtra(Intent.EXTRA_STREAM, stream);
    a = Robolectric.buildActivity(FullImageDisplay.class, i).setup().get();
  }
  void open() { open(false, "gallery", null); }
  /**
   * Pixels are read from the bitmap the photo view currently shows.
   */
  static Bitmap photo() { return ((BitmapDrawable) gestureImageView.getDrawable()).getBitmap(); }
  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
  static String toast() { return ShadowToast.getTextOfLatestToast(); }
  void click(int id) { a.findViewById(id).performClick(); idle(); }
  /**
   * Measures and lays out the list at 2000x2000 px so a view holder exists for the tapped
   * position; one outside that area would come back null.
   */
  RecyclerView tap(int id, int pos) {
    RecyclerView r = a.findViewById(id);
    // EXACTLY and the size 2000 packed into a single measure spec.
    int w = View.MeasureSpec.EXACTLY | 2000;
    r.measure(w, w);
    r.layout(0, 0, 2000, 2000);
    r.findViewHolderForAdapterPosition(pos).itemView.performClick();
    return r;
  }
  /**
   * Idles first so the fragment transaction is committed before the lookup by tag.
   */
  TextFragment text() {
    idle();
    return (TextFragment) a.getSupportFragmentManager().findFragmentByTag("TextFragment");
  }
  TextFragment write(String s) { return write(s, 0); }
  /** Writes s in the colour of the swatch at index c. */
  TextFragment write(String s, int c) {
    var f = text();
    View v = f.requireView();
    ((ViewGroup) v.findViewById(colors)).getChildAt(c).performClick();
    ((android.widget.EditText) v.findViewById(edit_text)).setText(s);
    v.findViewById(btn_done).performClick();
    idle();
    return f;
  }
  /**
   * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so drag presses and moves without lifting.
   */
  static void touch(View v, int action, float x, float y) { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)); }
  static void drag(View v, float x, float y, float dx, float dy) { touch(v, 0, x, y); touch(v, 2, x + dx, y + dy); }
  static List<StickerItem> stickers() { return photoEditorView.getStickers(); }
  static String text(int i) { return ((EditableTextSticker) stickers().get(i)).textInfo.text; }
  /**
   * Allows a summed red and blue difference under 12, so colours still match after re-encoding or
   * scaling.
   */
  static void near(int w, int g) { assertTrue(Math.abs(red(w) - red(g)) + Math.abs(blue(w) - blue(g)) < 12); }

  /** Job 1: the gallery, camera and shared starts; the two layouts. */
  @Test public void opensWithPhotoInLayoutOfItsKind() {
    // The vertical layout fixes the sticker view width at 240; the other layout uses -1,
    // MATCH_PARENT.
    open(true, "gallery", null);
    assertEquals(240, stickerView.getLayoutParams().width);
    assertEquals(L, photo().getPixel(0, 0));
    open(false, "camera", null);
    assertEquals(-1, stickerView.getLayoutParams().width);
    assertEquals(R_, photo().getPixel(399, 0));
    // A stream extra with no check value opens as a direct share of that picture.
    open(false, null, png(R_, R_));
    assertEquals("direct", sourceType);
    assertEquals(R_, photo().getPixel(0, 0));
  }
  @Test public void panelButtonsShowOnePanelAndCancelHidesAll() {
    open();
    int[] btn = {rl_frame, rl_filter, rl_sticker, rl_brightness, rl_cancel};
    int[] pan = {recyclerview, recyclerview_frame, recyclerview_sticker, relative_brightness, rl_cancel};
    for (int i = 0; i < 5; i++) {
      click(btn[i]);
      // After each panel button only its own panel and the cancel button are VISIBLE (0); cancel
      // leaves all five GONE (8). For i=1 that is panels 1 and 4.
      for (int j = 0; j < 5; j++) assertEquals(i < 4 && (i == j || j == 4) ? 0 : 8, a.findViewById(pan[j]).getVisibility());
    }
  }
  @Test public void frameTapPutsAssetFrameOverPhoto() throws Exception {
    open(true, "gallery", null);
    var files = a.getAssets().list("vframes");
    // The frame list holds one row per vframes asset, and row 1 must show exactly that asset's
    // bitmap.
    assertEquals(files.length, tap(recyclerview, 1).getAdapter().getItemCount());
    assertTrue(((BitmapDrawable) frameImageView.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(a.getAssets().open("vframes/" + files[1]))));
  }
  /** Camera with no media copy, then with one; gallery. */
  @Test public void photoDialogCameraAndGalleryReplacePhoto() throws Exception {
    open();
    // The first pass registers an output stream from HomeJobsTest for the row after shot and
    // expects imageUri to stay shot; the second pass leaves that row alone and expects imageUri to
    // move off it.
    for (int c : new int[]{R_, L}) {
      click(rl_gallery);
      ShadowDialog.getLatestDialog().findViewById(btn_add_images_camera).performClick();
      var cam = shadowOf(a).getNextStartedActivity();
      var shot = a.imageUri;
      // Writes a uniform picture of colour c at the URI the editor gave the camera.
      try (var o = a.getContentResolver().openOutputStream(shot)) { Files.copy(Paths.get(png(c, c).getPath()), o); }
      if (c == R_) shadowOf(a.getContentResolver()).registerOutputStream(HomeJobsTest.after(shot), HomeJobsTest.full());
      // -1 is RESULT_OK.
      shadowOf(a).receiveResult(cam, -1, null);
      assertEquals("camera", sourceType);
      assertEquals(c == R_, shot.equals(a.imageUri));
      near(c, photo().getPixel(0, 0));
    }
    click(rl_gallery);
    ShadowDialog.getLatestDialog().findViewById(btn_add_images).performClick();
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, new Intent().setData(png(R_, R_)));
    assertEquals("gallery", sourceType);
    assertEquals(R_, photo().getPixel(0, 0));
  }
  /** Job 5: the third filter inverts. */
  @Test public void filterTapAppliesFilterToPhoto() {
    open();
    // Row 2 inverts: L (200,100,50) becomes (55,155,205), each channel subtracted from 255.
    assertEquals(18, tap(recyclerview_frame, 2).getAdapter().getItemCount());
    assertEquals(rgb(55, 155, 205), photo().getPixel(0, 0));
  }
  @Test public void brightnessBarBrightensAndDarkens() {
    open();
    // Progress 150 adds 50 to each channel and 50 subtracts 50, clamped at 0: L's blue 50 becomes
    // 0.
    a.brightnessSeekBar.setProgress(150);
    assertEquals(rgb(250, 150, 100), photo().getPixel(0, 0));
    a.brightnessSeekBar.setProgress(50);
    assertEquals(rgb(150, 50, 0), photo().getPixel(0, 0));
  }
  @Test public void flipMirrorsPhotoAndTwiceRestores() {
    open();
    var before = photo();
    click(rl_flip);
    // After a horizontal flip the left edge shows the right half's colour; a second flip must give
    // the same pixels.
    assertEquals(R_, photo().getPixel(0, 0));
    click(rl_flip);
    assertTrue(photo().sameAs(before));
  }
  /** Jobs 8, 9: new text in red, Back on its EDIT icon's dialog, then the edit. */
  @Test public void textAddsStickerAndEditIconReplacesIt() {
    open();
    click(rl_text);
    write("Hi", 2);
    var s = stickers().get(0);
    assertEquals("Hi" + rgb(244, 67, 54), text(0) + ((EditableTextSticker) s).textInfo.textColor);
    var b = s.getMappedBounds();
    // The point 28 px left of the top-right corner hits the sticker's edit icon; touching it hides
    // the sticker while the text dialog is open.
    touch(photoEditorView, 0, b.right - 28, b.top);
    assertFalse(s.visible);
    // Backing out shows the sticker again with its text, and its colour equals the fragment's
    // selected colour.
    text().requireDialog().onBackPressed();
    idle();
    assertTrue(s.visible && text(0).equals("Hi") && ((EditableTextSticker) s).textInfo.textColor == TextFragment.selectedColor);
    // Touching the centre selects the sticker again before its edit icon is touched.
    touch(photoEditorView, 0, b.centerX(), b.centerY());
    touch(photoEditorView, 0, b.right - 28, b.top);
    // The edit path fills in the sticker's own TextInfo, so no second sticker appears.
    assertSame(((EditableTextSticker) s).textInfo, write("Bye").textInfo);
    assertEquals(1, stickers().size());
    assertEquals("Bye", text(0));
  }
  /** Empty text, on the new and the edit path. */
  @Test public void emptyTextWarnsOnBothPaths() {
    open();
    click(rl_text);
    // Empty text shows the warning and adds nothing; the second warning comes from the edit path,
    // which keeps Hi.
    write("");
    assertEquals("Please Write Something...", toast());
    assertTrue(stickers().isEmpty());
    write("Hi");
    var b = stickers().get(0).getMappedBounds();
    touch(photoEditorView, 0, b.right - 28, b.top);
    write("");
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals("Hi", text(0));
  }
  @Test public void editorIconsAndTouchActOnTextStickers() {
    open();
    var v = photoEditorView;
    click(rl_text);
    write("Hi");
    click(rl_text);
    write("Yo");
    var s = stickers().get(1);
    // A touch at (1,1) misses both stickers and clears the selection.
    touch(v, 0, 1, 1);
    assertNull(v.getHandlingSticker());
    var b = s.getMappedBounds();
    // Dragging the centre 10 px right selects the sticker and moves it by exactly that.
    drag(v, b.centerX(), b.centerY(), 10, 5);
    assertSame(s, v.getHandlingSticker());
    assertEquals(b.left + 10, s.getMappedBounds().left, 0.1);
    b = s.getMappedBounds();
    // Touching the top-right corner flips it, giving a negative x scale.
    touch(v, 0, b.right, b.top);
    float[] m = new float[9];
    s.matrix.getValues(m);
    assertTrue(m[0] < 0);
    // Dragging the bottom-right corner by (30,60) rotates it, so the skew entry is non-zero, and
    // scales it past 1.5 times its width.
    drag(v, b.right, b.bottom, 30, 60);
    s.matrix.getValues(m);
    assertTrue(m[1] != 0 && s.getMappedBounds().width() > b.width() * 1.5);
    touch(v, 0, 1, 1);
    Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(drawn));
    // The drawn view is not transparent at the sticker's old centre.
    assertNotEquals(0, drawn.getPixel((int) b.centerX(), (int) b.centerY()));
    // Removes the top sticker first: its centre selects it and its top-left corner deletes it;
    // once none is left the activity finishes.
    for (int n = 1; n >= 0; n--) {
      assertFalse(a.isFinishing());
      b = stickers().get(n).getMappedBounds();
      touch(v, 0, b.centerX(), b.centerY());
      touch(v, 0, b.left, b.top);
      assertEquals(n, stickers().size());
    }
    assertTrue(a.isFinishing());
  }
  @Test public void stickerPanelAddsImageStickerWithWorkingIcons() throws Exception {
    open();
    // Nine rows at first; tapping row 8 adds one row per asset in its folder, and tapping row 10
    // adds an image sticker that becomes selected.
    assertEquals(9, ((RecyclerView) a.findViewById(recyclerview_sticker)).getAdapter().getItemCount());
    var r = tap(recyclerview_sticker, 8);
    assertEquals(9 + a.getAssets().list(AppConfig.stickers.get(8).id).length, r.getAdapter().getItemCount());
    tap(recyclerview_sticker, 10);
    var s = stickerView.getSelectedSticker();
    var c = s.corners();
    // corners() holds x,y pairs: pair 1 hits the flip icon, pair 3 (indices 6 and 7) the resize
    // handle, pair 0 the delete icon.
    touch(stickerView, 0, c[2], c[3]);
    assertTrue(s.flipped);
    drag(stickerView, c[6], c[7], 40, 40);
    // Dragging by (40,40) must widen the span from corner 0 to corner 3 by more than 40.
    assertTrue(s.corners()[6] - s.corners()[0] > c[6] - c[0] + 40);
    touch(stickerView, 0, s.corners()[0], s.corners()[1]);
    assertEquals(0, stickerView.getStickerCount());
  }
  static Uri row(int id) { return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id); }
  /** Job 12: no file, no writable file, then photo, frame and stickers saved, without a selected text's icons, into the file and the media row. */
  @Test public void saveWritesPictureAndOpensPreviewElseWarns() throws Exception {
    open();
    var rows = shadowOf(a.getContentResolver());
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name));
    dir.getParentFile().mkdirs();
    assertTrue(dir.createNewFile());
    // A plain file where the Pictures folder for the app should be makes createImageFile return
    // null.
    shadowOf(a).clickMenuItem(save);
    assertEquals("the file is null", toast());
    dir.delete();
    long now = new java.util.Date().getTime();
    // Folders named like the timestamps of the next five seconds block the JPEG file, so the save
    // fails, no preview opens and media rows 1 and 2 are deleted.
    for (int i = 0; i < 5; i++) new File(dir, new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(now + 1000 * i) + ".jpg").mkdirs();
    shadowOf(a).clickMenuItem(save);
    assertEquals("Image not saved", toast());
    assertNull(shadowOf(a).getNextStartedActivity());
    assertEquals(List.of(row(1), row(2)), rows.getDeletedUris());
    for (File f : dir.listFiles()) f.delete();
    // Frame 1, sticker rows 0 and 9 and a selected text make up the saved picture.
    tap(recyclerview, 1);
    tap(recyclerview_sticker, 0);
    tap(recyclerview_sticker, 9);
    click(rl_text);
    write("Hi");
    var t = stickers().get(0).getMappedBounds();
    shadowOf(a).clickMenuItem(save);
    assertEquals("Image saved", toast());
    assertEquals(ImageSaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    var p = BitmapFactory.decodeStream(new FileInputStream(savedFile));
    // Samples: dark green at (2,2), the photo's left half at (80,120), red at (160,120), and the
    // photo under the text sticker's top-left corner, where its icons must not appear.
    near(rgb(46, 125, 50), p.getPixel(2, 2));
    near(L, p.getPixel(80, 120));
    near(rgb(244, 67, 54), p.getPixel(160, 120));
    near(L, p.getPixel((int) t.left, (int) t.top));
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(savedFile.getAbsolutePath()));
    // Media row 3 holds exactly the bytes of the saved file.
    assertArrayEquals(Files.readAllBytes(savedFile.toPath()), a.getContentResolver().openInputStream(row(3)).readAllBytes());
  }
}
