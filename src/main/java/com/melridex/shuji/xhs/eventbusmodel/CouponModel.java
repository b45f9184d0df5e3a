/*
 * A mutable carrier with a setter for every field. Nothing validates the values or links them, so
 * num and the size of list can disagree unless the sender keeps them equal.
 */
package com.melridex.shuji.xhs.eventbusmodel;

import java.util.ArrayList;

/**
 * 功能：EventBus消息体，优惠券弹窗的选择结果：state、所选张数、优惠券id、所选位置、名称
 */
public class CouponModel {

    private int state;
    private int num;
    private String cId;
    private ArrayList<Integer> list;
    private String name;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Returns the stored list itself, not a copy, so a receiver that changes it changes the
     * sender's list too.
     */
    public ArrayList<Integer> getList() {
        return list;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
