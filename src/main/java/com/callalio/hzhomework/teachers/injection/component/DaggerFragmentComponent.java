/*
 * Implements FragmentComponent by wiring two caching providers. One yields a FamousMasterApi from
 * FragmentModule, and the other builds a FamousVideoRepository from the module and that api
 * provider. inject passes the shared repository to a TeacherDataViewModel through its injector.
 */
package com.callalio.hzhomework.teachers.injection.component;

import com.callalio.hzhomework.teachers.injection.module.FragmentModule;
import com.callalio.hzhomework.teachers.injection.module.FragmentModule_ProvideFamousMasterApiFactory;
import com.callalio.hzhomework.teachers.injection.module.FragmentModule_ProvideFamousVideoRepositoryFactory;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModelInjector;
import com.callalio.hzhomework.teachers.remote.FamousVideoRepository;
import com.callalio.hzhomework.teachers.remote.api.FamousMasterApi;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<FamousMasterApi> presenterProvider;

  private Provider<FamousVideoRepository> modelProvider;

  private DaggerFragmentComponent(Builder builder) {

    initialize(builder);
  }

  public static FragmentComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.presenterProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideFamousMasterApiFactory.create(builder.fragmentModule));

    // Must follow the api provider assignment, because the repository factory receives
    // presenterProvider and would get null if the two steps were swapped.
    this.modelProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideFamousVideoRepositoryFactory.create(
                builder.fragmentModule, presenterProvider));
  }

  @Override
  public void inject(TeacherDataViewModel viewModel) {
    injectTeacherDataViewModel(viewModel);
  }

  private TeacherDataViewModel injectTeacherDataViewModel(TeacherDataViewModel instance) {
    // The DoubleCheck wrapper means each call returns the same repository for this component
    // instance.
    TeacherDataViewModelInjector.injectRepository(instance, modelProvider.get());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private Builder() {}

    public FragmentComponent build() {
      // A module is never set from outside, since the Builder's constructor is private and it has
      // no setter. build therefore always creates a fresh FragmentModule.
      if (fragmentModule == null) {
        this.fragmentModule = new FragmentModule();
      }
      return new DaggerFragmentComponent(this);
    }
  }
}
