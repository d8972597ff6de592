/*
 * Serves HTTP endpoints under /emailTemplateWebpower that pass mailing-record work to
 * SmdmEmailTemplateWebpowerService. Saving fills the record through the inherited supplementBasic
 * before the service stores it. Sending passes recipient, template id and the current session to
 * the service. The open-rate endpoint copies each service statistics object into a
 * MailingStatsSummaryResultVO.
 */
package com.melritra.hiveboot.controller.template.email;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;
import com.melritra.publicservice.pojo.webpower.MailingStatsSummaryResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/emailTemplateWebpower")
public class SmdmEmailTemplateWebpowerController extends BaseController {

    @Autowired
    private SmdmEmailTemplateWebpowerService smdmEmailTemplateWebpowerService;

    /**
     * @title: 保存邮件信息
     * @description：保存邮件
     */
    @ResponseBody
    @CommonController(description = "保存邮件模板")
    @RequestMapping(value = "/save.do")
    public Resp createEmailTemplate(SmdmEmailTemplateWebpower smdmEmailTemplateWebpower) {
        // supplementBasic runs before the service save, and the service's Boolean result picks
        // success or failure.
        supplementBasic(smdmEmailTemplateWebpower);
        Boolean result = smdmEmailTemplateWebpowerService.save(smdmEmailTemplateWebpower);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @title: 查找邮件模板
     * @description：仅校验主键
     */
    @ResponseBody
    @CommonController(description = "查找邮件模板")
    @RequestMapping(value = "/find.do")
    public Resp findEmailTemplateWebpower(Integer id) {
        // Only the id's presence is checked; any non-null id gets a success response with no data.
        if (null == id) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "发送邮件")
    @RequestMapping(value = "/sendEmail.do")
    public Resp sendEmail(String recieverEmail, String recieverName, Integer templateId) {
        // A template id and a non-blank recipient address are required; the recipient name may be
        // absent.
        if (null == templateId || StringUtil.isBlank(recieverEmail)) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        // The service reports success as null and failure as a message string, which becomes the
        // failure text.
        String result = smdmEmailTemplateWebpowerService.sendEmail(recieverEmail, recieverName, templateId, getSession());
        if (result == null) {
            return Resp.success();
        } else {
            return Resp.failure(result);
        }
    }

    @ResponseBody
    @CommonController(description = "统计邮件打开率")
    @RequestMapping(value = "/emailOpenTotal.do")
    public Resp emailOpenTotal(Integer mailingId) {

        // mailingId goes to the service as received, including null.
        List<MailingStatsSummaryResult> list = smdmEmailTemplateWebpowerService.emailOpenTotal(mailingId);
        List<MailingStatsSummaryResultVO> vos = new ArrayList<>();
        for (MailingStatsSummaryResult result : list) {
            MailingStatsSummaryResultVO vo = new MailingStatsSummaryResultVO();
            // BeanUtils.copyProperties copies readable properties from the result into writable VO
            // properties that share their names and have compatible types.
            BeanUtils.copyProperties(result, vo);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

}
