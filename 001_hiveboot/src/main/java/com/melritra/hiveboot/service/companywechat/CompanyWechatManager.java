/*
 * Gets and sets two cached string tokens, a general one and a contact one, each on its own.
 */
package com.melritra.hiveboot.service.companywechat;

/**
 * 企业微信缓存参数接口
 * </p>
 *
 */
public interface CompanyWechatManager {

    void setToken(String val);

    String getToken();

    String getContactToken();

    void setContactToken(String val);
}
