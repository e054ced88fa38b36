/*
 * Registers Spring beans for two clients and wires them, with the bound property object, into a
 * tracker initializer, so each is created once per context and shared.
 */
package com.ixdeto.sensors.springboot;

import com.ixdeto.sensors.BeastSensorsProperty;
import com.ixdeto.sensors.BeastTrackerInit;
import com.ixdeto.sensors.core.BeastSensorsClient;
import com.ixdeto.sensors.core.BeastYoushuClient;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({BeastSensorsProperty.class})
public class BeastSDKAutoConfiguration {

    @Bean
    public BeastSensorsClient beastSensorsClient() {
        return new BeastSensorsClient();
    }
    
    

    @Bean
    public BeastYoushuClient beastYoushuClient()
    {
    	return new BeastYoushuClient();
    }
    
    // Spring resolves these parameters from the two client beans above and the enabled properties;
    // the bean is named beastSensorsInit, after the method.
    @Bean
    public BeastTrackerInit beastSensorsInit(BeastSensorsClient beastSensorsClient,
    		BeastYoushuClient beastYoushuClient, 
            BeastSensorsProperty beastSensorsProperty) {
        BeastTrackerInit beastSensorsInit = new BeastTrackerInit();
        beastSensorsInit.setBeastSensorsProperty(beastSensorsProperty);
        beastSensorsInit.setBeastSensorsClient(beastSensorsClient);
        beastSensorsInit.setBeastYoushuClient(beastYoushuClient);
        return beastSensorsInit;
    }
}
