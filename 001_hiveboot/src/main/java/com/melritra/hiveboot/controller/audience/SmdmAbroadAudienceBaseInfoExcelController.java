/*
 * Moves abroad audience records between Excel workbooks and SmdmAbroadAudienceBaseinfoService. Two
 * endpoints stream classpath templates whose paths come from configuration. The two imports read
 * only the first sheet of the upload and pass it, with the session, to the service. The export
 * filters records with the request-bound bean and writes the chosen columns to the response.
 * listByExcel turns the emails in the first column into matching record ids. Rows the insert
 * import does not accept are written to a local .xlsx, uploaded to object storage, and returned as
 * a URL.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;

import io.swagger.annotations.Api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
@RequestMapping("/v2/abroadAudienceBaseInfoExcel")
public class SmdmAbroadAudienceBaseInfoExcelController extends BaseController {

    @Autowired
    private SmdmAbroadAudienceBaseinfoService abroadAudienceBaseinfoService;

    /**
     * @Description:下载海外观众模板
     */
    @ResponseBody
    @CommonController(description = "下载海外观众模板")
    @RequestMapping("/downloadTemplateAudienceBaseInfo.do")
    public void downloadTemplate() {

        // The configured value is a classpath path; the text after its last slash becomes the
        // download file name, e.g. "a/b/t.xlsx" gives "t.xlsx".
        String filePath = PropertiesUtil.getConfig("template-Abroad-AudienceBaseInfo");

        try {
            InputStream inputStream = new ClassPathResource(filePath).getInputStream();
            DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filePath.substring(filePath.lastIndexOf("/") + 1));
        } catch (IOException e) {
            // A missing template or write error is only printed, and the method returns normally
            // with no Resp body.
            e.printStackTrace();
        }
    }


    @ResponseBody
    @CommonController(description = "上传企业员工")
    @RequestMapping("/importAudienceBaseInfo.do")
    public Resp importBaseInfoExcel(@RequestParam("file") MultipartFile file, Integer favoriteId) throws Exception {
        // A missing or zero-byte upload is rejected before any workbook parsing.
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在！");
        }
        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);

        if (sheet == null) {
            return Resp.failure("第一个sheet为空");
        }

        // The service returns the records it did not accept; an empty or null result means every
        // row was taken and no file is produced.
        List<SmdmAbroadAudienceBaseinfo> unqualified = abroadAudienceBaseinfoService.processAudienceBaseInfoExcel(sheet, getSession(), favoriteId);
        if (ArrayUtil.isEmpty(unqualified)) {
            return Resp.success();
        }

        // 生成不完整的海外观众的excel表，上传oss
        String fileId = UUID.randomUUID().toString();
        // One random fileId names both the local file and the storage key, so concurrent imports
        // never share a path and the two copies stay linked.
        String filePath = "/home/simm/excel/audience/abroad/不完整海外观众信息表" + fileId + ".xlsx";
        // 导出 model类和字段映射关系
        ExcelTool.exportExcelAbroadStaffInfo(response, mapTitle(), unqualified, null, -1, 1, 1, "", "不完整企业员工信息表", filePath);

        String bucketName = PropertiesUtil.getConfig("bucketName");
        File f = new File(filePath);

        InputStream inputStream = new FileInputStream(f);

        String fileSavePath = "hive/noCompleteExcel/audience/abroad/" + fileId + "/不完整海外观众信息表.xlsx";

        // The URL returned by the upload is the response data, so the caller can fetch the list of
        // incomplete rows.
        String url = OssUtil.uploadObject(inputStream, fileSavePath, bucketName);

        return Resp.success(url);
    }


    /**
     * LinkedHashMap keeps insertion order, so iterating yields bean property names, mapped to
     * header titles, in exactly this sequence.
     */
    private Map<String, String> mapTitle() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("company", "公司");
        map.put("firstName", "名");
        map.put("lastName", "姓");
        map.put("sex", "性别");
        map.put("department", "部门");
        map.put("position", "职位");
        map.put("countryName", "国家");
        map.put("email", "邮箱");
        map.put("mobile", "手机号码");
        map.put("tel", "电话");
        map.put("web", "网站");
        map.put("isTeamFlag", "团体观众（是1/否0）");
        map.put("sourceName", "数据源");
        map.put("year", "参观年份");
        map.put("tradeLabel", "行业标签");
        map.put("topicLabel", "主题标签");
        map.put("remark", "备注");
        return map;
    }


    @ResponseBody
    @CommonController(description = "下载企业员工")
    @RequestMapping("/exportAudienceBaseInfo.do")
    public Resp exportBaseInfoExcel(HttpServletResponse response, SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo, String exportData) throws Exception {
        // exportData is a JSON array string that selects the columns; it is parsed below and
        // turned into a title map by ExcelTool.excelTitle.
        if (StringUtil.isBlank(exportData)) {
            return Resp.failure("请选择需要导入的字段值");
        }

        // 结束日期调整到当天末尾，仅后台处理，并不返回给前端。
        Date endDate = smdmAbroadAudienceBaseinfo.getEndDate();
        // Each upper bound is adjusted only when present; a null bound stays null.
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            smdmAbroadAudienceBaseinfo.setEndDate(endDate);
        }

        // 结束更新时间调整到当天末尾，仅后台处理，并不返回给前端。
        Date endLastUpdateTime = smdmAbroadAudienceBaseinfo.getEndLastUpdateTime();
        if (endLastUpdateTime != null) {
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            smdmAbroadAudienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }

        // The topic and trade lists are derived from the bean's own values, so the query can
        // filter on them.
        smdmAbroadAudienceBaseinfo.setTopicLableList(smdmAbroadAudienceBaseinfo.queryTopics());
        smdmAbroadAudienceBaseinfo.setTradeLableList(smdmAbroadAudienceBaseinfo.queryTrades());

        // The full matching result is exported in one sheet; nothing here pages or limits it.
        List<SmdmAbroadAudienceBaseinfo> list = abroadAudienceBaseinfoService.queryInfoList(smdmAbroadAudienceBaseinfo);
        JSONArray json = JSONArray.fromObject(exportData);
        // 字段名称
        ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list, null, -1, 1, 1, "", "海外观众信息表");
        return Resp.success();
    }


    @ResponseBody
    @CommonController(description = "上传修改过后的企业员工")
    @RequestMapping("/importUpdateAudienceBaseInfo.do")
    public Resp importUpdateBaseInfoExcel(@RequestParam("file") MultipartFile file) throws Exception {
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在！");
        }
        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);

        if (sheet == null) {
            return Resp.failure("第一个sheet为空");
        }
        // This path takes no favoriteId, and it produces no file of rejected rows; the call's
        // result is not used.
        abroadAudienceBaseinfoService.updateAudienceBaseInfoExcel(sheet, getSession());
        return Resp.success();
    }


    //------------------------------------------------excel匹配数据--begin---------------------------------------------------------
    @ResponseBody
    @CommonController(description = "下载字段匹配excel模板")
    @RequestMapping("/downloadExcel.do")
    public void downloadExcel() {
        // Uses a different configuration key from downloadTemplate, so it serves the
        // email-matching template.
        String filepath = PropertiesUtil.getConfig("template-AbroadAudienceBaseInfo-excel");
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
    public Resp listByExcel(@RequestParam("file") MultipartFile file) throws IOException {
        if (null == file || file.isEmpty()) {
            return Resp.failure("文件不存在");
        }

        Workbook workbook = ExcelTool.getWorkbook(file);
        Sheet sheet = workbook.getSheetAt(0);

        // 拿最后一行的行数
        int rowNum = sheet.getLastRowNum();
        // getLastRowNum is zero-based: a header plus 5000 data rows gives 5000 and passes, while
        // 5001 data rows gives 5001 and is rejected.
        if (rowNum > 5000) {
            return Resp.failure("上传的总行数不能超过5000条");
        }

        Row currentRow;
        String str;
        List<String> strs = new ArrayList<>();
        // rowIndex表示行索引，从第2行开始读（0表示第1行）
        for (int i = 1; i <= rowNum; i++) {
            currentRow = sheet.getRow(i);
            // Rows POI never created come back null, and rows ExcelTool judges empty are also
            // skipped.
            if (null == currentRow) {
                continue;
            }
            if (ExcelTool.isRowEmpty(currentRow)) {
                continue;
            }
            // 只取第一列
            str = ExcelTool.getStringCellValue(currentRow.getCell(0));
            // Blank cells are dropped, but duplicate emails are kept as they are.
            if (!StringUtil.isBlank(str)) {
                strs.add(str);
            }
        }

        SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo = new SmdmAbroadAudienceBaseinfo();

        // 按第一列的邮箱匹配
        smdmAbroadAudienceBaseinfo.setEmails(strs);
        List<SmdmAbroadAudienceBaseinfo> list = abroadAudienceBaseinfoService.listByExcel(smdmAbroadAudienceBaseinfo);
        if (ArrayUtil.isNotEmpty(list)) {
            // Only the ids of the matched records are returned, in the order the service lists
            // them.
            List<Integer> ids = list.stream().map(SmdmAbroadAudienceBaseinfo::getId).collect(Collectors.toList());
            return Resp.success(ids);
        }
        // When nothing matches, the call still succeeds but carries no data.
        return Resp.success();
    }
    //------------------------------------------------excel匹配数据-- end--------------------------------------------------------------
}
