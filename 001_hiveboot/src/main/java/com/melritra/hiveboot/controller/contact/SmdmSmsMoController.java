/*
 * REST endpoints for SMS uplink (mo) records. findPage returns a PageInfo page for conditions sent
 * as a JSON body. export loads every matching record and maps each to an Excel row holding the
 * mobile, the content, the receive time and a pre-registration result computed by the service. It
 * then writes the rows to the inherited response as an EasyExcel file.
 */
package com.melritra.hiveboot.controller.contact;

import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.contact.SmdmSmsMo;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmSmsMoService;
import com.melritra.hiveboot.vo.contact.SmdmSmsMoExcelVO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 短信-上行数据 前端控制器
 */
@RequestMapping("/sms/mo")
@RestController
public class SmdmSmsMoController extends BaseController {

    /**
     * Provides the paged query, the unpaged export list and the per-record pre-registration text.
     */
    @Autowired
    private SmdmSmsMoService smdmSmsMoService;

    /**
     * 分页条件查询
     *
     * @param smdmSmsMo 查询条件
     * @return
     */
    @ApiOperation(value = "分页条件查询")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody SmdmSmsMo smdmSmsMo) {
        // Conditions come from the JSON request body here, while export binds them from query
        // parameters.
        PageInfo page = smdmSmsMoService.findPage(smdmSmsMo);
        return Resp.success(page);
    }
    /**
     * 根据条件导出数据为 excel
     *
     * @param smdmSmsMo 查询条件
     * @return
     */
    @ApiOperation(value = "根据条件导出数据为 excel")
    @GetMapping("/export")
    public Resp export(SmdmSmsMo smdmSmsMo) {
        List<SmdmSmsMo> mos = smdmSmsMoService.findList(smdmSmsMo);
        List<SmdmSmsMoExcelVO> vos = new ArrayList<>();
        for (SmdmSmsMo sms:mos) {
            // The service is called once per record, so the cost of the export grows with the
            // number of matching rows.
            String preRegistResult = smdmSmsMoService.buildPreRegistResult(sms);
            // Hutool's formatDateTime gives the receive time as "yyyy-MM-dd HH:mm:ss" text for the
            // sheet.
            SmdmSmsMoExcelVO vo = SmdmSmsMoExcelVO.builder().mobile(sms.getMobile()).content(sms.getContent()).rtime(DateUtil.formatDateTime(sms.getRtime())).preRegistResult(preRegistResult).build();
            vos.add(vo);
        }

        // The name starts with the current date in DateUtil.formatDate's "yyyy-MM-dd" form,
        // followed by a fixed Chinese suffix.
        String fileName = DateUtil.formatDate(new Date()) + "梦网上行数据导出";
        ExcelTool.exportBeansUseEasyExcel(response, SmdmSmsMoExcelVO.class, vos, fileName, "sheet1");
        // The file has already been streamed to the response before this Resp is returned.
        return Resp.success();
    }

}
