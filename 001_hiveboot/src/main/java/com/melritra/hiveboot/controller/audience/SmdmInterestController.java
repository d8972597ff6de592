/*
 * Serves the full list of interest points over GET at /interest/findAll, returning the service
 * result as is.
 */
package com.melritra.hiveboot.controller.audience;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmInterest;
import com.melritra.hiveboot.service.audience.SmdmInterestService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Unlike the other controllers here, it is a RestController and does not extend BaseController, so
 * no per-method ResponseBody is needed.
 */
@RestController
@RequestMapping("/interest")
public class SmdmInterestController {

    @Resource
    private SmdmInterestService interestService;
    /**
     *@Description 兴趣点列表
     */
    @ExculdeSecurity
    @GetMapping("/findAll")
    public Resp findAll(){
        List<SmdmInterest> list = interestService.findAll();
        return Resp.success(list);
    }
}
