/*
 * Manages the child codes that belong to a flexible QR code. It covers batch or single insertion,
 * deletion by a child id or by a list of parent ids, and lookup by parent id. Lookups return
 * either entities or view objects grouped by the chosen statistic. Add and update also take the
 * current user session.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.vo.companywechat.WeActualQrcodeVO;

import java.util.List;

/**
 * 活码子码业务操作
 */
public interface SmdmWeActualQrcodeService {
    
    /**
     * 批量新增子码
     * @param actualQrcodeList
     */
    void batchInsert(List<SmdmWeActualQrcode> actualQrcodeList);

    void insert(SmdmWeActualQrcode actualQrcode);

    void deleteByQrcodeId(List<Integer> flexibleQrocdeIds);

    /**
     * 按照活码id查询活码子码
     * @param flexibleQrcodeId
     * @param viewBy 3：按渠道统计 4：按出海类型统计 5：按部门统计 6：按负责人统计
     * @return
     */
    List<WeActualQrcodeVO> findByFlexibleQrcodeId(Integer flexibleQrcodeId, Integer viewBy);

    void delete(Integer actualQrcodeId);

    void update(SmdmWeActualQrcode param, UserSession userSession);

    void add(SmdmWeActualQrcode smdmWeActualQrcode, UserSession userSession);

    List<SmdmWeActualQrcode> findByQrcodeId(Integer flexibleQrcodeId);
}
