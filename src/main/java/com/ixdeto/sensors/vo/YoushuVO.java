package com.ixdeto.sensors.vo;

/**
 * 有数埋点数据
 */
public class YoushuVO extends CommonVO {
}
