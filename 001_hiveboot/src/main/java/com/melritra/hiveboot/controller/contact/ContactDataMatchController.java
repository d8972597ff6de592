/*
 * Takes an uploaded Excel sheet of contact rows and uses its first sheet for one of two searches,
 * or to add the matched staff to a favorites folder. It also streams a downloadable template for
 * that sheet. The three upload endpoints share the same front half: check the parameters and the
 * file, cap the row count, parse the rows with ContactDataMatchService.installMatchData, then mark
 * the chosen match columns on the ContactUser. The mutated ContactUser then carries both the
 * parsed rows and those markers into SmdmContactTotalService.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.ContactUser;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.contact.SmdmContactTotalService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.impl.contact.ContactDataMatchService;
import com.melritra.hiveboot.vo.contact.ContactUserVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 数据匹配controller
 */
@Controller
@RequestMapping("contactDataMatch")
public class ContactDataMatchController extends BaseController {
    /**
     * Turns the first sheet of an upload into a list of SmdmContactPool rows that the match
     * queries receive.
     */
    @Autowired
    private ContactDataMatchService contactDataMatchService;
    /**
     * Runs the actual match queries: paged results for the two search endpoints and a staff id
     * list for the favorites import.
     */
    @Autowired
    private SmdmContactTotalService smdmContactTotalService;
    /**
     * Reads the staff already linked to a favorite and batch-inserts new links.
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteStaffInfoService;
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    /**
     * Supplies the task whose type is copied onto the query in the match-search and favorites
     * endpoints.
     */
    @Autowired
    private SmdmContactTaskService smdmContactTaskService;


