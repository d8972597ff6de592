/*
 * Holds task counters for one mode and one date label: pending, done, in progress and overdue,
 * each a boxed Integer that stays null until set. The class does not check that the counts are
 * non-negative or that they agree with one another.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;

public class ContactTaskTotalVO extends BaseVO {
    /**
     * An explicit serialVersionUID keeps serialized instances compatible across compatible field
     * changes.
     */
    private static final long serialVersionUID = -3258568035092179971L;

    /**
     * 模式
     */
    private String mode;
    /**
     * 待办
     */
    private Integer total;
    /**
     * done_total 已完成
     */
    private Integer doneTotal;
    /**
     * process_total 进行中
     */
    private Integer processTotal;
    /**
     * overdue_total 已逾期
     */
    private Integer overdueTotal;
    /**
     * 日期文案
     */
    private String dateText;

    public Integer getProcessTotal() {
        return processTotal;
    }

    public void setProcessTotal(Integer processTotal) {
        this.processTotal = processTotal;
    }

    public Integer getOverdueTotal() {
        return overdueTotal;
    }

    public void setOverdueTotal(Integer overdueTotal) {
        this.overdueTotal = overdueTotal;
    }

    public Integer getDoneTotal() {
        return doneTotal;
    }

    public void setDoneTotal(Integer doneTotal) {
        this.doneTotal = doneTotal;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    /**
     * The value is returned as stored, null if never set, so arithmetic on it needs a null check
     * before unboxing.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


}
