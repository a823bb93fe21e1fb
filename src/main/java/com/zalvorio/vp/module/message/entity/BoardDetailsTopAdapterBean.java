/*
 * Holds one row of the header list on the record detail page: a left text, a right text, and a
 * flag that the field comment says turns the row gold. Getters return "" instead of null. Setters
 * return the bean so calls can be chained.
 */
package com.zalvorio.vp.module.message.entity;

/**
 * 消息——战绩——战绩详情页面——头部数据展示列表
 */
public class BoardDetailsTopAdapterBean {

    private String leftName;//文本1
    private String rightName;//文本2
    private boolean isChangeColor;//是否改变颜色,金色

    /**
     * Null texts are accepted here because the getters later turn them into "".
     */
    public BoardDetailsTopAdapterBean(String leftName, String rightName, boolean isChangeColor) {
        this.leftName = leftName;
        this.rightName = rightName;
        this.isChangeColor = isChangeColor;
    }

    public String getLeftName() {
        return leftName == null ? "" : leftName;
    }

    public BoardDetailsTopAdapterBean setLeftName(String leftName) {
        this.leftName = leftName;
        return this;
    }

    public String getRightName() {
        return rightName == null ? "" : rightName;
    }

    public BoardDetailsTopAdapterBean setRightName(String rightName) {
        this.rightName = rightName;
        return this;
    }

    public boolean isChangeColor() {
        return isChangeColor;
    }

    public BoardDetailsTopAdapterBean setChangeColor(boolean changeColor) {
        isChangeColor = changeColor;
        return this;
    }
}
