/*
 * Declares the operations on SmdmTrrtSeat records. These are lookup by id, user id or cno, save
 * and update with a UserSession, removal, paging, a status change, and a cno existence check that
 * also takes an id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeat;
import com.melritra.hiveboot.common.UserSession;

public interface SmdmTrrtSeatService {

    SmdmTrrtSeat queryObject(Integer id);

    boolean save(SmdmTrrtSeat contactTrrtSeat, UserSession userSession);

    boolean update(SmdmTrrtSeat contactTrrtSeat, UserSession userSession);

    void remove(Integer id);

    PageData<SmdmTrrtSeat> selectPageByPageParam(SmdmTrrtSeat pageParam);

    boolean isExisbyCno(String cno, Integer id);

    boolean updateStatus(Integer id, Integer status);

    SmdmTrrtSeat findByUserId(Integer userId);

    SmdmTrrtSeat findByCno(String toString);

    /**
     * Overloads update without a UserSession and returns nothing, unlike the boolean update above.
     */
    void update(SmdmTrrtSeat seat);
}
