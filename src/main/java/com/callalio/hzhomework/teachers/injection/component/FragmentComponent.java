/*
 * Declares a singleton-scoped Dagger component built from FragmentModule. Its single method fills
 * the injectable members of a TeacherDataViewModel.
 */
package com.callalio.hzhomework.teachers.injection.component;

import com.callalio.hzhomework.teachers.injection.module.FragmentModule;
import com.callalio.hzhomework.teachers.viewmodel.TeacherDataViewModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {FragmentModule.class})
public interface FragmentComponent {
    void inject(TeacherDataViewModel viewModel);
}
