package com.ixdeto.sensors.vo;

/**
 * 搜索
 */
public class SearchTrackVO extends SensorsVO {
}
