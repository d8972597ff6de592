/*
 * Declares the MyBatis data-access operations for SmdmWeFlowerCustomerTagRel rows, which are keyed
 * by a Long id. Beyond the Example-criteria methods, it deletes by an id list, by a userId and
 * externalUserId pair, or by external user. It looks rows up by user, external user and tag, or by
 * a list of tag ids. It also returns WeTagVO objects or tag-id strings for one or several external
 * users.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerTagRelExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeFlowerCustomerTagRel 表的 dao 层接口
 **/
public interface SmdmWeFlowerCustomerTagRelMapper extends BaseMapper {
    int countByExample(SmdmWeFlowerCustomerTagRelExample example);

    int deleteByExample(SmdmWeFlowerCustomerTagRelExample example);

    /**
     * The key type is Long, matching the List<Long> taken by the list-based delete.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeFlowerCustomerTagRel record);

    int insertSelective(SmdmWeFlowerCustomerTagRel record);

    List<SmdmWeFlowerCustomerTagRel> selectByExample(SmdmWeFlowerCustomerTagRelExample example);

    SmdmWeFlowerCustomerTagRel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeFlowerCustomerTagRel record, @Param("example") SmdmWeFlowerCustomerTagRelExample example);

    int updateByExample(@Param("record") SmdmWeFlowerCustomerTagRel record, @Param("example") SmdmWeFlowerCustomerTagRelExample example);

    int updateByPrimaryKeySelective(SmdmWeFlowerCustomerTagRel record);

    int updateByPrimaryKey(SmdmWeFlowerCustomerTagRel record);

    /**
     * The passed record serves as the filter. All matching rows return as a list.
     */
    List<SmdmWeFlowerCustomerTagRel> selectByModel(SmdmWeFlowerCustomerTagRel record);

    /**
     * 删除-列表方式
     *
     * @param ids
     */
    void delete(@Param("ids") List<Long> ids);

    /**
     * 根据员工，客户，标签Id查询
     *
     * @param userId
     * @param externalUseridk
     * @param tagId
     * @return
     */
    List<SmdmWeFlowerCustomerTagRel> findByUserIdAndExternalUserIdAndTagId(@Param("userId") String userId, @Param("externalUserid") String externalUseridk, @Param("tagId") String tagId);

    /**
     * 逻辑删除-通过userId，externalUserId
     *
     * @param userId
     * @param externalUserId
     */
    void deleteByUserIdAndExternalUserId(@Param("userId") String userId, @Param("externalUserId") String externalUserId);


    /**
     * 根据id查询
     *
     * @param externalUserId
     * @return
     */
    List<WeTagVO> findByExternalUserId(String externalUserId);

    /**
     * 根据标签Id查询
     *
     * @param tagIds
     * @return
     */
    List<SmdmWeFlowerCustomerTagRel> findByTagId(List<String> tagIds);

    void deleteByExternalUserId(String id);

    /**
     * Returns only tag-id strings for the external user, not full relation rows. An empty list
     * means no tags were found.
     */
    List<String> findTagIdByExternalUserId(String externalUserId);

    /**
     * 根据客户id列表查询标签
     *
     * @param externalUserIdList
     * @return
     */
    List<WeTagVO> findByExternalUserIds(@Param("externalUserIdList") List<String> externalUserIdList);
}
