/*
 * Serves the /audienceBaseinfo endpoints for ordinary audience records: create, update, find,
 * paged listing, a duplicate-mobile check, batch edits and promotion of audience records into
 * business staff records. Save and update turn the comma-separated label id strings on the
 * submitted entity into link objects through the private label builders. Each link is stamped with
 * the current session and attached to the entity, and the whole entity is then handed to
 * SmdmAudienceBaseinfoService in one call. Promotion matches or creates a staff record by mobile,
 * resolves the department by business and name and the position by name, marks the audience record
 * disabled, and passes both records to the staff service. Most endpoints answer missing required
 * parameters with Resp.error("500", ...) before touching any service.
 */
package com.melritra.hiveboot.controller.audience;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.association.SmdmAssociation;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.association.SmdmAssociationService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoIndustryService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoInterestService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.label.SmdmIndustryService;
import com.melritra.hiveboot.service.label.SmdmTopicService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.vo.association.AssociationBaseinfoVO;
import com.melritra.hiveboot.vo.audience.AudienceBaseinfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 普通观众基础类
 *
 */
@Api(tags = "普通观众")
@RestController
@RequestMapping("/audienceBaseinfo")
public class SmdmAudienceBaseinfoController extends BaseController {
    /**
     * Used only by batchUpdateFollowInfo, to turn the follow-up user id into the name that is
     * stored next to it.
     */
    @Autowired
    private SmdmUserService smdmUserService;
    /**
     * Main service. It receives the fully assembled entity on save and update, and it also serves
     * the lookups, paging, batch edits and imports.
     */
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;

    /**
     * Used during promotion to find a department by business id and name, and to create one when
     * nothing matches.
     */
    @Autowired
    private SmdmBusinessDepartmentService businessDepartmentService;

    /**
     * Used during promotion to match the audience record's position text to position records by
     * name.
     */
    @Autowired
    private SmdmPositionService smdmPositionService;

    /**
     * Used during promotion to find an existing staff record by mobile, and to persist the
     * promoted pair or batch.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    /**
     * Queried once per industry id in industyLableList, so that the industry name can be copied
     * onto each link.
     */
    @Autowired
    private SmdmIndustryService smdmIndustryService;

    /**
     * Queried once per topic id in topicLableList, so that the topic name can be copied onto each
     * link.
     */
    @Autowired
    private SmdmTopicService smdmTopicService;

    /**
     * Queried once per trade id in tradeLableList, so that the trade name can be copied onto each
     * link.
     */
    @Autowired
    private SmdmTradeService smdmTradeService;

    /**
     * Used only by find.do, to fill in the association name for each association link of the
     * loaded record.
     */
    @Autowired
    private SmdmAssociationService smdmAssociationServicel;

    /**
     * Used by batchUpdateLable for industry ids, and only when lableType is 1 and industryIds is
     * non-empty.
     */
    @Autowired
    private SmdmAudienceBaseinfoIndustryService smdmAudienceBaseinfoIndustryService;

    /**
     * Used by batchUpdateLable for trade ids when lableType is 1.
     */
    @Autowired
    private SmdmAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;

    /**
     * Used by batchUpdateLable for topic ids when lableType is 3.
     */
    @Autowired
    private SmdmAudienceBaseinfoTopicService smdmAudienceBaseinfoTopicService;

    @Resource
    private SmdmAudienceBaseinfoInterestService audienceBaseinfoInterestService;

    /**
     * 放宽集合参数自动增长的上限，允许绑定较大的集合
     *
     * @param binder
     */
    @InitBinder
    @TuominAnn
    public void initBinder(WebDataBinder binder) {
        // Spring's default limit is 256, so indexed request parameters such as list[300] would
        // fail to bind. Raising the limit lets forms post collections with up to 100000 elements.
        binder.setAutoGrowCollectionLimit(100000);
    }

    /**
     * 删除企业员工基础信息
     *
     * @param id
     * @return
     */
    @CommonController(description = "删除普通观众企业员工基本信息")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    public Resp remove(Integer[] id) {
        // A missing or empty id array is rejected, so batchRemove is never called with nothing to
        // delete.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // All the given ids are passed in a single call. The response is success once the call
        // returns, because no result is read from it.
        audienceBaseinfoService.batchRemove(id);
        return Resp.success();
    }

