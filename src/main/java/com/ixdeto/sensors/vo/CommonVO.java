package com.ixdeto.sensors.vo;

/**
 * 埋点数据基类
 */
public class CommonVO {
}
