/*
 * Starts one embedded Kafka broker with its own ZooKeeper, writes the broker list into
 * /sensors/kafka_address, and boots a Spring Boot app whose beast-sensors.zk-address points there.
 * The context, ZooKeeper client and both tracking clients are static and built once in startAll,
 * so every test shares them, and stopAll closes them in reverse order. Each test reads through a
 * consumer positioned at the end of its topics, so records from earlier tests are skipped. Extra
 * contexts started with other properties cover failure on missing settings, silence when enable is
 * off, and a driver switch when the node changes.
 */
package com.ixdeto.sensors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.kit.kafka.utils.KafkaDriver;
import com.ixdeto.sensors.core.BeastSensorsClient;
import com.ixdeto.sensors.core.BeastYoushuClient;
import com.ixdeto.sensors.exceptions.KafkaAddressNotConfigInZkException;
import com.ixdeto.sensors.exceptions.ZkAddressNotConfigException;
import com.ixdeto.sensors.exceptions.ZkNodeNotExistException;
import com.ixdeto.sensors.vo.CancelOrderDetailVO;
import com.ixdeto.sensors.vo.RegisterOrLoginTrackVO;
import com.ixdeto.sensors.vo.SubmitOrderVO;
import com.ixdeto.sensors.vo.YSGeneralVO;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * 用内嵌的 ZooKeeper 与 Kafka 启动带本 starter 的 Spring Boot 应用，检查各项埋点任务
 */
class BeastSensorsStarterTest {

    /**
     * Other tests write this same path under a chroot prefix such as /off or /blank.
     */
    private static final String NODE = "/sensors/kafka_address";

    /**
     * One broker whose embedded ZooKeeper also holds the config nodes; topics sensors and youshu
     * have one partition each.
     */
    private static EmbeddedKafkaBroker broker;
    private static CuratorFramework zk;
    private static ConfigurableApplicationContext context;
    /**
     * Taken from the shared context; tests compare their drivers by identity.
     */
    private static BeastSensorsClient sensorsClient;
    private static BeastYoushuClient youshuClient;

    /**
     * Minimal configuration so that auto-configuration, including this starter's, creates the two
     * clients.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
    }

    @BeforeAll
    static void startAll() throws Exception {
        // Arguments: one broker, controlled shutdown, one partition per topic, so consumers only
        // need partition 0.
        broker = new EmbeddedKafkaBroker(1, true, 1, "sensors", "youshu");
        // Starts ZooKeeper and the broker outside any Spring context; must run before a connection
        // string is read.
        broker.afterPropertiesSet();
        // RetryOneTime(100) retries a failed operation once after 100 ms.
        zk = CuratorFrameworkFactory.newClient(broker.getZookeeperConnectionString(), new RetryOneTime(100));
        zk.start();
        // Written before the context starts, since the test expects startup to fail when the node
        // is missing.
        writeNode(NODE, broker.getBrokersAsString());
        // Sets enable=true, so the shared clients actually send.
        context = start("beast-sensors.zk-address=" + broker.getZookeeperConnectionString(), "beast-sensors.enable=true");
        sensorsClient = context.getBean(BeastSensorsClient.class);
        youshuClient = context.getBean(BeastYoushuClient.class);
    }

    @AfterAll
    static void stopAll() {
        // Context first, so its clients stop before ZooKeeper and the broker go away.
        context.close();
        zk.close();
        broker.destroy();
    }

    /**
     * Builds a fresh context with only the given properties; start() with none checks the
     * missing-address case, and callers must close any context that starts.
     */
    private static ConfigurableApplicationContext start(String... properties) {
        return new SpringApplicationBuilder(App.class).properties(properties).run();
    }

