/*
 * Serves district lookups over HTTP and fills a shared id/name lookup in MapAreaUtil. Three read
 * endpoints fetch SmdmArea rows from SmdmAreaService, copy each into an AreaVO and wrap the result
 * in Resp.success. A missing id or pid returns Resp.error with code "500" and the message
 * PropertiesUtil holds for it. init loads all countries, provinces, cities and districts through
 * four services and registers each id against its name and each name against its id, so later
 * lookups can go either way.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmCountry;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.MapAreaUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmAreaService;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.service.basic.SmdmCountryService;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;
import com.melritra.hiveboot.vo.basic.AreaVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 区县
 * 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/area")
public class SmdmAreaController extends BaseController {

    /**
     * Used only by init, to log start and end timestamps at debug level around the map fill.
     */
    private static final Logger log = LoggerFactory.getLogger(SmdmAreaController.class);
    @Autowired
    private SmdmAreaService areaService;

    @Autowired
    private SmdmCountryService countryService;

    @Autowired
    private SmdmProvinceService provinceService;

    @Autowired
    private SmdmCityService cityService;

    /**
     * 查询所有区县
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有区县")
    @RequestMapping(value = "/areaList.do", method = RequestMethod.GET)
    public Resp areaList(){
        // Takes every district with no filter or paging; an empty table gives an empty list, not
        // an error.
        List<SmdmArea> list = areaService.areaAll();
        List<AreaVO> vos = new ArrayList<AreaVO>();
        for(SmdmArea dt:list){
            AreaVO vo = new AreaVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * 按id查询区县
     */
    @ResponseBody
    @CommonController(description = "按id查询区县")
    @RequestMapping(value="/findAreaById.do",method = RequestMethod.GET)
    public Resp findAreaById(Integer id){
        // A request without an id parameter binds null here and is refused before any service
        // call.
        if(id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmArea area = areaService.findAreaById(id);
        AreaVO vo = new AreaVO();
        vo.conversion(area);
        return  Resp.success(vo);
    }

    /**
     * 按pid查询区县
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "按pid查询区县")
    @RequestMapping(value="/findAreaByPid.do",method = RequestMethod.GET)
    public Resp findAreaByPid(Integer pid){
        // pid selects districts by their parent; null is refused the same way as in findAreaById.
        if(pid == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmArea> list = areaService.findAreaByPid(pid);
        List<AreaVO> vos = new ArrayList<AreaVO>();
        for(SmdmArea dt:list){
            AreaVO vo = new AreaVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ExculdeSecurity
    @RequestMapping(value = "/init.do",method = RequestMethod.GET)
    public void init() {

        // All four lists are loaded before any map is touched, so the debug timestamps bracket
        // only the map writes.
        List<SmdmCountry> countrys = countryService.countryAll();
        List<SmdmProvince> provinces = provinceService.provinceAll();
        List<SmdmCity> citys = cityService.queryList();
        List<SmdmArea> areas = areaService.areaAll();
        log.debug("======================>begin:{}", System.currentTimeMillis());

        for (SmdmCountry c : countrys) {
            // Each row gives two entries, id to name and name to id, both as strings: a country
            // with id 86 maps "86" to its name and its name back to "86".
            MapAreaUtil.setCountry(c.getId().toString(),c.getCountry());
            MapAreaUtil.setCountry(c.getCountry(),c.getId().toString());
        }

        for (SmdmProvince p : provinces) {
            MapAreaUtil.setProvince(p.getId().toString(),p.getProvince());
            MapAreaUtil.setProvince(p.getProvince(),p.getId().toString());
        }

        for (SmdmCity c : citys) {
            MapAreaUtil.setCity(c.getId().toString(),c.getCity());
            MapAreaUtil.setCity(c.getCity(),c.getId().toString());
        }

        // getId() is dereferenced through toString, so a row without an id throws
        // NullPointerException and stops the rest of the fill.
        for (SmdmArea a: areas) {
            MapAreaUtil.setArea(a.getId().toString(),a.getArea());
            MapAreaUtil.setArea(a.getArea(),a.getId().toString());
        }
        log.debug("======================>end:{}", System.currentTimeMillis());
    }
}
