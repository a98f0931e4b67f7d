/*
 * Builds the text shared about a puzzle, either a finished result or a board configuration, and
 * hands it to Android's share chooser. Both texts pick a string resource from the configuration's
 * table id (-1, 1 to 5, anything else), fill it with the app name, then format it into a larger
 * template together with the market URL. `share` always goes through `shareGame`, which chooses
 * result text only when time, score and moves are all present. Parsing a shared code goes from
 * string to `ShareCode` and then to a subclass-supplied `GameConfiguration`.
 */
package ch.zenreren.puzzle.services;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.data.StatisticType;
import ch.zenreren.puzzle.game.GameConfiguration;
import ch.zenreren.puzzle.game.ShareCode;
import ch.zenreren.puzzle.text.DurationFormatter;
import ch.zenreren.puzzle.util.ph.PhUtils;

import java.text.ParseException;

import dagger.Lazy;

public abstract class SocialService {
    /**
     * Both services are resolved with `get()` only while a share is being built, so constructing
     * this service does not construct them.
     */
    protected final GameApplication mContext;
    protected final Lazy<MarketService> mMarketService;
    protected final Lazy<GameService> mGameService;

    protected SocialService(GameApplication context, Lazy<MarketService> marketService,
            Lazy<GameService> gameService) {
        mContext = context;
        mMarketService = marketService;
        mGameService = gameService;
    }

    /**
     * Result text is built in two steps: a per-table name resource, itself formatted with the app
     * name, is inserted into a per-type template. For example, `POINTS` with table id 3 picks
     * `text_share_points_medium` inside `text_share_points`.
     */
    protected String getResultText(StatisticType type, GameConfiguration gameConfiguration, long timeInMillis, int score, int moves, String marketShortUrl) {
        String template;
        String gameConfigurationName;

        // Only `POINTS` gets the points wording; every other statistic type falls into the
        // time-and-moves branch.
        if (type == StatisticType.POINTS) {
            template = mContext.getString(R.string.text_share_points);
            // Id -1 and ids 1 to 5 have their own names; any other id, including 0, uses the
            // custom name.
            switch (gameConfiguration.getTableId()) {
                case -1:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_challenge);
                    break;
                case 1:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_mini);
                    break;
                case 2:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_small);
                    break;
                case 3:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_medium);
                    break;
                case 4:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_large);
                    break;
                case 5:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_massive);
                    break;
                default:
                    gameConfigurationName = mContext.getString(R.string.text_share_points_custom);
                    break;
            }
        } else {
            template = mContext.getString(R.string.text_share_time_and_moves);
            switch (gameConfiguration.getTableId()) {
                case -1:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_challenge);
                    break;
                case 1:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_mini);
                    break;
                case 2:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_small);
                    break;
                case 3:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_medium);
                    break;
                case 4:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_large);
                    break;
                case 5:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_massive);
                    break;
                default:
                    gameConfigurationName = mContext.getString(R.string.text_share_time_and_moves_custom);
                    break;
            }
        }
        gameConfigurationName = String.format(gameConfigurationName, mContext.getString(R.string.app_name));

        // Templates receive, in this order, the app name, the configuration name, the formatted
        // duration, the score, the moves and the URL; `String.format` ignores trailing arguments a
        // template does not use, so one template may leave out score while another leaves out
        // time.
        return String.format(template, mContext.getString(R.string.app_name), gameConfigurationName,
                new DurationFormatter(mContext).formatDurationFromMillis(timeInMillis), score,
                moves, marketShortUrl);
    }

    /**
     * Same table-id mapping as for results, but with configuration wording and only two arguments
     * for the outer template: the formatted name and the URL.
     */
    protected String getShareText(GameConfiguration gameConfiguration, String marketShortUrl) {
        String gameConfigurationName;
        switch (gameConfiguration.getTableId()) {
            case -1:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_challenge);
                break;
            case 1:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_mini);
                break;
            case 2:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_small);
                break;
            case 3:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_medium);
                break;
            case 4:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_large);
                break;
            case 5:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_massive);
                break;
            default:
                gameConfigurationName = mContext.getString(R.string.text_share_game_configuration_custom);
                break;
        }
        gameConfigurationName = String.format(gameConfigurationName, mContext.getString(R.string.app_name));
        return String.format(mContext.getString(R.string.text_share_game_configuration), gameConfigurationName, marketShortUrl);
    }

    /**
     * Subclasses turn an already parsed `ShareCode` into a configuration and may reject it with
     * `ParseException`.
     */
    protected abstract GameConfiguration parseGameConfiguration(ShareCode shareCode)
            throws ParseException;

    /**
     * Returns null for a null or empty string, and when `ShareCode.parseCode` returns null; a
     * `ParseException` from the subclass passes straight to the caller.
     */
    public GameConfiguration parseGameConfiguration(String encodedGameConfiguration)
            throws ParseException {
        GameConfiguration gameConfig = null;
        if (!TextUtils.isEmpty(encodedGameConfiguration)) {
            ShareCode shareCode = ShareCode.parseCode(encodedGameConfiguration);
            if (shareCode != null) {
                gameConfig = parseGameConfiguration(shareCode);
            }
        }

        return gameConfig;
    }

    /**
     * Passing nulls for all three statistics makes `shareGame` produce configuration text instead
     * of result text.
     */
    public void share(Activity activity, GameConfiguration gameConfiguration) {
        shareGame(activity, gameConfiguration, null, null, null);
    }

    public void share(Activity activity, GameConfiguration gameConfiguration, long timeInMillis, int score, int moves) {
        shareGame(activity, gameConfiguration, timeInMillis, score, moves);
    }

    /**
     * Boxed parameters let null mean "no result"; the market URL is fetched on every call and goes
     * into both kinds of text.
     */
    protected void shareGame(Activity activity, GameConfiguration gameConfiguration, Long timeInMillis, Integer score, Integer moves) {
        String marketShortUrl = mMarketService.get().getMarketBrowserUrl();
        String text;

        // If any one of the three values is null, the configuration text is used, even when the
        // other two are set.
        if (timeInMillis != null && score != null && moves != null) {
            // The high-score type from the game service decides between points wording and
            // time-and-moves wording.
            StatisticType type = mGameService.get().getHighScoreType();
            text = getResultText(type, gameConfiguration, timeInMillis, score, moves, marketShortUrl);
        } else {
            text = getShareText(gameConfiguration, marketShortUrl);
        }

        shareText(activity, mContext.getString(R.string.title_share_application),
                mContext.getString(R.string.app_name), text);
    }

    /**
     * Shares plain text: `title` labels the chooser, `subject` goes into `EXTRA_SUBJECT` and
     * `text` into `EXTRA_TEXT`.
     */
    public void shareText(Activity activity, String title, String subject, String text) {
        // create share intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // `NO_HISTORY` keeps the receiving activity out of the back stack once the user leaves it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        PhUtils.ignoreNextAppStart();

        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Each constant carries a lowercase token returned by `getType()`, for example
     * `GAME_CONFIGURATION` gives "gameconfig".
     */
    protected enum FirebaseShareType {
        APP("app"),
        RESULT("result"),
        GAME_CONFIGURATION("gameconfig");

        private final String mType;

        FirebaseShareType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
