/*
 * Declares the operations on industry tags of staff base-info records. They cover listing by
 * base-info id, batch save, delete by staff base-info id, rename by industry id, removal and
 * lookup by industry id lists, date-range grouping, and batch relabelling under a UserSession.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

public interface SmdmBusinessStaffBaseinfoIndustryService {
    /**
     * Takes a primitive int, so a null id cannot be passed, unlike the Integer parameters
     * elsewhere in this interface.
     */
    List<SmdmBusinessStaffBaseinfoIndustry> queryListByBaseinfoId(int id);

    /**
     * Returns an int. The topic and trade versions of saveBaseInfo return void instead.
     */
    int saveBaseInfo(List<SmdmBusinessStaffBaseinfoIndustry> industrys);

    void deleteByStaffBaseInfoId(Integer id);

    void updateIndustryNameByindustryId(Integer industryId, String industry);

    void batchRemoveByIndustryId(List<Integer> ids);

    List<SmdmBusinessStaffBaseinfoIndustry> queryListByIndustrys(List<Integer> industryIds);


    List<SmdmBusinessStaffBaseinfoIndustry> groupLableTotal(Date startTime,Date endTime, Integer industryId);

    /**
     * Takes two Integer arrays plus the acting UserSession. The signature does not fix how the two
     * arrays pair up.
     */
    void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession user);
}
