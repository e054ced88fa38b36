/*
 * Offers one public method per sensors event, and each one pairs its VO with a TrackTypeEnum
 * inside a TrackDataVO. The private send overloads pass that envelope to the shared KafkaDriver.
 * Nothing is sent while enable is false, which is its default until BeastTrackerInit sets it. For
 * single events the destination comes from the payload type: a SensorsVO goes under "sensors", a
 * YoushuVO under "youshu", a payload that is both goes under both, and a payload that is neither
 * goes nowhere. The driver may be replaced at runtime by the ZooKeeper listener.
 */
package com.ixdeto.sensors.core;

import com.ixdeto.kit.kafka.utils.KafkaDriver;
import com.ixdeto.sensors.enums.GetTypeEnum;
import com.ixdeto.sensors.enums.TrackTypeEnum;
import com.ixdeto.sensors.vo.CancelOrderDetailVO;
import com.ixdeto.sensors.vo.CancelOrderVO;
import com.ixdeto.sensors.vo.CodeGetTrackVO;
import com.ixdeto.sensors.vo.CommonVO;
import com.ixdeto.sensors.vo.FinishOrderVO;
import com.ixdeto.sensors.vo.JPushIdTrackVO;
import com.ixdeto.sensors.vo.LuckyDrawTrackVO;
import com.ixdeto.sensors.vo.MPAuthTrackVO;
import com.ixdeto.sensors.vo.MpHelperSuccessTrackVO;
import com.ixdeto.sensors.vo.MpHelperTrackVO;
import com.ixdeto.sensors.vo.PayOrderTrackVO;
import com.ixdeto.sensors.vo.RegisterOrLoginTrackVO;
import com.ixdeto.sensors.vo.SearchTrackVO;
import com.ixdeto.sensors.vo.SensorsGeneralVO;
import com.ixdeto.sensors.vo.SensorsVO;
import com.ixdeto.sensors.vo.SubmitOrderVO;
import com.ixdeto.sensors.vo.TrackDataVO;
import com.ixdeto.sensors.vo.UserProfileSetVO;
import com.ixdeto.sensors.vo.YoushuVO;

import java.util.Collection;
import java.util.List;

/**
 * 大象埋点客户端
 */
public class BeastSensorsClient {


    /**
     * BeastTrackerInit sets this at startup and again on each ZooKeeper change. Every send path
     * dereferences it whenever enable is true.
     */
    private KafkaDriver kafkaDriver;

    /**
     * Defaults to false, so every event method does nothing until setEnable(true) is called.
     */
    private boolean enable;

    /**
     * 通用事件
     *
     * @param generalVO
     */
    public void generalEvent(SensorsGeneralVO generalVO){
        send(TrackTypeEnum.SENSORS_GENERAL,generalVO);
    }

    /**
     * 内部注册
     * @param trackVO
     */
    public void register(RegisterOrLoginTrackVO trackVO) {
        // Register and login share the REGISTER_OR_LOGIN type and differ only by getType, which is
        // written into the caller's own VO.
        trackVO.setGetType(GetTypeEnum.REGISTER);
        send(TrackTypeEnum.REGISTER_OR_LOGIN, trackVO);
    }

    /**
     * 内部登录
     * @param trackVO
     */
    public void login(RegisterOrLoginTrackVO trackVO) {
        trackVO.setGetType(GetTypeEnum.LOGIN);
        send(TrackTypeEnum.REGISTER_OR_LOGIN, trackVO);
    }


    public void submitOrder(SubmitOrderVO submitOrderVO) {
        send(TrackTypeEnum.SUBMIT_ORDER, submitOrderVO);
    }

    public void cancelOrder(CancelOrderVO cancelOrderVO) {
        send(TrackTypeEnum.CANCEL_ORDER, cancelOrderVO);
    }

    public void cancelPartOrder(CancelOrderVO cancelOrderVO) {
        send(TrackTypeEnum.CANCEL_PART_ORDER, cancelOrderVO);
    }

