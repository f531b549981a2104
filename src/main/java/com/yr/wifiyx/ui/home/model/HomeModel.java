/*
 * Empty model for the home contract; TUtil can create it through its implicit no-argument
 * constructor.
 */
package com.yr.wifiyx.ui.home.model;

import com.yr.wifiyx.ui.home.contract.HomeContract;

public class HomeModel implements HomeContract.Model {
}
