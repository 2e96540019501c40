/*
 * Entry screen that initialises the application object and lets the window draw without layout
 * limits. With ads enabled, it posts a SplashDelayTask (mode 3) to run after 3000 ms. Otherwise it
 * finishes at once and opens ImageSelectActivity. adHelper is not assigned in this class.
 */
package com.dratato.ut.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dratato.ut.R;
import com.dratato.ut.Singleton.MyApplication;
import com.safedk.android.utils.Logger;

import ui.SplashDelayTask;

import helpers.AdHelper;

public class Splash_Activity extends AppCompatActivity {

    public AdHelper adHelper;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyApplication.initialize(this);
        setContentView(R.layout.splash_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (MyApplication.Companion.isAdsEnabled()) {
            // The no-argument Handler uses the main looper of onCreate's thread, so the task runs
            // on the UI thread; it is not removed if the activity goes away first.
            new Handler().postDelayed(new SplashDelayTask(this, 3), 3000L);
        } else {
            finish();
            safeStartActivity(this, new Intent(this, ImageSelectActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Same null-guarded launch as ImageSaveActivity's copy: it logs a fixed line, skips a null
     * intent and otherwise starts the activity.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
