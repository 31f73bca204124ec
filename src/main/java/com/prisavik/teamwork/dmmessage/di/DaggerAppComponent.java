/*
 * Wires the app's object graph by hand: initialize chains providers from AppModule's
 * LocalRepository and coroutine context up through DataRepository, DmConversationUsecase and
 * DmConversationListViewModel into a one-entry map that backs a single ViewModelFactory. Injecting
 * WorkspaceApp gives it a dispatcher that looks up a per-class subcomponent factory for
 * WorkspaceActivity or ImConversationListFragment. Each subcomponent then injects its target from
 * this component's shared providers. LocalRepository, the coroutine context and ViewModelFactory
 * are cached once per component, while repositories, use cases and view models are rebuilt on
 * every request.
 */
package com.prisavik.teamwork.dmmessage.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.WorkspaceApp_MembersInjector;
import com.prisavik.teamwork.dmmessage.ViewModelFactory;
import com.prisavik.teamwork.dmmessage.ViewModelFactory_Factory;
import com.prisavik.teamwork.dmmessage.data.DataRepository;
import com.prisavik.teamwork.dmmessage.data.DataRepository_Factory;
import com.prisavik.teamwork.dmmessage.data.LocalRepository;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment_MembersInjector;
import com.prisavik.teamwork.dmmessage.usecase.model.DmConversationUsecase;
import com.prisavik.teamwork.dmmessage.usecase.model.DmConversationUsecase_Factory;
import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel;
import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel_Factory;
import com.prisavik.teamwork.ui.activity.BaseStartActivity_MembersInjector;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "rawtypes",
    "unchecked",
    "nullness"
})
public final class DaggerAppComponent implements AppComponent {
  // Each get returns a new subcomponent factory. These factories hold no fields of their own and
  // reach back into this component for their dependencies.
  private Provider<ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent.Factory> workspaceActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent.Factory> imConversationListFragmentSubcomponentFactoryProvider;

  // Initialize wraps this in DoubleCheck, so the first LocalRepository built is reused for the
  // life of this component.
  private Provider<LocalRepository> provideLocalRepositoryProvider;

  // This provider is unscoped, so every get builds a new DataRepository around the shared
  // LocalRepository.
  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<CoroutineContext> provideCoroutineContextProvider;

  private Provider<DmConversationUsecase> dmConversationUsecaseProvider;

  private Provider<DmConversationListViewModel> dmConversationListViewModelProvider;

  // Holds one entry, from DmConversationListViewModel.class to its provider. It is the only
  // argument ViewModelFactory is built from.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Only Builder calls this constructor, so initialize runs exactly once per component, before any
  // injection.
  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);

  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return new Builder().build();
  }

  // A two-entry map from target class to subcomponent factory provider. The same map backs both
  // the activity dispatcher and the fragment dispatcher, and each looks up the class it is asked
  // to inject.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(WorkspaceActivity.class, (Provider) workspaceActivitySubcomponentFactoryProvider).put(ImConversationListFragment.class, (Provider) imConversationListFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // The string-keyed map is empty, so lookups rely on the class keys alone. A new dispatcher is
    // built on each call.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Builds the repository directly instead of going through dataRepositoryProvider. The result is
  // new on each call but shares the cached LocalRepository.
  private DataRepository getDataRepository() {
    return new DataRepository(provideLocalRepositoryProvider.get());
  }

  private DmConversationUsecase getDmConversationUsecase() {
    return new DmConversationUsecase(getDataRepository(), provideCoroutineContextProvider.get());
  }

  // Each call assembles a fresh repository, use case and view model, so every fragment injection
  // gets its own view model instance.
  private DmConversationListViewModel getDmConversationListViewModel() {
    return new DmConversationListViewModel(getDmConversationUsecase());
  }

  // Order matters here: each create call stores references to providers assigned on earlier lines.
  // If a line moved above its inputs, it would capture a null provider and fail on the first get.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    this.workspaceActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent.Factory get() {
        return new WorkspaceActivitySubcomponentFactory();
      }
    };
    this.imConversationListFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent.Factory get() {
        return new ImConversationListFragmentSubcomponentFactory();
      }
    };
    // DoubleCheck caches the first result in a thread-safe way, so
    // AppModule.provideLocalRepository runs once per component.
    this.provideLocalRepositoryProvider = DoubleCheck.provider(AppModule_ProvideLocalRepositoryFactory.create(appModuleParam));
    this.dataRepositoryProvider = DataRepository_Factory.create(provideLocalRepositoryProvider);
    this.provideCoroutineContextProvider = DoubleCheck.provider(AppModule_ProvideCoroutineContextFactory.create(appModuleParam));
    this.dmConversationUsecaseProvider = DmConversationUsecase_Factory.create(dataRepositoryProvider, provideCoroutineContextProvider);
    this.dmConversationListViewModelProvider = DmConversationListViewModel_Factory.create(dmConversationUsecaseProvider);
    // The raw casts make the concrete view model class and its provider fit the map's wildcard key
    // type and ViewModel value type.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put((Class) DmConversationListViewModel.class, (Provider) dmConversationListViewModelProvider).build();
    // Caching this means WorkspaceActivity and every ImConversationListFragment receive the same
    // ViewModelFactory.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(WorkspaceApp workspaceApp) {
    injectWorkspaceApp(workspaceApp);
  }

  private WorkspaceApp injectWorkspaceApp(WorkspaceApp instance) {
    // The activity dispatcher is the only member injected into WorkspaceApp here.
    WorkspaceApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    @Override
    public AppComponent build() {
      // There is no setter for AppModule, so every component is built with a new default module.
      return new DaggerAppComponent(new AppModule());
    }
  }

  private final class WorkspaceActivitySubcomponentFactory implements ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent create(
        WorkspaceActivity activity) {
      // A null activity throws NullPointerException here rather than later during injection.
      Preconditions.checkNotNull(activity);
      return new WorkspaceActivitySubcomponentImpl(activity);
    }
  }

  private final class WorkspaceActivitySubcomponentImpl implements ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent {
    /**
     * The activity argument is not stored, and injection uses only the parent component's
     * providers.
     */
    private WorkspaceActivitySubcomponentImpl(WorkspaceActivity activity) {


    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(WorkspaceActivity activity) {
      injectWorkspaceActivity(activity);
    }

    private WorkspaceActivity injectWorkspaceActivity(WorkspaceActivity instance) {
      // The activity gets the component-wide ViewModelFactory plus a fragment dispatcher built
      // from the same class-keyed map as the activity dispatcher.
      BaseStartActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      WorkspaceActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  private final class ImConversationListFragmentSubcomponentFactory implements FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent create(
        ImConversationListFragment fragment) {
      // A null fragment is rejected here with NullPointerException.
      Preconditions.checkNotNull(fragment);
      return new ImConversationListFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ImConversationListFragmentSubcomponentImpl implements FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent {
    private ImConversationListFragmentSubcomponentImpl(ImConversationListFragment fragment) {


    }

    @Override
    public void inject(ImConversationListFragment fragment) {
      injectImConversationListFragment(fragment);
    }

    private ImConversationListFragment injectImConversationListFragment(
        ImConversationListFragment instance) {
      // The view model is built fresh by getDmConversationListViewModel rather than taken from the
      // factory, so it is not shared with other fragments. The factory injected next is the shared
      // one.
      ImConversationListFragment_MembersInjector.injectViewModel(instance, getDmConversationListViewModel());
      ImConversationListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }
}
