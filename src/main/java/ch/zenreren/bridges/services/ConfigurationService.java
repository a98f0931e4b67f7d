/*
 * Extends the shared puzzle configuration service by loading one extra counter, keyed by
 * KEY_ZOOM_AND_SCROLL, after the counters the base class loads.
 */
package ch.zenreren.bridges.services;

import android.content.SharedPreferences;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.services.AsyncService;

public class ConfigurationService extends ch.zenreren.puzzle.services.ConfigurationService {

    public static final String KEY_ZOOM_AND_SCROLL = "zoomAndScroll";

    public ConfigurationService(GameApplication context, AsyncService asyncService) {
        super(context, asyncService);
    }

    @Override
    protected synchronized void loadCounters(SharedPreferences preferences) {
        super.loadCounters(preferences);
        loadCounter(preferences, KEY_ZOOM_AND_SCROLL, 1, true);
    }
}
