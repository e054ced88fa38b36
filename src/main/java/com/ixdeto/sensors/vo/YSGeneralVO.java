/*
 * Generic event whose payload is the caller's own object, nested in messages as data.data.
 */
package com.ixdeto.sensors.vo;

/**
 * 有数通用事件，数据由调用方自己设置
 */
public class YSGeneralVO<T> extends YoushuVO {

    /** 调用方自己的数据 */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
