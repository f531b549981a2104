/*
 * Marker interface with no methods; BaseActivity and BaseFragment bound their model type parameter
 * to it.
 */
package com.yr.wifiyx.base;

public interface BaseModel {
}
