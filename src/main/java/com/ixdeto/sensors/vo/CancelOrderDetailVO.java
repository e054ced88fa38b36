package com.ixdeto.sensors.vo;

/**
 * 取消订单明细
 */
public class CancelOrderDetailVO extends SensorsVO {
}
