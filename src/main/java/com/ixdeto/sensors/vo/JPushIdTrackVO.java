package com.ixdeto.sensors.vo;

/**
 * 极光推送 id
 */
public class JPushIdTrackVO extends SensorsVO {
}
