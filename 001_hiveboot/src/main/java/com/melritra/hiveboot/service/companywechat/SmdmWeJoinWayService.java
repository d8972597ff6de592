/*
 * Handles join way records. Add and update take the user session and return an int, delete takes
 * an Integer id, and paging returns a raw PageInfo.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeJoinWay;
import com.melritra.hiveboot.common.UserSession;

public interface SmdmWeJoinWayService {
    int add(SmdmWeJoinWay param, UserSession userSession);

    int delete(Integer id);

    int update(SmdmWeJoinWay request, UserSession userSession);

    PageInfo findPage(SmdmWeJoinWay request);
}
