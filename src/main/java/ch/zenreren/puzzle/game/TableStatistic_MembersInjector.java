/*
 * Fills the @Inject fields of an already built TableStatistic. injectMembers wraps each provider
 * in a new DoubleCheck.lazy and passes it to the static inject methods. Those methods write the
 * protected fields directly, which works because this class is in the same package, and
 * TableStatistic_Factory reuses them.
 */
package ch.zenreren.puzzle.game;

import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TableStatistic_MembersInjector implements MembersInjector<TableStatistic>  {
    private final Provider<PlayGamesService> mPlayGamesServiceProvider;

    private final Provider<GameService> mGameServiceProvider;

    public TableStatistic_MembersInjector(Provider<PlayGamesService> mPlayGamesServiceProvider,
            Provider<GameService> mGameServiceProvider) {
        this.mPlayGamesServiceProvider = mPlayGamesServiceProvider;
        this.mGameServiceProvider = mGameServiceProvider;
    }

    public static MembersInjector<TableStatistic> create(Provider<PlayGamesService> mPlayGamesServiceProvider,
            Provider<GameService> mGameServiceProvider) {
        return new TableStatistic_MembersInjector(mPlayGamesServiceProvider, mGameServiceProvider);
    }

    @Override
    public void injectMembers(TableStatistic instance) {
        // New Lazy wrappers are made on every call, so each service resolves at most once per
        // injected instance rather than once per injector.
        injectMPlayGamesService(instance, DoubleCheck.lazy(mPlayGamesServiceProvider));
        injectMGameService(instance, DoubleCheck.lazy(mGameServiceProvider));
    }

    /**
     * Plain assignment replaces any earlier value without a null check.
     */
    public static void injectMPlayGamesService(TableStatistic instance, Lazy<PlayGamesService> mPlayGamesService) {
        instance.mPlayGamesService = mPlayGamesService;
    }

    public static void injectMGameService(TableStatistic instance, Lazy<GameService> mGameService) {
        instance.mGameService = mGameService;
    }
}
