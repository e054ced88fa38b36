package com.ixdeto.sensors.vo;

/**
 * 小程序助力
 */
public class MpHelperTrackVO extends SensorsVO {
}
