/*
 * Declares no fields or methods.
 */
package com.yr.wifiyx.ui.outapp.bean;

public class PopupRuleBean {
}
