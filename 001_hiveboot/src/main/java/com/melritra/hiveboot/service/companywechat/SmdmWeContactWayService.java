/*
 * Handles contact way records. Add and update take the user session and return an int, delete
 * takes the record itself, paging returns a raw PageInfo, and lookup by source key returns one
 * record.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWay;
import com.melritra.hiveboot.common.UserSession;

public interface SmdmWeContactWayService {

    int add(SmdmWeContactWay param, UserSession userSession);

    int delete(SmdmWeContactWay param);

    int update(SmdmWeContactWay contactWay, UserSession userSession);

    PageInfo findPage(SmdmWeContactWay param);

    SmdmWeContactWay findBySourceKey(String sourceKey);
}
