/*
 * Holds a breakdown of failed SMS sends by cause (phone offline, blacklist, sensitive words,
 * unknown, other), each with a count and a share. Values are only stored and read back through
 * plain accessors; no share is computed from the counts here, so whoever fills the object must set
 * both sides to match.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

/**
 * Every field is a wrapper type, so an unset count or share reads as null, and unboxing it into an
 * int or double throws NullPointerException.
 */
public class SmsTaskFailTotalVO extends BaseVO {


    /**
     * 手机掉线数量
     */
    private Integer shutDownTotal;
    /**
     *黑名单
     */
    private Integer blackListTotal;

    /**
     * 敏感词
     */
    private Integer sensitiveWordsTotal;

    /**
     * 未知错误
     */
    private Integer unknownTotal;

    /**
     *其他
     */
    private Integer othersTotal;

    /**
     * 手机掉线数量比例（%）
     */
    private Double shutDownPercentage;
    /**
     *黑名单比例
     */
    private Double blackListPercentage;

    /**
     * 敏感词比例
     */
    private Double sensitiveWordsPercentage;

    /**
     * 未知错误比例
     */
    private Double unknownPercentage;

    /**
     *其他比例
     */
    private Double othersPercentage;

    public Integer getShutDownTotal() {
        return shutDownTotal;
    }

    /**
     * Setting a count leaves the matching share untouched; the two stay in step only if the caller
     * updates both.
     */
    public void setShutDownTotal(Integer shutDownTotal) {
        this.shutDownTotal = shutDownTotal;
    }

    public Integer getBlackListTotal() {
        return blackListTotal;
    }

    public void setBlackListTotal(Integer blackListTotal) {
        this.blackListTotal = blackListTotal;
    }

    public Integer getSensitiveWordsTotal() {
        return sensitiveWordsTotal;
    }

    public void setSensitiveWordsTotal(Integer sensitiveWordsTotal) {
        this.sensitiveWordsTotal = sensitiveWordsTotal;
    }

    public Integer getUnknownTotal() {
        return unknownTotal;
    }

    public void setUnknownTotal(Integer unknownTotal) {
        this.unknownTotal = unknownTotal;
    }

    public Integer getOthersTotal() {
        return othersTotal;
    }

    public void setOthersTotal(Integer othersTotal) {
        this.othersTotal = othersTotal;
    }

    public Double getShutDownPercentage() {
        return shutDownPercentage;
    }

    /**
     * Per its field comment the value is in percent, so a share of one quarter is stored as 25.0,
     * not 0.25.
     */
    public void setShutDownPercentage(Double shutDownPercentage) {
        this.shutDownPercentage = shutDownPercentage;
    }

    public Double getBlackListPercentage() {
        return blackListPercentage;
    }

    public void setBlackListPercentage(Double blackListPercentage) {
        this.blackListPercentage = blackListPercentage;
    }

    public Double getSensitiveWordsPercentage() {
        return sensitiveWordsPercentage;
    }

    public void setSensitiveWordsPercentage(Double sensitiveWordsPercentage) {
        this.sensitiveWordsPercentage = sensitiveWordsPercentage;
    }

    public Double getUnknownPercentage() {
        return unknownPercentage;
    }

    public void setUnknownPercentage(Double unknownPercentage) {
        this.unknownPercentage = unknownPercentage;
    }

    public Double getOthersPercentage() {
        return othersPercentage;
    }

    public void setOthersPercentage(Double othersPercentage) {
        this.othersPercentage = othersPercentage;
    }
}
