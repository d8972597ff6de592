/*
 * Spring MVC endpoints under /staffpool that manage pre-staff pool records and move them on. The
 * endpoints cover Excel import, a two-step WeChat enterprise login that leads to a business card
 * scanner, single and batch reads, writes and deletes, and transfer of pool records into either
 * the core business staff table or the ordinary audience table. Each transfer loads pool records
 * by id and matches the target by mobile number, reusing the existing target or creating a new
 * one. It then copies the pool fields over while keeping the target's id and audit fields, and
 * marks the pool record DISABLED. Audit fields come from the inherited supplementBasic and
 * supplementLastUpdate helpers; the redirects use the inherited response.
 */
package com.melritra.hiveboot.controller.staffpool;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.common.utils.wechat.WechatUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.MyBeanUtils;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.common.utils.WechatRedisUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.vo.staffpool.PreStaffVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 数据池人员基础表(SmdmPreStaffBaseInfo)controller
 *
 */
@Controller
@RequestMapping("/staffpool")
public class SmdmPreStaffBaseInfoController extends BaseController {

    /**
     * Used only for debug traces in the WeChat business card flow.
     */
    private static final Logger log = LoggerFactory.getLogger(SmdmPreStaffBaseInfoController.class);

    @Autowired
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;
    /**
     * Used during staff transfer to find or create a department by name within the target
     * business.
     */
    @Autowired
    private SmdmBusinessDepartmentService businessDepartmentService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    @Autowired
    private SmdmUserService smdmUserService;
    /**
     * Resolves a pool record's position name to an existing position id during staff transfer.
     */
    @Autowired
    private SmdmPositionService smdmPositionService;

    /**
     * 数据池批量导入
     * @param file
     * @return
     * @throws IOException
     */
    @ExculdeSecurity
    @PostMapping("importExcel")
    @ResponseBody
    public Resp importExcel(MultipartFile file) throws IOException {
        // A missing or zero-byte upload is rejected before any workbook parsing is attempted.
        if(file == null || file.isEmpty()){
            return Resp.failure("文件不存在！");
        }
        Workbook workbook = ExcelTool.getWorkbook(file);
        // 获取sheet
        Sheet sheet = workbook.getSheetAt(0);
        // Only the first sheet is read; any other sheets in the workbook are ignored.
        if (sheet == null) {
            return Resp.failure("第一个sheet为空");
        }

        // The service returns the rows it could not accept as audience records, and the current
        // session is passed along with the sheet.
        List<SmdmAudienceBaseinfo> unqualified = smdmPreStaffBaseInfoService.importExcel(sheet, getSession());

        // A null or empty result means every row was accepted, so no error workbook is produced.
        if(CollectionUtils.isEmpty((unqualified))){
            return Resp.success();
        }
        //保存路径
        String fileSavePath = "hive/noCompleteExcel/audience/" + UUID.randomUUID() + "/不完整企业员工信息表.xlsx";
        //导出模板路径
        String filepath = PropertiesUtil.getConfig("template-AudienceBaseInfo");
        // The template comes from the classpath at the path stored under the config key
        // template-AudienceBaseInfo. The output path holds a random UUID directory, so files from
        // separate imports cannot collide.
        InputStream inputStream = new ClassPathResource(filepath).getInputStream();
        // Writes the rejected rows into a copy of the template under the audience title row, and
        // returns a URL the client can use to download the incomplete rows.
        String url = ExcelTool.exportOrignTemplate(inputStream, smdmAudienceBaseinfoService.listTitle(), unqualified,fileSavePath);
        return  Resp.success(url);
    }

