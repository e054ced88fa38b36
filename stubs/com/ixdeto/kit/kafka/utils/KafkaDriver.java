package com.ixdeto.kit.kafka.utils;

import com.alibaba.fastjson.JSON;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.serialization.StringSerializer;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 替身：厂商 com.ixdeto.kit.kafka 库无法获取，这是按调用方写的小型可用替代，基于 kafka-clients。
 * 每条消息为数据的 fastjson JSON。
 */
public class KafkaDriver {

    /** 上一次创建的 driver，reDrive 时关闭 */
    private static KafkaDriver lastDriver;

    private final KafkaProducer<String, String> producer;
    private final boolean async;

    private KafkaDriver(String kafkaAddress, boolean async) {
        this.producer = new KafkaProducer<>(Collections.singletonMap(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaAddress),
                new StringSerializer(), new StringSerializer());
        this.async = async;
    }

    public static synchronized KafkaDriver newDriver(String kafkaAddress, boolean async) {
        lastDriver = new KafkaDriver(kafkaAddress, async);
        return lastDriver;
    }

    public static synchronized KafkaDriver reDrive(String kafkaAddress, boolean async) {
        if (lastDriver != null) {
            lastDriver.producer.close();
        }
        return newDriver(kafkaAddress, async);
    }

    public static KafkaDriver drive(String kafkaAddress) {
        return newDriver(kafkaAddress, true);
    }

    public static KafkaDriver reDrive(String kafkaAddress) {
        return reDrive(kafkaAddress, true);
    }

    /**
     * 发送一条消息，同步时等待 broker 确认
     */
    public void send(Object data, String topic) {
        Future<RecordMetadata> result = producer.send(new ProducerRecord<>(topic, JSON.toJSONString(data)));
        if (!async) {
            try {
                result.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
