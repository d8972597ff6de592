/*
 * Serves HTTP endpoints under /emailTemplate for managing email templates and reporting their send
 * statistics. Create, update, find, list and delete calls check the request fields, then hand off
 * to SmdmEmailTemplateService. Returned entities are converted to EmailTemplateVO for the
 * response. Task-linked listing first reads template ids from SmdmContactTaskEmailTemplateService
 * and then loads those templates. Uploads push a file to OSS storage under a dated path and return
 * its URL. The statistics endpoint finds the mailing record through
 * SmdmEmailTemplateWebpowerService, fetches a summary from the remote WebPowerEmailServiceExport,
 * and turns the counts into formatted percentages.
 */
package com.melritra.hiveboot.controller.template.email;

import com.alibaba.dubbo.config.annotation.Reference;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.TaskEmailConstant;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskEmailTemplateService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;
import com.melritra.hiveboot.vo.template.email.EmailTemplateVO;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;
import com.melritra.publicservice.export.WebPowerEmailServiceExport;
import com.melritra.publicservice.pojo.webpower.MailingStatsSummaryResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/emailTemplate")
public class SmdmEmailTemplateController extends BaseController {


    @Autowired
    private SmdmEmailTemplateService smdmEmailTemplateService;

    @Autowired
    private SmdmContactTaskEmailTemplateService smdmContactTaskEmailTemplateService;

    @Autowired
    private SmdmEmailTemplateWebpowerService templateWebpowerService;


    /**
     * Dubbo remote service reference, injected through Dubbo's annotation rather than Spring
     * autowiring; only the statistics endpoint uses it.
     */
    @Reference
    private WebPowerEmailServiceExport emailServiceExport;


    /**
     * @title: 删除邮件模板
     * @description：通过主键删除
     */
    @ResponseBody
    @CommonController(description = "删除邮件模板")
    @RequestMapping(value = "/delete.do")
    public Resp removeEmailTemplateById(Integer id) {
        // A missing id is answered with the generic 500 message from properties, before any delete
        // is attempted.
        if (id == null) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        smdmEmailTemplateService.deleteById(id);
        return Resp.success();
    }

