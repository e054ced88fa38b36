/*
 * Unchecked error the test expects at startup when beast-sensors.zk-address is not set.
 */
package com.ixdeto.sensors.exceptions;

/**
 * zk 地址未配置
 */
public class ZkAddressNotConfigException extends RuntimeException {

    public ZkAddressNotConfigException(String message) {
        super(message);
    }
}
