/*
 * Concrete home presenter with no behaviour of its own, which TUtil can instantiate.
 */
package com.yr.wifiyx.ui.home.presenter;

import com.yr.wifiyx.ui.home.contract.HomeContract;

public class HomePresenter extends HomeContract.Presenter {
}