    /**
     * @title: 保存邮件信息
     * @description：保存邮件
     */
    @ResponseBody
    @CommonController(description = "保存邮件模板")
    @RequestMapping(value = "/save.do")
    public Resp createEmailTemplate(SmdmEmailTemplate smdmEmailTemplate) {
        // Name and sender name are both required; if either is empty by StringUtil.isEmpty, the
        // save is rejected.
        if (StringUtil.isEmpty(smdmEmailTemplate.getName())
                || StringUtil.isEmpty(smdmEmailTemplate.getFromName())) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        // 从配置中随机选取sendId
        int random = NumberUtil.getRandomIntFromZeroToNine();
        // The config key is "sendId" joined with the random number, e.g. 4 reads "sendId4";
        // Integer.valueOf throws NumberFormatException if that key's value is absent or not
        // numeric, so every key the random number can produce needs a numeric value.
        String sId = com.melritra.common.utils.PropertiesUtil.getConfig("sendId" + random);
        smdmEmailTemplate.setSendId(Integer.valueOf(sId));
        // The inherited supplementBasic runs on the entity before saving, and the service's
        // Boolean result picks success or failure.
        supplementBasic(smdmEmailTemplate);
        Boolean result = smdmEmailTemplateService.save(smdmEmailTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 根据名称查询是否重复
     */
    @ResponseBody
    @ExculdeSecurity
    @CommonController(description = "根据名称查询是否重复")
    @RequestMapping(value = "/queryByName.do")
    public Resp queryByName(String name) {

        if (StringUtil.isEmpty(name)) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }

        // Answers true when at least one stored template already carries this name, and false for
        // an empty or null list; the matches themselves are not returned.
        List<SmdmEmailTemplate> queryList = smdmEmailTemplateService.queryListByName(name);
        if (queryList != null && !queryList.isEmpty()) {
            return Resp.success(Boolean.TRUE);
        } else {
            return Resp.success(Boolean.FALSE);
        }
    }

    /**
     * @title: 更新邮件模板
     * @description：更新模板
     */
    @ResponseBody
    @CommonController(description = "更新邮件模板")
    @RequestMapping(value = "/update.do")
    public Resp updateEmailTemplate(SmdmEmailTemplate smdmEmailTemplate) {
        // Unlike save, update also needs the primary key, because it targets an existing row.
        if (StringUtil.isEmpty(smdmEmailTemplate.getName()) || smdmEmailTemplate.getId() == null
                || StringUtil.isEmpty(smdmEmailTemplate.getFromName())) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }

        // The inherited supplementLastUpdate runs before the service update; no new sendId is
        // drawn on update.
        supplementLastUpdate(smdmEmailTemplate);
        Boolean result = smdmEmailTemplateService.update(smdmEmailTemplate);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @title: 查找邮件模板
     * @description：通过主键查找
     */
    @ResponseBody
    @CommonController(description = "查找邮件模板")
    @RequestMapping(value = "/find.do")
    public Resp findEmailTemplate(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        // Loads by primary key and returns the result through EmailTemplateVO.conversion instead
        // of the raw entity.
        SmdmEmailTemplate SmdmEmailTemplate = smdmEmailTemplateService.queryObject(id);
        EmailTemplateVO vo = new EmailTemplateVO();
        vo.conversion(SmdmEmailTemplate);
        return Resp.success(vo);
    }

    /**
     * @title: 邮件模板集合分页
     * @description：分页
     */
    @ResponseBody
    @CommonController(description = "邮件模板集合分页")
    @RequestMapping(value = "/emailTemplateList.do")
    public Resp emailTemplateList(SmdmEmailTemplate smdmEmailTemplate) {

        // The request entity serves both as filter and as paging parameter object for the service.
        PageData<SmdmEmailTemplate> pageData = smdmEmailTemplateService.selectPageByPageParam(smdmEmailTemplate);

        List<EmailTemplateVO> vos = new ArrayList<>();
        for (SmdmEmailTemplate dt : pageData.getPageData()) {
            EmailTemplateVO vo = new EmailTemplateVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        // PageDataUtil combines the service's page, a new PageData and the VO list into the page
        // object that is returned.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * @title: 邮件模板列表
     * @description：查询全部
     */
    @ResponseBody
    @CommonController(description = "邮件模板列表")
    @RequestMapping(value = "/findAll.do")
    public Resp findAll() {

        // Returns every template without paging, each converted to EmailTemplateVO; an empty table
        // yields an empty list.
        List<SmdmEmailTemplate> pageData = smdmEmailTemplateService.queryList();
        List<EmailTemplateVO> vos = new ArrayList<>();
        for (SmdmEmailTemplate smdmEmailTemplate : pageData) {
            EmailTemplateVO vo = new EmailTemplateVO();
            vo.conversion(smdmEmailTemplate);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * @title: 查询邮件模板列表通过任务id
     */
    @ResponseBody
    @CommonController(description = "查询邮件模板列表通过任务id")
    @RequestMapping(value = "/findAllByTaskId.do")
    public Resp findAllByTaskId(Integer taskId) {

        if (null == taskId) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }

        // Reads the task-to-template links first; with no links the response is a success without
        // data, not an empty list.
        List<SmdmContactTaskEmailTemplate> list = smdmContactTaskEmailTemplateService.findTemplateByTaskId(taskId);
        if (ArrayUtil.isEmpty(list)) {
            return Resp.success();
        }

        // Collects the linked template ids, e.g. links to templates 3 and 8 give [3, 8], and loads
        // those templates in one query.
        List<Integer> templateIds = list.stream().map(SmdmContactTaskEmailTemplate::getTemplateId).collect(Collectors.toList());
        List<SmdmEmailTemplate> pageData = smdmEmailTemplateService.queryListByIds(templateIds);
        List<EmailTemplateVO> vos = new ArrayList<>();
        for (SmdmEmailTemplate smdmEmailTemplate : pageData) {
            EmailTemplateVO vo = new EmailTemplateVO();
            vo.conversion(smdmEmailTemplate);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * @title: 批量删除邮件模板
     * @description：通过批量主键删除
     */
    @ResponseBody
    @CommonController(description = "批量删除邮件模板")
    @RequestMapping(value = "/deleteBatch.do")
    public Resp deleteBatch(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }
        // The string passes through StringUtil.abandonStartEndStr with "," and is then split on
        // commas, so "3,7" becomes [3, 7]. Each piece goes through Integer.valueOf, so a
        // non-numeric or empty piece, such as the middle one in "3,,7", throws
        // NumberFormatException before deleteBatch runs.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }
        smdmEmailTemplateService.deleteBatch(list);
        return Resp.success();
    }

    /**
     * @title: 上传邮件模板
     * @description：上传邮件模板
     */
    @ResponseBody
    @CommonController(description = "上传邮件模板")
    @RequestMapping(value = "/upload.do")
    public Resp uploadFiles(@RequestParam("file") MultipartFile file,
                            HttpServletRequest request) {
        // 获取文件路径
        String fileSaveName = stripDirectories(file.getOriginalFilename());
        // Objects are stored under hive/template/, then the day as yyyyMMdd, then
        // DateUtil.currentTime(), then the bare file name.
        String fileSavePath = "hive/template/" + DateUtil.toDate(new Date(), "yyyyMMdd") + "/" + DateUtil.currentTime() + "/" + fileSaveName;
        // 2 * 1024 * 1024 = 2,097,152 bytes; a larger file is refused with the message below
        // before anything is sent to storage.
        long fileMaxSize = 2 * 1024 * 1024; // 文件大小
        String fileMaxSizeMsg = "请上传文件大小在2M以内的文件";


        if (file.getSize() > fileMaxSize) {
            return Resp.failure(fileMaxSizeMsg);
        }
        // The target bucket comes from the configuration key bucketName.
        String bucketName = com.melritra.common.utils.PropertiesUtil.getConfig("bucketName");
        String url = null;
        try {
            // Streams the upload to OSS and keeps the URL that OssUtil returns; an IOException
            // from reading or uploading ends the request with the generic 500 error.
            url = OssUtil.uploadObject(file.getInputStream(), fileSavePath, bucketName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        } catch (IOException e) {
            e.printStackTrace();
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }

        return Resp.success("上传成功", url);
    }

    /**
     * Keeps only the text after the last '/' or '\\', so a client path like dir\sub/page.html
     * becomes page.html. With neither separator idx is -1 and the whole name is kept; null passes
     * through as null.
     */
    private static String stripDirectories(String name) {
        if (name == null) {
            return null;
        }
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(idx + 1);
    }


    /**
     * 通过模板id获取邮件统计信息
     */
    @ResponseBody
    @CommonController(description = "通过模板id邮件统计报告")
    @RequestMapping(value = "/getTotalByTemplateId.do")
    public Resp getTotalByTemplateId(Integer templateId, Integer type) {

        if (null == templateId) {
            return Resp.error("500", PropertiesUtil
                    .getMessage("500"));
        }

        // The mailing record is looked up by template id together with type; without a record
        // there is no mailing to report on.
        SmdmEmailTemplateWebpower info = templateWebpowerService.findWebpowerByParams(templateId,type);
        if (Objects.isNull(info)) {
            return Resp.error("500", "未查询到此邮件统计报告");
        }
        // Default campaign and group ids come from configuration; Integer.valueOf throws
        // NumberFormatException if a key is absent or non-numeric.
        Integer CAMPAIGNID = Integer.valueOf(com.melritra.common.utils.PropertiesUtil.getConfig("emailCampaignId"));
        Integer GROUPID = Integer.valueOf(com.melritra.common.utils.PropertiesUtil.getConfig("emailGroupId"));
        // 任务邮件运营所需单独配置
        if(type == TaskEmailConstant.EAMIL_TYPE_1){
            CAMPAIGNID = Integer.valueOf(com.melritra.common.utils.PropertiesUtil.getConfig("emailTaskCampaignId"));
            GROUPID = Integer.valueOf(com.melritra.common.utils.PropertiesUtil.getConfig("emailTaskGroupId"));
        }
        com.melritra.publicservice.pojo.Resp result = null;
        try{
            // Any exception from the remote call is reported with the same message as a missing
            // record.
            result = emailServiceExport.getStatsSummaryResult(CAMPAIGNID, info.getWebpowerMailingId(), GROUPID);
        }catch (Exception e){
            e.printStackTrace();
            return Resp.error("500", "未查询到此邮件统计报告");
        }

        // Processing continues only on response code "200"; the data is then cast to
        // MailingStatsSummaryResult.
        if(!result.getCode().equals("200")){
            return Resp.error("500", "未查询到此邮件统计报告");
        }
        MailingStatsSummaryResult summaryResult = (MailingStatsSummaryResult) result.getData();

        MailingStatsSummaryResultVO vo = new MailingStatsSummaryResultVO();

        // The "0.0%" pattern multiplies by 100 and keeps one decimal, e.g. 950 accepted of 1000
        // sent gives 0.95 and "95.0%".
        DecimalFormat df = new DecimalFormat("0.0%");
        // Total Sent
        vo.setTotalSent(summaryResult.getTotalSent());
        // This rate divides total sent by itself, so any non-zero total shows "100.0%" and zero
        // shows "0.0%".
        vo.setTotalSentPercentages(summaryResult.getTotalSent() == 0 ? "0.0%": df.format((double)summaryResult.getTotalSent()/summaryResult.getTotalSent()));
        // Total Accepted
        vo.setTotalAccepted(summaryResult.getTotalAccepted());
        // Delivery and bounce rates use total sent as the denominator; the zero check keeps the
        // double division from producing NaN or Infinity in the output.
        vo.setTotalAcceptedPercentages( vo.getTotalSent() == 0 ? "0.0%": df.format((double)summaryResult.getTotalAccepted()/summaryResult.getTotalSent()));
        // Hardbounces
        vo.setHardbounces(summaryResult.getHardbounces());
        vo.setHardbouncesPercentages( vo.getTotalSent() == 0 ? "0.0%": df.format((double)summaryResult.getHardbounces()/summaryResult.getTotalSent()));
        // Softbounces
        vo.setSoftbounces(summaryResult.getSoftbounces());
        vo.setSoftbouncesPercentages( vo.getTotalSent() == 0 ? "0.0%": df.format((double)summaryResult.getSoftbounces()/summaryResult.getTotalSent()));
        // Unique Opens
        vo.setUniqueOpens(summaryResult.getUniqueOpens());
        // Engagement rates use total accepted as the denominator, e.g. 190 unique opens of 950
        // accepted gives "20.0%"; zero accepted gives "0.0%".
        vo.setUniqueOpensPercentages( summaryResult.getTotalAccepted() == 0 ? "0.0%": df.format((double)summaryResult.getUniqueOpens()/summaryResult.getTotalAccepted()));
        // Total Clickthroughs
        vo.setTotalClickthroughs(summaryResult.getTotalClickthroughs());
        vo.setTotalClickthroughsPercentages( summaryResult.getTotalAccepted() == 0 ? "0.0%": df.format((double)summaryResult.getTotalClickthroughs()/summaryResult.getTotalAccepted()));
        // Unsubscribers
        vo.setUnsubscribers(summaryResult.getUnsubscribers());
        vo.setUnsubscribersPercentages( summaryResult.getTotalAccepted() == 0 ? "0.0%": df.format((double)summaryResult.getUnsubscribers()/summaryResult.getTotalAccepted()));
        // Spamcomplaints
        vo.setSpamcomplaints(summaryResult.getSpamcomplaints());
        vo.setSpamcomplaintsPercentages( summaryResult.getTotalAccepted() == 0 ? "0.0%": df.format((double)summaryResult.getSpamcomplaints()/summaryResult.getTotalAccepted()));

        return Resp.success(vo);
    }

}
