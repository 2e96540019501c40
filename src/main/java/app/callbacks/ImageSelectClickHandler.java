/*
 * Routes clicks on ImageSelectActivity controls by mode: closing or dismissing the exit dialog,
 * opening a store page, the PP link or a share sheet, or setting the shared vertical flag before
 * the frame type dialog. By default it starts a creation. The creation path first requires storage
 * permissions, then opens SaveActivity. It may then show a ready interstitial, spaced out by
 * comparing the LAST_AD_LOAD_TIME preference against the configured interval.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;
import com.dratato.ut.activitys.ImageSelectActivity;
import com.dratato.ut.activitys.SaveActivity;
import com.safedk.android.utils.Logger;

import ads.InterstitialAdManager;
import config.AppConfig;
import utils.PermissionHandler;
import prefs.PrefsHelper;

public final class ImageSelectClickHandler
implements View.OnClickListener {

  public final ImageSelectActivity activity;

  public final int mode;

  public ImageSelectClickHandler(ImageSelectActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.mode) {
      case 0: {
        // Mode 0 dismisses the exit dialog and then finishes the activity, while mode 1 only
        // dismisses it.
        this.activity.exitDialog.dismiss();
        this.activity.finish();
        return;
      }

      case 6: {
        // Opens the PP link and finishes this screen. The toast shows while no link is stored.
        if (!PrefsHelper.getString(this.activity, "PP", "").isEmpty()) {
          startActivityLogged(this.activity, new Intent("android.intent.action.VIEW", Uri.parse(PrefsHelper.getString(this.activity, "PP", ""))));
          this.activity.finish();
        } else {
          Toast.makeText(this.activity, "Loading...", Toast.LENGTH_SHORT).show();
        }
        break;
      }

      case 5: {
        String appPackageName = this.activity.getPackageName();
        Intent i = new Intent();
        i.setAction("android.intent.action.SEND");
        // The text carries this app's own package id. The intent is sent without a chooser, and
        // startActivity throws ActivityNotFoundException if no app accepts text/plain.
        i.putExtra("android.intent.extra.TEXT", "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        i.setType("text/plain");
        startActivityLogged(this.activity, i);
        break;
      }

      case 4: {
        // The shared vertical flag is set before the dialog opens: true here, false in mode 3.
        AppConfig.vertical = true;
        this.activity.showFrameTypeDialog();
        break;
      }

      case 3: {
        AppConfig.vertical = false;
        this.activity.showFrameTypeDialog();
        break;
      }

      case 2: {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + PrefsHelper.getString(this.activity, "custom_banner_ads_url", "")));
        // The intent is pinned to the Play Store app, which must be installed or startActivity
        // throws ActivityNotFoundException. The package id comes from custom_banner_ads_url.
        intent.setPackage("com.android.vending");
        startActivityLogged(this.activity, intent);
        break;
      }

      case 1: {
        this.activity.exitDialog.dismiss();
        break;
      }

      default: {
        // selectionType is set before the permission check, so it reads creation even when this
        // click only asks for permissions.
        this.activity.selectionType = "creation";
        if (!this.activity.permissionHandler.hasPermissions(ImageSelectActivity.getStoragePermissions())) {
          PermissionHandler permissionHandler = this.activity.permissionHandler;
          String[] permissions = ImageSelectActivity.getStoragePermissions();
          // The request goes through the handler's own activity with request code 101, and nothing
          // more happens in this click after it.
          ActivityCompat.requestPermissions(permissionHandler.activity, permissions, 101);
        } else {
          startActivityLogged(this.activity, new Intent(this.activity, SaveActivity.class));
          this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          // Show an interstitial only when enough time has passed since the last one
          if (MyApplication.adConfig.isAdsEnabled()) {
            // The default of 0 makes the gap the whole current time on first use, so an ad can
            // show. By contrast, a last ad 10000 ms ago against an interval of 30000 shows
            // nothing. A stored value that is not a number throws NumberFormatException.
            if (System.currentTimeMillis() - Long.parseLong(PrefsHelper.getString(this.activity, "LAST_AD_LOAD_TIME", "0")) > MyApplication.adConfig.adLoadInterval) {
              InterstitialAdManager adManager = this.activity.adLoader;
              if (adManager != null) {
                MaxInterstitialAd interstitialAd = adManager.interstitialAd;
                // The ad shows only when the manager exists and its interstitial is loaded and
                // ready.
                if (interstitialAd != null && interstitialAd.isReady()) {
                  InterstitialAdManager adManager2 = this.activity.adLoader;
                  MaxInterstitialAd interstitialAd2 = adManager2.interstitialAd;
                  if (interstitialAd2 != null && interstitialAd2.isReady()) {
                    adManager2.interstitialAd.showAd();
                  }
                }
              }
            }
          }
        }
        break;
      }
    }
  }

  /**
   * The fixed line is logged before the null check, so a null intent is logged but not started.
   */
  public static void startActivityLogged(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
