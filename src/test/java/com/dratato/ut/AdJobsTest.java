/*
 * Checks ad behaviour on the app's screens under Robolectric. ads() stores ad settings in the
 * shared preferences and re-initializes the application from them; last() and sinceLast() write
 * and read the stored last ad load time; start() builds an activity through its whole setup.
 * Banner tests look at the first child of an ad container, and interstitial tests mark a loaded ad
 * ready, then press the action twice, first inside and then past the 60 s interval.
 */
package com.dratato.ut;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import ads.*;
import com.applovin.mediation.ads.MaxAdView;
import com.dratato.ut.Singleton.MyApplication;
import com.dratato.ut.activitys.*;
import com.facebook.shimmer.ShimmerFrameLayout;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
  android.app.Application app = RuntimeEnvironment.getApplication();

  void ads(String banner) {
    // Ads on, a 60000 ms interval, the given banner id and interstitial id i1; commit writes
    // synchronously, so initialize already sees them.
    app.getSharedPreferences("ChristmasPhotoApp", 0).edit().putBoolean("ADS_SHOW", true)
        .putString("AD_LOAD_INTERVAL", "60000").putString("APPLOVIN_BANNER", banner)
        .putString("APPLOVIN_INTERSTITIAL", "i1").commit();
    MyApplication.initialize(app);
    FullImageDisplay.savedFile = new File("none");
  }

  /**
   * Stores the time ago ms in the past as a decimal string, the form sinceLast parses back.
   */
  void last(long ago) { prefs.PrefsHelper.putString(app, "LAST_AD_LOAD_TIME", "" + (System.currentTimeMillis() - ago)); }

  long sinceLast() { return System.currentTimeMillis() - Long.parseLong(prefs.PrefsHelper.getString(app, "LAST_AD_LOAD_TIME", "")); }

  static <T extends Activity> T start(Class<T> k, Intent i) { return Robolectric.buildActivity(k, i).setup().get(); }

  /**
   * getChildAt returns null for an empty container, which the no-banner test relies on.
   */
  static View child(Activity a, int id) { return ((ViewGroup) a.findViewById(id)).getChildAt(0); }

  static String next(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

  /** Ad settings come from the preferences; off when nothing is stored. */
  @Test
  public void settingsFromPrefs() {
    assertFalse(MyApplication.Companion.isAdsEnabled());
    ads("");
    assertTrue(MyApplication.Companion.isAdsEnabled() && MyApplication.adConfig.isAdsEnabled());
    assertEquals(60000, MyApplication.adConfig.adLoadInterval);
  }

  /** The save screen gets a loaded MAX banner with BannerAdListener. */
  @Test
  public void bannerOnSaveScreen() {
    ads("b1");
    MaxAdView v = (MaxAdView) child(start(SaveActivity.class, null), R.id.ad_view_container);
    assertEquals("b1", v.adUnitId);
    assertTrue(v.listener instanceof BannerAdListener);
    assertEquals("load failed: b1", ShadowLog.getLogsForTag("BannerAd").get(0).msg);
  }

  /** BannerAdLoader adds a banner and stops the shimmer when it fails or loads. */
  @Test
  public void bannerLoaderStopsShimmer() {
    ads("b1");
    Activity a = start(ImageSaveActivity.class, null);
    ShimmerFrameLayout s = a.findViewById(R.id.shimmer_view_container);
    // Setup leaves the shimmer hidden; the test starts it again to see a successful load stop it
    // too.
    assertEquals(View.GONE, s.getVisibility());
    s.setVisibility(View.VISIBLE);
    s.startShimmer();
    ((MaxAdView) child(a, R.id.fl_adplaceholder)).listener.onAdLoaded(null);
    assertFalse(s.isShimmerStarted());
    assertEquals(View.GONE, s.getVisibility());
  }

  /** No stored banner id: nothing is added and the shimmer keeps running. */
  @Test
  public void noBannerIdAddsNothing() {
    ads("");
    assertNull(child(start(SaveActivity.class, null), R.id.ad_view_container));
    Activity a = start(ImageSaveActivity.class, null);
    assertNull(child(a, R.id.fl_adplaceholder));
    assertEquals(View.VISIBLE, a.findViewById(R.id.shimmer_view_container).getVisibility());
  }

  /** Home: failed reloads; My creations shows a ready ad only after the interval; dismissed stores the time and reloads. */
  @Test
  public void homeInterstitial() {
    ads("");
    shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
    ImageSelectActivity home = start(ImageSelectActivity.class, null);
    InterstitialAdManager m = home.adLoader;
    assertEquals("i1", m.interstitialAd.adUnitId);
    // onAdLoaded keeps the same manager, but one second of main-looper time replaces it.
    m.interstitialAd.listener.onAdLoaded(null);
    assertSame(m, home.adLoader);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // m is reassigned inside the assertion, so the rest of the test uses the new manager.
    assertNotSame(m, m = home.adLoader);
    m.interstitialAd.setReadyForTest(true);
    // One second since the last load is under the interval, so the click opens SaveActivity
    // without showing the ad, which stays ready.
    last(1000);
    home.myCreationButton.performClick();
    assertEquals(SaveActivity.class.getName(), next(home));
    assertTrue(m.interstitialAd.isReady());
    // Two minutes exceeds the interval, so the ad is shown and no longer ready; its dismissal
    // brings a new manager and a stored load time under a second old.
    last(120000);
    home.myCreationButton.performClick();
    assertFalse(m.interstitialAd.isReady());
    assertNotSame(m, home.adLoader);
    assertTrue(sinceLast() < 1000);
  }

  /** Editor: banner; save shows a ready ad only after the interval; dismissed stores the time, new manager. */
  @Test
  public void editorInterstitial() {
    ads("b1");
    // FullImageDisplay reads the layout flag and the selected image URI from these statics during
    // setup.
    config.AppConfig.vertical = false;
    ImageSelectActivity.selectedImageUri = Uri.fromFile(new File("none"));
    var e = start(FullImageDisplay.class, new Intent(app, FullImageDisplay.class).putExtra("check", "gallery"));
    assertTrue(child(e, R.id.ad_view_container) instanceof MaxAdView);
    InterstitialAdManager m = e.interstitialManager;
    m.interstitialAd.setReadyForTest(true);
    // The same interval check as on the home screen, through the save menu item instead.
    last(1000);
    shadowOf(e).clickMenuItem(R.id.save);
    assertEquals(ImageSaveActivity.class.getName(), next(e));
    assertTrue(m.interstitialAd.isReady());
    last(120000);
    shadowOf(e).clickMenuItem(R.id.save);
    assertFalse(m.interstitialAd.isReady());
    assertNotSame(m, e.interstitialManager);
    assertNotNull(e.interstitialManager.interstitialAd);
    assertTrue(sinceLast() < 1000);
  }
}
