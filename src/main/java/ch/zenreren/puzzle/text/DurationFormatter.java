package ch.zenreren.puzzle.text;

import android.content.Context;

import java.util.Locale;

/**
 * Formats game times given in milliseconds, with the numbers in the context's locale.
 */
public class DurationFormatter {
    private final Context mContext;

    public DurationFormatter(Context context) {
        mContext = context;
    }

    /**
     * Text for sentences: 45000 gives "45 s", 125000 gives "2 min 5 s", 3725000 gives
     * "1 h 2 min 5 s".
     */
    public String formatDurationFromMillis(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;

        if (hours > 0) {
            return String.format(getLocale(), "%d h %d min %d s", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return String.format(getLocale(), "%d min %d s", minutes, seconds);
        }
        return String.format(getLocale(), "%d s", seconds);
    }

    /**
     * Stopwatch display: 125000 gives "02:05", 3725000 gives "1:02:05".
     */
    public String formatTimeStopwatch(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;

        if (hours > 0) {
            return String.format(getLocale(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(getLocale(), "%02d:%02d", minutes, seconds);
    }

    @SuppressWarnings("deprecation")
    private Locale getLocale() {
        return mContext.getResources().getConfiguration().locale;
    }
}
