package com.callalio.hzhomework.teachers.viewmodel;

import com.callalio.hzhomework.teachers.remote.FamousVideoRepository;

public final class TeacherDataViewModelInjector {
    public static void injectRepository(TeacherDataViewModel instance, FamousVideoRepository repository) {
        // Sets the package-visible field directly, so this class has to stay in the viewmodel
        // package.
        instance.repository = repository;
    }
}
