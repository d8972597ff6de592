/*
 * Serves countries over HTTP: a full list, a filtered page, and save, update and delete. Reads go
 * through SmdmCountryService and copy each entity into CountryVO; the paged handler passes the
 * entity page and the VO list to PageDataUtil to build the response page. Writes return
 * Resp.success or Resp.failure from the service's Boolean, and unlike the auth and data-source
 * handlers they stamp no audit fields and check no input first.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmCountry;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmCountryService;
import com.melritra.hiveboot.vo.basic.CountryVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 国家
 * 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/country")
public class SmdmCountryController extends BaseController {

    /**
     * 国家业务接口
     */
    @Autowired
    private SmdmCountryService countryService;
    /**
     * 国家集合
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "国家集合")
    @RequestMapping(value = "/find.do", method = RequestMethod.GET)
    public Resp countryAll() {
        // Full list without paging; SmdmAreaController.init uses the same service call.
        List<SmdmCountry> countrys = countryService.countryAll();
        List<CountryVO> vos = new ArrayList<CountryVO>();
        for (SmdmCountry dt : countrys) {
            CountryVO vo = new CountryVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
    /**
     * 国家集合分页
     */
    @ResponseBody
    @CommonController(description = "国家集合分页")
    @RequestMapping("/countryList.do")
    public Resp countryList(SmdmCountry smdmCountry) {
        // The bound SmdmCountry is passed whole to selectPageByPageParam, which builds the page
        // from its fields.
        PageData<SmdmCountry> pageData = this.countryService.selectPageByPageParam(smdmCountry);
        List<CountryVO> vos = new ArrayList<CountryVO>();
        for (SmdmCountry dt : pageData.getPageData()) {
            CountryVO vo = new CountryVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // Hands the entity page, an empty PageData and the VO list to PageDataUtil and returns the
        // PageData it gives back, so clients receive CountryVO rows.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData,new PageData(), vos);
        return Resp.success(pageDataVo);
    }
    /**
     * 删除
     */

    @ResponseBody
    @CommonController(description = "删除")
    @RequestMapping(value = "/delete.do",method = RequestMethod.POST)
    public Resp delete(Integer id) {
        // The id goes to the service as bound; the Boolean it returns picks Resp.success or
        // Resp.failure.
        Boolean result = countryService.delete(id);
        return result ? Resp.success() : Resp.failure();
    }
    /**
     * 更新
     */

    @ResponseBody
    @CommonController(description = "更新")
    @RequestMapping(value = "/update.do",method = RequestMethod.POST)
    public Resp update(SmdmCountry smdmCountry) {
        // The whole bound entity goes to update; its Boolean result picks the response.
        Boolean result = countryService.update(smdmCountry);
        return result ? Resp.success() : Resp.failure();
    }
    /**
     * 新增
     */

    @ResponseBody
    @CommonController(description = "新增")
    @RequestMapping(value = "/save.do",method = RequestMethod.POST)
    public Resp save(SmdmCountry smdmCountry) {
        // The bound entity is saved as received, with no audit stamping and no required-field
        // check.
        Boolean result = countryService.save(smdmCountry);
        return result ? Resp.success() : Resp.failure();
    }
}
