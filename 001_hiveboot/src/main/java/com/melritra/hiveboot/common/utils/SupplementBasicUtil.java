package com.melritra.hiveboot.common.utils;

import com.melritra.hiveboot.common.UserSession;

import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Fills a bean's audit fields from the signed-in user. The user is written as "userId-name", for
 * example "12-Alice". Only the audit properties the bean has are set: createBy/createTime and
 * lastUpdateBy/lastUpdateTime (BaseBean), or updateBy/updateTime on beans named that way.
 */
public class SupplementBasicUtil {

    /**
     * Sets the creator, the last updater and both times to now. The session must not be null.
     */
    public static void supplementBasic(Object bean, UserSession session) {
        String user = auditUser(session);
        Date now = new Date();
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        set(wrapper, "createBy", user);
        set(wrapper, "createTime", now);
        set(wrapper, "lastUpdateBy", user);
        set(wrapper, "lastUpdateTime", now);
        set(wrapper, "updateBy", user);
        set(wrapper, "updateTime", now);
    }

    /**
     * Sets only the last updater and the last update time. The session must not be null.
     */
    public static void supplementLastUpdate(Object bean, UserSession session) {
        String user = auditUser(session);
        Date now = new Date();
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        set(wrapper, "lastUpdateBy", user);
        set(wrapper, "lastUpdateTime", now);
        set(wrapper, "updateBy", user);
        set(wrapper, "updateTime", now);
    }

    private static String auditUser(UserSession session) {
        return session.getUserId() + "-" + session.getName();
    }

    private static void set(BeanWrapper wrapper, String property, Object value) {
        if (!wrapper.isWritableProperty(property)) {
            return;
        }
        Class<?> type = wrapper.getPropertyType(property);
        if (type != null && type.isInstance(value)) {
            wrapper.setPropertyValue(property, value);
        }
    }
}
