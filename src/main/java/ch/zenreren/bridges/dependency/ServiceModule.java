/*
 * Declares, without bodies, that the Bridges SocialService stands for the shared SocialService
 * type and BridgesService stands for GameService.
 */
package ch.zenreren.bridges.dependency;

import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.SocialService;

/**
 * Provide dependencies of the services
 */
public abstract class ServiceModule {

    protected abstract SocialService provideBaseSocialService(ch.zenreren.bridges.services.SocialService service);

    protected abstract GameService provideGameService(BridgesService service);
}
