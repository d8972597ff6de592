package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoIndustry;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Title：海外观众标签-意向产品类别接口
 * Description：海外观众标签-意向产品类别关系表接口
 */
public interface SmdmAbroadAudienceBaseinfoIndustryService {

    /**
     * 通过观众基础信息ID查询标签-意向产品类别集合
     *
     * @param baseinfoId 观众baseinfoID
     * @return 标签-意向产品类别集合
     */
    List<SmdmAbroadAudienceBaseinfoIndustry> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存标签-意向产品类别信息
     *
     * @param industries 标签-意向产品类别集合
     */
    void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoIndustry> industries);

    /**
     * 删除标签-意向产品类别信息
     *
     * @param baseinfoId 观众基础信息ID
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新标签-意向产品类别数据
     *
     * @param industryIds 行业ID集合
     * @param labels      标签ID集合
     * @param session     session对象
     */
    void batchUpdateLable(Integer[] industryIds, Integer[] labels, UserSession session);

    /**
     * 通过产品类别ID批量删除关联信息
     *
     * @param industryIds 产品类别ID集合
     */
    void batchRemoveByIndustryId(List<Integer> industryIds);
}
