/*
 * Builds TableStatistic objects for Dagger. get() creates a new instance and then fills its two
 * service fields through TableStatistic_MembersInjector. Each field is wrapped by
 * DoubleCheck.lazy, so its provider is consulted only on the first Lazy.get() and the result is
 * then reused.
 */
package ch.zenreren.puzzle.game;

import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableStatistic_Factory implements Factory<TableStatistic> {
    private final Provider<PlayGamesService> mPlayGamesServiceProvider;

    private final Provider<GameService> mGameServiceProvider;

    public TableStatistic_Factory(Provider<PlayGamesService> mPlayGamesServiceProvider, Provider<GameService> mGameServiceProvider) {
        this.mPlayGamesServiceProvider = mPlayGamesServiceProvider;
        this.mGameServiceProvider = mGameServiceProvider;
    }

    public static TableStatistic_Factory create(Provider<PlayGamesService> mPlayGamesServiceProvider, Provider<GameService> mGameServiceProvider) {
        return new TableStatistic_Factory(mPlayGamesServiceProvider, mGameServiceProvider);
    }

    /**
     * Returns an instance with its service fields unset; clear, load and stop call
     * mGameService.get(), so they need the injection in get() first.
     */
    public static TableStatistic newInstance() {
        return new TableStatistic();
    }

    @Override
    public TableStatistic get() {
        TableStatistic instance = newInstance();
        // A new Lazy wrapper is made per instance, so separate statistics do not share a memoized
        // service.
        TableStatistic_MembersInjector.injectMPlayGamesService(instance, DoubleCheck.lazy(mPlayGamesServiceProvider));
        TableStatistic_MembersInjector.injectMGameService(instance, DoubleCheck.lazy(mGameServiceProvider));
        return instance;
    }
}
