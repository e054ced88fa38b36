package com.ixdeto.sensors.vo;

/**
 * 有数商品信息
 */
public class YSSkuInfoVO extends YoushuVO {
}
