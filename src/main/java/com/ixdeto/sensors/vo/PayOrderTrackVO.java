package com.ixdeto.sensors.vo;

/**
 * 支付订单
 */
public class PayOrderTrackVO extends SensorsVO {
}
