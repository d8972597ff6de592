/*
 * Spring MVC controller under /v2/favoriteEn that serves favorite folders (SmdmFavoriteEn) as JSON
 * Resp results. Each handler checks its request parameters and returns an error Resp with code
 * "500" when a required one is missing. Otherwise it hands the work to SmdmFavoriteEnService for
 * folder rows, or to SmdmFavoriteAbroadBaseinfoService for the rows that link a folder to baseinfo
 * ids. Handlers that create, list per user or merge read the current user from
 * BaseController.getSession(). Folder entities are wrapped in FavoriteVO through conversion before
 * they are returned.
 */
package com.melritra.hiveboot.controller.favorite;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteAbroadBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteEnService;
import com.melritra.hiveboot.vo.favorite.FavoriteVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 收藏夹表(SmdmFavoriteEn)表控制层
 *
 */
@Controller
@RequestMapping("/v2/favoriteEn")
public class SmdmFavoriteEnController extends BaseController {

    /**
     * Open-status code that makes a non-empty specifiedUserIds mandatory on save, update and
     * merge.
     */
    private static Integer OPEN_STATUS_2 = 2;

    /**
     * Second open-status code that needs specifiedUserIds, but only updateFavorite checks it.
     */
    private static Integer OPEN_STATUS_3 = 3;

    /**
     * Service for the folder rows: delete, save, update, name lookups, paging, listing and merge.
     */
    @Autowired
    private SmdmFavoriteEnService smdmFavoriteEnService;

    /**
     * Service for the folder-to-baseinfo link rows, used only by the two duplicate endpoints at
     * the end.
     */
    @Autowired
    private SmdmFavoriteAbroadBaseinfoService favoriteBaseInfoService;

    /**
     * 删除收藏夹
     */
    @ResponseBody
    @CommonController(description = "删除收藏夹")
    @RequestMapping("/delete.do")
    public Resp removeFavoriteById(Integer id) {
        // A missing id is rejected before the service is reached, with the message looked up under
        // key "500".
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        smdmFavoriteEnService.deleteById(id);
        return Resp.success();
    }

