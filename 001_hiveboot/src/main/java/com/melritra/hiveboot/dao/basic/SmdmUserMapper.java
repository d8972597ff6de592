/*
 * Declares the MyBatis data-access operations for SmdmUser rows, which are keyed by an Integer id.
 * It adds lookups by a SmdmUser model, by paging parameters, by a name string, and by one or
 * several weixinNo values. Multi-argument and list-argument methods name their parameters with
 * @Param so the mapped statements can refer to them.
 */
package com.melritra.hiveboot.dao.basic;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.basic.SmdmUserExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 定义 SmdmUser 表的 dao 层接口
 **/
public interface SmdmUserMapper extends BaseMapper {
    int countByExample(SmdmUserExample example);

    int deleteByExample(SmdmUserExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmUser record);

    int insertSelective(SmdmUser record);

    List<SmdmUser> selectByExample(SmdmUserExample example);

    SmdmUser selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmUser record, @Param("example") SmdmUserExample example);

    int updateByExample(@Param("record") SmdmUser record, @Param("example") SmdmUserExample example);

    int updateByPrimaryKeySelective(SmdmUser record);

    int updateByPrimaryKey(SmdmUser record);

    /**
     * Uses the passed SmdmUser as the filter and returns a list, so several matching users can
     * come back.
     */
    List<SmdmUser> selectByModel(SmdmUser record);

    /**
     * 判断用户是否存在
     *
     * @param ucUser
     * @return
     */
    List<SmdmUser> selectByPasswordAndUsernameOrNameOrMoblie(SmdmUser ucUser);

    /**
     * 根据类查询分页
     *
     * @param pageParam
     * @return
     */
    List<SmdmUser> selectPageByPageParam(PageParam<SmdmUser> pageParam);


    /**
     * 根据类查询单个或个体
     *
     * @param ucUser
     * @return
     */
    List<SmdmUser> selectBySmdmUser(SmdmUser ucUser);

    /**
     * The search text is bound under the name "name" for the mapped statement. The list result may
     * be empty or hold many users.
     */
    List<SmdmUser> findUserByLikeName(@Param("name") String name);

    /**
     * Returns a single SmdmUser, so MyBatis yields null when no row matches. It throws
     * TooManyResultsException if the statement produces more than one row.
     */
    SmdmUser selectByWeixinNo(String weixinNo);

    /**
     * 查询所有有效的用户数据
     *
     * @return
     */
    List<SmdmUser> findAllValid();

    /**
     * The list is bound as weixinNos so the statement can iterate over it. One string comes back
     * per row the statement returns.
     */
    List<String> findNameByWeixinNos(@Param("weixinNos") List<String> weixinNos);

    List<SmdmUser> findByWeixinNosAndName(@Param("weixinNos") List<String> weixinNos, @Param("name") String name);

    /**
     * Unlike selectByWeixinNo, this takes one weixinNo but returns a list of strings, so more than
     * one row for the same value does not raise an error.
     */
    List<String> findNameByWeixinNo(String weixinNo);

    /**
     * Takes no arguments, so every filter applied lives in the mapped statement itself.
     */
    List<SmdmUser> getFollowUserList();

}
