package ch.zenreren.puzzle.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.data.Achievement;
import ch.zenreren.puzzle.data.Leaderboard;
import ch.zenreren.puzzle.data.PlayGamesRepository;
import ch.zenreren.puzzle.data.StatisticType;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.view.BaseActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.Task;

import java.util.Collection;

import dagger.Lazy;

/**
 * Google Play Games integration
 */
public class PlayGamesService extends InitializableService {
	protected static final String SETTINGS_NAME = "PlayServices";
	protected static final String SETTINGS_KEY_AUTO_SIGN_IN = "autoSignIn";
	protected static final String LOG_NAME = "PlayGamesService";
	/**
	 * Minimum gap between sign-in checks, in milliseconds (30 s). autoConnect does nothing if the
	 * last check or connect() was less than this long ago.
	 */
	protected static final long SIGN_IN_CHECK_DELAY = 30000L;
	protected static final String PACKAGE_NAME_PLAY_GAMES = "com.google.android.play.games";

	/**
	 * Request code for the sign-in intent. The result delivered under this code is what
	 * signedInResult and getSignedInMessage expect.
	 */
	public static final int SIGN_IN_RESULT = 8979;

	protected final Lazy<GameService> mGameService;
	protected final Lazy<PlayGamesRepository> mRepository;

	private volatile boolean mIsPlayApplication;
	protected volatile long mLastSignInCheck = 0l;
	protected volatile String mWebClientId;
	protected boolean mIsAutoConnect;
	/**
	 * Starts false and is only changed through postValue, so it may be set from any thread.
	 * Observers see the change later, on the main thread.
	 */
	protected MutableLiveData<Boolean> mIsConnected = new MutableLiveData<>(false);

	protected PlayGamesService(
		GameApplication context,
		AsyncService asyncService,
		Lazy<GameService> gameService,
		Lazy<PlayGamesRepository> repository
	) {
		super(context, asyncService);

		mGameService = gameService;
		mRepository = repository;

		initialize();
	}

	/**
	 * Tries to sign in without UI. It is skipped when auto-connect is off or within the check
	 * delay. Example: last check at 100000 ms and a call at 120000 ms gives 120000 - 30000 =
	 * 90000, which is not later than 100000, so the call returns.
	 */
	public synchronized void autoConnect(BaseActivity activity, Runnable runIfConnected) {
		if (!isAutoConnect())
			return;

		if (mLastSignInCheck >= System.currentTimeMillis() - SIGN_IN_CHECK_DELAY)
			return;

		// The time is stamped before any async work, so calls within the next 30 s return early
		// even while the silent sign-in is still pending.
		mLastSignInCheck = System.currentTimeMillis();

		// already logged in user?
		GoogleSignInAccount userAccount = getLastSignedInAccount(activity);
		if (userAccount != null) {
			Log.i(LOG_NAME, "App is still logged in");
			updateConnected(activity, userAccount);
			if (runIfConnected != null)
				runIfConnected.run();

		// try to silently sign in the user
		} else {
			GoogleSignInClient client = createSignInClient(activity);
			client
				.silentSignIn()
				.addOnSuccessListener(activity, (account) -> {
					updateConnected(activity, account);
					Log.i(LOG_NAME, "Logged in silently");
					if (runIfConnected != null)
						runIfConnected.run();
					// High scores are reloaded only after a silent sign-in, not when an account
					// was already signed in.
					reloadHighScore();
				})
				.addOnCanceledListener(activity, () -> {
					// A cancelled silent sign-in turns auto-connect off, so later autoConnect
					// calls stop retrying until connect() is called.
					setAutoConnect(false);
					updateConnected(activity);
				})
				.addOnFailureListener(activity, (err) -> {
					updateConnected(activity);
					Log.d(LOG_NAME, "Could not log in silently:", err);
					// On failure it falls back to the interactive flow. connect() turns
					// auto-connect back on and opens the sign-in screen.
					connect(activity);
				});
		}
	}