    /**
     * 第一次进入页面，获取code。第二此进入页面，获取openId
     *
     * @param code
     * @return
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "businessCardScanning")
    @RequestMapping("/businessCardScanning.do")
    public Resp test(String code) {

        // 第一次进入，没有code
        if (StringUtil.isBlank(code)) {
            // With no code, this is the first pass: the browser is sent to WeChat, which comes
            // back to the configured wechatRedirect address with a code parameter.
            log.debug("======================>重定向地址：" + com.melritra.common.utils.PropertiesUtil.getConfig("wechatRedirect"));
            String requestCodeUrl = WechatUtil.getRequestCodeUrl(com.melritra.common.utils.PropertiesUtil.getConfig("wechatRedirect"));
            log.debug("======================>requestCodeUrl:{}", requestCodeUrl);
            try {
                // The redirect is written to the servlet response, so the Resp returned afterwards
                // is not what the browser follows.
                response.sendRedirect(requestCodeUrl);
            } catch (IOException e) {
                e.printStackTrace();
                log.debug("=============================>获取企业号微信code异常===>ERROR...ERROR");
                // If the redirect cannot be written, failure is returned instead of success.
                return Resp.failure();
            }
            return Resp.success();
            // 第二次进入，有code有get_token
        } else {
            // Second pass: the access token is read from the Redis cache first. A fresh token is
            // fetched and cached only when the cached one is blank.
            String token = WechatRedisUtil.getWechatToken();

            if (StringUtil.isBlank(token)) {
                token = WechatUtil.getToken();
                WechatRedisUtil.setWechatToken(token);
            }
            log.debug("=======================================>token:{}", token);
            // Exchanges the one-time code and the token for the enterprise WeChat user id.
            String userId = WechatUtil.getUserId(code, token);
            log.debug("=============================>openId:{}", userId);
            try {
                // Sends the browser on to the configured scanCard page with the user id as the
                // userId query parameter. createPreStaff later uses that id to find the creator.
                response.sendRedirect(com.melritra.common.utils.PropertiesUtil.getConfig("scanCard") + "?userId=" + userId);
            } catch (IOException e) {
                e.printStackTrace();
                log.debug("=============================>获取企业号微信code异常===>ERROR...ERROR");
                return Resp.failure();
            }
            // The user id is also placed in the returned body, though the redirect is what the
            // browser follows.
            return Resp.success(userId);
        }

    }

    /**
     * 名片扫描查询人员
     *
     * @param cards
     * @return
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "名片扫描")
    @RequestMapping(value = "/scanCard.do", method = RequestMethod.POST)
    public Resp scanCard(String cards) {
        // Only null is rejected here; an empty string passes this check and goes on to the split
        // below.
        if (null == cards) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // The card value must hold at least two comma-separated parts, because only the second
        // part goes to the lookup. For example, "a,b,c" splits into [a,b,c], and "b" is looked up.
        String[] imgs = cards.split(",");
        SmdmPreStaffBaseInfo preStaffBaseInfo = smdmPreStaffBaseInfoService.getInfoByCard(imgs[1]);
        // When no pool record matches the card, the generic message stored under key 500 is
        // returned.
        if (preStaffBaseInfo == null) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        return Resp.success(preStaffBaseInfo);
    }


    /**
     * 按id查找名片信息
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "按id查找名片信息")
    @RequestMapping(value = "/findSmdmPreStaffById.do", method = RequestMethod.GET)
    public Resp findSmdmPreStaffById(Integer id) {
        // A missing id gets the generic error before any query is made.
        if (null == id) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        SmdmPreStaffBaseInfo preStaffBaseInfo = smdmPreStaffBaseInfoService.queryObject(id);
        // An id with no matching record gets the same generic error as a missing id.
        if (null == preStaffBaseInfo) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        return Resp.success(preStaffBaseInfo);
    }

    /**
     * 删除名片人员信息
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除名片人员信息")
    @RequestMapping(value = "/removePreStaff.do", method = RequestMethod.POST)
    public Resp removePreStaff(Integer id) {
        if (null == id) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // The delete result is not checked, so success is returned even when no row had that id.
        smdmPreStaffBaseInfoService.deleteById(id);
        return Resp.success();
    }

    /**
     * 批量删除人员池信息
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "批量删除名片人员信息")
    @RequestMapping(value = "/batchRemovePreStaff.do", method = RequestMethod.POST)
    public Resp batchRemovePreStaff(Integer[] id) {
        // A missing or empty id array is refused; otherwise every id is passed to the service in
        // one batch call.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        smdmPreStaffBaseInfoService.batchRemove(id);
        return Resp.success();
    }

    /**
     * 新增名片人员信息
     *
     * @param smdmPreStaffBaseInfo
     * @param userId
     * @return
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "新增名片人员信息")
    @RequestMapping(value = "/createPreStaff.do", method = RequestMethod.POST)
    public Resp createPreStaff(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo , String userId) {
        // A name is the only required field; the bound object is created by Spring, so it is never
        // null here.
        if (StringUtil.isEmpty(smdmPreStaffBaseInfo.getName())) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // This endpoint needs no login, so there is no session for audit fields. The creator is
        // found from the WeChat userId that the scan redirect supplies.
        SmdmUser smdmUser = smdmUserService.queryWeixinObject(userId);
        if (null != smdmUser){
            StringBuilder sb = new StringBuilder();
            // The creator label is the user's id and name joined by a dash, e.g. id 12 and name Li
            // give "12-Li". With no matching user, createBy and lastUpdateBy stay as submitted.
            sb.append(smdmUser.getId()).append("-").append(smdmUser.getName());
            String str = sb.toString();
            smdmPreStaffBaseInfo.setCreateBy(str);
            smdmPreStaffBaseInfo.setLastUpdateBy(str);
        }
        // Both timestamps are set here because supplementBasic is not used on this path.
        smdmPreStaffBaseInfo.setCreateTime(new Date());
        smdmPreStaffBaseInfo.setLastUpdateTime(new Date());
        Boolean result = smdmPreStaffBaseInfoService.save(smdmPreStaffBaseInfo);
        // A true save result maps to success and false maps to failure.
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 新增人员池信息
     *
     * @param smdmPreStaffBaseInfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增人员池信息")
    @RequestMapping(value = "/savePreStaff.do", method = RequestMethod.POST)
    public Resp savePreStaff(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
        if (StringUtil.isEmpty(smdmPreStaffBaseInfo.getName())) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // Unlike createPreStaff, this path fills creation and update audit fields through the
        // inherited helper.
        supplementBasic(smdmPreStaffBaseInfo);
        Boolean result = smdmPreStaffBaseInfoService.save(smdmPreStaffBaseInfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改名片人员信息
     *
     * @param smdmPreStaffBaseInfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "修改名片人员信息")
    @RequestMapping(value = "/modifyPreStaff.do", method = RequestMethod.POST)
    public Resp modifyPreStaff(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
        // The id is required as well as the name, because the update targets the row by id.
        if (StringUtil.isEmpty(smdmPreStaffBaseInfo.getName()) || null == smdmPreStaffBaseInfo.getId()) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // Only the last-update audit fields are refreshed; creation fields keep whatever the
        // request bound.
        supplementLastUpdate(smdmPreStaffBaseInfo);
        Boolean result = smdmPreStaffBaseInfoService.update(smdmPreStaffBaseInfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 人员池信息列表
     *
     * @param smdmPreStaffBaseInfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "名片人员信息列表-分页")
    @RequestMapping(value = "/perStaffListByPage.do", method = RequestMethod.GET)
    public Resp perStaffListByPage(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo) {
        // The same bound entity serves as both the filter criteria and the paging parameters.
        PageData<SmdmPreStaffBaseInfo> pageData = smdmPreStaffBaseInfoService.selectPageByPageParam(smdmPreStaffBaseInfo);
        List<PreStaffVo> vos = new ArrayList<>();
        for (SmdmPreStaffBaseInfo preStaff : pageData.getPageData()) {
            PreStaffVo vo = new PreStaffVo();
            // Each entity is turned into a PreStaffVo so the response carries view fields, not raw
            // entities.
            vo.conversion(preStaff);
            vos.add(vo);
        }
        // Paging metadata is copied from the entity page onto a new PageData, with the converted
        // view objects as its rows.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 人员池信息列表
     *
     * @return
     */
    @ResponseBody
    @CommonController(description = "名片人员信息列表")
    @RequestMapping(value = "/perStaffList.do", method = RequestMethod.GET)
    public Resp perStaffList() {
        // Returns every record the service lists, unpaged, converted to view objects the same way
        // as the paged endpoint.
        List<SmdmPreStaffBaseInfo> pageData = smdmPreStaffBaseInfoService.queryList();
        List<PreStaffVo> vos = new ArrayList<>();
        for (SmdmPreStaffBaseInfo preStaff : pageData) {
            PreStaffVo vo = new PreStaffVo();
            vo.conversion(preStaff);
            vos.add(vo);
        }
        return Resp.success(vos);
    }


