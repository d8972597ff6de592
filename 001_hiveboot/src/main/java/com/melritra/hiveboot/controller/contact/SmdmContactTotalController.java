/*
 * Spring MVC controller under /contactTotal that reports on call records. It returns per-staff
 * tallies by detail status as JSON or as an .xls file, paged searches of contacted people and of
 * call records with Excel downloads, and a bulk add of searched staff into a favorite. It also
 * serves a quick staff lookup, an achievement board with an export, and a re-contact pool query
 * with reassignment. Most handlers pass the end date through DateUtil.to24Hour and turn a
 * comma-separated taskIds string into an Integer list on the ContactUser filter before calling a
 * service. Paged results are mapped to VOs and rewrapped with PageDataUtil. The class keeps no
 * state of its own beyond the injected services.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.contact.ContactUser;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.service.contact.SmdmContactTotalService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.vo.contact.ContactMobileTotalVO;
import com.melritra.hiveboot.vo.contact.ContactPoolVO;
import com.melritra.hiveboot.vo.contact.ContactUserAchievementVO;
import com.melritra.hiveboot.vo.contact.ContactUserVO;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 通话记录
 */
@Controller
@RequestMapping("/contactTotal")
public class SmdmContactTotalController extends BaseController {

    @Autowired
    private SmdmContactTotalService smdmContactTotalService;
    /**
     * Used by reContactQuery and updateContactUser.
     */
    @Autowired
    private SmdmContactPoolService smdmContactPoolService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    /**
     * Used only by contactMobileTotal, to check per row whether a pre-staff record exists for a
     * mobile number.
     */
    @Autowired
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;

    /**
     * Returns one JSON object per user name, holding "name" plus one key per detail-status code
     * mapped to its total as a string. For example, rows (A,1,5) and (A,3,2) give
     * {"name":"A","1":"5","3":"2"}. An empty service result gives an empty array.
     */
    @ResponseBody
    @CommonController(description = "工作人员考核")
    @RequestMapping(value = "/userTotal.do")
    public Resp contackTotal(Integer taskId, Date startDate, Date endDate) {
        // Only endDate is passed through DateUtil.to24Hour; startDate reaches the service
        // unchanged.
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        //按人员 明细状态 进行统计
        List<SmdmContactLog> userContactDetailTotal = smdmContactTotalService.userContactDetailTotal(taskId, startDate,
                endDate);
        Map<String, Map<String, String>> mapList = new HashMap<String,
                      Map<String, String>>();
        //按人员 明细状态 进行统计后数据的按人员归类整理
        if (ArrayUtil.isNotEmpty(userContactDetailTotal)) {
            for (SmdmContactLog log : userContactDetailTotal) {
                //姓名
                String userName = log.getUserName();
                // Rows are grouped by user name alone, so two staff members with the same name
                // merge into one object.
                Map<String, String> map = mapList.get(userName);
                if (null == map) {
                    map = new HashMap<String, String>();
                    map.put("name", log.getUserName());
                }
                // Both getDetailStatus and getTotal must be non-null or toString throws. A second
                // row with the same status for a user overwrites the earlier total.
                map.put(log.getDetailStatus().toString(),
                        log.getTotal().toString());
                // Putting the map back stores a newly created map; for an existing user it
                // re-stores the same reference.
                mapList.put(userName, map);
            }
        }
        JSONArray arr = new JSONArray();
        // Entries come out in HashMap iteration order, so the array has no set ordering by user.
        for (Map.Entry<String, Map<String, String>> entry : mapList.entrySet()) {
            Map<String, String> value = entry.getValue();
            JSONObject jsonObject = JSONObject.fromObject(value);
            arr.add(jsonObject);
        }
        return Resp.success(arr);
    }

