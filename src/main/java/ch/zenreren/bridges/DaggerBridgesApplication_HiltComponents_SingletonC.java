package ch.zenreren.bridges;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.s0_2;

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
import ch.zenreren.puzzle.services.ConfigurationService_Factory;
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

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * This is the root of the application component. It can be obtained only through builder(), since
 * the constructor is private, and every binding lives in SingletonComponentImpl.
 */
public final class DaggerBridgesApplication_HiltComponents_SingletonC {
    private DaggerBridgesApplication_HiltComponents_SingletonC() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This collects the modules for the singleton component. Each setter returns this so calls
     * chain, and setting a module twice keeps the last value.
     */
    public static final class Builder {
        private s8.a_2 applicationContextModule;

        private ApplicationModule applicationModule;

        private BridgesDatabaseProvider bridgesDatabaseProvider;

        private StatisticDatabaseProvider statisticDatabaseProvider;

        private Builder() {
        }

        public Builder applicationContextModule(s8.a_2 applicationContextModule) {
            this.applicationContextModule = v8.e_2.b(applicationContextModule);
            return this;
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = v8.e_2.b(applicationModule);
            return this;
        }

        public Builder bridgesDatabaseProvider(BridgesDatabaseProvider bridgesDatabaseProvider) {
            this.bridgesDatabaseProvider = v8.e_2.b(bridgesDatabaseProvider);
            return this;
        }

        /**
         * applicationContextModule is the one module with no fallback here. ApplicationModule,
         * BridgesDatabaseProvider and StatisticDatabaseProvider each get a fresh default instance
         * when their setter was never called.
         */
        public BridgesApplication_HiltComponents.SingletonC build() {
            v8.e_2.a(applicationContextModule, s8.a_2.class);
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            if (bridgesDatabaseProvider == null) {
                this.bridgesDatabaseProvider = new BridgesDatabaseProvider();
            }
            if (statisticDatabaseProvider == null) {
                this.statisticDatabaseProvider = new StatisticDatabaseProvider();
            }
            return new SingletonComponentImpl(applicationContextModule, applicationModule, bridgesDatabaseProvider, statisticDatabaseProvider);
        }

        /**
         * The argument only passes through v8.e_2.b and is then dropped. Nothing is stored, so the
         * built component is the same whether or not this is called.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                o8.b_2 fragmentGetContextFixModule) {
            v8.e_2.b(fragmentGetContextFixModule);
            return this;
        }

        public Builder statisticDatabaseProvider(
                StatisticDatabaseProvider statisticDatabaseProvider) {
            this.statisticDatabaseProvider = v8.e_2.b(statisticDatabaseProvider);
            return this;
        }
    }

    /**
     * Each build() yields a new ActivityRetainedCImpl that shares the one singleton component.
     */
    private static final class ActivityRetainedComponentBuilder implements q8.b_2 {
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
     * a(activity) must be called before build(). The activity goes to ActivityCImpl together with
     * the parent components this builder was created with.
     */
    private static final class ActivityComponentBuilder implements q8.a_2 {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = v8.e_2.b(activity);
            return this;
        }

