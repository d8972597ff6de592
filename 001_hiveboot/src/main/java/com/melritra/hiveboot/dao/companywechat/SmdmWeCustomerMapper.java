/*
 * Declares the MyBatis data-access operations for SmdmWeCustomer rows. Unlike most tables here,
 * this one is keyed by the String externalUserId. Beyond the Example-criteria methods, it offers
 * id and unionId listings, lookups by mobiles, follow usernames and tag ids, and paged detail
 * queries. It also covers group-chat name lookups, a creation-time and add-way filter, a logical
 * delete and a batch update by unionId. List arguments are named with @Param so the mapped
 * statements can iterate over them.
 */
package com.melritra.hiveboot.dao.companywechat;

import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerExample;
import com.melritra.hiveboot.bean.companywechat.WeCustomerDetail;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.dto.companywechat.groupchat.GroupChatNameDTO;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerFindPageParam;
import com.melritra.hiveboot.vo.companywechat.WeFlowerCustomerDelRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmWeCustomer 表的 dao 层接口
 **/
public interface SmdmWeCustomerMapper extends BaseMapper {
    int countByExample(SmdmWeCustomerExample example);

    int deleteByExample(SmdmWeCustomerExample example);

    /**
     * The key is the String externalUserId, so this delete and selectByPrimaryKey take that string
     * rather than a numeric id.
     */
    int deleteByPrimaryKey(String externalUserId);

    int insert(SmdmWeCustomer record);

    int insertSelective(SmdmWeCustomer record);

    List<SmdmWeCustomer> selectByExample(SmdmWeCustomerExample example);

    /**
     * Yields a single SmdmWeCustomer for the given externalUserId. MyBatis returns null when no
     * row matches.
     */
    SmdmWeCustomer selectByPrimaryKey(String externalUserId);

    int updateByExampleSelective(@Param("record") SmdmWeCustomer record, @Param("example") SmdmWeCustomerExample example);

    int updateByExample(@Param("record") SmdmWeCustomer record, @Param("example") SmdmWeCustomerExample example);

    int updateByPrimaryKeySelective(SmdmWeCustomer record);

    int updateByPrimaryKey(SmdmWeCustomer record);

    /**
     * Treats the passed customer as the filter and returns every matching row as a list.
     */
    List<SmdmWeCustomer> selectByModel(SmdmWeCustomer record);


    /**
     * 查询所有的ID
     *
     * @return
     */
    List<String> findAllExternalUserId();

    /**
     * @param mobiles
     * @param followUsernames
     * @param tagIds
     * @return
     */
    List<SmdmWeCustomer> selectIdByMobiles(@Param("mobiles") List<String> mobiles, @Param("followUsernames") List<String> followUsernames, @Param("tagIds") List<String> tagIds);

    /**
     * 分页查询客户信息
     *
     * @param findPageParam
     * @return
     */
    List<WeCustomerDetail> findPage(WeCustomerFindPageParam findPageParam);

    List<String> selectExternalUseridsByCountParam(WeCustomerCountParam countParam);

    /**
     * The id list is bound as externalUserIdList for the statement to iterate over. Each result
     * row is mapped to a GroupChatNameDTO.
     */
    List<GroupChatNameDTO> getGroupChatNames(@Param("externalUserIdList") List<String> externalUserIdList);

    /**
     * 根据创建日期和添加方式查询
     *
     * @param beginOfDay
     * @param endOfDay
     * @param addWay
     * @return
     */
    List<SmdmWeCustomer> findByCreateTimeAndAddWay(@Param("beginOfDay") DateTime beginOfDay, @Param("endOfDay") DateTime endOfDay, @Param("addWay") int addWay);

    /**
     * 逻辑删除数据
     *
     * @param externalUserId
     */
    void logicDeleteByExternalUserId(@Param("externalUserId") String externalUserId);

    /***
     * 查询所有unionId
     * @return
     */
    List<String> findAllUnionId();


    /***
     * 花释活动客户信息
     * @return
     */
    List<WeFlowerCustomerDelRecordVO> selectAudienceCustomerInfo();


    /***
     * 根据unionId批量更新
     * @param weCustomerInfos
     */
    void batchUpdateByUnionId(@Param("weCustomerInfos") List<SmdmWeCustomer> weCustomerInfos);

}
