/*
 * Declares a singleton-scoped Dagger component built from ActivityModule. Its single method fills
 * the injectable members of a StringDataViewModel.
 */
package com.callalio.hzhomework.teachers.injection.component;

import com.callalio.hzhomework.teachers.injection.module.ActivityModule;
import com.callalio.hzhomework.teachers.viewmodel.StringDataViewModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ActivityModule.class})
public interface ActivityComponent {
    void inject(StringDataViewModel viewModel);
}
