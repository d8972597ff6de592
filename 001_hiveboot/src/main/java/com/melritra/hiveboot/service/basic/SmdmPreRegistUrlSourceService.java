/*
 * Declares paging, CRUD, existence checks and lookups for pre-registration URL sources.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;

import java.util.List;

public interface SmdmPreRegistUrlSourceService {
    PageData<SmdmPreRegistUrlSource> selectPageByPageParam(SmdmPreRegistUrlSource smdmPreRegistUrlSource);

    Boolean delete(Integer id);

    Boolean update(SmdmPreRegistUrlSource smdmPreRegistUrlSource);

    Boolean save(SmdmPreRegistUrlSource smdmPreRegistUrlSource);

    /**
     * Checks existence by code together with an id and returns a primitive boolean.
     */
    boolean isExist(String code, Integer id);

    /**
     * Lists entries filtered by a grant id and a status.
     */
    List<SmdmPreRegistUrlSource> listAll(Integer grant_id, Integer status);

    SmdmPreRegistUrlSource findByCode(String code);

    List<SmdmPreRegistUrlSource> findBTypeId(Integer typeId);
}
