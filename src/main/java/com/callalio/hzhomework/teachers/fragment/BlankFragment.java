/*
 * Shows the static layout fragment_blank and nothing more; it has no data, no listeners and no
 * state.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;

public class BlankFragment extends Fragment {

    /**
     * The arguments Bundle is empty, so getArguments() returns a non-null Bundle with no keys.
     */
    public static BlankFragment newInstance() {
        Bundle args = new Bundle();

        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);    //这个是自定义布局。
        return view;
    }
}
