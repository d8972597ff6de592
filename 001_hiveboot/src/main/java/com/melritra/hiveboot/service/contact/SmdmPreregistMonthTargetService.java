/*
 * Declares add, update and delete of month targets, a paged query, lookup by month string, and the
 * target number for a date.
 */
package com.melritra.hiveboot.service.contact;

import cn.hutool.core.date.DateTime;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmPreregistMonthTarget;

/**
 * @ClassName SmdmPreregistMonthTargetService
 * @Description 月目标预定
 **/
public interface SmdmPreregistMonthTargetService {

    /**
     * Returns a primitive int, so it cannot return null for an absent target.
     */
    int findTargetNumByDate(DateTime dateTime);

    PageInfo findPage(SmdmPreregistMonthTarget target);

    int add(SmdmPreregistMonthTarget target);

    int update(SmdmPreregistMonthTarget target);

    int delete(SmdmPreregistMonthTarget target);

    SmdmPreregistMonthTarget findByMonth(String month);
}
