/*
 * Declares saving an SmdmPhoneAgentLog and listing the logs for one agent id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;

import java.util.List;

public interface SmdmPhoneAgentLogService {
    void save(SmdmPhoneAgentLog phoneAgentLog);

    List<SmdmPhoneAgentLog> listByAgentId(Integer id);
}
