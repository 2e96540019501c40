/*
 * Swaps a shimmer placeholder for the real layout when a Glide load succeeds. onResourceReady
 * calls hideShimmer, which shows the layout, stops the shimmer and removes it from layout. A
 * failed load changes nothing, so the shimmer keeps running, and both modes behave alike.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ShimmerHideListener implements RequestListener {

  public final RelativeLayout layout;

  public final ShimmerFrameLayout shimmerLayout;

  public final int mode;

  public ShimmerHideListener(RelativeLayout layout, ShimmerFrameLayout shimmerLayout, int mode) {
    this.mode = mode;

    this.layout = layout;
    this.shimmerLayout = shimmerLayout;
  }

  public final boolean hideShimmer() {
    switch (this.mode) {
    default: {
      this.layout.setVisibility(View.VISIBLE);
      this.shimmerLayout.stopShimmer();
      // GONE takes the shimmer out of layout, so it no longer occupies any space.
      this.shimmerLayout.setVisibility(View.GONE);
      // Returning false lets Glide still set the loaded drawable into its target.
      return false;
    }

    case 0: {
      layout.setVisibility(View.VISIBLE);
      shimmerLayout.stopShimmer();
      shimmerLayout.setVisibility(View.GONE);
      return false;
    }
    }
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    return false;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataOrigin, boolean isFirstResource) {
    switch (mode) {
      default: {
        // The cast throws ClassCastException for a resource that is not a Drawable.
        Drawable drawable = (Drawable) resource;
        return this.hideShimmer();
      }

      case 0: {
        Drawable drawable = (Drawable) resource;
        return this.hideShimmer();
      }
    }
  }
}
