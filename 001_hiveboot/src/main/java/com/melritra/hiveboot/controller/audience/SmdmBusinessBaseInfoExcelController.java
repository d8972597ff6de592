/*
 * Excel template download and bulk import of core-audience enterprises. downloadTemplate streams a
 * classpath file, named by configuration, to the HTTP response. importBaseInfoExcel reads the
 * first sheet from its fourth row onward. It fills one SmdmBusinessBaseInfo per non-null row by
 * calling buildSmdmBusinessBaseInfo for cells 0 to 21, completes each with supplementBasic and the
 * session, and inserts the whole list in one batchInsert call. Because the bean is request-scoped,
 * the name-to-id caches baseInfoMap and hiveMap start empty for each request and only speed up
 * repeated parent and hive names within one upload.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.MapAreaUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.hive.SmdmHiveService;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @PackageName:com.melritra.hiveboot.controller.audience
 * @Description: excel导入
 */
@Api(tags = "核心观众企业基本信息")
@Controller
@Scope("request")
@RequestMapping("/businessBaseInfoExcel")
public class SmdmBusinessBaseInfoExcelController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmBusinessBaseInfoExcelController.class);

    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    @Autowired
    private SmdmHiveService hiveService;

    /**
     * Caches from cell text to parent enterprise id and hive id; only successful lookups are
     * stored, so a name that matched nothing is queried again on every row that repeats it.
     */
    Map<String, Integer> baseInfoMap = new HashMap<>();
    Map<String, Integer> hiveMap = new HashMap<>();

    /**
     * 下载核心观众企业模板
     *
     * @param
     * @return com.melritra.common.resp.Resp
     */
    @ResponseBody
    @CommonController(description = "下载核心观众企业模板")
    @RequestMapping("/downloadTemplate.do")
    public Resp downloadTemplate() {
        String filepath = PropertiesUtil.getConfig("template-BusinessBaseInfo");
        log.debug("=====================>realPath:{}", filepath);
        try {
            InputStream inputStream = new ClassPathResource(filepath).getInputStream();
            // The download name is the part after the last '/', e.g. 'template/a.xlsx' gives
            // 'a.xlsx'; with no '/', lastIndexOf returns -1 and the whole path is used. An
            // IOException from the try block yields a failure response.
            DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
        } catch (IOException e) {
            e.printStackTrace();
            return Resp.failure();
        }
        return Resp.success();
    }

    /**
     * 上传核心观众企业数据
     *
     * @param file 模板文件
     * @return
     */
    @ResponseBody
    @CommonController(description = "上传核心观众企业数据")
    @RequestMapping("/importBaseInfoExcel.do")
    public Resp importBaseInfoExcel(@RequestPart(value = "file") MultipartFile file) {
        List<SmdmBusinessBaseInfo> list = new ArrayList<>();

        UserSession session = getSession();//获取用户信息
        // Number of template columns read per row; buildSmdmBusinessBaseInfo maps indices 0 to 21
        // and ignores any other.
        int cellCount = 22;
        try {
            Workbook workbook = ExcelTool.getWorkbook(file);

            Sheet sheet = workbook.getSheetAt(0);
            if (sheet == null) {
                return Resp.failure("上传文件与下载模板不匹配");
            }
            // getLastRowNum is the 0-based index of the last row, hence the inclusive bound; the
            // loop starts at index 3, so rows 0 to 2 are never read, and a sheet with no more than
            // three rows leads to batchInsert with an empty list.
            int rowNum = sheet.getLastRowNum();

            for (int i = 2 + 1; i <= rowNum; i++) {
                Row currentRow = sheet.getRow(i);
                // Rows POI returns as null are skipped; a row that exists still yields a record
                // even if its cells are blank, since no field is required here.
                if (null != currentRow) {

                    SmdmBusinessBaseInfo info = new SmdmBusinessBaseInfo();
                    for (int currCell = 0; currCell < cellCount; currCell++) {
                        buildSmdmBusinessBaseInfo(info, currentRow, currCell);

                    }
                    // The session-taking supplementBasic overload completes each record before it
                    // is queued.
                    supplementBasic(info, session);
                    list.add(info);
                }
            }
            // All rows go in one batchInsert after parsing; an IOException or
            // NumberFormatException in any row aborts before this call, so nothing from that file
            // is inserted. Other runtime exceptions are not caught here.
            smdmBusinessBaseInfoService.batchInsert(list);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return Resp.failure("导入失败,请确认模板是否正确或稍后重试!");
        }
        return Resp.success();
    }

    /**
     * 构建数据
     *
     * @param info
     * @param row
     * @param currCell
     */
    private void buildSmdmBusinessBaseInfo(SmdmBusinessBaseInfo info, Row row, Integer currCell) {
        // Every cell is first read as text through ExcelTool; columns 0 to 3 are stored even when
        // blank, while each later column leaves its field unset when the text is blank.
        String value = ExcelTool.getStringCellValue(row.getCell(currCell));
        switch (currCell) {
            case 0:
                info.setName(value);
                break;
            case 1:
                info.setShortName(value);
                break;
            case 2:
                info.setNameEn(value);
                break;
            case 3:
                info.setShortNameEn(value);
                break;
            case 4: //父企业
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // Parent enterprise by name: cache first, then findBaseinfoByName, taking the
                // first match's id; an unmatched name leaves parentId unset rather than failing
                // the row.
                Integer id = baseInfoMap.get(value);
                if (id == null) {
                    List<SmdmBusinessBaseInfo> baseInfos = smdmBusinessBaseInfoService.findBaseinfoByName(value);
                    if (CollectionUtils.isEmpty(baseInfos)) {
                        break;
                    }
                    id = baseInfos.get(0).getId();
                    baseInfoMap.put(value, id);
                }
                info.setParentId(id);
                break;
            case 5: //所属蜂巢
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // Hive resolution follows the parent lookup pattern; hiveName is set from the cell
                // text, not from the found hive, and only when an id was found.
                Integer hiveId = hiveMap.get(value);
                if (hiveId == null) {
                    List<SmdmHive> hives = hiveService.findByName(value);
                    if (CollectionUtils.isEmpty(hives)) {
                        break;
                    }
                    hiveId = hives.get(0).getId();
                    hiveMap.put(value, hiveId);
                }
                info.setHiveName(value);
                info.setHiveId(hiveId);
                break;
            case 6: //邮编
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setZipcode(value);
                break;
            case 7: //链接网址
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setWebSite(value);
                break;
            case 8: //国家
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // The area lookup returns a String that is parsed as the integer id, while the
                // cell text is kept as the name; if the result is not a decimal integer, parseInt
                // throws NumberFormatException and the whole import fails.
                String country = MapAreaUtil.getCountry(value);
                info.setCountryName(value);
                info.setCountryId(Integer.parseInt(country));
                break;
            case 9: //省
                if (StringUtil.isBlank(value)) {
                    break;
                }
                String province = MapAreaUtil.getProvince(value);
                info.setProvinceName(value);
                info.setProvinceId(Integer.parseInt(province));
                break;
            case 10: //市
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // City follows the same pattern; each level is looked up by its own name only, so
                // nothing here ties the city to the province or country.
                String city = MapAreaUtil.getCity(value);
                info.setCityName(value);
                info.setCityId(Integer.parseInt(city));
                break;
            case 11: //地址
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setAddress(value);
                break;
            case 12: //英文地址
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setAddressEn(value);
                break;
            case 13: //电话
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setTel(value);
                break;
            case 14: //邮箱
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setEmail(value);
                break;
            case 15: //传真
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setFax(value);
                break;
            case 16: //简介
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setSynopsis(value);
                break;
            case 17: //企业性质
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setNature(value);
                break;
            case 18: //保护等级
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // Columns 18 to 20 are parsed straight from the cell text, e.g. '3' gives 3, while
                // '3.0' or ' 3' throws NumberFormatException and fails the import.
                info.setProtectionLevel(Integer.parseInt(value));
                break;
            case 19: //团体观众标志
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setTeamAudienceFlag(Integer.parseInt(value));
                break;
            case 20: //规模
                if (StringUtil.isBlank(value)) {
                    break;
                }
                info.setScale(Integer.parseInt(value));
                break;
            case 21: //备注
                if (StringUtil.isBlank(value)) {
                    break;
                }
                // Remark is the last column read, index 21, matching the cellCount of 22.
                info.setRemark(value);
                break;
        }
    }

}
