/*
 * Exposes HTTP endpoints under /association that create, update, delete, look up and list
 * association records, and that add or remove links between an association and audience records.
 * Each handler first checks its required inputs and answers with Resp.error under the "500" code
 * and its properties message when one is missing. Otherwise it calls the association, link or
 * audience service and converts the entities into VOs. Association writes get their base fields
 * from the inherited supplement helpers. Link rows are built one per audience id, with normal
 * status and type 2, and saved in one batch.
 */
package com.melritra.hiveboot.controller.association;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.association.SmdmAssociation;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.association.SmdmAssociationBaseinfoService;
import com.melritra.hiveboot.service.association.SmdmAssociationService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.vo.association.AssociationVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 社群信息接口
 */
@Controller
@RequestMapping("/association")
@Api(tags = "社群接口")
public class SmdmAssociationController extends BaseController {

    /**
     * Serves the association create, update, delete, lookup, list and name-check calls.
     */
    @Autowired
    private SmdmAssociationService associationService;
    
    /**
     * Writes and deletes the association-to-audience link rows.
     */
    @Autowired
    private SmdmAssociationBaseinfoService smdmAssociationBaseinfoService;
    
    /**
     * Finds the audiences that become link targets, by filter or by page.
     */
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    
    /**
    * 按id查找
    * @param id
    * @return
    */
    @ResponseBody
    @CommonController(description = "按id查找")
    @RequestMapping(value = "/findSmdmAssociationById.do", method = RequestMethod.GET)
    public Resp findSmdmAssociationById(Integer id){
        // A null id stops here before any query is made.
        if(null == id){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmAssociation association = associationService.queryObject(id);
        AssociationVO vo = new AssociationVO();
        // The entity from queryObject is copied into a VO, so the response carries the VO and not
        // the entity.
        vo.conversion(association);
        return Resp.success(vo);
    }


    /**
     * 删除社群
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除社群")
    @RequestMapping(value = "/removeAssociation.do", method = RequestMethod.POST)
    public Resp removeAssociation(Integer[] id) {
        // A null or empty id array is rejected before the batch removal.
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        boolean result = associationService.batchRemove(id);
        // A false result from batchRemove is reported with a message telling the caller to first
        // remove the people that reference the association.
        return result ? Resp.success() : Resp.failure("删除失败,请先移除引用此的人员");
    }

    /**
     * 新增社群
     *
     * @param association
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增社群")
    @RequestMapping(value = "/createAssociation.do", method = RequestMethod.POST)
    public Resp createAssociation(SmdmAssociation association) {
        // The name is the only field checked on create.
        if (StringUtil.isEmpty(association.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The inherited one-argument supplementBasic fills the base fields before save. The link
        // rows below use the form that takes a session.
        supplementBasic(association);
        Boolean result = associationService.save(association);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 修改社群
     * @param association
     * @return
     */
    @ResponseBody
    @CommonController(description = "修改社群信息")
    @RequestMapping(value = "/modifyAssociation.do", method = RequestMethod.POST)
    public Resp modifyAssociation(SmdmAssociation association) {
        // An update needs both a name and the id that picks the row to change.
        if (StringUtil.isEmpty(association.getName()) || null == association.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Applies the inherited last-update helper here, where create uses supplementBasic.
        supplementLastUpdate(association);
        Boolean result = associationService.update(association);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 社群列表-分页
     * @param association
     * @return
     */
    @ResponseBody
    @CommonController(description = "社群列表-分页")
    @RequestMapping(value = "/associationListByPage.do", method = RequestMethod.GET)
    public Resp associationListByPage(SmdmAssociation association) {
        // The bound association serves as both the filter and the paging parameters for the page
        // query.
        PageData<SmdmAssociation> pageData = associationService.selectPageByPageParam(association);
        List<AssociationVO> vos = new ArrayList<>();
        for (SmdmAssociation is : pageData.getPageData()) {
            AssociationVO vo = new AssociationVO();
            vo.conversion(is);
            vos.add(vo);
        }
        // The util is given the entity page, a fresh PageData and the VO list, and its result is
        // what the client gets back.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }


    /**
     * 社群列表
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "社群列表")
    @RequestMapping(value = "/associationList.do", method = RequestMethod.GET)
    public Resp associationList() {
        // Unpaged: every association from queryList becomes one VO. An empty list still gives a
        // success response with an empty list.
        List<SmdmAssociation> pageData = associationService.queryList();
        List<AssociationVO> vos = new ArrayList<>();
        for (SmdmAssociation association : pageData) {
            AssociationVO vo = new AssociationVO();
            vo.conversion(association);
            vos.add(vo);
        }
        return Resp.success(vos);
    }


    /**
     * 查询名称是否存在
     * @param name
     * @param id
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description="查询名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name,Integer id) {
        // A null, empty or whitespace-only name is rejected.
        if(StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The id is passed with the name to findInfoByName, even when it is null.
        List<SmdmAssociation>list=associationService.findInfoByName(name,id);
        // A null or empty result means no match, so false is returned. For example, one matching
        // row returns true.
        if(list==null || list.isEmpty()) {
            return Resp.success(false);
        }
        return Resp.success(true);
    }
    
    
    /**
     * 批量加入社群-普通观众
     * @param associateId
     * @param audienceBaseinfo
     * @return
     */
    @ResponseBody
    @CommonController(description="批量加入社群-普通观众")
    @RequestMapping("/saveAudienceAssociateAll.do")
    public Resp saveAudienceFavoriteAll(Integer associateId,SmdmAudienceBaseinfo audienceBaseinfo) {
        // Only the association id is required. The audience bean carries optional filter criteria.
        if (null == associateId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Date endLastUpdateTime = audienceBaseinfo.getEndLastUpdateTime();
        // The end bound of the last-update range is passed through DateUtil.to24Hour only when one
        // was sent.
        if(endLastUpdateTime!=null){
        	endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            audienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        List<SmdmAssociationBaseinfo> list = new ArrayList<>();
        // Each label list is set from the bean's own matching query method, before the filter
        // query reads the bean.
        audienceBaseinfo.setIndustyLableList(audienceBaseinfo.queryIndustrys());
        audienceBaseinfo.setTopicLableList(audienceBaseinfo.queryTopics());
        audienceBaseinfo.setTradeLableList(audienceBaseinfo.queryTrades());
        audienceBaseinfo.setAssociationLableList(audienceBaseinfo.queryAssociation());
        // Every audience that matches the filter, without paging, becomes a new member of the
        // association.
        List<SmdmAudienceBaseinfo>listStaff=smdmAudienceBaseinfoService.queryInfoList(audienceBaseinfo);
        // The session is read once and reused to fill the base fields of every link row.
        UserSession session = getSession();
        for(SmdmAudienceBaseinfo smdmAudienceBaseinfo:listStaff) {
            SmdmAssociationBaseinfo smdmAssociationBaseinfo = new SmdmAssociationBaseinfo();
            Integer staffId = smdmAudienceBaseinfo.getId();
            smdmAssociationBaseinfo.setAssociationId(associateId);
            smdmAssociationBaseinfo.setBaseinfoId(staffId);
            supplementBasic(smdmAssociationBaseinfo, session);
            smdmAssociationBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
            // Audience links are stored with type 2 and normal status, on both add endpoints.
            smdmAssociationBaseinfo.setType(2);
            list.add(smdmAssociationBaseinfo);
        }
        // When no audience matches, nothing is saved and success is still returned.
        if (ArrayUtil.isNotEmpty(list)) {
            smdmAssociationBaseinfoService.bacthSave(list);
        }
        return Resp.success();
    
    }
    
    /**
     * Adds only the audiences whose ids are listed in a comma-separated string, not the ones
     * chosen by a filter.
     */
    @ResponseBody
    @CommonController(description="部分加入社群-普通观众")
    @RequestMapping("/saveAudienceAssociate.do")
    public Resp create(Integer associateId,String staffInfoIds) {
        // Both the association id and a non-blank id string are required.
        if (associateId==null || StringUtil.isBlank(staffInfoIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        UserSession session = getSession();
        // The util is applied with "," before splitting. Input "3,5" then gives the tokens "3" and
        // "5" and two link rows.
        staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds,",");
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
        List<SmdmAssociationBaseinfo> list = new ArrayList<>();
        for (String staffInfoId:staffInfoIdsList) {
            SmdmAssociationBaseinfo smdmAssociationBaseinfo = new SmdmAssociationBaseinfo();
            smdmAssociationBaseinfo.setAssociationId(associateId);
            // A token that is not a number, such as the empty token in "3,,5", makes
            // Integer.valueOf throw. In that case the batch save is never reached.
            smdmAssociationBaseinfo.setBaseinfoId(Integer.valueOf(staffInfoId));
            smdmAssociationBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
            smdmAssociationBaseinfo.setType(2);
            supplementBasic(smdmAssociationBaseinfo, session);
            list.add(smdmAssociationBaseinfo);
        }
        if(list.size()<1) {
            return Resp.success();
        }
        // All rows go to the link service in a single batch call.
        smdmAssociationBaseinfoService.bacthSave(list);
        return Resp.success();
    }
    

    /**
     * Returns one page of audiences, converted into staff base-info VOs and filtered by
     * association label and the other label criteria.
     */
    @ResponseBody
    @CommonController(description="查找社群-普通观众关系根据社群id")
    @RequestMapping("/find.do")
    public Resp findFavorite(SmdmAudienceBaseinfo smdmAudienceBaseinfo) {
        String associationLabel = smdmAudienceBaseinfo.getAssociationLabel();
        // The association label is the one required filter, and a blank label is rejected.
        if (StringUtil.isBlank(associationLabel)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();
        // The four label lists are filled the same way as in the bulk add, so both queries see the
        // same filter fields.
        smdmAudienceBaseinfo.setIndustyLableList(smdmAudienceBaseinfo.queryIndustrys());
        smdmAudienceBaseinfo.setTopicLableList(smdmAudienceBaseinfo.queryTopics());
        smdmAudienceBaseinfo.setTradeLableList(smdmAudienceBaseinfo.queryTrades());
        smdmAudienceBaseinfo.setAssociationLableList(smdmAudienceBaseinfo.queryAssociation());
        // The page query takes its filter and paging values from the same bound audience bean.
        PageData<SmdmAudienceBaseinfo> list=smdmAudienceBaseinfoService.selectPageByPageParam(smdmAudienceBaseinfo);
        for (SmdmAudienceBaseinfo info : list.getPageData()) {
            BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
            vo.conversion(info);
            vos.add(vo);
        }
        // The VO list is wrapped using the same page conversion as the association list.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData(), vos);
        return Resp.success(pageDataVo);
    }
    
    
    /**
     * 批量删除社群-普通观众关系
     * @param associateId
     * @param staffInfoIds
     * @return
     */
    @ResponseBody
    @CommonController(description="批量删除社群-普通观众关系")
    @RequestMapping("/delete.do")
    public Resp remove(Integer associateId,String staffInfoIds) {
        // Both the association id and a non-blank id string are required before anything is
        // parsed.
        if (associateId==null || StringUtil.isBlank(staffInfoIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds,",");
        // The id string is split on commas after the end trim. Each token must parse as an
        // Integer, or the request fails before any delete.
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
        List<Integer> ids = new ArrayList<>();
        for (String staffInfoId:staffInfoIdsList) {
            ids.add(Integer.valueOf(staffInfoId));
        }
        // One call removes the links between this association and all the listed audience ids.
        // Success is returned without checking how many links were removed.
        smdmAssociationBaseinfoService.delete(associateId,ids);
        return Resp.success();
    }
    
}
