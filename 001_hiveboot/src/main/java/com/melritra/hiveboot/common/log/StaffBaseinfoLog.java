/*
 * Builds the Chinese text of audit log entries for staff record changes, with each method
 * returning one sentence built from a name and the changed values. The simple methods join fixed
 * phrases. logVip, logTeam and logPrimary choose a set phrase or a cancel phrase by comparing flag
 * with AudienceConstant.STAFF_BASE_INFO. logInfoUpdate compares two records field by field through
 * their getters and labels each difference with a name from staffBaseInfoMap.
 */
package com.melritra.hiveboot.common.log;

import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.common.constant.AudienceConstant;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StaffBaseinfoLog {
	
    /**
     * 描述：参展日志记录
     * @param name
     * @param exhibitorNumber
     * @return
     */
    public static String logContent(String name,String exhibitorNumber){
        // Example: name "A" and exhibitorNumber "12" give "A参加12届展会".
        return name+"参加"+exhibitorNumber+"届展会";
    }

    /**
     * 描述：设置取消vip
     * @param name
     * @param flag 等于AudienceConstant.STAFF_BASE_INFO时为设置，否则为取消
     * @return
     */
    public static String logVip(String name,Integer flag){
        if(AudienceConstant.STAFF_BASE_INFO == flag){
            return name +"被设置为vip";
        }else {
            return name +"被取消vip设置";
        }
    }

    /**
     * 新增，变更跟进人
     * @param name
     * @param followUpName
     * @return
     */
    public static String logFollow(String name,String followUpName){
        return name+"的跟进人变更为："+followUpName;
    }

    /**
     * 描述：设置取消团体观众标识
     * @param name
     * @param flag 等于AudienceConstant.STAFF_BASE_INFO时为设置，否则为取消
     * @return
     */
    public static String logTeam(String name,Integer flag){
        if(AudienceConstant.STAFF_BASE_INFO == flag){
            return name +"被设置为团体观众";
        }else {
            return name +"被取消团体观众设置";
        }
    }

    /**
     * 描述：员工转移
     * @param businessStaffBaseinfo
     * @return
     */
    public static String logBusinessName(SmdmBusinessStaffBaseinfo businessStaffBaseinfo){
        String dimissionDate = businessStaffBaseinfo.getDimissionDate();
        String inductionDate = businessStaffBaseinfo.getInductionDate();
        // Null dates or business names are concatenated as the text null.
        return businessStaffBaseinfo.getName()+"的离职信息："+dimissionDate+"从"+businessStaffBaseinfo.getPreBusinessName()+"离职,"+inductionDate+"入职于"+businessStaffBaseinfo.getBusinessName();
    }

    /**
     * 描述：设置取消部门/公司主联系人
     * @param name
     * @param flag 等于AudienceConstant.STAFF_BASE_INFO时为设置，否则为取消
     * @return
     */
    public static String logPrimary(String name,Integer flag,Integer primaryContact){
        if(AudienceConstant.STAFF_BASE_INFO == flag){
            if(AudienceConstant.PRIMART_CONTACT_D == primaryContact){
                return name+"被设置为部门主联系人";
            }else if(AudienceConstant.PRIMART_CONTACT_C == primaryContact){
                return name+"被设置为公司主联系人";
            }else if(AudienceConstant.PRIMART_CONTACT_D_C == primaryContact){
                return name+"被设置为公司&部门主联系人";
            }
        }else {
            if(AudienceConstant.PRIMART_CONTACT_D == primaryContact){
                return name+"被取消部门主联系人设置";
            }else if(AudienceConstant.PRIMART_CONTACT_C == primaryContact){
                return name+"被取消公司主联系人设置";
            }else if(AudienceConstant.PRIMART_CONTACT_D_C == primaryContact){
                return name+"被取消公司&部门主联系人设置";
            }
        }
        // Reached when primaryContact matches none of the three constants, so callers get an empty
        // string rather than null.
        return "";
    }

    /**
     * 描述：信息变更
     * @param staffBaseInfo 新
     * @param businessStaffBaseinfo 老
     * @param staffBaseInfoMap 员工基础表字段
     * @return
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static String logInfoUpdate(SmdmBusinessStaffBaseinfo staffBaseInfo, SmdmBusinessStaffBaseinfo businessStaffBaseinfo,String[] staffBaseInfoMap) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Entries are appended as "字段名称:label,..." and each ends with a semicolon; an empty result
        // means no listed field differed.
        StringBuffer sb=new StringBuffer();
        try {
            // Fields and getters come from the runtime class of the new record. getDeclaredFields
            // leaves out superclass fields and returns fields in no fixed order, so the order of
            // entries can vary.
            Class<?extends SmdmBusinessStaffBaseinfo> clazz =staffBaseInfo.getClass();
            Field[]fields=staffBaseInfo.getClass().getDeclaredFields();

            for (Field field : fields) {

                if(!"serialVersionUID".equals(field.getName())){

                    // The array is turned into a list again for every field; only names listed in
                    // it are compared.
                    if(! Arrays.asList(staffBaseInfoMap).contains(field.getName())){
                    	//只比较指定的字段
                        continue;
                    }
                    // PropertyDescriptor needs both a getter and a setter for the field. If either
                    // is missing it throws IntrospectionException, which is caught below, so only
                    // the text built so far is returned.
                    PropertyDescriptor pd =new PropertyDescriptor(field.getName(), clazz);
                    Method getMethod = pd.getReadMethod();
                    //拼数据前判断
                    Object invokeN = getMethod.invoke(staffBaseInfo);
                    Object invokeO = getMethod.invoke(businessStaffBaseinfo);
                    if(null != invokeN ||  null != invokeO){

                        if(null != invokeN && null == invokeO){
                            // A field listed in the array but missing from the label map appends
                            // the text null as its label.
                            sb.append("字段名称:").append(staffBaseInfoMap().get(field.getName())).append(",新值:").append(invokeN).append(";");
                        }else if(null == invokeN &&  null != invokeO){
                            sb.append("字段名称:").append(staffBaseInfoMap().get(field.getName())).append(",旧值:").append(invokeO).append(";");
                        }else{
                            if(!invokeN.toString().equals(invokeO.toString())){
                                sb.append("字段名称:").append(staffBaseInfoMap().get(field.getName())).append(",旧值:").append(invokeO).append(",新值:").append(invokeN).append(";");
                            }
                        }
                    }

                }
            }
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 员工基础信息字段名称map
     * @return
     */
    private static Map<String,String> staffBaseInfoMap() {
        Map<String,String> map=new HashMap<>();
        map.put("businessId","企业id");
        map.put("businessName","企业名称");
        map.put("departmentId","部门id");
        map.put("departmentName","部门名称");
        map.put("sourceId","来源id");
        map.put("name","姓名");
        map.put("sex","性别");
        map.put("address","地址");
        map.put("telphone","手机号码");
        map.put("mobile","座机号码");
        map.put("email","邮箱");
        map.put("fax","传真");
        map.put("qq","qq");
        map.put("weixin","微信");
        map.put("positionId","职位id");
        map.put("positionName","职位名称");
        map.put("remark","备注");
        map.put("protectionLevel","保护级别");
        map.put("teamAudienceFlag", "团体观众标识");
        map.put("isVip","vip");
        map.put("primaryContact","主要联系人");
        map.put("lastExhibitorNumber","最后参展届数");
        map.put("statuts","状态");
        map.put("followUpId","跟进人id");
        map.put("followUpName","跟进人姓名");
        map.put("countryId","国家id");
        map.put("countryName","国家");
        map.put("provinceId","省id");
        map.put("provinceName","省");
        map.put("cityId","市id");
        map.put("cityName","城市名称");
        map.put("areaId","区县id");
        map.put("areaName","区县名称");
        return map;
    }

}
