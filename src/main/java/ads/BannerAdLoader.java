package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.dratato.ut.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import prefs.PrefsHelper;

/**
 * Puts a banner with the stored "APPLOVIN_BANNER" id at the bottom of the container and loads it.
 * The shimmer placeholder stops and hides once the banner loads or fails. Without a stored id
 * nothing is added and the shimmer keeps running.
 */
public final class BannerAdLoader implements MaxAdViewAdListener {

    public final ShimmerFrameLayout shimmer;
    public MaxAdView adView;

    public BannerAdLoader(Context context, FrameLayout container, ShimmerFrameLayout shimmer) {
        this.shimmer = shimmer;
        String id = PrefsHelper.getString(context, "APPLOVIN_BANNER", "");
        if (!id.equals("")) {
            adView = new MaxAdView(id, context);
            adView.setListener(this);
            int height = context.getResources().getDimensionPixelSize(R.dimen._45sdp);
            adView.setLayoutParams(new FrameLayout.LayoutParams(-1, height, Gravity.BOTTOM));
            container.addView(adView);
            adView.loadAd();
        }
    }

    public void hideShimmer() {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        hideShimmer();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        hideShimmer();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }
}
