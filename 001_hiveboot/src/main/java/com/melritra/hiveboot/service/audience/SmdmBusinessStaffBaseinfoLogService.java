/*
 * Declares single and batch writes, update, remove and paging for SmdmBusinessStaffBaseinfoLog
 * entries, plus deletion by base-info id.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoLog;

import java.util.List;

/**
 * @Description: 公司-人员的操作日志的业务接口
 **/
public interface SmdmBusinessStaffBaseinfoLogService {
    boolean save(SmdmBusinessStaffBaseinfoLog smdmBusinessStaffBaseInfoLog);
    /**
     * save and batchInsert both return a boolean. remove and deleteByBaseinfoId return void, so
     * their failures show only as exceptions.
     */
    boolean batchInsert(List<SmdmBusinessStaffBaseinfoLog> smdmBusinessStaffBaseInfoLog);

    boolean update(SmdmBusinessStaffBaseinfoLog smdmBusinessStaffBaseInfoLog);
    void remove(Integer id);

    PageData<SmdmBusinessStaffBaseinfoLog> selectPageByPageParam(SmdmBusinessStaffBaseinfoLog record);
    void deleteByBaseinfoId(Integer baseinfoId);
}
