/*
 * Manages audience source channels: delete one or many, save, update, read one, page, list all,
 * check a name, and mark one as default. Each handler works through the field DataSourceService
 * and converts entities to DataSourceVO for reads. Missing required input, such as a null id, an
 * empty id array, or a blank name or type, returns Resp.error with code "500" and its
 * PropertiesUtil message before any service call. Save and update stamp audit fields with
 * supplementBasic or supplementLastUpdate before writing.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.vo.basic.DataSourceVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 观众来源渠道
 * 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/dataSource")
public class SmdmDataSourceController extends BaseController {

    /**
     * 观众来源业务接口
     */
    @Autowired
    private SmdmDataSourceService DataSourceService;

    /**
     * 删除观众来源渠道
     */
    @ResponseBody
    @CommonController(description = "删除观众来源渠道")
    @RequestMapping("/delete.do")
    public Resp removeDataSourceById(Integer id){
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // remove's result is not used, so this answers success whenever no exception is thrown.
        DataSourceService.remove(id);
        return Resp.success();
    }

    /**
     * 批量删除观众来源渠道
     */
    @ResponseBody
    @CommonController(description = "批量删除观众来源渠道")
    @RequestMapping("/batchDelete.do")
    public Resp batchDelete(Integer[] ids){
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Arrays.asList wraps the array as a fixed-size list view, which is what batchDelete
        // receives.
        List<Integer> id = Arrays.asList(ids);
        // As with single delete, success is reported without checking a result.
        DataSourceService.batchDelete(id);
        return Resp.success();
    }

    /**
     * 保存观众来源渠道
     */
    @ResponseBody
    @CommonController(description = "保存观众来源渠道")
    @RequestMapping("/save.do")
    public Resp createDataSource(SmdmDataSource smdmDataSource) {
        // Both name and type are required on create, while update below checks only name.
        if (StringUtil.isEmpty(smdmDataSource.getName()) || StringUtil.isEmpty(smdmDataSource.getType())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Audit fields are stamped only after validation passes, so a rejected request is never
        // modified.
        supplementBasic(smdmDataSource);
        Boolean result = DataSourceService.save(smdmDataSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新观众来源渠道
     */
    @ResponseBody
    @CommonController(description = "更新观众来源渠道")
    @RequestMapping("/update.do")
    public Resp updateDataSource(SmdmDataSource smdmDataSource) {
        // Only name is checked here; type may be empty and still reach the update.
        if (StringUtil.isEmpty(smdmDataSource.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        supplementLastUpdate(smdmDataSource);
        Boolean result = DataSourceService.update(smdmDataSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找观众来源渠道
     */
    @ResponseBody
    @CommonController(description = "查找观众来源渠道")
    @RequestMapping("/find.do")
    public Resp findDataSource(Integer id) {

        // A null id is refused; otherwise the entity from queryObject is copied into a
        // DataSourceVO.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmDataSource smdmDataSource = DataSourceService.queryObject(id);
        DataSourceVO vo = new DataSourceVO();
        vo.conversion(smdmDataSource);
        return Resp.success(vo);
    }

    /**
     * 观众来源渠道集合分页
     */
    @ResponseBody
    @CommonController(description = "观众来源渠道集合分页")
    @RequestMapping("/dataSourceList.do")
    public Resp DataSourceList(SmdmDataSource smdmDataSource) {
        // The bound entity is passed whole to selectPageByPageParam, and the page is rebuilt
        // around VO rows by PageDataUtil, as in the country list.
        PageData<SmdmDataSource> pageData = this.DataSourceService.selectPageByPageParam(smdmDataSource);
        List<DataSourceVO> vos = new ArrayList<DataSourceVO>();
        for (SmdmDataSource dt : pageData.getPageData()) {
            DataSourceVO vo = new DataSourceVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData,new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 观众来源渠道集合
     */

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "观众来源渠道集合")
    @RequestMapping("/findAll.do")
    public Resp findAllDataSource() {
        // Unpaged: queryList returns every channel, each converted to a DataSourceVO.
        List<SmdmDataSource> pageData = this.DataSourceService.queryList();
        List<DataSourceVO> vos = new ArrayList<DataSourceVO>();
        for (SmdmDataSource dt : pageData) {
            DataSourceVO vo = new DataSourceVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 查询名称是否存在
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name, Integer id) {
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // id is passed along with the name and may be null; how it narrows the match is left to
        // findInfoByName.
        List<SmdmDataSource> list = this.DataSourceService.findInfoByName(name, id);
        // A null list and an empty list both mean no match, so the body is false; one or more rows
        // give true.
        if (list == null || list.isEmpty()) {
            return Resp.success(false);
        }
        return Resp.success(true);
    }

    /**
     * 设置为默认的来源
     */
    @ResponseBody
    @CommonController(description = "设置为默认的来源")
    @RequestMapping("/setDefault.do")
    public Resp setDefault(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Only the id is passed to setDefault; its boolean result picks Resp.success or
        // Resp.failure.
        boolean b = DataSourceService.setDefault(id);
        return b ? Resp.success() : Resp.failure();
    }
}
