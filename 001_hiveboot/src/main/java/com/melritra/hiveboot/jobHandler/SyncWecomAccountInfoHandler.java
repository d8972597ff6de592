/*
 * Scheduled job that hands the whole account sync to SmdmWeCustomerService.syncAccountInfo and
 * returns SUCCESS once that call finishes. An exception from that call is not caught here and
 * propagates out of execute to the job framework.
 */
package com.melritra.hiveboot.jobHandler;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 同步最新企业微信账户
 */
@Component
@JobHandler("syncWecomAccountInfoHandler")
public class SyncWecomAccountInfoHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncWecomAccountInfoHandler.class);
    @Autowired
    private SmdmWeCustomerService weCustomerService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("syncWecomAccountInfoHandler ====>");
        weCustomerService.syncAccountInfo();
        return SUCCESS;
    }
}