    public void cancelPartOrderDetail(List<CancelOrderDetailVO> cancelOrderDetailVOs) {
        // A list argument selects the collection overload, and the whole list travels as one
        // TrackDataVO. Because enableYoushu is false, it is sent only under "sensors".
        send(TrackTypeEnum.CANCEL_PART_ORDER_SKU, cancelOrderDetailVOs,true,false);
    }

    public void finishOrder(FinishOrderVO finishOrderVO) {
        send(TrackTypeEnum.FINISH_ORDER, finishOrderVO);
    }

    public void getCodeResult(CodeGetTrackVO codeGetTrackVO) {
        send(TrackTypeEnum.CODE_GET, codeGetTrackVO);
    }

    public void search(SearchTrackVO searchTrackVO) {
        send(TrackTypeEnum.SEARCH, searchTrackVO);
    }


    public void payOrder(PayOrderTrackVO payOrderTrackVO) {
        send(TrackTypeEnum.PAY_ORDER, payOrderTrackVO);
    }

    public void mpHelp(MpHelperTrackVO mpHelperTrackVO) {
        send(TrackTypeEnum.MP_HELP, mpHelperTrackVO);
    }

    public void mpHelpSuccess(MpHelperSuccessTrackVO mpHelperSuccessTrackVO) {
        send(TrackTypeEnum.MP_HELP_SUCCESS, mpHelperSuccessTrackVO);
    }

    public void mpAuth(MPAuthTrackVO mpAuthTrackVO) {
        send(TrackTypeEnum.MP_AUTH, mpAuthTrackVO);
    }


    public void luckyDraw(LuckyDrawTrackVO luckyDrawTrackVO) {
        send(TrackTypeEnum.LUCKY_DRAW, luckyDrawTrackVO);
    }

    public void profileSet(UserProfileSetVO userProfileSetVO) {
        send(TrackTypeEnum.USER_PROFILE, userProfileSetVO);
    }


    public void jpushId(JPushIdTrackVO jPushIdTrackVO) {
        send(TrackTypeEnum.J_PUSH_ID, jPushIdTrackVO);
    }

    public KafkaDriver getKafkaDriver() {
        return kafkaDriver;
    }

    public void setKafkaDriver(KafkaDriver kafkaDriver) {
        this.kafkaDriver = kafkaDriver;
    }


    /**
     * The null check runs only when enabled, so a disabled client silently accepts null data. The
     * two instanceof checks are independent: a payload that implements both SensorsVO and YoushuVO
     * is sent twice, once under each name.
     */
    private <T extends CommonVO> void send(TrackDataVO<T> trackDataVO){

        if(enable){
            T data = trackDataVO.getData();
            if(data == null){
                throw new RuntimeException("TrackDataVO.data 属性为空!");
            }

            if(data instanceof SensorsVO){
                this.kafkaDriver.send(trackDataVO, "sensors");
            }

            if(data instanceof YoushuVO){
                this.kafkaDriver.send(trackDataVO, "youshu");
            }
        }

    }
    /**
     * Wraps the payload with its event type so that one envelope carries both.
     */
    private <T extends CommonVO> void send(TrackTypeEnum trackType,T data){
        this.send(new TrackDataVO<T>(trackType,data));
    }
    /**
     * When enabled, both instanceof branches send under "sensors", so every call is sent there. A
     * second send under "youshu" happens only when enableYoushu is true. This path has no null
     * check on data.
     */
    private <T extends Collection<R>,R extends CommonVO> void send(TrackTypeEnum trackType,T data,boolean enableSensors,boolean enableYoushu){

        if(enable){
            if(data instanceof CommonVO){
                this.kafkaDriver.send(new TrackDataVO<T>(trackType,data), "sensors");
            }else{
                this.kafkaDriver.send(new TrackDataVO<T>(trackType,data), "sensors");
            }
            if(enableYoushu){
                this.kafkaDriver.send(new TrackDataVO<T>(trackType,data), "youshu");
            }
        }

    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Switching this to false stops every send path at once, including list events.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
