/*
 * Runs as the "smsMoHandler" scheduled job and hands the whole run to
 * SmdmSmsMoService.getAllMoAndSave, ignoring the job parameter; it reports SUCCESS once that call
 * returns, and an exception from the call propagates to the scheduler.
 */
package com.melritra.hiveboot.jobHandler;

import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.service.contact.SmdmSmsMoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "smsMoHandler")
public class SmsMoHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SmsMoHandler.class);

    @Autowired
    private SmdmSmsMoService smdmSmsMoService;
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("smsMoHandler ====>");
        smdmSmsMoService.getAllMoAndSave();
        return SUCCESS;
    }
}
