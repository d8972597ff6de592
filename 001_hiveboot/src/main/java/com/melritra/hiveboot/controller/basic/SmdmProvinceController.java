/*
 * Serves province data under /province: one endpoint looks up a single province by id, and another
 * lists every province the service returns. Both convert SmdmProvince entities into ProvinceVO
 * objects before wrapping them in a Resp, and only provinceList carries @ExculdeSecurity.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;
import com.melritra.hiveboot.vo.basic.ProvinceVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/province")
public class SmdmProvinceController extends BaseController {

    /**
     * Spring injects this service, which handles all province lookups.
     */
    @Autowired
    private SmdmProvinceService provinceService;

    /**
     * 根据id查询省份
     *
     * @param id 省份id
     */
    @ResponseBody
    @CommonController(description = "根据id查询对应省份")
    @RequestMapping(value = "/findProvinceById.do", method = RequestMethod.GET)
    public Resp findSmdmProvinceById(Integer id) {
        // A missing id is rejected with code 500 and its configured message before the service is
        // called.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmProvince smdmProvince = provinceService.selectByPrimaryKey(id);
        ProvinceVO vo = new ProvinceVO();
        // The looked-up entity is copied into a VO, so the response exposes VO fields instead of
        // the entity.
        vo.conversion(smdmProvince);
        return Resp.success(vo);
    }


    /**
     * 省份列表
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "省份列表")
    @RequestMapping(value = "/provinceList.do", method = RequestMethod.GET)
    public Resp provinceList() {
        // provinceAll is called with no filter, and each result is converted in order.
        List<SmdmProvince> list = provinceService.provinceAll();

        List<ProvinceVO> vos = new ArrayList<>();

        for (SmdmProvince dt : list) {
            ProvinceVO vo = new ProvinceVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

}
