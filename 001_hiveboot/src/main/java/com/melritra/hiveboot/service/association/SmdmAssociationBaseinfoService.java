package com.melritra.hiveboot.service.association;

import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;

import java.util.List;

/**
 * Title：俱乐部基础信息接口
 * Description：俱乐部基础信息接口
 */
public interface SmdmAssociationBaseinfoService {

    /**
     * 查询俱乐部基础信息
     *
     * @param associationIds 俱乐部索引ID集合
     * @return 查询俱乐部基础信息
     */
    List<SmdmAssociationBaseinfo> listByAssociationIds(List<Integer> associationIds);

    /**
     * 保存俱乐部基础信息
     *
     * @param baseinfo 保存俱乐部基础信息
     */
    void save(SmdmAssociationBaseinfo baseinfo);

    /**
     * 批量保存俱乐部基础信息
     *
     * @param baseinfos 俱乐部基础信息集合
     */
    void bacthSave(List<SmdmAssociationBaseinfo> baseinfos);

    /**
     * 删除俱乐部基础信息数据
     *
     * @param staffBaseInfoId 员工基础信息主键ID
     */
    void deleteByStaffBaseInfoId(Integer staffBaseInfoId);

    /**
     * 查询俱乐部基础信息集合
     *
     * @param baseinfoId 基础信息索引ID
     * @return 俱乐部基础信息集合
     */
    List<SmdmAssociationBaseinfo> queryListByBaseinfoId(Integer baseinfoId);

    /**
     * 查询俱乐部基础信息
     *
     * @param associationId 俱乐部索引ID
     * @return 俱乐部基础信息集合
     */
    List<SmdmAssociationBaseinfo> listByAssociateId(Integer associationId);

    /**
     * 删除俱乐部基础信息数据
     *
     * @param baseinfoId     基础信息索引ID
     * @param associationIds 俱乐部索引ID集合
     */
    void delete(Integer baseinfoId, List<Integer> associationIds);
}