    /**
     * 数据匹配Excel-搜索人员数据
     */
    @ResponseBody
    @CommonController(description = "数据匹配Excel-搜索人员数据")
    @RequestMapping("/contactDataMatchExcel.do")
    public Resp contactDataMatchExcel(@RequestParam("file") MultipartFile file, ContactUser contactUser, Integer []types) throws Exception {
        // Both the type codes and a task id are required; if either is missing, the request skips
        // all file handling and falls to the generic "500" error at the end rather than a failure
        // message.
        if (!ArrayUtil.isEmpty(types)&&contactUser.getTaskId()!=null) {
            if (file != null&&!file.isEmpty()) {
                //创建处理EXCEL
                Workbook workbook = ExcelTool.getWorkbook(file);
                //解析excel，获取第一个sheet表
                Sheet sheet = workbook.getSheetAt(0);
                if (sheet == null) {
                    // A missing first sheet is reported as a normal failure response, not an
                    // exception.
                    return Resp.failure("第一个sheet为空");
                }
                // getLastRowNum is the 0-based index of the last row. A header plus 5000 data rows
                // gives 5000 and passes; one more row gives 5001 and is rejected.
                int rowNum = sheet.getLastRowNum();
                if (rowNum>5000){
                    return Resp.failure("最多不能超过5000行");
                }
                // Both the row list and the markers set below travel to the service inside
                // contactUser, so this assignment must happen before the query call.
                List<SmdmContactPool> list = contactDataMatchService.installMatchData(sheet);
                contactUser.setList(list);
                // Each code in types from 1 to 7 sets one field of contactUser to the marker "1"
                // and checks the parsed rows. Codes outside that range match no case and are
                // ignored. A null element fails when the switch unboxes it. A repeated code just
                // sets the same marker again.
                for (int i = 0; i < types.length; i++) {
                    Integer type = types[i];
                    switch (type) {
                        case 1:
                            contactUser.setName("1");
                            // map keeps one entry per parsed row, nulls included, so this list has
                            // the same size as list.
                            List<String> listName = list.stream().map(SmdmContactPool::getName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listName)){
                                return Resp.failure("请在excel中输入需要匹配的姓名");
                            }
                            break;
                        case 2:
                            contactUser.setBusinessName("1");
                            List<String> listBusinessName = list.stream().map(SmdmContactPool::getBusinessName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listBusinessName)){
                                return Resp.failure("请在excel中输入需要匹配的公司名");
                            }
                            break;
                        case 3:
                            contactUser.setDepartmentName("1");
                            List<String> listDepartmentName = list.stream().map(SmdmContactPool::getDepartmentName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listDepartmentName)){
                                return Resp.failure("请在excel中输入需要匹配的部门");
                            }
                            break;
                        case 4:
                            contactUser.setPositionName("1");
                            List<String> listPositionName = list.stream().map(SmdmContactPool::getPositionName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listPositionName)){
                                return Resp.failure("请在excel中输入需要匹配的职位");
                            }
                            break;
                        case 5:
                            contactUser.setEmail("1");
                            List<String> listEmail = list.stream().map(SmdmContactPool::getEmail).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listEmail)){
                                return Resp.failure("请在excel中输入需要匹配的邮箱");
                            }
                            break;
                        case 6:
                            contactUser.setMobile("1");
                            List<String> listMobile = list.stream().map(SmdmContactPool::getMobile).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listMobile)){
                                return Resp.failure("请在excel中输入需要匹配的手机号码");
                            }
                            break;
                        case 7:
                            contactUser.setTelphone("1");
                            List<String> listTelphone = list.stream().map(SmdmContactPool::getTelphone).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listTelphone)){
                                return Resp.failure("请在excel中输入需要匹配的座机号码");
                            }
                            break;
                    }
                }
                // The task type is read from the stored task, so any type sent in the request is
                // replaced before the query runs.
                Integer taskId = contactUser.getTaskId();
                SmdmContactTask contactTask = smdmContactTaskService.findTaskById(taskId);
                contactUser.setType(contactTask.getType());
                // Gets a page of matching ContactUser records built from the rows and column
                // markers set above.
                PageData<ContactUser> pageData = smdmContactTotalService.contactDataMatchExcel(contactUser);
                List<ContactUserVO> vos = new ArrayList<>();
                // Each record is converted to a view object, and its contact date is also
                // formatted by DateUtil.toDate into a display string.
                for (ContactUser c : pageData.getPageData()) {
                    ContactUserVO vo = new ContactUserVO();
                    vo.conversion(c);
                    vo.setContactDateStr(DateUtil.toDate(vo.getContactDate()));
                    vos.add(vo);
                }
                // Builds the response page from the service page and the converted view list, so
                // the client gets view objects rather than the raw beans.
                PageData<?> pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(),vos);
                return Resp.success(pageDataVo);
            } else {
                // Reached when the task id and types are present but the multipart file is null or
                // has no content.
                return Resp.failure("文件不存在！");
            }
        }
        return Resp.error("500", PropertiesUtil.getMessage("500"));
    }

    /**
     * 下载数据匹配模板
     */
    @ResponseBody
    @CommonController(description = "下载数据匹配模板")
    @RequestMapping("/downloadTemplateContactDataMatch.do")
    public void downloadTemplate () {
        // Looks up the template's classpath location under the config key
        // "template-ContactDataMatch" and streams it to the servlet response inherited from
        // BaseController. The download name is the text after the last "/". For
        // "templates/match.xlsx" that gives "match.xlsx", and a path with no "/" gives lastIndexOf
        // -1, so substring(0) keeps the whole path.
        String filepath = com.melritra.common.utils.PropertiesUtil.getConfig("template-ContactDataMatch");
        try {
            InputStream inputStream = new ClassPathResource(filepath).getInputStream();
            DownLoadTemplateUtil.downLoadTemplate(inputStream,response,filepath.substring(filepath.lastIndexOf("/")+1));
        } catch (IOException e) {
            // An unreadable template is only printed to the error stream; nothing is returned to
            // the caller, so the client gets an empty response.
            e.printStackTrace();
        }
    }

    /**
     * 数据匹配Excel-搜索联络考核数据
     */
    @ResponseBody
    @CommonController(description = "数据匹配Excel-搜索联络考核数据")
    @RequestMapping("/contactDataAssessment.do")
    public Resp contactDataAssessment(@RequestParam("file") MultipartFile file, ContactUser contactUser, Integer []types) throws Exception {
        // Same parameter checks, row cap, parsing and column markers as contactDataMatchExcel.
        // Unlike that endpoint it does not look up the task, so the type on contactUser is
        // whatever the request bound. It then queries the assessment data instead of the match
        // data.
        if (!ArrayUtil.isEmpty(types)&&contactUser.getTaskId()!=null) {
            if (file != null&&!file.isEmpty()) {
                //创建处理EXCEL
                Workbook workbook = ExcelTool.getWorkbook(file);
                //解析excel，获取第一个sheet表
                Sheet sheet = workbook.getSheetAt(0);
                if (sheet == null) {
                    return Resp.failure("第一个sheet为空");
                }
                int rowNum = sheet.getLastRowNum();
                // Same 0-based limit as above: last row index 5000 is the highest accepted.
                if (rowNum>5000){
                    return Resp.failure("最多不能超过5000行");
                }
                // The parsed rows and the markers below are passed to the assessment query through
                // contactUser.
                List<SmdmContactPool> list = contactDataMatchService.installMatchData(sheet);
                contactUser.setList(list);
                // Same code table as the match search: 1 name, 2 company, 3 department, 4
                // position, 5 email, 6 mobile, 7 landline. Each code sets its marker to "1", and
                // unknown codes are skipped.
                for (int i = 0; i < types.length; i++) {
                    Integer type = types[i];
                    switch (type) {
                        case 1:
                            contactUser.setName("1");
                            List<String> listName = list.stream().map(SmdmContactPool::getName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listName)){
                                return Resp.failure("请在excel中输入需要匹配的姓名");
                            }
                            break;
                        case 2:
                            contactUser.setBusinessName("1");
                            List<String> listBusinessName = list.stream().map(SmdmContactPool::getBusinessName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listBusinessName)){
                                return Resp.failure("请在excel中输入需要匹配的公司名");
                            }
                            break;
                        case 3:
                            contactUser.setDepartmentName("1");
                            List<String> listDepartmentName = list.stream().map(SmdmContactPool::getDepartmentName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listDepartmentName)){
                                return Resp.failure("请在excel中输入需要匹配的部门");
                            }
                            break;
                        case 4:
                            contactUser.setPositionName("1");
                            List<String> listPositionName = list.stream().map(SmdmContactPool::getPositionName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listPositionName)){
                                return Resp.failure("请在excel中输入需要匹配的职位");
                            }
                            break;
                        case 5:
                            contactUser.setEmail("1");
                            List<String> listEmail = list.stream().map(SmdmContactPool::getEmail).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listEmail)){
                                return Resp.failure("请在excel中输入需要匹配的邮箱");
                            }
                            break;
                        case 6:
                            contactUser.setMobile("1");
                            List<String> listMobile = list.stream().map(SmdmContactPool::getMobile).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listMobile)){
                                return Resp.failure("请在excel中输入需要匹配的手机号码");
                            }
                            break;
                        case 7:
                            contactUser.setTelphone("1");
                            List<String> listTelphone = list.stream().map(SmdmContactPool::getTelphone).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listTelphone)){
                                return Resp.failure("请在excel中输入需要匹配的座机号码");
                            }
                            break;
                    }
                }
                // Unlike the match search, no task lookup happens first, so the task type is not
                // overwritten here.
                PageData<ContactUser> pageData = smdmContactTotalService.contactDataAssessment(contactUser);
                List<ContactUserVO> vos = new ArrayList<>();
                // Each record becomes a ContactUserVO with a formatted contact date string, the
                // same as in the match search.
                for (ContactUser c : pageData.getPageData()) {
                    ContactUserVO vo = new ContactUserVO();
                    vo.conversion(c);
                    vo.setContactDateStr(DateUtil.toDate(vo.getContactDate()));
                    vos.add(vo);
                }
                // Rebuilds the page around the converted views, exactly as the match search does.
                PageData<?> pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(),vos);
                return Resp.success(pageDataVo);
            } else {
                return Resp.failure("文件不存在！");
            }
        }
        // Returned when types is empty or no task id was bound.
        return Resp.error("500", PropertiesUtil.getMessage("500"));
    }

    /**
     * 数据匹配Excel-全部导入收藏夹
     */
    @ResponseBody
    @CommonController(description = "数据匹配Excel-全部导入收藏夹")
    @RequestMapping("/contactToFavorite.do")
    public Resp contactToFavorite(@RequestParam("file") MultipartFile file, ContactUser contactUser, Integer []types,Integer favoriteId) throws Exception {
        // Like the match search, but a favorite id is also required. Instead of returning a page,
        // it links every matched staff id that the favorite does not already hold. Success is
        // returned even when nothing new was added.
        if (!ArrayUtil.isEmpty(types)&&favoriteId != null&&contactUser.getTaskId()!=null) {
            if (file != null&&!file.isEmpty()) {
                //创建处理EXCEL
                Workbook workbook = ExcelTool.getWorkbook(file);
                //解析excel，获取第一个sheet表
                Sheet sheet = workbook.getSheetAt(0);
                if (sheet == null) {
                    return Resp.failure("第一个sheet为空");
                }
                int rowNum = sheet.getLastRowNum();
                // The same 0-based row cap applies before parsing.
                if (rowNum>5000){
                    return Resp.failure("最多不能超过5000行");
                }
                // Rows from the sheet, handed to the match query through contactUser together with
                // the markers below.
                List<SmdmContactPool> list = contactDataMatchService.installMatchData(sheet);
                contactUser.setList(list);
                // Column markers are set the same way as in the two search endpoints.
                for (int i = 0; i < types.length; i++) {
                    Integer type = types[i];
                    switch (type) {
                        case 1:
                            contactUser.setName("1");
                            List<String> listName = list.stream().map(SmdmContactPool::getName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listName)){
                                return Resp.failure("请在excel中输入需要匹配的姓名");
                            }
                            break;
                        case 2:
                            contactUser.setBusinessName("1");
                            List<String> listBusinessName = list.stream().map(SmdmContactPool::getBusinessName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listBusinessName)){
                                return Resp.failure("请在excel中输入需要匹配的公司名");
                            }
                            break;
                        case 3:
                            contactUser.setDepartmentName("1");
                            List<String> listDepartmentName = list.stream().map(SmdmContactPool::getDepartmentName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listDepartmentName)){
                                return Resp.failure("请在excel中输入需要匹配的部门");
                            }
                            break;
                        case 4:
                            contactUser.setPositionName("1");
                            List<String> listPositionName = list.stream().map(SmdmContactPool::getPositionName).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listPositionName)){
                                return Resp.failure("请在excel中输入需要匹配的职位");
                            }
                            break;
                        case 5:
                            contactUser.setEmail("1");
                            List<String> listEmail = list.stream().map(SmdmContactPool::getEmail).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listEmail)){
                                return Resp.failure("请在excel中输入需要匹配的邮箱");
                            }
                            break;
                        case 6:
                            contactUser.setMobile("1");
                            List<String> listMobile = list.stream().map(SmdmContactPool::getMobile).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listMobile)){
                                return Resp.failure("请在excel中输入需要匹配的手机号码");
                            }
                            break;
                        case 7:
                            contactUser.setTelphone("1");
                            List<String> listTelphone = list.stream().map(SmdmContactPool::getTelphone).collect(Collectors.toList());
                            if (ArrayUtil.isEmpty(listTelphone)){
                                return Resp.failure("请在excel中输入需要匹配的座机号码");
                            }
                            break;
                    }
                }
                // The stored task's type overrides the request's type before matching, as in
                // contactDataMatchExcel.
                Integer taskId = contactUser.getTaskId();
                SmdmContactTask contactTask = smdmContactTaskService.findTaskById(taskId);
                contactUser.setType(contactTask.getType());
                // Returns only staff ids rather than a page, so every match is considered, not
                // just one page.
                List<Integer> staffIds = smdmContactTotalService.contactDataMacth(contactUser);
                List<SmdmFavoriteBusinessStaffBaseinfo> SmdmFavoriteBusinessStaffBaseinfoLists = new ArrayList<>();
                // When nothing matched, the favorite, its existing members and the session are
                // never loaded, and the method goes straight to success.
                if (ArrayUtil.isNotEmpty(staffIds)) {
                    // 获取当前用户
                    UserSession session = getSession();
                    // 查询收藏夹type
                    SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
                    Integer type = smdmFavorite.getType();
                    // 查询对应收藏夹下的人员
                    List<SmdmFavoriteBusinessStaffBaseinfo> infoList = smdmFavoriteStaffInfoService.findByFavoriteId(favoriteId);
                    // Ids of staff already in this favorite; matched ids found here are skipped,
                    // so re-importing the same sheet adds no second link.
                    List<Integer> existStaffIds = infoList.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
                    SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = null;
                    // existStaffIds is built once before the loop and is not updated inside it;
                    // the check is only against links that existed before this request.
                    for (Integer staffId : staffIds) {
                        // A fresh record is created on each pass, even for ids that are then
                        // skipped.
                        favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                        if (existStaffIds.contains(staffId)) {
                            continue;
                        } else {
                            favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                            favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
                            // supplementBasic from BaseController receives the new record together
                            // with the current user session before status and type are set.
                            supplementBasic(favoriteBusinessStaffBaseinfo, session);
                            favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                            favoriteBusinessStaffBaseinfo.setType(type);
                            SmdmFavoriteBusinessStaffBaseinfoLists.add(favoriteBusinessStaffBaseinfo);
                        }
                    }
                }
                // The bind service is called only when at least one new link was built. For
                // example, with 3 matches of which 2 are already in the favorite, one record is
                // inserted.
                if (ArrayUtil.isNotEmpty(SmdmFavoriteBusinessStaffBaseinfoLists)){
                    smdmFavoriteStaffInfoService.favoriteStaffInfoBind(SmdmFavoriteBusinessStaffBaseinfoLists);
                }
                // Success carries no data, so the caller cannot tell how many links were added.
                return Resp.success();
            } else {
                return Resp.failure("文件不存在！");
            }
        }
        // Reached when types is empty or the favorite id or task id is null.
        return Resp.error("500", PropertiesUtil.getMessage("500"));
    }
}
