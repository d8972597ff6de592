/*
 * Sends emails built from stored templates and keeps the links between templates and Webpower
 * mailings. sendEmail loads a template through SmdmEmailTemplateService, fills an EmailDTO for one
 * recipient, sends it as marketing or notification mail through LDCXEmailServiceExport, and on a
 * "200" response saves an SmdmEmailLog built by installEmailLog and supplementBasic. installEamil
 * instead builds a Webpower Email whose HTML is the template text or a file downloaded from OSS.
 * emailOpenTotal fetches mailing stats using configured ids, and the remaining methods read or
 * delete SmdmEmailTemplateWebpower rows by template id, type or mailing id.
 */
package com.melritra.hiveboot.service.impl.template.email;

import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.hiveboot.bean.template.email.SmdmEmailLog;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpowerExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.constant.TaskEmailConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dao.template.email.SmdmEmailTemplateWebpowerMapper;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;
import com.melritra.publicservice.export.LDCXEmailServiceExport;
import com.melritra.publicservice.export.WebPowerEmailServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.ldcx.EmailDTO;
import com.melritra.publicservice.pojo.webpower.Email;
import com.melritra.publicservice.pojo.webpower.MailingStatsSummaryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmEmailTemplateWebpowerServiceImpl implements SmdmEmailTemplateWebpowerService {
    @Autowired
    private SmdmEmailTemplateWebpowerMapper emailTemplateWebpowerMapper;

    @Reference
    private WebPowerEmailServiceExport webPowerEmailServiceExport;

    @Autowired
    private SmdmEmailTemplateService smdmEmailTemplateService;

    @Autowired
    private SmdmEmailLogService smdmEmailLogService;

    @Reference
    private LDCXEmailServiceExport ldcxEmailServiceExport;

    @Override
    public String sendEmail(String recieverEmail, String recieverName, Integer templateId, UserSession session) {
        SmdmEmailTemplate smdmEmailTemplate = smdmEmailTemplateService.queryObject(templateId);
        EmailDTO emailDTO = new EmailDTO();
        emailDTO.setEmailName(smdmEmailTemplate.getName());
        emailDTO.setEmailType(smdmEmailTemplate.getType().toString()); //邮件内容类型：1纯文本2文件URL
        // Type 1 sends the stored text; type 2 sends a key cut from fileUrl, where indexOf finds
        // "/hive/" and +1 drops its slash, so ".../hive/a/b.html" gives "hive/a/b.html". Any other
        // type leaves the content unset.
        if (smdmEmailTemplate.getType() == 1) {
            emailDTO.setContent(smdmEmailTemplate.getContent());
        } else if (smdmEmailTemplate.getType() == 2) {
            String key = smdmEmailTemplate.getFileUrl().substring(smdmEmailTemplate.getFileUrl().indexOf("/hive/") + 1, smdmEmailTemplate.getFileUrl().length());
            emailDTO.setContent(key);
        }
        emailDTO.setSubject(smdmEmailTemplate.getSubject());
        ArrayList<String> contackList = new ArrayList<>();
        contackList.add(recieverEmail);
        emailDTO.setContackList(contackList);
        emailDTO.setIsMarketing(smdmEmailTemplate.getMarketing().toString());   //1营销 2 通知
        Resp resp = new Resp();
        // Marketing value 1 uses sendEmail and every other value uses sendNotifyEmail; either call
        // replaces the Resp created above.
        if (smdmEmailTemplate.getMarketing() == 1) {
            resp = ldcxEmailServiceExport.sendEmail(emailDTO);
        } else {
            resp = ldcxEmailServiceExport.sendNotifyEmail(emailDTO);
        }
        if (!"200".equals(resp.getCode())) {
            return "发送邮件失败";
        }
        // The code is "200" on this path, so installEmailLog always records SUCCESS here; the
        // mailing id is null because no Webpower mailing is involved.
        SmdmEmailLog log = installEmailLog(resp, recieverEmail, recieverName, null, session);
        smdmEmailLogService.save(log);
        return null;
    }


    @Override
    public SmdmEmailTemplateWebpower queryObject(Integer id) {
        return emailTemplateWebpowerMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmEmailTemplateWebpower smdmEmailTemplateWebpower) {
        int i = emailTemplateWebpowerMapper.insertSelective(smdmEmailTemplateWebpower);
        return i > 0;
    }

    @Override
    public SmdmEmailTemplateWebpower findWebpowerByTemplateId(Integer templateId) {
        SmdmEmailTemplateWebpowerExample smdmEmailTemplateWebpowerExample = new SmdmEmailTemplateWebpowerExample();
        SmdmEmailTemplateWebpowerExample.Criteria criteria = smdmEmailTemplateWebpowerExample.createCriteria();
        criteria.andTemplateIdEqualTo(templateId);
        // Only links of type EAMIL_TYPE_2 match; findWebpowerByParams takes the type as an
        // argument. With several matches the first row is returned.
        criteria.andTypeEqualTo(TaskEmailConstant.EAMIL_TYPE_2);
        List<SmdmEmailTemplateWebpower> list = emailTemplateWebpowerMapper.selectByExample(smdmEmailTemplateWebpowerExample);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SmdmEmailTemplateWebpower findWebpowerByParams(Integer templateId, Integer type) {
        SmdmEmailTemplateWebpowerExample smdmEmailTemplateWebpowerExample = new SmdmEmailTemplateWebpowerExample();
        SmdmEmailTemplateWebpowerExample.Criteria criteria = smdmEmailTemplateWebpowerExample.createCriteria();
        criteria.andTemplateIdEqualTo(templateId);
        criteria.andTypeEqualTo(type);
        List<SmdmEmailTemplateWebpower> list = emailTemplateWebpowerMapper.selectByExample(smdmEmailTemplateWebpowerExample);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }


    @Override
    public Email installEamil(Integer templateId, Integer campaignid) {
        SmdmEmailTemplate emailTemplate = smdmEmailTemplateService.queryObject(templateId);
        if (emailTemplate == null) {
            return null;
        }
        Email eamil = new Email();
        //邮件主题
        eamil.setSubject(emailTemplate.getSubject());
        eamil.setCampaignId(campaignid);
        // Appending the current epoch milliseconds gives names that differ between calls made in
        // different milliseconds.
        eamil.setEmailName(emailTemplate.getName() + System.currentTimeMillis());
        eamil.setLang("cn");
        eamil.setSenderId(emailTemplate.getSendId());
        eamil.setFromName(emailTemplate.getFromName());
        // Both checks call equals on the constant, so a null type matches neither branch and the
        // Email has no HTML.
        if (TaskEmailConstant.EMAIL_TYPE_TEXT.equals(emailTemplate.getType())) {
            eamil.setEmailHtml(emailTemplate.getContent());
        } else if (TaskEmailConstant.EMAIL_TYPE_FILE_URL.equals(emailTemplate.getType())) {
            String fileUrl = emailTemplate.getFileUrl();
            // Same key derivation as in sendEmail; the key and the configured bucketName select
            // the file whose text becomes the email HTML.
            String key = fileUrl.substring(fileUrl.indexOf("/hive/") + 1, fileUrl.length());
            try {
                String bucketName = PropertiesUtil.getConfig("bucketName");
                StringBuilder downloadObject = OssUtil.downloadObject(key, bucketName);
                eamil.setEmailHtml(downloadObject.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return eamil;
    }

    public static void main(String[] args) {

    }

    /**
     * Creator and updater both become "userId-name", e.g. user 7 named admin gives "7-admin"; the
     * two timestamps come from separate Date objects.
     */
    protected void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    private SmdmEmailLog installEmailLog(Resp resp, String recieverEmail, String recieverName, Integer webpowerMailingId, UserSession session) {
        SmdmEmailLog log = new SmdmEmailLog();
        log.setRecieverEmail(recieverEmail);
        log.setRecieverName(recieverName);
        log.setSendUserId(session.getUserId());
        log.setStartDate(new Date());
        log.setWebpowerMailingId(webpowerMailingId);
        supplementBasic(log, session);
        // Only the exact code "200" counts as success; anything else, null included, is recorded
        // as FAILURE.
        if ("200".equals(resp.getCode())) {
            log.setSendStatus(HiveConstant.SUCCESS);
        } else {
            log.setSendStatus(HiveConstant.FAILURE);
        }
        return log;
    }

    @Override
    public List<MailingStatsSummaryResult> emailOpenTotal(Integer mailingId) {
        // Both ids come from configuration through Integer.valueOf, which throws
        // NumberFormatException on a missing or non-numeric value.
        Integer campaignId = Integer.valueOf(PropertiesUtil.getConfig("emailCampaignId"));
        Integer groupId = Integer.valueOf(PropertiesUtil.getConfig("emailGroupId"));
        Resp resp = webPowerEmailServiceExport.getStatsSummaryResult(campaignId, mailingId, groupId);
        List<MailingStatsSummaryResult> list = new ArrayList<>();
        // Yields an empty list on a non-"200" code, otherwise a single element: resp.getData()
        // cast to MailingStatsSummaryResult.
        if ("200".equals(resp.getCode())) {
            list.add((MailingStatsSummaryResult) resp.getData());
        }
        return list;
    }

    @Override
    public void deleteByTemplateId(Integer id) {
        SmdmEmailTemplateWebpowerExample smdmEmailTemplateWebpowerExample = new SmdmEmailTemplateWebpowerExample();
        SmdmEmailTemplateWebpowerExample.Criteria criteria = smdmEmailTemplateWebpowerExample.createCriteria();
        // Removes every link row for the template whatever its type;
        // SmdmEmailTemplateServiceImpl.update calls this after each update.
        criteria.andTemplateIdEqualTo(id);
        emailTemplateWebpowerMapper.deleteByExample(smdmEmailTemplateWebpowerExample);
    }

    @Override
    public SmdmEmailTemplateWebpower getByMailingId(Integer mailingId) {
        SmdmEmailTemplateWebpowerExample smdmEmailTemplateWebpowerExample = new SmdmEmailTemplateWebpowerExample();
        SmdmEmailTemplateWebpowerExample.Criteria criteria = smdmEmailTemplateWebpowerExample.createCriteria();
        // Returns the first link for the mailing id, or null when none exists.
        criteria.andWebpowerMailingIdEqualTo(mailingId);
        List<SmdmEmailTemplateWebpower> list = emailTemplateWebpowerMapper.selectByExample(smdmEmailTemplateWebpowerExample);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
