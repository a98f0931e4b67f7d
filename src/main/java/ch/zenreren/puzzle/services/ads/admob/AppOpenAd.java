/*
 * Binds the generic app-open ad to the Google Mobile Ads SDK. loadAd requests an ad for the cached
 * orientation, and the result goes to the base class through a LoadCallback. showLoadedAd attaches
 * the full-screen callback and shows the stored ad. Each load creates a new callback kept in
 * loadCallback, and resetAd and scheduleReload clear that field, so results from older loads no
 * longer match it.
 */
package ch.zenreren.puzzle.services.ads.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import base.AdState;
import core.Environment;
import listeners.AdEventListener;

class AppOpenAd extends ch.zenreren.puzzle.services.ads.AppOpenAd<com.google.android.gms.ads.appopen.AppOpenAd> {
    private final String adUnitId;
    /**
     * One content callback object is reused for every show.
     */
    private final FullScreenCallback fullScreenCallback = new FullScreenCallback(this);
    private LoadCallback loadCallback;

    protected AppOpenAd(Environment environment, String adUnitId, AdMobConfig adConfig, AdEventListener listener) {
        super(environment, adConfig, listener);
        this.adUnitId = adUnitId;
    }

    @Override
    protected AdMobConfig getConfig() {
        return (AdMobConfig) super.getConfig();
    }

    @Override
    protected synchronized void resetAd() {
        loadCallback = null;
        super.resetAd();
    }

    @Override
    protected synchronized boolean loadAd() {
        super.loadAd();
        // Replaced before the request starts, so an earlier load that is still pending no longer
        // matches when it reports.
        loadCallback = new LoadCallback();
        AdRequest adRequest = getConfig().buildAdRequest();
        // Passes the orientation that super.loadAd just stored, which is the value the receiver
        // later compares against.
        com.google.android.gms.ads.appopen.AppOpenAd.load(context, adUnitId, adRequest, cachedOrientation, loadCallback);
        return true;
    }

    @Override
    protected synchronized boolean showLoadedAd(@NonNull Activity activity) {
        if (loadedAd == null) {
            return false;
        }
        // A changed orientation schedules a fresh load, but the ad already loaded is still shown
        // below.
        if (cachedOrientation != getOrientation()) {
            scheduleLoad(getInitialLoadDelay());
        }
        ((com.google.android.gms.ads.appopen.AppOpenAd) loadedAd).setFullScreenContentCallback(fullScreenCallback.getContentCallback());
        ((com.google.android.gms.ads.appopen.AppOpenAd) loadedAd).show(activity);
        return true;
    }

    @Override
    protected synchronized void scheduleReload(@NonNull Long nextDelay, @NonNull AdState reason) {
        // Clearing the callback first means any load still in flight is ignored once the reload is
        // scheduled.
        loadCallback = null;
        super.scheduleReload(nextDelay, reason);
    }

    // Ignores results of loads that were superseded or cancelled
    protected class LoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.appopen.AppOpenAd ad) {
            synchronized (AppOpenAd.this) {
                // The check runs under the outer instance lock, so it cannot interleave with
                // resetAd or scheduleReload changing the field; a null or newer callback drops
                // this result.
                if (loadCallback != this) {
                    return;
                }
                handleLoaded(ad);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            synchronized (AppOpenAd.this) {
                // Same identity check as onAdLoaded, so a failure from a superseded load does not
                // trigger the base class's failure handling.
                if (loadCallback != this) {
                    return;
                }
                handleLoadFailed(error.toString());
            }
        }
    }
}
