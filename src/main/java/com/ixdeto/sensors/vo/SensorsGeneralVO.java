package com.ixdeto.sensors.vo;

/**
 * 神策通用事件
 */
public class SensorsGeneralVO extends SensorsVO {
}
