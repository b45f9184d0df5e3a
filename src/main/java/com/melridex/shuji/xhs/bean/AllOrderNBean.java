/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.melridex.shuji.xhs.bean;

public class AllOrderNBean {
}
