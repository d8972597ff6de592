package com.melritra.hiveboot.service.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dto.audience.SupplementAudienceDTO;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.vo.report.GetCountInfoVO;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.web.multipart.MultipartFile;

/**
 * Title：观众基础信息接口
 * Description：观众基础信息接口
 */
public interface SmdmAudienceBaseinfoService {

    /**
     * 批量删除观众基础信息
     * @param ids 观众基础信息ID
     */
    void batchRemove(Integer[] ids);

    /**
     * 保存观众基础信息
     * @param staffBaseinfo 观众基础信息实体
     * @return true/false
     */
    Boolean save(SmdmAudienceBaseinfo staffBaseinfo);

    /**
     * 更新观众基础信息
     * @param audienceBaseinfo 观众基础信息实体
     * @return true/false
     */
    Boolean update(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 更新观众基础信息，根据手机号
     * @param audienceBaseinfo 观众基础信息实体
     * @return true/false
     */
    Boolean updateByMobile(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 根据观众ID查询信息
     * @param id 观众ID
     * @return 观众基础信息实体
     */
    SmdmAudienceBaseinfo queryObject(Integer id);

    /**
     * 根据观众ID查询信息
     * @param id 观众ID
     * @return 观众基础信息实体
     */
    SmdmAudienceBaseinfo selectById(Integer id);

    /**
     * 分页查询观众信息
     * @param audienceBaseinfo 观众信息实体
     * @return 观众信息集合
     */
    PageData<SmdmAudienceBaseinfo> selectPageByPageParam(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 查询观众信息列表
     * @param audienceBaseinfo 观众信息实体
     * @return 观众信息集合
     */
    List<SmdmAudienceBaseinfo> queryInfoList(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 批量添加观众信息
     * @param list 观众信息实体集合
     * @return true/false
     */
    boolean batchInsert(List<SmdmAudienceBaseinfo> list);

    /**
     * 批量更新观众跟进信息
     * @param audienceBaseinfoIds 观众ID集合
     * @param followStatus 跟进状态ID
     * @param followInfo 跟进备注
     * @param userSession userSession对象
     * @return true/false
     */
    Boolean batchUpdateFollowInfo(List<Integer> audienceBaseinfoIds, Integer followStatus, String followInfo, UserSession userSession);

    /**
     * 获取观众基础信息表中全部的数量
     * @return 观众总数
     */
    Integer listAudienceInfoTotal();

    /**
     * 通过手机号查询观众信息
     * @param mobile 手机号
     * @return 观众基础信息
     */
    SmdmAudienceBaseinfo findAudienceInfoByMobile(String mobile);

    /**
     * 将员工信息添加为观众信息
     * @param audiences 观众list
     * @param userSession session对象
     * @param preStaffBaseInfos 员工信息集合
     */
    void transferDataToAudience(List<SmdmAudienceBaseinfo> audiences, UserSession userSession, List<SmdmPreStaffBaseInfo> preStaffBaseInfos);

    /**
     * 解析Excel并更新观众信息
     * @param Sheet 文件
     * @param userSession session
     * @param type 文件类型，0-清洗类型，1-更新标签，2-更新预登记的楼层
     * @return 观众基础信息集合
     */
    List<SmdmAudienceBaseinfo> processAudienceBaseInfoExcel(Sheet Sheet, UserSession userSession, Integer type);

    /**
     * 观展情况统计表导入
     * @param Sheet 文件
     * @param userSession session
     */
    void importAudienceSpectacleLog(Sheet Sheet, UserSession userSession);

    /**
     * 通过手机号查询观众信息
     * @param mobile 手机号
     * @param id 观众ID
     * @return 观众信息
     */
    SmdmAudienceBaseinfo findAudienceInfoByMobileAndNotId(String mobile, Integer id);

    /**
     * 批量更新观众信息
     * @param list 观众信息集合
     */
    void batchUpdate(List<SmdmAudienceBaseinfo> list);

    /**
     * 批量更新观众信息
     * @param ids 观众ID集合
     * @param businessName 业务名称
     */
    void batchUpdateBusinessName(List<Integer> ids, String businessName);

    /**
     * 通过收藏夹ID查询观众列表
     * @param favoriteId 收藏夹ID
     * @return 观众列表
     */
    List<SmdmAudienceBaseinfo> selectByFavoriteId(Integer favoriteId);

    /**
     * 通过手机号,单个插入观众信息
     * 入口:生成二维码
     * kol海报
     * 微信扫码登录
     *
     * @param staffBaseInfo 员工信息
     * @return Integer id
     */
    int insertByMobile(SmdmAudienceBaseinfo staffBaseInfo);

    /**
     * 保存观众信息
     * @param audienceBaseinfo 观众信息实体
     * @return true/false
     */
    boolean saveInfo(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 分页查询导出观众列表信息
     * @param audienceBaseinfo 观众信息实体
     * @return 观众信息集合
     */
    PageData<SmdmAudienceBaseinfo> listByExcelPage(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 查询导出观众列表信息
     * @param audienceBaseinfo 观众信息实体
     * @return 观众信息集合
     */
    List<SmdmAudienceBaseinfo> listByExcel(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 通过员工信息添加为观众信息
     * @param audience 观众信息
     * @param staffBaseInfo 员工信息
     * @param userSession session对象
     */
    Boolean staffInfoToAudience(SmdmAudienceBaseinfo audience, SmdmBusinessStaffBaseinfo staffBaseInfo, UserSession userSession);

    /**
     * 根据注册时间查询观众集合
     * @param startDate 开始时间
     * @param endDate 结束事件
     * @return 观众信息集合
     */
    List<SmdmAudienceBaseinfo> listByData(Date startDate, Date endDate);

    /**
     * 根据展位前缀ID统计数量
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 观众信息集合
     */
    List<SmdmAudienceBaseinfo> tradeLabelTotal(Date startDate, Date endDate);

    /**
     * 根据时间区间内，添加渠道分组集合
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 观众信息集合
     */
    List<SmdmAudienceBaseinfo> groupByDataAndPreType(Date startDate, Date endDate);

    /**
     * 线下预登记审核
     * @param audienceBaseinfo 观众信息
     * @return 成功/失败
     */
    Resp updateCheckResult(SmdmAudienceBaseinfo audienceBaseinfo);

    /**
     * 获取预注册时间不为空的列表
     * @return 观众信息
     */
    List<SmdmAudienceBaseinfo> findPreRegisterNotNull();

    /**
     * 查询此时间预注册的列表信息
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 观众信息
     */
    List<SmdmAudienceBaseinfo> findByPreRegisterTime(Date startTime, Date endTime);

    /**
     * 预登记-查询此时间段各渠道的预登记人数
     * @param countInfo 统计信息
     * @return list
     */
    PageData findPageOfPreRegisterSource(GetCountInfoVO countInfo);

    /**
     * 预登记-通过此时间查询渠道观展人数
     * @param sourceKeys 渠道
     * @param spectacleNumber 0-未观展 1-已观展
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return list
     */
    List<Map<String, String>> findSpectacleNumOfSource(List<String> sourceKeys, Integer spectacleNumber, Date startDate, Date endDate);

    /**
     * 预登记-查询此时间段各公司下属部门的预登记人数
     * 已在此时间段录入
     * @param countInfo  统计信息
     * @return list
     */
    PageData findPageOfDepartmentName(GetCountInfoVO countInfo);

    /**
     * 预登记-通过部门名称查询部门观展人数
     * @param departmentName 部门名称
     * @param spectacleNumber 0-未观展 1-已观展
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return list
     */
    List<Map<String, String>> findSpectacleNumOfDepartment(List<String> departmentName, Integer spectacleNumber, Date startDate, Date endDate);

    /**
     * 预登记-查询此时间段各职务的预登记人数
     * 已在此时间段录入
     * @param countInfo  统计信息
     * @return list
     */
    PageData findPageOfPositionName(GetCountInfoVO countInfo);

    /**
     * 预登记-通过职务名称查询职务观展人数
     * @param positionName 职务名称
     * @param spectacleNumber 0-未观展 1-已观展
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return list
     */
    List<Map<String, String>> findSpectacleNumOfPosition(List<String> positionName, Integer spectacleNumber, Date startDate, Date endDate);

    /**
     * 预登记结果统计列表-查询录入的日期所有省份信息的预登记数量
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param isCheck 0：认证 1：非认证
     * @return 预登记数量
     */
    Integer findPreRegisterNumOfProvince(Date startDate, Date endDate, Integer isCheck);

    /**
     * 预登记结果统计列表-查询录入的日期所有省份信息的观展数量
     * @param spectacleNumber 0:未观展 1：已观展
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param isCheck 0：认证 1：非认证
     * @return 观展数量
     */
    Integer findPresentNumOfProvince(Integer spectacleNumber, Date startDate, Date endDate, Integer isCheck);

    /**
     * 预登记结果统计-查询各展位的预登记人数
     * @param countInfo  统计信息
     * @return  list
     */
    List<Map<String, String>> findPreRegisterNumOfTrade(GetCountInfoVO countInfo);

    /**
     * 预登记结果统计-查询各展位的观展人数
     * @param spectacleNumber 是否观展：0-未观展，1-已观展
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return list
     */
    List<Map<String, String>> findSpectacleNumOfTrade(Integer spectacleNumber, Date startDate, Date endDate);

    /**
     * 预登记-查询各渠道的预登记信息
     * @param countInfo 时间信息
     * @param isSpectacle 0：未观展 1：已观展
     * @return 预登记人数
     */
    Integer findPreRegisterNumOfSourceKeys(SmdmCallCenterCostFindByDateReqVO countInfo, Integer isSpectacle);

    /**
     * 预登记-查询各渠道的观展信息
     * @param countInfo 时间信息
     * @param isSpectacle 0：未观展 1：已观展
     * @return 预登记人数
     */
    Integer findPresentNumOfSourceKeys(SmdmCallCenterCostFindByDateReqVO countInfo, Integer isSpectacle);

    /**
     * 查询数据存在新增/更新
     * @param audienceBaseinfo 观众信息
     * @return 更新/添加的条数量 更新加一
     */
    Integer saveOrUpdate(SmdmAudienceBaseinfo audienceBaseinfo);


    /**
     * 读取Excel并更新观众信息
     * @param Sheet 文件
     * @param userSession session
     * @param audienceList 观众信息集合
     * @param spectacleList 观展信息集合
     */
    void installSheetData(Sheet Sheet, UserSession userSession, List<SmdmAudienceBaseinfo> audienceList, List<SmdmAudienceBaseinfo> spectacleList);

    /**
     * 获取标题列表
     * @return 标题列表
     */
    List<String> listTitle();

    /**
     * 查询是否预登记
     * @param staffName 员工姓名
     * @param preMeetingId 预登记设备id
     * @return 查询结果
     */
    Integer isPreRegisterForNumber(String staffName, Integer preMeetingId);

    /**
     * 通过渠道标识查询用户手机号
     * @param weCustomerCountParam 查询参数
     * @return 手机号
     */
    List<String> selectMobileByParam(WeCustomerCountParam weCustomerCountParam);

    /**
     * 导入假体数据
     * @param file Excel文件
     */
    void importProtheticData(MultipartFile file) throws IOException;

    /**
     * 通过预登记人员ID集合查询观众ID
     * @param preRegistNos 预登记人员ID集合
     * @return 观众ID集合
     */
    List<Integer> findIdByPreRegistNo(List<Integer> preRegistNos);

    /**
     * 通过手机号更新观众unionid
     * @param mobile 手机号
     * @param unionid 微信唯一标识
     */
    void updateUnionidByMobile(String mobile, String unionid);

    /**
     * 查询用于补充unionid的观众
     * @return 观众集合
     */
    List<SupplementAudienceDTO> findSupplementAudience();

    /**
     * 通过unionid查询观众信息
     * @param unionid 微信唯一标识
     * @return 观众信息
     */
    SmdmAudienceBaseinfo findByUnionid(String unionid);

    /**
     * 通过邮箱查询观众信息
     * @param email 邮箱
     * @return 观众信息
     */
    SmdmAudienceBaseinfo findByEmail(String email);

    /**
     * 批量添加员工为观众
     * @param staffList 员工集合
     */
    void batchStaffToAudience(List<SmdmBusinessStaffBaseinfo> staffList);

    /**
     * 导入展会负责人手机号
     * @param userSession Session信息
     */
    void importExhibitionMasterContact(UserSession userSession);

    /**
     * 通过手机号集合查询观众信息
     * @param mobiles 手机号集合
     * @return 观众信息
     */
    List<SmdmAudienceBaseinfo> findByMobiles(List<String> mobiles);

    /**
     * 通过邮箱集合查询观众信息
     * @param emails 邮箱集合
     * @return 观众信息
     */
    List<SmdmAudienceBaseinfo> findByEmails(List<String> emails);

    /**
     * 通过unionid更新是否加微信
     * @param unionid 微信唯一标识
     */
    void updateIsAddWechatByUnionId(String unionid);

    /**
     * 查询是否加微
     * @param id 观众id
     * @return 是否加微 true 已加微 false 未加微
     */
    boolean getAddWechatById(Integer id);
}
