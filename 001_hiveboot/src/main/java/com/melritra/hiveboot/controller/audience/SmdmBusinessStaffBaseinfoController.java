/*
 * Serves the HTTP endpoints under /businessStaffBaseinfo for business staff records: create,
 * update, delete, single lookup, paged search, and batch changes to VIP status, follow-up person,
 * team-audience flag, primary contact and labels. Handlers first check required parameters and
 * answer Resp.error("500", ...) when one is missing. They then resolve related records through the
 * injected services (positions, users, industry/topic/trade dictionaries) and hand persistence to
 * SmdmBusinessStaffBaseinfoService or the label services. Save and update share one path:
 * comma-separated label id strings on the bean are turned into link rows by three private builders
 * and attached to the bean before the service call. Many writes also pass the current UserSession
 * from getSession().
 */
package com.melritra.hiveboot.controller.audience;

import com.alibaba.dubbo.config.annotation.Reference;
import com.google.common.collect.Lists;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoIndustryService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.label.SmdmIndustryService;
import com.melritra.hiveboot.service.label.SmdmTopicService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;
import com.melritra.publicservice.export.IdentityCardServiceExport;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Each handler reads its parameters from the request, does its own validation and returns a Resp.
 * Record lookups and writes go to the injected services, so the controller holds no state between
 * requests.
 */
@RestController
@RequestMapping("/businessStaffBaseinfo")
public class SmdmBusinessStaffBaseinfoController extends BaseController {

    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;

    @Autowired
    private SmdmUserService smdmUserService;

    @Autowired
    private SmdmIndustryService smdmIndustryService;

    @Autowired
    private SmdmTopicService smdmTopicService;

    @Autowired
    private SmdmTradeService smdmTradeService;

    @Autowired
    private SmdmBusinessStaffBaseinfoIndustryService smdmBusinessStaffBaseinfoIndustryService;

    @Autowired
    private SmdmBusinessStaffBaseinfoTopicService smdmBusinessStaffBaseinfoTopicService;

    @Autowired
    private SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;

    /**
     * Team link rows are read and written through this service: the team-count check in
     * mobileIsExists, the visit group lookup in update, deleting by visit group user, and listing
     * the members of a team.
     */
    @Resource
    private SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;


    /**
     * Remote Dubbo service that checkIdentityCard calls to match an identity card number against a
     * name.
     */
    @Reference
    private IdentityCardServiceExport identityCardServiceExport;

    @Resource
    private SmdmTeamBusinessMapper teamBusinessMapper;

    @Resource
    private SmdmPositionService positionService;

    @Resource
    private WebApi webApi;

