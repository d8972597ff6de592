/*
 * Declares the main service for SmdmBusinessStaffBaseinfo records. It covers lookups by id,
 * mobile, business and id list, saves and updates with or without a UserSession, VIP and follow-up
 * changes, team assignment, conversion from audience and pre-staff records, counts and grouped
 * statistics, Excel-oriented listing, and import from an uploaded file. Many write methods take
 * the acting UserSession as an extra argument, which gives the implementation the current user.
 * The overloads without it pass no user.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.vo.audience.SmdmTeamBusinessStaffInfoExcelVO;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: 公司-人员的业务接口
 **/
public interface SmdmBusinessStaffBaseinfoService {
    SmdmBusinessStaffBaseinfo queryObject(Integer id);
    /**
     * queryObject, selectById and findById each take one Integer id and return one record. The
     * interface does not state how they differ.
     */
    SmdmBusinessStaffBaseinfo selectById(Integer id);

    /**
     * save is overloaded. This form carries the acting UserSession and the next one does not, so
     * callers pick a form by whether a session is at hand.
     */
    boolean save(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo, UserSession userSession);
    boolean save(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo);
    /**
     * businessId and teamId are passed once for the whole list rather than per record.
     */
    boolean batchInsert(List<SmdmBusinessStaffBaseinfo> smdmBusinessStaffBaseInfo,UserSession userSession,Integer businessId,Integer teamId);

    /**
     * update takes the acting session and returns a boolean. modify takes only the record.
     */
    boolean update(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo, UserSession currentUser);
    boolean modify(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo);

    void remove(Integer id);

    PageData<SmdmBusinessStaffBaseinfo> selectPageByPageParam(SmdmBusinessStaffBaseinfo record);
    List<SmdmBusinessStaffBaseinfo> findStaffInfoById(Integer id);
    /**
     * vip is a boxed Byte, so the compiler accepts null for it. The result is a boxed Boolean.
     */
    Boolean batchSetVip(List<Integer> ids, Byte vip, UserSession user);

    /**
     * Same parameter shape as SmdmBusinessBaseInfoService.batchUpdateFollowInfo: an id list, a
     * follow user id, a String and the session.
     */
    Boolean batchUpdateFollowInfo(List<Integer> ids, Integer followUserId, String s, UserSession currentUser);
    Boolean setVip(SmdmBusinessStaffBaseinfo info, UserSession user);

    Boolean updateFollowInfo(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo, UserSession currentUser);
    List<SmdmBusinessStaffBaseinfo> queryInfoList(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseInfo);


    List<SmdmBusinessStaffBaseinfo> selectByFavoriteId(Integer staffId);

    /**
     * Takes an Integer array rather than a List, unlike most id-based methods in this interface.
     */
    void batchRemove(Integer[] ids);

    void batchSetTeamInfo(List<SmdmBusinessStaffBaseinfo> infos, UserSession user);

    /**
     * Needs the business id, a record id and the acting session together.
     */
    void setPrimaryInfo(Integer businessId, Integer id, UserSession user);

    void batchNoSetTeamInfo(List<SmdmBusinessStaffBaseinfo> infos, UserSession user);

    SmdmBusinessStaffBaseinfo findStaffInfoByMobile(String mobile);

    /**
     * Returns a single record, so a caller gets at most one result for a mobile and business pair.
     */
    SmdmBusinessStaffBaseinfo findStaffInfoByMobileAndBusinessId(String mobile, Integer businessId);
    /**
     * Takes the staff records, the acting user, and a list of SmdmPreStaffBaseInfo records from
     * the staff pool package.
     */
    void transferDataToStaff(List<SmdmBusinessStaffBaseinfo> infoList, UserSession user, List<SmdmPreStaffBaseInfo> preList);


    /**
     * Converts one audience record paired with one staff record. The batch form,
     * audienceBatchToStaff, takes two lists instead.
     */
    Boolean audienceToStaff(SmdmAudienceBaseinfo audienceBaseinfo, SmdmBusinessStaffBaseinfo staffBaseinfo, UserSession userSession);