        @Override
        public BridgesApplication_HiltComponents.ActivityC build() {
            v8.e_2.a(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * a(fragment) must be called before build(), which hands the fragment and this builder's
     * parent components to FragmentCImpl.
     */
    private static final class FragmentComponentBuilder implements q8.c_2 {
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
            v8.e_2.a(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentComponentBuilder a(Fragment fragment) {
            this.fragment = v8.e_2.b(fragment);
            return this;
        }
    }

    private static final class ViewWithFragmentComponentBuilder implements q8.g_2 {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private ViewWithFragmentComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    private static final class ViewComponentBuilder implements q8.e_2 {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private ViewComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    private static final class ViewModelComponentBuilder implements q8.f_2 {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private l0_2 viewModelStoreOwner;

        private m8.c_2 savedStateRegistryOwner;

        private ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelComponentBuilder a(l0_2 viewModelStoreOwner) {
            this.viewModelStoreOwner = v8.e_2.b(viewModelStoreOwner);
            return this;
        }

        /**
         * build() checks both values, so a() and b() both have to be called before it.
         */
        @Override
        public BridgesApplication_HiltComponents.ViewModelC build() {
            v8.e_2.a(viewModelStoreOwner, l0_2.class);
            v8.e_2.a(savedStateRegistryOwner, m8.c_2.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, viewModelStoreOwner, savedStateRegistryOwner);
        }

        @Override
        public ViewModelComponentBuilder b(m8.c_2 savedStateRegistryOwner) {
            this.savedStateRegistryOwner = v8.e_2.b(savedStateRegistryOwner);
            return this;
        }
    }

    /**
     * This is the per-activity injector. Every service it hands out comes from the singleton
     * component providers, never from state of its own.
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

        private DeepLinkLauncher injectDeepLinkLauncher2(DeepLinkLauncher instance) {
            DeepLinkLauncher_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            return instance;
        }

        @Override
        public void injectGameActivity(GameActivity gameActivity) {
            injectGameActivity2(gameActivity);
        }

        /**
         * The market, play games, social and game services are handed over wrapped by v8.b_2.a.
         * The initializer and configuration services are fetched with get() during injection, so
         * their providers run at this point.
         */
        private GameActivity injectGameActivity2(GameActivity instance) {
            BaseActivity_MembersInjector.injectMMarketService(instance, v8.b_2.a(singletonCImpl.marketServiceProvider));
            BaseActivity_MembersInjector.injectMPlayGamesService(instance, v8.b_2.a(singletonCImpl.playGamesServiceProvider));
            BaseActivity_MembersInjector.injectMSocialService(instance, v8.b_2.a(singletonCImpl.socialServiceProvider));
            // Resolving the initializer service goes through case 11. That case calls buildSet,
            // and so get() on both database providers, the configuration service and the play
            // games service.
            BaseActivity_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            BaseActivity_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            GameActivity_MembersInjector.injectMGameService(instance, v8.b_2.a(singletonCImpl.bridgesServiceProvider));
            return instance;
        }

        @Override
        public void injectMainMenuActivity(MainMenuActivity mainMenuActivity) {
            injectMainMenuActivity2(mainMenuActivity);
        }

        /**
         * This injects the same base-activity fields as GameActivity, without the game service.
         */
        private MainMenuActivity injectMainMenuActivity2(MainMenuActivity instance) {
            BaseActivity_MembersInjector.injectMMarketService(instance, v8.b_2.a(singletonCImpl.marketServiceProvider));
            BaseActivity_MembersInjector.injectMPlayGamesService(instance, v8.b_2.a(singletonCImpl.playGamesServiceProvider));
            BaseActivity_MembersInjector.injectMSocialService(instance, v8.b_2.a(singletonCImpl.socialServiceProvider));
            BaseActivity_MembersInjector.injectMInitializerService(instance, singletonCImpl.initializerServiceProvider.get());
            BaseActivity_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            return instance;
        }

        @Override
        public q8.c_2 fragmentComponentBuilder() {
            return new FragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public q8.e_2 viewComponentBuilder() {
            return new ViewComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * This is built from the view model key set and a new ViewModelComponentBuilder. Fragments
         * reuse it through FragmentCImpl.getHiltInternalFactoryFactory.
         */
        @Override
        public r8.a_2.c_2 getHiltInternalFactoryFactory() {
            return r8.b_2.a(getViewModelKeys(), new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
        }

        @Override
        public q8.f_2 getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Only GameViewModel is registered here. A new view model needs a key here and an entry in
         * ViewModelCImpl.getHiltViewModelMap.
         */
        @Override
        public Set<String> getViewModelKeys() {
            return Collections.singleton(GameViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }
    }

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
            TipDialogFragment_MembersInjector.injectMConfigurationService(instance, singletonCImpl.configurationServiceProvider.get());
            return instance;
        }

        @Override
        public q8.g_2 viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        /**
         * Fragments delegate to their activity, so the fragment and activity factories always see
         * the same view model keys.
         */
        @Override
        public r8.a_2.c_2 getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectGameCustomSettingsDialog(GameCustomSettingsDialog gameCustomSettingsDialog) {
        }

        @Override
        public void injectDialogFragmentBase(DialogFragmentBase dialogFragmentBase) {
        }
    }

    /**
     * One instance is created per ViewModelComponentBuilder.build(), and it carries one provider
     * per registered view model.
     */
    private static final class ViewModelCImpl extends BridgesApplication_HiltComponents.ViewModelC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        private w8.a_2<GameViewModel> gameViewModelProvider;

        private ViewModelCImpl(SingletonComponentImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                l0_2 viewModelStoreOwnerParam, m8.c_2 savedStateRegistryOwnerParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            this.initialize(viewModelStoreOwnerParam, savedStateRegistryOwnerParam);

        }

        private void initialize(l0_2 viewModelStoreOwnerParam,
                m8.c_2 savedStateRegistryOwnerParam) {
            // This is not wrapped by v8.b_2.b, unlike the singleton bindings. Each get() runs case
            // 0 directly and constructs a new GameViewModel.
            this.gameViewModelProvider = new SwitchingProvider<GameViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<String, w8.a_2<s0_2>> getHiltViewModelMap() {
            // The key is the fully qualified class name written as a literal, so moving or
            // renaming GameViewModel means changing it here. It has to stay in step with the key
            // returned by getViewModelKeys. The raw cast lets the GameViewModel provider sit in a
            // map of s0_2 providers.
            return Collections.<String, w8.a_2<s0_2>>singletonMap("ch.zenreren.bridges.viewmodel.GameViewModel", ((w8.a_2) gameViewModelProvider));
        }

        /**
         * Every call creates a new History around the result of the shared historyServiceProvider.
         */
        private History createHistory() {
            return new History(singletonCImpl.historyServiceProvider.get());
        }

        /**
         * Each view model gets its own TableStatistic and History from createTableStatistic and
         * createHistory. Its services all come from the singleton component providers.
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
         * The play games and game services are passed wrapped by v8.b_2.a rather than resolved
         * here.
         */
        private TableStatistic injectTableStatistic(TableStatistic instance) {
            TableStatistic_MembersInjector.injectMPlayGamesService(instance, v8.b_2.a(singletonCImpl.playGamesServiceProvider));
            TableStatistic_MembersInjector.injectMGameService(instance, v8.b_2.a(singletonCImpl.bridgesServiceProvider));
            return instance;
        }

        private TableStatistic createTableStatistic() {
            return injectTableStatistic(TableStatistic_Factory.newInstance());
        }

        /**
         * This dispatches on id, and only id 0 exists in this component. Any other id reaches
         * AssertionError.
         */
        private static final class SwitchingProvider<T> implements w8.a_2<T> {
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
                // s8.b_2 and then injects its fields.
                return (T) viewModelCImpl.injectGameViewModel(GameViewModel_Factory.newInstance(s8.b_2.a(singletonCImpl.applicationContextModule)));

                default: throw new AssertionError(id);
                }
            }
        }
    }

    private static final class ActivityRetainedCImpl extends BridgesApplication_HiltComponents.ActivityRetainedC {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private w8.a_2<m8.a_2> activityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            this.initialize();

        }

        private void initialize() {
            // Id 0 is the only case of this SwitchingProvider, and getActivityRetainedLifecycle
            // reads through this field.
            this.activityRetainedLifecycleProvider = v8.b_2.b(new SwitchingProvider<m8.a_2>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public m8.a_2 getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        @Override
        public q8.a_2 activityComponentBuilder() {
            return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
        }

        private static final class SwitchingProvider<T> implements w8.a_2<T> {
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
                return (T) dagger.hilt.android.internal.managers.c_2.a();

                default: throw new AssertionError(id);
                }
            }
        }
    }

    private static final class ServiceCBuilder implements q8.d_2 {
        private final SingletonComponentImpl singletonCImpl;

        private ServiceCBuilder(SingletonComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * This holds one provider per application-wide binding. The activity, fragment and view model
     * components reach every service through this instance.
     */
    private static final class SingletonComponentImpl extends BridgesApplication_HiltComponents.SingletonC {
        private final ApplicationModule applicationModule;

        private final s8.a_2 applicationContextModule;

        private final StatisticDatabaseProvider statisticDatabaseProvider;

        private final BridgesDatabaseProvider bridgesDatabaseProvider;

        private final SingletonComponentImpl singletonCImpl = this;

        private w8.a_2<GameApplication> gameApplicationProvider;

        private w8.a_2<AsyncService> asyncServiceProvider;

        private w8.a_2<ConfigurationService> configurationServiceProvider;

        private w8.a_2<MarketService> marketServiceProvider;

        private w8.a_2<PlayGamesService> playGamesServiceProvider;

        private w8.a_2<BridgesDataCreator> bridgesDataCreatorProvider;

        private w8.a_2<StatisticDatabase> provideStatisticDatabaseProvider;

        private w8.a_2<BridgesDatabase> provideFifteenDatabaseProvider;

        private w8.a_2<BridgesService> bridgesServiceProvider;

        private w8.a_2<PlayGamesRepository> playGamesRepositoryProvider;

        private w8.a_2<ch.zenreren.puzzle.data.PlayGamesRepository> puzzlePlayGamesRepositoryProvider;

        private w8.a_2<SocialService> socialServiceProvider;

        private w8.a_2<InitializerService> initializerServiceProvider;

        private w8.a_2<HistoryService> historyServiceProvider;

        private SingletonComponentImpl(s8.a_2 applicationContextModuleParam,
                ApplicationModule applicationModuleParam,
                BridgesDatabaseProvider bridgesDatabaseProviderParam,
                StatisticDatabaseProvider statisticDatabaseProviderParam) {
            // The module fields are assigned before initialize because the SwitchingProvider cases
            // read them. Case 1 uses applicationModule, cases 1, 6 and 8 use
            // applicationContextModule, and cases 6 and 8 use the two database providers.
            this.applicationModule = applicationModuleParam;
            this.applicationContextModule = applicationContextModuleParam;
            this.statisticDatabaseProvider = statisticDatabaseProviderParam;
            this.bridgesDatabaseProvider = bridgesDatabaseProviderParam;
            initialize(applicationContextModuleParam, applicationModuleParam, bridgesDatabaseProviderParam, statisticDatabaseProviderParam);

        }

        /**
         * The 4 passed to c matches the four elements added. When another IInitializable joins the
         * set, update both. Each add calls get(), so building the set resolves both databases, the
         * configuration service and the play games service.
         */
        private Set<IInitializable> buildSet() {
            return v8.f_2.<IInitializable>c(4).a(provideStatisticDatabaseProvider.get()).a(configurationServiceProvider.get()).a(playGamesServiceProvider.get()).a(provideFifteenDatabaseProvider.get()).b();
        }

        private PlayGamesRepository injectPlayGamesRepository(PlayGamesRepository instance) {
            PlayGamesRepository_MembersInjector.injectMContext(instance, gameApplicationProvider.get());
            return instance;
        }

        private SocialService injectSocialService(SocialService instance) {
            SocialService_MembersInjector.injectMDataCreator(instance, v8.b_2.a(bridgesDataCreatorProvider));
            return instance;
        }

        private BridgesService injectBridgesService(BridgesService instance) {
            BridgesService_MembersInjector.injectMBridgesDatabase(instance, provideFifteenDatabaseProvider.get());
            return instance;
        }

        private HistoryService injectHistoryService(HistoryService instance) {
            HistoryService_MembersInjector.injectMBridgesDatabase(instance, provideFifteenDatabaseProvider.get());
            return instance;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final s8.a_2 applicationContextModuleParam,
                final ApplicationModule applicationModuleParam,
                final BridgesDatabaseProvider bridgesDatabaseProviderParam,
                final StatisticDatabaseProvider statisticDatabaseProviderParam) {
            // The numeric ids are keys into SwitchingProvider.get and need not follow the
            // assignment order. A provider reads the other fields only when its get() runs, so a
            // field just has to be assigned before any get() that needs it.
            this.gameApplicationProvider = v8.b_2.b(new SwitchingProvider<GameApplication>(singletonCImpl, 1));
            this.asyncServiceProvider = v8.b_2.b(new SwitchingProvider<AsyncService>(singletonCImpl, 2));
            this.configurationServiceProvider = v8.b_2.b(new SwitchingProvider<ConfigurationService>(singletonCImpl, 3));
            this.marketServiceProvider = v8.b_2.b(new SwitchingProvider<MarketService>(singletonCImpl, 0));
            // Delegate provider, its target is set once the repositories exist
            this.playGamesServiceProvider = new v8.a_2<>();
            this.bridgesDataCreatorProvider = v8.b_2.b(new SwitchingProvider<BridgesDataCreator>(singletonCImpl, 7));
            this.provideStatisticDatabaseProvider = v8.b_2.b(new SwitchingProvider<StatisticDatabase>(singletonCImpl, 6));
            this.provideFifteenDatabaseProvider = v8.b_2.b(new SwitchingProvider<BridgesDatabase>(singletonCImpl, 8));
            this.bridgesServiceProvider = v8.b_2.b(new SwitchingProvider<BridgesService>(singletonCImpl, 5));
            // This one is left unwrapped. Here it only feeds the puzzle-typed provider on the next
            // line, so it has to be assigned before that line.
            this.playGamesRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 9);
            // The raw cast lets the provider of the bridges PlayGamesRepository be stored as a
            // provider of the puzzle PlayGamesRepository type. Case 4 passes this puzzle-typed
            // field to PlayGamesService.
            this.puzzlePlayGamesRepositoryProvider = v8.b_2.b((w8.a_2) playGamesRepositoryProvider);
            // This fills the delegate declared above with the PlayGamesService binding. Case 4
            // reads bridgesServiceProvider and puzzlePlayGamesRepositoryProvider, and both are
            // assigned by this point.
            v8.a_2.a(playGamesServiceProvider, v8.b_2.b(new SwitchingProvider<PlayGamesService>(singletonCImpl, 4)));
            this.socialServiceProvider = v8.b_2.b(new SwitchingProvider<SocialService>(singletonCImpl, 10));
            // This is assigned after the four providers that buildSet reads from.
            this.initializerServiceProvider = v8.b_2.b(new SwitchingProvider<InitializerService>(singletonCImpl, 11));
            this.historyServiceProvider = v8.b_2.b(new SwitchingProvider<HistoryService>(singletonCImpl, 12));
        }

        @Override
        public void injectBridgesApplication(BridgesApplication bridgesApplication) {
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.<Boolean>emptySet();
        }

        @Override
        public q8.b_2 retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(singletonCImpl);
        }

        @Override
        public q8.d_2 serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * One class serves ids 0 to 12, and each get() runs that case's construction code. An id
         * without a case ends in AssertionError, so adding a binding needs a new case here and a
         * matching id in initialize.
         */
        private static final class SwitchingProvider<T> implements w8.a_2<T> {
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
                return (T) MarketService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.configurationServiceProvider.get());

                case 1: // ch.zenreren.puzzle.GameApplication 
                // The GameApplication comes from ApplicationModule, using the context from s8.c_2.
                // Cases 0, 3, 4, 5 and 10 all take it through gameApplicationProvider.
                return (T) ApplicationModule_ProvideBaseApplicationFactory.provideBaseApplication(singletonCImpl.applicationModule, s8.c_2.a(singletonCImpl.applicationContextModule));

                case 2: // ch.zenreren.puzzle.services.AsyncService 
                return (T) AsyncService_Factory.newInstance();

                case 3: // ch.zenreren.puzzle.services.ConfigurationService 
                return (T) ConfigurationService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get());

                case 4: // ch.zenreren.puzzle.services.PlayGamesService 
                // The application and the async service are resolved right away. The bridges
                // service and the repository are handed over only as wrapped providers, so this
                // case never calls get() on bridgesServiceProvider.
                return (T) PlayGamesService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), v8.b_2.a(singletonCImpl.bridgesServiceProvider), v8.b_2.a(singletonCImpl.puzzlePlayGamesRepositoryProvider));

                case 5: // ch.zenreren.bridges.services.BridgesService 
                // The bridges database is fetched with get() twice, once for the constructor and
                // once more in injectBridgesService. The play games service and the statistic
                // database are passed wrapped.
                return (T) singletonCImpl.injectBridgesService(BridgesService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), singletonCImpl.asyncServiceProvider.get(), v8.b_2.a(singletonCImpl.playGamesServiceProvider), v8.b_2.a(singletonCImpl.provideStatisticDatabaseProvider), singletonCImpl.provideFifteenDatabaseProvider.get()));