    /**
     * <p>删除核心观众企业员工基本信息</p>
     * 
     * @param id
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "删除核心观众企业员工基本信息")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    public Resp remove(Integer[] id) {
        // A null or empty id array is rejected before any service call. Otherwise the whole array
        // goes to batchRemove in one call.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmBusinessStaffBaseinfoService.batchRemove(id);
        return Resp.success();
    }

    /**
     * Answers true only when two things hold: another staff record with this mobile exists, and
     * that record has more than zero team link rows for HiveConstant.NUMBER. A matching record
     * with no such link still answers false.
     */
    @ExculdeSecurity
    @CommonController(description = "验证手机号码是否重复")
    @RequestMapping(value = "/mobileIsExists.do", method = RequestMethod.POST)
    public Resp mobileIsExists(String mobile, Integer id) {
        if (StringUtil.isBlank(mobile)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo;
        // Without an id, any record with the mobile matches. With an id, the record with that id
        // is excluded, so checking a record against its own stored number does not count as a
        // duplicate.
        if (id == null) {
            smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobile(mobile);
        } else {
            smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findInfoByMobileAndNotId(mobile, id);
        }
        if (Objects.isNull(smdmBusinessStaffBaseinfo)) {
            return Resp.success(false);
        }
        Integer count = teamBusinessStaffInfoService.findByStaffIdAndNumber(smdmBusinessStaffBaseinfo.getId(), HiveConstant.NUMBER);
        // The Integer count is unboxed for the comparison. For example, a count of 2 gives
        // success(true) and a count of 0 gives success(false).
        return Resp.success(count > 0);
    }

    /**
     * <p>保存核心观众企业员工基本信息</p>
     * 
     * @param smdmBusinessStaffBaseinfo
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "保存核心观众企业员工基本信息")
    @RequestMapping("/save.do")
    public Resp createSmdmBusinessStaffBaseinfo(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // The name is the only field required here. A blank mobile or label string is allowed
        // through.
        if (StringUtil.isEmpty(smdmBusinessStaffBaseinfo.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // 若证件类型是身份证则校验
        checkIdentityCard(smdmBusinessStaffBaseinfo);

        UserSession session = getSession();
        supplementBasic(smdmBusinessStaffBaseinfo);
        // Each builder makes one dictionary query per id in its label string. Blank strings give
        // empty lists, which are still set on the bean below.
        List<SmdmBusinessStaffBaseinfoIndustry> industyLableList = industyLableList(smdmBusinessStaffBaseinfo, session);
        List<SmdmBusinessStaffBaseinfoTopic> topicLableList = topicLableList(smdmBusinessStaffBaseinfo, session);
        List<SmdmBusinessStaffBaseinfoTrade> tradeLableList = tradeLableList(smdmBusinessStaffBaseinfo, session);

        smdmBusinessStaffBaseinfo.setIndustyLableList(industyLableList);
        smdmBusinessStaffBaseinfo.setTopicLableList(topicLableList);
        smdmBusinessStaffBaseinfo.setTradeLableList(tradeLableList);

        // 设置观众职务名称
        SmdmPosition smdmPosition = positionService.findById(smdmBusinessStaffBaseinfo.getPositionId());
        // The position name is copied onto the staff record, so it is stored with the record
        // rather than looked up on each read.
        smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());

        boolean result = smdmBusinessStaffBaseinfoService.save(smdmBusinessStaffBaseinfo, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * Calls the remote check only when getIdentityCardType() equals
     * HiveConstant.IDENTITY_CARD_TYPE. Any response code other than "200" throws, and the
     * exception leaves the calling handler uncaught.
     */
    private void checkIdentityCard(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        if (HiveConstant.IDENTITY_CARD_TYPE.equals(smdmBusinessStaffBaseinfo.getIdentityCardType())) {
            String identityCard = smdmBusinessStaffBaseinfo.getIdentityCard();
            String name = smdmBusinessStaffBaseinfo.getName();
            com.melritra.publicservice.pojo.Resp resp = identityCardServiceExport.identityCard(identityCard, name);
            if (!"200".equals(resp.getCode())) {
                throw new RuntimeException("姓名与身份证不匹配");
            }
        }
    }


    /**
     * 通过visitGroupUserId 删除信息
     *
     * @param visitGroupUserId
     * @return
     */
    @GetMapping(value = "/delete")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp delete(@RequestParam Integer visitGroupUserId) {
        // Deletes the team link rows by visitGroupUserId with no parameter check in the
        // controller. This endpoint carries @ExculdeSecurity and @ExculdeLogin.
        teamBusinessStaffInfoService.deleteByVisitGroupUserId(visitGroupUserId);
        return Resp.success();
    }

    /**
     * Turns the bean's industry id string into link rows. The string goes through
     * abandonStartEndStr with "," and is then split on commas. For "3,7" this gives two rows:
     * industryId 3 and industryId 7, each named from its dictionary record and filled by
     * supplementBasic with the session. Duplicate ids such as "3,3" give two rows. A token that is
     * not an integer makes Integer.valueOf throw NumberFormatException.
     */
    private List<SmdmBusinessStaffBaseinfoIndustry> industyLableList(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        List<SmdmBusinessStaffBaseinfoIndustry> list = new ArrayList<>();
        String industyLabel = smdmBusinessStaffBaseinfo.getIndustyLabel();
        if (StringUtil.isNotBlank(industyLabel)) {
            industyLabel = StringUtil.abandonStartEndStr(industyLabel, ",");
            List<String> industyLabelList = Arrays.asList(industyLabel.split(","));
            // Entries keep the order they have in the string, and no de-duplication is done.
            for (String id : industyLabelList) {
                Integer industyId = Integer.valueOf(id);
                SmdmIndustry smdmIndustry = smdmIndustryService.queryObject(industyId);
                SmdmBusinessStaffBaseinfoIndustry smdmBusinessStaffBaseinfoIndustry = new SmdmBusinessStaffBaseinfoIndustry();
                smdmBusinessStaffBaseinfoIndustry.setIndustryId(industyId);
                smdmBusinessStaffBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
                supplementBasic(smdmBusinessStaffBaseinfoIndustry, session);
                list.add(smdmBusinessStaffBaseinfoIndustry);
            }
        }
        return list;
    }

    /**
     * Builds topic link rows from getTopicLabel() the same way the industry builder works: trim
     * commas, split, one topic dictionary query and one row per id.
     */
    private List<SmdmBusinessStaffBaseinfoTopic> topicLableList(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        List<SmdmBusinessStaffBaseinfoTopic> list = new ArrayList<>();
        String topicLabel = smdmBusinessStaffBaseinfo.getTopicLabel();
        if (StringUtil.isNotBlank(topicLabel)) {
            topicLabel = StringUtil.abandonStartEndStr(topicLabel, ",");
            List<String> topicLabelLabelList = Arrays.asList(topicLabel.split(","));
            for (String id : topicLabelLabelList) {
                Integer topicLabelId = Integer.valueOf(id);
                SmdmTopic smdmTopic = smdmTopicService.queryObject(topicLabelId);
                SmdmBusinessStaffBaseinfoTopic smdmBusinessStaffBaseinfoTopic = new SmdmBusinessStaffBaseinfoTopic();
                smdmBusinessStaffBaseinfoTopic.setTopicId(topicLabelId);
                smdmBusinessStaffBaseinfoTopic.setTopicName(smdmTopic.getName());
                supplementBasic(smdmBusinessStaffBaseinfoTopic, session);
                list.add(smdmBusinessStaffBaseinfoTopic);
            }
        }
        return list;
    }

    /**
     * Builds trade link rows from getTradeLabel() in the same way, with names taken from the trade
     * dictionary.
     */
    private List<SmdmBusinessStaffBaseinfoTrade> tradeLableList(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo, UserSession session) {
        List<SmdmBusinessStaffBaseinfoTrade> list = new ArrayList<>();
        String tradeLabel = smdmBusinessStaffBaseinfo.getTradeLabel();
        if (StringUtil.isNotBlank(tradeLabel)) {
            tradeLabel = StringUtil.abandonStartEndStr(tradeLabel, ",");
            List<String> tradeLabelList = Arrays.asList(tradeLabel.split(","));
            for (String id : tradeLabelList) {
                Integer tradeId = Integer.valueOf(id);
                SmdmTrade smdmTrade = smdmTradeService.queryObject(tradeId);
                SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
                smdmBusinessStaffBaseinfoTrade.setTradeId(tradeId);
                smdmBusinessStaffBaseinfoTrade.setTradeName(smdmTrade.getName());
                supplementBasic(smdmBusinessStaffBaseinfoTrade, session);
                list.add(smdmBusinessStaffBaseinfoTrade);
            }
        }
        return list;
    }


    /**
     * <p>更新核心观众企业员工基本信息</p>
     * 
     * @param smdmBusinessStaffBaseinfo
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "更新核心观众企业员工基本信息")
    @RequestMapping("/update.do")
    public Resp updateSmdmBusinessStaffBaseinfo(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // An update needs both a name and an id. The id is needed so the mobile check below can
        // exclude this record.
        if (StringUtil.isEmpty(smdmBusinessStaffBaseinfo.getName()) || null == smdmBusinessStaffBaseinfo.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        } else {
            // The mobile is checked only when one is given. Unlike mobileIsExists, any other
            // record with the same mobile rejects the update, whether or not it has team links.
            if (StringUtil.isNotBlank(smdmBusinessStaffBaseinfo.getMobile())) {
                SmdmBusinessStaffBaseinfo baseinfo = smdmBusinessStaffBaseinfoService.findInfoByMobileAndNotId(smdmBusinessStaffBaseinfo.getMobile(), smdmBusinessStaffBaseinfo.getId());
                if (baseinfo != null) {
                    return Resp.failure("手机号码已重复");
                }
            }
            // The label lists are rebuilt in full from the submitted strings. A blank string
            // therefore sends an empty list to update.
            supplementLastUpdate(smdmBusinessStaffBaseinfo);
            UserSession session = getSession();
            List<SmdmBusinessStaffBaseinfoIndustry> industyLableList = industyLableList(smdmBusinessStaffBaseinfo, session);
            List<SmdmBusinessStaffBaseinfoTopic> topicLableList = topicLableList(smdmBusinessStaffBaseinfo, session);
            List<SmdmBusinessStaffBaseinfoTrade> tradeLableList = tradeLableList(smdmBusinessStaffBaseinfo, session);

            smdmBusinessStaffBaseinfo.setIndustyLableList(industyLableList);
            smdmBusinessStaffBaseinfo.setTopicLableList(topicLableList);
            smdmBusinessStaffBaseinfo.setTradeLableList(tradeLableList);

            // Looks up the link rows for this team business id and staff id. The visitGroupUserId
            // from the first row is carried onto the bean for the service update.
            List<SmdmTeamBusinessStaffInfo> list = teamBusinessStaffInfoService.findByTeamIdAndStaffId(smdmBusinessStaffBaseinfo.getTeamBusinessId(),
                    smdmBusinessStaffBaseinfo.getId());
            smdmBusinessStaffBaseinfo.setVisitGroupUserId(list.get(0).getVisitGroupUserId());

            // 设置观众职务名称
            SmdmPosition smdmPosition = positionService.findById(smdmBusinessStaffBaseinfo.getPositionId());
            smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());

            boolean result = smdmBusinessStaffBaseinfoService.update(smdmBusinessStaffBaseinfo, session);
            return result ? Resp.success() : Resp.failure();
        }

    }

    /**
     * <p>查找核心观众企业员工基本信息</p>
     * 
     * @param id
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "查找核心观众企业员工基本信息")
    @RequestMapping("/find.do")
    public Resp findSmdmBusinessStaffBaseinfo(Integer id) {
        // The entity is converted into BusinessStaffBaseinfoVO before it is returned, so the
        // response has the VO's shape rather than the entity's.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(id);
        BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
        vo.conversion(smdmBusinessStaffBaseinfo);
        return Resp.success(vo);
    }

    /**
     * <p>核心观众企业员工基本信息集合</p>
     * 
     * @param smdmBusinessStaffBaseinfo
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "核心观众企业员工基本信息集合")
    @PostMapping("/businessStaffBaseinfoList.do")
    public Resp businessStaffBaseinfoList(@RequestBody SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {
        // Only the two end bounds go through DateUtil.to24Hour before the query. Start bounds and
        // all other filters are used as submitted.
        Date endDate = smdmBusinessStaffBaseinfo.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            smdmBusinessStaffBaseinfo.setEndDate(endDate);
        }

        Date endLastUpdateTime = smdmBusinessStaffBaseinfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            smdmBusinessStaffBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }

        // For searching, the label lists come from the bean's own
        // queryIndustrys/queryTopics/queryTrades. No dictionary lookups are made, unlike save and
        // update.
        smdmBusinessStaffBaseinfo.setIndustyLableList(smdmBusinessStaffBaseinfo.queryIndustrys());
        smdmBusinessStaffBaseinfo.setTopicLableList(smdmBusinessStaffBaseinfo.queryTopics());
        smdmBusinessStaffBaseinfo.setTradeLableList(smdmBusinessStaffBaseinfo.queryTrades());
        PageData<SmdmBusinessStaffBaseinfo> pageData = smdmBusinessStaffBaseinfoService.selectPageByPageParam(smdmBusinessStaffBaseinfo);
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        // Each entity on the current page becomes a VO in the same order. The new PageData is then
        // built from the original pageData and this VO list.
        for (SmdmBusinessStaffBaseinfo dt : pageData.getPageData()) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    @RequestMapping(value = "/findStaffByTeamId")
    @ApiOperation("根据参观团id查询所有成员")
    @ExculdeSecurity
    public Resp findStaffByTeamId(@RequestParam Integer teamId) {
        // The single teamId is wrapped in a list so the multi-team query can be reused. A team
        // with no members gives an empty list with success.
        List<SmdmBusinessStaffBaseinfo> staffList = teamBusinessStaffInfoService.findStaffByTeamIds(Lists.newArrayList(teamId));
        return Resp.success(staffList);
    }

    /**
     * <p>设置vip </p>
     * 
     * @param id
     * @param vipStatus
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "设置vip")
    @RequestMapping("/setVip.do")
    public Resp setVip(Integer id, Byte vipStatus) {
        // Both parameters are required. A missing record returns failure rather than error, and
        // vipStatus is stored exactly as given, with no range check in the controller.
        if (null != id && null != vipStatus) {
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(id);
            if (smdmBusinessStaffBaseinfo == null) {
                return Resp.failure();
            }
            smdmBusinessStaffBaseinfo.setIsVip(vipStatus);

            UserSession session = getSession();
            Boolean result = smdmBusinessStaffBaseinfoService.setVip(smdmBusinessStaffBaseinfo, session);
            return result ? Resp.success() : Resp.failure();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }

    /**
     * <p>批量设置vip</p>
     * 
     * @param ids
     * @param vipStatus
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "批量设置vip")
    @RequestMapping("/batchSetVip.do")
    public Resp batchSetVip(String ids, Byte vipStatus) {
        // Parses ids such as ",1,2," into [1, 2] after abandonStartEndStr and split. Unlike
        // setVip, the records are not checked to exist before batchSetVip.
        if (!StringUtil.isBlank(ids) && null != vipStatus) {
            ids = StringUtil.abandonStartEndStr(ids, ",");
            String[] split = ids.split(",");
            List<Integer> list = new ArrayList<>();
            for (String str : split) {
                // A non-numeric token throws NumberFormatException before any update is made.
                list.add(Integer.valueOf(str));
            }

            UserSession session = getSession();
            Boolean result = smdmBusinessStaffBaseinfoService.batchSetVip(list, vipStatus, session);
            return result ? Resp.success() : Resp.failure();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }

    /**
     * <p>跟进人更改</p>
     * 
     * @param id
     * @param followUpId
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "更改跟进人")
    @RequestMapping("/updateFollowInfo.do")
    public Resp updateFollowInfo(Integer id, Integer followUpId) {
        // The staff record and the follow-up user must both exist. The user's name is copied onto
        // the record next to followUpId.
        if (null != id && null != followUpId) {
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(id);
            if (smdmBusinessStaffBaseinfo == null) {
                return Resp.failure();
            }
            SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
            if (smdmUser == null) {
                return Resp.failure();
            }
            smdmBusinessStaffBaseinfo.setFollowUpId(followUpId);
            smdmBusinessStaffBaseinfo.setFollowUpName(smdmUser.getName());

            UserSession session = getSession();
            Boolean result = smdmBusinessStaffBaseinfoService.updateFollowInfo(smdmBusinessStaffBaseinfo, session);
            return result ? Resp.success() : Resp.failure();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }

    /**
     * <p>批量更改跟进人</p>
     * @param ids
     * @param followUpId
     * @return
     */
    @CommonController(description = "批量更改跟进人")
    @RequestMapping("/batchUpdateFollowInfo.do")
    public Resp batchUpdateFollowInfo(String ids, Integer followUpId) {
        if (!StringUtil.isBlank(ids) && null != followUpId) {
            // The follow-up user is checked once for the whole batch. Its name goes to the service
            // with the id list, and the ids themselves are not checked one by one.
            SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
            if (smdmUser == null) {
                return Resp.failure();
            }

            String followUpName = smdmUser.getName();
            ids = StringUtil.abandonStartEndStr(ids, ",");
            String[] split = ids.split(",");
            List<Integer> list = new ArrayList<>();
            for (String str : split) {
                list.add(Integer.valueOf(str));
            }
            UserSession session = getSession();
            Boolean result = smdmBusinessStaffBaseinfoService.batchUpdateFollowInfo(list, followUpId, followUpName, session);
            return result ? Resp.success() : Resp.failure();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }



    /**
     * <p>设置团体观众</p>
     * 
     * @param ids
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "设置团体观众")
    @RequestMapping("/batchSetTeamInfo.do")
    public Resp batchSetTeamInfo(String ids) {
        // Loads every listed record one by one and sets the team-audience flag on each, then
        // passes the whole list to the service in one call. The service result is not checked, so
        // the handler answers success unless something throws.
        if (StringUtil.isBlank(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
        for (String str : split) {
            SmdmBusinessStaffBaseinfo info = smdmBusinessStaffBaseinfoService.queryObject(Integer.valueOf(str));
            info.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG);
            list.add(info);
        }
        UserSession session = getSession();
        smdmBusinessStaffBaseinfoService.batchSetTeamInfo(list, session);
        return Resp.success();
    }

    /**
     * <p>取消团体观众</p>
     * 
     * @param ids
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "取消团体观众")
    @RequestMapping("/batchNoSetTeamInfo.do")
    public Resp batchNoSetTeamInfo(String ids) {
        // Mirrors batchSetTeamInfo but sets HiveConstant.TEAM_AUDIENCE_FLAG_N on each loaded
        // record before the batch call.
        if (StringUtil.isBlank(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
        for (String str : split) {
            SmdmBusinessStaffBaseinfo info = smdmBusinessStaffBaseinfoService.queryObject(Integer.valueOf(str));
            info.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG_N);
            list.add(info);
        }
        UserSession session = getSession();
        smdmBusinessStaffBaseinfoService.batchNoSetTeamInfo(list, session);
        return Resp.success();
    }

    /**
     * <p>设置主联系人 </p>
     * 
     * @param id
     * @param primaryContact
     * @return
     */
    @CommonController(description = "设置主联系人")
    @RequestMapping("/setPrimaryInfo.do")
    public Resp setPrimaryInfo(Integer id, Integer primaryContact) {
        // Only null checks are made here. The id and the primaryContact value go straight to the
        // service.
        if (null != id && null != primaryContact) {
            UserSession session = getSession();
            smdmBusinessStaffBaseinfoService.setPrimaryInfo(id, primaryContact, session);
            return Resp.success();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }

    /**
     * 批量修改标签
     * 
     * @param ids
     * @param tradeIds
     * @param industryIds
     * @param topicIds
     * @param lableType: 1：修改行业，3：修改专题
     * @return
     */
    @CommonController(description = "批量修改人员的标签信息")
    @RequestMapping("/batchUpdateLable.do")
    public Resp batchUpdateLable(Integer[] ids, Integer[] tradeIds, Integer[] industryIds, Integer[] topicIds, Integer lableType) {
        // The switch runs only after ids and lableType are present. Other array parameters may be
        // null.
        if (ArrayUtil.isEmpty(ids) || lableType == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Type 1 replaces the trade labels and, only when industryIds is non-empty, the industry
        // labels. Type 3 replaces the topic labels. Any other type changes nothing but still
        // answers success.
        switch (lableType) {
            case 1: // 行业
                // tradeIds is passed as received, even when null or empty. Any handling of that
                // case is up to the trade label service.
                smdmBusinessStaffBaseinfoTradeService.batchUpdateLable(ids, tradeIds, getSession());
                // The fully qualified hutool ArrayUtil is used here because the imported ArrayUtil
                // refers to the project's own class.
                if (cn.hutool.core.util.ArrayUtil.isNotEmpty(industryIds)) {
                    smdmBusinessStaffBaseinfoIndustryService.batchUpdateLable(ids, industryIds, getSession());
                }
                break;
            case 3: // 专题
                smdmBusinessStaffBaseinfoTopicService.batchUpdateLable(ids, topicIds, getSession());
                break;
            default:
                break;
        }
        return Resp.success();
    }

    /**
     * <p>核心观众拉入到普通观众</p>
     * 
     * @param id
     * @return com.melritra.common.resp.Resp
     */
    @CommonController(description = "核心观众拉入到普通观众")
    @RequestMapping("/staffInfoToAudience.do")
    public Resp audienceToStaff(Integer id) {
        // Copies a staff record into an audience record with the same mobile. An existing audience
        // record is reused, and a new one is created only when none matches.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(id);

        SmdmAudienceBaseinfo smdmAudienceBaseinfo = null;
        String mobile = smdmBusinessStaffBaseinfo.getMobile();
        // The audience record is matched by mobile only, so the staff record's mobile decides
        // which audience row is overwritten.
        smdmAudienceBaseinfo = smdmAudienceBaseinfoService.findAudienceInfoByMobile(mobile);
        if (null == smdmAudienceBaseinfo) {
            smdmAudienceBaseinfo = new SmdmAudienceBaseinfo();
            supplementBasic(smdmAudienceBaseinfo);
        }
        smdmAudienceBaseinfo.setStatuts(HiveConstant.ENABLE);
        // id and the audit fields are left out of the copy, so a reused audience record keeps its
        // own id and creation data.
        BeanHelper.copyProperties(smdmBusinessStaffBaseinfo, smdmAudienceBaseinfo,
                new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
        // The staff record is disabled after the copy, so the DISABLED status is not carried into
        // the audience bean.
        smdmBusinessStaffBaseinfo.setStatuts(HiveConstant.DISABLED);
        supplementLastUpdate(smdmBusinessStaffBaseinfo);

        UserSession session = getSession();
        // The audience record and the disabled staff record are handed to the service together in
        // one call. Its Boolean result decides success or failure.
        Boolean flag = smdmAudienceBaseinfoService.staffInfoToAudience(smdmAudienceBaseinfo, smdmBusinessStaffBaseinfo, session);

        return flag ? Resp.success() : Resp.failure();
    }

    /**
     * <p>批量导入修复核心观众数据</p>
     * 
     * @param file : 导入文件
     * @return com.melritra.common.resp.Resp
     */
    @ExculdeSecurity
    @CommonController(description = "批量导入修复核心观众数据")
    @RequestMapping("/importProtheticData")
    public Resp importProtheticData(@RequestParam MultipartFile file) throws Exception {
        // The uploaded file goes straight to the service. Any exception it throws propagates
        // through the declared throws Exception.
        smdmBusinessStaffBaseinfoService.importProtheticData(file);
        return Resp.success();
    }

    /**
     * 更新openid
     * @param mobile
     * @param openId
     * @return
     */
    @ExculdeSecurity
    @ExculdeLogin
    @ApiOperation(value = "更新openid")
    @GetMapping(value = "/mobile/{mobile}/openId/{openId}")
    public Resp updateOpenId(@PathVariable(value = "mobile") String mobile, @PathVariable(value = "openId") String openId) {
        // Both values come from the URL path and go to the service with no check in the
        // controller. The response is always success unless the service throws.
        smdmBusinessStaffBaseinfoService.updateOpenId(mobile, openId);
        return Resp.success();
    }
}
