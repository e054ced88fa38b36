package com.ixdeto.sensors.vo;

/**
 * 获取验证码
 */
public class CodeGetTrackVO extends SensorsVO {
}
