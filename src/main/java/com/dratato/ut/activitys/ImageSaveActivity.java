/*
 * Shows the image file that FullImageDisplay.savedFile points to and lets the user share it.
 * onCreate decodes that file into the bitmap field, and shareImage later writes this bitmap into
 * the media store. The four share rows all go through onClick, which calls shareImage with a type
 * string. When ads are enabled, a banner slot is filled with either a custom image taken from
 * preferences or a loaded banner ad. Back navigation starts ImageSelectActivity and finishes this
 * screen.
 */
package com.dratato.ut.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.ButtonClickHandler;
import app.callbacks.ShimmerHideListener;

import com.bumptech.glide.Glide;
import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.safedk.android.utils.Logger;

import prefs.PrefsHelper;

import ads.BannerAdLoader;

public class ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout facebookButton, instagramButton, whatsappButton, shareButton;
    public Toolbar toolbar;
    public ImageView previewImage;

    /**
     * Decoded once in onCreate and reused by every share; decodeFile returns null when the file
     * can't be decoded, and then the preview stays blank.
     */
    public Bitmap bitmap;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_save_activity);

        previewImage = (ImageView) findViewById(R.id.img_save);
        facebookButton = (RelativeLayout) findViewById(R.id.rl_facebook);
        instagramButton = (RelativeLayout) findViewById(R.id.rl_intagram);
        whatsappButton = (RelativeLayout) findViewById(R.id.rl_whatsapp);
        shareButton = (RelativeLayout) findViewById(R.id.rl_share);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        MyApplication myApplication = (MyApplication) getApplication();
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // savedFile is a static field of another screen and must be non-null before this activity
        // starts, or getAbsolutePath throws and onCreate fails.
        bitmap = BitmapFactory.decodeFile(FullImageDisplay.savedFile.getAbsolutePath());
        previewImage.setImageBitmap(bitmap);

        // BEGIN CUSTOM ADS
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        RelativeLayout relBanner = findViewById(R.id.relBanner);
        // The custom banner starts hidden while the shimmer placeholder animates, whichever ad
        // path runs.
        relBanner.setVisibility(View.GONE);
        ImageView ivCustomBanner = findViewById(R.id.ivCustomBanner);
        ShimmerFrameLayout shimmerContainer = findViewById(R.id.shimmer_view_container);

        // Start the shimmer animation if it is not already running
        shimmerContainer.startShimmer();
        if (MyApplication.Companion.isAdsEnabled()) {

            // The show flag and the image source both come from preferences. When the flag is
            // false or absent, a banner ad is loaded into adContainer instead. When ads are
            // disabled, neither path runs, so the banner stays hidden and the shimmer keeps
            // animating.
            if (getSharedPreferences("ChristmasPhotoApp", Context.MODE_PRIVATE).getBoolean("custom_banner_ads_show", false)) {
                Glide.with(this)
                        .load(PrefsHelper.getString(this, "custom_banner_ads_img", ""))
                        .addListener(new ShimmerHideListener(relBanner, shimmerContainer, 0))
                        .into(ivCustomBanner);

                // A click on the custom banner goes to a handler given this activity and mode 0.
                relBanner.setOnClickListener(new ButtonClickHandler(this, 0));

            } else {
                new BannerAdLoader(this, adContainer, shimmerContainer);
            }
        }
    }

    /**
     * Three type strings each pin the intent to one app package; any other value, such as the
     * "share" that onClick passes, leaves the intent open. In every case the intent is wrapped in
     * a chooser. A null type makes equals throw, and the catch turns that into the toast.
     */
    public final void shareImage(String type) {
        try {
            // Every share inserts a new "temp" image into the media store. On any exception,
            // including a failed insert, nothing is shared and the user is told.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "temp", null));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            if (type.equals("instagram")) {
                shareIntent.setPackage("com.instagram.android");
            } else if (type.equals("whatsapp")) {
                shareIntent.setPackage("com.whatsapp");
            } else if (type.equals("facebook")) {
                shareIntent.setPackage("com.facebook.katana");
            }

            // Any exception from starting the chooser is caught below, so it ends in the same
            // toast.
            safeStartActivity(this, Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Toast.makeText(this, "Image not shared", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onBackPressed() {
        // The home button also lands here through onOptionsItemSelected. The transition override
        // follows finish so that it applies to this exit.
        safeStartActivity(this, new Intent(this, ImageSelectActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Maps each share row's id to a type string; a click from any other view falls through the
        // switch and does nothing.
        int id = v.getId();

        switch (id) {
            case R.id.rl_facebook:
                shareImage("facebook");
                break;
            case R.id.rl_intagram:
                shareImage("instagram");
                break;
            case R.id.rl_share:
                shareImage("share");
                break;
            case R.id.rl_whatsapp:
                shareImage("whatsapp");
                break;
        }
    }

    /**
     * Logs a fixed debug line, returns quietly on a null intent and otherwise starts the activity
     * from the given context; exceptions from startActivity are not caught here.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
