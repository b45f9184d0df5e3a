/*
 * Carries no fields; an instance signals by its type alone.
 */
package com.melridex.shuji.xhs.eventbusmodel;

public class CompleteDepositModel {

    public CompleteDepositModel() {
    }
}
