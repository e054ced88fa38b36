/*
 * Unchecked error the test expects at startup when the ZooKeeper node's kafkaAddress is empty.
 */
package com.ixdeto.sensors.exceptions;

/**
 * zk 中未配置 kafka 地址
 */
public class KafkaAddressNotConfigInZkException extends RuntimeException {

    public KafkaAddressNotConfigInZkException(String message) {
        super(message);
    }
}
