/*
 * Data of a REGISTER_OR_LOGIN event; getType can be left null here, and the test expects the
 * client's register or login call to fill it in.
 */
package com.ixdeto.sensors.vo;

import com.ixdeto.sensors.enums.GetTypeEnum;

/**
 * 注册或登录
 */
public class RegisterOrLoginTrackVO extends SensorsVO {

    /** 注册或登录 */
    private GetTypeEnum getType;

    public GetTypeEnum getGetType() {
        return getType;
    }

    public void setGetType(GetTypeEnum getType) {
        this.getType = getType;
    }
}