    private static void writeNode(String path, String kafkaAddress) throws Exception {
        // orSetData overwrites an existing node and creatingParentsIfNeeded creates /sensors and
        // any chroot prefix; the address is inserted into the JSON unescaped.
        zk.create().orSetData().creatingParentsIfNeeded()
                .forPath(path, ("{\"kafkaAddress\":\"" + kafkaAddress + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** 从各 topic 末尾开始读的消费者 */
    private static Consumer<String, String> consumer(String... topics) {
        // Group test with auto-commit off; since partitions are assigned by hand below, no group
        // rebalancing takes place.
        Consumer<String, String> consumer = new KafkaConsumer<>(KafkaTestUtils.consumerProps("test", "false", broker),
                new StringDeserializer(), new StringDeserializer());
        List<TopicPartition> partitions = Arrays.stream(topics).map(topic -> new TopicPartition(topic, 0)).collect(Collectors.toList());
        consumer.assign(partitions);
        consumer.seekToEnd(partitions);
        // seekToEnd is lazy; calling position fixes the end offset now, so only records sent
        // afterwards are read.
        partitions.forEach(consumer::position);
        return consumer;
    }

    /**
     * Parses the next record value as JSON; throws NoSuchElementException when no record is left.
     */
    private static JSONObject next(Iterator<ConsumerRecord<String, String>> records) {
        return JSON.parseObject(records.next().value());
    }

    @Test
    void startsBothClientsOrStopsOnMissingSettings() throws Exception {
        // Both clients are expected to share one driver object.
        assertThat(sensorsClient.getKafkaDriver()).isNotNull().isSameAs(youshuClient.getKafkaDriver());
        assertThat(sensorsClient.isEnable()).isTrue();
        assertThat(youshuClient.isEnable()).isTrue();

        String zkAddress = broker.getZookeeperConnectionString();
        // The root cause is checked because Spring wraps the error in bean-creation exceptions.
        assertThatThrownBy(() -> start()).hasRootCauseInstanceOf(ZkAddressNotConfigException.class);
        // /empty acts as a ZooKeeper chroot in which /sensors/kafka_address does not exist.
        assertThatThrownBy(() -> start("beast-sensors.zk-address=" + zkAddress + "/empty"))
                .hasRootCauseInstanceOf(ZkNodeNotExistException.class);
        // Stores {"kafkaAddress":""} under chroot /blank: valid JSON, but with an empty address.
        writeNode("/blank" + NODE, "");
        assertThatThrownBy(() -> start("beast-sensors.zk-address=" + zkAddress + "/blank"))
                .hasRootCauseInstanceOf(KafkaAddressNotConfigInZkException.class);
    }

    @Test
    void sendsSensorsEvents() {
        // Also reads youshu, so the final empty poll shows that no sensors event went there.
        try (Consumer<String, String> consumer = consumer("sensors", "youshu")) {
            sensorsClient.register(new RegisterOrLoginTrackVO());
            sensorsClient.login(new RegisterOrLoginTrackVO());
            // One call with two details is expected to give a single message whose data is an
            // array.
            sensorsClient.cancelPartOrderDetail(Arrays.asList(new CancelOrderDetailVO(), new CancelOrderDetailVO()));

            // Waits up to 10 s for at least 3 records, keeping only topic sensors; one partition
            // keeps send order.
            Iterator<ConsumerRecord<String, String>> records = KafkaTestUtils.getRecords(consumer, 10000, 3).records("sensors").iterator();
            JSONObject register = next(records);
            assertThat(register.getString("trackType")).isEqualTo("REGISTER_OR_LOGIN");
            assertThat(register.getJSONObject("data").getString("getType")).isEqualTo("REGISTER");
            assertThat(next(records).getJSONObject("data").getString("getType")).isEqualTo("LOGIN");
            JSONObject cancel = next(records);
            assertThat(cancel.getString("trackType")).isEqualTo("CANCEL_PART_ORDER_SKU");
            assertThat(cancel.getJSONArray("data")).hasSize(2);
            // Exactly three messages, so the details were not sent one by one.
            assertThat(records.hasNext()).isFalse();
            assertThat(KafkaTestUtils.getRecords(consumer, 2000)).isEmpty();

            // A null payload is expected to be rejected with this message instead of being sent.
            assertThatThrownBy(() -> sensorsClient.generalEvent(null)).hasMessage("TrackDataVO.data 属性为空!");
        }
    }

    @Test
    void sendsYoushuEvents() {
        try (Consumer<String, String> youshu = consumer("youshu")) {
            // Called with no data, yet the message is expected to carry a refDate.
            youshuClient.orderSum();
            YSGeneralVO<Object> generalVO = new YSGeneralVO<>();
            generalVO.setData(Collections.singletonMap("shop", "s1"));
            youshuClient.generalEvent(generalVO);

            Iterator<ConsumerRecord<String, String>> records = KafkaTestUtils.getRecords(youshu, 10000, 2).iterator();
            JSONObject orderSum = next(records);
            assertThat(orderSum.getString("trackType")).isEqualTo("ORDER_SUM");
            assertThat(orderSum.getJSONObject("data").getDate("refDate")).isNotNull();
            JSONObject general = next(records);
            assertThat(general.getString("trackType")).isEqualTo("YOUSHU_GENERAL");
            // The caller's map sits one level down, under data.data.
            assertThat(general.getJSONObject("data").getJSONObject("data").getString("shop")).isEqualTo("s1");
        }
    }

    @Test
    void sendsNothingWhenNotEnabled() throws Exception {
        // Valid address under chroot /off, so the missing enable flag is the only difference from
        // the shared setup.
        writeNode("/off" + NODE, broker.getBrokersAsString());
        try (ConfigurableApplicationContext off = start("beast-sensors.zk-address=" + broker.getZookeeperConnectionString() + "/off");
                Consumer<String, String> consumer = consumer("sensors", "youshu")) {
            off.getBean(BeastSensorsClient.class).submitOrder(new SubmitOrderVO());
            off.getBean(BeastYoushuClient.class).orderSum();

            // Nothing may arrive on either topic within 2 s.
            assertThat(KafkaTestUtils.getRecords(consumer, 2000)).isEmpty();
        }
    }

    @Test
    void followsKafkaAddressChange() throws Exception {
        KafkaDriver before = sensorsClient.getKafkaDriver();
        // Same broker under another host name, so the driver is replaced but messages still reach
        // this broker.
        writeNode(NODE, broker.getBrokersAsString().replace("127.0.0.1", "localhost"));
        // Waits up to 100 × 100 ms, about 10 s, because the node change reaches the app
        // asynchronously.
        for (int i = 0; i < 100 && sensorsClient.getKafkaDriver() == before; i++) {
            Thread.sleep(100);
        }
        // Both clients are expected to switch to the same new driver.
        assertThat(sensorsClient.getKafkaDriver()).isNotSameAs(before).isSameAs(youshuClient.getKafkaDriver());

        try (Consumer<String, String> sensors = consumer("sensors")) {
            // getSingleRecord requires exactly one record, so the new driver must deliver this
            // event.
            sensorsClient.submitOrder(new SubmitOrderVO());
            assertThat(JSON.parseObject(KafkaTestUtils.getSingleRecord(sensors, "sensors").value()).getString("trackType"))
                    .isEqualTo("SUBMIT_ORDER");
        }
    }
}
