/*
 * Base fragment that inflates its layout once and keeps the root view for the fragment's lifetime.
 * The first onCreateView creates the presenter and model from the generic type arguments and runs
 * initPresenter, initView and initData. Later calls reuse rootView and skip those hooks. Raw-type
 * subclasses get a null presenter and model.
 */
package com.yr.wifiyx.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    protected RelativeLayout loading_vessel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives when the framework destroys and recreates the fragment's view, so
        // views set up in initView keep their state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            mPresenter = TUtil.getT(this, 0);
            mModel = TUtil.getT(this, 1);
            if (mPresenter != null) {
                // The context is the hosting activity, not the fragment.
                mPresenter.mContext = getActivity();
            }
            initPresenter();
            initView();
            initData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // For a reused view, the branch above first detaches it from its old parent, because a
        // view that still has a parent cannot be added to another container.
        return rootView;
    }

    protected abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
