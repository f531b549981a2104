/*
 * Base activity that sets the layout, creates the presenter and model from its generic type
 * arguments, and then calls initPresenter, initView and initData in that order. Subclasses
 * declared without type arguments get a null presenter and model. The presenter receives this
 * activity as its context and gets onDestroy when the activity is destroyed.
 */
package com.yr.wifiyx.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends Activity {
    public T mPresenter;
    public E mModel;
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        // Indices 0 and 1 follow the order of the type parameters <T, E>.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // Null when the subclass uses the raw type, as MainTabActivity and AboutActivity do.
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // These hooks run after setContentView, so findViewById inside initView finds the layout's
        // views.
        initPresenter();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    /**
     * 沉浸式状态栏
     */
    protected void setTranslucentBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
