/*
 * Exposes HTTP endpoints under /v2/dataSourceEn for audience source channel records: delete one or
 * many, create, update, fetch one, page, list all, check a name and mark one as the default. Each
 * handler validates its own request parameters. On failure it returns Resp.error with code "500"
 * and the message looked up under key "500"; otherwise it delegates to the injected
 * SmdmDataSourceEnService. Write handlers stamp audit fields through BaseController helpers before
 * calling the service, and read handlers copy each entity into a DataSourceEnVO so that responses
 * carry VOs rather than entities.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmDataSourceEnService;
import com.melritra.hiveboot.vo.basic.DataSourceEnVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v2/dataSourceEn")
public class SmdmDataSourceEnController extends BaseController {

    /**
     * Injected by Spring; every handler in this controller delegates persistence and lookup to
     * this single service.
     */
    @Autowired
    private SmdmDataSourceEnService dataSourceEnService;

    /**
     * 删除观众来源渠道
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除观众来源渠道")
    @RequestMapping("/delete.do")
    public Resp removeDataSourceById(Integer id) {
        // A missing id is rejected before the service is touched, so remove is never reached with
        // null.
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        dataSourceEnService.remove(id);
        return Resp.success();
    }

    /**
     * 批量删除观众来源渠道
     *
     * @param ids
     * @return
     */
    @ResponseBody
    @CommonController(description = "批量删除观众来源渠道")
    @RequestMapping("/batchDelete.do")
    public Resp batchDelete(Integer[] ids) {
        // ArrayUtil.isEmpty covers both an absent parameter and a zero-length array, and either
        // case returns the validation error.
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Arrays.asList wraps the array as a fixed-size list view in request order, so ids=3&ids=7
        // reaches batchDelete as [3, 7], with duplicates passed through as sent.
        List<Integer> id = Arrays.asList(ids);
        dataSourceEnService.batchDelete(id);
        return Resp.success();
    }

    /**
     * 保存观众来源渠道
     *
     * @param smdmDataSource
     * @return
     */
    @ResponseBody
    @CommonController(description = "保存观众来源渠道")
    @RequestMapping("/save.do")
    public Resp createDataSource(SmdmDataSourceEn smdmDataSource) {
        // Creation requires both name and type, whereas update below checks only the name.
        if (StringUtil.isEmpty(smdmDataSource.getName()) || StringUtil.isEmpty(smdmDataSource.getType())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //添加时间和操作人最后一次操作时间和人
        supplementBasic(smdmDataSource);

        // The Boolean outcome of save selects between a plain success and a generic failure
        // response.
        Boolean result = dataSourceEnService.save(smdmDataSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新观众来源渠道
     *
     * @param smdmDataSource
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新观众来源渠道")
    @RequestMapping("/update.do")
    public Resp updateDataSource(SmdmDataSourceEn smdmDataSource) {
        if (StringUtil.isEmpty(smdmDataSource.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //最后一次操作时间和人
        supplementLastUpdate(smdmDataSource);
        Boolean result = dataSourceEnService.update(smdmDataSource);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查找观众来源渠道
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "查找观众来源渠道")
    @RequestMapping("/find.do")
    public Resp findDataSource(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        SmdmDataSourceEn smdmDataSource = dataSourceEnService.queryObject(id);
        DataSourceEnVO vo = new DataSourceEnVO();

        //结果集转换
        vo.conversion(smdmDataSource);
        return Resp.success(vo);
    }

    /**
     * 观众来源渠道集合分页
     *
     * @param smdmDataSource
     * @return
     */
    @ResponseBody
    @CommonController(description = "观众来源渠道集合分页")
    @RequestMapping("/dataSourceList.do")
    public Resp DataSourceList(SmdmDataSourceEn smdmDataSource) {
        //分页查询结果集
        PageData<SmdmDataSourceEn> pageData = dataSourceEnService.selectPageByPageParam(smdmDataSource);
        // VOs are collected in the same order as the rows of the page.
        List<DataSourceEnVO> vos = new ArrayList<>();

        //结果集转换
        for (SmdmDataSourceEn dt : pageData.getPageData()) {
            DataSourceEnVO vo = new DataSourceEnVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        //分页属性转换复制
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        // The page built by conversionPageDataVo is returned instead of pageData, so the client
        // receives DataSourceEnVO rows in a fresh PageData.
        return Resp.success(pageDataVo);
    }

    /**
     * 观众来源渠道集合
     *
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "观众来源渠道集合")
    @RequestMapping("/findAll.do")
    public Resp findAllDataSource() {
        //所有结果集
        List<SmdmDataSourceEn> pageData = dataSourceEnService.queryList();
        // Unlike DataSourceList, this returns a bare list with no paging wrapper; it carries
        // @ExculdeSecurity, which the write endpoints do not.
        List<DataSourceEnVO> vos = new ArrayList<>();

        //结果集转换
        for (SmdmDataSourceEn dt : pageData) {
            DataSourceEnVO vo = new DataSourceEnVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 查询名称是否存在
     *
     * @param name
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询名称是否存在")
    @RequestMapping("/isExisbyName.do")
    public Resp isExisbyName(String name, Integer id) {
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The id is forwarded unchanged to findInfoByName and may be null; this endpoint only
        // reports whether any match came back.
        List<SmdmDataSourceEn> list = dataSourceEnService.findInfoByName(name, id);
        // A null list and an empty list both answer false, meaning no match; any row, even one,
        // answers true.
        if (list == null || list.isEmpty()) {
            return Resp.success(false);
        }

        return Resp.success(true);
    }

    @ResponseBody
    @CommonController(description = "设置为默认的来源")
    @RequestMapping("/setDefault.do")
    public Resp setDefault(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Whatever the default change involves happens inside setDefault; this handler only
        // validates the id and maps the boolean outcome to success or failure.
        boolean b = dataSourceEnService.setDefault(id);

        return b ? Resp.success() : Resp.failure();
    }
}
