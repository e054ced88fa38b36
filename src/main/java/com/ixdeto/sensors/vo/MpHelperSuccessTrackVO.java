package com.ixdeto.sensors.vo;

/**
 * 小程序助力成功
 */
public class MpHelperSuccessTrackVO extends SensorsVO {
}
