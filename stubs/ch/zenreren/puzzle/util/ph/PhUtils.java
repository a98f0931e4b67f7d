package ch.zenreren.puzzle.util.ph;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the premium helper façade (ads and billing), which cannot be had here. No ad is
 * ever shown, a back press on the main screen always goes through, and nothing is ever bought:
 * hasActivePurchase() answers unpaid.
 */
public final class PhUtils {
    /**
     * Whether a purchase is active. Production code never sets it; only tests (from this package)
     * may set it to true.
     */
    @VisibleForTesting
    static boolean sHasActivePurchase = false;

    private PhUtils() {
    }

    public static boolean hasActivePurchase() {
        return sHasActivePurchase;
    }

    /**
     * No ads here: nothing is shown.
     */
    public static void showInterstitialAd(Activity activity) {
    }

    /**
     * No ads here: nothing is shown on the next activity.
     */
    public static void showInterstitialAdOnNextActivity(Activity activity) {
    }

    /**
     * No ads or rating prompts here: nothing is shown.
     */
    public static void onHappyMoment(AppCompatActivity activity, int delay) {
    }

    /**
     * No app-start ad here, so there is none to skip.
     */
    public static void ignoreNextAppStart() {
    }

    /**
     * No transition interstitial here, so there is none to skip.
     */
    public static void skipNextTransitionInterstitial() {
    }

    /**
     * No exit offer is shown here, so the back press always goes through.
     */
    public static boolean onMainActivityBackPressed(Activity activity) {
        return true;
    }
}
