/*
 * Carries contact-log statistics as plain fields: a nested count map and two lists of
 * ContactLogSingleVO, read and written through unchecked getters and setters.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;

import java.util.List;
import java.util.Map;

public class ContactLogTotalVO extends BaseVO {
    /**
     * An explicit serialVersionUID keeps serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 2639279237245207998L;
    /**
     * 维度-员工, 统计数量
     */
    private Map<String, Map<Integer, Integer>> userContactDetailTotalMap;
    /**
     * 员工统计列表
     */
    private List<ContactLogSingleVO> userTotalList;
    /**
     * 结果列表统计
     */
    private List<ContactLogSingleVO> contactDetailTotalList;

    public Map<String, Map<Integer, Integer>> getUserContactDetailTotalMap() {
        return userContactDetailTotalMap;
    }

    /**
     * The setter stores the caller's map itself, so later changes to that map show through the
     * getter.
     */
    public void setUserContactDetailTotalMap(Map<String, Map<Integer, Integer>> userContactDetailTotalMap) {
        this.userContactDetailTotalMap = userContactDetailTotalMap;
    }

    public List<ContactLogSingleVO> getUserTotalList() {
        return userTotalList;
    }

    public void setUserTotalList(List<ContactLogSingleVO> userTotalList) {
        this.userTotalList = userTotalList;
    }

    public List<ContactLogSingleVO> getContactDetailTotalList() {
        return contactDetailTotalList;
    }

    public void setContactDetailTotalList(List<ContactLogSingleVO> contactDetailTotalList) {
        this.contactDetailTotalList = contactDetailTotalList;
    }
}
