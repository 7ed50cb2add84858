/*
 * Base screen that sets the layout from getContentViewId, binds ButterKnife views into the
 * activity, then runs initView and init in that order.
 */
package com.mobile.components;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initView();
        init();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void init();
}
