/*
 * Declares CRUD and listing for hive records.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmBusinessHive;

import java.util.HashMap;
import java.util.List;

public interface SmdmBusinessHiveService {

    SmdmBusinessHive queryObject(Integer hiveId);

    boolean save(SmdmBusinessHive smdmBusinessHive);

    boolean update(SmdmBusinessHive smdmBusinessHive);

    void remove(Integer hiveId);

    /**
     * queryList is overloaded: this form filters by a map of named parameters, and the no-argument
     * form below takes no filter.
     */
    List<SmdmBusinessHive> queryList(HashMap<String, Object> params);

    PageData<SmdmBusinessHive> selectPageByPageParam(SmdmBusinessHive smdmBusinessHive);

    List<SmdmBusinessHive> queryList();
}
