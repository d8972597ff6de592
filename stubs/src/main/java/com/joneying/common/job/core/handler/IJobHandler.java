package com.joneying.common.job.core.handler;

import com.joneying.common.job.core.biz.model.ReturnT;

/**
 * Stand-in for the job scheduler library's handler type: a job handler bean, run by name by the executor
 * ({@link stubs.job.JobExecutorStub}).
 */
public abstract class IJobHandler {

    /** The answer of a run that went well. */
    public static final ReturnT<String> SUCCESS = ReturnT.SUCCESS;

    public abstract ReturnT<String> execute(String param) throws Exception;
}