    /**
     * [是否重复]
     *
     * @param mobile 手机号
     * @param id
     * @return Resp
     */
    @ExculdeSecurity
    @CommonController(description = "验证手机号码是否重复")
    @RequestMapping(value = "/mobileIsExists.do", method = RequestMethod.POST)
    public Resp mobileIsExists(String mobile, Integer id) {
        // A blank mobile cannot be checked, so the request is rejected instead of answering true
        // or false.
        if (StringUtil.isBlank(mobile)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Without an id the check is for a new record, so any existing record that has this mobile
        // counts as a duplicate.
        if (id == null) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.findAudienceInfoByMobile(mobile);
            return Resp.success(smdmAudienceBaseinfo != null);
        }
        // With an id the check is for an edit, so the record with that id is excluded. For
        // example, if record 12 holds mobile M, then calling with M and 12 gives false unless some
        // other record also holds M.
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.findAudienceInfoByMobileAndNotId(mobile, id);
        return Resp.success(smdmAudienceBaseinfo != null);
    }


    /**
     * 保存企业员工基础信息
     *
     * @param smdmAudienceBaseinfo
     * @return
     */
    @CommonController(description = "保存普通观众企业员工基本信息")
    @RequestMapping("/save.do")
    public Resp createSmdmBusinessStaffBaseinfo(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // Only the name is required here. Every label string is optional, and a blank string
        // yields an empty list.
        if (StringUtil.isEmpty(smdmAudienceBaseinfo.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The session is read before the builders run because each link object they create is
        // stamped with it.
        UserSession session = this.getSession();
        //构建基础数据
        this.supplementBasic(smdmAudienceBaseinfo);
        //获取行业标签数据
        List<SmdmAudienceBaseinfoIndustry> industyLableList = this.industyLableList(smdmAudienceBaseinfo, session);
        //获取话题标签数据
        List<SmdmAudienceBaseinfoTopic> topicLableList = this.topicLableList(smdmAudienceBaseinfo, session);
        //获取商圈标签数据
        List<SmdmAudienceBaseinfoTrade> tradeLableList = this.tradeLableList(smdmAudienceBaseinfo, session);
        //获取协会标签数据
        List<SmdmAssociationBaseinfo> associationLableList = this.associationLableList(smdmAudienceBaseinfo, session);
        // The built lists replace the list fields on the entity, and the service reads them from
        // there. Unlike update.do, this path builds no interest list.
        smdmAudienceBaseinfo.setIndustyLableList(industyLableList);
        smdmAudienceBaseinfo.setTopicLableList(topicLableList);
        smdmAudienceBaseinfo.setTradeLableList(tradeLableList);
        smdmAudienceBaseinfo.setAssociationLableList(associationLableList);
        // The service's Boolean result is mapped directly to a success or failure response.
        Boolean result = audienceBaseinfoService.save(smdmAudienceBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @param smdmAudienceBaseinfo
     * @return java.util.List<com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo>
     * @Description 创建协会关联数据对象
     */
    private List<SmdmAssociationBaseinfo> associationLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo, UserSession session) {
        // The list starts empty and is returned even for a blank label, so the caller can set it
        // on the entity without a null check.
        List<SmdmAssociationBaseinfo> list = new ArrayList<>();
        String associationLabel = smdmAudienceBaseinfo.getAssociationLabel();
        if (StringUtil.isNotBlank(associationLabel)) {
            // The string is passed through StringUtil.abandonStartEndStr with a comma and then
            // split on commas. For example, "4,9" gives the tokens "4" and "9", which produce two
            // links with association ids 4 and 9.
            associationLabel = StringUtil.abandonStartEndStr(associationLabel, ",");
            List<String> associationLabelList = Arrays.asList(associationLabel.split(","));
            for (String id : associationLabelList) {
                // Integer.valueOf throws NumberFormatException for any token that is not a number.
                // This includes the empty token that "4,,9" produces, and the exception leaves the
                // request without saving anything.
                Integer associationId = Integer.valueOf(id);
                SmdmAssociationBaseinfo smdmAssociationBaseinfo = new SmdmAssociationBaseinfo();
                smdmAssociationBaseinfo.setAssociationId(associationId);
                // Association links carry only the id, with no name lookup. find.do looks up the
                // names when the record is read back.
                supplementBasic(smdmAssociationBaseinfo, session);
                list.add(smdmAssociationBaseinfo);
            }
        }
        return list;
    }

    /**
     * @param smdmAudienceBaseinfo
     * @return java.util.List<com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry>
     * @Description 创建行业关联数据对象
     */
    private List<SmdmAudienceBaseinfoIndustry> industyLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo, UserSession session) {
        // Built the same way as the association list, except that each id is first resolved to its
        // industry record.
        List<SmdmAudienceBaseinfoIndustry> list = new ArrayList<>();
        String industyLabel = smdmAudienceBaseinfo.getIndustyLabel();
        if (StringUtil.isNotBlank(industyLabel)) {
            industyLabel = StringUtil.abandonStartEndStr(industyLabel, ",");
            // Java's split drops trailing empty tokens but keeps leading and inner ones. A leading
            // or doubled comma that is not removed before this point therefore reaches
            // Integer.valueOf as an empty string.
            List<String> industyLabelList = Arrays.asList(industyLabel.split(","));
            for (String id : industyLabelList) {
                Integer industyId = Integer.valueOf(id);
                // One lookup is made per id, so a label string with N ids costs N queries. The
                // name is copied onto the link so that it is stored together with the id.
                SmdmIndustry smdmIndustry = smdmIndustryService.queryObject(industyId);
                SmdmAudienceBaseinfoIndustry smdmAudienceBaseinfoIndustry = new SmdmAudienceBaseinfoIndustry();
                smdmAudienceBaseinfoIndustry.setIndustryId(industyId);
                smdmAudienceBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
                // This is the session overload of BaseController's supplementBasic, so each link
                // is stamped with the session passed in by the endpoint.
                supplementBasic(smdmAudienceBaseinfoIndustry, session);
                list.add(smdmAudienceBaseinfoIndustry);
            }
        }
        return list;
    }

    /**
     * @param smdmAudienceBaseinfo
     * @return java.util.List<com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic>
     * @Description 创建话题关联数据对象
     */
    private List<SmdmAudienceBaseinfoTopic> topicLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo, UserSession session) {
        // Same flow as industyLableList, but the ids are resolved through the topic service and
        // the topic name is copied.
        List<SmdmAudienceBaseinfoTopic> list = new ArrayList<>();
        String topicLabel = smdmAudienceBaseinfo.getTopicLabel();
        if (StringUtil.isNotBlank(topicLabel)) {
            topicLabel = StringUtil.abandonStartEndStr(topicLabel, ",");
            List<String> topicLabelLabelList = Arrays.asList(topicLabel.split(","));
            for (String id : topicLabelLabelList) {
                Integer topicLabelId = Integer.valueOf(id);
                // One topic lookup is made per id, and its name is stored on the link.
                SmdmTopic smdmTopic = smdmTopicService.queryObject(topicLabelId);
                SmdmAudienceBaseinfoTopic smdmAudienceBaseinfoTopic = new SmdmAudienceBaseinfoTopic();
                smdmAudienceBaseinfoTopic.setTopicId(topicLabelId);
                smdmAudienceBaseinfoTopic.setTopicName(smdmTopic.getName());
                supplementBasic(smdmAudienceBaseinfoTopic, session);
                list.add(smdmAudienceBaseinfoTopic);
            }
        }
        return list;
    }

    /**
     * @param smdmAudienceBaseinfo
     * @return java.util.List<com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade>
     * @Description 创建商圈关联数据对象
     */
    private List<SmdmAudienceBaseinfoTrade> tradeLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo, UserSession session) {
        // Same flow as industyLableList, but the ids are resolved through the trade service and
        // the trade name is copied.
        List<SmdmAudienceBaseinfoTrade> list = new ArrayList<>();
        String tradeLabel = smdmAudienceBaseinfo.getTradeLabel();
        if (StringUtil.isNotBlank(tradeLabel)) {
            tradeLabel = StringUtil.abandonStartEndStr(tradeLabel, ",");
            List<String> tradeLabelList = Arrays.asList(tradeLabel.split(","));
            for (String id : tradeLabelList) {
                Integer tradeId = Integer.valueOf(id);
                // One trade lookup is made per id, and its name is stored on the link.
                SmdmTrade smdmTrade = smdmTradeService.queryObject(tradeId);
                SmdmAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = new SmdmAudienceBaseinfoTrade();
                smdmAudienceBaseinfoTrade.setTradeId(tradeId);
                smdmAudienceBaseinfoTrade.setTradeName(smdmTrade.getName());
                supplementBasic(smdmAudienceBaseinfoTrade, session);
                list.add(smdmAudienceBaseinfoTrade);
            }
        }
        return list;
    }

