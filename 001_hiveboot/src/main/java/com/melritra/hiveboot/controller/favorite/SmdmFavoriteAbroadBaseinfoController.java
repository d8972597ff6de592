/*
 * Spring MVC controller that manages which overseas audience records belong to a favorites folder.
 * It can unlink records, link records from a comma-separated id list, link every record matching a
 * search, copy chosen records into a target folder, and page through matching records as view
 * objects. Each linking path first loads the folder's current links and skips ids already linked.
 * It then marks each new link with normal status, fills its basic fields from the session via
 * supplementBasic, and sends the batch to favoriteStaffInfoBind. Missing required ids produce an
 * error response with code "500".
 */
package com.melritra.hiveboot.controller.favorite;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteAbroadBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteEnService;
import com.melritra.hiveboot.vo.audience.AbroadAudienceBaseinfoVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 收藏夹-海外观众人员关系管理
 */
@Controller
@RequestMapping("/v2/favoriteAbroadStaffBaseinfo")
public class SmdmFavoriteAbroadBaseinfoController extends BaseController {

    /**
     * Link-record service shared by the delete, save, import-all and copy endpoints; find does not
     * use it.
     */
    @Autowired
    private SmdmFavoriteAbroadBaseinfoService smdmFavoriteAbroadStaffInfoService;
    /**
     * Called with a folder id by saveFavoriteAll and find before their work; the returned value is
     * discarded in both.
     */
    @Autowired
    private SmdmFavoriteEnService smdmFavoriteEnService;

