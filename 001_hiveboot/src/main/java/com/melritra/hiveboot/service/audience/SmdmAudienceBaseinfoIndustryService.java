package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Title：观众标签-意向产品类别接口
 * Description：观众标签-意向产品类别关系表接口
 */
public interface SmdmAudienceBaseinfoIndustryService {

    /**
     * 通过员工表基础信息ID查询观众-意向产品类别关系集合
     * @param baseinfoId 观众baseinfoID
     * @return 观众-意向产品类别关系集合
     */
    List<SmdmAudienceBaseinfoIndustry> queryListByBaseinfoId(int baseinfoId);

    /**
     * 保存观众-意向产品类别关系信息
     * @param industries 观众-意向产品类别关系集合
     */
    void saveBaseInfo(List<SmdmAudienceBaseinfoIndustry> industries);

    /**
     * 删除观众-意向产品类别基础信息
     * @param baseinfoId 观众考勤员工表基础信息ID
     */
    void deleteByStaffBaseInfoId(Integer baseinfoId);

    /**
     * 批量更新观众-意向产品类别数据
     * @param industryIds 行业ID集合
     * @param labels 标签ID集合
     * @param userSession session对象
     */
    void batchUpdateLable(Integer[] industryIds, Integer[] labels, UserSession userSession);
}
