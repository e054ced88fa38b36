/*
 * At Spring startup, reads the Kafka address from a fixed ZooKeeper node, gives the shared client
 * a Kafka driver built from it, and keeps that driver current by building a new one whenever the
 * node's data changes. Both the property and client fields must be set before afterPropertiesSet
 * runs, since it uses them without a null check. A blank ZooKeeper address, a missing node or a
 * blank Kafka address each stops startup with its own exception.
 */
package com.ixdeto.sensors;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.zk.ZkDriver;
import com.ixdeto.common.zk.ZkListener;
import com.ixdeto.kit.kafka.utils.KafkaDriver;
import com.ixdeto.sensors.core.BeastSensorsClient;
import com.ixdeto.sensors.exceptions.KafkaAddressNotConfigInZkException;
import com.ixdeto.sensors.exceptions.ZkAddressNotConfigException;
import com.ixdeto.sensors.exceptions.ZkNodeNotExistException;
import com.ixdeto.sensors.vo.ZkMetaVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class BeastSensorsInit implements InitializingBean{
	
	private Logger log = LoggerFactory.getLogger(this.getClass());
	
	private BeastSensorsProperty beastSensorsProperty;
	
	private BeastSensorsClient beastSensorsClient;

	@Override
	public void afterPropertiesSet() throws Exception {
		
		// Checked first because the ZooKeeper connection is needed to read the Kafka address.
		if(StrUtil.isBlank(beastSensorsProperty.getZkAddress())) {
			throw new ZkAddressNotConfigException("[beast-sensors] please config zk-address first");
		}
		
		ZkDriver zkDriver = ZkDriver.drive(beastSensorsProperty.getZkAddress());
		
		String kafkaAddressNode = "/sensors/kafka_address";
		
		if(!zkDriver.checkExist(kafkaAddressNode)) {
			throw new ZkNodeNotExistException(StrUtil.format("[beast-sensors] zk node [{}] is not exist", kafkaAddressNode));
		}
		
		// The node's data is read into ZkMetaVO, so its Kafka address is the only value this code
		// uses from it.
		ZkMetaVO zkMeta = zkDriver.getNodeData(kafkaAddressNode, ZkMetaVO.class);
		
		if(StrUtil.isBlank(zkMeta.getKafkaAddress())) {
			throw new KafkaAddressNotConfigInZkException("[beast-sensors] the kafka address is blank in zk");
		}
		
		log.info("[beast-sensors]获取到的kafka连接信息为：{}",JSON.toJSONString(zkMeta));
		
		KafkaDriver kafkaDriver = KafkaDriver.drive(zkMeta.getKafkaAddress());
				
		beastSensorsClient.setKafkaDriver(kafkaDriver);
		
		// The listener is registered only after the first driver is set, so the client already has
		// a driver before any change arrives. Each change then replaces it with one from reDrive
		// rather than drive.
		zkDriver.createListener(kafkaAddressNode, new ZkListener<ZkMetaVO>() {

			@Override
			public void dataChanged(ZkMetaVO data) {

				KafkaDriver kafkaDriver = KafkaDriver.reDrive(data.getKafkaAddress());
						
				beastSensorsClient.setKafkaDriver(kafkaDriver);

			}
		}, false);
		
		
	}
	
	public BeastSensorsProperty getBeastSensorsProperty() {
		return beastSensorsProperty;
	}

	public void setBeastSensorsProperty(BeastSensorsProperty beastSensorsProperty) {
		this.beastSensorsProperty = beastSensorsProperty;
	}

	public BeastSensorsClient getBeastSensorsClient() {
		return beastSensorsClient;
	}

	public void setBeastSensorsClient(BeastSensorsClient beastSensorsClient) {
		this.beastSensorsClient = beastSensorsClient;
	}

}
