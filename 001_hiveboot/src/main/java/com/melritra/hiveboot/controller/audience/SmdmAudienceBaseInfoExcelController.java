/*
 * Imports and exports ordinary audience staff records as Excel spreadsheets. Staff imports and
 * spectacle-log imports read only the first sheet and pass all row handling to
 * SmdmAudienceBaseinfoService. Rows the staff import returns as unqualified are written into the
 * configured template, and the download URL is returned. Exports take a query filter plus a JSON
 * list of chosen columns and write the result straight to the response. listByExcel reads the
 * first column as mobiles or emails and returns the ids of matching records.
 */
package com.melritra.hiveboot.controller.audience;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "普通观众导入导出 改版")
@Controller
@RequestMapping("/audienceBaseInfoExcel")
public class SmdmAudienceBaseInfoExcelController extends BaseController{

    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteStaffInfoService;

    @Autowired
    private SmdmFavoriteService smdmFavoriteService;

    @ResponseBody
    @CommonController(description = "上传企业员工")
    @RequestMapping("/importAudienceBaseInfo.do")
    public Resp importBaseInfoExcel(@RequestParam("file") MultipartFile file, Integer favoriteId) throws Exception {
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在！");
        }
        // ExcelTool builds the POI workbook from the upload, and only the sheet at index 0 is
        // processed.
        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);
        if (sheet == null) {
            Resp.failure("第一个sheet为空");
        }
        // The service receives the current session and the optional favoriteId, and returns the
        // rows it could not accept, so an empty or null list means every row was taken.
        List<SmdmAudienceBaseinfo> unqualified = audienceBaseinfoService.processAudienceBaseInfoExcel(sheet, this.getSession(), favoriteId);
        if(ArrayUtil.isEmpty(unqualified)){
            return Resp.success();
        }
        // A random UUID folder gives each failed import its own output path, so two uploads with
        // unqualified rows never write to the same file.
        String fileSavePath = "hive/noCompleteExcel/audience/" + UUID.randomUUID() + "/不完整企业员工信息表.xlsx";
        String filepath = PropertiesUtil.getConfig("template-AudienceBaseInfo");
        // The error file is built from the same classpath template users download, so its layout
        // matches the import format.
        InputStream inputStream = new ClassPathResource(filepath).getInputStream();
        String url = ExcelTool.exportOrignTemplate(inputStream, listTitle(), unqualified, fileSavePath);
        return Resp.success(url);
    }

    /**
     * Property names of SmdmAudienceBaseinfo handed with the template to
     * ExcelTool.exportOrignTemplate to fill each unqualified row, so their spelling and order must
     * stay in step with that template.
     */
    private List<String> listTitle(){
        List<String> list = new ArrayList<>();
        list.add("businessName");
        list.add("departmentName");
        list.add("name");
        list.add("sexExcel");
        list.add("mobile");
        list.add("email");
        list.add("positionName");
        list.add("countryName");
        list.add("provinceName");
        list.add("cityName");
        list.add("areaName");
        list.add("address");
        list.add("protectionLevelExcel");

        list.add("followUpName");
        list.add("sourceName");
        list.add("telphone");
        list.add("fax");
        list.add("weixin");
        list.add("qq");
        list.add("lastExhibitorNumber");

        list.add("industyLabel");
        list.add("tradeLabel");
        list.add("topicLabel");
        list.add("mainBusiness");

        list.add("remark");
        list.add("associationLabel");
        list.add("remarkExcel");
        return list;
    }


    @ResponseBody
    @CommonController(description = "下载核心观众企业员工模板")
    @RequestMapping("/downloadTemplateAudienceBaseInfo.do")
    public void downloadTemplate() {
        // The template location comes from the template-AudienceBaseInfo config key and is
        // resolved on the classpath.
        String filepath = PropertiesUtil.getConfig("template-AudienceBaseInfo");
        try {
            InputStream inputStream = new ClassPathResource(filepath).getInputStream();
            // The download name is the text after the last slash, so "templates/a.xlsx" becomes
            // "a.xlsx"; a path with no slash gives index -1 + 1 = 0 and keeps the whole path.
            DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
        } catch (IOException e) {
            // An IOException is only printed, so the caller gets no file and no error body from
            // this method.
            e.printStackTrace();
        }
    }


    @ResponseBody
    @CommonController(description = "下载企业员工")
    @RequestMapping(value = "/exportAudienceBaseInfo.do")
    public Resp exportBaseInfoExcel(HttpServletResponse response, SmdmAudienceBaseinfo smdmAudienceBaseinfo, String exportData) throws Exception {
        if(StringUtil.isBlank(exportData)){
            return Resp.failure("请选择需要导入的字段值");
        }
        // When an end bound is given, it is passed through DateUtil.to24Hour and written back
        // before querying; a null end date leaves that side of the filter open.
        Date endLastUpdateTime = smdmAudienceBaseinfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            smdmAudienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        // The four label lists are filled from the bean's own query methods before the query runs,
        // so the service filters on lists and not on the raw request fields.
        smdmAudienceBaseinfo.setIndustyLableList(smdmAudienceBaseinfo.queryIndustrys());
        smdmAudienceBaseinfo.setTopicLableList(smdmAudienceBaseinfo.queryTopics());
        smdmAudienceBaseinfo.setTradeLableList(smdmAudienceBaseinfo.queryTrades());
        smdmAudienceBaseinfo.setAssociationLableList(smdmAudienceBaseinfo.queryAssociation());
        List<SmdmAudienceBaseinfo> list = audienceBaseinfoService.queryInfoList(smdmAudienceBaseinfo);
        // exportData must be JSON array text; ExcelTool.excelTitle turns it into the column titles
        // that decide which fields are written.
        JSONArray json = JSONArray.fromObject(exportData);
        ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list, null, -1,
                1, 1, "", "普通观众信息表");
        return Resp.success();
    }


    @ResponseBody
    @CommonController(description = "普通观众插入观展日志")
    @RequestMapping("/importAudienceSpectacleLog.do")
    public Resp importAudienceSpectacleLog(@RequestParam("file") MultipartFile file) throws Exception {
        // Same upload checks as the staff import, but every spectacle-log row is handled by the
        // service and no unqualified-row file is produced.
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在！");
        }
        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);
        if (sheet == null) {
            Resp.failure("第一个sheet为空");
        }
        audienceBaseinfoService.importAudienceSpectacleLog(sheet, this.getSession());
        return Resp.success();

    }

    @ResponseBody
    @ExculdeLogin
    @CommonController(description = "下载字段匹配excel模板")
    @RequestMapping("/downloadExcel.do")
    public void downloadExcel() {
        // Works like downloadTemplate but reads the template-AudienceBaseInfo-excel key, the file
        // used for listByExcel matching.
        String filepath = PropertiesUtil.getConfig("template-AudienceBaseInfo-excel");
        try {
            InputStream inputStream = new ClassPathResource(filepath).getInputStream();
            DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @ResponseBody
    @CommonController(description = "导入excel匹配出数据")
    @RequestMapping("/listByExcel.do")
    public Resp listByExcel(@RequestParam("file") MultipartFile file, Integer type) throws IOException {
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在");
        }
        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);
        // getLastRowNum is a zero-based index, so a header plus 5000 data rows gives 5000 and
        // passes, while 5001 data rows give 5001 and are rejected.
        int rowNum = sheet.getLastRowNum();
        if(rowNum > 5000){
            return Resp.failure("上传的总行数不能超过5000条");
        }
        List<String> strs = new ArrayList<>();
        // Starts at 1 to skip the header row, and skips null rows, empty rows and blank first
        // cells, so only non-blank first-column values are matched.
        for (int i = 1; i <= rowNum; i++) {
            Row currentRow = sheet.getRow(i);
            if (null != currentRow && !ExcelTool.isRowEmpty(currentRow)) {
                String str = ExcelTool.getStringCellValue(currentRow.getCell(0));
                if(!StringUtil.isBlank(str)){
                    strs.add(str);
                }
            }
        }
        SmdmAudienceBaseinfo smdmAudienceBaseinfo = new SmdmAudienceBaseinfo();
        // type 1 matches the first column as mobiles, type 2 as emails
        if(type == 1){
            smdmAudienceBaseinfo.setMobiles(strs);
        } else if(type == 2){
            smdmAudienceBaseinfo.setEmails(strs);
        } else {
            return  Resp.failure("请先选择匹配的字段");
        }
        // The result holds only ids; when nothing matches, success is returned with no data.
        List<SmdmAudienceBaseinfo> list = audienceBaseinfoService.listByExcel(smdmAudienceBaseinfo);
        if(ArrayUtil.isNotEmpty(list)){
            List<Integer> ids = list.stream().map(SmdmAudienceBaseinfo::getId).collect(Collectors.toList());
            return Resp.success(ids);
        }
        return Resp.success();
    }

}
