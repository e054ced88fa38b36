package com.ixdeto.common.zk;

import com.alibaba.fastjson.JSON;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.recipes.cache.CuratorCache;
import org.apache.curator.framework.recipes.cache.CuratorCacheListener;
import org.apache.curator.retry.ExponentialBackoffRetry;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 替身：厂商 com.ixdeto.common.zk 库无法获取，这是按调用方写的小型可用替代，基于 Apache Curator。
 * 节点数据为 JSON，用 fastjson 解析。
 */
public class ZkDriver {

    private final CuratorFramework client;

    private ZkDriver(CuratorFramework client) {
        this.client = client;
    }

    public static ZkDriver drive(String zkAddress) {
        CuratorFramework client = CuratorFrameworkFactory.newClient(zkAddress, new ExponentialBackoffRetry(1000, 3));
        client.start();
        return new ZkDriver(client);
    }

    public boolean checkExist(String path) throws Exception {
        return client.checkExists().forPath(path) != null;
    }

    public <T> T getNodeData(String path, Class<T> clazz) throws Exception {
        return JSON.parseObject(client.getData().forPath(path), clazz);
    }

    /**
     * 监听节点数据变化，新数据解析成监听器的泛型类型后回调
     * @param fireNow 是否立即用当前数据回调一次
     */
    public <T> void createListener(String path, ZkListener<T> listener, boolean fireNow) throws Exception {
        Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        CuratorCache cache = CuratorCache.build(client, path, CuratorCache.Options.SINGLE_NODE_CACHE);
        cache.listenable().addListener(CuratorCacheListener.builder()
                .forChanges((oldNode, node) -> listener.dataChanged(JSON.parseObject(node.getData(), type)))
                .build());
        cache.start();
        if (fireNow) {
            listener.dataChanged(JSON.parseObject(client.getData().forPath(path), type));
        }
    }
}
