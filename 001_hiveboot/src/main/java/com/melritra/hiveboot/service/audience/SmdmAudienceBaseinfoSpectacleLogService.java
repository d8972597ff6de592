package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;

import java.util.List;

/**
 * Title：观众剧场访问情况接口
 * Description：观众剧场访问情况接口
 */
public interface SmdmAudienceBaseinfoSpectacleLogService {

    /**
     * 通过观众表ID查询观众剧场访问列表
     * @param baseinfoId 观众ID
     * @return 观众剧场访问列表
     */
    List<SmdmAudienceBaseinfoSpectacleLog> queryList(Integer baseinfoId);

    /**
     * 保存观众剧场访问情况信息
     * @param spectacleLog 观众剧场访问情况
     * @return true/false
     */
    boolean save(SmdmAudienceBaseinfoSpectacleLog spectacleLog);

    /**
     * 批量插入观众剧场访问情况信息
     * @param logList 观众剧场访问情况信息集合
     */
    void batchInsert(List<SmdmAudienceBaseinfoSpectacleLog> logList);

    /**
     * 通过剧场ID和观众ID集合查询存在的个数
     * @param spectacleNumber 剧场ID
     * @param audiencesId 观众ID
     * @return 个数
     */
    Integer findCountByNumberAndAudienceBaseInfoId(Integer spectacleNumber, List<Integer> audiencesId);
}