    /**
     * 创建收藏夹
     */
    @ResponseBody
    @CommonController(description = "保存收藏夹")
    @RequestMapping("/save.do")
    public Resp createFavorite(SmdmFavoriteEn smdmFavoriteEn) {
        // Name and openStatus are required, but id is not, because the record is new.
        if (StringUtil.isEmpty(smdmFavoriteEn.getName()) || null == smdmFavoriteEn.getOpenStatus()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Integer openStatus = smdmFavoriteEn.getOpenStatus();
        // With openStatus=2 and specifiedUserIds="", the call returns the error and nothing is
        // saved.
        if (OPEN_STATUS_2 == openStatus && StringUtil.isEmpty(smdmFavoriteEn.getSpecifiedUserIds())) {
            return Resp.error("500", "指定用户不能为空");
        }
        // The owner always comes from the session and overrides any userId bound from the request.
        UserSession session = getSession();
        Integer userId = session.getUserId();
        smdmFavoriteEn.setUserId(userId);
        //加入公共参数
        supplementBasic(smdmFavoriteEn);
        // The Boolean from the service picks between the success and failure responses.
        Boolean result = smdmFavoriteEnService.save(smdmFavoriteEn);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新收藏夹
     */
    @ResponseBody
    @CommonController(description = "更新收藏夹")
    @RequestMapping("/update.do")
    public Resp updateFavorite(SmdmFavoriteEn smdmFavoriteEn) {
        // Unlike save, update also needs the id of the record to change.
        if (StringUtil.isEmpty(smdmFavoriteEn.getName()) || smdmFavoriteEn.getId() == null || null == smdmFavoriteEn.getOpenStatus()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Integer openStatus = smdmFavoriteEn.getOpenStatus();
        // Here status 2 or 3 both need specified users, while createFavorite checks only status 2.
        if ((OPEN_STATUS_2 == openStatus || OPEN_STATUS_3 == openStatus) && StringUtil.isEmpty(smdmFavoriteEn.getSpecifiedUserIds())) {
            return Resp.error("500", "指定用户不能为空");
        }
        //加入公共参数
        supplementLastUpdate(smdmFavoriteEn);
        Boolean result = smdmFavoriteEnService.update(smdmFavoriteEn);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找收藏夹
     */
    @ResponseBody
    @CommonController(description = "查找收藏夹")
    @RequestMapping("/find.do")
    public Resp findFavorite(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmFavoriteEn favoriteEn = smdmFavoriteEnService.queryObject(id);
        // The entity is wrapped in a FavoriteVO through conversion instead of being returned raw.
        FavoriteVO vo = new FavoriteVO();
        vo.conversion(favoriteEn);
        return Resp.success(vo);
    }

    /**
     * 根据请求参数 查询收藏夹名称是否存在
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询收藏夹名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name, Integer id) {
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Without an id, any folder with this name counts, which suits a create check. With an id,
        // that folder is excluded, so a folder that keeps its own unique name gets FALSE.
        if (id == null) {
            List<SmdmFavoriteEn> list = smdmFavoriteEnService.findFavoriteByName(name);
            if (ArrayUtil.isNotEmpty(list)) {
                return Resp.success(Boolean.TRUE);
            }
        } else {
            List<SmdmFavoriteEn> list = smdmFavoriteEnService.findFavoriteByNameAndNotId(name, id);
            if (ArrayUtil.isNotEmpty(list)) {
                return Resp.success(Boolean.TRUE);
            }
        }
        return Resp.success(Boolean.FALSE);
    }

    /**
     * 收藏夹集合分页
     */
    @ResponseBody
    @CommonController(description = "收藏夹集合分页")
    @RequestMapping("/favoriteList.do")
    public Resp FavoriteList(SmdmFavoriteEn smdmFavoriteEn) {
        UserSession session = getSession();
        Integer userId = session.getUserId();

        //以当前用户作为筛选条件
        smdmFavoriteEn.setSpecifiedUserIds(userId.toString());

        //查询分页数据
        PageData<SmdmFavoriteEn> pageData = smdmFavoriteEnService.selectPageByPageParam(smdmFavoriteEn);

        //封装参数
        List<FavoriteVO> vos = new ArrayList<>();
        // Only the rows of the current page are converted. PageDataUtil then builds the returned
        // page from pageData's paging data and these vos.
        for (SmdmFavoriteEn dt : pageData.getPageData()) {
            FavoriteVO vo = new FavoriteVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        PageData pageDataVo = new PageData<FavoriteVO>();
        pageDataVo = PageDataUtil.conversionPageDataVo(pageData, pageDataVo, vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 收藏夹列表
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "收藏夹列表")
    @RequestMapping("/findAll.do")
    public Resp findAll() {

        //查询全部数据
        List<SmdmFavoriteEn> pageData = smdmFavoriteEnService.queryList();

        //封装参数
        List<FavoriteVO> vos = new ArrayList<>();
        for (SmdmFavoriteEn favorite : pageData) {
            FavoriteVO vo = new FavoriteVO();
            vo.conversion(favorite);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 收藏夹列表根据用户-自己创建的
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "收藏夹列表根据用户-自己创建的")
    @RequestMapping("/findAllByUserId.do")
    public Resp findAllByUserIdAndType() {
        Integer userId = getSession().getUserId();
        // Only folders owned by the session user are returned.
        List<SmdmFavoriteEn> pageData = smdmFavoriteEnService.findAllByUserId(userId);

        //封装参数
        List<FavoriteVO> vos = new ArrayList<>();
        for (SmdmFavoriteEn favorite : pageData) {
            FavoriteVO vo = new FavoriteVO();
            vo.conversion(favorite);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 收藏夹列表-与我相关（公开，指定自己可见，私立就是自己创建的）
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "收藏夹列表-与我相关（公开，指定自己可见，私立就是自己创建的）")
    @RequestMapping("/findAllWithRelated.do")
    public Resp findAllWithRelated() {
        Integer userId = getSession().getUserId();
        // Which folders count as related to the user is decided inside the service from the user
        // id alone.
        List<SmdmFavoriteEn> pageData = smdmFavoriteEnService.findAllWithRelated(userId);

        //封装参数
        List<FavoriteVO> vos = new ArrayList<>();
        for (SmdmFavoriteEn favorite : pageData) {
            FavoriteVO vo = new FavoriteVO();
            vo.conversion(favorite);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 批量删除收藏夹
     */
    @ResponseBody
    @CommonController(description = "批量删除收藏夹")
    @RequestMapping("/deleteBatch.do")
    public Resp deleteBatch(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Before splitting, the string goes through StringUtil.abandonStartEndStr with "," as the
        // separator.
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        List<Integer> list = new ArrayList<>();
        for (String idStr : split) {
            // Integer.valueOf throws NumberFormatException on a non-numeric or empty piece, such
            // as the middle of "3,,5", so nothing is deleted in that case.
            list.add(Integer.valueOf(idStr));
        }
        smdmFavoriteEnService.deleteBatch(list);
        return Resp.success();
    }

    /**
     * 合并收藏夹
     */
    @ResponseBody
    @CommonController(description = "合并收藏夹")
    @RequestMapping("/mergeFavorite.do")
    public Resp mergeFavorite(Integer[] favoriteIds, SmdmFavoriteEn smdmFavoriteEn, Integer operationType) {
        // operationType is only checked for presence here, and its values are handled by the
        // service.
        if (ArrayUtil.isEmpty(favoriteIds) || StringUtil.isBlank(smdmFavoriteEn.getName()) || operationType == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        //加入公共参数
        supplementBasic(smdmFavoriteEn);

        smdmFavoriteEn.setUserId(getSession().getUserId());

        Integer openStatus = smdmFavoriteEn.getOpenStatus();
        // As in createFavorite, only status 2 is checked here.
        if (OPEN_STATUS_2 == openStatus && StringUtil.isEmpty(smdmFavoriteEn.getSpecifiedUserIds())) {
            return Resp.error("500", "指定用户不能为空");
        }

        // The session is passed as well, so the service can attribute the merged folder and its
        // rows.
        smdmFavoriteEnService.mergeFavorite(favoriteIds, smdmFavoriteEn, operationType, getSession());
        return Resp.success();
    }

    /**
     * 查看收藏夹重复数据总量
     */
    @ResponseBody
    @CommonController(description = "查看收藏夹重复数据总量")
    @RequestMapping("/favoriteRepeat.do")
    public Resp favoriteRepeat(Integer[] favoriteIds) {
        // At least two folders are needed for an overlap.
        if (ArrayUtil.isEmpty(favoriteIds) || favoriteIds.length < 2) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        Integer favoriteId1 = favoriteIds[0];
        List<SmdmFavoriteAbroadBaseinfo> list1 = favoriteBaseInfoService.findByFavoriteId(favoriteId1);
        // The first folder's baseinfo ids become the running intersection.
        List<Integer> staffIds1 = list1.stream().map(SmdmFavoriteAbroadBaseinfo::getAbroadBaseinfoId).collect(Collectors.toList());
        for (int i = 1; i < favoriteIds.length; i++) {
            Integer favoriteId = favoriteIds[i];
            List<SmdmFavoriteAbroadBaseinfo> list = favoriteBaseInfoService.findByFavoriteId(favoriteId);
            List<Integer> staffIds = list.stream().map(SmdmFavoriteAbroadBaseinfo::getAbroadBaseinfoId).collect(Collectors.toList());
            // retainAll narrows the list in place. For A=[1,2,3], B=[2,3,4] and C=[3,5], it goes
            // to [2,3] after B and [3] after C, so the size is 1. An id listed twice in the first
            // folder is counted twice.
            staffIds1.retainAll(staffIds);
        }
        return Resp.success(staffIds1.size());
    }

    /**
     * 去除收藏夹重复数据
     */
    @ResponseBody
    @CommonController(description = "去除收藏夹重复数据")
    @RequestMapping("/removeFavoriteRepeat.do")
    public Resp removeFavoriteRepeat(Integer[] favoriteIds, Integer favoriteId) {
        if (ArrayUtil.isEmpty(favoriteIds) || favoriteIds.length < 2 || favoriteId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Same intersection as favoriteRepeat, recomputed here rather than passed from the client.
        Integer favoriteId1 = favoriteIds[0];
        List<SmdmFavoriteAbroadBaseinfo> list1 = favoriteBaseInfoService.findByFavoriteId(favoriteId1);
        List<Integer> staffIds1 = list1.stream().map(SmdmFavoriteAbroadBaseinfo::getAbroadBaseinfoId).collect(Collectors.toList());
        for (int i = 1; i < favoriteIds.length; i++) {
            Integer favoriteId_i = favoriteIds[i];
            List<SmdmFavoriteAbroadBaseinfo> list = favoriteBaseInfoService.findByFavoriteId(favoriteId_i);
            List<Integer> staffIds = list.stream().map(SmdmFavoriteAbroadBaseinfo::getAbroadBaseinfoId).collect(Collectors.toList());
            staffIds1.retainAll(staffIds);
        }

        // Each listed folder except favoriteId loses the shared ids, so they stay only in
        // favoriteId. For the example above with favoriteId=A, B and C each lose [3]. If
        // favoriteId is not in the array, every listed folder is passed to bactchDelete.
        for (Integer id : favoriteIds) {
            if (!id.equals(favoriteId)) {
                favoriteBaseInfoService.bactchDelete(id, staffIds1);
            }
        }
        return Resp.success();
    }

}
