package com.ixdeto.sensors.vo;

/**
 * 小程序授权
 */
public class MPAuthTrackVO extends SensorsVO {
}
