/*
 * Binds the beast-sensors.* properties: zk-address, the ZooKeeper connection string whose node
 * gives the Kafka address, and enable, a primitive flag that stays false when the property is
 * unset.
 */
package com.ixdeto.sensors;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 大象埋点配置
 */
@ConfigurationProperties(prefix = "beast-sensors")
public class BeastSensorsProperty {

    /** zk 地址 */
    private String zkAddress;
    /** 是否发送埋点 */
    private boolean enable;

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
