package ch.zenreren.bridges.dependency;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.puzzle.data.StaticDataCreator;

/**
 * Binds the Bridges data creator as the static data creator
 */
public abstract class DataCreatorModule {

    /**
     * The Bridges creator is the one exposed wherever a StaticDataCreator is requested.
     */
    protected abstract StaticDataCreator provideStaticDataCreator(BridgesDataCreator dataCreator);
}
