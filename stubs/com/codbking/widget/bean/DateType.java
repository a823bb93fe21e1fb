// Stand-in for codbking PickTime's bean.DateType (not served by Maven Central)
package com.codbking.widget.bean;

/** Which date fields the picker shows. */
public enum DateType {
    TYPE_ALL,
    TYPE_YMDHM,
    TYPE_YMDH,
    TYPE_YMD,
    TYPE_HM,
    TYPE_YM
}
