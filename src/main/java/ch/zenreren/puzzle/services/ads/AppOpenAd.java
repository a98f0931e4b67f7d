/*
 * Keeps one full-screen ad loaded in the device's current orientation and shows it when the app
 * comes back after being away at least a configured time. The constructor registers a
 * configuration-change receiver, adds itself as an observer through y_2 on the main thread, and
 * schedules the first load after the startup delay; release undoes both registrations. d records
 * the first time in backgroundSince, and a reads and clears that stamp and shows the ad once
 * enough time has passed. The receiver and every state-changing method lock the instance, so
 * orientation checks, resets and loads never interleave.
 */
package ch.zenreren.puzzle.services.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.e_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.y_2;

import base.AdConfig;
import base.AdState;
import base.BaseAd;
import core.Environment;
import listeners.AdEventListener;

public abstract class AppOpenAd<AdType> extends BaseAd implements e_2 {
    protected int cachedOrientation;
    /**
     * Both thresholds are final and read from AdSettings once, when the instance is built, so
     * later setting changes do not reach an existing instance.
     */
    protected final long startupLoadingDelayMs = AdSettings.getLong("ads_app_open_startup_loading_delay_ms");
    protected final long minBackgroundTimeMs = AdSettings.getLong("ads_app_open_min_background_time_ms");
    /**
     * Null means no stamp is pending; d only sets it while it is null, so repeated d calls keep
     * the earliest time.
     */
    protected Long backgroundSince;
    protected ConfigReceiver configReceiver = new ConfigReceiver();

    protected AppOpenAd(Environment environment, AdConfig adConfig, AdEventListener listener) {
        super(environment, adConfig, listener);
        context.registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        // The process lifecycle observer has to be registered on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            y_2.m().x().a(this);
        } else {
            // The observer is added later on the main thread, so the first load below can be
            // scheduled before the observer is in place.
            new Handler(Looper.getMainLooper()).post(this::addObserverOnMain);
        }
        // The receiver registered above can already fire, and holding the lock keeps it from
        // resetting state while the first load is scheduled.
        synchronized (this) {
            scheduleLoad(getInitialLoadDelay());
        }
    }

    public void release() {
        // Guarded and nulled so a second call, such as from finalize after an explicit release,
        // does not unregister twice, which Android rejects with IllegalArgumentException.
        if (configReceiver != null) {
            context.unregisterReceiver(configReceiver);
            configReceiver = null;
        }
        Log.v(getTag(), "finalized");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.v(getTag(), "finalized in main looper");
            y_2.m().x().c(this);
        } else {
            new Handler(Looper.getMainLooper()).post(this::removeObserverOnMain);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @NonNull
    @Override
    protected Long getInitialLoadDelay() {
        return startupLoadingDelayMs;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "AppOpenAd";
    }

    @Override
    protected boolean isAppOpenAd() {
        return true;
    }

    // Remembers the orientation the ad is loaded for
    @Override
    protected synchronized boolean loadAd() {
        // Only records the orientation; subclasses send the actual request after calling this.
        cachedOrientation = getOrientation();
        return true;
    }

    // Discards the loaded ad when the orientation changes
    protected class ConfigReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (AppOpenAd.this) {
                // Both values pass through getOrientation, so only a switch between landscape and
                // the portrait bucket resets the ad.
                if (cachedOrientation != getOrientation()) {
                    resetAd();
                }
            }
        }

        public ConfigReceiver() {
        }
    }

    /**
     * A reload is scheduled with the startup delay again.
     */
    protected synchronized void resetAd() {
        loadedAd = null;
        setState(AdState.None);
        scheduleLoad(getInitialLoadDelay());
    }

    // Shows the ad when the app returns after being in the background long enough
    @Override
    public synchronized void a(@NonNull n_2 owner) {
        if (!getConfig().isEnabled()) {
            return;
        }
        // The stamp is cleared before the activity check, so a return with no current activity
        // still uses it up and the next d starts a fresh one.
        Long backgroundSince = this.backgroundSince;
        this.backgroundSince = null;
        Activity activity = (Activity) context.getActivityTracker().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // For example, with a 30000 ms minimum, a stamp 45000 ms old shows the ad, one 10000 ms
        // old does not, and a null stamp never shows it.
        if (backgroundSince != null && (System.currentTimeMillis() - backgroundSince) >= getMinBackgroundTimeMs()) {
            Log.d(getTag(), "Launching AppOpen: " + hashCode());
            show(activity);
        }
    }

    @Override
    public synchronized void d(@NonNull n_2 owner) {
        if (backgroundSince == null)
            backgroundSince = System.currentTimeMillis();
    }

    @Override
    public synchronized void f(@NonNull n_2 owner) {
        super.refresh();
    }

    protected long getMinBackgroundTimeMs() {
        return minBackgroundTimeMs;
    }

    protected int getOrientation() {
        // Every value other than landscape, including undefined, is mapped to portrait, so
        // cachedOrientation only ever holds these two values.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;
            default:
                return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Posted from release when it runs off the main thread.
     */
    private void removeObserverOnMain() {
        y_2.m().x().c(this);
    }

    private void addObserverOnMain() {
        y_2.m().x().a(this);
    }
}