    Integer listStaffInfoCondition(Integer businessId);

    //一天内新增人员
    Integer listAddStaffInfoToDay();
    //一周内新增人员
    Integer listAddStaffInfoToWeekCondition(Integer businessId);
    //查询企业人员
    Integer listStaffInfoTotal(Date startTime,Date endTime,Integer businessId);
    //    人员洲别统计
    List<SmdmBusinessStaffBaseinfo> groupAreaTotal(Date startTime,Date endTime,Integer businessId);
    //    人员性别统计
    List<SmdmBusinessStaffBaseinfo> groupSexTotal(Date startTime,Date endTime,Integer businessId);
    //    国家索引统计
    List<SmdmBusinessStaffBaseinfo> groupCountryIndex(Date startTime,Date endTime,Integer businessId);
    //    国家统计
    List<SmdmBusinessStaffBaseinfo> groupCountry(Date startTime,Date endTime,Integer businessId);

    //     企业人员省份索引统计
    List<SmdmBusinessStaffBaseinfo> groupProvinceIndex(Date startTime,Date endTime,Integer businessId);
    //     企业人员省份统计
    List<SmdmBusinessStaffBaseinfo> groupProvince(Date startTime,Date endTime,Integer businessId);
    //     企业人员职务统计
    List<SmdmBusinessStaffBaseinfo> groupPosition(Date startTime,Date endTime,Integer businessId);
    //     企业人员职务索引统计
    List<SmdmBusinessStaffBaseinfo> groupPositionIndex(Date startTime,Date endTime,Integer businessId);

    //     快速查询
    PageData quickQuery(QuickQueryVO vo);
    //    根据手机号+id，查询是否存在人员信息
    SmdmBusinessStaffBaseinfo findInfoByMobileAndNotId(String mobile,Integer id);

    /**
     * The audience list and the staff list are separate arguments, and the signature does not tie
     * their lengths together.
     */
    Boolean audienceBatchToStaff(List<SmdmAudienceBaseinfo> audienceBaseinfoList, List<SmdmBusinessStaffBaseinfo> staffBaseinfoList, UserSession user);

    /**
     * 查询团队所有的员工信息
     * @param teamBusiness
     * @return
     */
    List<SmdmBusinessStaffBaseinfo> queryTeamStaffInfoList(SmdmTeamBusiness teamBusiness);

    SmdmBusinessStaffBaseinfo findMasterInfo(Integer businessId);

    List<SmdmBusinessStaffBaseinfo> listByExcel(SmdmBusinessStaffBaseinfo query);

    /**
     * Returns a List, so several records can match one mobile and date.
     */
    List<SmdmBusinessStaffBaseinfo> findStaffInfoByMobileAndCreateTime(String importMobilePhone, Date date);

    List<SmdmBusinessStaffBaseinfo> findByBusinessId(Integer businessId);

    /**
     * Returns an Integer, where save returns a boolean.
     */
    Integer saveOrUpdate(SmdmBusinessStaffBaseinfo s);

    List<SmdmTeamBusinessStaffInfoExcelVO> findNotSendCardStaffInfo(Integer teamId);

    /**
     * Reads a Spring MultipartFile and declares IOException, so a caller must handle or propagate
     * read failures of the upload.
     */
    void importProtheticData(MultipartFile file) throws IOException;

    /**
     * Returns void, where update returns a boolean. Both take the acting session.
     */
    void updateById(SmdmBusinessStaffBaseinfo temp, UserSession user);


    SmdmBusinessStaffBaseinfo findById(Integer id);

    List<SmdmBusinessStaffBaseinfo> findByIds(List<Integer> ids);

    /**
     * Both identifiers are Strings, so swapping them still compiles. Keep the order
     * externalUserId, then wxOpenId.
     */
    void updateOpenId(String externalUserId, String wxOpenId);

    /**
     * Takes one record and returns an Integer.
     */
    Integer syncToWeb(SmdmBusinessStaffBaseinfo info);
}
