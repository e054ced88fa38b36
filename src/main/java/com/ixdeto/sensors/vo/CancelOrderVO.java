package com.ixdeto.sensors.vo;

/**
 * 取消订单
 */
public class CancelOrderVO extends SensorsVO {
}