    /**
     * 观众渠道表 拉入核心企业人员基础表
     *
     * @param preIds
     * @param businessId
     * @param businessName
     * @return
     */
    @ResponseBody
    @CommonController(description = "观众渠道表拉入核心企业人员基础表")
    @RequestMapping("/transferDataToStaff.do")
    public Resp transferDataToStaff(String preIds,Integer businessId,String businessName) {
        // The session is captured up front and handed to the service with both lists at the end.
        UserSession session = getSession();
        if (StringUtil.isBlank(preIds)) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        //去掉首尾逗号
        preIds = StringUtil.abandonStartEndStr(preIds, ",");
        List<String> preIdsList = Arrays.asList(preIds.split(","));
        List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
        List<SmdmPreStaffBaseInfo> preList = new ArrayList<>();
        for (String str : preIdsList) {
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = null;
            SmdmPreStaffBaseInfo preStaffBaseInfo = smdmPreStaffBaseInfoService.queryObject(Integer.valueOf(str));
            // Records are checked one by one as they load. The first missing or incomplete record
            // ends the whole request with an error, before the batch transfer call runs.
            boolean result = validatePreComplete(preStaffBaseInfo);
            if(!result){
                // A missing record has no name, so the error message carries an empty name.
                String name = preStaffBaseInfo == null ? "" : preStaffBaseInfo.getName();
                return Resp.error("500", "请先补全"+name+":姓名，公司，部门，职位，手机号码等基本信息");
            }
            String mobile = preStaffBaseInfo.getMobile();
            // An existing staff row with the same mobile is updated instead of creating a
            // duplicate. Only a brand-new row gets creation audit fields.
            smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobile(mobile);
            if(null == smdmBusinessStaffBaseinfo){
                smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
                supplementBasic(smdmBusinessStaffBaseinfo);
            }
            // Saves the target's current business name before the copy and the business override
            // below replace it. For a new row this is whatever the fresh object holds.
            smdmBusinessStaffBaseinfo.setPreBusinessName(smdmBusinessStaffBaseinfo.getBusinessName());
            //复制属性，保留原有id、创建及更新信息
            BeanHelper.copyProperties(preStaffBaseInfo, smdmBusinessStaffBaseinfo, new String[]{"id","createBy","createTime"
                    ,"lastUpdateBy","lastUpdateTime"});
            //部门名称在部门基础表中不存在则插入
            //如果没有部门id就要把部门存入数据库
            if(preStaffBaseInfo.getDepartmentId()==null){
                // With no department id on the pool record, the department is looked up by name
                // within the target business, and the first match supplies the id and name.
                SmdmBusinessDepartment department = new SmdmBusinessDepartment();
                department.setBusinessId(businessId);
                department.setName(preStaffBaseInfo.getDepartmentName());
                List<SmdmBusinessDepartment> departments = businessDepartmentService.selectByBusinessDepartment(department);
                if(departments.size()>0){
                    smdmBusinessStaffBaseinfo.setDepartmentId(departments.get(0).getId());
                    smdmBusinessStaffBaseinfo.setDepartmentName(departments.get(0).getName());
                }else{
                    // With no match, the department is created and saved at once. It is saved
                    // ahead of the batch transfer at the end of the loop, so it stays even if a
                    // later id fails validation and the request returns an error.
                    SmdmBusinessDepartment newDepartment = new SmdmBusinessDepartment();
                    newDepartment.setName(preStaffBaseInfo.getDepartmentName());
                    newDepartment.setBusinessId(businessId);
                    supplementBasic(newDepartment);
                    // The returned saved department supplies the id that is written onto the staff
                    // row.
                    newDepartment = businessDepartmentService.saveDepartment(newDepartment);
                    smdmBusinessStaffBaseinfo.setDepartmentName(newDepartment.getName());
                    smdmBusinessStaffBaseinfo.setDepartmentId(newDepartment.getId());
                }
            }
            //职位名称在职位基础表中不存在则不插入
            String position = preStaffBaseInfo.getPositionName();
            // Positions are matched by name alone, without filtering by business. On a match, the
            // first hit gives both the id and the name.
            List<SmdmPosition> positions = smdmPositionService.findPositionByName(position);
            if(positions.size()>0){
                smdmBusinessStaffBaseinfo.setPositionId(positions.get(0).getId());
                smdmBusinessStaffBaseinfo.setPositionName(positions.get(0).getName());
            }else{
                // With no matching position, only the name is kept, and positionId keeps whatever
                // the property copy left.
                smdmBusinessStaffBaseinfo.setPositionName(position);
            }
            // The business id and name from the request override anything copied from the pool
            // record.
            smdmBusinessStaffBaseinfo.setBusinessId(businessId);
            smdmBusinessStaffBaseinfo.setBusinessName(businessName);
            list.add(smdmBusinessStaffBaseinfo);
            //人员池拉入核心企业人员表，就更改池子人员状态为失效
            preStaffBaseInfo.setStatuts(HiveConstant.DISABLED);
            // The pool record is marked disabled and gets fresh update audit fields. It is saved
            // only in the batch call, together with the new staff rows.
            supplementLastUpdate(preStaffBaseInfo);
            preList.add(preStaffBaseInfo);
        }
        // All staff rows and the disabled pool records go to the service in one call, after every
        // id has passed validation.
        smdmBusinessStaffBaseinfoService.transferDataToStaff(list,session,preList);
        return Resp.success();
    }

