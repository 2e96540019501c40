package com.dratato.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratato.ut.activitys.ImageSelectActivity;
import com.dratato.ut.activitys.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the splash and home screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Test
    public void launcherOpensHomeWithItsFiveButtons() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), next.getComponent().getClassName());
        ImageSelectActivity home = Robolectric.buildActivity(ImageSelectActivity.class, next).setup().get();
        for (int id : new int[]{R.id.btn_frame_horizonatal, R.id.btn_frame_vertical, R.id.btn_share, R.id.btn_privacy_policy, R.id.btn_my_creation}) {
            assertNotNull(home.findViewById(id));
        }
    }
}
