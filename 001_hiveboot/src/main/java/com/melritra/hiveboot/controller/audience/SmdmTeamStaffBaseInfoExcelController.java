/*
 * Handles the Excel, QR-code and mail-out exports for visitor groups, and the bulk import of one
 * group's staff from an uploaded workbook. The import reads company-wide fields from fixed header
 * cells in row indexes 9 to 12 of the first sheet, then reads one staff row per line from index
 * 14, and splits the rows into accepted and rejected lists. Accepted rows create or reuse the
 * company, group, departments, positions, staff records, group–staff links and meeting
 * registration records. Rejected rows are written into a template whose URL is returned. Every
 * group, link and record it writes is tied to HiveConstant.NUMBER.
 */
package com.melritra.hiveboot.controller.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.dubbo.config.annotation.Reference;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeeting;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeetingRegistRecord;
import com.melritra.hiveboot.bean.basic.SmdmArea;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.template.audience.SmdmTeamBusinessBaseinfoExcelCommonInfo;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.QRCodeUtils;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.teamStaffInfo.TeamStaffInfoExcelDto;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamMeetingRegistRecordService;
import com.melritra.hiveboot.service.audience.SmdmTeamMeetingService;
import com.melritra.hiveboot.service.basic.SmdmAreaService;
import com.melritra.hiveboot.service.basic.SmdmCardNoService;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmProvinceService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.vo.audience.SmdmTeamBusinessStaffInfoExcelVO;
import com.melritra.publicservice.export.IdentityCardServiceExport;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Output is written through the inherited response field, and the current user comes from
 * getSession(); both come from BaseController.
 */
