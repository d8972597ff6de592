/*
 * Declares the MyBatis data-access operations for SmdmWeFlowerCustomerRel rows, which are keyed by
 * a Long id. Beyond the Example-criteria methods, it supports batch insert and a save call. It can
 * reassign a user id across rows or only for listed external users, and delete by a userId and
 * externalUserId pair. It also returns detail rows for one external user and counts rows between
 * two hutool DateTime bounds.
 */
package com.melritra.hiveboot.dao.companywechat;

import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRelExample;
import com.melritra.hiveboot.bean.companywechat.WeFlowerCustomerRelDetail;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeFlowerCustomerRel 表的 dao 层接口
 **/
public interface SmdmWeFlowerCustomerRelMapper extends BaseMapper {
    int countByExample(SmdmWeFlowerCustomerRelExample example);

    int deleteByExample(SmdmWeFlowerCustomerRelExample example);

    /**
     * The key type is Long, so this delete and selectByPrimaryKey take a Long id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeFlowerCustomerRel record);

    int insertSelective(SmdmWeFlowerCustomerRel record);

    List<SmdmWeFlowerCustomerRel> selectByExample(SmdmWeFlowerCustomerRelExample example);

    SmdmWeFlowerCustomerRel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeFlowerCustomerRel record, @Param("example") SmdmWeFlowerCustomerRelExample example);

    int updateByExample(@Param("record") SmdmWeFlowerCustomerRel record, @Param("example") SmdmWeFlowerCustomerRelExample example);

    int updateByPrimaryKeySelective(SmdmWeFlowerCustomerRel record);

    int updateByPrimaryKey(SmdmWeFlowerCustomerRel record);

    /**
     * The passed relation acts as the filter. The list result may hold zero or many rows.
     */
    List<SmdmWeFlowerCustomerRel> selectByModel(SmdmWeFlowerCustomerRel record);

    /**
     * 批量插入客户与员工
     *
     * @param records
     */
    void insertBatch(List<SmdmWeFlowerCustomerRel> records);

    /**
     * @param sourceUser
     * @param targetUser
     * @return
     */
    Integer updateUserId(@Param("sourceUser") String sourceUser, @Param("targetUser") String targetUser);

    /**
     * 根据外部联系人及userID 删除
     *
     * @param userId
     * @param externalUserId
     */
    void deleteByUserIdAndExternalUserId(@Param("userId") String userId, @Param("externalUserId") String externalUserId);

    /**
     * 修改客户与员工关系的跟进员工
     *
     * @param sourceUser
     * @param targetUser
     * @param externalUserIdList
     * @return
     */
    Integer updateFollowUserId(@Param("sourceUser") String sourceUser, @Param("targetUser") String targetUser, @Param("externalUserIds") List<String> externalUserIdList);

    /**
     * 根据外部联系人ID查询信息
     *
     * @param id
     * @return
     */
    List<WeFlowerCustomerRelDetail> findDetailsByExternalUserId(@Param("id") String id);

    /**
     * 增长率时间区间人数
     *
     * @param begin
     * @param end
     * @return
     */
    int countInDuration(@Param("begin") DateTime begin, @Param("end") DateTime end);

    /**
     * 保存
     *
     * @param smdmWeFlowerCustomerRel
     */
    void save(SmdmWeFlowerCustomerRel smdmWeFlowerCustomerRel);
}
