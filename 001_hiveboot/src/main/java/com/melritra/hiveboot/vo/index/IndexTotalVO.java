/*
 * Holds four totals as a serializable bean with plain getters and setters, none of which computes
 * or checks a value.
 */
package com.melritra.hiveboot.vo.index;

import java.io.Serializable;

public class IndexTotalVO implements Serializable {
    /**
     * Changing this id breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 2298355094256350561L;

    /**
     * All four totals are boxed Integer fields, so any total not set stays null; unboxing one into
     * an int then throws NullPointerException.
     */
    private Integer businessInfoTotal;
    private Integer staffInfoTotal;
    private Integer staffAudienceInfoTotal;
    private Integer teamAudienceTotal;

    public Integer getBusinessInfoTotal() {
        return businessInfoTotal;
    }

    public void setBusinessInfoTotal(Integer businessInfoTotal) {
        this.businessInfoTotal = businessInfoTotal;
    }

    public Integer getStaffInfoTotal() {
        return staffInfoTotal;
    }

    public void setStaffInfoTotal(Integer staffInfoTotal) {
        this.staffInfoTotal = staffInfoTotal;
    }

    public Integer getStaffAudienceInfoTotal() {
        return staffAudienceInfoTotal;
    }

    public void setStaffAudienceInfoTotal(Integer staffAudienceInfoTotal) {
        this.staffAudienceInfoTotal = staffAudienceInfoTotal;
    }

    public Integer getTeamAudienceTotal() {
        return teamAudienceTotal;
    }

    public void setTeamAudienceTotal(Integer teamAudienceTotal) {
        this.teamAudienceTotal = teamAudienceTotal;
    }


}
