/*
 * Masks mobile numbers and email addresses in controller responses before they are returned. An
 * around advice runs on every controller method not annotated with TuominAnn and takes the
 * returned Resp. It reads the Resp's data field by reflection and, for each rule from initrule,
 * calls getX on that data and writes the masked value back through setX. Data may be one of four
 * VO types or a PageData whose pageData list holds them; other types pass through unchanged.
 * setNewField picks the NumberUtil masker for each rule.
 */
package com.melritra.hiveboot.common.intercept;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.vo.audience.AudienceBaseinfoVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;
import com.melritra.hiveboot.vo.contact.ContactPoolVO;
import com.melritra.hiveboot.vo.staffpool.PreStaffVo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class MobileIntercept {

    private static final Logger log = LoggerFactory.getLogger(MobileIntercept.class);

    /**
     * Matches every method in the controller package and its subpackages, except those carrying
     * TuominAnn.
     */
    @Pointcut("execution (* com.melritra.hiveboot.controller..*.*(..)) && !@annotation(com.melritra.hiveboot.common.annotation.TuominAnn)")
    public void point(){}

    /**
     * Only logs the intercepted method name at debug level.
     */
    @Before(value = "point()")
    public void before(JoinPoint joinPoint) throws Exception {
        log.debug("Aop拦截==============》" + joinPoint.getSignature().getName());
    }

    @Around(value = "point()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {

        Class<?> returnType = ((MethodSignature) pjp.getSignature()).getReturnType();
        // The controller runs first; masking works on the object it returns, and a null result is
        // passed back as is.
        Object object = pjp.proceed();

        if (object == null) {
            return null;
        }
        if (returnType.isInstance(object)){
            returnType.cast(object);
        }
        // Every non-null result is treated as a Resp, and its data field is read reflectively.
        Resp u = (Resp)object;
        Object data = getFieldValueByFieldName("data", u);

        //初始化脱敏规则
        List<Rules> initrule = initrule();
        // Each rule's field name builds the accessor names, e.g. "Mobile" gives getMobile and
        // setMobile(String). getMethod throws NoSuchMethodException if a matched VO lacks either
        // public method.
        for(Rules rules : initrule) {
            String name = rules.getField();
            String rule = rules.getRule();
            //判断类型
            if(data instanceof AudienceBaseinfoVO) {
                Method m = AudienceBaseinfoVO.class.getMethod("set" + name,  new Class[] { String.class });
                Method m2 = AudienceBaseinfoVO.class.getMethod("get"+name);
                // The getter's result is cast to String, so the masked properties must be
                // String-typed.
                String value = (String) m2.invoke(data);
                setNewField(rule, data, m, value);
            } else if(data instanceof BusinessStaffBaseinfoVO) {
                Method m = BusinessStaffBaseinfoVO.class.getMethod("set" + name,  new Class[] { String.class });
                Method m2 = BusinessStaffBaseinfoVO.class.getMethod("get"+name);
                String value = (String) m2.invoke(data);
                setNewField(rule, data, m, value);
            } else if(data instanceof PreStaffVo) {
                Method m = PreStaffVo.class.getMethod("set" + name,  new Class[] { String.class });
                Method m2 = PreStaffVo.class.getMethod("get"+name);
                String value = (String) m2.invoke(data);
                setNewField(rule, data, m, value);
            } else if(data instanceof ContactPoolVO) {
                Method m = ContactPoolVO.class.getMethod("set" + name,  new Class[] { String.class });
                Method m2 = ContactPoolVO.class.getMethod("get"+name);
                String value = (String) m2.invoke(data);
                setNewField(rule, data, m, value);
            } else if(data instanceof PageData) {
                // For PageData the list comes from its declared pageData field; each matching item
                // is changed in place, and items of other types are skipped.
                Object pageData = getFieldValueByFieldName("pageData", data);
                List list = (List) pageData;
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.get(i);
                    if (o instanceof AudienceBaseinfoVO) {
                        Method m = AudienceBaseinfoVO.class.getMethod("set" + name, new Class[]{String.class});
                        Method m2 = AudienceBaseinfoVO.class.getMethod("get" + name);
                        String value = (String) m2.invoke(o);
                        setNewField(rule, o, m, value);
                    } else if (o instanceof BusinessStaffBaseinfoVO) {
                        Method m = BusinessStaffBaseinfoVO.class.getMethod("set" + name, new Class[]{String.class});
                        Method m2 = BusinessStaffBaseinfoVO.class.getMethod("get" + name);
                        String value = (String) m2.invoke(o);
                        setNewField(rule, o, m, value);
                    } else if(o instanceof PreStaffVo) {
                        Method m = PreStaffVo.class.getMethod("set" + name,  new Class[] { String.class });
                        Method m2 = PreStaffVo.class.getMethod("get"+name);
                        String value = (String) m2.invoke(o);
                        setNewField(rule, o, m, value);
                    } else if(o instanceof ContactPoolVO) {
                        Method m = ContactPoolVO.class.getMethod("set" + name,  new Class[] { String.class });
                        Method m2 = ContactPoolVO.class.getMethod("get"+name);
                        String value = (String) m2.invoke(o);
                        setNewField(rule, o, m, value);
                    }
                }
            }
        }
        // The same Resp instance is returned, now holding the masked values.
        return u;
    }

    /**
     * 根据字段名获取字段值
     * @param fieldName 字段名
     * @param object 对象
     * @return 字段值
     */
    public static Object getFieldValueByFieldName(String fieldName, Object object) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            //设置对象的访问权限，保证对private的属性的访问
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Values that StringUtil.isEmpty rejects are left as they are. MOBILE and EMAIL pick the
     * matching NumberUtil masker, and any other rule changes nothing.
     */
    public void setNewField(String rule,Object u,Method m,String value) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if(StringUtil.isEmpty(value)){return;}
        switch (rule) {
            case "MOBILE":
                value = NumberUtil.hiddenMobile(value);
                m.invoke(u,  new Object[] { new String(value) });
                break;
            case "EMAIL":
                value = NumberUtil.hiddenEmail(value);
                m.invoke(u,  new Object[] { new String(value) });
                break;
        }
    }

    /**
     * Builds a fresh rule list on each call: field Mobile with rule MOBILE, then field Email with
     * rule EMAIL. The field names are capitalised because they are appended directly to get and
     * set.
     */
    public List<Rules> initrule(){
        List<Rules> list = new ArrayList<>();
        Rules rules = new Rules();
        rules.setField("Mobile");
        rules.setRule("MOBILE");
        list.add(rules);
        Rules rules1 = new Rules();
        rules1.setField("Email");
        rules1.setRule("EMAIL");
        list.add(rules1);
        return list;
    }
}
