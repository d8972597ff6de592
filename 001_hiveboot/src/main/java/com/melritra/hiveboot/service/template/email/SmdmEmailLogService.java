/*
 * Declares saving an email log record and looking up a log record by its task id.
 */
package com.melritra.hiveboot.service.template.email;

import com.melritra.hiveboot.bean.template.email.SmdmEmailLog;

/**
 * 邮件日志Service
 */
public interface SmdmEmailLogService {
    boolean save(SmdmEmailLog record);

    SmdmEmailLog selectByTaskId(Integer taskId);

}
