/*
 * Declares management of SmdmPhoneAgent records: create and update with the caller's session,
 * removal, paging, status change, lookup by id, user id or phone number, and an existence check by
 * number.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgent;
import com.melritra.hiveboot.common.UserSession;

public interface SmdmPhoneAgentService {
    SmdmPhoneAgent queryObject(Integer id);

    boolean save(SmdmPhoneAgent phoneAgent, UserSession userSession);

    boolean update(SmdmPhoneAgent phoneAgent, UserSession userSession);

    void remove(Integer id);

    PageData<SmdmPhoneAgent> selectPageByPageParam(SmdmPhoneAgent phoneAgent);

    boolean isExisbyNo(String phoneNo, Integer id);

    boolean updateStatus(Integer id, Integer status);

    SmdmPhoneAgent findByUserId(Integer staffId);

    SmdmPhoneAgent findByNo(String phoneNo);

    /**
     * This update overload takes no UserSession and returns nothing, unlike the boolean one above.
     */
    void update(SmdmPhoneAgent smdmPhoneAgent);
}
