/*
 * Builds the app's dependency graph with Dagger and Hilt. One singleton component holds a cached
 * instance of most app-wide services. Child components for retained activities, activities,
 * fragments, views, view models and services are made from it through small builders, and each
 * builder keeps references to its parent components. Singleton bindings are built through a
 * SwitchingProvider whose integer id picks the recipe, and DoubleCheck.provider caches the result.
 * Activities, fragments and view models then get these services by field injection, some wrapped
 * as Lazy so they are created only on first use. Callers must follow the order builder(), optional
 * module setters, build(), then the child builders on the returned component.
 */
package ch.zenreren.bridges;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.bridges.data.PlayGamesRepository;
import ch.zenreren.bridges.data.PlayGamesRepository_Factory;
import ch.zenreren.bridges.dependency.ApplicationModule;
import ch.zenreren.bridges.dependency.ApplicationModule_ProvideBaseApplicationFactory;
import ch.zenreren.bridges.dependency.BridgesDatabaseProvider;
import ch.zenreren.bridges.dependency.BridgesDatabaseProvider_ProvideFifteenDatabaseFactory;
import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.services.BridgesService_Factory;
import ch.zenreren.bridges.services.BridgesService_MembersInjector;
import ch.zenreren.bridges.services.HistoryService;
import ch.zenreren.bridges.services.HistoryService_Factory;
import ch.zenreren.bridges.services.HistoryService_MembersInjector;
import ch.zenreren.bridges.services.SocialService;
import ch.zenreren.bridges.services.SocialService_Factory;
import ch.zenreren.bridges.services.SocialService_MembersInjector;
import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.bridges.view.GameActivity_MembersInjector;
import ch.zenreren.bridges.view.GameCustomSettingsDialog;
import ch.zenreren.bridges.view.MainMenuActivity;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.GameViewModel_Factory;
import ch.zenreren.bridges.viewmodel.GameViewModel_HiltModules_KeyModule_ProvideFactory;
import ch.zenreren.bridges.viewmodel.GameViewModel_MembersInjector;
import ch.zenreren.bridges.viewmodel.History;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.PlayGamesRepository_MembersInjector;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider_ProvideStatisticDatabaseFactory;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.game.TableStatistic_Factory;
import ch.zenreren.puzzle.game.TableStatistic_MembersInjector;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.AsyncService_Factory;
import ch.zenreren.puzzle.services.ConfigurationService;
import ch.zenreren.puzzle.services.IInitializable;
import ch.zenreren.puzzle.services.InitializerService;
import ch.zenreren.puzzle.services.InitializerService_Factory;
import ch.zenreren.puzzle.services.MarketService;
import ch.zenreren.puzzle.services.MarketService_Factory;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.services.PlayGamesService_Factory;
import ch.zenreren.puzzle.view.BaseActivity_MembersInjector;
import ch.zenreren.puzzle.view.DeepLinkLauncher;
import ch.zenreren.puzzle.view.DeepLinkLauncher_MembersInjector;
import ch.zenreren.puzzle.view.DialogFragmentBase;
import ch.zenreren.puzzle.view.TipDialogFragment;
import ch.zenreren.puzzle.view.TipDialogFragment_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The only public entry point is builder(). The private constructor means the class is never
 * instantiated, and every component type is a private nested class reached through the SingletonC
 * that build() returns.
 */
public final class DaggerBridgesApplication_HiltComponents_SingletonC {
    private DaggerBridgesApplication_HiltComponents_SingletonC() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the four modules the singleton component needs. Only the application context module
     * has no default; build() creates a fresh instance of each of the other three when its setter
     * was not called.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private ApplicationModule applicationModule;

        private BridgesDatabaseProvider bridgesDatabaseProvider;

