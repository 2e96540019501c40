package ui;

import android.content.Intent;

import com.dratato.ut.activitys.ImageSelectActivity;
import com.dratato.ut.activitys.Splash_Activity;

/**
 * Runs after the splash delay: opens the home screen and finishes the splash.
 */
public final class SplashDelayTask implements Runnable {

    public final Splash_Activity activity;
    public final int mode;

    public SplashDelayTask(Splash_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        Splash_Activity.safeStartActivity(activity, new Intent(activity, ImageSelectActivity.class));
        activity.finish();
    }
}