	/**
	 * Turns auto-connect on and stamps the check time even when already connected. The sign-in
	 * screen is launched only when there is no non-expired account.
	 */
	public synchronized void connect(BaseActivity activity) {
		mLastSignInCheck = System.currentTimeMillis();
		setAutoConnect(true);
		updateConnected(activity);
		if (isConnected())
			return;

    final GoogleSignInClient client = createSignInClient(activity);
		Intent signInIntent = client.getSignInIntent();

		// Both flags are set just before leaving for the sign-in screen. They apply to the next
		// app start and the next transition.
		PhUtils.ignoreNextAppStart();
		PhUtils.skipNextTransitionInterstitial();
		activity.startActivityForResult(signInIntent, SIGN_IN_RESULT);
	}

	/**
	 * Create the sign in client
	 */
	protected synchronized GoogleSignInClient createSignInClient(Activity activity) {
		final GoogleSignInOptions.Builder builder = (
			new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
		);
		// The server auth code is requested only when a web client ID is configured. Otherwise the
		// default games options are used unchanged.
		if (!TextUtils.isEmpty(mWebClientId))
			builder.requestServerAuthCode(mWebClientId);
		return GoogleSignIn.getClient(activity, builder.build());
	}

	public synchronized void disconnect() {
		disconnect(null);
	}

	public synchronized void disconnect(Runnable onFinish) {
		setAutoConnect(false);
		// Signs out with the application context and the default options. The connected state is
		// cleared at once, without waiting for the task.
		Task<Void> task = GoogleSignIn.getClient(mContext, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
		mIsConnected.postValue(false);

		// onFinish runs only if sign-out succeeds. It is never called on failure.
		if (onFinish != null)
			task.addOnSuccessListener((v) -> onFinish.run());
	}

	/**
	 * Marks this as a Play application only if the manifest meta-data holds a non-empty games
	 * APP_ID. On the early returns, mIsAutoConnect is not read from preferences and keeps its
	 * current value.
	 */
	@Override
	protected synchronized boolean doInitialize() {
		// store web client ID for authentication of game activity with google server
		mWebClientId = mContext.getString(R.string.default_web_client_id);

		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = mContext.getPackageManager().getApplicationInfo(
				mContext.getPackageName(),
				PackageManager.GET_META_DATA
			);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(LOG_NAME, "ApplicationInfo not found", e);
		}
		if (applicationInfo == null) {
			mIsPlayApplication = false;
			return super.doInitialize();
		}

		BaseBundle metaData = applicationInfo.metaData;
		if (metaData == null) {
			mIsPlayApplication = false;
			return super.doInitialize();
		}

		mIsPlayApplication = !TextUtils.isEmpty(
			metaData.getString("com.google.android.gms.games.APP_ID")
		);

		// load if we should auto sign in
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install tries to auto sign-in until a cancel, failure or
		// disconnect turns it off.
		mIsAutoConnect = sharedPreferences.getBoolean(SETTINGS_KEY_AUTO_SIGN_IN, true);

		return super.doInitialize();
	}

	/**
	 * Is the user connected to Google Play Games?
	 */
	public LiveData<Boolean> getIsConnected() {
		return mIsConnected;
	}

	/**
	 * Get account of user that already logged in / signed in
	 * 
	 * @return GoogleSignInAccount or null, if not logged in
	 */
	protected synchronized GoogleSignInAccount getLastSignedInAccount() {
		return getLastSignedInAccount(mContext);
	}

