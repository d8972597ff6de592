package com.melritra.hiveboot.service.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * Title：海外观众基础信息接口
 * Description：海外观众基础信息接口
 */
public interface SmdmAbroadAudienceBaseinfoService {

    /**
     * 批量删除海外观众
     *
     * @param ids 海外观众ID集合
     */
    void batchRemove(Integer[] ids);

    /**
     * 根据邮箱修改海外观众信息
     *
     * @param baseinfo 海外观众信息实体
     */
    void updateByEmail(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 保存海外观众信息
     *
     * @param baseinfo 海外观众信息实体
     * @return true/false
     */
    Boolean save(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 更新海外观众信息
     *
     * @param baseinfo 海外观众信息实体
     * @return true/false
     */
    Boolean update(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 根据手机号更新海外观众信息
     *
     * @param baseinfo 海外观众信息实体
     * @return true/false
     */
    Boolean updateByMobile(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 通过海外观众ID查询海外观众信息
     *
     * @param id 海外观众ID
     * @return 海外观众信息实体
     */
    SmdmAbroadAudienceBaseinfo queryObject(Integer id);

    /**
     * 通过海外观众ID查询海外观众信息
     *
     * @param id 海外观众ID
     * @return 海外观众信息实体
     */
    SmdmAbroadAudienceBaseinfo selectById(Integer id);

    /**
     * 分页查询海外观众信息
     *
     * @param abroadAudienceBaseinfo 海外观众信息实体
     * @return 海外观众信息集合
     */
    PageData<SmdmAbroadAudienceBaseinfo> selectPageByPageParam(SmdmAbroadAudienceBaseinfo abroadAudienceBaseinfo);

    /**
     * 查询海外观众信息
     *
     * @param abroadAudienceBaseinfo 海外观众信息实体
     * @return 海外观众信息集合
     */
    List<SmdmAbroadAudienceBaseinfo> queryInfoList(SmdmAbroadAudienceBaseinfo abroadAudienceBaseinfo);

    /**
     * 批量添加海外观众信息
     *
     * @param baseinfos 海外观众信息实体集合
     * @return true/false
     */
    boolean batchInsert(List<SmdmAbroadAudienceBaseinfo> baseinfos);

    /**
     * 批量更新海外观众跟进信息
     *
     * @param baseinfoIds   海外观众ID集合
     * @param followStatus  海外观众跟进状态ID
     * @param followInfo    海外观众跟进备注
     * @param userSession session对象
     * @return true/false
     */
    Boolean batchUpdateFollowInfo(List<Integer> baseinfoIds, Integer followStatus, String followInfo, UserSession userSession);

    /**
     * 通过邮箱查询海外观众信息
     *
     * @param email 邮箱
     * @return 海外观众信息
     */
    SmdmAbroadAudienceBaseinfo findAudienceInfoByEmail(String email);

    /**
     * 解析Excel并更新海外观众信息
     *
     * @param Sheet         Sheet页
     * @param userSession session对象
     * @param type          文件类型，0-清洗类型，1-更新标签信息类型，2-更新预登记楼层信息类型
     * @return 读取海外观众信息集合
     */
    List<SmdmAbroadAudienceBaseinfo> processAudienceBaseInfoExcel(Sheet Sheet, UserSession userSession, Integer type);

    /**
     * 通过excel更新海外观众信息
     *
     * @param Sheet         Sheet页
     * @param userSession session对象
     */
    void updateAudienceBaseInfoExcel(Sheet Sheet, UserSession userSession);

    /**
     * 批量更新海外观众信息
     *
     * @param baseinfos 海外观众信息实体集合
     */
    void batchUpdate(List<SmdmAbroadAudienceBaseinfo> baseinfos);

    /**
     * 保存海外观众信息
     *
     * @param baseinfo 海外观众信息实体
     * @return true/false
     */
    boolean saveInfo(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 分页查询导出海外预登记列表信息
     *
     * @param baseinfo 海外观众信息实体
     * @return 海外观众信息分页对象
     */
    PageData<SmdmAbroadAudienceBaseinfo> listByExcelPage(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 查询导出海外预登记列表信息
     *
     * @param baseinfo 海外观众信息实体
     * @return 海外观众信息
     */
    List<SmdmAbroadAudienceBaseinfo> listByExcel(SmdmAbroadAudienceBaseinfo baseinfo);

    /**
     * 根据邮箱查询海外观众信息
     *
     * @param email 邮箱
     * @param id    排除的ID
     * @return 海外观众信息
     */
    SmdmAbroadAudienceBaseinfo findAudienceInfoByEmailAndNotId(String email, Integer id);
}
