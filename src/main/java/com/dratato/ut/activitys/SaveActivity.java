/*
 * Lists saved images in a spaced grid. onCreate sets up the toolbar and the spacing decoration,
 * then either runs ImageLoadTask at once when the needed permission is held or requests that
 * permission. onRequestPermissionsResult runs the same task once the first result for request code
 * 1 is granted. Below API 33 the check is for write storage; from API 33 it is for
 * READ_MEDIA_IMAGES. imageList, savedFiles and imageAdapter are public fields that are not
 * assigned in this class.
 */
package com.dratato.ut.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ImageLoadTask;

import app.delegate.DelegatingHelper;

import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;

import utils.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;

import adapters.SaveImageAdapter;

public class SaveActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ArrayList imageList = new ArrayList();
    /**
     * spanCount, spacing and includeEdge feed GridSpacingDecoration; no layout manager is set in
     * this class, so the grid's column count has to match spanCount from elsewhere.
     */
    public final int spanCount = 2;
    public final int spacing = 20;
    public final boolean includeEdge = true;
    public File[] savedFiles;
    public Toolbar toolbar;

    public SaveImageAdapter imageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));

        // Both branches end the same way: the task runs now if the permission is held, or later
        // through onRequestPermissionsResult after the user grants it.
        if (Build.VERSION.SDK_INT < 33) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                ImageLoadTask imageLoadTask = new ImageLoadTask(this);
                imageLoadTask.execute(new Void[0]);
            }
        } else if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
        } else {
            ImageLoadTask imageLoadTask = new ImageLoadTask(this);
            imageLoadTask.execute(new Void[0]);
        }

        // BEGIN CUSTOM ADS
        LinearLayout adContainer = findViewById(R.id.ad_view_container);
        if (MyApplication.Companion.isAdsEnabled()) {

            // The helper is not stored; it is only constructed with the activity and the
            // container, and only when ads are enabled.
            new DelegatingHelper(this, adContainer);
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
        // Unlike the other screens, this returns to whatever is underneath and only adds the slide
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant is checked. On older versions that is read storage, the first entry
        // in the request array. A denial leaves the grid unloaded, and nothing is shown to the
        // user.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageLoadTask imageLoadTask = new ImageLoadTask(this);
            imageLoadTask.execute(new Void[0]);
        }
    }
}
