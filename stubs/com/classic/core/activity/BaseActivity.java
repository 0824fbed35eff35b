/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers:
 * the screens' base. onCreate runs activity=this; setContentView(getLayoutResId()); initData(); initView();
 * and every click goes to viewClick.
 */
package com.classic.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutResId());
        initData();
        initView();
    }

    public abstract int getLayoutResId();

    public void initData() {
    }

    public void initView() {
    }

    public void viewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        viewClick(v);
    }
}