    /**
     * Searches overseas audience records from a bound criteria bean: unpaged for import-all, paged
     * for find.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoService smdmAbroadAudienceBaseinfoService;

    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Spring's default auto-grow limit is 256, so indexed collection parameters such as a
        // large favoriteIds list would fail to bind past that index; this raises the cap to
        // 100000.
        binder.setAutoGrowCollectionLimit(100000);
    }

    @ResponseBody
    @CommonController(description = "批量删除收藏夹-企业人员关系")
    @RequestMapping(value = "/delete.do")
    public Resp removeFavoriteById(Integer favoriteId, String staffInfoIds) {
        // Both parameters are required, and a blank id string is rejected before any parsing.
        if (favoriteId == null || StringUtil.isBlank(staffInfoIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds,",");
        // A token that is empty or not numeric makes Integer.valueOf throw NumberFormatException,
        // so an input like "3,x" fails the request instead of deleting 3 alone.
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
        List<Integer> ids = new ArrayList<>();
        for (String staffInfoId : staffInfoIdsList) {
            ids.add(Integer.valueOf(staffInfoId));
        }
        // The result is not inspected; success is returned once bactchDelete returns.
        smdmFavoriteAbroadStaffInfoService.bactchDelete(favoriteId, ids);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "保存收藏夹-企业人员关系")
    @RequestMapping(value = "/save.do")
    public Resp create(Integer favoriteId, String staffInfoIds) {
        if (favoriteId == null || StringUtil.isBlank(staffInfoIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The session is read once and reused for the basic fields of every new link.
        UserSession session = getSession();
        staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds,",");
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
        List<SmdmFavoriteAbroadBaseinfo> list = new ArrayList<>();
        // 剔除 收藏夹中已存在的人员
        List<SmdmFavoriteAbroadBaseinfo> infoList = smdmFavoriteAbroadStaffInfoService.findByFavoriteId(favoriteId);
        // The ids are taken from the links already stored for this folder.
        List<Integer> ids = new ArrayList<>();
        for (SmdmFavoriteAbroadBaseinfo info : infoList) {
            ids.add(info.getAbroadBaseinfoId());
        }
        for (String staffInfoId : staffInfoIdsList) {
            // Only stored links are filtered, because ids never grows in this loop. For example,
            // "7,7" with 7 not yet in the folder produces two links for 7.
            if(ids.contains(Integer.valueOf(staffInfoId))){
                continue;
            }
            SmdmFavoriteAbroadBaseinfo info = new SmdmFavoriteAbroadBaseinfo();
            info.setFavoriteId(favoriteId);
            info.setAbroadBaseinfoId(Integer.valueOf(staffInfoId));
            info.setStatus(HiveConstant.STATUS_NORMAL);
            supplementBasic(info, session);
            list.add(info);
        }
        // When every requested id is already linked, success is returned without calling the
        // service.
        if(list.size() < 1){
            return Resp.success();
        }
        // The Boolean is unboxed by the ternary: true gives success and false gives failure.
        Boolean result = smdmFavoriteAbroadStaffInfoService.favoriteStaffInfoBind(list);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "保存收藏夹-企业人员关系--全部导入")
    @RequestMapping(value = "/saveFavoriteAll.do")
    public Resp saveTaskPoolAll(Integer favoriteId, SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
        // Only the folder id is required; the audience bean carries search criteria bound from the
        // request.
        if (null == favoriteId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmFavoriteEnService.queryObject(favoriteId);
        List<SmdmFavoriteAbroadBaseinfo> infoList = smdmFavoriteAbroadStaffInfoService.findByFavoriteId(favoriteId);
        // Ids already linked to this folder, used below to skip duplicates from the search.
        List<Integer> existStaffIds = infoList.stream().map(x -> x.getAbroadBaseinfoId()).collect(Collectors.toList());
        List<SmdmFavoriteAbroadBaseinfo> list = new ArrayList<>();
        // The unpaged query returns every record matching the criteria, and all of them are
        // candidates for linking.
        List<SmdmAbroadAudienceBaseinfo> listStaff = smdmAbroadAudienceBaseinfoService.queryInfoList(smdmAbroadAudienceBaseinfo);
        UserSession session = getSession();
        for (SmdmAbroadAudienceBaseinfo info : listStaff) {
            SmdmFavoriteAbroadBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteAbroadBaseinfo();
            Integer staffId = info.getId();
            if(existStaffIds.contains(staffId)){
                continue;
            }
            favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
            favoriteBusinessStaffBaseinfo.setAbroadBaseinfoId(staffId);
            supplementBasic(favoriteBusinessStaffBaseinfo, session);
            favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
            list.add(favoriteBusinessStaffBaseinfo);
        }
        // The service is called only when something new remains, and its result is ignored, so
        // success is always returned after this point.
        if (ArrayUtil.isNotEmpty(list)) {
            smdmFavoriteAbroadStaffInfoService.favoriteStaffInfoBind(list);
        }
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "复制收藏夹")
    @RequestMapping(value = "/copyFavorite.do")
    /**
     * @param oldFavoriteId  老的收藏夹ID
     * @param newFavoriteId  新的收藏夹ID
     * @param staffIds  需要复制的人员ID
     */
    public Resp copyFavorite(Integer oldFavoriteId,Integer newFavoriteId,Integer[] staffIds){
        // The null check on staffIds runs first, so a request missing both staffIds and folder ids
        // gets the "select personnel" message rather than the generic one.
        if(staffIds == null){
            return Resp.error("500", "请先选中需要复制的人员信息");
        }
        if(null == oldFavoriteId || null == newFavoriteId){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmFavoriteAbroadBaseinfo> list = new ArrayList<>();

        // An empty array skips the lookup and loop, leaving list empty, so success is returned
        // without writing anything.
        if(staffIds.length>0){
            UserSession session = getSession();

            // Duplicates are judged against the target folder's existing links, so ids already
            // there are not copied again.
            List<SmdmFavoriteAbroadBaseinfo> newInfoList = smdmFavoriteAbroadStaffInfoService.findByFavoriteId(newFavoriteId);
            List<Integer> existNewStaffIds = newInfoList.stream().map(x -> x.getAbroadBaseinfoId()).collect(Collectors.toList());

            for(Integer staffId: staffIds){
                SmdmFavoriteAbroadBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteAbroadBaseinfo();

                if(existNewStaffIds.contains(staffId)){
                    continue;
                }
                smdmFavoriteBusinessStaffBaseinfo.setAbroadBaseinfoId(staffId);
                smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(newFavoriteId);
                smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);

                supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);

                list.add(smdmFavoriteBusinessStaffBaseinfo);
            }
        }
        // The bind result is ignored; success is returned either way.
        if(ArrayUtil.isNotEmpty(list))
            smdmFavoriteAbroadStaffInfoService.favoriteStaffInfoBind(list);
        return Resp.success();
    }

    @ResponseBody
    @CommonController(description = "查找收藏夹-企业人员关系根据收藏夹id")
    @RequestMapping(value = "/find.do")
    public Resp findFavorite(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
        // favoriteIds is bound from the request and is also part of the criteria for the paged
        // query below.
        List<Integer> favoriteIds = smdmAbroadAudienceBaseinfo.getFavoriteIds();
        if (ArrayUtil.isEmpty(favoriteIds)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Only the first folder id is passed to queryObject, even when several are supplied.
        smdmFavoriteEnService.queryObject(favoriteIds.get(0));
        //查询某个收藏夹下的人员
        List<AbroadAudienceBaseinfoVO> vos = new ArrayList<>();
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = new SmdmAudienceBaseinfo();
        smdmAudienceBaseinfo.setIndustyLableList(smdmAudienceBaseinfo.queryIndustrys());
        smdmAudienceBaseinfo.setTopicLableList(smdmAudienceBaseinfo.queryTopics());
        smdmAudienceBaseinfo.setTradeLableList(smdmAudienceBaseinfo.queryTrades());
        // The page is selected with the full bean, so its paging fields and favoriteIds decide
        // which records come back.
        PageData<SmdmAbroadAudienceBaseinfo> list = smdmAbroadAudienceBaseinfoService.selectPageByPageParam(smdmAbroadAudienceBaseinfo);
        for (SmdmAbroadAudienceBaseinfo info : list.getPageData()) {
            AbroadAudienceBaseinfoVO vo = new AbroadAudienceBaseinfoVO();
            // Each record is copied into a view object through conversion, preserving the page's
            // order.
            vo.conversion(info);
            vos.add(vo);
        }
        // The original page and the view-object list are combined into a fresh PageData, which
        // becomes the response body.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData(), vos);
        return Resp.success(pageDataVo);
    }
}
