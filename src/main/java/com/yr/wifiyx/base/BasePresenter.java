/*
 * Holds the view, model and context for one screen.
 */
package com.yr.wifiyx.base;

import android.content.Context;

public abstract class BasePresenter<V, M> {
    public Context mContext;
    public M mModel;
    public V mView;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
        // onStart runs only after both the view and the model are assigned.
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        // Clears only the view; the model and context stay set.
        mView = null;
    }
}
