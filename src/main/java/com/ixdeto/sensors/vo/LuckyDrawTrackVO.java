package com.ixdeto.sensors.vo;

/**
 * 抽奖
 */
public class LuckyDrawTrackVO extends SensorsVO {
}
