package com.ixdeto.sensors.vo;

import com.ixdeto.sensors.enums.GetTypeEnum;

/**
 * 注册或登录
 */
public class RegisterOrLoginTrackVO extends SensorsVO {

    private GetTypeEnum getType;/** 注册或登录 */

    public GetTypeEnum getGetType() {
        return getType;
    }

    public void setGetType(GetTypeEnum getType) {
        this.getType = getType;
    }
}
