/*
 * Declares storage and lookup of per-template mailing configuration records by id, template id,
 * mailing id or both, and removal by template id. It also declares sending an email for a session
 * user, fetching mailing statistics summaries for a mailing id, and building an Email from a type
 * and an id.
 */
package com.melritra.hiveboot.service.template.email;

import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.publicservice.pojo.webpower.Email;
import com.melritra.publicservice.pojo.webpower.MailingStatsSummaryResult;

import java.util.List;

/**
 * 模板WEBPOWER邮件配置表Service
 */
public interface SmdmEmailTemplateWebpowerService {
    SmdmEmailTemplateWebpower queryObject(Integer id);

    boolean save(SmdmEmailTemplateWebpower templateWebpower);

    SmdmEmailTemplateWebpower findWebpowerByTemplateId(Integer id);

    String sendEmail(String note, String to, Integer type, UserSession user);

    List<MailingStatsSummaryResult> emailOpenTotal(Integer mailingId);

    void deleteByTemplateId(Integer templateId);

    Email installEamil(Integer type, Integer id);

    SmdmEmailTemplateWebpower getByMailingId(Integer mailingId);

    SmdmEmailTemplateWebpower findWebpowerByParams(Integer mailingId, Integer id);

}
