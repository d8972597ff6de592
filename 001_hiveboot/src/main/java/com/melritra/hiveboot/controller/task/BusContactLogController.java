/*
 * Records and lists contact log entries over HTTP, handing each request to BusContactLogService
 * and wrapping the outcome in a Resp. Saving fills basic fields through the inherited
 * supplementBasic and stamps the contact time on the server. Listing uses the bound log object as
 * the query argument.
 */
package com.melritra.hiveboot.controller.task;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.task.BusContactLog;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.task.BusContactLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "巴士联络日志")
@RestController
@RequestMapping("/bus/contact/log")
public class BusContactLogController extends BaseController {

    private final BusContactLogService busContactLogService;

    @ResponseBody
    @PostMapping("/save")
    @ApiOperation("保存")
    @ExculdeSecurity
    public Resp save(@RequestBody BusContactLog busContactLog) {
        supplementBasic(busContactLog);
        // Set after supplementBasic and from the server clock, so any contactTime sent in the JSON
        // body is replaced.
        busContactLog.setContactTime(new Date());
        boolean result = busContactLogService.save(busContactLog);
        return result ? Resp.success() : Resp.failure();
    }

    @ApiOperation(value = "团体企业联络信息集合", notes = "团体企业联络信息集合", httpMethod = "POST")
    @PostMapping(value = "/list")
    @ExculdeSecurity
    public Resp listLog(BusContactLog busContactLog) {
        // Without @RequestBody the filter is bound from request parameters; the class-level
        // @RestController still writes the returned list as the response body.
        List<BusContactLog> list = busContactLogService.list(busContactLog);
        return Resp.success(list);
    }

    public BusContactLogController(BusContactLogService busContactLogService) {
        this.busContactLogService = busContactLogService;
    }
}
