package com.callalio.hzhomework.teachers.viewmodel;

import com.callalio.hzhomework.teachers.remote.CommonRepository;

public final class StringDataViewModelInjector {
    /**
     * Sets the package-visible field directly, so this class has to stay in the viewmodel package.
     */
    public static void injectRepository(StringDataViewModel instance, CommonRepository repository) {
        instance.repository = repository;
    }
}
