/*
 * Declares one batch insert of SmdmQuestionnaireUser records, reporting a primitive boolean.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;

import java.util.List;

public interface SmdmQuestionnaireUserService {
    boolean batchInsert(List<SmdmQuestionnaireUser> smdmQuestionnaireUserList);
}
