package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLog;

import java.util.List;

/**
 * Title：海外观众剧场访问情况接口
 * Description：海外观众剧场访问情况接口
 */
public interface SmdmAbroadAudienceBaseinfoSpectacleLogService {

    /**
     * 通过海外观众表ID查询海外观众剧场访问列表
     *
     * @param baseinfoId 海外观众ID
     * @return 海外观众剧场访问列表
     */
    List<SmdmAbroadAudienceBaseinfoSpectacleLog> queryList(Integer baseinfoId);

    /**
     * 保存海外观众剧场访问情况信息
     *
     * @param spectacleLog 海外观众剧场访问情况
     * @return true/false
     */
    boolean save(SmdmAbroadAudienceBaseinfoSpectacleLog spectacleLog);

    /**
     * 批量插入海外观众剧场访问情况信息
     *
     * @param spectacleLogs 海外观众剧场访问情况信息集合
     */
    void batchInsert(List<SmdmAbroadAudienceBaseinfoSpectacleLog> spectacleLogs);
}
