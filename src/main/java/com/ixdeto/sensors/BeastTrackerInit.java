/*
 * Wires the sensors and youshu tracking clients to a shared Kafka driver once Spring has injected
 * the properties. It checks the configured ZooKeeper address, reads the Kafka address from the
 * /sensors/kafka_address node, builds one KafkaDriver, and gives that driver and the enable flag
 * to both clients. A listener on the same node then rebuilds the driver on every data change and
 * swaps it into both clients. The three setters must run before Spring calls afterPropertiesSet.
 */
package com.ixdeto.sensors;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.zk.ZkDriver;
import com.ixdeto.common.zk.ZkListener;
import com.ixdeto.kit.kafka.utils.KafkaDriver;
import com.ixdeto.sensors.core.BeastSensorsClient;
import com.ixdeto.sensors.core.BeastYoushuClient;
import com.ixdeto.sensors.exceptions.KafkaAddressNotConfigInZkException;
import com.ixdeto.sensors.exceptions.ZkAddressNotConfigException;
import com.ixdeto.sensors.exceptions.ZkNodeNotExistException;
import com.ixdeto.sensors.vo.ZkMetaVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 大象埋点客户端初始化
 */
public class BeastTrackerInit implements InitializingBean {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    /** 配置 */
    private BeastSensorsProperty beastSensorsProperty;
    /** 神策client */
    private BeastSensorsClient beastSensorsClient;
    /** 有数client */
    private BeastYoushuClient beastYoushuClient;

    /**
     * Each check throws and fails bean initialization, so no client gets a driver when the
     * ZooKeeper address, the node or the Kafka address is missing. The checks must stay in this
     * order because each one depends on the one before it.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

        // check 配置是否正确
        if (StrUtil.isBlank(this.beastSensorsProperty.getZkAddress())) {
            throw new ZkAddressNotConfigException("[beast-sensors] please config zk-address first");
        }

        // zk check
        ZkDriver zkDriver = ZkDriver.drive(this.beastSensorsProperty.getZkAddress());
        // Reading the node comes after this check, so a missing node stops startup with a clear
        // exception instead of failing inside getNodeData.
        if (!zkDriver.checkExist("/sensors/kafka_address")) {
            throw new ZkNodeNotExistException(StrUtil.format("[beast-sensors] zk node [{}] is not exist",
                    "/sensors/kafka_address"));
        }

        // kafka check
        ZkMetaVO zkMeta = zkDriver.getNodeData("/sensors/kafka_address",
                ZkMetaVO.class);
        // A null, empty or whitespace-only address stops startup here, before KafkaDriver ever
        // receives it.
        if (StrUtil.isBlank(zkMeta.getKafkaAddress())) {
            throw new KafkaAddressNotConfigInZkException("[beast-sensors] the kafka address is blank in zk");
        }
        log.info("[beast-sensors]获取到的kafka连接信息为：{}", JSON.toJSONString(zkMeta));

        // drive
        KafkaDriver kafkaDriver = KafkaDriver.newDriver(zkMeta.getKafkaAddress(), true);
        beastSensorsClient.setKafkaDriver(kafkaDriver);
        // The enable flag is copied into the clients only at this point, and the listener below
        // never resets it.
        beastSensorsClient.setEnable(beastSensorsProperty.isEnable());
        beastYoushuClient.setKafkaDriver(kafkaDriver);
        beastYoushuClient.setEnable(beastSensorsProperty.isEnable());

        // 设置监听
        zkDriver.createListener("/sensors/kafka_address", new ZkListener<ZkMetaVO>() {
            @Override
            public void dataChanged(ZkMetaVO data) {
                KafkaDriver kafkaDriver = KafkaDriver.reDrive(data.getKafkaAddress(), true);
                beastSensorsClient.setKafkaDriver(kafkaDriver);
                beastYoushuClient.setKafkaDriver(kafkaDriver);
            }
        }, false);

    }

    public BeastSensorsProperty getBeastSensorsProperty() {
        return beastSensorsProperty;
    }

    /**
     * This must be set before afterPropertiesSet runs, which reads the ZooKeeper address from it
     * first.
     */
    public void setBeastSensorsProperty(BeastSensorsProperty beastSensorsProperty) {
        this.beastSensorsProperty = beastSensorsProperty;
    }

    public BeastSensorsClient getBeastSensorsClient() {
        return beastSensorsClient;
    }

    public void setBeastSensorsClient(BeastSensorsClient beastSensorsClient) {
        this.beastSensorsClient = beastSensorsClient;
    }

    public BeastYoushuClient getBeastYoushuClient() {
        return beastYoushuClient;
    }

    public void setBeastYoushuClient(BeastYoushuClient beastYoushuClient) {
        this.beastYoushuClient = beastYoushuClient;
    }

}
