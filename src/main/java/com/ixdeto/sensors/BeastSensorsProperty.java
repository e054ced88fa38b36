package com.ixdeto.sensors;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 大象埋点配置
 */
@ConfigurationProperties(prefix = "beast-sensors")
public class BeastSensorsProperty {

    private String zkAddress;/** zk 地址 */
    private boolean enable;/** 是否发送埋点 */

    public String getZkAddress() {
        return zkAddress;
    }

    public void setZkAddress(String zkAddress) {
        this.zkAddress = zkAddress;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
