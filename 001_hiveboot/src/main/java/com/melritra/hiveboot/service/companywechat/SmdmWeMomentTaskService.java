/*
 * Handles moment tasks: adding with the user session, publishing, updating, deleting and paging.
 * It also lists tasks whose moment id is null and scheduled tasks, and getMomentId returns a
 * task's moment id as a string.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMomentTask;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

public interface SmdmWeMomentTaskService {
    void add(SmdmWeMomentTask smdmWeMomentTask, UserSession userSession);

    void publishMoment(SmdmWeMomentTask momentTask);

    List<SmdmWeMomentTask> findMomentIdIsNull();

    void update(SmdmWeMomentTask momentTask);

    String getMomentId(SmdmWeMomentTask momentTask);

    List<SmdmWeMomentTask> findScheduleMomentTask();

    PageInfo findPage(SmdmWeMomentTask request);

    void delete(SmdmWeMomentTask request);
}
