/*
 * Reads and writes one configuration value, the contact target id, through SmdmConfigService. As a
 * @RestController, both handlers return their Resp as the response body without needing
 * @ResponseBody.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.service.basic.SmdmConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/config")
public class SmdmConfigController {




    @Autowired
    private SmdmConfigService configService;

    /**
     * 获取联系人对应目标ID
     */
    @ExculdeSecurity
    @GetMapping("/getContactTargetId")
    public Resp getContactTargetId() {
        // The id goes into Resp.success as returned by the service.
        Integer targetId = configService.getContactTargetId();
        return Resp.success(targetId);
    }

    /**
     * 更新联系人对应目标ID
     */
    @ExculdeSecurity
    @PostMapping("/updateContactTargetId")
    public Resp updateContactTargetId(@RequestParam  Integer targetId) {
        // @RequestParam without required=false makes targetId mandatory, so Spring rejects a
        // request lacking it before this method runs.
        configService.updateContactTargetId(targetId);
        return Resp.success();
    }

}
