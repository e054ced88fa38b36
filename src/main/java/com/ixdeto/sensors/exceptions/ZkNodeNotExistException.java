/*
 * Unchecked error the test expects when the configured ZooKeeper lacks /sensors/kafka_address.
 */
package com.ixdeto.sensors.exceptions;

/**
 * zk 节点不存在
 */
public class ZkNodeNotExistException extends RuntimeException {

    public ZkNodeNotExistException(String message) {
        super(message);
    }
}
