package ch.zenreren.bridges.dependency;

import ch.zenreren.puzzle.data.PlayGamesRepository;

/**
 * Binds the Bridges specific Play Games repository
 */
public abstract class PlayGamesRepositoryModule {

    /**
     * The parameter is written fully qualified because the imported puzzle PlayGamesRepository has
     * the same simple name.
     */
    protected abstract PlayGamesRepository providePlayGamesRepository(ch.zenreren.bridges.data.PlayGamesRepository repository);
}
