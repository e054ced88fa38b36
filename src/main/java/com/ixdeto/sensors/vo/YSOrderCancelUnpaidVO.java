package com.ixdeto.sensors.vo;

/**
 * 有数未支付订单取消
 */
public class YSOrderCancelUnpaidVO extends YoushuVO {
}
