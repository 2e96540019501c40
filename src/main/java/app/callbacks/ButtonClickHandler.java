/*
 * Routes a view click to one of four actions chosen by mode, casting target to the type that mode
 * expects, so a mismatched pair throws ClassCastException on the first click. Mode 0 opens a store
 * listing from ImageSaveActivity, mode 1 leaves SaveFragment for SaveActivity, mode 2 cancels a
 * DialogWindow on an outside tap, and mode 3 switches the p_2 target between values 1 and 2. Any
 * other mode does nothing. Both static helpers log a fixed line, then start the intent unless it
 * is null.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dratato.ut.R;
import com.dratato.ut.activitys.ImageSaveActivity;
import com.dratato.ut.activitys.SaveActivity;
import com.google.android.material.datepicker.p_2;
import com.safedk.android.utils.Logger;

import dialogs.DialogWindow;
import fragments.SaveFragment;
import prefs.PrefsHelper;

public final class ButtonClickHandler
implements View.OnClickListener {

  public final Object target;

  public final int mode;

  public ButtonClickHandler(Object target, int mode) {
    this.mode = mode;

    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    Object object = this.target;
    switch(this.mode) {
      case 0: {
        Intent intent = new Intent("android.intent.action.VIEW");
        ImageSaveActivity activity = (ImageSaveActivity) object;
        // The package id comes from the custom_banner_ads_url preference, and when that is unset
        // the default empty string leaves the id blank.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
            + PrefsHelper.getString(activity, "custom_banner_ads_url", "")));
        // Pinning the package sends the intent only to the Play Store app, and without that app
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.android.vending");
        startActivityLogged(activity, intent);
        return;
      }

      case 3: {
        p_2 calendar = (p_2) object;
        // Through S, a Z of 2 becomes 1 and a Z of 1 becomes 2, and any other value is left alone.
        int selector = calendar.Z;
        if (selector == 2) {
          calendar.S(1);
        } else if (selector == 1) {
          calendar.S(2);
        }
        return;
      }

      case 1: {
        Fragment fragment = (SaveFragment) object;
        // Order: start SaveActivity, set the transition, finish the host activity, then pop the back
        // stack of its fragment manager.
        startFragmentActivityLogged(fragment, new Intent(fragment.requireActivity(), SaveActivity.class));
        fragment.requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        fragment.requireActivity().finish();
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
        return;
      }

      case 2: {
        DialogWindow dialog = (DialogWindow) object;
        if (dialog.cancelable && dialog.isShowing()) {
          // Read the theme's close-on-touch-outside setting once
          if (!dialog.cancelOnTouchOutsideSet) {
            TypedArray array = dialog.getContext()
                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            // A theme without the attribute yields the default true, so such a dialog does cancel
            // on an outside tap.
            dialog.cancelOnTouchOutside = array.getBoolean(0, true);
            array.recycle();
            dialog.cancelOnTouchOutsideSet = true;
          }
          if (dialog.cancelOnTouchOutside) {
            dialog.cancel();
          }
        }
        return;
      }

      default: {
        return;
      }
    }
  }

  /**
   * The fixed line is logged before the null check, so a null intent is logged but never started.
   */
  public static void startActivityLogged(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

  public static void startFragmentActivityLogged(Fragment fragment, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    fragment.startActivity(intent);
  }
}
