/*
 * Reads and writes group chat member rows keyed by an Integer id, with the same criteria-based
 * CRUD set plus a bulk delete by chat ids and a count of rows between two instants.
 */
package com.melritra.hiveboot.dao.companywechat;

import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMemberExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SmdmWeGroupChatMemberMapper extends BaseMapper {
    int countByExample(SmdmWeGroupChatMemberExample example);

    int deleteByExample(SmdmWeGroupChatMemberExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeGroupChatMember record);

    int insertSelective(SmdmWeGroupChatMember record);

    List<SmdmWeGroupChatMember> selectByExample(SmdmWeGroupChatMemberExample example);

    SmdmWeGroupChatMember selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeGroupChatMember record,
                                 @Param("example") SmdmWeGroupChatMemberExample example);

    int updateByExample(@Param("record") SmdmWeGroupChatMember record,
                        @Param("example") SmdmWeGroupChatMemberExample example);

    int updateByPrimaryKeySelective(SmdmWeGroupChatMember record);

    int updateByPrimaryKey(SmdmWeGroupChatMember record);

    List<SmdmWeGroupChatMember> selectByModel(SmdmWeGroupChatMember param);

    void delMember(List<String> chatIds);

    /**
     * Takes hutool DateTime values, which extend java.util.Date, bound under the names begin and
     * end.
     */
    int countInDuration(@Param("begin") DateTime begin, @Param("end") DateTime end);
}