	/**
	 * Get account of user that already logged in / signed in
	 * 
	 * @return GoogleSignInAccount or null, if not logged in
	 */
	protected synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		// An expired account is treated the same as no account.
		return account == null || account.isExpired()
			? null
			: account;
	}

	/**
	 * Assuming the given intent in in the actvtiy result is the result
	 * of a sign-in action, return the message to be displayed to the user
	 *
	 * @param data
	 */
	public synchronized String getSignedInMessage(Intent data) {
		GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
		// Returns null when the intent holds no sign-in result.
		return result != null
			? result.getStatus().getStatusMessage()
			: null;
	}

	/**
	 * Increment an achievements progress
	 *
	 * @param achievementId
	 * @param value
	 */
	protected synchronized void incrementAchievement(String achievementId, int value) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		final GoogleSignInAccount account = getLastSignedInAccount();
		if (account == null)
			return;

		Games.getAchievementsClient(mContext, account).increment(achievementId, value);
	}

	/**
	 * Increment highscore on leaderboard
	 * 
	 * @param value
	 */
	public synchronized void incrementLeaderboardScore(String leaderboardId, long value) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		final GoogleSignInAccount account = getLastSignedInAccount();
		if (account == null)
			return;

		// Reads the player's all-time public score, adds value and submits the total. Example: 120
		// stored plus 5 submits 125. If the load fails or there is no score, it starts from 0 and
		// submits value alone.
		Games
			.getLeaderboardsClient(mContext, account)
			.loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
			.addOnCompleteListener((task) -> {
				long currentValue = 0;
				if (task.isSuccessful()) {
					LeaderboardScore score = task.getResult().get();
					if (score != null)
						currentValue = score.getRawScore();
				}

				final long newValue = currentValue + value;
				Games
					.getLeaderboardsClient(mContext, account)
					.submitScore(leaderboardId, newValue);
			});
	}

	//--------------------------------------------------

	/**
	 * Should we automatically sign into Google Play Games?
	 */
	public synchronized boolean isAutoConnect() {
		if (!isPlayApplication())
			return false;

		return mIsAutoConnect;
	}

	/**
	 * Is the user signed into Google play games?
	 */
	public synchronized boolean isConnected() {
		return getLastSignedInAccount(mContext) != null;
	}

	/**
	 * Is this a Google Play Games enabled application?
	 */
	public synchronized boolean isPlayApplication() {
		return mIsPlayApplication;
	}

	/**
	 * Load highscore from Google Play Games into our database
	 *
	 * @param tableId
	 * @param leaderboardId
	 */
	public synchronized void loadHighScore(int tableId, final String leaderboardId) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		final GoogleSignInAccount account = getLastSignedInAccount();
		if (account == null)
			return;

		Games
			.getLeaderboardsClient(mContext, account)
			.loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
			.addOnFailureListener((e) ->
				Log.w(LOG_NAME, String.format(
					"Could not restore high score from leaderboard %s: %s",
					leaderboardId,
					e
				))
			)
			.addOnSuccessListener((data) -> {
				if (data == null)
					return;

				LeaderboardScore score = data.get();
				if (score == null)
					return;

				long onlineValue = score.getRawScore();
				// Online scores of zero or below are ignored, so they never overwrite the local
				// high score.
				if (onlineValue <= 0)
					return;

				mGameService.get().updateHighScore(tableId, onlineValue);
			});
	}

	/**
	 * Load highscores from Google Play Games into our database
	 */
	public void reloadHighScore() {
		StatisticType type = mGameService.get().getHighScoreType();
		if (type == null)
			return;

		Log.d(LOG_NAME, "Reloading highscores from Google Play Games");
		// Each loadHighScore is asynchronous, so the log below fires once the requests are sent,
		// not when they finish.
		for (Leaderboard leaderboard : mRepository.get().getLeaderboards(type)) {
			loadHighScore(leaderboard.getTableId(), leaderboard.getPlayId());
		}
		Log.i(LOG_NAME, "Highscores from Google Play Games reloaded");
	}

	/**
	 * Setting this property saves this property to the internal
	 * settings storage
	 * 
	 * @param enabled
	 */
	public synchronized void setAutoConnect(boolean enabled) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

		// Preferences are written only when the value actually changes.
		if (mIsAutoConnect == enabled)
			return;

		mIsAutoConnect = enabled;
		SharedPreferences.Editor settings = sharedPreferences.edit();
		settings.putBoolean(PlayGamesService.SETTINGS_KEY_AUTO_SIGN_IN, enabled);
		settings.apply();
	}

	/**
	 * Show toasts and popups at the top center of the activity
	 */
	protected synchronized void setViewForPopups(BaseActivity activity, GoogleSignInAccount account) {
		final GamesClient gamesClient = Games.getGamesClient(activity, account);
		// Play Games popups are anchored to the activity's content view, at the top centre.
		gamesClient.setViewForPopups(activity.findViewById(android.R.id.content));
		gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	}

	public synchronized void showAchievements(BaseActivity activity) {
		// disable if there is no way to show the content
		if (!isPlayApplication())
			return;

		GoogleSignInAccount account = getLastSignedInAccount(activity);
		updateConnected(activity, account);
		if (account == null)
			return;

		Games.getAchievementsClient(activity, account)
			.getAchievementsIntent()
			.addOnSuccessListener((intent) -> {
				PhUtils.ignoreNextAppStart();
				activity.startActivityForResult(intent, 0);
			});
	}

	/**
	 * A single leaderboard with a non-empty ID is shown directly. Zero, several, or an empty ID
	 * shows the list of all leaderboards. A null collection shows nothing.
	 */
	public void showCurrentLeaderboard(BaseActivity activity, int tableId) {
		// disable if there is no way to show the content
		if (!isPlayApplication())
			return;

		Collection<Leaderboard> leaderboards = mRepository.get().getLeaderboards(tableId);
		if (leaderboards == null)
			return;

		// we have exactly one leaderboard, so show that one
		if (leaderboards.size() == 1) {
			String id = leaderboards.iterator().next().getPlayId();
			if (!TextUtils.isEmpty(id)) {
				showLeaderboard(activity, id);
				return;
			}
		}

		// either no leaderboard, or multiple one, so show selection
		showLeaderboards(activity);
	}

	public synchronized void showLeaderboard(BaseActivity activity, String id) {
		// disable if there is no way to show the content
		if (!isPlayApplication())
			return;

		GoogleSignInAccount account = getLastSignedInAccount(activity);
		updateConnected(activity, account);
		if (account == null)
			return;

		Games.getLeaderboardsClient(activity, account)
			.getLeaderboardIntent(id)
			.addOnSuccessListener((intent) -> {
				PhUtils.skipNextTransitionInterstitial();
				activity.startActivityForResult(intent, 0);
			});
	}

	public synchronized void showLeaderboards(BaseActivity activity) {
		// disable if there is no way to show the content
		if (!isPlayApplication())
			return;

		GoogleSignInAccount account = getLastSignedInAccount(activity);
		updateConnected(activity, account);
		if (account == null)
			return;
		Games.getLeaderboardsClient(activity, account)
			.getAllLeaderboardsIntent()
			.addOnSuccessListener((intent) -> {
				PhUtils.ignoreNextAppStart();
				activity.startActivityForResult(intent, 0);
			});
	}

	public synchronized boolean signedInResult(BaseActivity activity, Intent data) {
		GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
		// A null or unsuccessful result turns auto-connect off, so autoConnect will not retry
		// until connect() is called.
		if (result != null && result.isSuccess()) {
			updateConnected(activity, result.getSignInAccount());
			reloadHighScore();
			return true;
		}

		setAutoConnect(false);
		return false;
	}

	/**
	 * Submit score to leaderboard
	 * 
	 * @param leaderboard
	 * @param score
	 */
	public synchronized void submitLeaderboardScore(String leaderboardId, long score) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		final GoogleSignInAccount account = getLastSignedInAccount();
		if (account == null)
			return;

		Games
			.getLeaderboardsClient(mContext, account)
			.submitScore(leaderboardId, score);
	}

	//--------------------------------------------------
	// Achievements

	/**
	 * Unlock an achievement
	 * 
	 * @param achievementId
	 */
	protected synchronized void unlockAchievement(String achievementId) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		final GoogleSignInAccount account = getLastSignedInAccount();
		if (account == null)
			return;

		Games.getAchievementsClient(mContext, account).unlock(achievementId);
	}

	public void updateAchievements(int tableId, int moves, long time, int points) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		// The repository lookup and all Play calls run on the async service, not on the caller's
		// thread.
		mAsyncService.execute(() -> {

			Collection<Achievement> achievements = mRepository.get().getAchievements(tableId);
			if (achievements == null)
				return;

			// update the achievements
			for (Achievement achievement : achievements) {
				switch (achievement.getType()) {
					case MOVES:
						// increment achievement
						if (achievement.isIncremental()) {
							incrementAchievement(achievement.getPlayId(), moves);

						// achievement that has to be expicitly unlocked
						} else if (moves <= achievement.getValue()) {
							unlockAchievement(achievement.getPlayId());
						}
						break;

					case TIME:
						// increment achievement
						if (achievement.isIncremental()) {
							// Only incremental TIME achievements divide time by 1000, e.g. 95400
							// becomes 95. The unlock check below compares the raw time.
							incrementAchievement(achievement.getPlayId(), (int) (time / 1000));

						// achievement that has to be expicitly unlocked
						} else if (time <= achievement.getValue()) {
							unlockAchievement(achievement.getPlayId());
						}
						break;

					case POINTS:
						// increment achievement
						if (achievement.isIncremental()) {
							incrementAchievement(achievement.getPlayId(), points);

						// achievement that has to be expicitly unlocked
						} else if (points >= achievement.getValue()) {
							unlockAchievement(achievement.getPlayId());
						}
						break;

					case GAMES:
						// increment achievement
						if (achievement.isIncremental()) {
							// Incremental GAMES achievements step by the achievement's own value.
							// Non-incremental ones are unlocked on every finished game.
							incrementAchievement(achievement.getPlayId(), achievement.getValue());

						// achievement that has to be expicitly unlocked
						} else {
							unlockAchievement(achievement.getPlayId());
						}
						break;
				}
			}
		});
	}

	//--------------------------------------------------

	/**
	 * Store in internal sign-in state
	 */
	protected synchronized void updateConnected(BaseActivity activity) {
		// Unlike getLastSignedInAccount, this does not filter out expired accounts.
		updateConnected(activity, GoogleSignIn.getLastSignedInAccount(mContext));
	}

	/**
	 * Store in internal sign-in state
	 */
	protected synchronized void updateConnected(BaseActivity activity, GoogleSignInAccount account) {
		final boolean connected = account != null;
		if (connected)
			setViewForPopups(activity, account);
		mIsConnected.postValue(connected);
	}

	public void updateLeaderboards(int tableId, int moves, long time, int points) {
		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		mAsyncService.execute(() -> {

			// Unlike updateAchievements, the returned collection is iterated without a null check.
			for (Leaderboard leaderboard : mRepository.get().getLeaderboards(tableId)) {
				switch (leaderboard.getType()) {
					case MOVES:
						// increment leaderboard score
						if (leaderboard.isIncremental()) {
							incrementLeaderboardScore(leaderboard.getPlayId(), moves);

						// submit the score directly
						} else {
							submitLeaderboardScore(leaderboard.getPlayId(), moves);
						}
						break;

					case TIME:
						// increment leaderboard score
						if (leaderboard.isIncremental()) {
							// Leaderboards take the time value as passed, with no division as done
							// for achievements.
							incrementLeaderboardScore(leaderboard.getPlayId(), time);

						// submit the score directly
						} else {
							submitLeaderboardScore(leaderboard.getPlayId(), time);
						}
						break;

					case POINTS:
						// increment leaderboard score
						if (leaderboard.isIncremental()) {
							incrementLeaderboardScore(leaderboard.getPlayId(), points);

						// submit the score directly
						} else {
							submitLeaderboardScore(leaderboard.getPlayId(), points);
						}
						break;

					case GAMES:
						// increment leaderboard score
						if (leaderboard.isIncremental()) {
							// GAMES counts one per finished game, either added to the stored score
							// or submitted as is.
							incrementLeaderboardScore(leaderboard.getPlayId(), 1);

						// submit the score directly
						} else {
							submitLeaderboardScore(leaderboard.getPlayId(), 1);
						}
						break;

				}
			}
		});
	}

	public void updateScores(int tableId, int moves, long time, int points) {
		// prevent unnecessary work
		if (moves <= 0 || time <= 0)
			return;

		// prevent unnecessary work
		if (!isPlayApplication())
			return;

		// Both calls only queue work on the async service and return at once.
		updateAchievements(tableId, moves, time, points);
		updateLeaderboards(tableId, moves, time, points);
	}
}
