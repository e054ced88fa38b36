/*
 * Binds BeastSensorsProperty and registers the client and initializer beans. The initializer gets
 * the same client bean, so the Kafka driver it sets is the one the client bean holds.
 */
package com.ixdeto.sensors.springboot;

import com.ixdeto.sensors.BeastSensorsInit;
import com.ixdeto.sensors.BeastSensorsProperty;
import com.ixdeto.sensors.core.BeastSensorsClient;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(BeastSensorsProperty.class)
public class BeastSensorsSDKAutoConfiguration {
	
	@Bean
	public BeastSensorsClient beastSensorsClient() {
		return new BeastSensorsClient();
	}
	
	@Bean
	public BeastSensorsInit beastSensorsInit(BeastSensorsClient beastSensorsClient,BeastSensorsProperty beastSensorsProperty) {
		
		BeastSensorsInit beastSensorsInit = new BeastSensorsInit();
		beastSensorsInit.setBeastSensorsProperty(beastSensorsProperty);
		beastSensorsInit.setBeastSensorsClient(beastSensorsClient);
		
		return beastSensorsInit;
		
	}

}
