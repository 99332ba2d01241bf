/*
 * Base fragment that keeps its host activity as context from onAttach and the screen width in
 * pixels from onActivityCreated. It shows tip and wait dialogs through the host activity, and
 * dismisses them through TipDialog.
 */
package com.callalio.hzhomework.teachers.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.callalio.hzhomework.teachers.R;

public class BaseFragment extends Fragment {
	/**
	 * Null until onAttach runs.
	 */
	public Context context;
	/**
	 * Stays 0 until onActivityCreated has run.
	 */
	protected int screenWidth;

	private void getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Needs the fragment to be attached, because getActivity is dereferenced directly.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	public void dismissWaitDialog() {
		TipDialog.dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getScreenWidth();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	protected TipDialog showErrorMessage(String message) {
		// Each dialog helper casts the host to AppCompatActivity, so the host must be one or a
		// ClassCastException is thrown.
		return TipDialog.show((AppCompatActivity) getActivity(), message, TipDialog.TYPE.ERROR);
	}

	protected TipDialog showSuccessMessage(String message) {
		return TipDialog.show((AppCompatActivity) getActivity(), message, TipDialog.TYPE.SUCCESS);
	}

	protected TipDialog showWaitDialog() {
		return showWaitDialog(getString(R.string.title_loading));
	}

	protected TipDialog showWarnMessage(String message) {
		return TipDialog.show((AppCompatActivity) getActivity(), message, TipDialog.TYPE.WARNING);
	}

	protected TipDialog showWaitDialog(String message) {
		return WaitDialog.show((AppCompatActivity) getActivity(), message).setCancelable(true);
	}
}
