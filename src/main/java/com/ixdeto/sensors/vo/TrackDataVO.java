/*
 * Pairs an event type with its data, both fixed at construction; serialized as one Kafka message
 * with fields trackType and data, where data can also be a list, e.g. two order details.
 */
package com.ixdeto.sensors.vo;

import com.ixdeto.sensors.enums.TrackTypeEnum;

/**
 * 发往 kafka 的埋点消息
 */
public class TrackDataVO<T> {

    /** 事件类型 */
    private final TrackTypeEnum trackType;
    /** 事件数据 */
    private final T data;

    public TrackDataVO(TrackTypeEnum trackType, T data) {
        this.trackType = trackType;
        this.data = data;
    }

    public TrackTypeEnum getTrackType() {
        return trackType;
    }

    public T getData() {
        return data;
    }
}
