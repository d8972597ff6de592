/*
 * Bulk-inserts user-questionnaire relation rows and reports success as a boolean.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;
import com.melritra.hiveboot.dao.contact.SmdmQuestionnaireUserMapper;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 用户问卷关系Service实现
 */

@Service
public class SmdmQuestionnaireUserServiceImpl implements SmdmQuestionnaireUserService{

    @Autowired
    private SmdmQuestionnaireUserMapper smdmQuestionnaireUserMapper;

    @Override
    public boolean batchInsert(List<SmdmQuestionnaireUser> list) {
        if(ArrayUtil.isNotEmpty(list)) {
            Integer result = smdmQuestionnaireUserMapper.batchInsert(list);
            return result > 0;
        }
        return true;
    }

}
