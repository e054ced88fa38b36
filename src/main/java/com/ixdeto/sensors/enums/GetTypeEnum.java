/*
 * Marks a REGISTER_OR_LOGIN event as either a registration or a login.
 */
package com.ixdeto.sensors.enums;

/**
 * 注册或登录
 */
public enum GetTypeEnum {
    REGISTER,
    LOGIN
}