    /**
     * 更新企业员工基础信息
     *
     * @param smdmAudienceBaseinfo
     * @return
     */
    @CommonController(description = "更新普通观众企业员工基本信息")
    @RequestMapping("/update.do")
    public Resp updateSmdmBusinessStaffBaseinfo(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // An update targets an existing row, so the id is required in addition to the name that
        // save also requires.
        if (StringUtil.isEmpty(smdmAudienceBaseinfo.getName()) || null == smdmAudienceBaseinfo.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        //状态判断是否为审核
        SmdmAudienceBaseinfo baseinfo = audienceBaseinfoService.queryObject(smdmAudienceBaseinfo.getId());
        // The stored record is used only to read isCompleted. If either the stored or the
        // submitted isCompleted is null, the record gets the last-update stamp. If both are set,
        // the stamp is skipped and the check result may be reset instead.
        if (baseinfo.getIsCompleted() == null || smdmAudienceBaseinfo.getIsCompleted() == null) {
            //不需要审核
            supplementLastUpdate(smdmAudienceBaseinfo);
        } else {
            //需要审核
            if (smdmAudienceBaseinfo.getCheckResult() != null) {
                // Only a submitted non-null checkResult is replaced. For example, a submitted 0 or
                // 2 becomes 1, while a null stays null, so the service receives no value for that
                // field.
                smdmAudienceBaseinfo.setCheckResult(1);
            }
        }
        UserSession session = this.getSession();

        // These are the same builders that save uses. The stored labels are therefore replaced by
        // whatever the submitted strings contain, and a blank string gives an empty list.
        List<SmdmAudienceBaseinfoIndustry> industyLableList = this.industyLableList(smdmAudienceBaseinfo, session);
        List<SmdmAudienceBaseinfoTopic> topicLableList = this.topicLableList(smdmAudienceBaseinfo, session);
        List<SmdmAudienceBaseinfoTrade> tradeLableList = this.tradeLableList(smdmAudienceBaseinfo, session);
        List<SmdmAssociationBaseinfo> associationLableList = associationLableList(smdmAudienceBaseinfo, session);
        // Interest links are built by the interest service from the same entity and session. The
        // save path has no counterpart to this step.
        List<SmdmAudienceBaseinfoInterest> interestList = audienceBaseinfoInterestService.interestLableList(smdmAudienceBaseinfo, session);

        smdmAudienceBaseinfo.setAssociationLableList(associationLableList);
        smdmAudienceBaseinfo.setIndustyLableList(industyLableList);
        smdmAudienceBaseinfo.setTopicLableList(topicLableList);
        smdmAudienceBaseinfo.setTradeLableList(tradeLableList);
        //更新兴趣列表
        smdmAudienceBaseinfo.setInterestList(interestList);

        smdmAudienceBaseinfo.setInterestList(interestList);

        // The service receives the entity with all five link lists attached and returns a Boolean,
        // which is mapped to success or failure.
        Boolean result = audienceBaseinfoService.update(smdmAudienceBaseinfo);
        return result ? Resp.success() : Resp.failure();
    }


    /**
     * 更改合格状态
     *
     * @param smdmAudienceBaseinfo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "更改合格状态")
    @RequestMapping("/updateCheckResult.do")
    public Resp updateCheckResult(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // The request is passed on without any parameter check, and the Resp built by the service
        // is returned as it is.
        Resp resp = audienceBaseinfoService.updateCheckResult(smdmAudienceBaseinfo);
        return resp;
    }

    /**
     * 查找企业员工基础信息
     *
     * @param id
     * @return
     */
    @CommonController(description = "查找普通观众企业员工基本信息")
    @RequestMapping("/find.do")
    public Resp find(Integer id) {
        // A null id is rejected before the lookup.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.queryObject(id);
        AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
        // conversion fills the view object from the entity. The fields set after this call
        // override or add to what it copied.
        vo.conversion(smdmAudienceBaseinfo);

        // bigCompany is exposed as a string. When it is null, the view keeps whatever conversion
        // put there.
        if (smdmAudienceBaseinfo.getBigCompany() != null) {
            vo.setBigCompany(smdmAudienceBaseinfo.getBigCompany().toString());
        }
        List<SmdmAssociationBaseinfo> associationLableList = smdmAudienceBaseinfo.getAssociationLableList();
        // Each association link is converted to its own view object, and its name comes from one
        // association lookup per link.
        if (ArrayUtil.isNotEmpty(associationLableList)) {
            List<AssociationBaseinfoVO> vos = new ArrayList<>();
            for (SmdmAssociationBaseinfo info : associationLableList) {
                AssociationBaseinfoVO associationBaseinfoVO = new AssociationBaseinfoVO();
                associationBaseinfoVO.conversion(info);
                SmdmAssociation smdmAssociation = smdmAssociationServicel.queryObject(info.getAssociationId());
                associationBaseinfoVO.setAssociationName(smdmAssociation.getName());
                vos.add(associationBaseinfoVO);
            }
            vo.setAssociationBaseinfoList(vos);
        }
        // Interests are read through a separate service keyed by the record id, and only their
        // interest ids reach the view.
        List<SmdmAudienceBaseinfoInterest> interestList = audienceBaseinfoInterestService.findByBaseinfoId(smdmAudienceBaseinfo.getId());
        vo.setInterestIds(interestList.stream().map(SmdmAudienceBaseinfoInterest::getInterestId).collect(Collectors.toList()));
        // preRegistTime is converted with DateUtil.toDate before it is placed on the view.
        vo.setPreRegistTime(DateUtil.toDate(smdmAudienceBaseinfo.getPreRegistTime()));
        return Resp.success(vo);
    }

    /**
     * 普通观众
     *
     * @param smdmAudienceBaseinfo
     * @return
     */
    @CommonController(description = "普通观众企业员工基本信息集合")
    @RequestMapping("/audienceBaseinfoList.do")
    public Resp businessStaffBaseinfoList(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // When an end date is given, it is passed through DateUtil.to24Hour before it is used as a
        // filter.
        Date endLastUpdateTime = smdmAudienceBaseinfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            smdmAudienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        // The entity's query* methods turn the submitted filter values into label lists. These go
        // into the same fields that save fills, and selectPageByPageParam reads them from there as
        // filters.
        smdmAudienceBaseinfo.setIndustyLableList(smdmAudienceBaseinfo.queryIndustrys());
        smdmAudienceBaseinfo.setTopicLableList(smdmAudienceBaseinfo.queryTopics());
        smdmAudienceBaseinfo.setTradeLableList(smdmAudienceBaseinfo.queryTrades());
        smdmAudienceBaseinfo.setAssociationLableList(smdmAudienceBaseinfo.queryAssociation());
        // The same entity carries both the filters and the paging parameters into the paged query.
        PageData<SmdmAudienceBaseinfo> pageData = audienceBaseinfoService.selectPageByPageParam(smdmAudienceBaseinfo);

        List<AudienceBaseinfoVO> vos = new ArrayList<>();
        // Each row is converted the same way find.do starts, but without association names,
        // interest ids or the bigCompany override.
        for (SmdmAudienceBaseinfo dt : pageData.getPageData()) {
            AudienceBaseinfoVO vo = new AudienceBaseinfoVO();
            vo.conversion(dt);
            vo.setPreRegistTime(DateUtil.toDate(dt.getPreRegistTime()));
            vos.add(vo);
        }

        // A new PageData is built from the query's page data and the converted rows. The response
        // therefore carries view objects instead of entities.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 普通观众拉入到核心观众
     *
     * @param id         普通观众id
     * @param businessId 公司id
     * @return
     */
    @CommonController(description = "普通观众拉入到核心观众")
    @RequestMapping("/audienceToStaff.do")
    public Resp audienceToStaff(Integer id, Integer businessId, String businessName) {
        // businessName is only checked for null, so an empty string passes this check.
        if (null == id || null == businessId || businessName == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The record is loaded by id and checked for its five required fields before anything is
        // created.
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.queryObject(id);
        //验证必填数据
        boolean result = this.validateAudienceBaseinfo(smdmAudienceBaseinfo);
        if (!result) {
            return Resp.error("500", "请先补全" + smdmAudienceBaseinfo.getName() + ":姓名，公司，部门，职位，手机号码等基本信息");
        }
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = null;
        String mobile = smdmAudienceBaseinfo.getMobile();
        // Mobile is the matching key. If a staff record already has this mobile, it is reused and
        // updated instead of being duplicated.
        smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobile(mobile);
        if (null == smdmBusinessStaffBaseinfo) {
            smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
            // Only a newly created staff record gets basic fields through BaseController. A reused
            // record keeps its own.
            this.supplementBasic(smdmBusinessStaffBaseinfo);
        }
        // The staff record is enabled whether it was reused or newly created.
        smdmBusinessStaffBaseinfo.setStatuts(HiveConstant.ENABLE);

        //拷贝基础信息
        BeanHelper.copyProperties(smdmAudienceBaseinfo, smdmBusinessStaffBaseinfo, new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
        //公司关联
        SmdmBusinessDepartment department = new SmdmBusinessDepartment();
        // Departments are matched by business id together with the audience record's department
        // name.
        department.setBusinessId(businessId);
        department.setName(smdmAudienceBaseinfo.getDepartmentName());
        //查询关联部门
        List<SmdmBusinessDepartment> departments = businessDepartmentService.selectByBusinessDepartment(department);
        // When several departments match, the first one returned is used.
        if (departments.size() > 0) {
            smdmBusinessStaffBaseinfo.setDepartmentId(departments.get(0).getId());
            smdmBusinessStaffBaseinfo.setDepartmentName(departments.get(0).getName());
        } else {
            SmdmBusinessDepartment newDepartment = new SmdmBusinessDepartment();
            newDepartment.setName(smdmAudienceBaseinfo.getDepartmentName());
            newDepartment.setBusinessId(businessId);
            this.supplementBasic(newDepartment);
            //创建部门
            newDepartment = businessDepartmentService.saveDepartment(newDepartment);
            smdmBusinessStaffBaseinfo.setDepartmentName(newDepartment.getName());
            smdmBusinessStaffBaseinfo.setDepartmentId(newDepartment.getId());
        }
        //职位关联
        String position = smdmAudienceBaseinfo.getPositionName();
        // Positions are matched by name only, across all positions.
        List<SmdmPosition> positions = smdmPositionService.findPositionByName(position);
        if (positions.size() > 0) {
            smdmBusinessStaffBaseinfo.setPositionId(positions.get(0).getId());
            smdmBusinessStaffBaseinfo.setPositionName(positions.get(0).getName());
        } else {
            // When no position matches, only the name is set. positionId stays as it was, which
            // for a reused staff record is its previous id.
            smdmBusinessStaffBaseinfo.setPositionName(position);
        }
        //设置公司信息，普通观众设为停用
        smdmBusinessStaffBaseinfo.setBusinessId(businessId);
        smdmBusinessStaffBaseinfo.setBusinessName(businessName);
        // The audience record is disabled and then stamped with last-update data, so both records
        // go to the service in their final state.
        smdmAudienceBaseinfo.setStatuts(HiveConstant.DISABLED);
        //更新普通员工信息
        this.supplementLastUpdate(smdmAudienceBaseinfo);
        UserSession session = this.getSession();
        // The audience record, the staff record and the session are passed together, so the staff
        // service persists both sides of the promotion. Its Boolean result is mapped to the
        // response.
        Boolean flag = smdmBusinessStaffBaseinfoService.audienceToStaff(smdmAudienceBaseinfo, smdmBusinessStaffBaseinfo, session);
        return flag ? Resp.success() : Resp.failure();
    }

    /**
     * 普通员工拉入到核心员工提交
     *
     * @param ids
     * @return
     */
    @CommonController(description = "普通观众批量拉入到核心观众")
    @RequestMapping("/batchAudienceToStaff.do")
    public Resp batchAudienceToStaff(Integer[] ids, Integer businessId, String businessName) {
        // The same required checks as audienceToStaff, applied to a whole id array.
        if (ArrayUtil.isEmpty(ids) || null == businessId || businessName == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmAudienceBaseinfo> audienceList = new ArrayList<>();
        List<SmdmBusinessStaffBaseinfo> staffInfoList = new ArrayList<>();
        // Each id goes through the single-promotion steps. The two lists grow in step, so the
        // audience record at index i pairs with the staff record at index i.
        for (Integer id : ids) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.queryObject(id);
            //验证必填数据
            boolean result = this.validateAudienceBaseinfo(smdmAudienceBaseinfo);
            // The first record that fails validation ends the request with an error, and
            // audienceBatchToStaff is not called. Departments created for earlier ids in this loop
            // have already been saved by then.
            if (!result) {
                return Resp.error("500", "请先补全" + smdmAudienceBaseinfo.getName() + ":姓名，公司，部门，职位，手机号码等基本信息");
            }
            SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = null;
            String mobile = smdmAudienceBaseinfo.getMobile();
            smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.findStaffInfoByMobile(mobile);
            if (null == smdmBusinessStaffBaseinfo) {
                smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
                this.supplementBasic(smdmBusinessStaffBaseinfo);
            }
            smdmBusinessStaffBaseinfo.setStatuts(HiveConstant.ENABLE);

            //设置观众表主键id
            smdmBusinessStaffBaseinfo.setAudienceBaseInfoId(id);

            //拷贝基础信息
            BeanHelper.copyProperties(smdmAudienceBaseinfo, smdmBusinessStaffBaseinfo, new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
            //公司关联
            SmdmBusinessDepartment department = new SmdmBusinessDepartment();
            department.setBusinessId(businessId);
            department.setName(smdmAudienceBaseinfo.getDepartmentName());
            //查询关联部门
            List<SmdmBusinessDepartment> departments = businessDepartmentService.selectByBusinessDepartment(department);
            if (departments.size() > 0) {
                smdmBusinessStaffBaseinfo.setDepartmentId(departments.get(0).getId());
                smdmBusinessStaffBaseinfo.setDepartmentName(departments.get(0).getName());
            } else {
                SmdmBusinessDepartment newDepartment = new SmdmBusinessDepartment();
                newDepartment.setName(smdmAudienceBaseinfo.getDepartmentName());
                newDepartment.setBusinessId(businessId);
                this.supplementBasic(newDepartment);
                //创建部门
                newDepartment = businessDepartmentService.saveDepartment(newDepartment);
                smdmBusinessStaffBaseinfo.setDepartmentName(newDepartment.getName());
                smdmBusinessStaffBaseinfo.setDepartmentId(newDepartment.getId());
            }
            //职位关联
            String position = smdmAudienceBaseinfo.getPositionName();
            List<SmdmPosition> positions = smdmPositionService.findPositionByName(position);
            if (positions.size() > 0) {
                smdmBusinessStaffBaseinfo.setPositionId(positions.get(0).getId());
                smdmBusinessStaffBaseinfo.setPositionName(positions.get(0).getName());
            } else {
                smdmBusinessStaffBaseinfo.setPositionName(position);
            }
            //设置公司信息，普通观众设为停用
            smdmBusinessStaffBaseinfo.setBusinessId(businessId);
            smdmBusinessStaffBaseinfo.setBusinessName(businessName);
            smdmAudienceBaseinfo.setStatuts(HiveConstant.DISABLED);
            //更新普通员工信息
            this.supplementLastUpdate(smdmAudienceBaseinfo);
            // Nothing is persisted for the pair here, apart from any new department. The pair is
            // only collected for the single batch call after the loop.
            audienceList.add(smdmAudienceBaseinfo);
            staffInfoList.add(smdmBusinessStaffBaseinfo);
        }
        // The batch is persisted in one service call. The response is success once that call
        // returns, because no result is read from it.
        smdmBusinessStaffBaseinfoService.audienceBatchToStaff(audienceList, staffInfoList, this.getSession());
        return Resp.success();
    }


    /**
     * 验证必填数据
     *
     * @param smdmAudienceBaseinfo
     * @return
     */
    private boolean validateAudienceBaseinfo(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        // A missing record, for example an id with no row, fails validation.
        if (smdmAudienceBaseinfo == null) {
            return false;
        } else if (!StringUtil.isBlank(smdmAudienceBaseinfo.getName())
                && !StringUtil.isBlank(smdmAudienceBaseinfo.getBusinessName())
                && !StringUtil.isBlank(smdmAudienceBaseinfo.getDepartmentName())
                && !StringUtil.isBlank(smdmAudienceBaseinfo.getMobile())
                && !StringUtil.isBlank(smdmAudienceBaseinfo.getPositionName())
        ) {
            // Passes only when the name, company, department, mobile and position are all
            // non-blank. These are the fields that promotion copies or matches on.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 批量更改跟进人
     *
     * @param ids        要修改联系人的员工
     * @param followUpId 跟进人userId
     * @return
     */
    @CommonController(description = "批量更改跟进人")
    @RequestMapping("/batchUpdateFollowInfo.do")
    public Resp batchUpdateFollowInfo(Integer[] ids, Integer followUpId) {
        // Both the ids and the follow-up user are required.
        if (ArrayUtil.isEmpty(ids) || null == followUpId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
        // An unknown follow-up user id gives a failure response, and no record is changed.
        if (smdmUser == null) {
            return Resp.failure();
        }
        String followUpName = smdmUser.getName();
        UserSession session = this.getSession();
        // The user's id and name are passed together with the ids as a list, so the service stores
        // both on every record.
        Boolean result = audienceBaseinfoService.batchUpdateFollowInfo(Arrays.asList(ids), followUpId, followUpName, session);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 批量更改人员标签
     *
     * @param ids
     * @param tradeIds
     * @param industryIds
     * @param topicIds
     * @return
     */
    @CommonController(description = "批量修改人员的标签信息")
    @RequestMapping("/batchUpdateLable.do")
    public Resp batchUpdateLable(Integer[] ids, Integer[] tradeIds, Integer[] industryIds, Integer[] topicIds, Integer lableType) {
        // Only ids and lableType are required. The label arrays themselves may be null or empty.
        if (ArrayUtil.isEmpty(ids) || lableType == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // lableType decides which label families are replaced. No other value changes anything.
        switch (lableType) {
            case 1:
                //更改商圈和行业
                smdmAudienceBaseinfoTradeService.batchUpdateLable(ids, tradeIds, this.getSession());
                // This is the hutool ArrayUtil named in full, because the simple name ArrayUtil
                // already refers to the imported company utility. Industry labels are replaced
                // only when at least one industry id is given, while trade labels are always
                // passed through.
                if (cn.hutool.core.util.ArrayUtil.isNotEmpty(industryIds)) {
                    smdmAudienceBaseinfoIndustryService.batchUpdateLable(ids, industryIds, this.getSession());
                }
                break;
            case 3:
                //更改话题
                smdmAudienceBaseinfoTopicService.batchUpdateLable(ids, topicIds, this.getSession());
                break;
            // Any other lableType, including 2, leaves the labels untouched and still answers
            // success.
            default:
                break;
        }
        return Resp.success();
    }

    /**
     * 批量修改公司名
     *
     * @param ids
     * @param businessName
     * @return
     */
    @CommonController(description = "批量修改公司名")
    @RequestMapping("/batchUpdateBusinessName.do")
    public Resp batchUpdateBusinessName(Integer[] ids, String businessName) {
        // Unlike promotion, a blank company name is rejected here.
        if (ArrayUtil.isEmpty(ids) || StringUtil.isBlank(businessName)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The ids are handed over as a list together with the new name in one call, and no result
        // is read.
        audienceBaseinfoService.batchUpdateBusinessName(Arrays.asList(ids), businessName);
        return Resp.success();
    }

    /**
     * The uploaded file is passed to the service as it is. An IOException from reading it
     * propagates out of the endpoint.
     */
    @ExculdeSecurity
    @CommonController(description = "批量导入修复普通观众数据")
    @RequestMapping("/importProtheticData")
    public Resp importProtheticData(@RequestParam MultipartFile file) throws IOException {
        audienceBaseinfoService.importProtheticData(file);
        return Resp.success();
    }

    /**
     * A GET endpoint with no parameters. The current session is passed so that the service can use
     * it for the records it imports.
     */
    @ExculdeSecurity
    @ApiOperation("导入展商主联系人")
    @GetMapping("/importExhibitionMasterContact")
    public Resp importExhibitionMasterContact() {
        audienceBaseinfoService.importExhibitionMasterContact(getSession());
        return Resp.success();
    }

}
