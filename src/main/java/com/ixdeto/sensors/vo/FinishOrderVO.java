package com.ixdeto.sensors.vo;

/**
 * 完成订单
 */
public class FinishOrderVO extends SensorsVO {
}
