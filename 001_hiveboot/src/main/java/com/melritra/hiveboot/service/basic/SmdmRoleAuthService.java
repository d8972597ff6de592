/*
 * Declares links between roles and authorities. The @Service annotation sits on the interface,
 * which by itself does not register a Spring bean.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface SmdmRoleAuthService{
    List<Integer> findAuthIdByRoleIds(List<Integer> roleIds);

    List<Integer> findAuthIdByRoleId(Integer roleId);

    /**
     * The role id is a primitive int, so null cannot be passed.
     */
    Boolean roleAuthBind(int role_id, List<SmdmRoleAuth> smdmRoleAuths);

    void deleteByroleId(Integer roleId);

    void deleteByroleIds(List<Integer> collect);
}
