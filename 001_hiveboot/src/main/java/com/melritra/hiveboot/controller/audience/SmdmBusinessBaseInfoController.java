/*
 * Spring MVC endpoints under /businessBaseinfo for core-audience enterprise records. Most handlers
 * first check their request parameters and return an error Resp with code "500" and the configured
 * message when a required one is missing. They then delegate to SmdmBusinessBaseInfoService or the
 * department, hive, user and staff services and wrap the outcome in a Resp. Single records and
 * list items are turned into BusinessBaseInfoVO objects through conversion. Batch hive and
 * team-flag updates build a carrier SmdmBusinessBaseInfo holding only the new values and apply it
 * to a list of ids. findBusinessInfoLevel uses the recursive iterateBusinessBaseInfos helper to
 * return an enterprise with its whole subtree of child enterprises and their departments.
 */
package com.melritra.hiveboot.controller.audience;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.hive.SmdmHiveService;
import com.melritra.hiveboot.vo.audience.BusinessBaseInfoVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 核心观众企业基本信息控制类
 */
@Api(tags = "核心观众企业基本信息")
@Controller
@RequestMapping("/businessBaseinfo")
public class SmdmBusinessBaseInfoController extends BaseController {

    /**
     * Services are field-injected by Spring; the controller keeps no other fields, so handlers
     * share no per-request data.
     */
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    @Autowired
    private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
    @Autowired
    private SmdmHiveService hiveService;
    @Autowired
    private SmdmUserService smdmUserService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    /**
     * 删除核心观众企业
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除核心观众企业")
    @RequestMapping(value = "/remove.do")
    public Resp remove(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Removal is refused while isExisbyPid reports enterprises under this id, and the failure
        // message asks for the child enterprises to be deleted first.
        Boolean exisbyPid = smdmBusinessBaseInfoService.isExisbyPid(id);
        if(exisbyPid){
            return Resp.failure("请先删除子企业");
        }
        smdmBusinessBaseInfoService.remove(id);
        return Resp.success();
    }

    /**
     * 保存核心观众企业
     *
     * @param smdmBusinessBaseinfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "保存核心观众企业")
    @RequestMapping("/createSmdmBusinessBaseInfo.do")
    public Resp createSmdmBusinessBaseInfo(SmdmBusinessBaseInfo smdmBusinessBaseinfo) {
        // Only the name is required on create; every other field is passed through as bound from
        // the request.
        if (StringUtil.isEmpty(smdmBusinessBaseinfo.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //补录基础信息
        supplementBasic(smdmBusinessBaseinfo);
        Boolean result = smdmBusinessBaseInfoService.save(smdmBusinessBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新核心观众企业
     *
     * @param smdmBusinessBaseinfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新核心观众企业")
    @RequestMapping("/modifySmdmBusinessBaseInfo.do")
    public Resp modifySmdmBusinessBaseInfo(SmdmBusinessBaseInfo smdmBusinessBaseinfo) {
        // Updates are keyed by id, so a missing id is rejected before supplementLastUpdate runs;
        // unlike create, the name is not checked here.
        if (null == smdmBusinessBaseinfo.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //补录基础信息
        supplementLastUpdate(smdmBusinessBaseinfo);
        Boolean result = smdmBusinessBaseInfoService.update(smdmBusinessBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找核心观众企业
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查找核心观众企业")
    @RequestMapping("/findSmdmBusinessBaseInfo.do")
    public Resp findSmdmBusinessBaseInfo(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Unlike businessBaseInfoList, contactTime is not reformatted after conversion, so it
        // keeps whatever value conversion gives it.
        SmdmBusinessBaseInfo smdmBusinessBaseinfo = smdmBusinessBaseInfoService.queryObject(id);
        BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
        vo.conversion(smdmBusinessBaseinfo);
        return Resp.success(vo);
    }

    /**
     * 核心观众企业集合-分页
     *
     * @param smdmBusinessBaseinfo
     * @return
     */
    @ResponseBody
    @CommonController(description = "核心观众企业集合-分页")
    @RequestMapping("/businessBaseInfoList.do")
    public Resp businessBaseInfoList(SmdmBusinessBaseInfo smdmBusinessBaseinfo) {

        // The end bounds of both filter ranges, endDate and endLastUpdateTime, go through
        // DateUtil.to24Hour and are written back onto the same object that then serves as the page
        // query; a null bound is left as is.
        Date endDate = smdmBusinessBaseinfo.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            smdmBusinessBaseinfo.setEndDate(endDate);
        }
        Date endLastUpdateTime = smdmBusinessBaseinfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            smdmBusinessBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        PageData<SmdmBusinessBaseInfo> pageData = smdmBusinessBaseInfoService.selectPageByPageParam(smdmBusinessBaseinfo);

        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        // Each row is converted to a VO, then its contactTime is overwritten with DateUtil.toDate
        // applied to the entity's contactTime.
        for (SmdmBusinessBaseInfo dt : pageData.getPageData()) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(dt);
            vo.setContactTime(DateUtil.toDate(dt.getContactTime()));
            vos.add(vo);
        }

        // PageDataUtil combines the service page with the VO list into a new PageData, so the
        // client receives VOs rather than entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);

        return Resp.success(pageDataVo);
    }

    /**
     * 查询核心观众企业名称是否存在
     *
     * @param name
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询核心观众企业名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name, Integer id) {
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The optional id is passed to the lookup along with the name; any non-empty result means
        // the name exists, while a null or empty list means it does not, and both answers are
        // success responses carrying true or false.
        List<SmdmBusinessBaseInfo> baseinfoList = smdmBusinessBaseInfoService.isExisbyName(name, id);
        if (baseinfoList != null && !baseinfoList.isEmpty()) {
            return Resp.success(true);
        }
        return Resp.success(false);
    }

    /**
     * 核心观众企业根据ids
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "核心观众企业根据ids")
    @RequestMapping("/findBaseInfoByIds.do")
    public Resp findBaseInfoByIds(Integer[] ids) {
        if (ids == null || ids.length == 0) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Arrays.asList wraps the request array as a fixed-size list backed by it; the entities
        // are returned as loaded, not converted to VOs.
        List<Integer> list = Arrays.asList(ids);
        List<SmdmBusinessBaseInfo> SmdmBusinessBaseInfoList = smdmBusinessBaseInfoService.findBaseInfoByIds(list);
        return Resp.success(SmdmBusinessBaseInfoList);
    }


    /**
     * 批量设置所属蜂巢
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "批量设置所属蜂巢")
    @RequestMapping("/updateBaseInfoHiveId.do")
    public Resp updateBaseInfoHiveId(Integer[] ids, Integer hiveId) {
        if (ids == null || ids.length == 0 || hiveId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The hive must exist because its name is copied onto the enterprises along with its id;
        // an unknown hiveId yields an error saying the hive does not exist.
        SmdmHive hive = hiveService.findById(hiveId);
        if (hive == null) {
            return Resp.error("500", "蜂巢不存在");
        }
        List<Integer> list = Arrays.asList(ids);

        // A carrier with only hiveId and hiveName set supplies the new values for every listed id;
        // the service result is not checked, so the response is success once validation passes.
        SmdmBusinessBaseInfo baseInfo = new SmdmBusinessBaseInfo();
        baseInfo.setHiveId(hiveId);
        baseInfo.setHiveName(hive.getName());
        smdmBusinessBaseInfoService.updateBaseInfoByIds(list, baseInfo);

        return Resp.success();
    }


    /**
     * 设置为团体
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "批量设置团体观众企业")
    @RequestMapping("/updateBaseInfoTeamFlag.do")
    public Resp updateBaseInfoTeamFlag(Integer[] ids) {
        if (ids == null || ids.length == 0) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<Integer> list = Arrays.asList(ids);
        // Same carrier pattern as updateBaseInfoHiveId, here setting teamAudienceFlag to
        // HiveConstant.TEAM_AUDIENCE_FLAG for all given ids.
        SmdmBusinessBaseInfo baseInfo = new SmdmBusinessBaseInfo();
        baseInfo.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG);
        smdmBusinessBaseInfoService.updateBaseInfoByIds(list, baseInfo);
        return Resp.success();
    }

    /**
     * 查询企业分层级-核心观众企业
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查询企业分层级")
    @RequestMapping("/findBusinessInfoLevel.do")
    public Resp findBusinessInfoLevel(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The root is loaded and its children attached recursively; the root's own
        // businessInfoType stays as loaded while every descendant gets 0.
        SmdmBusinessBaseInfo smdmBusinessBaseInfo = smdmBusinessBaseInfoService.queryObject(id);
        smdmBusinessBaseInfo.setList(iterateBusinessBaseInfos(smdmBusinessBaseInfo.getId()));

        // Departments are attached only when the list is non-empty, so an enterprise without
        // departments keeps the listDepartment it was loaded with.
        List<SmdmBusinessDepartment> listDepartment = smdmBusinessDepartmentService.listDepartmentByBusinessId(id);
        if (!CollectionUtils.isEmpty(listDepartment)) {
            smdmBusinessBaseInfo.setListDepartment(listDepartment);
        }
        return Resp.success(smdmBusinessBaseInfo);
    }

    /**
     * 企业分层级-核心观众企业
     *
     * @param id
     * @return
     */
    private List<SmdmBusinessBaseInfo> iterateBusinessBaseInfos(Integer id) {
        // Depth-first: each child of id gets businessInfoType 0, then its own subtree from a
        // recursive call, then its departments. Recursion stops only at an enterprise whose
        // queryListByPid result is null or empty, and that result is returned unchanged to
        // setList. Example: a root with two childless children costs 3 child queries and 2
        // department queries here.
        List<SmdmBusinessBaseInfo> list = smdmBusinessBaseInfoService.queryListByPid(id);

        if (!CollectionUtils.isEmpty(list)) {
            for (SmdmBusinessBaseInfo subChild : list) {
                subChild.setBusinessInfoType(0);
                subChild.setList(iterateBusinessBaseInfos(subChild.getId()));

                List<SmdmBusinessDepartment> listDepartment = smdmBusinessDepartmentService.listDepartmentByBusinessId(subChild.getId());
                if (!CollectionUtils.isEmpty(listDepartment)) {
                    subChild.setListDepartment(listDepartment);
                }
            }
        }
        return list;
    }

    /**
     * 查找企业关系-核心观众企业
     *
     * @param businessId
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查找企业关系根据id")
    @RequestMapping("/queryBusinessInfoById.do")
    public Resp queryBusinessInfoById(Integer businessId) {
        if (null == businessId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Each returned enterprise is converted to a VO; which enterprises count as related is
        // decided by the service query.
        List<SmdmBusinessBaseInfo> list = smdmBusinessBaseInfoService.queryBusinessInfoById(businessId);
        List<BusinessBaseInfoVO> vos = new ArrayList<BusinessBaseInfoVO>();
        for (SmdmBusinessBaseInfo dt : list) {
            BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 设置团体公司
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "设置团体公司")
    @RequestMapping("/batchSetTeamCompany.do")
    public Resp batchSetTeamCompany(String ids) {
        if (StringUtil.isBlank(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Unlike the Integer[] batch endpoints, ids arrive as one raw string and are handed to the
        // service unparsed, in whatever format batchSetTeamCompany expects.
        smdmBusinessBaseInfoService.batchSetTeamCompany(ids);
        return Resp.success();
    }

    /**
     * 取消团体公司设置
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "取消团体公司设置")
    @RequestMapping("/batchNoSetTeamCompany.do")
    public Resp batchNoSetTeamCompany(String ids) {
        if (StringUtil.isBlank(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Mirror of batchSetTeamCompany, taking the same raw-string ids.
        smdmBusinessBaseInfoService.batchNoSetTeamCompany(ids);
        return Resp.success();
    }

    /**
     * 批量更改跟进人
     *
     * @param ids         核心观众企业id集合
     * @param followUpId
     * @return com.melritra.common.resp.Resp
     */
    @ResponseBody
    @CommonController(description = "批量更改跟进人")
    @RequestMapping("/batchUpdateFollowInfo.do")
    public Resp batchUpdateFollowInfo(Integer[] ids, Integer followUpId) {
        if (ArrayUtil.isEmpty(ids) || followUpId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The follow-up user is looked up so that their name is stored with the id; an unknown
        // followUpId gives a failure before any enterprise is touched.
        SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
        if (smdmUser == null) {
            return Resp.failure();
        }
        String followUpName = smdmUser.getName();
        // The current user's session goes to the service together with the ids, follow-up id and
        // name.
        UserSession session = getSession();
        Boolean result = smdmBusinessBaseInfoService.batchUpdateFollowInfo(Arrays.asList(ids), followUpId, followUpName, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查询企业主联系人
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查询企业主联系人")
    @RequestMapping("/findMasterInfo.do")
    public Resp findMasterInfo(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The master contact is returned as the service gives it, so a success response may carry
        // a null body when none is found.
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findMasterInfo(id);
        return Resp.success(smdmBusinessStaffBaseinfo);
    }

}
