package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Title：观众标签-展商接口
 * Description：观众标签-展商关系表接口
 */
public interface SmdmAudienceBaseinfoTopicService {

    /**
     * 通过员工表基础信息ID查询观众标签-展商集合
     * @param baseinfoId 观众baseinfoID
     * @return 观众标签-展商集合
     */
    List<SmdmAudienceBaseinfoTopic> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存观众标签-展商信息
     * @param topics 观众标签-展商集合
     */
    void saveBaseInfo(List<SmdmAudienceBaseinfoTopic> topics);

    /**
     * 删除观众标签-展商基础信息
     * @param baseinfoId 员工考勤员工表基础信息ID
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新观众标签-展商数据
     * @param topicIds 展商ID集合
     * @param labels 标签ID集合
     * @param userSession session对象
     */
    void batchUpdateLable(Integer[] topicIds, Integer[] labels, UserSession userSession);
}
