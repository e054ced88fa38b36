package com.ixdeto.common.zk;

/**
 * 替身：厂商 com.ixdeto.common.zk 库无法获取，这是按调用方写的小型可用替代。
 * zk 节点数据变化时的回调，T 为节点 JSON 解析成的类型。
 */
public interface ZkListener<T> {

    void dataChanged(T data);
}
