package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Title：海外观众标签-展位接口
 * Description：海外观众标签-展位关系表接口
 */
public interface SmdmAbroadAudienceBaseinfoTradeService {

    /**
     * 通过海外观众表ID查询海外标签-展位集合
     *
     * @param baseinfoId 海外观众ID
     * @return 海外观众标签-展位集合
     */
    List<SmdmAbroadAudienceBaseinfoTrade> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存海外标签-展位信息
     *
     * @param trades 海外观众标签-展位集合
     */
    void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoTrade> trades);

    /**
     * 删除海外标签-展位信息
     *
     * @param baseinfoId 海外观众基础信息ID
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新海外标签-展位数据
     *
     * @param tradeIds      展位ID集合
     * @param labels        标签ID集合
     * @param userSession session对象
     */
    void batchUpdateLable(Integer[] tradeIds, Integer[] labels, UserSession userSession);

    /**
     * 保存海外标签-展位信息
     *
     * @param trade 海外观众标签-展位实体
     */
    void save(SmdmAbroadAudienceBaseinfoTrade trade);

    /**
     * 通过展位ID批量删除展位信息
     *
     * @param tradeIds 展位ID列表
     */
    void batchRemoveByTradeId(List<Integer> tradeIds);
}
