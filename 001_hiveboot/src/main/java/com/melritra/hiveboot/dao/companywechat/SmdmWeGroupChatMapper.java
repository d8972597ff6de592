/*
 * Reads and writes group chat records keyed by a String id through a MyBatis mapper: single-row
 * CRUD, queries and updates driven by an Example criteria object, and report queries that take a
 * GroupChatParam and return paged views, member rows, owner strings and count rows. MyBatis binds
 * each method by name to a mapped statement, and each int-returning write reports the number of
 * rows it touched.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChat;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.param.companywechat.GroupChatParam;
import com.melritra.hiveboot.vo.companywechat.GroupChatMemberCountVO;
import com.melritra.hiveboot.vo.companywechat.GroupChatVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeGroupChatMapper extends BaseMapper {
    int countByExample(SmdmWeGroupChatExample example);

    int deleteByExample(SmdmWeGroupChatExample example);

    int deleteByPrimaryKey(String id);

    int insert(SmdmWeGroupChat record);

    int insertSelective(SmdmWeGroupChat record);

    List<SmdmWeGroupChat> selectByExample(SmdmWeGroupChatExample example);

    SmdmWeGroupChat selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SmdmWeGroupChat record,
                                 @Param("example") SmdmWeGroupChatExample example);

    int updateByExample(@Param("record") SmdmWeGroupChat record,
                        @Param("example") SmdmWeGroupChatExample example);

    int updateByPrimaryKeySelective(SmdmWeGroupChat record);

    int updateByPrimaryKey(SmdmWeGroupChat record);

    List<SmdmWeGroupChat> selectByModel(SmdmWeGroupChat groupChat);

    List<GroupChatVO> findPage(GroupChatParam param);

    List<SmdmWeGroupChatMember> findMemberInfo(GroupChatParam param);

    List<String> findAllOwner();

    /**
     * countByTag, countBySource and countByJoinScene return lists of count rows, while countNonTag
     * and countNonSource return one int; all five read their filters from the same GroupChatParam.
     */
    List<GroupChatMemberCountVO> countByTag(GroupChatParam param);

    List<GroupChatMemberCountVO> countBySource(GroupChatParam param);

    List<GroupChatMemberCountVO> countByJoinScene(GroupChatParam param);

    int countNonTag(GroupChatParam param);

    int countNonSource(GroupChatParam param);
}
