package com.ixdeto.sensors.vo;

/**
 * 用户属性设置
 */
public class UserProfileSetVO extends SensorsVO {
}