        private StatisticDatabaseProvider statisticDatabaseProvider;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // checkNotNull throws a NullPointerException at once on null. A null argument
            // therefore fails here instead of being replaced by a default in build(). The same
            // holds for the other module setters.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder bridgesDatabaseProvider(BridgesDatabaseProvider bridgesDatabaseProvider) {
            this.bridgesDatabaseProvider = Preconditions.checkNotNull(bridgesDatabaseProvider);
            return this;
        }

        public BridgesApplication_HiltComponents.SingletonC build() {
            // checkBuilderRequirement throws an IllegalStateException if applicationContextModule
            // was never set. The context it carries is read by singleton cases 1, 6 and 8 and by
            // the view model recipe, so the graph cannot work without it.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // Each default is made with a no-argument constructor. Calling the matching setter
            // before build() replaces the default with the caller's instance.
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            if (bridgesDatabaseProvider == null) {
                this.bridgesDatabaseProvider = new BridgesDatabaseProvider();
            }
            if (statisticDatabaseProvider == null) {
                this.statisticDatabaseProvider = new StatisticDatabaseProvider();
            }
            // The argument order here is context, application, bridges database, statistic
            // database. It must match the SingletonComponentImpl constructor, which stores the
            // arguments in a different field order.
            return new SingletonComponentImpl(applicationContextModule, applicationModule, bridgesDatabaseProvider, statisticDatabaseProvider);
        }

        /**
         * The argument only passes through Preconditions.checkNotNull and is then dropped. Nothing is stored, so the
         * built component is the same whether or not this is called.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
            Preconditions.checkNotNull(fragmentGetContextFixModule);
            return this;
        }

        public Builder statisticDatabaseProvider(
                StatisticDatabaseProvider statisticDatabaseProvider) {
            this.statisticDatabaseProvider = Preconditions.checkNotNull(statisticDatabaseProvider);
            return this;
        }
    }

    /**
     * Needs no input, so build() can be called at once. Each build() returns a new retained
     * component, and all of them share the one singleton component passed in here.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public BridgesApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * activity(activity) must be called before build(). The activity goes to ActivityCImpl together with
     * the parent components this builder was created with.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public BridgesApplication_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * fragment(fragment) must be called before build(), which hands the fragment and this builder's
     * parent components to FragmentCImpl.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public BridgesApplication_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * view(view) must be called before build(). The builder passes all four parent components
     * down, so the view component can reach the fragment and everything above it.
     */
    private static final class ViewWithFragmentComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public BridgesApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * No view inside a fragment is injected, so this component holds nothing of its own.
     */
    private static final class ViewWithFragmentCImpl extends BridgesApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Created by ActivityCImpl.viewComponentBuilder(). view(view) is required before build().
     * Unlike the fragment variant, it carries no FragmentCImpl, so the resulting component sits
     * directly under an activity.
     */
    private static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public BridgesApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * No view is injected, so this component holds nothing of its own.
     */
    private static final class ViewCImpl extends BridgesApplication_HiltComponents.ViewC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * ActivityCImpl creates a new one for each factory request. It carries only the singleton and
     * retained components, never an ActivityCImpl, so a view model built from it cannot reach
     * activity-level components.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        /**
         * build() checks both values, so savedStateHandle() and viewModelLifecycle() both have to be called before it.
         */
        @Override
        public BridgesApplication_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
    }

    /**
     * One instance per injected activity. It injects the activity types shown and hands out
     * fragment, view and view-model builders that carry this instance and its parents.
     */
    private static final class ActivityCImpl extends BridgesApplication_HiltComponents.ActivityC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public void injectDeepLinkLauncher(DeepLinkLauncher deepLinkLauncher) {
            injectDeepLinkLauncher2(deepLinkLauncher);
        }

        /**
         * Only the initializer service is set. The first get() on initializerServiceProvider
         * anywhere in the app builds the InitializerService, and that resolves the whole
         * IInitializable set from buildSet.
         */
        private DeepLinkLauncher injectDeepLinkLauncher2(DeepLinkLauncher instance) {
            DeepLinkLauncher_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            return instance;
        }

        @Override
        public void injectGameActivity(GameActivity gameActivity) {
            injectGameActivity2(gameActivity);
        }

        /**
         * The market, play games, social and game services are handed over wrapped by DoubleCheck.lazy.
         * The initializer and configuration services are fetched with get() during injection, so
         * their providers run at this point.
         */
        private GameActivity injectGameActivity2(GameActivity instance) {
            BaseActivity_MembersInjector.injectMMarketService(instance, DoubleCheck.lazy(singletonCImpl.marketServiceProvider));
            BaseActivity_MembersInjector.injectMPlayGamesService(instance, DoubleCheck.lazy(singletonCImpl.playGamesServiceProvider));
            BaseActivity_MembersInjector.injectMSocialService(instance, DoubleCheck.lazy((Provider) singletonCImpl.socialServiceProvider));
            // This is where singletons are built eagerly. Suppose the first injection in the app
            // is a GameActivity. Case 11 runs, which builds the AsyncService (case 2), and
            // buildSet then builds the statistic database (case 6), which creates the
            // BridgesDataCreator (case 7). It goes on to build the configuration service (case 3),
            // the GameApplication (case 1), the play games service (case 4) and the bridges
            // database (case 8). The next line then finds the configuration service already
            // cached.
            BaseActivity_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            BaseActivity_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            GameActivity_MembersInjector.injectMGameService(instance, DoubleCheck.lazy(singletonCImpl.bridgesServiceProvider));
            return instance;
        }

        @Override
        public void injectMainMenuActivity(MainMenuActivity mainMenuActivity) {
            injectMainMenuActivity2(mainMenuActivity);
        }

        /**
         * Sets the same five base members as injectGameActivity2, with the same lazy or immediate
         * handling, but no game service.
         */
        private MainMenuActivity injectMainMenuActivity2(MainMenuActivity instance) {
            BaseActivity_MembersInjector.injectMMarketService(instance, DoubleCheck.lazy(singletonCImpl.marketServiceProvider));
            BaseActivity_MembersInjector.injectMPlayGamesService(instance, DoubleCheck.lazy(singletonCImpl.playGamesServiceProvider));
            BaseActivity_MembersInjector.injectMSocialService(instance, DoubleCheck.lazy((Provider) singletonCImpl.socialServiceProvider));
            BaseActivity_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            BaseActivity_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            return instance;
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // The new fragment builder carries this ActivityCImpl. That lets
            // FragmentCImpl.getHiltInternalFactoryFactory delegate back here.
            return new FragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Every call pairs the current key set with a new ViewModelComponentBuilder. Each
            // factory therefore builds its own view model components, but all of them share this
            // activity's retained parent.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public Set<String> getViewModelKeys() {
            // A one-element set: GameViewModel is the only view model listed.
            return Collections.singleton(GameViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }
    }

    /**
     * One instance per injected fragment. It sets the fields of the fragment types shown and
     * passes view-model requests up to its activity component.
     */
    private static final class FragmentCImpl extends BridgesApplication_HiltComponents.FragmentC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public void injectTipDialogFragment(TipDialogFragment tipDialogFragment) {
            injectTipDialogFragment2(tipDialogFragment);
        }

        private TipDialogFragment injectTipDialogFragment2(TipDialogFragment instance) {
            // The configuration service is resolved with get() during injection. It is the same
            // cached instance the activities receive.
            TipDialogFragment_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            return instance;
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegating means a fragment uses the same key set as its host activity, and
            // view-model builders tied to the same retained component.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * Neither this method nor injectDialogFragmentBase sets any field on its argument.
         */
        @Override
        public void injectGameCustomSettingsDialog(GameCustomSettingsDialog gameCustomSettingsDialog) {
        }

        @Override
        public void injectDialogFragmentBase(DialogFragmentBase dialogFragmentBase) {
        }
    }

    /**
     * Created once per ViewModelComponentBuilder.build(). It exposes the view-model map, and it
     * builds each GameViewModel with its per-instance helpers.
     */
    private static final class ViewModelCImpl extends BridgesApplication_HiltComponents.ViewModelC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        private Provider<GameViewModel> gameViewModelProvider;

        private ViewModelCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            // initialize runs after both parent fields are set. The SwitchingProvider it creates
            // captures this instance and its parents and uses them on get().
            this.initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        private void initialize(SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // This is not wrapped by DoubleCheck.provider, unlike the singleton bindings. Each get() runs case
            // 0 directly and constructs a new GameViewModel.
            this.gameViewModelProvider = new SwitchingProvider<GameViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // The key is the fully qualified class name written as a literal, so moving or
            // renaming GameViewModel means changing it here. It has to stay in step with the key
            // returned by getViewModelKeys. The raw cast lets the GameViewModel provider sit in a
            // map of ViewModel providers.
            return Collections.<String, Provider<ViewModel>>singletonMap("ch.zenreren.bridges.viewmodel.GameViewModel", ((Provider) gameViewModelProvider));
        }

        /**
         * Each call makes a new History around the shared HistoryService (case 12). Two
         * GameViewModels therefore have separate History objects but one service and one
         * BridgesDatabase behind them.
         */
        private History createHistory() {
            return new History(singletonCImpl.historyServiceProvider.get());
        }

        /**
         * The get() calls here return cached singletons: social (case 10), play games (case 4),
         * bridges (case 5) and async (case 2). The statistic and history objects are made new for
         * every view model. For example, a second GameViewModel gets the same SocialService as the
         * first but a new TableStatistic.
         */
        private GameViewModel injectGameViewModel(GameViewModel instance) {
            GameViewModel_MembersInjector.injectMSocialService(instance, singletonCImpl.socialServiceProvider.get());
            GameViewModel_MembersInjector.injectMPlayGamesService(instance, singletonCImpl.playGamesServiceProvider.get());
            GameViewModel_MembersInjector.injectMGameService(instance, singletonCImpl.bridgesServiceProvider.get());
            GameViewModel_MembersInjector.injectMStatistic(instance, createTableStatistic());
            GameViewModel_MembersInjector.injectMHistory(instance, createHistory());
            GameViewModel_MembersInjector.injectMAsyncService(instance, singletonCImpl.asyncServiceProvider.get());
            return instance;
        }

        /**
         * The play games and game services are passed wrapped by DoubleCheck.lazy rather than resolved
         * here.
         */
        private TableStatistic injectTableStatistic(TableStatistic instance) {
            TableStatistic_MembersInjector.injectMPlayGamesService(instance, DoubleCheck.lazy(singletonCImpl.playGamesServiceProvider));
            TableStatistic_MembersInjector.injectMGameService(instance, DoubleCheck.lazy((Provider) singletonCImpl.bridgesServiceProvider));
            return instance;
        }

        /**
         * Not cached. Every GameViewModel gets its own TableStatistic, made by the factory and
         * then given its two Lazy members.
         */
        private TableStatistic createTableStatistic() {
            return injectTableStatistic(TableStatistic_Factory.newInstance());
        }

        /**
         * Chooses the recipe by id. Here only id 0 exists, and that is the only id initialize
         * passes in.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                case 0: // ch.zenreren.bridges.viewmodel.GameViewModel 
                // Each call builds a new GameViewModel with the application context taken through
                // ApplicationContextModule_ProvideApplicationFactory and then injects its fields.
                return (T) viewModelCImpl.injectGameViewModel(GameViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)));

                // Reached only if an id other than 0 is ever passed in. The AssertionError carries
                // that id.
                default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One retained component is shared by every ActivityCImpl built from its
     * activityComponentBuilder(). It owns a single ActivityRetainedLifecycle.
     */
    private static final class ActivityRetainedCImpl extends BridgesApplication_HiltComponents.ActivityRetainedC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            this.initialize();

        }

        private void initialize() {
            // DoubleCheck.provider makes getActivityRetainedLifecycle return the same object on
            // every call for this component. Without it, each call would create a new lifecycle.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder. The activity components it produces all point at
            // this retained component and so share its lifecycle object.
            return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                case 0:
                // The lifecycle object comes from Hilt's ActivityRetainedComponentManager
                // lifecycle module. It is the only id this provider handles.
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Created by SingletonComponentImpl.serviceComponentBuilder(). service(service) must be called
     * before build(), or checkBuilderRequirement throws an IllegalStateException.
     */
    private static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        private final SingletonComponentImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public BridgesApplication_HiltComponents.ServiceC build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * The app has no injected service, so this component holds nothing of its own.
     */
    private static final class ServiceCImpl extends BridgesApplication_HiltComponents.ServiceC {
        private final SingletonComponentImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonComponentImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * The root of the graph. It holds the four modules that the switch cases read, plus one
     * provider field per binding. Most of these providers are wrapped by DoubleCheck.provider, so
     * each of their objects is built once per component and shared by every child component.
     */
    private static final class SingletonComponentImpl extends BridgesApplication_HiltComponents.SingletonC {
        private final ApplicationModule applicationModule;

        private final ApplicationContextModule applicationContextModule;

        private final StatisticDatabaseProvider statisticDatabaseProvider;

        private final BridgesDatabaseProvider bridgesDatabaseProvider;

        private final SingletonComponentImpl singletonCImpl = this;

        private Provider<GameApplication> gameApplicationProvider;

        private Provider<AsyncService> asyncServiceProvider;

        private Provider<ConfigurationService> configurationServiceProvider;

        private Provider<MarketService> marketServiceProvider;

        private Provider<PlayGamesService> playGamesServiceProvider;

        private Provider<BridgesDataCreator> bridgesDataCreatorProvider;

        private Provider<StatisticDatabase> provideStatisticDatabaseProvider;

        private Provider<BridgesDatabase> provideFifteenDatabaseProvider;

        private Provider<BridgesService> bridgesServiceProvider;

        private Provider<PlayGamesRepository> playGamesRepositoryProvider;

        /**
         * A cached provider typed as the puzzle package's PlayGamesRepository. It wraps
         * playGamesRepositoryProvider, so the one bridges repository instance is served wherever
         * the puzzle type is asked for, such as the Lazy in case 4.
         */
        private Provider<ch.zenreren.puzzle.data.PlayGamesRepository> puzzlePlayGamesRepositoryProvider;

        private Provider<SocialService> socialServiceProvider;

        private Provider<InitializerService> initializerServiceProvider;

        private Provider<HistoryService> historyServiceProvider;

        private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
                ApplicationModule applicationModuleParam,
                BridgesDatabaseProvider bridgesDatabaseProviderParam,
                StatisticDatabaseProvider statisticDatabaseProviderParam) {
            this.applicationModule = applicationModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            this.statisticDatabaseProvider = statisticDatabaseProviderParam;
            this.bridgesDatabaseProvider = bridgesDatabaseProviderParam;
            // Runs after the module fields are assigned, because the SwitchingProvider cases read
            // those fields whenever get() is called.
            initialize(applicationContextModuleParam, applicationModuleParam, bridgesDatabaseProviderParam, statisticDatabaseProviderParam);

        }

        /**
         * The 4 passed to newSetBuilder matches the four elements added. When another IInitializable joins the
         * set, update both. Each add calls get(), so building the set resolves both databases, the
         * configuration service and the play games service.
         */
        private Set<IInitializable> buildSet() {
            return SetBuilder.<IInitializable>newSetBuilder(4).add(provideStatisticDatabaseProvider.get()).add(configurationServiceProvider.get()).add(playGamesServiceProvider.get()).add(provideFifteenDatabaseProvider.get()).build();
        }

        /**
         * The repository gets the GameApplication as its context after construction with no
         * arguments in case 9.
         */
        private PlayGamesRepository injectPlayGamesRepository(PlayGamesRepository instance) {
            PlayGamesRepository_MembersInjector.injectMContext(instance, gameApplicationProvider.get());
            return instance;
        }

        private SocialService injectSocialService(SocialService instance) {
            // SocialService_Factory in case 10 also receives a Lazy over
            // bridgesDataCreatorProvider. Both wrap the same cached provider, so they resolve to
            // one BridgesDataCreator.
            SocialService_MembersInjector.injectMDataCreator(instance, DoubleCheck.lazy(bridgesDataCreatorProvider));
            return instance;
        }

        private BridgesService injectBridgesService(BridgesService instance) {
            // BridgesService gets the bridges database twice, once through its factory in case 5
            // and once here. Both come from the cached provider for case 8, so they are the same
            // object.
            BridgesService_MembersInjector.injectMBridgesDatabase(instance, provideFifteenDatabaseProvider.get());
            return instance;
        }

        private HistoryService injectHistoryService(HistoryService instance) {
            // HistoryService is built with only the async service. Its database is set here, and
            // this get() triggers case 8 if nothing has built the database yet.
            HistoryService_MembersInjector.injectMBridgesDatabase(instance, provideFifteenDatabaseProvider.get());
            return instance;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final ApplicationContextModule applicationContextModuleParam,
                final ApplicationModule applicationModuleParam,
                final BridgesDatabaseProvider bridgesDatabaseProviderParam,
                final StatisticDatabaseProvider statisticDatabaseProviderParam) {
            // initialize creates providers only; no instance is built here. Each SwitchingProvider
            // reads the component's fields when get() runs, so a recipe may use a provider that is
            // assigned further down. The ids are only recipe selectors and need not follow the
            // order of assignment.
            this.gameApplicationProvider = DoubleCheck.provider(new SwitchingProvider<GameApplication>(singletonCImpl, 1));
            this.asyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<AsyncService>(singletonCImpl, 2));
            this.configurationServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConfigurationService>(singletonCImpl, 3));
            this.marketServiceProvider = DoubleCheck.provider(new SwitchingProvider<MarketService>(singletonCImpl, 0));
            // Delegate provider, its target is set once the repositories exist
            this.playGamesServiceProvider = new DelegateFactory<>();
            this.bridgesDataCreatorProvider = DoubleCheck.provider(new SwitchingProvider<BridgesDataCreator>(singletonCImpl, 7));
            this.provideStatisticDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<StatisticDatabase>(singletonCImpl, 6));
            this.provideFifteenDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<BridgesDatabase>(singletonCImpl, 8));
            this.bridgesServiceProvider = DoubleCheck.provider(new SwitchingProvider<BridgesService>(singletonCImpl, 5));
            // Not wrapped in DoubleCheck, so each get() on this field builds a new repository. The
            // cached view of it is puzzlePlayGamesRepositoryProvider, built on the next line.
            this.playGamesRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 9);
            this.puzzlePlayGamesRepositoryProvider = DoubleCheck.provider((Provider) playGamesRepositoryProvider);
            // Must run before anything calls get() on playGamesServiceProvider. A DelegateFactory
            // throws an IllegalStateException when used without a delegate, and also when a
            // delegate is set a second time.
            DelegateFactory.setDelegate(playGamesServiceProvider, DoubleCheck.provider(new SwitchingProvider<PlayGamesService>(singletonCImpl, 4)));
            this.socialServiceProvider = DoubleCheck.provider(new SwitchingProvider<SocialService>(singletonCImpl, 10));
            this.initializerServiceProvider = DoubleCheck.provider(new SwitchingProvider<InitializerService>(singletonCImpl, 11));
            this.historyServiceProvider = DoubleCheck.provider(new SwitchingProvider<HistoryService>(singletonCImpl, 12));
        }

        @Override
        public void injectBridgesApplication(BridgesApplication bridgesApplication) {
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set contributes no value for this flag.
            return Collections.<Boolean>emptySet();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder, and every retained component built from it shares
            // this singleton.
            return new ActivityRetainedComponentBuilder(singletonCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Each call returns a new builder bound to this singleton component.
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Builds singleton bindings by id; ids 0 through 12 each have a case. Every field it reads
         * is resolved at call time, and the DoubleCheck wrapper that holds it caches the result.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonCImpl;

            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                case 0: // ch.zenreren.puzzle.services.MarketService 
                // Resolves the GameApplication, the async service and the configuration service
                // right away. Building the market service therefore also builds cases 1, 2 and 3
                // if they are not cached yet.
                return (T) MarketService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.configurationServiceProvider.get());

                case 1: // ch.zenreren.puzzle.GameApplication 
                // The GameApplication comes from ApplicationModule, using the context from ApplicationContextModule_ProvideContextFactory.
                // Cases 0, 3, 4, 5 and 10 all take it through gameApplicationProvider.
                return (T) ApplicationModule_ProvideBaseApplicationFactory.provideBaseApplication(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 2: // ch.zenreren.puzzle.services.AsyncService 
                return (T) AsyncService_Factory.newInstance();

                case 3: // ch.zenreren.bridges.services.ConfigurationService 
                return (T) new ch.zenreren.bridges.services.ConfigurationService(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get());

                case 4: // ch.zenreren.puzzle.services.PlayGamesService 
                // The play games service and the bridges service need each other: this case takes
                // bridges as a Lazy, and case 5 takes play games as a Lazy. Because both are Lazy,
                // building one never calls get() on the other, so neither construction runs into
                // the other. The repository is also deferred through the cached puzzle provider.
                return (T) PlayGamesService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), DoubleCheck.lazy((Provider) singletonCImpl.bridgesServiceProvider), DoubleCheck.lazy(singletonCImpl.puzzlePlayGamesRepositoryProvider));

                case 5: // ch.zenreren.bridges.services.BridgesService 
                // The bridges database is resolved at once (case 8), so building BridgesService
                // also builds the database, the async service and the data creator. The statistic
                // database stays deferred.
                return (T) singletonCImpl.injectBridgesService(BridgesService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), DoubleCheck.lazy(singletonCImpl.playGamesServiceProvider), DoubleCheck.lazy(singletonCImpl.provideStatisticDatabaseProvider), singletonCImpl.provideFifteenDatabaseProvider.get()));

                case 6: // ch.zenreren.puzzle.data.StatisticDatabase 
                // Case 6 and case 8 both get the same cached BridgesDataCreator from case 7, and
                // the same async service.
                return (T) StatisticDatabaseProvider_ProvideStatisticDatabaseFactory.provideStatisticDatabase(singletonCImpl.statisticDatabaseProvider, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.bridgesDataCreatorProvider.get());

                case 7: // ch.zenreren.bridges.data.BridgesDataCreator 
                return (T) new BridgesDataCreator();

                case 8: // ch.zenreren.bridges.data.BridgesDatabase 
                return (T) BridgesDatabaseProvider_ProvideFifteenDatabaseFactory.provideFifteenDatabase(singletonCImpl.bridgesDatabaseProvider, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.bridgesDataCreatorProvider.get());

                case 9: // ch.zenreren.bridges.data.PlayGamesRepository 
                // Construction takes no arguments; the context is set afterwards by
                // injectPlayGamesRepository.
                return (T) singletonCImpl.injectPlayGamesRepository(PlayGamesRepository_Factory.newInstance());

                case 10: // ch.zenreren.bridges.services.SocialService 
                // Only the GameApplication is resolved here. The market, bridges and data creator
                // are passed as Lazy, so building SocialService does not build the bridges
                // service.
                return (T) singletonCImpl.injectSocialService(SocialService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), DoubleCheck.lazy(singletonCImpl.marketServiceProvider), DoubleCheck.lazy((Provider) singletonCImpl.bridgesServiceProvider), DoubleCheck.lazy(singletonCImpl.bridgesDataCreatorProvider)));

                case 11: // ch.zenreren.puzzle.services.InitializerService 
                // Building the InitializerService resolves the four IInitializable instances in
                // buildSet, together with everything they depend on.
                return (T) InitializerService_Factory.newInstance(singletonCImpl.asyncServiceProvider.get(), singletonCImpl.buildSet());

                case 12: // ch.zenreren.bridges.services.HistoryService 
                // HistoryService is built with the async service alone, and its database field is
                // then set by injectHistoryService.
                return (T) singletonCImpl.injectHistoryService(HistoryService_Factory.newInstance(singletonCImpl.asyncServiceProvider.get()));

                // Every id from 0 through 12 has a case, so this is reached only if a
                // SwitchingProvider is created with a new id that has no case.
                default: throw new AssertionError(id);
                }
            }
        }
    }
}
