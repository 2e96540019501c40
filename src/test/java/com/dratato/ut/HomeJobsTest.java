/*
 * Robolectric tests drive the splash and home activities through their buttons, dialogs and
 * activity results, then check the intents they start, the dialogs they show and the static fields
 * they set. Values in the "ChristmasPhotoApp" preferences are committed before home() builds a
 * fresh activity, because the checks depend on what that activity finds during setup. The helpers
 * wrap shadow lookups: launch clicks a home button and then a dialog button and returns the intent
 * started for a result, which a test feeds back through receiveResult. The static selectedImageUri
 * and AppConfig.vertical are state shared between the activity and the test, read and reset across
 * calls.
 */
package com.dratato.ut;

import static android.provider.MediaStore.*;
import static com.dratato.ut.activitys.ImageSelectActivity.selectedImageUri;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.*;
import com.dratato.ut.activitys.*;
import config.AppConfig;
import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import ui.MessageDialog;

/** Jobs of the splash and home screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
  /**
   * STORE is followed by a package name to build each expected store link. IMG is a drawable
   * resource URI that serves as the logo and banner image.
   */
  static final String STORE = "https://play.google.com/store/apps/details?id=", IMG = "android.resource://com.dratato.ut/drawable/photo";

  /**
   * Returns an uncommitted editor with ADS_SHOW set. Callers can chain more puts, but must commit
   * before building an activity, or setup reads the old values.
   */
  static SharedPreferences.Editor prefs(boolean ads) {
    return RuntimeEnvironment.getApplication().getSharedPreferences("ChristmasPhotoApp", 0).edit().putBoolean("ADS_SHOW", ads);
  }
  static ImageSelectActivity home() {
    var h = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
    // Drops intents started during setup, so next() only sees intents started by the test's own
    // clicks.
    shadowOf(h).clearNextStartedActivities();
    return h;
  }
  static ShadowLooper main() {
    return shadowOf(Looper.getMainLooper());
  }
  static Intent next(Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }
  static void opens(Class<?> c, String check, Intent i) {
    // Compares class name and "check" extra as one string. With check null, both sides end in
    // "null" when the extra is absent. For example, FullImageDisplay with "gallery" expects the
    // class name followed by "gallery".
    assertEquals(c.getName() + check, i.getComponent().getClassName() + i.getStringExtra("check"));
  }
  static Dialog last() {
    return ShadowDialog.getLatestDialog();
  }
  static void click(Dialog d, int id) {
    d.findViewById(id).performClick();
  }
  static CharSequence text(Dialog d, int id) {
    return ((TextView) d.findViewById(id)).getText();
  }
  static boolean image(Dialog d, int id) {
    return ((ImageView) d.findViewById(id)).getDrawable() != null;
  }
  /** Home button, dialog button: the intent launched for a result. */
  static Intent launch(ImageSelectActivity h, int button, int choice) {
    h.findViewById(button).performClick();
    Dialog d = last();
    click(d, choice);
    // The choice button must also dismiss the dialog.
    assertFalse(d.isShowing());
    var a = shadowOf(h);
    var r = a.getNextStartedActivityForResult();
    // Clearing keeps this launch out of later next() calls. A choice that starts nothing, such as
    // close, makes the method return null.
    a.clearNextStartedActivities();
    return r == null ? null : r.intent;
  }
  /** Waits for Glide, below the 1000 ms ad failure. */
  static void await(BooleanSupplier done) throws Exception {
    // 200 rounds advance the main looper by only 400 ms in all. Image loading gets real time from
    // the sleeps, while delayed main-thread posts stay pending.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      main().idleFor(Duration.ofMillis(2));
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void launcherOpensHomeWithItsFiveButtons() {
    Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(ImageSelectActivity.class.getName(), next.getComponent().getClassName());
    ImageSelectActivity home = Robolectric.buildActivity(ImageSelectActivity.class, next).setup().get();
    // The ids are checked only for presence in the home layout built from the splash intent.
    for (int id : new int[]{R.id.btn_frame_horizonatal, R.id.btn_frame_vertical, R.id.btn_share, R.id.btn_privacy_policy, R.id.btn_my_creation}) {
      assertNotNull(home.findViewById(id));
    }
  }

  @Test
  public void splashWithAdsOpensHomeAfter3s() {
    prefs(true).commit();
    var s = Robolectric.buildActivity(Splash_Activity.class).setup().get();
    // With ADS_SHOW true, nothing is started at 2950 ms. The next 50 ms reach 3000 ms, when home
    // opens with no "check" extra and the splash finishes.
    main().idleFor(Duration.ofMillis(2950));
    assertNull(next(s));
    main().idleFor(Duration.ofMillis(50));
    opens(ImageSelectActivity.class, null, next(s));
    assertTrue(s.isFinishing());
  }

  /** Orientation; close, a c pick, a picked image. */
  @Test
  public void frameButtonsAndGalleryPick() {
    var h = home();
    // Close starts nothing but still sets the vertical orientation.
    assertNull(launch(h, R.id.btn_frame_vertical, R.id.close));
    assertTrue(AppConfig.vertical);
    var pick = launch(h, R.id.btn_frame_horizonatal, R.id.btn_gallay);
    assertFalse(AppConfig.vertical);
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // Resetting the shared static lets the cancelled result prove that nothing was written to it.
    selectedImageUri = null;
    shadowOf(h).receiveResult(pick, Activity.RESULT_CANCELED, null);
    assertNull(next(h));
    assertNull(selectedImageUri);
    var img = Uri.parse("content://m/7");
    // A second launch gives a fresh pick intent. The OK result stores the data URI and opens
    // FullImageDisplay with check "gallery".
    shadowOf(h).receiveResult(launch(h, R.id.btn_frame_horizonatal, R.id.btn_gallay), Activity.RESULT_OK, new Intent().setData(img));
    assertEquals(img, selectedImageUri);
    opens(FullImageDisplay.class, "gallery", next(h));
  }

  /** A media row whose writing fails, as on a full disk. */
  static OutputStream full() {
    // A close that throws makes the whole write fail after the bytes are buffered.
    return new ByteArrayOutputStream() {
      @Override public void close() throws IOException { throw new IOException("full"); }
    };
  }
  /** Media row of the next insert after u. */
  static Uri after(Uri u) {
    // Adds one to the row id. For example, media/5 becomes media/6, the row the test expects the
    // copy to take.
    return ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(u) + 1);
  }

  /** The capture's media copy; the capture itself when the library takes none. */
  @Test
  public void cameraCaptureStoresMediaCopy() {
    var h = home();
    var cap = launch(h, R.id.btn_frame_vertical, R.id.btn_camera);
    var out = selectedImageUri;
    // Before any result, the camera choice has already set selectedImageUri to the EXTRA_OUTPUT
    // target. The action and the extra are compared as one string.
    assertEquals(ACTION_IMAGE_CAPTURE + out, cap.getAction() + cap.getParcelableExtra(EXTRA_OUTPUT));
    // The copy row fails to write, so selectedImageUri keeps the capture URI and the display still
    // opens with "camera".
    shadowOf(h.getContentResolver()).registerOutputStream(after(out), full());
    shadowOf(h).receiveResult(cap, Activity.RESULT_OK, null);
    assertEquals(out, selectedImageUri);
    opens(FullImageDisplay.class, "camera", next(h));
    h = home();
    cap = launch(h, R.id.btn_frame_vertical, R.id.btn_camera);
    // For a second capture on a new home, the copy row gets a working stream. The result moves
    // selectedImageUri to that row, and its bytes must decode as an image.
    var copy = after(selectedImageUri);
    var jpeg = new ByteArrayOutputStream();
    shadowOf(h.getContentResolver()).registerOutputStream(copy, jpeg);
    shadowOf(h).receiveResult(cap, Activity.RESULT_OK, null);
    assertEquals(copy, selectedImageUri);
    assertNotNull(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
    opens(FullImageDisplay.class, "camera", next(h));
  }

  @Test
  public void shareSendsStoreLink() {
    var h = home();
    h.findViewById(R.id.btn_share).performClick();
    var i = next(h);
    assertEquals(Intent.ACTION_SEND + " text/plain", i.getAction() + " " + i.getType());
    // The shared text ends with the store link of the app's own package.
    assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.dratato.ut"));
  }

  /** No link stored yet, then a link. */
  @Test
  public void privacyPolicyOpensLinkAndFinishes() {
    var h = home();
    h.findViewById(R.id.btn_privacy_policy).performClick();
    // With no PP stored, a click only shows the toast: nothing starts and the activity keeps
    // running.
    assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
    assertNull(next(h));
    assertFalse(h.isFinishing());
    // PP is committed after the activity exists, and the next click uses it. The link is opened
    // with ACTION_VIEW and the activity finishes.
    prefs(false).putString("PP", "https://x.org/pp").commit();
    h.findViewById(R.id.btn_privacy_policy).performClick();
    var i = next(h);
    assertEquals(Intent.ACTION_VIEW + " https://x.org/pp", i.getAction() + " " + i.getDataString());
    assertTrue(h.isFinishing());
  }

  @Test
  public void myCreationsAsksStorageThenOpensSaved() {
    var h = home();
    h.findViewById(R.id.btn_my_creation).performClick();
    var p = shadowOf(h).getLastRequestedPermission();
    // Without the permission, a click requests READ_MEDIA_IMAGES with code 101 instead of opening
    // anything.
    assertEquals("101 android.permission.READ_MEDIA_IMAGES", p.requestCode + " " + p.requestedPermissions[0]);
    shadowOf(h.getApplication()).grantPermissions(p.requestedPermissions);
    // Clearing makes next() return the intent from the granted click alone.
    shadowOf(h).clearNextStartedActivities();
    h.findViewById(R.id.btn_my_creation).performClick();
    opens(SaveActivity.class, null, next(h));
  }

  @Test
  public void backOpensExitDialog() {
    var h = home();
    // The exit dialog already exists before back is pressed. The same object is reused for each
    // press below.
    var d = h.exitDialog;
    h.onBackPressed();
    main().idle();
    var bars = androidx.core.graphics.Insets.of(0, 0, 0, 48);
    d.getWindow().getDecorView().dispatchApplyWindowInsets(new androidx.core.view.WindowInsetsCompat.Builder()
        .setInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars(), bars).build().toWindowInsets());
    // A 48 px bottom system-bar inset becomes the sheet's bottom padding, and exactly one behavior
    // callback is registered.
    assertEquals(48 + " " + 1, d.sheetView.getPaddingBottom() + " " + d.behavior.callbacks.size());
    click(d, R.id.btn_no);
    assertFalse(d.isShowing());
    boolean[] c = {false};
    // A one-element array lets the lambda record the cancel.
    d.setOnCancelListener(x -> c[0] = true);
    h.onBackPressed();
    assertTrue(d.isShowing());
    // Touching outside cancels the dialog, fires the listener and leaves the activity running. Yes
    // then finishes it.
    click(d, R.id.touch_outside);
    main().idle();
    assertTrue(c[0]);
    assertFalse(d.isShowing() || h.isFinishing());
    h.onBackPressed();
    click(d, R.id.btn_yes);
    assertFalse(d.isShowing());
    assertTrue(h.isFinishing());
  }

  /** Installed 1.0: newer VERSION: dialog; equal, older, missing: none; malformed: onCreate throws. */
  @Test
  public void updateCheck() {
    prefs(false).putString("VERSION", "1.0.1").commit();
    var h = home();
    // The update dialog is the latest dialog. Confirm opens the store link without closing it, and
    // cancel closes it.
    var d = (MessageDialog) last();
    assertEquals("Update Available", "" + text(d, R.id.message_title));
    click(d, R.id.message_confirm);
    assertEquals(STORE + "com.dratato.ut", next(h).getDataString());
    click(d, R.id.message_cancel);
    assertFalse(d.isShowing());
    for (String v : new String[]{"1.0", "0.9.9", "1", null}) {
      prefs(false).putString("VERSION", v).commit();
      home();
      // The shown list still holds only the update dialog above, so each of these builds shows
      // none. v labels a failing value.
      assertEquals(v, 1, ShadowDialog.getShownDialogs().size());
    }
    prefs(false).putString("VERSION", "1.x").commit();
    assertThrows(NumberFormatException.class, HomeJobsTest::home);
  }

  @Test
  public void installPromptOpensPromotedApp() throws Exception {
    String k = "FAB_WEB_DIALOG_";
    // All prompt fields are stored under the FAB_WEB_DIALOG_ prefix, together with ADS_SHOW true.
    prefs(true).putBoolean(k + "SHOW", true).putString(k + "TITLE", "T").putString(k + "APP_NAME", "N")
        .putString(k + "APP_DESCRIPTION", "D").putString(k + "APP_LOGO", IMG)
        .putString(k + "APP_BANNER", IMG).putString(k + "APP_PACKAGE", "com.pro").commit();
    var h = home();
    var d = last();
    // Title, app name and description are concatenated, so "TND" checks all three.
    assertEquals("TND", "" + text(d, R.id.tvTitle) + text(d, R.id.tvDescription1) + text(d, R.id.tvDescription2));
    // Logo and banner load asynchronously, so the test polls until both views hold a drawable.
    await(() -> image(d, R.id.ivLogo) && image(d, R.id.ivBanner));
    click(d, R.id.tvInstall);
    assertFalse(d.isShowing());
    assertEquals(STORE + "com.pro", next(h).getDataString());
    // The preferences are unchanged, so a new home shows the prompt again. Cancel closes it and
    // starts nothing.
    h = home();
    click(last(), R.id.tvCancel);
    assertFalse(last().isShowing());
    assertNull(next(h));
  }

  @Test
  public void notificationPermissionAndResult() {
    var h = home();
    var p = shadowOf(h).getLastRequestedPermission();
    // Setup alone requests POST_NOTIFICATIONS with code 112, and the result is logged under the
    // PermissionHandler tag.
    assertEquals("112 android.permission.POST_NOTIFICATIONS", p.requestCode + " " + p.requestedPermissions[0]);
    h.onRequestPermissionsResult(112, p.requestedPermissions, new int[]{0});
    assertTrue(ShadowLog.getLogsForTag("PermissionHandler").get(0).msg.startsWith("request 112"));
  }

  @Test
  public void exitDialogCustomBanner() throws Exception {
    prefs(true).putBoolean("custom_banner_ads_show", true).putString("custom_banner_ads_img", IMG)
        .putString("custom_banner_ads_url", "com.ban").commit();
    var h = home();
    h.onBackPressed();
    var x = h.exitDialog;
    var b = x.findViewById(R.id.relBanner);
    var sh = x.findViewById(R.id.shimmer_view_container);
    // The banner stays hidden while the shimmer runs. Once the shimmer is gone, the banner is
    // visible and shows its image.
    assertEquals(View.GONE, b.getVisibility());
    await(() -> sh.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, b.getVisibility());
    assertTrue(image(x, R.id.ivCustomBanner));
    b.performClick();
    var i = next(h);
    // The banner click opens the store link for com.ban inside the com.android.vending package.
    assertEquals(STORE + "com.ban com.android.vending", i.getDataString() + " " + i.getPackage());
  }
}