@Controller
@RequestMapping("/teamStaffBaseInfoExcel")
public class SmdmTeamStaffBaseInfoExcelController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmTeamStaffBaseInfoExcelController.class);

    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    @Autowired
    private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
    @Autowired
    private SmdmPositionService smdmPositionService;
    @Autowired
    private SmdmUserService smdmUserService;
    @Autowired
    private SmdmTeamBusinessService smdmTeamBusinessService;
    @Autowired
    private SmdmTradeService smdmTradeService;
    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    @Autowired
    private SmdmBusinessStaffBaseinfoTradeService smdmBusinessStaffBaseinfoTradeService;
    /**
     * Supplies a card number for each new group–staff link.
     */
    @Autowired
    private SmdmCardNoService smdmCardNoService;
    @Autowired
    private SmdmProvinceService smdmProvinceService;
    @Autowired
    private SmdmCityService smdmCityService;
    @Resource
    private SmdmAreaService smdmAreaService;
    @Autowired
    private SmdmTeamMeetingService teamMeetingService;
    @Autowired
    private SmdmTeamMeetingRegistRecordService teamMeetingRegistRecordService;
    @Reference
    private IdentityCardServiceExport identityCardServiceExport;

    /**
     * Builds one QR image per staff member linked to the group, each encoding that link's card
     * number, packs the images into a zip under /tmp and returns the OSS URL of the uploaded
     * archive. It fails through Assert (IllegalArgumentException) when the id is missing, the
     * group is unknown or the group has no linked staff.
     */
    @ApiOperation("生成并导出团体观众编号二维码")
    @ExculdeSecurity
    @ResponseBody
    @PostMapping(value = "/exportQrcode")
    public Resp exportQrcode(@RequestBody SmdmTeamBusiness params) throws Exception {
        Assert.notNull(params.getId(), "参观团 id 不能为空");

        SmdmTeamBusiness teamBusiness = smdmTeamBusinessService.findById(params.getId());
        Assert.notNull(teamBusiness, "没有对应参观团信息");

        List<SmdmTeamBusinessStaffInfo> teamBusinessStaffInfos = smdmTeamBusinessStaffInfoService.findByTeamId(params.getId());
        Assert.notEmpty(teamBusinessStaffInfos, "参观团人员信息为空");

        // The group name is appended directly after "/tmp/hive", so group A gives /tmp/hiveA.zip;
        // the name alone decides the archive's file name.
        String zipFilePath = "/tmp/hive" .concat(teamBusiness.getName()) + ".zip";
        File zipFile = new File(zipFilePath);
        File zipBaseDir = new File("/tmp");
        // Resolves the path and rejects a group name that would place the archive outside /tmp.
        // For example "/tmp/hive/../../etc/x.zip" resolves to /etc/x.zip and fails this check
        // before any file is created.
        Assert.isTrue(zipFile.getCanonicalFile().toPath().startsWith(zipBaseDir.getCanonicalFile().toPath()),
                "参观团名称不合法");

        // The FileOutputStream opened below also creates a missing file and truncates an existing
        // one, so a repeat export for the same group replaces the earlier archive contents.
        if(!zipFile.exists()){
            zipFile.createNewFile();
        }
        // Zip entry names must be unique within one archive; this set records every name already
        // used.
        Set<String> entryNames = new HashSet<>();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (SmdmTeamBusinessStaffInfo teamBusinessStaffInfo : teamBusinessStaffInfos) {
                SmdmBusinessStaffBaseinfo staffBaseinfo = smdmBusinessStaffBaseinfoService.findById(teamBusinessStaffInfo.getStaffInfoId());
                // A link whose staff record is gone or has a blank name gets no image and is
                // skipped without error.
                if (ObjectUtil.isNull(staffBaseinfo) || StringUtil.isBlank(staffBaseinfo.getName())) {
                    continue;
                }
                byte[] bytes = QRCodeUtils.generateByteArray(String.valueOf(teamBusinessStaffInfo.getCardNo()));
                String baseName = teamBusiness.getName().concat("-").concat(staffBaseinfo.getName());
                String entryName = baseName;
                // Appends -2, -3 and so on until the name is new. Two members named Li in group A
                // give A-Li and A-Li-2; a third gives A-Li-3, because A-Li-2 is already in the
                // set.
                for (int n = 2; !entryNames.add(entryName); n++) {
                    entryName = baseName + "-" + n;
                }
                ZipEntry zipEntry = new ZipEntry(entryName.concat(".jpg"));
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.write(bytes);
                zipOutputStream.closeEntry();
            }
        }

        // 压缩文件上传至 oss
        String bucketName = PropertiesUtil.getConfig("bucketName");

        // The object key reuses the local file name, so uploads for the same group go to the same
        // key under hive/zip/.
        String ossSavePath = "hive/zip/" + zipFile.getName();
        // The upload reads a complete archive only because the try-with-resources block above has
        // already closed the zip stream.
        String ossUrl = OssUtil.uploadObject(new FileInputStream(zipFile), ossSavePath, bucketName);

        // 删除本地文件
        zipFile.deleteOnExit();

        // The local archive is only marked with deleteOnExit, so it stays in /tmp until the JVM
        // exits.
        return Resp.success(ossUrl);
    }


    /**
     * File-name suffix for the mail-out export when type is 1; the next constant is used for every
     * other type.
     */
    private final String FILE_NAME_SUFFIX_VISITOR = "参观团寄证导出";
    private final String FILE_NAME_SUFFIX_ASSOCIATION = "商协会寄证导出";
    /**
     * Appended to the day's date from DateUtil.formatDate to form the remark stamped on each
     * exported link.
     */
    private final String REMARK_SUFFIX = "已寄证";

    /**
     * Streams the staff who still need a card sent for the given type as an Excel download, then
     * stamps a dated remark on the same link rows. The method runs in one transaction that rolls
     * back on any exception, so a failed remark update undoes the database writes, although the
     * file may already have been written to the response by then.
     */
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    @CommonController(description = "导出参观团人员寄证信息")
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void export(Integer type) {

        // This one list drives both the file and the remark update, so the rows marked are exactly
        // the rows exported.
        List<SmdmTeamBusinessStaffInfoExcelVO> excelBOS = smdmBusinessStaffBaseinfoService.findNotSendCardStaffInfo(type);

        // 设置文件名称
        String dateStr = DateUtil.formatDate(new Date());
        // type is unboxed here; 1 picks the visitor suffix and any other value picks the
        // association suffix.
        String suffix = type == 1 ? FILE_NAME_SUFFIX_VISITOR : FILE_NAME_SUFFIX_ASSOCIATION;
        String fileName = dateStr + suffix;

        // 导出
        ExcelTool.exportBeansUseEasyExcel(response, SmdmTeamBusinessStaffInfoExcelVO.class,
                excelBOS, fileName, suffix);

        // 对已寄证人员设置备注
        String remark = dateStr + REMARK_SUFFIX;
        // Ids of the link rows just exported; an empty export still reaches
        // batchUpdateRemarkByIds, with an empty list.
        List<Integer> temaBusinessStaffInfoIds = excelBOS.stream()
                .map(SmdmTeamBusinessStaffInfoExcelVO::getTeamBusinessStaffInfoId)
                .collect(Collectors.toList());
        smdmTeamBusinessStaffInfoService.batchUpdateRemarkByIds(temaBusinessStaffInfoIds, remark);
    }

    /**
     * 下载参观团信息模板
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "下载团体观众模板")
    @RequestMapping(value = "/download.do")
    public void downloadTemplate() {
        // The config value is a classpath path. The download name is the part after the last '/',
        // so templates/team.xlsx becomes team.xlsx; a path with no '/' is used whole, because
        // lastIndexOf returns -1.
        String filepath = com.melritra.common.utils.PropertiesUtil.getConfig("template-TeamStaffBaseInfo");
        try {
            InputStream inputStream = new ClassPathResource(filepath).getInputStream();
            DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
        } catch (IOException e) {
            // An unreadable template is only printed to stderr; nothing is written to the response
            // and no error status is set here.
            e.printStackTrace();
        }
    }

    /**
     * Imports one group's staff from the first sheet of the uploaded workbook. It returns the
     * isCompletion failure unchanged when a required header cell is missing, success with no data
     * when every row was accepted, or success carrying the URL of a workbook that lists the
     * rejected rows with their remarks. Header fields that exist but are blank, a sheet with no
     * master contact at all, or missing meeting setup surface as a RuntimeException instead.
     */
    @ResponseBody
    @CommonController(description = "上传企业员工")
    @RequestMapping(value = "/importStaffBaseInfo.do")
    public Resp importBaseInfoExcel(@RequestParam("file") MultipartFile file, Integer type) throws Exception {
        log.debug("importStaffBaseInfo.do-- type: " + type);
        // 1. 获取工作簿
        Workbook workbook = ExcelTool.getWorkbook(file);
        // 2.获取第一个sheet
        Sheet sheet = workbook.getSheetAt(0);

        // 3.检查信息是否完整，如果不完整，则直接返回，提示用户先补全信息
        Resp resp = isCompletion(sheet);
        // isCompletion returns code "200" only through Resp.success; any other code goes back to
        // the caller as is.
        if (!"200".equals(resp.getCode())) {
            return resp;
        }
        // 4. 获取信息的合法列表(code:good 完整的信息， code:bad 不完整-》生成excel)
        Map<String, List<TeamStaffInfoExcelDto>> listMap = listBusinessStaffInfo(sheet);
        // Both keys are always present, though either list may be empty.
        List<TeamStaffInfoExcelDto> list = listMap.get("good");
        List<TeamStaffInfoExcelDto> listBad = listMap.get("bad");

        // 5.构建参观团、企业、员工信息
        buildTeamStaffInfo(list, listBad, type);

        // 6.把信息不完整的信息导入到上传的Excel表格中
        if (ArrayUtil.isEmpty(listBad)) {
            // listBad is checked only after buildTeamStaffInfo, because that step appends rows
            // whose mobile is already registered this session; those rows then appear in the
            // returned file too.
            return Resp.success();
        }
        // A separate template is used for rejected rows; listTitle gives the bean properties
        // written for each row, in column order.
        String realpath = com.melritra.common.utils.PropertiesUtil.getConfig("template-unvalidTeamStaffBaseInfo");

        InputStream inputStream = new ClassPathResource(realpath).getInputStream();
        // 文件存储路径
        String filePath = "hive/excel/team/staff/" + UUID.randomUUID() + "/不完整团体观众表.xlsx";
        // The random UUID directory gives each upload's result file its own key, even though the
        // file name is fixed.
        String url = ExcelTool.exportOrignTemplate(inputStream, listTitle(), listBad, filePath);
        return Resp.success(url);
    }

    /**
     * Checks only that the required header cells exist, at fixed zero-based row/column positions:
     * company 9/2, province 10/3, city 10/5, address 11/2, trade 13/2. A cell that exists but
     * holds blank text passes here; getCommonInfo later throws on blank values. The first failure
     * found, in that order, is returned.
     */
    public Resp isCompletion(Sheet sheet) {
        if (sheet == null) {
            return Resp.failure("第一个sheet不能为空");
        }

        // 公司名称
        Row currentRow = sheet.getRow(9);
        if (currentRow.getCell(2) == null) {
            return Resp.failure("公司名不能为空");
        }

        // 省份
        currentRow = sheet.getRow(10);
        if (currentRow.getCell(3) == null) {
            return Resp.failure("省份不能为空");
        }

        // 市区
        if(currentRow.getCell(5) == null) {
            return Resp.failure("所在城市不能为空");
        }


        // 详细地址
        currentRow = sheet.getRow(11);
        if (currentRow.getCell(2) == null) {
            return Resp.failure("邮寄地址不能为空");
        }


        // 行业
        currentRow = sheet.getRow(13);
        if (currentRow.getCell(2) == null) {
            return Resp.failure("所属行业不能为空");
        }

        // 正常返回
        return Resp.success();
    }

    /**
     * Persists the accepted rows as one group. With no accepted rows it returns at once, and the
     * caller still reports the rejected rows. The company comes from the first row alone, which is
     * enough because setCommonInfoToDTO copied the same header fields into every row. A row whose
     * mobile already has a link in this session is appended to listBad with a remark, and no link
     * is created for it.
     */
    private void buildTeamStaffInfo(List<TeamStaffInfoExcelDto> list, List<TeamStaffInfoExcelDto> listBad, Integer type) {
        if (CollUtil.isEmpty(list)) {
            return;
        }
        // Requires meeting setup for the current session number before anything is written;
        // otherwise the import aborts with a RuntimeException.
        List<SmdmTeamMeeting> meetingList = teamMeetingService.findByNumber(HiveConstant.NUMBER);
        if (CollectionUtil.isEmpty(meetingList)) {
            throw new RuntimeException("会议信息为空，请先设置好会议序号和名称");
        }
        // 1.构建公司数据
        SmdmBusinessBaseInfo businessBaseInfo = buildBusinessBaseinfo(list.get(0));
        // 2. 构建参观团数据
        SmdmTeamBusiness smdmTeamBusiness = buildTeamBusiness(businessBaseInfo.getName(), list, type);
        // The group id is placed on the in-memory company object only so that
        // buildBusinessStaffInfo can copy it onto each staff record; the company is not saved
        // again here.
        Integer teamBusinessId = smdmTeamBusiness.getId();
        businessBaseInfo.setTeamBusinessId(teamBusinessId);
        // Collects the visit date of each newly linked row; after the loop these dates rewrite the
        // group's visit time.
        List<String> allVisitTime = new ArrayList<>();
        // 3.确定有 主联系人
        setMasterContact(list, teamBusinessId);
        // 遍历构建员工数据
        for (TeamStaffInfoExcelDto dto : list) {
            // 3.构建员工信息， 部门
            SmdmBusinessStaffBaseinfo staffBaseinfo = buildBusinessStaffInfo(dto, businessBaseInfo);
            // null means this mobile already has a link in the current session; the message is
            // appended to any earlier remark text.
            if (Objects.isNull(staffBaseinfo)) {
                dto.setRemark(StringUtils.isBlank(dto.getRemark()) ?
                        "该手机号已被注册" : dto.getRemark() + "该手机号已被注册");
                listBad.add(dto);
                continue;
            }
            // 4. 填充 smdmBusinessStaffBaseinfo、 teamBusinessStaffInfo、 smdmBusinessBaseInfo 主联系人
            List<SmdmTeamBusinessStaffInfo> businessStaffInfoList =
                    smdmTeamBusinessStaffInfoService.findByTeamIdAndStaffId(teamBusinessId, staffBaseinfo.getId());
            // No link exists yet between this group and this staff member, so one is created, with
            // a card number from smdmCardNoService.
            if (CollUtil.isEmpty(businessStaffInfoList)) {
                SmdmTeamBusinessStaffInfo info = new SmdmTeamBusinessStaffInfo();
                info.setTeamBusinessId(teamBusinessId);
                info.setStaffInfoId(staffBaseinfo.getId());
                info.setNumber(HiveConstant.NUMBER);
                info.setVisitGroupUserId(staffBaseinfo.getVisitGroupUserId());
                info.setIsMaster(dto.getIsMaster());
                String cardNo = smdmCardNoService.getCardNo();
                info.setCardNo(cardNo);
                info.setIsMaster(dto.getIsMaster());
                // A non-blank card number from the row replaces the generated one.
                if (StringUtil.isNotBlank(dto.getCardNo())) {
                    info.setCardNo(dto.getCardNo());
                }
                // Only new links add to allVisitTime; a row that matches an existing link adds no
                // date to the group.
                if (StringUtil.isNotBlank(dto.getVisitTime())) {
                    info.setVisitDate(dto.getVisitTime());
                    allVisitTime.add(dto.getVisitTime());
                }
                supplementBasic(info);
                smdmTeamBusinessStaffInfoService.save(info);

                // saveMeetingRegistRecord keys its records on info.getId(), so it runs only after
                // the link has been saved.
                info.setMeetingSerialNoStr(dto.getMeetingSerialNoStr());
                // 保存会议信息
                saveMeetingRegistRecord(info);
                continue;
            }
            // An existing link keeps its card number and master flag; only its meeting serials are
            // refreshed and its registration records replaced.
            SmdmTeamBusinessStaffInfo info = businessStaffInfoList.get(0);
            info.setMeetingSerialNoStr(dto.getMeetingSerialNoStr());
            smdmTeamBusinessStaffInfoService.update(info);
            // 保存会议信息
            saveMeetingRegistRecord(info);
        }

        // Runs once after the loop and overwrites the group's visit time with the collected dates,
        // even for a group that already existed.
        setTeamBusinessVisitTime(smdmTeamBusiness, allVisitTime);
    }

    /**
     * 通过 staffId 查询在这届会议是否已被注册
     *
     * @param staffId 员工 id
     * @param mobile  手机号
     */
    private void checkMobileIsRegister(Integer staffId, String mobile) {
        // Counts links for this staff id in the current session; the mobile is used only in the
        // failure message.
        Integer count = smdmTeamBusinessStaffInfoService.findByStaffIdAndNumber(staffId, HiveConstant.NUMBER);
        // A count above zero throws IllegalArgumentException.
        Assert.isTrue(count <= 0, "该手机号已被登记：" + mobile);
    }

    /**
     * 若无主联系人， 则将 index 0 的人作为主联系人
     *
     * @param list           信息
     * @param teamBusinessId 团体观众 id
     */
    private void setMasterContact(List<TeamStaffInfoExcelDto> list, Integer teamBusinessId) {
        // Rows already flagged as master in this upload.
        List<TeamStaffInfoExcelDto> collect = list.stream()
                .filter(x -> ObjectUtil.equal(x.getIsMaster(), HiveConstant.BOOLEAN_TRUE))
                .collect(Collectors.toList());

        // 获取主联系人
        SmdmTeamBusinessStaffInfo masterContact = smdmTeamBusinessStaffInfoService.findMasterContact(teamBusinessId);
        // Only when the group has no stored master and no uploaded row is flagged does the first
        // accepted row become master; that flag is then copied into the staff record and the link
        // built later.
        if (ObjectUtil.isNull(masterContact) && CollUtil.isEmpty(collect)) {
            list.get(0).setIsMaster(HiveConstant.BOOLEAN_TRUE);
        }
    }

    private void setTeamBusinessVisitTime(SmdmTeamBusiness smdmTeamBusiness, List<String> allVisitTime) {
        // Reduces each distinct date to the text between 月 and 日. "3月15日" gives start 2 and end 4,
        // so the result is "15". Without 月 the start is 0, so "15日" also gives "15". Without 日 the
        // end is -1, which is below the start, so the text is kept whole. The parts are joined
        // with commas, such as "15,16", and an empty list gives an empty string.
        allVisitTime = allVisitTime.stream().distinct().map(x -> {
            // 对时间字符串进行截取
            int startIndex = x.indexOf("月") + 1;
            int endIndex = x.indexOf("日");
            if (endIndex < startIndex) {
                return x;
            }
            return x.substring(startIndex, endIndex);
        }).collect(Collectors.toList());
        String visitTime = StringUtils.join(allVisitTime, ",");
        smdmTeamBusiness.setVisitTime(visitTime);
        smdmTeamBusinessService.update(smdmTeamBusiness);
    }

    /**
     * 构建 businessBaseinfo 数据
     *
     * @param excelDto 信息
     */
    private SmdmBusinessBaseInfo buildBusinessBaseinfo(TeamStaffInfoExcelDto excelDto) {
        // The first company from the like-name lookup is reused as is, and its address and trade
        // are not updated; a new company is saved from the row's header fields only when nothing
        // matches.
        List<SmdmBusinessBaseInfo> baseinfoByLikeName =
                smdmBusinessBaseInfoService.findBaseinfoByLikeName(excelDto.getBusinessName());
        if (CollUtil.isNotEmpty(baseinfoByLikeName)) {
            return baseinfoByLikeName.get(0);
        }
        SmdmBusinessBaseInfo businessBaseInfo = new SmdmBusinessBaseInfo();
        businessBaseInfo.setName(excelDto.getBusinessName());
        businessBaseInfo.setAddress(excelDto.getAddress());
        businessBaseInfo.setProvinceName(excelDto.getProvince());
        businessBaseInfo.setCityName(excelDto.getCity());
        businessBaseInfo.setAreaName(excelDto.getArea());
        // 行业
        SmdmTrade smdmTrade = smdmTradeService.findByName(excelDto.getTradeName());
        // The trade id stays null when findByName finds no trade, and the company is still saved.
        businessBaseInfo.setTradeId(Objects.nonNull(smdmTrade) ? smdmTrade.getId() : null);
        supplementBasic(businessBaseInfo);
        smdmBusinessBaseInfoService.save(businessBaseInfo);

        log.info("buildBusinessBaseinfo businessBaseInfo: {}", businessBaseInfo);
        return businessBaseInfo;
    }

    /**
     * 保存会议登记记录
     */
    private void saveMeetingRegistRecord(SmdmTeamBusinessStaffInfo info) {
        // An empty serial cell leaves the link's existing registration records untouched.
        if (StringUtils.isEmpty(info.getMeetingSerialNoStr())) {
            return;
        }
        // Full-width commas are normalised first, so "1，3, 5" splits to "1", "3" and " 5", which
        // trim to 1, 3 and 5. String.split drops trailing empty parts, so a trailing comma does no
        // harm, but an empty middle part such as "1,,2", or any non-number, throws
        // NumberFormatException.
        String[] split = info.getMeetingSerialNoStr().replace("，", ",").split(",");
        List<SmdmTeamMeetingRegistRecord> meetingRegistRecords = new ArrayList<>();
        for(String str : split) {
            Integer serialNo = Integer.valueOf(str.trim());
            SmdmTeamMeetingRegistRecord meetingRegistRecord = SmdmTeamMeetingRegistRecord.builder()
                    .teamBusinessStaffInfoId(info.getId())
                    .serialNo(serialNo)
                    .number(HiveConstant.NUMBER)
                    .createTime(new Date())
                    .build();
            meetingRegistRecords.add(meetingRegistRecord);
        }
        // Old records are deleted only after every serial has parsed, so a parse failure keeps the
        // previous records. On success the link's records are replaced, not merged.
        teamMeetingRegistRecordService.deleteByTeamBusinessStaffInfoId(info.getId());
        teamMeetingRegistRecordService.saveBatch(meetingRegistRecords);
    }

    /**
     * 构建 SmdmBusinessStaffBaseinfo 数据
     *
     * @param dto                  用户信息
     * @param businessBaseInfo     公司信息
     */
    private SmdmBusinessStaffBaseinfo buildBusinessStaffInfo(TeamStaffInfoExcelDto dto, SmdmBusinessBaseInfo businessBaseInfo) {
        // Staff are matched by mobile across all companies. A match that already has a link in
        // this session yields null. Any other match is moved to this company and group, and its
        // fields are overwritten from the row, while its mobile, address and follow-up stay as
        // stored. With no match a new record is saved, plus a trade link when the row's trade
        // label names a known trade.
        Integer businessId = businessBaseInfo.getId();
        Integer teamBusinessId = businessBaseInfo.getTeamBusinessId();
        // 1.判断手机号唯一性（若本届已登记则返回 null）
        SmdmBusinessStaffBaseinfo businessStaffBaseinfo =
                smdmBusinessStaffBaseinfoService.findStaffInfoByMobile(dto.getMobile());
        if (ObjectUtil.isNotNull(businessStaffBaseinfo)) {
            Integer count = smdmTeamBusinessStaffInfoService
                    .findByStaffIdAndNumber(businessStaffBaseinfo.getId(), HiveConstant.NUMBER);
            // This is the only path that returns null; the caller turns it into a rejected row.
            if (count > 0) {
                return null;
            }
            businessStaffBaseinfo.setName(dto.getName());
            businessStaffBaseinfo.setIdentityCard(dto.getIdentityCard());
            businessStaffBaseinfo.setEmail(dto.getEmail());
            businessStaffBaseinfo.setBusinessId(businessId);
            businessStaffBaseinfo.setIdentityCardType(dto.getIdentityCardType());
            // 部门
            List<SmdmBusinessDepartment> businessDepartmentList =
                    smdmBusinessDepartmentService.findDepartmentByNameAndBusinessId(dto.getDepartmentName(), businessId);
            // Departments are looked up per company by name and created when absent, so the same
            // name under two companies gives two departments.
            SmdmBusinessDepartment businessDepartment = new SmdmBusinessDepartment();
            if (CollectionUtils.isEmpty(businessDepartmentList)) {
                businessDepartment.setBusinessId(businessStaffBaseinfo.getBusinessId());
                businessDepartment.setName(dto.getDepartmentName());
                supplementBasic(businessDepartment);
                smdmBusinessDepartmentService.save(businessDepartment);
            } else {
                businessDepartment = businessDepartmentList.get(0);
            }
            businessStaffBaseinfo.setDepartmentId(businessDepartment.getId());

            // 职位
            List<SmdmPosition> positionList = smdmPositionService.findPositionByName(dto.getPositionName());
            SmdmPosition position = new SmdmPosition();
            if (CollectionUtils.isEmpty(positionList)) {
                position.setName(dto.getPositionName());
                supplementBasic(position);
                smdmPositionService.save(position);
            } else {
                position = positionList.get(0);
            }

            businessStaffBaseinfo.setPositionId(position.getId());
            businessStaffBaseinfo.setLastExhibitorNumber(HiveConstant.NUMBER);
            businessStaffBaseinfo.setTeamBusinessId(teamBusinessId);
            businessStaffBaseinfo.setIsMaster(dto.getIsMaster());
            businessStaffBaseinfo.setTradeLabel(dto.getTradeLabel());
            businessStaffBaseinfo.setDepartmentName(dto.getDepartmentName());
            businessStaffBaseinfo.setPositionName(dto.getPositionName());
            businessStaffBaseinfo.setAreaName(dto.getArea());
            businessStaffBaseinfo.setAreaId(dto.getAreaId());
            businessStaffBaseinfo.setProvinceName(dto.getProvince());
            businessStaffBaseinfo.setProvinceId(dto.getProvinceId());
            businessStaffBaseinfo.setCityName(dto.getCity());
            businessStaffBaseinfo.setCityId(dto.getCityId());
            // 更改员工信息
            smdmBusinessStaffBaseinfoService.updateById(businessStaffBaseinfo, getSession());

            return businessStaffBaseinfo;
        }
        // New staff path: the stored department and position names come from the matched entities,
        // whereas the update path above copies them from the row.
        businessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();

        businessStaffBaseinfo.setName(dto.getName());
        businessStaffBaseinfo.setIdentityCard(dto.getIdentityCard());
        businessStaffBaseinfo.setMobile(dto.getMobile());
        businessStaffBaseinfo.setEmail(dto.getEmail());
        businessStaffBaseinfo.setAddress(dto.getAddress());
        businessStaffBaseinfo.setLastExhibitorNumber(HiveConstant.NUMBER);

        // 地址信息
        businessStaffBaseinfo.setProvinceId(dto.getProvinceId());
        businessStaffBaseinfo.setProvinceName(dto.getProvince());
        businessStaffBaseinfo.setCityId(dto.getCityId());
        businessStaffBaseinfo.setCityName(dto.getCity());
        businessStaffBaseinfo.setAreaId(dto.getAreaId());
        businessStaffBaseinfo.setAreaName(dto.getArea());
        businessStaffBaseinfo.setIdentityCardType(dto.getIdentityCardType());
        businessStaffBaseinfo.setTradeLabel(dto.getTradeLabel());

        businessStaffBaseinfo.setBusinessId(businessId);
        businessStaffBaseinfo.setBusinessName(businessBaseInfo.getName());

        // 部门
        List<SmdmBusinessDepartment> businessDepartmentList =
                smdmBusinessDepartmentService.findDepartmentByNameAndBusinessId(dto.getDepartmentName(), businessId);
        SmdmBusinessDepartment businessDepartment = new SmdmBusinessDepartment();
        if (CollectionUtils.isEmpty(businessDepartmentList)) {
            businessDepartment.setBusinessId(businessStaffBaseinfo.getBusinessId());
            businessDepartment.setName(dto.getDepartmentName());
            supplementBasic(businessDepartment);
            smdmBusinessDepartmentService.save(businessDepartment);
        } else {
            businessDepartment = businessDepartmentList.get(0);
        }
        businessStaffBaseinfo.setDepartmentId(businessDepartment.getId());
        businessStaffBaseinfo.setDepartmentName(businessDepartment.getName());

        // 职位
        List<SmdmPosition> positionList = smdmPositionService.findPositionByName(dto.getPositionName());
        SmdmPosition position = new SmdmPosition();
        if (CollectionUtils.isEmpty(positionList)) {
            position.setName(dto.getPositionName());
            supplementBasic(position);
            smdmPositionService.save(position);
        } else {
            position = positionList.get(0);
        }
        businessStaffBaseinfo.setPositionId(position.getId());
        businessStaffBaseinfo.setPositionName(position.getName());

        // 跟进人
        if (StringUtil.isNotBlank(dto.getFollowUpName())) {
            List<SmdmUser> users = smdmUserService.findUserByLikeName(dto.getFollowUpName());
            businessStaffBaseinfo.setFollowUpId(ArrayUtil.isNotEmpty(users) ? users.get(0).getId() : null);
            businessStaffBaseinfo.setFollowUpName(dto.getFollowUpName());
        }

        supplementBasic(businessStaffBaseinfo);
        businessStaffBaseinfo.setTeamBusinessId(teamBusinessId);

        smdmBusinessStaffBaseinfoService.save(businessStaffBaseinfo);

        // 添加行业标签
        if (StringUtil.isNotBlank(dto.getTradeLabel())) {
            SmdmTrade trade = smdmTradeService.findByName(dto.getTradeLabel());
            if (ObjectUtil.isNotNull(trade)) {
                SmdmBusinessStaffBaseinfoTrade businessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
                businessStaffBaseinfoTrade.setTradeId(trade.getId());
                businessStaffBaseinfoTrade.setTradeName(trade.getName());
                businessStaffBaseinfoTrade.setBaseinfoId(businessStaffBaseinfo.getId());

                supplementBasic(businessStaffBaseinfoTrade);
                smdmBusinessStaffBaseinfoTradeService.saveOrUpdate(businessStaffBaseinfoTrade);
            }
        }
        return businessStaffBaseinfo;
    }

    /**
     * 构建并返回获取到的或新建出来的 TeamBusiness 数据
     *
     * @param key   参观团名称
     * @param value 信息
     */
    private SmdmTeamBusiness buildTeamBusiness(String key, List<TeamStaffInfoExcelDto> value, Integer type) {
        // Group fields come from the first row flagged as master, or from the first row when none
        // is flagged; isMaster is never null here, because listBusinessStaffInfo sets it to 0 or 1
        // on every row.
        TeamStaffInfoExcelDto teamStaffInfoExcelDto =
                value.stream().filter(teamStaffInfoExcelDto1 -> teamStaffInfoExcelDto1.getIsMaster() == 1)
                        .findFirst().orElse(value.get(0));
        // A group is identified by name, session number and type; a match is returned unchanged,
        // so its fields are not refreshed from the upload.
        SmdmTeamBusiness smdmTeamBusiness = smdmTeamBusinessService.findByNameAndNumberAndType(key, HiveConstant.NUMBER, type);
        if (smdmTeamBusiness == null) {
            smdmTeamBusiness = new SmdmTeamBusiness();
            smdmTeamBusiness.setName(key);
            smdmTeamBusiness.setExhibitionName("2023TES深圳工业展");
            smdmTeamBusiness.setNumber(HiveConstant.NUMBER);
            smdmTeamBusiness.setType(type);
            smdmTeamBusiness.setVisitTime(teamStaffInfoExcelDto.getVisitTime());
            smdmTeamBusiness.setProvinceId(teamStaffInfoExcelDto.getProvinceId());
            smdmTeamBusiness.setProvinceName(teamStaffInfoExcelDto.getProvince());
            smdmTeamBusiness.setCityId(teamStaffInfoExcelDto.getCityId());
            smdmTeamBusiness.setCityName(teamStaffInfoExcelDto.getCity());
            smdmTeamBusiness.setAreaName(teamStaffInfoExcelDto.getArea());
            smdmTeamBusiness.setAreaId(teamStaffInfoExcelDto.getAreaId());
            smdmTeamBusiness.setAddress(teamStaffInfoExcelDto.getAddress());

            if (StringUtil.isNotBlank(teamStaffInfoExcelDto.getTradeLabel())) {
                List<SmdmTrade> smdmTrades = smdmTradeService.queryListByName(teamStaffInfoExcelDto.getTradeLabel());
                smdmTeamBusiness.setTradeName(ArrayUtil.isNotEmpty(smdmTrades) ? smdmTrades.get(0).getName() : null);
                smdmTeamBusiness.setTradeId(ArrayUtil.isNotEmpty(smdmTrades) ? smdmTrades.get(0).getId() : null);
            }
            if (StringUtil.isNotBlank(teamStaffInfoExcelDto.getVisitTime())) {
                smdmTeamBusiness.setVisitTime(teamStaffInfoExcelDto.getVisitTime());
            }
            if (StringUtil.isNotBlank(teamStaffInfoExcelDto.getSendCar())) {
                // "是" maps to 1 and any other non-blank text to 0; a blank value leaves sendCar
                // unset.
                smdmTeamBusiness.setSendCar("是".equals(teamStaffInfoExcelDto.getSendCar()) ? 1 : 0);
            }
            if (StringUtil.isNotBlank(teamStaffInfoExcelDto.getFollowUpName())) {
                smdmTeamBusiness.setFollowUpName(teamStaffInfoExcelDto.getFollowUpName());

                List<SmdmUser> users = smdmUserService.findUserByLikeName(teamStaffInfoExcelDto.getFollowUpName());
                // The follow-up id is the first like-name match, or null when no user matches.
                smdmTeamBusiness.setFollowUpId(ArrayUtil.isNotEmpty(users) ? users.get(0).getId() : null);
            }
            supplementBasic(smdmTeamBusiness);
            smdmTeamBusinessService.save(smdmTeamBusiness);
        }

        return smdmTeamBusiness;
    }

    /**
     * Bean property names for the rejected-rows workbook, in column order; remark comes last, so
     * each row shows why it was rejected.
     */
    private List<String> listTitle() {
        List<String> list = new ArrayList<>();
        list.add("businessName");
        list.add("name");
        list.add("departmentName");
        list.add("positionName");
        list.add("mobile");
        list.add("email");
        list.add("province");
        list.add("city");
        list.add("area");
        list.add("address");
        list.add("tradeLabel");
        list.add("followUpName");
        list.add("cardNo");
        list.add("teamFlag");
        list.add("visitTime");
        list.add("sendCar");
        list.add("remark");
        return list;
    }

    /**
     * 获取sheet页中的企业员工信息
     *
     * @param sheet 工作簿
     * @return 信息
     */
    private Map<String, List<TeamStaffInfoExcelDto>> listBusinessStaffInfo(Sheet sheet) {
        Set<String> identityCardSet = new HashSet<>();
        List<TeamStaffInfoExcelDto> list = new ArrayList<>();
        List<TeamStaffInfoExcelDto> listBad = new ArrayList<>();
        // 获取公共的信息
        SmdmTeamBusinessBaseinfoExcelCommonInfo commonInfo = this.getCommonInfo(sheet);
        // Each row's follow-up person is the logged-in user's name, not a value from the sheet.
        String followUpUser = this.getSession().getName();
        Row currentRow;
        // getLastRowNum is zero-based, so the +1 lets the loop reach the last row; staff rows
        // start at index 14, just below the header rows.
        int physicalNumberOfRows = sheet.getLastRowNum() + 1;
        for (int i = 14; i < physicalNumberOfRows; i++) {
            currentRow = sheet.getRow(i);
            // A missing row is skipped, but the first row with an absent or empty name cell ends
            // reading, so any rows below a gap in the name column are ignored.
            if (currentRow == null) {
                continue;
            }
            if (currentRow.getCell(3) == null || StringUtils.isEmpty(currentRow.getCell(3).getStringCellValue())) {
                break;
            }
            TeamStaffInfoExcelDto dto = new TeamStaffInfoExcelDto();

            // 1.填充公共信息
            this.setCommonInfoToDTO(dto, commonInfo, followUpUser);

            // 2.获取不是公共的信息
            boolean dataFlag = true;
            // Each failed check appends its message, ending in a full-width comma, and clears
            // dataFlag; all checks still run, so the remark lists every problem in the row.
            StringBuilder remark = new StringBuilder();
            // 参观日期
            Cell cell = currentRow.getCell(2);
            String visitTime = null;
            if (ObjectUtil.isNotNull(cell)) {
                if (CellType.STRING.equals(cell.getCellType())) {
                    visitTime = cell.getStringCellValue();
                } else {
                    Date date = cell.getDateCellValue();
                    visitTime = Objects.nonNull(date) ? DateUtil.format(date, "M月d日") : null;
                }
            }
            if (StringUtils.isBlank(visitTime)) {
                remark.append("参观日期不能为空，");
                dataFlag = false;
            }
            // This overwrites the header value set by setCommonInfoToDTO, even with null.
            dto.setVisitTime(visitTime);

            // 姓名
            String currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("姓名不能为空，");
                dataFlag = false;
            }
            dto.setName(currentCellValue);

            // 部门
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("部门不能为空，");
                dataFlag = false;
            }
            dto.setDepartmentName(currentCellValue);

            // 职位
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("职位不能为空，");
                dataFlag = false;
            }
            dto.setPositionName(currentCellValue);

            // 证件类型
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(6));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("证件类型不能为空，");
                dataFlag = false;
            } else {
                // An unrecognised type label maps to null and does not reject the row.
                dto.setIdentityCardType(identityCardTypeStrToInt(currentCellValue));
            }

            // 身份证号
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(7));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("身份证号不能为空，");
                dataFlag = false;
            } else {
                // Only the ID number is trimmed; other cells are stored as ExcelTool returns them.
                currentCellValue = currentCellValue.trim();
            }
            dto.setIdentityCard(currentCellValue);

            // 手机号
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(8));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("手机号不能为空，");
                dataFlag = false;
            }
            dto.setMobile(currentCellValue);

            // 邮箱
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(9));
            if (StringUtils.isEmpty(currentCellValue)) {
                remark.append("邮箱不能为空，");
                dataFlag = false;
            }
            dto.setEmail(currentCellValue);

            // 会议序号
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(10));
            // Meeting serials are optional and are not checked here; saveMeetingRegistRecord
            // parses them later.
            dto.setMeetingSerialNoStr(currentCellValue);

            // 是否主联系人
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
            if (StringUtils.isBlank(currentCellValue)) {
                dto.setIsMaster(0);
            } else {
                // Only the exact text 是 marks a master; any other text gives 0.
                dto.setIsMaster("是".equals(currentCellValue) ? 1 : 0);
            }
            if (dataFlag) {
                list.add(dto);
            } else {
                dto.setRemark(remark.toString());
                listBad.add(dto);
            }
        }

        // Suppose there are accepted rows but none is flagged master. If a rejected row is the
        // master, every accepted row is moved to the rejected list, so the group comes back as a
        // whole. If no row anywhere is master, the import fails. With no accepted rows this check
        // is skipped.
        if (!CollectionUtils.isEmpty(list)) {
            long goodMasterCount = list.stream().filter(teamStaffInfoExcelDto -> teamStaffInfoExcelDto.getIsMaster().equals(1)).count();
            long badMasterCount = listBad.stream().filter(teamStaffInfoExcelDto -> teamStaffInfoExcelDto.getIsMaster().equals(1)).count();
            if (goodMasterCount <= 0) {
                if (badMasterCount <= 0) {
                    throw new RuntimeException("必须填写主联系人");
                } else {
                    listBad.addAll(list);
                    list.clear();
                }
            }
        }
        Map<String, List<TeamStaffInfoExcelDto>> mapList = new HashMap<>();
        mapList.put("good", list);
        mapList.put("bad", listBad);
        return mapList;
    }

    /**
     * Maps the four document-type labels to codes 1 to 4; any other text gives null.
     */
    private Integer identityCardTypeStrToInt(String value) {
        switch (value) {
            case "身份证":
                return 1;
            case "军官证":
                return 2;
            case "护照":
                return 3;
            case "港澳台居住证/通行证":
                return 4;
            default:
                return null;
        }
    }

    /**
     * Reads the group header from fixed zero-based row/column cells: company 9/2, province 10/3,
     * city 10/5, area 10/9, address 11/2, trade 12/2, head count 12/6, vehicle 12/8. Blank
     * required text throws a RuntimeException; the head count and vehicle cells are optional.
     */
    public SmdmTeamBusinessBaseinfoExcelCommonInfo getCommonInfo(Sheet sheet) {
        SmdmTeamBusinessBaseinfoExcelCommonInfo commonInfo = new SmdmTeamBusinessBaseinfoExcelCommonInfo();
        Row currentRow = sheet.getRow(9);

        // 公司名称
        commonInfo.setBusinessName(currentRow.getCell(2).getStringCellValue());
        if (StringUtils.isBlank(commonInfo.getBusinessName())) { // 判断是否为空
            throw new RuntimeException("公司名称不能为空");
        }

        currentRow = sheet.getRow(10);
        // 省份
        String provinceName = currentRow.getCell(3).getStringCellValue();
        if (StringUtils.isBlank(provinceName)) {
            throw new RuntimeException("省份不能为空");
        }
        // Province, city and area are resolved by name. When a lookup finds nothing, both the id
        // and the name stay unset, so the rows carry no province name even though the sheet had
        // one.
        SmdmProvince province = smdmProvinceService.findByName(provinceName);
        if (province != null) {
            commonInfo.setProvinceId(province.getId());
            commonInfo.setProvinceName(province.getProvince());
        }
        // 城市
        String cityName = currentRow.getCell(5).getStringCellValue();
        if (StringUtils.isBlank(cityName)) {
            throw new RuntimeException("城市不能为空");
        }
        SmdmCity city = smdmCityService.findByName(cityName);
        if (city != null) {
            commonInfo.setCityId(city.getId());
            commonInfo.setCityName(city.getCity());
        }
        // 区域
        String areaName = currentRow.getCell(9).getStringCellValue();
        if (StringUtils.isBlank(areaName)) {
            throw new RuntimeException("区域不能为空");
        }
        SmdmArea area = smdmAreaService.findByName(areaName);
        if (area != null) {
            commonInfo.setAreaId(area.getId());
            commonInfo.setAreaName(area.getArea());
        }

        currentRow = sheet.getRow(11);
        // 地址
        commonInfo.setAddress(currentRow.getCell(2).getStringCellValue());
        if (StringUtils.isBlank(commonInfo.getAddress())) {
            throw new RuntimeException("地址不能为空");
        }

        currentRow = sheet.getRow(12);
        // 行业
        commonInfo.setTradeName(currentRow.getCell(2).getStringCellValue());
        if (StringUtils.isBlank(commonInfo.getTradeName())) {
            throw new RuntimeException("行业名称不能为空");
        }
        // 人数
        Cell currentCell = currentRow.getCell(6);
        if (currentCell != null) {
            // The cell type is forced to numeric before reading, and the cast to int drops any
            // fraction, so 12.7 becomes 12.
            currentCell.setCellType(CellType.NUMERIC);
            commonInfo.setStaffNum((int) currentCell.getNumericCellValue());
        }

        // 是否需要车辆
        currentCell = currentRow.getCell(8);
        if (currentCell != null) {
            // The cell is forced to text so the vehicle answer is read as a string;
            // buildTeamBusiness later maps 是 to 1.
            currentCell.setCellType(CellType.STRING);
            String sendCar = currentCell.getStringCellValue();
            commonInfo.setSendCar(sendCar);
        }

        return commonInfo;
    }


    /**
     * Copies the header fields into one row's DTO. The trade name fills both tradeLabel and
     * tradeName, and the visit time set here is replaced by the row's own date in
     * listBusinessStaffInfo.
     */
    public void setCommonInfoToDTO(TeamStaffInfoExcelDto dto, SmdmTeamBusinessBaseinfoExcelCommonInfo commonInfo,
                                   String followUpName) {
        dto.setBusinessName(commonInfo.getBusinessName());
        dto.setProvinceId(commonInfo.getProvinceId());
        dto.setProvince(commonInfo.getProvinceName());
        dto.setCityId(commonInfo.getCityId());
        dto.setCity(commonInfo.getCityName());
        dto.setAreaId(commonInfo.getAreaId());
        dto.setArea(commonInfo.getAreaName());
        dto.setAddress(commonInfo.getAddress());
        dto.setTradeLabel(commonInfo.getTradeName());
        dto.setFollowUpName(followUpName);
        dto.setVisitTime(commonInfo.getBusStartOffTime());

        dto.setSendCar(commonInfo.getSendCar());
        dto.setTradeName(commonInfo.getTradeName());
    }
}
