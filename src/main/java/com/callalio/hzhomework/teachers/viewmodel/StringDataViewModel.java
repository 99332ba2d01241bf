package com.callalio.hzhomework.teachers.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;
import com.callalio.hzhomework.teachers.injection.component.DaggerActivityComponent;
import com.callalio.hzhomework.teachers.remote.CommonRepository;

import java.util.Map;

import javax.inject.Inject;

/**
 * One string result from the common API (an OSS address), held for the screen that asked.
 */
public class StringDataViewModel extends ViewModel {

    @Inject
    CommonRepository repository;

    private final MutableLiveData<StringDataBean> result = new MutableLiveData<>();

    /**
     * Injects itself from a new component, so a no-argument ViewModel creation works without a
     * factory.
     */
    public StringDataViewModel() {
        DaggerActivityComponent.create().inject(this);
    }

    public void fetchData(Map<String, String> params) {
        // The repository delivers into result, and screens observe it through getResult.
        repository.loadOssUrl(params, result);
    }

    public LiveData<StringDataBean> getResult() {
        // Handed out as LiveData, so screens can only read the result.
        return result;
    }
}
