package com.melritra.hiveboot.service.staffpool;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 参会人员名单基本信息表(preStaff)
 */
public interface SmdmPreStaffBaseInfoService {

    /**
     * 根据证件号获取人员信息
     * @param certificateNumber
     * @return
     */
    SmdmPreStaffBaseInfo getInfoByCard(String certificateNumber);

    /**
     * 根据id获取参会人员名单基本信息表(preStaff)
     *
     * @param id
     * @return 参会人员名单基本信息表(preStaff)
     */
    SmdmPreStaffBaseInfo queryObject(Integer id);

    /**
     * 新增参会人员名单基本信息表(preStaff)
     *
     * @param smdmPreStaffBaseInfo
     * @return 是否执行成功
     */
    boolean save(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo);

    /**
     * 根据主键id修改参会人员名单基本信息表(preStaff)数据
     *
     * @param smdmPreStaffBaseInfo
     * @return 是否执行成功
     */
    boolean update(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo);

    /**
     * 根据Id删除参会人员名单基本信息表(preStaff)
     *
     * @param id
     */
    void deleteById(Integer id);

    /**
     * 分页查询参会人员名单基本信息表(preStaff)
     *
     * @param smdmPreStaffBaseInfo
     * @return 分页数据, 总记录数从数据库获取
     */
    PageData<SmdmPreStaffBaseInfo> selectPageByPageParam(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo);

    /**
     * 加载所有参会人员名单基本信息
     * @return
     */
    List<SmdmPreStaffBaseInfo> queryList();

    /**
     * 批量删除用户
     * @param ids
     */
    void batchRemove(Integer[] ids);

    /**
     * 根据手机号获取对象
     * @param mobile
     * @return
     */
    SmdmPreStaffBaseInfo queryObjectByMobile(String mobile);

    /**
     * 保存或者更新预录入人员数据
     * @param smdmPreStaffBaseInfo
     * @return
     */
    boolean saveOrUpdate(SmdmPreStaffBaseInfo smdmPreStaffBaseInfo);

    /**
     * 批量更新预录入人员
     * @param smdmPreStaffBaseInfoList
     */
    void batchUpdate(List<SmdmPreStaffBaseInfo> smdmPreStaffBaseInfoList);

    /**
     * Reads the given Apache POI sheet and returns audience base info rows, not pre-staff rows;
     * the session is passed in with the sheet.
     */
    List<SmdmAudienceBaseinfo> importExcel(Sheet sheet, UserSession session);
}