    /**
     * True only when the record exists and its name, position, business, email, department and
     * mobile are all non-blank.
     */
    private boolean validatePreComplete(SmdmPreStaffBaseInfo preStaffBaseInfo) {
        if(preStaffBaseInfo != null && !StringUtil.isBlank(preStaffBaseInfo.getName()) && !StringUtil.isBlank(preStaffBaseInfo.getPositionName())
                &&  !StringUtil.isBlank(preStaffBaseInfo.getBusinessName()) && !StringUtil.isBlank(preStaffBaseInfo.getEmail())
                &&  !StringUtil.isBlank(preStaffBaseInfo.getDepartmentName()) && !StringUtil.isBlank(preStaffBaseInfo.getMobile())
                ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 观众渠道表 拉入普通观众基础表
     *
     * @param preIds
     * @return
     */
    @ResponseBody
    @CommonController(description = "观众渠道表拉入普通观众")
    @RequestMapping("/transferDataToAudience.do")
    public Resp transferDataToAudience(String preIds) {
        // Unlike the staff transfer, this path has no completeness check; records are matched to
        // audience rows by mobile alone.
        UserSession session = getSession();
        if (StringUtil.isBlank(preIds)) {
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        //去掉首尾逗号
        preIds = StringUtil.abandonStartEndStr(preIds, ",");
        List<String> preIdsList = Arrays.asList(preIds.split(","));
        List<SmdmAudienceBaseinfo> list = new ArrayList<>();
        List<SmdmPreStaffBaseInfo> preList = new ArrayList<>();
        for (String str : preIdsList) {
            SmdmAudienceBaseinfo audienceBaseinfo = null;
            SmdmPreStaffBaseInfo preStaffBaseInfo = smdmPreStaffBaseInfoService.queryObject(Integer.valueOf(str));
            String mobile = preStaffBaseInfo.getMobile();
            // An existing audience row with the same mobile is reused and gets update audit
            // fields; otherwise a new one gets creation audit fields.
            audienceBaseinfo = smdmAudienceBaseinfoService.findAudienceInfoByMobile(mobile);
            if(null == audienceBaseinfo){
                audienceBaseinfo = new SmdmAudienceBaseinfo();
                supplementBasic(audienceBaseinfo);
            }else{
                supplementLastUpdate(audienceBaseinfo);
            }
            // The exclusion list also keeps sourceId, so the audience row keeps its own source
            // reference instead of taking the pool record's.
            MyBeanUtils.copyProperties(preStaffBaseInfo, audienceBaseinfo, new String[]{"id","createBy","createTime"
                    ,"lastUpdateBy","lastUpdateTime","sourceId"});
            //数据池导入普通观众把数据池ids存到观众的label中
            audienceBaseinfo.setTradeLabel(preStaffBaseInfo.getTradeIds());
            // The label fields are set from the pool record's id fields after the copy, so these
            // values win over anything the copy wrote.
            audienceBaseinfo.setIndustyLabel(preStaffBaseInfo.getIndustryIds());
            audienceBaseinfo.setTopicLabel(preStaffBaseInfo.getTopicIds());
            audienceBaseinfo.setAssociationLabel(preStaffBaseInfo.getAssociationIds());
            list.add(audienceBaseinfo);
            //人员池拉入普通观众表，就更改池子人员状态为失效
            preStaffBaseInfo.setStatuts(HiveConstant.DISABLED);
            supplementLastUpdate(preStaffBaseInfo);
            preList.add(preStaffBaseInfo);
        }
        // All audience rows and the disabled pool records go to the service together in one call.
        smdmAudienceBaseinfoService.transferDataToAudience(list,session,preList);
        return Resp.success();
    }

    /**
     * 通过手机号码查询数据池拉入普通观众
     * @param mobile
     * @return
     */
    @ResponseBody
    @CommonController(description = "通过手机号码查询数据池拉入普通观众")
    @RequestMapping("/preToAudienceByMobile.do")
    public Resp preToAudienceByMobile(String mobile) {
        if(StringUtil.isBlank(mobile)){
            return Resp.error("500", com.melritra.common.utils.PropertiesUtil.getMessage("500"));
        }
        // A mobile with no pool record returns plain success, and nothing is changed.
        SmdmPreStaffBaseInfo smdmPreStaffBaseInfo = smdmPreStaffBaseInfoService.queryObjectByMobile(mobile);
        if(smdmPreStaffBaseInfo == null){
            return Resp.success();
        }
        // The mobile both finds the pool record and picks an existing audience row, which is
        // updated if found and created if not.
        SmdmAudienceBaseinfo audienceBaseinfo = smdmAudienceBaseinfoService.findAudienceInfoByMobile(mobile);
        if(null == audienceBaseinfo){
            audienceBaseinfo = new SmdmAudienceBaseinfo();
            supplementBasic(audienceBaseinfo);
        }else{
            supplementLastUpdate(audienceBaseinfo);
        }
        // Applies the same field copy and exclusion list as the batch audience transfer, but the
        // label fields are not set on this path.
        MyBeanUtils.copyProperties(smdmPreStaffBaseInfo, audienceBaseinfo, new String[]{"id","createBy","createTime"
                ,"lastUpdateBy","lastUpdateTime","sourceId"});
        // The pool record is disabled and saved first, then the audience row is saved in a
        // separate call, not in one combined service call.
        smdmPreStaffBaseInfo.setStatuts(HiveConstant.DISABLED);
        supplementLastUpdate(smdmPreStaffBaseInfo);
        smdmPreStaffBaseInfoService.update(smdmPreStaffBaseInfo);
        smdmAudienceBaseinfoService.saveInfo(audienceBaseinfo);
        return Resp.success();
    }

}
