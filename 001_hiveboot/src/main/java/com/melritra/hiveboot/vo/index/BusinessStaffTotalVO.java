/*
 * Carries several counts and a list of trade entries as a plain serializable bean. Each field is
 * only stored by its setter and returned by its getter, with no derivation or checks.
 */
package com.melritra.hiveboot.vo.index;

import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoTradeVO;

import java.io.Serializable;
import java.util.List;

public class BusinessStaffTotalVO implements Serializable {
    private static final long serialVersionUID = 2298355094256350561L;
    /**
     * Boxed Integer, so a count that was never set reads as null rather than 0; callers doing
     * arithmetic on it must handle that.
     */
    private Integer businessStaffAddToDayTotal;

    private Integer businessStaffAddToWeekTotal;

    private Integer teamAudienceAddToWeekTota;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<BusinessStaffBaseinfoTradeVO> trades;

    public Integer getBusinessStaffAddToDayTotal() {
        return businessStaffAddToDayTotal;
    }

    public void setBusinessStaffAddToDayTotal(Integer businessStaffAddToDayTotal) {
        this.businessStaffAddToDayTotal = businessStaffAddToDayTotal;
    }

    public Integer getBusinessStaffAddToWeekTotal() {
        return businessStaffAddToWeekTotal;
    }

    public void setBusinessStaffAddToWeekTotal(Integer businessStaffAddToWeekTotal) {
        this.businessStaffAddToWeekTotal = businessStaffAddToWeekTotal;
    }

    public Integer getTeamAudienceAddToWeekTota() {
        return teamAudienceAddToWeekTota;
    }

    public void setTeamAudienceAddToWeekTota(Integer teamAudienceAddToWeekTota) {
        this.teamAudienceAddToWeekTota = teamAudienceAddToWeekTota;
    }

    public List<BusinessStaffBaseinfoTradeVO> getTrades() {
        return trades;
    }

    public void setTrades(List<BusinessStaffBaseinfoTradeVO> trades) {
        this.trades = trades;
    }
}
