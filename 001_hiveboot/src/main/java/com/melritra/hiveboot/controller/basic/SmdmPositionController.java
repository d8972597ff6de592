/*
 * Serves HTTP endpoints under /position for job positions: a full list backed by a list stored
 * through MapAreaUtil, delete, create, update, lookup by id and a paged list. findList first asks
 * MapAreaUtil for the list stored under the key from HiveApiEnum.Basic.positionList. It queries
 * the database only when that list is absent or empty, then stores the result. Writes require a
 * position name, stamp audit data through BaseController and pass the service's Boolean result
 * back as success or failure. Single and paged lookups convert entities to PositionVO.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.common.utils.MapAreaUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.vo.basic.PositionVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 职位表
 */
@Controller
@RequestMapping("/position")
public class SmdmPositionController extends BaseController {

    @Autowired
    private SmdmPositionService positionService;

    /**
     * 职位集合
     *
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "职位集合")
    @RequestMapping("/findList.do")
    public Resp findList() {

        // Both stored and freshly loaded lists are returned as SmdmPosition entities, not
        // converted to PositionVO.
        List<SmdmPosition> positionList = MapAreaUtil.getPositon(HiveApiEnum.Basic.positionList.getValue());
        // The stored list is used only when ArrayUtil.isNotEmpty accepts it. If selectAll returned
        // an empty list, that empty list is stored, and the next call queries the database again.
        if (ArrayUtil.isNotEmpty(positionList)) {
            return Resp.success(positionList);
        }
        // On a cache miss the full list is loaded and stored, so later calls skip the database
        // until a position is saved, updated or removed.
        List<SmdmPosition> list = positionService.selectAll();
        // Reading and writing use the same key, so both lines depend on
        // HiveApiEnum.Basic.positionList staying the single source of that key.
        MapAreaUtil.setPositon(HiveApiEnum.Basic.positionList.getValue(), list);
        return Resp.success(list);

    }

    /***
     * 删除数据
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除职位")
    @RequestMapping("/delete.do")
    public Resp removeSmdmPositionById(Integer id) {
        // A null id is rejected; otherwise remove runs, and success is returned once it returns
        // normally.
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        positionService.remove(id);
        return Resp.success();
    }


    /**
     * 新增数据
     *
     * @param smdmPosition
     * @return
     */
    @ResponseBody
    @CommonController(description = "保存职位")
    @RequestMapping("/save.do")
    public Resp createPosition(SmdmPosition smdmPosition) {
        // Only the name is checked on create before the entity is saved.
        if (StringUtil.isEmpty(smdmPosition.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Sets creation audit fields.
        supplementBasic(smdmPosition);
        Boolean result = positionService.save(smdmPosition);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新数据
     *
     * @param smdmPosition
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新职位")
    @RequestMapping("/update.do")
    public Resp updatePosition(SmdmPosition smdmPosition) {
        // Update checks the name only, not the id, and stamps last-update data instead of creation
        // data.
        if (StringUtil.isEmpty(smdmPosition.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(smdmPosition);
        Boolean result = positionService.update(smdmPosition);
        return result ? Resp.success() : Resp.failure();
    }

    /***
     * 查找职位Vo
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查找职位")
    @RequestMapping("/find.do")
    public Resp findPosition(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The queried entity goes directly into PositionVO.conversion.
        SmdmPosition smdmPosition = positionService.queryObject(id);
        PositionVO vo = new PositionVO();
        vo.conversion(smdmPosition);
        return Resp.success(vo);
    }

    /**
     * 职位集合分页
     *
     * @param smdmPosition
     * @return
     */
    @ResponseBody
    @CommonController(description = "职位集合分页")
    @RequestMapping("/positionList.do")
    public Resp positionList(SmdmPosition smdmPosition) {
        // The bound SmdmPosition is the whole query argument for the page lookup. Its rows are
        // converted to PositionVO and rewrapped with PageDataUtil, the same way the other paged
        // endpoints here do it.
        PageData<SmdmPosition> pageData = positionService.selectPageByPageParam(smdmPosition);

        List<PositionVO> vos = new ArrayList<>();
        for (SmdmPosition dt : pageData.getPageData()) {
            PositionVO vo = new PositionVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }
}
