package com.melritra.hiveboot.controller;

import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SessionUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the controllers: the current request and response (request-scoped proxies injected by
 * Spring, so they are safe in the singleton controllers) and the signed-in user.
 */
public class BaseController {

    @Autowired
    protected HttpServletRequest request;

    @Autowired
    protected HttpServletResponse response;

    /**
     * @return the user signed in to the current HTTP session, or null
     */
    protected UserSession getSession() {
        return SessionUtil.getLogined(request, response);
    }

    /**
     * Fills the creator, last updater and both times from the signed-in user.
     */
    protected void supplementBasic(Object bean) {
        SupplementBasicUtil.supplementBasic(bean, getSession());
    }

    /**
     * Fills the creator, last updater and both times from the given user.
     */
    protected void supplementBasic(Object bean, UserSession session) {
        SupplementBasicUtil.supplementBasic(bean, session);
    }

    /**
     * Fills the last updater and the last update time from the signed-in user.
     */
    protected void supplementLastUpdate(Object bean) {
        SupplementBasicUtil.supplementLastUpdate(bean, getSession());
    }

    /**
     * Fills the last updater and the last update time from the given user.
     */
    protected void supplementLastUpdate(Object bean, UserSession session) {
        SupplementBasicUtil.supplementLastUpdate(bean, session);
    }
}
