/*
 * Groups the model, view and presenter types for the news screen; all three are empty, and the
 * presenter binds BasePresenter's type parameters to them.
 */
package com.yr.wifiyx.ui.news.contract;

import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BasePresenter;
import com.yr.wifiyx.base.BaseView;

public interface NewsContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<NewsContract.View, NewsContract.Model> {
    }
}
