/*
 * Concrete news presenter with no behaviour of its own, which TUtil can instantiate.
 */
package com.yr.wifiyx.ui.news.presenter;

import com.yr.wifiyx.ui.news.contract.NewsContract;

public class NewsPresenter extends NewsContract.Presenter {
}
