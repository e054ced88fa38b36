package com.ixdeto.sensors.vo;

/**
 * 提交订单
 */
public class SubmitOrderVO extends SensorsVO {
}
