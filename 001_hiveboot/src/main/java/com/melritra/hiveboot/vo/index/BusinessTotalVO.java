/*
 * Bundles three counts and a list of base-info entries into one serializable bean; fields are only
 * stored and returned, with no derivation or validation.
 */
package com.melritra.hiveboot.vo.index;

import com.melritra.hiveboot.vo.audience.BusinessBaseInfoVO;

import java.io.Serializable;
import java.util.List;

public class BusinessTotalVO implements Serializable{
    /**
     * Fixed version id, so Java serialization accepts saved instances only while this value and
     * compatible fields stay the same.
     */
    private static final long serialVersionUID = 2298355094256350561L;
    private Integer businessInfoAddToDayTotal;

    private Integer businessInfoAddToWeekTotal;

    private Integer userHiveTotal;

    /**
     * The setter keeps the given reference and may store null; the getter returns it uncopied.
     */
    private List<BusinessBaseInfoVO> infos;

    public Integer getBusinessInfoAddToDayTotal() {
        return businessInfoAddToDayTotal;
    }

    public void setBusinessInfoAddToDayTotal(Integer businessInfoAddToDayTotal) {
        this.businessInfoAddToDayTotal = businessInfoAddToDayTotal;
    }

    public Integer getBusinessInfoAddToWeekTotal() {
        return businessInfoAddToWeekTotal;
    }

    public void setBusinessInfoAddToWeekTotal(Integer businessInfoAddToWeekTotal) {
        this.businessInfoAddToWeekTotal = businessInfoAddToWeekTotal;
    }

    public Integer getUserHiveTotal() {
        return userHiveTotal;
    }

    public void setUserHiveTotal(Integer userHiveTotal) {
        this.userHiveTotal = userHiveTotal;
    }

    public List<BusinessBaseInfoVO> getInfos() {
        return infos;
    }

    public void setInfos(List<BusinessBaseInfoVO> infos) {
        this.infos = infos;
    }
}
