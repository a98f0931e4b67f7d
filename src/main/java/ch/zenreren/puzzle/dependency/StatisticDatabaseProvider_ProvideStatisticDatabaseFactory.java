/*
 * Supplies a StatisticDatabase to the Dagger graph from a module instance and three providers.
 * Each get() pulls a Context, an AsyncService and a StaticDataCreator from the providers and hands
 * them to the static provideStatisticDatabase. That method calls the module and rejects a null
 * result, so get() and any direct caller go through the same check. Nothing is cached here, so
 * each get() asks the module again.
 */
package ch.zenreren.puzzle.dependency;

import android.content.Context;

import ch.zenreren.puzzle.data.StaticDataCreator;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.services.AsyncService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticDatabaseProvider_ProvideStatisticDatabaseFactory implements Factory<StatisticDatabase> {
    private final StatisticDatabaseProvider module;

    private final Provider<Context> applicationProvider;

    private final Provider<AsyncService> asyncServiceProvider;

    private final Provider<StaticDataCreator> dataCreatorProvider;

    public StatisticDatabaseProvider_ProvideStatisticDatabaseFactory(StatisticDatabaseProvider module,
            Provider<Context> applicationProvider, Provider<AsyncService> asyncServiceProvider,
            Provider<StaticDataCreator> dataCreatorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.asyncServiceProvider = asyncServiceProvider;
        this.dataCreatorProvider = dataCreatorProvider;
    }

    /**
     * Static entry point that does the same as the constructor; it keeps the module and providers
     * unchanged for later get() calls.
     */
    public static StatisticDatabaseProvider_ProvideStatisticDatabaseFactory create(StatisticDatabaseProvider module,
            Provider<Context> applicationProvider, Provider<AsyncService> asyncServiceProvider,
            Provider<StaticDataCreator> dataCreatorProvider) {
        return new StatisticDatabaseProvider_ProvideStatisticDatabaseFactory(module, applicationProvider, asyncServiceProvider, dataCreatorProvider);
    }

    public static StatisticDatabase provideStatisticDatabase(StatisticDatabaseProvider instance,
            Context application, AsyncService async, StaticDataCreator dataCreator) {
        // The module's result passes through Preconditions.checkNotNullFromProvides before it is handed back to the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideStatisticDatabase(application, async, dataCreator));
    }

    @Override
    public StatisticDatabase get() {
        // The providers are queried in argument order on every call; whether they return new or
        // shared objects depends on how they are bound.
        return provideStatisticDatabase(module, applicationProvider.get(), asyncServiceProvider.get(), dataCreatorProvider.get());
    }
}
