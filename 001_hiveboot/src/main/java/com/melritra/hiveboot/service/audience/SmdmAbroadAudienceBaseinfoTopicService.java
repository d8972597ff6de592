package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Title：海外观众标签-展商接口
 * Description：海外观众标签-展商关系表接口
 */
public interface SmdmAbroadAudienceBaseinfoTopicService {

    /**
     * 通过观众基础信息ID查询海外标签-展商集合
     *
     * @param baseinfoId 海外观众baseinfoID
     * @return 海外观众标签-展商集合
     */
    List<SmdmAbroadAudienceBaseinfoTopic> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存海外标签-展商信息
     *
     * @param topics 海外观众标签-展商集合
     */
    void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoTopic> topics);

    /**
     * 删除海外标签-展商信息
     *
     * @param baseinfoId 海外观众基础信息ID
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新海外标签-展商数据
     *
     * @param topicIds      展商ID集合
     * @param labels        标签ID集合
     * @param userSession session
     */
    void batchUpdateLable(Integer[] topicIds, Integer[] labels, UserSession userSession);
}
