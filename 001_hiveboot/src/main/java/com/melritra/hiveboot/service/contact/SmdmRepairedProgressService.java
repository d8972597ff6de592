/*
 * Declares the operations on repaired-progress records. These are a paged query and a list query
 * driven by a condition record, a count query, single and batch inserts, a lookup by user id and
 * date range, and a selective update by primary key.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgress;
import com.melritra.hiveboot.vo.contact.SmdmRepairedProgressExcelVO;

import java.util.Date;
import java.util.List;

public interface SmdmRepairedProgressService {

    PageData<SmdmRepairedProgress> findPageByDate(SmdmRepairedProgress condition);

    /**
     * Takes the same condition type as findPageByDate, but returns a plain list of
     * SmdmRepairedProgressExcelVO rather than a PageData page of beans.
     */
    List<SmdmRepairedProgressExcelVO> findByDate(SmdmRepairedProgress condition);

    List<SmdmRepairedProgress> selectCountInfo(SmdmRepairedProgress record);

    int insert(SmdmRepairedProgress record);

    SmdmRepairedProgress selectByUserIdAndDate(Integer userId, Date startDate, Date endDate);

    int updateByPrimaryKeySelective(SmdmRepairedProgress record);

    void batchInsert(List<SmdmRepairedProgress> list);
}
