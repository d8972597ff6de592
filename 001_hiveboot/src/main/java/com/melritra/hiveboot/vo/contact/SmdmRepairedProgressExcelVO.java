/*
 * Holds one per-user row of fill-in progress statistics: a user name, counts of filled, unfilled
 * and error entries, and a deduplicated total. Every field is private and reached only through its
 * getter and setter, so the object is a plain serializable carrier with no logic of its own.
 */
package com.melritra.hiveboot.vo.contact;

import java.io.Serializable;

/**
 * 填报进度统计
 */
public class SmdmRepairedProgressExcelVO implements Serializable {


    /**
     * 录入人
     */
    private String username;

    /**
     * 已填报人次
     */
    private Integer repairedNum;

    /**
     * 未填报人次
     */
    private Integer waitRepairedNum;

    /**
     * A boxed Integer like the other counts, so an unset value reads as null rather than 0 and
     * callers must handle that before doing arithmetic.
     */
    private Integer errorNum;

    public Integer getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    /**
     * 总录入人数(去重)
     */
    private Integer countRepairedNum;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getRepairedNum() {
        return repairedNum;
    }

    public void setRepairedNum(Integer repairedNum) {
        this.repairedNum = repairedNum;
    }

    public Integer getWaitRepairedNum() {
        return waitRepairedNum;
    }

    public void setWaitRepairedNum(Integer waitRepairedNum) {
        this.waitRepairedNum = waitRepairedNum;
    }

    public Integer getCountRepairedNum() {
        return countRepairedNum;
    }

    public void setCountRepairedNum(Integer countRepairedNum) {
        this.countRepairedNum = countRepairedNum;
    }

    @Override
    public String toString() {
        // String concatenation prints null for any unset field, and the output covers the user
        // name and the filled, unfilled and deduplicated counts.
        return "SmdmRepairedProgressExcelVO{" +
                "username='" + username + '\'' +
                ", repairedNum=" + repairedNum +
                ", waitRepairedNum=" + waitRepairedNum +
                ", countRepairedNum=" + countRepairedNum +
                '}';
    }
}
