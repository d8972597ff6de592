/*
 * Serves sign-in records over REST under /sign: a GET binds query parameters into a Sign used as
 * the filter for SignService.list, and a POST stamps timestamps on the JSON body before
 * SignService.save. Both wrap their outcome in Resp, and the service is supplied once through the
 * constructor.
 */
package com.melritra.hiveboot.controller.audience;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.Sign;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SignService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 签到
 */
@RestController
@Api(tags = "签到")
@RequestMapping("/sign")
public class SignController extends BaseController {

    private final SignService signService;

    @GetMapping("/list")
    @ApiOperation("列表查询")
    @ExculdeSecurity
    public Resp list(Sign sign) {
        return Resp.success(signService.list(sign));
    }

    @PostMapping("/save")
    @ApiOperation("保存")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp save(@RequestBody Sign sign){
        // Any timestamps the client sent are overwritten; the two Date objects are created
        // separately, so the values can differ by a millisecond.
        sign.setCreateTime(new Date());
        sign.setLastUpdateTime(new Date());
        signService.save(sign);
        return Resp.success();
    }

    public SignController(final SignService signService) {
        this.signService = signService;
    }
}
