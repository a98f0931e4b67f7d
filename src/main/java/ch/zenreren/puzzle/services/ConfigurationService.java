/*
 * Keeps named countdown counters in the private "Configuration" shared preferences and decides
 * when a periodic prompt such as rating, help or a tip should fire. Construction starts
 * asynchronous initialization, whose doInitialize loads each counter with its stored count and
 * enabled flag before marking the service initialized. Public methods look counters up by key,
 * change them in memory and write the count and flag back after each change. Plain boolean
 * settings are read and written straight through the preferences.
 */
package ch.zenreren.puzzle.services;

import android.content.Context;
import android.content.SharedPreferences;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.util.ResultExecutor;
import ch.zenreren.puzzle.view.BaseActivity;
import ch.zenreren.puzzle.view.TipDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationService extends InitializableService {

    // === Constants ===

    protected interface SaveConfiguration {
        void save(SharedPreferences.Editor configuration);
    }

    public static final String KEY_REMOVE_ADS = "ads";
    public static final String KEY_RATING = "rating";
    public static final String KEY_HELP = "help";
    public static final String KEY_TIP = "tip";
    public static final String KEY_CONSENT_ACCEPTED = "consentAccepted";

    protected static final String SETTINGS_CONFIGURATION_NAME = "Configuration";
    /**
     * Each counter is stored under two preference keys built from its name, e.g. "rating" becomes
     * "ratingCount" and "ratingEnabled".
     */
    protected static final String KEY_POSTFIX_COUNT = "Count";
    protected static final String KEY_POSTFIX_ENABLED = "Enabled";

    // === Variables ===

    private SharedPreferences mConfiguration;
    /**
     * Filled only through loadCounter, which doInitialize reaches via loadCounters; until that
     * background step runs, every key lookup throws.
     */
    protected final Map<String, Counter> mCounters = new HashMap<>();


    // === Constructor & initialization ===

    protected ConfigurationService(GameApplication context, AsyncService asyncService) {
        super(context, asyncService);

        // Starts loading on the AsyncService executor, so counters may not yet exist when the
        // constructor returns.
        initialize();
    }

    // === Methods ===


    public synchronized boolean checkCounter(String key) throws IllegalArgumentException {
        Counter counter = getCounter(key);
        // Reads without changing anything: true once an enabled counter has counted down to zero
        // or below.
        return isEnabled(counter) && counter.mCounter <= 0;
    }

    public synchronized boolean decreaseCounter(String key)
            throws IllegalArgumentException {
        return decreaseCounter(key, false);
    }

    /**
     * Each call on an enabled counter marks it checked and then either counts down or, at zero,
     * fires. Firing resets the count to the default and lets refresh decide whether the counter
     * stays enabled. With a stored count of 2, calls return false (to 1), false (to 0), then true
     * (reset to the default). For counters flagged once per app lifetime, the first call sets
     * mIsChecked, so isEnabled is false for the rest of the process.
     */
    public synchronized boolean decreaseCounter(String key, ResultExecutor<Boolean> refresh)
            throws IllegalArgumentException {
        Counter counter = getCounter(key);
        if(!isEnabled(counter)) {
            return false;
        }
        counter.mIsChecked = true;

        boolean shouldTrigger = counter.mCounter <= 0;
        if (shouldTrigger) {
            counter.mCounter = counter.mDefaultValue;
            // refresh is evaluated only when the counter fires; returning false disables it, and
            // the disabled flag is saved below.
            if (!refresh.run()) {
                counter.mIsEnabled = false;
            }
        }
        else {
            --counter.mCounter;
        }

        saveCounter(counter);

        return shouldTrigger;
    }

    public synchronized boolean decreaseCounter(String key, boolean refresh)
            throws IllegalArgumentException {

        return decreaseCounter(key, () -> refresh);
    }

    @Override
    protected synchronized boolean doInitialize() {
        SharedPreferences configuration = getPreferences();
        mConfiguration = configuration;
        loadCounters(configuration);

        // Calling super last marks the service initialized only after the counters are in the map.
        return super.doInitialize();
    }

    protected synchronized ConfigurationService.Counter getCounter(String key) throws IllegalArgumentException {
        Counter counter = mCounters.get(key);
        if (counter == null) {
            throw new IllegalArgumentException("Key " + key + " does not exist");
        }
        return counter;
    }

    public synchronized Integer getCounterValue(String key) throws IllegalArgumentException {
        Counter counter = getCounter(key);
        if(!isEnabled(counter)) {
            // null, not 0, tells callers the counter is disabled or was already checked in this
            // process.
            return null;
        }
        return counter.mCounter;
    }

    protected SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(SETTINGS_CONFIGURATION_NAME, Context.MODE_PRIVATE);
    }

    public synchronized boolean getValue(String key, boolean defaultValue) {
        // Reads plain boolean settings from the same preferences file, independent of the counter
        // map.
        return getPreferences().getBoolean(key, defaultValue);
    }

    protected synchronized boolean isEnabled(Counter counter) {
        // Enabled means present, flagged enabled, and not already checked when limited to once per
        // app lifetime. mIsChecked lives only in memory, so that limit resets on each process
        // start.
        return counter != null && (!counter.mExecuteOncePerAppLifetime || !counter.mIsChecked) && counter.mIsEnabled;
    }

    protected synchronized void loadCounter(SharedPreferences preferences, String key,
                                            int defaultValue, boolean executeOncePerAppLifetime) {
        loadCounter(preferences, key, defaultValue, executeOncePerAppLifetime, true);
    }

    protected synchronized void loadCounter(SharedPreferences preferences, String key,
                                            int defaultValue, boolean executeOncePerAppLifetime,
                                            boolean defaultEnabledState) {
        Counter counter = new Counter(key, defaultValue, executeOncePerAppLifetime);
        // Stored values win over the defaults, which apply only when a key has never been saved.
        counter.mCounter = preferences.getInt(key + KEY_POSTFIX_COUNT, defaultValue);
        counter.mIsEnabled = preferences.getBoolean(key + KEY_POSTFIX_ENABLED, defaultEnabledState);
        mCounters.put(key, counter);
    }

    protected synchronized void loadCounterFromResources(SharedPreferences preferences, String key,
                                            int defaultValueResource, boolean executeOncePerAppLifetime) {
        loadCounter(preferences, key,
                mContext.getResources().getInteger(defaultValueResource),
                executeOncePerAppLifetime);
    }

    protected synchronized void loadCounters(SharedPreferences settings) {
        loadCounterFromResources(settings, KEY_RATING,
                R.integer.ask_to_rate_counter, true);
        // A default of 0 makes help fire on the first decrease.
        loadCounter(settings, KEY_HELP, 0, true);

        int tipCounter = TipDialogFragment.getTipCount(mContext);
        // The tip counter starts at the number of tips and defaults to disabled when there are
        // none.
        loadCounter(settings, KEY_TIP, tipCounter, true, tipCounter > 0);
    }

    protected synchronized void saveCounter(Counter counter) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(counter.mKey + KEY_POSTFIX_COUNT, counter.mCounter);
        editor.putBoolean(counter.mKey + KEY_POSTFIX_ENABLED, counter.mIsEnabled);
        // apply writes asynchronously, unlike setValue, which uses a blocking commit.
        editor.apply();
    }

    public synchronized void setCounterEnabled(String key, boolean enabled) {
        Counter counter = getCounter(key);
        if(counter.mIsEnabled == enabled) {
            return;
        }
        counter.mIsEnabled = enabled;
        saveCounter(counter);
    }

    public synchronized void setValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    protected void showTip(BaseActivity activity, int tipIndex)
            throws IllegalArgumentException {
        TipDialogFragment.newInstance(activity, tipIndex).show(activity.getSupportFragmentManager(), null);
    }

    public boolean showTip(BaseActivity context)
            throws IllegalArgumentException {
        Counter counter = getCounter(KEY_TIP);
        if(!isEnabled(counter)) {
            return false;
        }
        // Cycles the tip index downward and wraps. With three tips and a fresh count of 3, calls
        // in successive launches show tips 2, 1 and 0, then 2 again, since a count of 0 resets to
        // the default minus one.
        if(counter.mCounter <= 0) {
            counter.mCounter = counter.mDefaultValue - 1;
        }
        else {
            --counter.mCounter;
        }
        // Marking it checked limits tips to one per process for this once-per-lifetime counter.
        counter.mIsChecked = true;

        saveCounter(counter);

        showTip(context, counter.mCounter);
        return true;
    }

    // === Inner classes ===

    protected static class Counter {
        public final String mKey;
        public final int mDefaultValue;
        public final boolean mExecuteOncePerAppLifetime;
        public final boolean mPersist;
        /**
         * For counters built by loadCounter, both values are replaced from the preferences.
         */
        public int mCounter = 1;
        public boolean mIsEnabled = false;
        public boolean mIsChecked = false;

        public Counter(String key) {
            this(key, 1, true, false);
        }

        public Counter(String key, int defaultValue) {
            this(key, defaultValue, true, true);
        }

        private Counter(String key, int defaultValue, boolean executeOncePerAppLifetime) {
            this(key, defaultValue, executeOncePerAppLifetime, true);
        }

        private Counter(String key, int defaultValue, boolean executeOncePerAppLifetime, boolean persist) {
            this.mKey = key;
            this.mDefaultValue = defaultValue;
            this.mExecuteOncePerAppLifetime = executeOncePerAppLifetime;
            this.mPersist = persist;
        }
    }



}
