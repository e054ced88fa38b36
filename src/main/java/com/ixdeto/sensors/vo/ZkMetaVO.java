/*
 * Parsed form of the node's JSON, e.g. {"kafkaAddress":"host:port"}; the test expects an empty
 * address to stop startup.
 */
package com.ixdeto.sensors.vo;

/**
 * zk 节点 /sensors/kafka_address 中的数据
 */
public class ZkMetaVO {

    /** kafka 地址 */
    private String kafkaAddress;

    public String getKafkaAddress() {
        return kafkaAddress;
    }

    public void setKafkaAddress(String kafkaAddress) {
        this.kafkaAddress = kafkaAddress;
    }
}
