/*
 * Names each kind of tracking event; a TrackDataVO carries one, and messages show its name as
 * trackType, e.g. SUBMIT_ORDER. Constants from YOUSHU_GENERAL onward form a second group.
 */
package com.ixdeto.sensors.enums;

/**
 * 埋点事件类型
 */
public enum TrackTypeEnum {
    /** 神策 */
    SENSORS_GENERAL,
    REGISTER_OR_LOGIN,
    SUBMIT_ORDER,
    CANCEL_ORDER,
    CANCEL_PART_ORDER,
    CANCEL_PART_ORDER_SKU,
    FINISH_ORDER,
    CODE_GET,
    SEARCH,
    PAY_ORDER,
    MP_HELP,
    MP_HELP_SUCCESS,
    MP_AUTH,
    LUCKY_DRAW,
    USER_PROFILE,
    J_PUSH_ID,
    /** 有数 */
    YOUSHU_GENERAL,
    ORDER_SUM,
    YS_CANCEL_ORDER_UNPAID,
    YS_ORDER_RETURN,
    ORDER_STATUS_CHANGE,
    SKU_ADD,
    SKU_UPDATE,
    ADD_WXAPP_VISIT_DATA
}
