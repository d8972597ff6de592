/*
 * Declares listing, paging, CRUD and a name existence check for pre-registration URL types.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlType;

import java.util.List;

public interface SmdmPreRegistUrlTypeService {
    List<SmdmPreRegistUrlType> listAll();

    PageData<SmdmPreRegistUrlType> selectPageByPageParam(SmdmPreRegistUrlType smdmPreRegistUrlType);

    Boolean delete(Integer id);

    Boolean update(SmdmPreRegistUrlType smdmPreRegistUrlType);

    Boolean save(SmdmPreRegistUrlType smdmPreRegistUrlType);

    /**
     * Takes a name plus an id and returns a primitive boolean.
     */
    boolean isExist(String name, Integer id);
}
