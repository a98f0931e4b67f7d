/*
 * Groups the abstract component types of the app's Hilt hierarchy, one nested class per scope,
 * from the application down to single views. None of them has members; each only declares
 * supertypes: the Hilt component interface of its scope, the entry points that Hilt's managers
 * cast a component to, and the app's injectors. BridgesApplication reaches SingletonC through its
 * component manager, and the activity and fragment managers reach their child components through
 * the builder entry points listed here.
 */
package ch.zenreren.bridges;

import ch.zenreren.bridges.view.GameActivity_GeneratedInjector;
import ch.zenreren.bridges.view.GameCustomSettingsDialog_GeneratedInjector;
import ch.zenreren.bridges.view.MainMenuActivity_GeneratedInjector;
import ch.zenreren.puzzle.view.DeepLinkLauncher_GeneratedInjector;
import ch.zenreren.puzzle.view.DialogFragmentBase_GeneratedInjector;
import ch.zenreren.puzzle.view.TipDialogFragment_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component classes of the app. Each one lists the injectors and entry points that the
 * activities, fragments and Hilt's managers cast their component to; the Dagger component
 * DaggerBridgesApplication_HiltComponents_SingletonC extends them.
 */
public final class BridgesApplication_HiltComponents {
  /**
   * The class has no instances; it only groups the nested component types.
   */
  private BridgesApplication_HiltComponents() {
  }

  /**
   * Root of the hierarchy. Its builder entry points let the activity-retained and service managers
   * create their child components from it, and its BridgesApplication injector is what
   * hiltInternalInject casts to.
   */
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      BridgesApplication_GeneratedInjector {
  }

  /**
   * Declares only the service component type, with no injector or entry point of the app.
   */
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
  }

  /**
   * Offers the activity component builder, so each activity's component is created as a child of
   * this retained one.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Injects the three activities listed and also gives the view-model factories and the builders
   * for fragment and view components.
   */
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      GameActivity_GeneratedInjector,
      MainMenuActivity_GeneratedInjector,
      DeepLinkLauncher_GeneratedInjector {
  }

  /**
   * Offers the view-model factories entry point that HiltViewModelFactory looks up.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }

  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
  }

  /**
   * Injects the three dialog fragments listed and offers the builder for views that live inside a
   * fragment.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      GameCustomSettingsDialog_GeneratedInjector,
      DialogFragmentBase_GeneratedInjector,
      TipDialogFragment_GeneratedInjector {
  }

  /**
   * Like ViewC, it declares only its component type.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
  }
}
