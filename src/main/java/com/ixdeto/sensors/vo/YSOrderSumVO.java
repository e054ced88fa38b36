/*
 * Order-summary event; refDate is the summary date, which the test expects to be set even when
 * orderSum() is called with no argument.
 */
package com.ixdeto.sensors.vo;

import java.util.Date;

/**
 * 有数订单汇总
 */
public class YSOrderSumVO extends YoushuVO {

    /** 汇总日期 */
    private Date refDate;

    public Date getRefDate() {
        return refDate;
    }

    public void setRefDate(Date refDate) {
        this.refDate = refDate;
    }
}
