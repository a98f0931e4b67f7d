/*
 * Loads the leaderboard and achievement lists from two raw JSON resources, which subclasses name
 * by id, and serves filtered copies of them. Each public getter first calls initialize, which
 * parses both files once. The lists are read only after that, under the same object lock. mContext
 * must be injected before the first getter call, because reading the resources goes through it. A
 * file that is missing, unreadable or empty leaves an empty list, not null.
 */
package ch.zenreren.puzzle.data;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import ch.zenreren.puzzle.GameApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;

import timber.log.Timber;

public abstract class PlayGamesRepository {
    private static final String LOG_NAME = "PlayGamesRepository";

    /**
     * Filled in by PlayGamesRepository_MembersInjector.
     */
    protected GameApplication mContext;

    private Collection<Leaderboard> mLeaderboards;
    private Collection<Achievement> mAchievements;

    /**
     * Set at the start of initialize, so later calls return at once without parsing again.
     */
    private boolean mIsInitialized = false;

    protected abstract int getAchievementJsonResourceId();

    protected synchronized void initialize() {
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;

        GsonBuilder builder = new GsonBuilder();
        // Gson uses StatisticTypeConverter for StatisticType values found anywhere in the JSON.
        builder.registerTypeAdapter(StatisticType.class, new StatisticTypeConverter());
        Gson gson = builder.create();

        String jsonString = getJsonFileAsString(getLeaderboardJsonResourceId());
        if (!TextUtils.isEmpty(jsonString)) {
            mLeaderboards = gson.fromJson(jsonString,
                    new TypeToken<Collection<Leaderboard>>() {
                    }.getType());
        }
        // Covers both a null or empty file string and JSON that parses to null.
        if (mLeaderboards == null) {
            mLeaderboards = new ArrayList<>(0);
        }
        Log.d(LOG_NAME, "leaderboards.json successfully parsed (count = " + mLeaderboards.size() + ")");

        String achievementJson = getJsonFileAsString(getAchievementJsonResourceId());
        if (!TextUtils.isEmpty(achievementJson)) {
            mAchievements = gson.fromJson(achievementJson,
                    new TypeToken<Collection<Achievement>>() {
                    }.getType());
        }
        if (mAchievements == null) {
            mAchievements = new ArrayList<>(0);
        }
        Log.d(LOG_NAME, "achievements.json successfully parsed (count = " + mAchievements.size() + ")");
    }

    protected abstract int getLeaderboardJsonResourceId();

    public synchronized Collection<Achievement> getAchievements(int tableId) {
        initialize();

        ArrayList<Achievement> result = new ArrayList<>(mAchievements.size());
        for (Achievement achievement : mAchievements) {
            // Entries with table id 0 go to every table. Example: ids 0, 3 and 5 with tableId 3
            // return the first two.
            if (achievement.getTableId() == 0 || achievement.getTableId() == tableId) {
                result.add(achievement);
            }
        }

        return result;
    }

    /**
     * Reads the resource line by line and joins the lines with no separators, which JSON parsing
     * tolerates. Returns null when the resource is missing or reading fails; each error is also
     * logged and sent to Crashlytics.
     */
    protected String getJsonFileAsString(int resId) {
        InputStream is;
        try {
            is = mContext.getResources().openRawResource(resId);
        } catch (Resources.NotFoundException e) {
            Timber.d(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(LOG_NAME, e.toString());
            return null;
        }
        Writer writer = new StringWriter();

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line = reader.readLine();
            while (line != null) {
                writer.write(line);
                line = reader.readLine();
            }
        } catch (Exception e) {
            Log.e(LOG_NAME, e.toString());
            Timber.d(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            try {
                // Runs on both success and failure, so the resource stream is closed either way.
                is.close();
            } catch (Exception e) {
                Timber.d(e);
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(LOG_NAME, e.toString());
            }
        }

        return writer.toString();
    }

    public synchronized Collection<Leaderboard> getLeaderboards(int tableId) {
        initialize();

        ArrayList<Leaderboard> result = new ArrayList<>(mLeaderboards.size());
        for (Leaderboard leaderboard : mLeaderboards) {
            if (leaderboard.getTableId() == tableId) {
                result.add(leaderboard);
            }
        }

        return result;
    }

    public synchronized Collection<Leaderboard> getLeaderboards(StatisticType type) {
        initialize();

        ArrayList<Leaderboard> result = new ArrayList<>(mLeaderboards.size());
        for (Leaderboard leaderboard : mLeaderboards) {
            // Compares types with ==, so an entry matches only when its type is the same object.
            if (leaderboard.getType() == type) {
                result.add(leaderboard);
            }
        }

        return result;
    }
}
