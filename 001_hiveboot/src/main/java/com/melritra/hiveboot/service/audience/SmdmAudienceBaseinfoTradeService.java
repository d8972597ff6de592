package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.common.UserSession;

import java.util.Date;
import java.util.List;

/**
 * Title：观众标签-展位接口
 * Description：观众标签-展位关系表接口
 */
public interface SmdmAudienceBaseinfoTradeService {

    /**
     * 通过员工表基础信息ID查询观众-展位关系集合
     * @param baseinfoId 观众baseinfoID
     * @return 观众-展位集合
     */
    List<SmdmAudienceBaseinfoTrade> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存观众标签-展位信息
     * @param trades 观众标签-展位集合
     */
    void saveBaseInfo(List<SmdmAudienceBaseinfoTrade> trades);

    /**
     * 删除观众标签-展位信息
     * @param baseinfoId baseinfoId
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新观众标签-展位数据
     * @param tradeIds 展位ID集合
     * @param labels 标签ID集合
     * @param userSession session对象
     */
    void batchUpdateLable(Integer[] tradeIds, Integer[] labels, UserSession userSession);

    /**
     * 保存观众标签-展位数据
     * @param trade 观众标签-展位数据
     */
    void save(SmdmAudienceBaseinfoTrade trade);

    /**
     * 更新观众标签-展位名称
     * @param tradeId 展位唯一ID
     * @param tradeName 展位名称
     */
    void updateTradeNameByTradeId(Integer tradeId, String tradeName);

    /**
     * 通过展位ID和时间查询数量
     * @param tradeId 展位ID
     * @param createTime 开始时间
     * @return 数量
     */
    Integer findCountByTradeIdAndCreateTime(Integer tradeId, Date createTime);
}
