/*
 * Serves city lookups by id, by parent id, and as a full list. Each handler reads SmdmCity rows
 * from SmdmCityService, copies them into CityVO objects and wraps them in Resp.success; a missing
 * id or pid is answered with Resp.error using code "500" and the message PropertiesUtil holds for
 * it.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.vo.basic.CityVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 城市表 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/city")
public class SmdmCityController extends BaseController {

    /**
     * 城市业务接口
     */
    @Autowired
    private SmdmCityService smdmCityService;
    /**
     * 根据id查询对应城市
     */
    @ResponseBody
    @CommonController(description = "根据id查询对应城市")
    @RequestMapping("/findCityById.do")
    public Resp findSmdmCityById(Integer id) {

        // A request without id binds null and is refused before the service is asked.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmCity smdmCity = smdmCityService.queryObject(id);
        CityVO vo = new CityVO();
        vo.conversion(smdmCity);
        return Resp.success(vo);
    }
    /**
     * 按pid查询城市列表
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "按pid查询城市列表")
    @RequestMapping("/findCityByPid.do")
    public Resp findCityByPid(Integer pid) {
        if (pid == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // pid is the parent key; when the service returns an empty list the response carries an
        // empty VO list.
        List<SmdmCity> list = smdmCityService.findCityByPid(pid);
        List<CityVO> vos = new ArrayList<CityVO>();
        for (SmdmCity dt : list) {
            CityVO vo = new CityVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
    /**
     * 城市列表
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "城市列表")
    @RequestMapping("/cityList.do")
    public Resp cityList() {
        // queryList takes no filter, so all cities come back in one response;
        // SmdmAreaController.init uses the same call.
        List<SmdmCity> list = smdmCityService.queryList();
        List<CityVO> vos = new ArrayList<CityVO>();
        for (SmdmCity dt : list) {
            CityVO vo = new CityVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
}
