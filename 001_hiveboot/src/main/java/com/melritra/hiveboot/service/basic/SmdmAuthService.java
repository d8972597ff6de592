/*
 * Declares lookups and writes for authorities. Disabling works on a single SmdmAuth or on a list
 * of ids, and every write returns a Boolean.
 */
package com.melritra.hiveboot.service.basic;

import com.melritra.hiveboot.bean.basic.SmdmAuth;

import java.util.List;

public interface SmdmAuthService
{
    List<SmdmAuth> findAll();
    List<SmdmAuth> findMenuByIds(List<Integer> authIds);
    List<SmdmAuth> findByIds(List<Integer> authIds);
    Boolean createAuth(SmdmAuth smdmAuth);
    Boolean modifyAuth(SmdmAuth smdmAuth);
    Boolean disabledAuth(SmdmAuth smdmAuth);
    Boolean batchDisabledAuth(List<Integer> disabledAuthIds);
}
