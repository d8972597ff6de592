/*
 * Declares saving one log record of an SMS sending task.
 */
package com.melritra.hiveboot.service.template.sms;

import com.melritra.hiveboot.bean.template.sms.SmdmSmsLog;

/**
 * 短信任务发送日志Service
 */
public interface SmdmSmsLogService {
    boolean save(SmdmSmsLog record);
}
