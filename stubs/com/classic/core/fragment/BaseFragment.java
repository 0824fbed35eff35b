/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers:
 * inflates getLayoutResId() into parentView, then initView(parentView) and initData(); clicks go to viewClick.
 */
package com.classic.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;
    protected View parentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        initView(parentView);
        initData();
        return parentView;
    }

    public abstract int getLayoutResId();

    public void initView(View parentView) {
    }

    public void initData() {
    }

    public void viewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        viewClick(v);
    }
}
