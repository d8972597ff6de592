/*
 * Returns every exhibitor classification in one GET call, with no parameters, filtering or paging.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorClassify;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmExhibitorClassifyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 展商分类表Controller
 */
@Controller
@RequestMapping("/exhibitorClassify")
public class SmdmExhibitorClassifyController extends BaseController {

    @Autowired
    private SmdmExhibitorClassifyService exhibitorClassifyService;

    /**
     * 展商分类
     */
    @ResponseBody
    @CommonController(description = "展商分类")
    @RequestMapping(value = "/exhibitorClassifyAll.do",method = RequestMethod.GET)
    public Resp exhibitorClassifyAll() {
        // The service result goes out unchanged as the response payload.
        List<SmdmExhibitorClassify> list = exhibitorClassifyService.exhibitorClassifyAll();
        return Resp.success(list);
    }
}
