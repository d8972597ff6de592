package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * Title：观众感兴趣产品类别接口
 * Description：观众感兴趣产品类别接口
 */
public interface SmdmAudienceBaseinfoInterestService {

    /**
     * 删除感兴趣产品信息
     * @param baseinfoId 员工表基础信息ID
     */
    void deleteByBaseinfoId(Integer baseinfoId);

    /**
     * 保存观众感兴趣产品信息
     * @param interest 观众感兴趣产品实体
     */
    void insert(SmdmAudienceBaseinfoInterest interest);

    /**
     * 上传线下观众问卷调查结果
     * @param file Excel文件
     * @param response 响应结果
     * @param userSession session对象
     */
    void upload(MultipartFile file, HttpServletResponse response, UserSession userSession) throws Exception;

    /**
     * 批量保存观众感兴趣产品信息
     * @param list 观众感兴趣产品列表
     */
    void batchInsert(List<SmdmAudienceBaseinfoInterest> list);

    /**
     * 通过员工表基础ID查询感兴趣产品信息
     * @param baseinfoId 员工表基础信息ID
     */
    List<SmdmAudienceBaseinfoInterest> findByBaseinfoId(Integer baseinfoId);

    /**
     * 通过员工基础信息实体查询系统可用的标签名称
     * @param audienceBaseinfo 观众基础信息
     * @param userSession session对象
     * @return 标签列表
     */
    List<SmdmAudienceBaseinfoInterest> interestLableList(SmdmAudienceBaseinfo audienceBaseinfo, UserSession userSession);

    /**
     * 先删除然后重新插入观众感兴趣产品信息
     * @param list 观众感兴趣产品列表
     */
    void deleteAndReInsert(List<SmdmAudienceBaseinfoInterest> list);
}
