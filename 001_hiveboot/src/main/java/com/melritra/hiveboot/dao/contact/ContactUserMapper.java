/*
 * Declares MyBatis query methods over ContactUser. Each method takes a ContactUser whose
 * properties the mapped statement reads as its parameters. Most methods return lists of
 * ContactUser rows; one returns a list of Integer, and two return a single boxed value.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.hiveboot.bean.contact.ContactUser;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

/**
 * 外呼用户
 */
public interface ContactUserMapper extends BaseMapper {

    List<ContactUser> contactUserTotal(ContactUser contactUser);

    List<ContactUser> contactMobileTotal(ContactUser contactUser);

    List<ContactUser> contactMobileTotalPage(ContactUser contactUser);

    List<ContactUser> contactUserTotalPage(ContactUser contactUser);

    List<ContactUser> contactDataMatchExcel(ContactUser contactUser);

    List<ContactUser> contactDataAssessment(ContactUser contactUser);

    List<ContactUser> contactDataAssessmentTotal(ContactUser contactUser);

    /**
     * Returns List<Integer> rather than one number, so the caller gets one value per result row,
     * and an empty list when no rows come back.
     */
    List<Integer>  contactDataMatchExcelTotal(ContactUser contactUser);

    /***
     * 外呼总数
     * @param contactUser
     * @return
     */
    Integer contactMobileTotalCount(ContactUser contactUser);

    /***
     * 外呼平均时长
     * @param contactUser
     * @return
     */
    Double getAvgCallDuration(ContactUser contactUser);


}
