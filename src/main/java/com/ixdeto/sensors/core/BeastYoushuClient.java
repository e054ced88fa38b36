/*
 * Offers youshu event methods, each wrapping its payload and TrackTypeEnum in a TrackDataVO and
 * sending it under "youshu" whenever enable is true, whatever the payload type. Unlike the sensors
 * client there is no null check, so orderSum builds its own payload and addWxappVisitData sends
 * none. The driver and flag are supplied by BeastTrackerInit.
 */
package com.ixdeto.sensors.core;

import com.ixdeto.kit.kafka.utils.KafkaDriver;
import com.ixdeto.sensors.enums.TrackTypeEnum;
import com.ixdeto.sensors.vo.CommonVO;
import com.ixdeto.sensors.vo.TrackDataVO;
import com.ixdeto.sensors.vo.YSGeneralVO;
import com.ixdeto.sensors.vo.YSOrderCancelUnpaidVO;
import com.ixdeto.sensors.vo.YSOrderChangeVO;
import com.ixdeto.sensors.vo.YSOrderReturnVO;
import com.ixdeto.sensors.vo.YSOrderSumVO;
import com.ixdeto.sensors.vo.YSSkuInfoVO;

import java.util.Collection;
import java.util.Date;

/**
 * 有数平台数据追踪
 *
 */
public class BeastYoushuClient {

    private KafkaDriver kafkaDriver;
    private boolean enable;

    /**
     * 自己去设置数据
     * @param data
     * @param <T>
     */
    public <T> void generalEvent(YSGeneralVO<T> data){
        // The caller fills in the generic payload, which is sent under the YOUSHU_GENERAL type.
        send(TrackTypeEnum.YOUSHU_GENERAL,data);
    }

    public void orderSum() {
        YSOrderSumVO orderSumVO = new YSOrderSumVO();
        // The reference date is the time of this call, not a value supplied by the caller.
        orderSumVO.setRefDate(new Date());
        send(TrackTypeEnum.ORDER_SUM, orderSumVO);
    }

    public void orderCancelUnpaid(YSOrderCancelUnpaidVO orderCancelUnpaidVO) {
        send(TrackTypeEnum.YS_CANCEL_ORDER_UNPAID, orderCancelUnpaidVO);
    }

    public void orderReturn(YSOrderReturnVO orderReturnVO) {
        send(TrackTypeEnum.YS_ORDER_RETURN, orderReturnVO);
    }

    public void orderStatusChange(YSOrderChangeVO orderChangeVO) {
        send(TrackTypeEnum.ORDER_STATUS_CHANGE, orderChangeVO);
    }

    public void skuInfoAdd(YSSkuInfoVO skuInfoVO) {
        send(TrackTypeEnum.SKU_ADD, skuInfoVO);
    }

    public void skuInfoUpdate(YSSkuInfoVO skuInfoVO) {
        send(TrackTypeEnum.SKU_UPDATE, skuInfoVO);
    }

    public void addWxappVisitData() {
        // The envelope carries only the event type, with null as its data.
        send(TrackTypeEnum.ADD_WXAPP_VISIT_DATA, null);
    }

    public KafkaDriver getKafkaDriver() {
        return kafkaDriver;
    }

    public void setKafkaDriver(KafkaDriver kafkaDriver) {
        this.kafkaDriver = kafkaDriver;
    }

    private <T> void send(TrackTypeEnum trackType, T data){
        this.send(new TrackDataVO<T>(trackType,data));
    }
    /**
     * The enable flag is the only check here, and null data is passed on to the driver.
     */
    private <T> void send(TrackDataVO<T> trackDataVO){
        if(enable){
            this.kafkaDriver.send(trackDataVO, "youshu");
        }
    }
    /**
     * A collection payload is sent as one TrackDataVO, not as one message per element.
     */
    private <T extends Collection<R>,R extends CommonVO> void send(TrackTypeEnum trackType, T data){

        if(enable){
            this.kafkaDriver.send(new TrackDataVO<T>(trackType,data), "youshu");
        }

    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
