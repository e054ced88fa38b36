package com.ixdeto.sensors.vo;

/**
 * 神策埋点数据
 */
public class SensorsVO extends CommonVO {
}