    /**
     * Builds the same per-user array as contackTotal, writes it to a workbook through
     * ExcelTool.userTotalExport and returns that call's string result.
     */
    @ResponseBody
    @CommonController(description = "工作人员考核导出")
    @RequestMapping(value = "/userTotalExport.do")
    public Resp userTotalExport(Integer taskId, Date startDate, Date endDate) {
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
        }
        List<SmdmContactLog> userContactDetailTotal = smdmContactTotalService.userContactDetailTotal(taskId, startDate,
                endDate);
        Map<String, Map<String, String>> mapList = new HashMap<String,
                      Map<String, String>>();
        //按人员 明细状态 进行统计后数据的按人员归类整理
        if (ArrayUtil.isNotEmpty(userContactDetailTotal)) {
            for (SmdmContactLog log : userContactDetailTotal) {
                //姓名
                String userName = log.getUserName();
                Map<String, String> map = mapList.get(userName);
                if (null == map) {
                    map = new HashMap<String, String>();
                    map.put("name", log.getUserName());
                }
                map.put(log.getDetailStatus().toString(),
                        log.getTotal().toString());
                mapList.put(userName, map);
            }
        }
        JSONArray arr = new JSONArray();
        for (Map.Entry<String, Map<String, String>> entry : mapList.entrySet()) {
            Map<String, String> value = entry.getValue();
            JSONObject jsonObject = JSONObject.fromObject(value);
            arr.add(jsonObject);
        }
        // Relative path under which ExcelTool saves the workbook.
        String fileSavePath = "hive/userTotal/工作人员考核.xls";
        // Twenty header labels: the name, eighteen status labels and a total. "非目标行业,区域" is a
        // single label even though it contains a comma.
        String[] str =
        {"姓名", "意向强烈","意向一般","无意向","需跟进","人不在","未接通","重新联络","无此人","无响应","号码无效","无人接听", "不在服务区","关机","占线","忙音","同人","非目标行业,区域","其他",
         "总计"};
        String export = ExcelTool.userTotalExport(fileSavePath, str, arr);
        return Resp.success(export);
    }


    /**
     * Paged search of contacted people. Each row is converted to a ContactUserVO with a formatted
     * contact date string.
     */
    @ResponseBody
    @CommonController(description = "呼叫任务结果-搜索人员数据")
    @RequestMapping(value = "/contactTaskTotal.do")
    public Resp contactTaskTotal(ContactUser contactUser) {
        Date endDate = contactUser.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            contactUser.setEndDate(endDate);
        }
        // After StringUtil.abandonStartEndStr, the string is split on commas and each piece is
        // parsed with Integer.valueOf, so "3,7" becomes [3, 7]. An empty piece such as the middle
        // of "1,,2", or a piece with spaces, throws NumberFormatException. A blank string leaves
        // taskIdList unset.
        String taskIds = contactUser.getTaskIds();
        if (StringUtil.isNotBlank(taskIds)) {
            List<Integer> taskIdList = new ArrayList<>();
            taskIds = StringUtil.abandonStartEndStr(taskIds, ",");
            String[] split = taskIds.split(",");
            for (String str : split) {
                taskIdList.add(Integer.valueOf(str));
            }
            contactUser.setTaskIdList(taskIdList);
        }
        PageData<ContactUser> pageData =
            smdmContactTotalService.contactUserTotalPage(contactUser);
        List<ContactUserVO> vos = new ArrayList<>();
        for (ContactUser c : pageData.getPageData()) {
            ContactUserVO vo = new ContactUserVO();
            vo.conversion(c);
            // The date string is built from the VO's contactDate, which conversion has just copied
            // from the entity.
            vo.setContactDateStr(DateUtil.toDate(vo.getContactDate()));
            vos.add(vo);
        }
        // Builds the response page from the service page and the converted VO list.
        PageData<?> pageDataVo =
            PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * Unpaged export of the same person search. The Excel file is written straight to the HTTP
     * response.
     */
    @ResponseBody
    @CommonController(description = "呼叫任务结果-搜索人员数据全部导出")
    @RequestMapping(value = "/contactTaskTotalExportAll.do")
    public Resp contactTaskTotalExportAll(HttpServletResponse response,
                                          ContactUser contactUser,
                                          String exportData) throws Exception {
        // exportData must be a JSON array naming the columns to export. A blank value returns a
        // failure before any query runs.
        if (StringUtil.isBlank(exportData)) {
            return Resp.failure("请选择需要导入的字段值");
        }
        Date endDate = contactUser.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            contactUser.setEndDate(endDate);
        }
        String taskIds = contactUser.getTaskIds();
        if (StringUtil.isNotBlank(taskIds)) {
            List<Integer> taskIdList = new ArrayList<>();
            taskIds = StringUtil.abandonStartEndStr(taskIds, ",");
            String[] split = taskIds.split(",");
            for (String str : split) {
                taskIdList.add(Integer.valueOf(str));
            }
            contactUser.setTaskIdList(taskIdList);
        }
        List<ContactUser> list = smdmContactTotalService.contactUserTotal(contactUser);
        // ExcelTool.excelTitle turns the chosen column list into the title set used for the sheet
        // named "通话记录信息".
        JSONArray json = JSONArray.fromObject(exportData);
        ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list,
                              null, -1, 1, 1, "", "通话记录信息");
        return Resp.success();
    }

    /**
     * Paged call-record search. The response also carries the average call duration, computed by a
     * separate service call using the same filter.
     */
    @ResponseBody
    @CommonController(description = "呼叫任务结果-搜索通话记录")
    @RequestMapping(value = "/contactMobileTotal.do")
    public Resp contactMobileTotal(ContactUser contactUser) {
        Date endDate = contactUser.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            contactUser.setEndDate(endDate);
        }
        String taskIds = contactUser.getTaskIds();
        if (StringUtil.isNotBlank(taskIds)) {
            List<Integer> taskIdList = new ArrayList<>();
            taskIds = StringUtil.abandonStartEndStr(taskIds, ",");
            String[] split = taskIds.split(",");
            for (String str : split) {
                taskIdList.add(Integer.valueOf(str));
            }
            contactUser.setTaskIdList(taskIdList);
        }
        PageData<ContactUser> pageData =
            smdmContactTotalService.contactMobileTotalPage(contactUser);
        Double avgCallDuration = smdmContactTotalService.getAvgCallDuration(contactUser);
        List<ContactUserVO> vos = new ArrayList<>();
        for (ContactUser c : pageData.getPageData()) {
            ContactUserVO vo = new ContactUserVO();
            vo.conversion(c);
            vo.setContactDateStr(DateUtil.toDate(vo.getContactDate()));
            // One lookup per row on the page. updateInfoFlag is true when a pre-staff record
            // exists for the row's mobile.
            SmdmPreStaffBaseInfo info = smdmPreStaffBaseInfoService.queryObjectByMobile(c.getMobile());
            vo.setUpdateInfoFlag(info != null);
            vos.add(vo);
        }
        PageData<?> pageDataVo =
            PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        ContactMobileTotalVO contactMobileTotalVO =
            ContactMobileTotalVO.builder().avgCallDuration(avgCallDuration).pageData(pageDataVo).build();
        return Resp.success(contactMobileTotalVO);
    }

    /**
     * Adds every staff member found by the unpaged call-record search to the favorite, creating
     * one link per staffId. favoriteId is required, and a null value returns error 500.
     */
    @ResponseBody
    @CommonController(description = "呼叫任务结果-搜索通话记录--加入收藏夹")
    @RequestMapping(value = "/contactToFavorite.do")
    public Resp contactToFavorite(ContactUser contactUser, Integer favoriteId) {
        if (favoriteId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Date endDate = contactUser.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            contactUser.setEndDate(endDate);
        }
        String taskIds = contactUser.getTaskIds();
        if (StringUtil.isNotBlank(taskIds)) {
            List<Integer> taskIdList = new ArrayList<>();
            taskIds = StringUtil.abandonStartEndStr(taskIds, ",");
            String[] split = taskIds.split(",");
            for (String str : split) {
                taskIdList.add(Integer.valueOf(str));
            }
            contactUser.setTaskIdList(taskIdList);
        }
        SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
        List<SmdmFavoriteBusinessStaffBaseinfo> baseinfos = smdmFavoriteBusinessStaffBaseinfoService.findByFavoriteId(favoriteId);
        // Staff ids already linked to this favorite; rows whose staffId is in this list are
        // skipped.
        List<Integer> ids = baseinfos.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
        List<ContactUser> list = smdmContactTotalService.contactMobileTotal(contactUser);
        List<SmdmFavoriteBusinessStaffBaseinfo> infos = new ArrayList<>();
        List<Integer> baseinfoIds = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(list)) {
            // The session is read once and passed to supplementBasic for each new link.
            UserSession userSession = getSession();
            for (ContactUser info : list) {
                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                Integer staffId = info.getStaffId();
                // Skips staff already in the favorite and staff already queued in this request.
                // For example, with existing [4] and result staffIds 4, 5, 5, 6, links are built
                // only for 5 and 6.
                if (ids.contains(staffId) || baseinfoIds.contains(staffId)) {
                    continue;
                }
                baseinfoIds.add(staffId);
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                // Each link takes its type from the favorite record loaded above.
                favoriteBusinessStaffBaseinfo.setType(smdmFavorite.getType());
                supplementBasic(favoriteBusinessStaffBaseinfo, userSession);
                infos.add(favoriteBusinessStaffBaseinfo);
            }
        }
        // The bind service is called only when at least one new link was built.
        if (ArrayUtil.isNotEmpty(infos)) {
            smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(infos);
        }
        return Resp.success();
    }

    /**
     * Unpaged export of the call-record search, written straight to the response. Blank exportData
     * returns a failure first.
     */
    @ResponseBody
    @CommonController(description = "呼叫任务结果-通话记录-全部导出")
    @RequestMapping(value = "/contactMobileTotalExportAll.do")
    public Resp contactMobileTotalExportAll(HttpServletResponse response,
                                          ContactUser contactUser,
                                          String exportData) throws Exception {
        if (StringUtil.isBlank(exportData)) {
            return Resp.failure("请选择需要导入的字段值");
        }
        Date endDate = contactUser.getEndDate();
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            contactUser.setEndDate(endDate);
        }
        String taskIds = contactUser.getTaskIds();
        if (StringUtil.isNotBlank(taskIds)) {
            List<Integer> taskIdList = new ArrayList<>();
            taskIds = StringUtil.abandonStartEndStr(taskIds, ",");
            String[] split = taskIds.split(",");
            for (String str : split) {
                taskIdList.add(Integer.valueOf(str));
            }
            contactUser.setTaskIdList(taskIdList);
        }
        List<ContactUser> list = smdmContactTotalService.contactMobileTotal(contactUser);
        // Fills detailStatusName from the status code through ContactConstant.getNameByCode, so
        // the export can show a readable status next to each record.
        for (ContactUser c : list) {
            c.setDetailStatusName(ContactConstant.getNameByCode(c.getDetailStatus()));
        }
        JSONArray json = JSONArray.fromObject(exportData);
        ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list,
                              null, -1, 1, 1, "", "通话记录信息");
        return Resp.success();
    }

    /**
     * Reads a JSON request body. searchKey must be non-blank and type non-null, otherwise error
     * 500 is returned. The staff page is returned as is, with no VO conversion.
     */
    @ResponseBody
    @CommonController(description = "快速定位查询")
    @RequestMapping(value = "/quickQuery.do")
    public Resp quickQuery(@RequestBody QuickQueryVO vo) throws Exception {
        if (StringUtil.isBlank(vo.getSearchKey()) || null == vo.getType()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        PageData<SmdmBusinessStaffBaseinfo> pageData = smdmBusinessStaffBaseinfoService.quickQuery(vo);
        return Resp.success(pageData);
    }
    
    /**
     * Builds the filter for the achievement board. A null or empty taskId array leaves taskIds
     * unset. startDate is copied unchanged, and endDate is passed through to24Hour. Returns the
     * service list directly.
     */
    @ResponseBody
    @CommonController(description = "工作业绩看板")
    @RequestMapping(value = "/userAchievement.do")
    public Resp userAchievement(Integer taskId[],Date startDate,Date endDate) throws Exception {
    	ContactUserAchievementVO vo = new ContactUserAchievementVO();
		if (ArrayUtil.isNotEmpty(taskId)) {
			vo.setTaskIds(Arrays.asList(taskId));
		}
		if (startDate != null) {
			vo.setStartDate(startDate);
		}
		if (endDate != null) {
			vo.setEndDate(DateUtil.to24Hour(endDate));
		}
        List<ContactUserAchievementVO> list = smdmContactTotalService.userAchievement(vo);
        return Resp.success(list);
    }
    
    /**
     * Uses the same filter as userAchievement, saves the list under fileSavePath with the getTitle
     * columns on a sheet named "第一页", and returns the string from ExcelTool.exportExcel.
     */
    @ResponseBody
    @CommonController(description = "工作业绩看板导出")
    @RequestMapping(value = "/userAchievementExport.do")
    public Resp userAchievementExport(Integer taskId[],Date startDate,Date endDate) throws Exception {
    	ContactUserAchievementVO vo = new ContactUserAchievementVO();
		if (ArrayUtil.isNotEmpty(taskId)) {
			vo.setTaskIds(Arrays.asList(taskId));
		}
		if (startDate != null) {
			vo.setStartDate(startDate);
		}
		if (endDate != null) {
			vo.setEndDate(DateUtil.to24Hour(endDate));
		}
        List<ContactUserAchievementVO> list = smdmContactTotalService.userAchievement(vo);
        String fileSavePath = "hive/userAchievement/工作业绩看板.xls";
        String url = ExcelTool.exportExcel(fileSavePath, getTitle(), list ,null, -1, 1, 1,"第一页");
        return Resp.success(url);
    }
    
    /**
     * Maps eleven property keys to their column labels. LinkedHashMap keeps insertion order, so
     * iteration yields the columns exactly as listed.
     */
    private Map<String,String> getTitle(){
    	Map<String,String> map = new LinkedHashMap<>();
    	map.put("userName", "姓名");
    	map.put("preRegisterNum", "预登记人数");
    	map.put("contactCompleteTotal", "已联络人数");
    	map.put("addWxTotal", "工作台加微信总数");
    	map.put("callCompleteTotal", "接通数量");
    	map.put("callDurationTotal", "通话总时长");
    	map.put("intentionTotal", "意向人数");
    	map.put("invitingTotal", "扩邀人数");
    	map.put("checkTotal", "核实信息数");
    	map.put("callTotal", "通话次数");
    	map.put("contactBusinessTotal", "联络公司数");
    	return map;
    }

    /**
     * The pool parameter is the filter itself. Each row becomes a ContactPoolVO with the appointed
     * contact time formatted as a string.
     */
    @ResponseBody
    @CommonController(description = "重新联络查询")
    @RequestMapping(value = "/reContactQuery.do")
    public Resp reContactQuery(SmdmContactPool pool)
            throws Exception {
        PageData<SmdmContactPool> pageData =
            smdmContactPoolService.reContactQuery(pool);
        List<ContactPoolVO> vos = new ArrayList<>();
        for (SmdmContactPool dt : pageData.getPageData()) {
            ContactPoolVO vo = new ContactPoolVO();
            vo.conversion(dt);
            vo.setAppointContactTimeStr(DateUtil.toDate(dt.getAppointContactTime()));
            vos.add(vo);
        }
        PageData<?> pageDataVo =
            PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }


    /**
     * Reassigns the selected re-contact pool records to userId. A null or empty poolIds array, or
     * a null userId, returns error 500. The service's boolean result is mapped to success or
     * failure.
     */
    @ResponseBody
    @CommonController(description = "重新联络查询-修改联络人")
    @RequestMapping(value = "/updateContactUser.do")
    public Resp updateContactUser(Integer[] poolIds, Integer userId) throws Exception {
        if (ArrayUtil.isEmpty(poolIds) || null == userId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        boolean resutl = smdmContactPoolService.updateReContactUser(poolIds, userId);
        return resutl ? Resp.success() : Resp.failure();
    }


}
