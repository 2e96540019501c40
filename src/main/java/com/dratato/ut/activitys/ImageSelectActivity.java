/*
 * Home screen that hosts the frame, share, privacy-policy and my-creation buttons, and owns the
 * exit dialog shown on back. onCreate compares a stored remote version with the installed one, may
 * show an install-app dialog described by preferences, loads an interstitial ad, asks for
 * notification permission on newer Android versions, and then builds the exit dialog with its own
 * banner slot. Clicks and activity results go to handler objects; each receives this activity and
 * an integer that tells the buttons or launchers apart. selectedImageUri is static, so it is
 * shared across instances.
 */
package com.dratato.ut.activitys;

import dialogs.DialogWindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import callbacks.DialogClickHandler;
import app.callbacks.EmptyLoadListener;
import app.callbacks.ImageSelectClickHandler;
import app.callbacks.ImageSelectResultHandler;
import app.callbacks.ShimmerHideListener;

import app.delegate.DelegatingHelper;

import handlers.DialogActionHandler;
import handlers.DialogDismissHandler;

import com.bumptech.glide.Glide;
import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;
import com.facebook.shimmer.ShimmerFrameLayout;

import utils.PermissionHandler;

import prefs.PrefsHelper;

import ads.BannerAdLoader;
import ads.InterstitialAdManager;

import ui.MessageDialog;

public class ImageSelectActivity extends FragmentActivity {

    /**
     * Created in onCreate, and every permission result, including the notification request's, is
     * forwarded to it.
     */
    public PermissionHandler permissionHandler;

    /**
     * galleryButton and cameraButton are assigned only when showFrameTypeDialog runs, and they
     * then point into the latest dialog.
     */
    public LinearLayout galleryButton, cameraButton, horizontalFrameButton, verticalFrameButton, shareButton, myCreationButton, privacyPolicyButton;

    public DialogWindow exitDialog;

    public String selectionType;

