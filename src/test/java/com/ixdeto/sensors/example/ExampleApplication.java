/*
 * Runs its steps in a fixed order: the broker must be up before its ZooKeeper string is read, the
 * node must exist before the context starts, and the consumer must be attached before the two
 * sends so that their records are caught. Shutdown runs in reverse order of start.
 */
package com.ixdeto.sensors.example;

import com.ixdeto.sensors.core.BeastSensorsClient;
import com.ixdeto.sensors.core.BeastYoushuClient;
import com.ixdeto.sensors.vo.RegisterOrLoginTrackVO;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

import java.nio.charset.StandardCharsets;

/**
 * 示例：启动本机内嵌的 ZooKeeper 与 Kafka，写入 /sensors/kafka_address，
 * 以带本 starter 的 Spring Boot 应用启动，两个 client 各发一条埋点，打印 Kafka 收到的消息
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        // One broker, controlled shutdown, one partition per topic; afterPropertiesSet starts it
        // together with its ZooKeeper.
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, true, 1, "sensors", "youshu");
        broker.afterPropertiesSet();
        // This client only writes the node, so try-with-resources closes it before the application
        // starts.
        try (CuratorFramework zk = CuratorFrameworkFactory.newClient(broker.getZookeeperConnectionString(), new RetryOneTime(100))) {
            zk.start();
            // Plain create fails if the node already exists; each run gets a fresh embedded
            // ZooKeeper.
            zk.create().creatingParentsIfNeeded().forPath("/sensors/kafka_address",
                    ("{\"kafkaAddress\":\"" + broker.getBrokersAsString() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        Consumer<String, String> consumer = new KafkaConsumer<>(KafkaTestUtils.consumerProps("example", "false", broker),
                new StringDeserializer(), new StringDeserializer());
        // Subscribes to both topics and waits until partitions are assigned, before any event is
        // sent.
        broker.consumeFromEmbeddedTopics(consumer, "sensors", "youshu");

        // Builder properties are defaults, so command-line args passed to run can override them.
        ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
                .properties("beast-sensors.zk-address=" + broker.getZookeeperConnectionString(), "beast-sensors.enable=true")
                .run(args);
        context.getBean(BeastSensorsClient.class).register(new RegisterOrLoginTrackVO());
        context.getBean(BeastYoushuClient.class).orderSum();

        // Waits up to 10 s for at least two records, one per client.
        for (ConsumerRecord<String, String> record : KafkaTestUtils.getRecords(consumer, 10000, 2)) {
            System.out.println(record.topic() + " <- " + record.value());
        }
        consumer.close();
        context.close();
        broker.destroy();
    }
}
