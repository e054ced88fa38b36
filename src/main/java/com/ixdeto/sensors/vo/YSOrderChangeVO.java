package com.ixdeto.sensors.vo;

/**
 * 有数订单状态变更
 */
public class YSOrderChangeVO extends YoushuVO {
}
