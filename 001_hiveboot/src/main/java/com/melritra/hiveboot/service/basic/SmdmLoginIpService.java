/*
 * Declares CRUD, paging and batch removal for login IP entries.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmLoginIp;

import java.util.List;

public interface SmdmLoginIpService {

    SmdmLoginIp queryObject(Integer id);

    boolean save(SmdmLoginIp smdmLoginIp);

    boolean update(SmdmLoginIp smdmLoginIp);

    void remove(Integer id);

    PageData<SmdmLoginIp> selectPageByPageParam(SmdmLoginIp smdmLoginIp);

    boolean batchRemove(List<Integer> ids);
}
