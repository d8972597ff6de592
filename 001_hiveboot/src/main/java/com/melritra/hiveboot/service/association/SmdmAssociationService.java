package com.melritra.hiveboot.service.association;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.association.SmdmAssociation;

import java.util.List;

/**
 * Title：俱乐部信息接口
 * Description：俱乐部信息接口
 */
public interface SmdmAssociationService {

    /**
     * 通过ID查询俱乐部信息
     *
     * @param id 俱乐部ID
     * @return 俱乐部信息
     */
    SmdmAssociation queryObject(Integer id);

    /**
     * 保存俱乐部信息
     *
     * @param association 俱乐部实体
     * @return true/false
     */
    boolean save(SmdmAssociation association);

    /**
     * 更新俱乐部信息
     *
     * @param association 俱乐部实体
     * @return true/false
     */
    boolean update(SmdmAssociation association);

    /**
     * 删除俱乐部信息
     *
     * @param id 俱乐部ID
     */
    void deleteById(Integer id);

    /**
     * 分页查询俱乐部信息集合
     *
     * @param association 俱乐部实体
     * @return 俱乐部信息集合
     */
    PageData<SmdmAssociation> selectPageByPageParam(SmdmAssociation association);

    /**
     * 查询所有俱乐部信息集合
     *
     * @return 俱乐部信息集合
     */
    List<SmdmAssociation> queryList();

    /**
     * 批量删除俱乐部信息
     *
     * @param ids 俱乐部ID集合
     * @return true/false
     */
    boolean batchRemove(Integer[] ids);

    /**
     * 模糊查询俱乐部信息
     *
     * @param associationName 俱乐部名称
     * @return 俱乐部信息集合
     */
    List<SmdmAssociation> queryListByName(String associationName);

    /**
     * 检索俱乐部信息
     *
     * @param associationName 俱乐部名称
     * @param type            俱乐部类型
     * @return 俱乐部信息集合
     */
    List<SmdmAssociation> findInfoByName(String associationName, Integer type);

    /**
     * 模糊查询俱乐部信息
     *
     * @param associationNames 模糊匹配俱乐部名称列表
     * @return 俱乐部信息
     */
    List<SmdmAssociation> queryListByNames(List<String> associationNames);
}
