package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfoContactLog;

import java.util.List;

/**
 * Title：客户微信/手机号编辑日志接口
 * Description：SmdmBusinessBaseInfoContactLogService
 */
public interface SmdmBusinessBaseInfoContactLogService {

    /**
     * 保存日志信息
     *
     * @param log 日志实体
     * @return true
     */
    boolean save(SmdmBusinessBaseInfoContactLog log);

    /**
     * 查询日志信息（微信/手机号/展会负责人日志记录）
     *
     * @param log 日志参数实体
     * @return 日志信息
     */
    List<SmdmBusinessBaseInfoContactLog> listLog(SmdmBusinessBaseInfoContactLog log);

    /**
     * 删除公司关联信息
     *
     * @param teamId cp团队ID
     */
    void deleteByTeamId(Integer teamId);
}
