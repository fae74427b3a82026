/*
 * Screen helper for banner ads and the rate row, cached per Context: getInstance replaces the held
 * instance whenever a different Context asks. A banner goes to AdNetwork with the unit id found by
 * index in AdMobIds. The rate row is offered only until a rate time is stored, and only while
 * AdConfig does not disable rating.
 */
package app.master.boostmaster.helper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adnetwork.AdNetwork;
import app.master.boostmaster.ads.AdMobIds;
import app.master.boostmaster.data.PrefsStore;
import master.app.libad.config.AdConfig;

public class AdManager {
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        // Compared by identity, so each new Activity gets a fresh instance, and the previous one
        // is dropped.
        if (instance == null || instance.context != context) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Loads the ad unit at index of the unit ids into the container. key names the screen's ad
     * place (R.integer.AD_*); the stand-in network has no use for it.
     */
    public void loadAd(FrameLayout container, int index, int key) {
        // index must lie within adMobUnitIds, or the array access throws
        // ArrayIndexOutOfBoundsException.
        AdNetwork.loadBanner(container, AdMobIds.adMobUnitIds[index]);
    }

    public boolean canShowRate() {
        // Both must hold: no rating recorded yet, and the rate_disabled flag unset.
        return PrefsStore.getInstance().getRateTime() == 0 && !AdConfig.getInstance(context).isRateDisabled();
    }

    /** Tapping the rate row rates, as the rate prompt's rate button does. */
    public void bindRateLayout(View rateLayout, ImageView rateHand) {
        rateHand.setVisibility(View.VISIBLE);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatePrompt.rate(context);
            }
        });
    }

    /** The stand-in network preloads no ad for the upper container, so it has nothing to show. */
    public boolean shouldHideUpperAd() {
        return true;
    }
}
