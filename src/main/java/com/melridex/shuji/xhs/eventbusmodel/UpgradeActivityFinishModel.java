package com.melridex.shuji.xhs.eventbusmodel;

/**
 * 功能：EventBus消息体
 */
public class UpgradeActivityFinishModel {
}
