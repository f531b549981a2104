/*
 * Empty model for the news contract; TUtil can create it through its implicit no-argument
 * constructor.
 */
package com.yr.wifiyx.ui.news.model;

import com.yr.wifiyx.ui.news.contract.NewsContract;

public class NewsModel implements NewsContract.Model {
}
