package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.contact.ContactUserAchievementVO;

import java.util.List;

/**
* 用户个人输出业绩
*/
public interface ContactUserAchievementMapper extends BaseMapper {

    /**
     * 用户个人输出业绩表格总数
     * @param contactUserAchievementVO
     * @return
     */
    List<ContactUserAchievementVO> userAchievement(ContactUserAchievementVO contactUserAchievementVO);

}