    /**
     * Result launchers must be registered before the activity reaches STARTED, so they are created
     * as field initialisers. The gallery launcher's handler gets mode 0 and the camera launcher's
     * handler gets mode 1.
     */
    public final ActivityResultLauncher<Intent> galleryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImageSelectResultHandler(this, 0));
    public final ActivityResultLauncher<Intent> cameraResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImageSelectResultHandler(this, 1));
    /**
     * Static, so it outlives this instance and is reachable from other classes; it is not assigned
     * in this class.
     */
    public static Uri selectedImageUri;

    public InterstitialAdManager adLoader;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyApplication.initialize(this);

        setContentView(R.layout.fragment_sub);
        horizontalFrameButton = (LinearLayout) findViewById(R.id.btn_frame_horizonatal);
        verticalFrameButton = (LinearLayout) findViewById(R.id.btn_frame_vertical);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);
        privacyPolicyButton = (LinearLayout) findViewById(R.id.btn_privacy_policy);
        myCreationButton = (LinearLayout) findViewById(R.id.btn_my_creation);

        // Check for app updates
        checkForUpdate();
        permissionHandler = new PermissionHandler(this);

        // Set click listeners
        horizontalFrameButton.setOnClickListener(new ImageSelectClickHandler(this, 3));
        verticalFrameButton.setOnClickListener(new ImageSelectClickHandler(this, 4));
        shareButton.setOnClickListener(new ImageSelectClickHandler(this, 5));
        privacyPolicyButton.setOnClickListener(new ImageSelectClickHandler(this, 6));
        myCreationButton.setOnClickListener(new ImageSelectClickHandler(this, 7));

        // The install-app dialog appears only when ads are enabled and the stored flag is true;
        // its title, texts, logo and banner are all read from preferences.
        if (MyApplication.Companion.isAdsEnabled()) {
            checkForUpdate();
            if (getSharedPreferences("ChristmasPhotoApp", Context.MODE_PRIVATE).getBoolean("FAB_WEB_DIALOG_SHOW", false)) {
                Dialog installAppDialog = new Dialog(this);
                // Not cancelable, so back presses and outside taps do not close it. Closing
                // depends on the two buttons' handlers, which receive the dialog (cancel mode 4,
                // install mode 0).
                installAppDialog.setCancelable(false);
                installAppDialog.setContentView(R.layout.dialog_app_open);
                installAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView tvTitle = installAppDialog.findViewById(R.id.tvTitle);
                TextView tvDescription1 = installAppDialog.findViewById(R.id.tvDescription1);
                TextView tvDescription2 = installAppDialog.findViewById(R.id.tvDescription2);
                TextView tvCancel = installAppDialog.findViewById(R.id.tvCancel);
                TextView tvInstall = installAppDialog.findViewById(R.id.tvInstall);
                ImageView ivLogo = installAppDialog.findViewById(R.id.ivLogo);
                ImageView ivBanner = installAppDialog.findViewById(R.id.ivBanner);

                Glide.with(this)
                        .load(PrefsHelper.getString(this,
                                "FAB_WEB_DIALOG_APP_LOGO", ""))
                        .listener(new EmptyLoadListener(0))
                        .into(ivLogo);

                Glide.with(this)
                        .load(PrefsHelper.getString(this,
                                "FAB_WEB_DIALOG_APP_BANNER", ""))
                        .listener(new EmptyLoadListener(1))
                        .into(ivBanner);

                tvTitle.setText(PrefsHelper.getString(this, "FAB_WEB_DIALOG_TITLE", ""));
                tvDescription1.setText(PrefsHelper.getString(this, "FAB_WEB_DIALOG_APP_NAME", ""));
                tvDescription2.setText(PrefsHelper.getString(this, "FAB_WEB_DIALOG_APP_DESCRIPTION", ""));
                tvCancel.setOnClickListener(new DialogClickHandler(this, installAppDialog, 4));
                tvInstall.setOnClickListener(new DialogClickHandler(this, installAppDialog, 0));
                // show can throw, for example when the window can no longer be attached; the catch
                // dismisses the dialog instead of letting onCreate fail.
                try {
                    installAppDialog.show();
                } catch (Exception e) {
                    installAppDialog.dismiss();
                }
            }

        }

        if (MyApplication.Companion.isAdsEnabled()) {
            loadInterstitialAd();
        }

        // POST_NOTIFICATIONS exists from API 33. The request is skipped when the system says a
        // rationale should be shown, which happens after an earlier denial. The result arrives in
        // onRequestPermissionsResult with request code 112 and is handed to permissionHandler.
        if (Build.VERSION.SDK_INT > 32) {
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                if (Build.VERSION.SDK_INT > 32) {
                    try {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Built once per onCreate and shown only from onBackPressed; the yes and no buttons use
        // click modes 0 and 1.
        exitDialog = new DialogWindow(ImageSelectActivity.this);
        exitDialog.setContentView(R.layout.bottom_open_layout_exit);
        TextView tvYes = (TextView) exitDialog.findViewById(R.id.btn_yes);
        TextView tvNo = (TextView) exitDialog.findViewById(R.id.btn_no);

        tvYes.setOnClickListener(new ImageSelectClickHandler(this, 0));
        tvNo.setOnClickListener(new ImageSelectClickHandler(this, 1));


        // BEGIN CUSTOM ADS
        FrameLayout adContainer = exitDialog.findViewById(R.id.fl_adplaceholder);
        RelativeLayout relBanner = exitDialog.findViewById(R.id.relBanner);
        relBanner.setVisibility(View.GONE);
        ImageView ivCustomBanner = exitDialog.findViewById(R.id.ivCustomBanner);
        ShimmerFrameLayout shimmerContainer = exitDialog.findViewById(R.id.shimmer_view_container);

        // Start the shimmer animation if it is not already running
        shimmerContainer.startShimmer();
        if (MyApplication.Companion.isAdsEnabled()) {

            if (getSharedPreferences("ChristmasPhotoApp", Context.MODE_PRIVATE).getBoolean("custom_banner_ads_show", false)) {
                Glide.with(this)
                        .load(PrefsHelper.getString(this, "custom_banner_ads_img", ""))
                        .addListener(new ShimmerHideListener(relBanner, shimmerContainer, 1))
                        .into(ivCustomBanner);

                relBanner.setOnClickListener(new ImageSelectClickHandler(this, 2));

            } else {
                new BannerAdLoader(this, adContainer, shimmerContainer);
            }
        }
    }

    /**
     * Builds a new dialog on each call, with gallery, camera and close controls. Their handlers
     * get the dialog itself and modes 1, 2 and 3, and the stored button fields are overwritten
     * each time.
     */
    public final void showFrameTypeDialog() {

        Dialog dialog = new Dialog(ImageSelectActivity.this);
        dialog.setContentView(R.layout.frame_type);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        galleryButton = (LinearLayout) dialog.findViewById(R.id.btn_gallay);
        cameraButton = (LinearLayout) dialog.findViewById(R.id.btn_camera);
        ImageView view = (ImageView) dialog.findViewById(R.id.close);

        galleryButton.setOnClickListener(new DialogClickHandler(this, dialog, 1));
        cameraButton.setOnClickListener(new DialogClickHandler(this, dialog, 2));
        view.setOnClickListener(new DialogClickHandler(this, dialog, 3));
        dialog.show();
    }

    /**
     * Returns a new array on each call: READ_MEDIA_IMAGES alone from API 33, where the broad
     * storage permissions no longer cover media, and read plus write external storage below that.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * Replaces any earlier adLoader and starts a load; a DelegatingHelper built with this activity
     * and mode 11 is passed to the manager.
     */
    public final void loadInterstitialAd() {
        adLoader = new InterstitialAdManager(this, new DelegatingHelper(this, 11));
        adLoader.loadAd();
    }

    /**
     * Compares dot-separated numeric versions part by part and returns negative, zero or positive
     * like compareTo. Example: "1.2.10" against "1.2.9" sees 1=1 and 2=2, then 10>9 numerically,
     * so the result is positive. "1.2" against "1.2.0" has equal shared parts, falls back to part
     * count (2 < 3) and is negative. A part that isn't an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] v1Parts = version1.split("\\.");
        String[] v2Parts = version2.split("\\.");

        int length = Math.min(v1Parts.length, v2Parts.length);
        for (int i = 0; i < length; i++) {
            Integer v1Val = Integer.valueOf(v1Parts[i]);
            Integer v2Val = Integer.valueOf(v2Parts[i]);

            int comparison = v1Val.compareTo(v2Val);
            if (comparison != 0) {
                return comparison;
            }
        }

        return Integer.compare(v1Parts.length, v2Parts.length);
    }

    /**
     * Returns at once when no VERSION string is stored. Otherwise it shows the update dialog only
     * when the installed versionName is strictly older than the stored one. Only
     * NameNotFoundException is caught here, so a NumberFormatException from compareVersions
     * reaches the caller.
     */
    public final void checkForUpdate() {
        try {
            if (PrefsHelper.getString(this, "VERSION", "").equals("")) {
                return;
            }
            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String playstoreVersion = PrefsHelper.getString(this, "VERSION", "");
            if (compareVersions(currentVersion, playstoreVersion) < 0) {
                showUpdateDialog();
            }
        } catch (PackageManager.NameNotFoundException e){
        }
    }

    /**
     * The button text is stored in confirmText and cancelText, and is also set directly on the
     * button views when those already exist. The confirm action uses handler mode 12, and cancel
     * uses a dismiss handler holding the dialog with mode 16.
     */
    public final void showUpdateDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("Update Available");
        dialog.setContentText("A new version of\n" + getString(R.string.app_name) + " \n is available. Please update to version");
        dialog.confirmText = "Update";
        TextView confirmButton = dialog.confirmButton;
        if (confirmButton != null) {
            confirmButton.setText("Update");
        }
        dialog.confirmListener = new DialogActionHandler(this, 12);
        dialog.cancelText = "Cancel";
        if (dialog.cancelButton != null) {
            dialog.cancelButton.setVisibility(View.VISIBLE);
            dialog.cancelButton.setText(dialog.cancelText);
        }
        dialog.cancelListener = new DialogDismissHandler(this, dialog, 16);
        dialog.show();
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHandler is created in onCreate, so this relies on onCreate having run before
        // any permission result arrives.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public final void onBackPressed() {
        // Back never closes this screen directly; it only shows the exit dialog, whose buttons'
        // handlers decide what happens.
        exitDialog.show();
    }
}
