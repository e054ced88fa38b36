package com.ixdeto.sensors.vo;

/**
 * 有数订单退货
 */
public class YSOrderReturnVO extends YoushuVO {
}
