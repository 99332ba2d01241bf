/*
 * Implements ActivityComponent by wiring two caching providers. One yields a CommonApi from
 * ActivityModule, and the other builds a CommonRepository from the module and that api provider.
 * inject hands the repository to a StringDataViewModel through its injector. Instances come from
 * create(), which goes through the Builder.
 */
package com.callalio.hzhomework.teachers.injection.component;

import com.callalio.hzhomework.teachers.injection.module.ActivityModule;
import com.callalio.hzhomework.teachers.injection.module.ActivityModule_ProvideCommonApiFactory;
import com.callalio.hzhomework.teachers.injection.module.ActivityModule_ProvideCommonRepositoryFactory;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModel;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModelInjector;
import com.callalio.hzhomework.teachers.remote.CommonRepository;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<CommonApi> presenterProvider;

  private Provider<CommonRepository> modelProvider;

  private DaggerActivityComponent(Builder builder) {

    initialize(builder);
  }

  public static ActivityComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider keeps the first result, so every injection from this component shares
    // one CommonApi instance.
    this.presenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideCommonApiFactory.create(builder.activityModule));

    this.modelProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideCommonRepositoryFactory.create(
                builder.activityModule, presenterProvider));
  }

  @Override
  public void inject(StringDataViewModel viewModel) {
    injectStringDataViewModel(viewModel);
  }

  private StringDataViewModel injectStringDataViewModel(StringDataViewModel instance) {
    // modelProvider.get() returns the same cached repository on each call, so all view models
    // injected by one component share it. Separate components made by create() get separate
    // instances.
    StringDataViewModelInjector.injectRepository(instance, modelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private Builder() {}

    public ActivityComponent build() {
      // The Builder has a private constructor and no setter, so the module is always null here and
      // a fresh ActivityModule is made.
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      return new DaggerActivityComponent(this);
    }
  }
}