                case 6: // ch.zenreren.puzzle.data.StatisticDatabase 
                // Both databases are built from the application context, the async service and the
                // BridgesDataCreator provider. Case 8 follows the same pattern for
                // BridgesDatabase.
                return (T) StatisticDatabaseProvider_ProvideStatisticDatabaseFactory.provideStatisticDatabase(singletonCImpl.statisticDatabaseProvider, s8.c_2.a(singletonCImpl.applicationContextModule), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.bridgesDataCreatorProvider.get());

                case 7: // ch.zenreren.bridges.data.BridgesDataCreator 
                return (T) new BridgesDataCreator();

                case 8: // ch.zenreren.bridges.data.BridgesDatabase 
                return (T) BridgesDatabaseProvider_ProvideFifteenDatabaseFactory.provideFifteenDatabase(singletonCImpl.bridgesDatabaseProvider, s8.c_2.a(singletonCImpl.applicationContextModule), singletonCImpl.asyncServiceProvider.get(), singletonCImpl.bridgesDataCreatorProvider.get());

                case 9: // ch.zenreren.bridges.data.PlayGamesRepository 
                return (T) singletonCImpl.injectPlayGamesRepository(PlayGamesRepository_Factory.newInstance());

                case 10: // ch.zenreren.bridges.services.SocialService 
                return (T) singletonCImpl.injectSocialService(SocialService_Factory.newInstance(singletonCImpl.gameApplicationProvider.get(), v8.b_2.a(singletonCImpl.marketServiceProvider), v8.b_2.a(singletonCImpl.bridgesServiceProvider), v8.b_2.a(singletonCImpl.bridgesDataCreatorProvider)));

                case 11: // ch.zenreren.puzzle.services.InitializerService 
                // buildSet runs here, inside InitializerService construction, so asking for the
                // initializer service also pulls in every IInitializable in the set.
                return (T) InitializerService_Factory.newInstance(singletonCImpl.asyncServiceProvider.get(), singletonCImpl.buildSet());

                case 12: // ch.zenreren.bridges.services.HistoryService 
                return (T) singletonCImpl.injectHistoryService(HistoryService_Factory.newInstance(singletonCImpl.asyncServiceProvider.get()));

                default: throw new AssertionError(id);
                }
            }
        }
    }
}
