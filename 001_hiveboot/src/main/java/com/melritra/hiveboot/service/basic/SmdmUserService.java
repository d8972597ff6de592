/*
 * Declares the user operations of the basic module as an interface. Callers depend on these
 * signatures, not on a concrete class. It covers login, password change and reset, creation,
 * lookup by id, name or WeChat number, paged and list queries, plain updates, and disabling one
 * user or a list of users.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmUser;

import java.util.List;

public interface SmdmUserService {

    /**
     * Takes a SmdmUser holding the login input and returns a SmdmUser, so the signature itself
     * fixes no separate error type for a failed login.
     */
    SmdmUser login(SmdmUser user);

    /**
     * 修改密码
     *
     * @param user
     * @param upd
     * @return
     */
    Boolean modifyPasswd(SmdmUser user, String upd);

    /**
     * 重置用户密码
     *
     * @param user
     * @return
     */
    Boolean resetPasswd(SmdmUser user);

    int createUser(SmdmUser smdmUser);

    SmdmUser queryObject(Integer id);

    PageData<SmdmUser> selectPageByPageParam(SmdmUser smdmUser);

    List<SmdmUser> selectBySmdmUser(SmdmUser user);

    Boolean modifyUser(SmdmUser smdmUser);

    /**
     * Both disable methods return the Boolean wrapper, not a primitive, so a caller that unboxes
     * the result into a boolean needs it to be non-null.
     */
    Boolean disabledUser(Integer userId);
    
    Boolean batchDisabledUser(List<Integer> userIds);

    List<SmdmUser> findUserByLikeName(String q);

    SmdmUser queryWeixinObject(String weixinNo);

    List<SmdmUser> findUserByUserIds(List<Integer> userIds);

    public List<SmdmUser> findAllValid();

    public List<String> findNameByWeixinNos(List<String> weixinNos);

    List<SmdmUser> findByWeixinNosAndName(List<String> weixinNos, String q);

    String findNameByWeixinNo(String owner);

    List <SmdmUser> findByWeixinNo(String weixinNo);

    void update(SmdmUser smdmUser);

    List<SmdmUser> getFollowUserList();

    SmdmUser findByName(String operator);

    List<SmdmUser> findByWeixinNos(List<String> follow_user);
}
