/*
 * Robolectric tests cover the saved-image screens: the preview that shares a saved file, the grid
 * of creations and the fragment that opens it. image() writes a 30×9 bitmap into the folder that
 * holds FileUtils.createImageFile's file for the app name, then sets its modified time, which the
 * grid sorts by. preview() sets the static FullImageDisplay.savedFile before building
 * ImageSaveActivity, and grid() runs AsyncTask work inline and idles the main looper, so the list
 * is ready when it returns.
 */
package com.dratato.ut;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.view.View;
import com.dratato.ut.Singleton.MyApplication;
import com.dratato.ut.activitys.*;
import java.io.File;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
  android.app.Application app = RuntimeEnvironment.getApplication();

  File image(String n, long t) {
    // Only the parent directory of the created file is kept, and n names the new file inside it.
    File f = new File(FileUtils.createImageFile(app, app.getString(R.string.app_name)).getParentFile(), n);
    FileUtils.saveBitmap(f, Bitmap.createBitmap(30, 9, Bitmap.Config.ARGB_8888));
    f.setLastModified(t);
    return f;
  }

  void idle() { ShadowLooper.idleMainLooper(); }

  static Intent next(android.app.Activity a) { return shadowOf(a).getNextStartedActivity(); }

  ImageSaveActivity preview() {
    FullImageDisplay.savedFile = image("s.jpg", 1);
    return Robolectric.buildActivity(ImageSaveActivity.class).setup().get();
  }

  SaveActivity grid() {
    // Running executor tasks on the calling thread makes the grid's background load finish during
    // setup.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    var a = Robolectric.buildActivity(SaveActivity.class).setup().get();
    idle();
    return a;
  }

  /** Preview, four share choosers, home. */
  @Test
  public void previewSharesHome() throws Exception {
    var a = preview();
    // An intrinsic width of 30 shows that the preview displays the saved 30-px-wide file.
    assertEquals(30, a.previewImage.getDrawable().getIntrinsicWidth());
    View[] b = {a.facebookButton, a.instagramButton, a.whatsappButton, a.shareButton};
    String[] p = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
    for (int i = 0; i < 4; i++) {
      b[i].performClick();
      // Each button starts a chooser that wraps an ACTION_SEND. For the plain share button the
      // package is null, so both sides end in "null".
      Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND + p[i], send.getAction() + send.getPackage());
      // The shared stream decodes to a 30-px-wide bitmap, the saved image.
      assertEquals(30, BitmapFactory.decodeStream(a.getContentResolver()
          .openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))).getWidth());
    }
    // The home menu item opens ImageSelectActivity and finishes the preview.
    shadowOf(a).clickMenuItem(android.R.id.home);
    assertEquals(ImageSelectActivity.class.getName(), next(a).getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  /** Custom banner shows, opens store. */
  @Test
  public void customBanner() throws Exception {
    app.getSharedPreferences("ChristmasPhotoApp", 0).edit().putBoolean("ADS_SHOW", true)
        .putBoolean("custom_banner_ads_show", true)
        .putString("custom_banner_ads_img", image("b.jpg", 1).getPath())
        .putString("custom_banner_ads_url", "x").commit();
    MyApplication.initialize(app);
    var a = preview();
    View s = a.findViewById(R.id.shimmer_view_container);
    // Polls up to 500 rounds of a 9 ms sleep plus a looper idle until the shimmer is gone.
    for (int n = 0; n < 500 && s.getVisibility() != View.GONE; n++, Thread.sleep(9)) idle();
    assertEquals(View.GONE, s.getVisibility());
    a.findViewById(R.id.relBanner).performClick();
    Intent i = next(a);
    // The banner click opens the store link for "x" inside the com.android.vending package.
    assertEquals("com.android.vending https://play.google.com/store/apps/details?id=x",
        i.getPackage() + " " + i.getDataString());
  }

  /** Granted: newest first, two spaced columns. */
  @Test
  public void gridNewestFirst() {
    image("o.jpg", 1_000_000);
    // n.jpg is modified later than o.jpg (2,000,000 against 1,000,000 ms), so newest first puts it
    // at index 0.
    File young = image("n.jpg", 2_000_000);
    shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
    SaveActivity a = grid();
    assertEquals(young, a.imageAdapter.files.get(0));
    var lm = a.recyclerView.getLayoutManager();
    View one = lm.getChildAt(0), two = lm.getChildAt(1);
    // The first item has a left decoration of 20 and the second of 10, with a top of 20 on the
    // second item.
    assertEquals("20 10 20", lm.getLeftDecorationWidth(one) + " " + lm.getLeftDecorationWidth(two)
        + " " + lm.getTopDecorationHeight(two));
  }

  /** Asks; denied: no grid; empty folder, or a file in its place: empty grid. */
  @Test
  public void permissionAndEmptyFolder() throws Exception {
    // Both activities are built without the permission, and each asks with request code 1.
    SaveActivity denied = grid(), granted = grid();
    var ask = shadowOf(denied).getLastRequestedPermission();
    assertEquals(1 + READ_MEDIA_IMAGES, ask.requestCode + ask.requestedPermissions[0]);
    denied.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{-1});
    // A denied result (-1) leaves no adapter. A granted result (0) on the empty folder gives an
    // adapter with zero items.
    granted.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{0});
    idle();
    assertNull(denied.recyclerView.getAdapter());
    assertEquals(0, granted.recyclerView.getAdapter().getItemCount());
    File dir = FileUtils.createImageFile(app, app.getString(R.string.app_name)).getParentFile();
    // Replacing the folder with a plain file of the same name still yields an empty grid, not a
    // missing adapter.
    assertTrue(dir.delete() && dir.createNewFile());
    shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
    assertEquals(0, grid().recyclerView.getAdapter().getItemCount());
  }

  /** Opens SaveActivity, finishes host, pops stack. */
  @Test
  public void saveFragment() {
    var host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    var fm = host.getSupportFragmentManager();
    var f = new fragments.SaveFragment();
    // The fragment is put on the back stack so the test can check that the stack is emptied.
    fm.beginTransaction().add(android.R.id.content, f).addToBackStack(null).commit();
    fm.executePendingTransactions();
    f.requireView().findViewById(R.id.btn_my_creations).performClick();
    idle();
    // The button opens SaveActivity, finishes the host and leaves the back stack empty.
    assertEquals(SaveActivity.class.getName(), next(host).getComponent().getClassName());
    assertTrue(host.isFinishing());
    assertEquals(0, fm.getBackStackEntryCount());
  }
}
