/*
 * Handles spreadsheet traffic for business staff records: it exports filtered staff or team lists,
 * serves two template files from the classpath, imports staff sheets in a general and a team
 * layout, and matches a one-column sheet of mobiles or emails to staff ids. Both import endpoints
 * read the first sheet and pass it to a row parser that returns a map with "good" and "bad" lists.
 * The good rows are batch-inserted. If any rows are bad, they are written with their reasons to a
 * local .xls file, which is uploaded, and its URL goes back to the caller. The parsers keep caches
 * that last for one request and may save new businesses, departments and positions while they
 * read, before the batch insert runs.
 */
package com.melritra.hiveboot.controller.audience;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmTopic;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.DownLoadTemplateUtil;
import com.melritra.hiveboot.common.utils.EncodeUtil;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.label.SmdmIndustryService;
import com.melritra.hiveboot.service.label.SmdmTopicService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.publicservice.export.IdentityCardServiceExport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/businessStaffBaseInfoExcel")
public class SmdmBusinessStaffBaseInfoExcelController extends BaseController {

	/**
	 * Used only for the debug line that logs the last row index of an imported sheet.
	 */
	private static final Logger log = LoggerFactory.getLogger(SmdmBusinessStaffBaseInfoExcelController.class);

	/**
	 * Cell texts the row parsers accept next to numeric codes. The sex column takes MAN or "0" and
	 * WOMAN or "1". The vip, primary-contact and team columns take YES and NO. The
	 * protection-level column takes the three PROTECTLEVEL texts.
	 */
	private static final String MAN="男";
	
	private static final String WOMAN="女";
	
	private static final String YES="是";
	
	private static final String NO="否";
	
	/**
	 * Each PROTECTLEVEL text maps, in order, to AudienceConstant.PROTECTION_LEVEL_1, _2 and _3
	 * when a row is parsed.
	 */
	private static final String PROTECTLEVEL_1="普通";
	
	private static final String PROTECTLEVEL_2="重要";
	
	private static final String PROTECTLEVEL_3="特殊";
	
	@Autowired
	private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
	@Autowired
	private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
	@Autowired
	private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
	@Autowired
	private SmdmUserService smdmUserService;
	@Autowired
	private SmdmDataSourceService smdmDataSourceService;
	@Autowired
	private SmdmIndustryService smdmIndustryService;
	@Autowired
	private SmdmTopicService smdmTopicService;
	@Autowired
	private SmdmTradeService smdmTradeService;
	@Autowired
	private SmdmPositionService smdmPositionService;
	@Reference
	private IdentityCardServiceExport identityCardServiceExport;
	
	/**
	 * Staff export driven by a filter bean bound from request parameters. exportData must be a
	 * JSON array that ExcelTool.excelTitle turns into the sheet's column titles. A blank value
	 * returns a failure before any query runs. The workbook is written straight to the HTTP
	 * response, and a success Resp is still returned afterwards.
	 */
	@ResponseBody
	@CommonController(description = "下载企业员工")
	@RequestMapping("/exportStaffBaseInfo.do")
	public Resp exportBaseInfoExcel(HttpServletResponse response, SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo,
			String exportData) throws Exception {
		if(StringUtil.isBlank(exportData)){
			return Resp.failure("请选择需要导入的字段值");
		}
		// The end-date and last-update-end fields go through DateUtil.to24Hour only when they are
		// present. A null bound stays null on the filter bean.
		Date endDate = smdmBusinessStaffBaseinfo.getEndDate();
		if(endDate!=null) {
			endDate = DateUtil.to24Hour(endDate);
			smdmBusinessStaffBaseinfo.setEndDate(endDate);
		}
		Date endLastUpdateTime = smdmBusinessStaffBaseinfo.getEndLastUpdateTime();
		if(endLastUpdateTime!=null){
			endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
			smdmBusinessStaffBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
		}
		// The bean's own query* results are copied into its three label-list fields before the
		// filter is passed to queryInfoList.
		smdmBusinessStaffBaseinfo.setIndustyLableList(smdmBusinessStaffBaseinfo.queryIndustrys());
		smdmBusinessStaffBaseinfo.setTopicLableList(smdmBusinessStaffBaseinfo.queryTopics());
		smdmBusinessStaffBaseinfo.setTradeLableList(smdmBusinessStaffBaseinfo.queryTrades());
		List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoService.queryInfoList(smdmBusinessStaffBaseinfo);
		JSONArray json = JSONArray.fromObject(exportData);
		// The same ExcelTool.exportExcel call is used by the team export below; only the title
		// list and the sheet name differ.
		ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list, null, -1, 1, 1, "", "企业员工信息表");
		return Resp.success();
	}

	/**
	 * 下载模板
	 */
	@ResponseBody
	@CommonController(description = "下载核心观众企业员工模板")
	@RequestMapping(value = "/downloadTemplateStaffBaseInfo.do")
	public void downloadTemplate() {
		// The template path comes from the config key. The download name is everything after the
		// last '/', so "tpl/staff.xls" is sent as "staff.xls", and a path with no '/' is sent
		// whole. An IOException is printed and swallowed, so the caller gets no error response.
		String filepath = PropertiesUtil.getConfig("template-BusinessStaffBaseInfo") ;
		System.out.println("filepath: " + filepath + " | " + EncodeUtil.getEncoding(filepath));
		try {
			InputStream inputStream = new ClassPathResource(filepath).getInputStream();
			DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * 导入企业员工信息表
	 * 
	 * @param flag :true 新增企业 false 仅导入,不新增企业
	 */
	@ResponseBody
	@CommonController(description = "上传企业员工")
	@RequestMapping("/importStaffBaseInfo.do")
	public Resp importBaseInfoExcel(@RequestParam(value = "file") MultipartFile file, boolean flag, Integer favoriteId, Integer teamBusinessId) throws Exception {
		// Imports the general staff layout. When flag is true, unknown companies are created and
		// several checks are relaxed (see listBusinessStaffInfo). When it is false, those rows are
		// rejected. favoriteId and teamBusinessId are passed on to batchInsert, and teamBusinessId
		// also forces the team-audience flag on every row.
		if (file.isEmpty()) {
			throw new Exception("文件不存在！");
		}
		// Only sheet index 0 is read; any other sheets in the workbook are ignored.
		Workbook workbook = ExcelTool.getWorkbook(file);
		Sheet sheet = workbook.getSheetAt(0);
		if (sheet == null) {
			throw new Exception("第一个sheet为空");
		}
		UserSession session = this.getSession();
		// Parsing happens before the insert and can already save new business, department and
		// position records. Those saves stand even when the row that caused them ends up in the
		// bad list.
		Map<String, List<SmdmBusinessStaffBaseinfo>> listMap = listBusinessStaffInfo(sheet, flag, teamBusinessId);
		
		//客户信息完整的
		List<SmdmBusinessStaffBaseinfo> list = listMap.get("good");
		//客户信息不完整的
		List<SmdmBusinessStaffBaseinfo> listBad = listMap.get("bad");
		// The good list is never null because the parser always puts both keys. An all-bad file
		// still calls batchInsert, with an empty list.
		boolean result = smdmBusinessStaffBaseinfoService.batchInsert(list,session,favoriteId,teamBusinessId);
		// With no bad rows the response carries no payload, only success or failure from
		// batchInsert.
		if (ArrayUtil.isEmpty(listBad)) {
			return result?Resp.success():Resp.failure();
		}
		//不完整的客户信息下载
		String fileId = UUID.randomUUID().toString();
		String filePath = "/home/simm/excel/staff/不完整企业员工信息表" + fileId + ".xls";
		// The bad-rows report uses mapTitle for its headers and is written to filePath. The next
		// steps read that same file back, so this call has to finish first.
		ExcelTool.exportExcelStaffInfo(response,mapTitle(), listBad, null, -1, 1, 1, "", "不完整企业员工信息表",filePath);
		String bucketName = PropertiesUtil.getConfig("bucketName");
	    File f = new File(filePath);
		// The stream is opened on the file that was just written and is handed straight to the
		// upload call.
		InputStream inputStream = new FileInputStream(f);
        String fileSavePath = "hive/noCompleteExcel/staff/" + fileId + "/不完整企业员工信息表.xls";
        // The value returned by OssUtil.uploadObject becomes the success payload, so the caller
        // gets a link to the report of rejected rows.
        String url = OssUtil.uploadObject(inputStream, fileSavePath, bucketName);
		// Even with bad rows, the outcome follows batchInsert. On failure the URL is not returned,
		// although the report has already been uploaded.
		return result?Resp.success(url):Resp.failure();
	}

	/**
	 * Headers for the bad-rows report. Keys name the bean fields and values are the column
	 * captions. LinkedHashMap keeps the put order, which matches the column order that
	 * listTeamBusinessStaffInfo reads. The starred captions are exactly the fields that parser
	 * rejects when blank. The last column, "remark", shows the joined rejection reasons.
	 */
	private Map<String,String> mapTitle(){
		Map<String,String> map =new LinkedHashMap<String,String>();
		map.put("businessName","公司名称*");
		map.put("name","员工姓名*");
		map.put("departmentName","部门名称*");
		map.put("positionName","职位*");
		map.put("mobile","手机号码*");
		map.put("email","邮箱*");
		map.put("provinceName","省份*");
		map.put("cityName","城市*");
		map.put("areaName","区");
		map.put("address","详细地址*");
		map.put("tradeLabel","行业标签*");
		map.put("sex","性别");
		map.put("protectionLevel","保护级别");
		map.put("isVip","vip");
		map.put("followUpName","跟进人姓名");
		map.put("sourceName","来源类型");
		map.put("telphone","座机号码");
		map.put("fax","传真");
		map.put("weixin","微信");
		map.put("qq","QQ");
		map.put("exhibitorNumber","参展届数");
		map.put("primaryContact","是否为主联系人");
		map.put("teamAudienceFlag","是否为团体观众");
		map.put("industyLabel","产业标签");
		map.put("topicLabel","主题标签");
		map.put("remark","备注");
		return map;
	}

	/**
	 * Parses the general layout, which has 23 columns at indexes 0–22: company, name, department,
	 * position, mobile, email, sex, address, protection level, vip, follow-up name, source, phone,
	 * fax, weixin, qq, exhibition count, primary contact, team flag, industry, trade and topic
	 * labels, and remark. A failed check appends its reason and clears dataFlag but does not stop
	 * the row, so one row collects every reason that applies.
	 */
	private Map<String, List<SmdmBusinessStaffBaseinfo>> listBusinessStaffInfo(Sheet sheet, boolean flag,
			Integer teamBusinessId) {
		Map<String, List<SmdmBusinessStaffBaseinfo>> mapList = new HashMap<>();
		// Mobiles already seen in earlier rows of this sheet, used to spot duplicates within the
		// file.
		Set<String> mobileListExcel = new HashSet<>();
		List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
		List<SmdmBusinessStaffBaseinfo> listBad = new ArrayList<>();
		// Name-to-id caches, with ids stored as strings, that cut repeated lookups within one
		// file. Entries are stored under the name of the record found, not the cell text. A cell
		// whose text differs from that name therefore queries again on every row.
		Map<String,String> businessMap = new HashMap<>();
		// Department keys join the name and the business id. For example, "Sales" in business 12
		// is cached as "Sales12", so the same department name under another business does not
		// collide.
		Map<String,String> departmentMap = new HashMap<>();
		Map<String,String> positionMap = new HashMap<>();
		Map<String,String> sourceMap = new HashMap<>();
		Map<String,String> userMap = new HashMap<>();
		Map<String,String> lableMap = new HashMap<>();
		Map<String,String> tradeLableMap = new HashMap<>();
		Map<String,String> topicLableMap = new HashMap<>();
		// getLastRowNum is a zero-based index. With a last index of 10, the loop reads indexes 3
		// to 10, which is 8 rows, and always skips indexes 0 to 2.
		int rowNum = sheet.getLastRowNum();
		log.debug("rowNum======================>{}", rowNum);
		// One session is fetched once and applied to every parsed row through supplementBasic.
		UserSession session = getSession();
		// 数据从第4行开始读取
		for (int i = 3; i <= rowNum; i++) {
			StringBuilder remark = new StringBuilder();
			Boolean dataFlag = true;
			SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
			Row currentRow = sheet.getRow(i);
			// Missing or empty rows are dropped silently and appear in neither list.
			if (null == currentRow || ExcelTool.isRowEmpty(currentRow)) {
				continue;
			}
			// 公司名称
			String currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
			if(StringUtils.isNotEmpty(currentCellValue)){
				// On a cache hit the cell text itself is stored as the business name.
				if (businessMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setBusinessId(Integer.valueOf(businessMap.get(currentCellValue)));
					smdmBusinessStaffBaseinfo.setBusinessName(currentCellValue);
				}else{
					// When several businesses match, the first element of the returned list is
					// used.
					List<SmdmBusinessBaseInfo> businessBaseinfoList = smdmBusinessBaseInfoService.findBaseinfoByLikeName(currentCellValue);
					if(CollectionUtils.isEmpty(businessBaseinfoList)){
						// When flag is true, a new business is saved under the cell text. Its id
						// is read from the object after save, so this path relies on save filling
						// the id in.
						if (flag) {
							//新增企业
							SmdmBusinessBaseInfo smdmBusinessBaseInfo = new SmdmBusinessBaseInfo();
							smdmBusinessBaseInfo.setName(currentCellValue);
							supplementBasic(smdmBusinessBaseInfo);
							smdmBusinessBaseInfoService.save(smdmBusinessBaseInfo);
							smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
							smdmBusinessStaffBaseinfo.setBusinessName(smdmBusinessBaseInfo.getName());
							businessMap.put(smdmBusinessBaseInfo.getName(), smdmBusinessBaseInfo.getId().toString());
						} else {
							// Without flag the row keeps the typed company name for the report but
							// gets no business id.
							smdmBusinessStaffBaseinfo.setBusinessName(currentCellValue);
							dataFlag = false;
							remark.append("公司名在系统不存在，");
						}
					}else{
						SmdmBusinessBaseInfo smdmBusinessBaseInfo = businessBaseinfoList.get(0);
						smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
						smdmBusinessStaffBaseinfo.setBusinessName(smdmBusinessBaseInfo.getName());
						businessMap.put(smdmBusinessBaseInfo.getName(), smdmBusinessBaseInfo.getId().toString());
					}
				}
			} else {
				remark.append("公司名不能为空，");
				dataFlag = false;
			}
			// 员工姓名
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(1));
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("姓名不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setName(currentCellValue);
			// businessId stays null when the company cell was blank or not found with flag false.
			// The department lookup below is then skipped.
			Integer businessId = smdmBusinessStaffBaseinfo.getBusinessId();
			// 部门名称
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(2));
			// Department lookup is scoped to the business. An unknown department is created under
			// that business whatever flag is set to.
			if(StringUtils.isNotEmpty(currentCellValue)&&businessId!=null){
				if (departmentMap.containsKey(currentCellValue+businessId)) {
					smdmBusinessStaffBaseinfo.setDepartmentId(Integer.valueOf(departmentMap.get(currentCellValue+businessId)));
					smdmBusinessStaffBaseinfo.setDepartmentName(currentCellValue);
				}else{
					List<SmdmBusinessDepartment> smdmBusinessDepartmentList = smdmBusinessDepartmentService
							.findDepartmentByNameAndBusinessId(currentCellValue, businessId);
					if(CollectionUtils.isEmpty(smdmBusinessDepartmentList)){
						SmdmBusinessDepartment smdmBusinessDepartment = new SmdmBusinessDepartment();
						smdmBusinessDepartment.setName(currentCellValue);
						smdmBusinessDepartment.setBusinessId(smdmBusinessStaffBaseinfo.getBusinessId());
						supplementBasic(smdmBusinessDepartment);
						smdmBusinessDepartmentService.save(smdmBusinessDepartment);
						smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
						smdmBusinessStaffBaseinfo.setDepartmentName(smdmBusinessDepartment.getName());
						departmentMap.put(smdmBusinessDepartment.getName()+businessId,smdmBusinessDepartment.getId().toString());
					}else{
						SmdmBusinessDepartment smdmBusinessDepartment = smdmBusinessDepartmentList.get(0);
						smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
						smdmBusinessStaffBaseinfo.setDepartmentName(smdmBusinessDepartment.getName());
						departmentMap.put(smdmBusinessDepartment.getName()+businessId,smdmBusinessDepartment.getId().toString());
					}
				}
			} else {
				// With flag true, a blank department or an unknown business does not reject the
				// row here; the company step may still have done so.
				if (!flag) {
					smdmBusinessStaffBaseinfo.setDepartmentName(currentCellValue);
					remark.append("部门名不能为空或公司无此部门，");
					dataFlag = false;
				}
			}
			// 员工职位
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
			// Positions are looked up by name alone, not per business. A missing position is
			// created as a new shared record.
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (positionMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setPositionId(Integer.valueOf(positionMap.get(currentCellValue)));
					smdmBusinessStaffBaseinfo.setPositionName(currentCellValue);
				}else{
					List<SmdmPosition> smdmPositionList = smdmPositionService.findPositionByName(currentCellValue);
					if(CollectionUtils.isEmpty(smdmPositionList)){
						SmdmPosition smdmPosition= new SmdmPosition();
						smdmPosition.setName(currentCellValue);
						supplementBasic(smdmPosition);
						smdmPositionService.save(smdmPosition);
						smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
						smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());
						positionMap.put(smdmPosition.getName(),smdmPosition.getId().toString());
					}else{
						SmdmPosition smdmPosition = smdmPositionList.get(0);
						smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
						smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());
						positionMap.put(smdmPosition.getName(),smdmPosition.getId().toString());
					}
				}
			} else {
				if (!flag) {
					remark.append("职位不能为空，");
					dataFlag = false;
				}
			}
			// 手机号码
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
			// Spaces are removed before the duplicate, format and existence checks. For example,
			// "138 0013 8000" is compared as "13800138000".
			currentCellValue = currentCellValue.replaceAll(" ", "");
			// 先校验重复参数
			if (StringUtil.isNotBlank(currentCellValue) && mobileListExcel.contains(currentCellValue)) {
				remark.append("手机号码在excel中存在重复数据，");
				dataFlag = false;
			}
			// The number is recorded even when the row fails, so a third copy is still caught as a
			// duplicate.
			mobileListExcel.add(currentCellValue);
			// Blank or malformed mobiles are rejected only when flag is false; with flag true a
			// malformed one still goes through the duplicate and system checks.
			if (!flag&&(StringUtil.isBlank(currentCellValue) || !ValidateUtil.isTelphone(currentCellValue))) {
				remark.append("手机号码为空或者格式不正确，");
				dataFlag = false;
			}

			// The system lookup runs for every row, blank mobiles included. In this parser a match
			// rejects the row, whereas the team parser reuses the existing id.
			SmdmBusinessStaffBaseinfo staffInfoByMobile = smdmBusinessStaffBaseinfoService
					.findStaffInfoByMobile(currentCellValue);
			if (staffInfoByMobile != null) {
				remark.append("手机号码在系统中已经存在，");
				dataFlag = false;
			}
			
			smdmBusinessStaffBaseinfo.setMobile(currentCellValue);
			// 邮箱
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
			// Email is required only when flag is false; otherwise a blank email is stored as is.
			if(!flag){
				if(StringUtil.isBlank(currentCellValue)){
					remark.append("邮箱不能为空，");
					dataFlag = false;
				}
			}
			smdmBusinessStaffBaseinfo.setEmail(currentCellValue);
			// 性别
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(6));
			// Only an exact match sets sex. Any other text, such as "M", leaves the field unset
			// without rejecting the row.
			if (MAN.equals(currentCellValue) || "0".toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setSex("0".toString());
			} else if (WOMAN.equals(currentCellValue) || "1".toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setSex("1".toString());
			}
			// 地址
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(7));
			smdmBusinessStaffBaseinfo.setAddress(currentCellValue);
			// 保护级别
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(8));
			// The level can be given either as its text or as the string form of the constant. An
			// unmatched value leaves the level unset.
			if (PROTECTLEVEL_1.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_1.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_1);
			} else if (PROTECTLEVEL_2.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_2.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_2);
			} else if (PROTECTLEVEL_3.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_3.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_3);
			}
			// vip
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(9));
			// vip is stored as byte 1 or 0. Anything else leaves it unset and does not reject the
			// row.
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setIsVip((byte) 1);
			} else if (NO.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO_N.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setIsVip((byte) 0);
			}
			// 跟进人名称
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(10));
			// The typed follow-up name is kept either way. An id is filled in only when a user is
			// found, and an unknown name never rejects the row.
			smdmBusinessStaffBaseinfo.setFollowUpName(currentCellValue);
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (userMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setFollowUpId(Integer.valueOf(userMap.get(currentCellValue)));
				} else {
					List<SmdmUser> smdmUserList = smdmUserService.findUserByLikeName(currentCellValue);
					if (!CollectionUtils.isEmpty(smdmUserList)) {
						SmdmUser smdmUser = smdmUserList.get(0);
						smdmBusinessStaffBaseinfo.setFollowUpId(smdmUser.getId());
						userMap.put(smdmUser.getName(), smdmUser.getId().toString());
					}
				}
			}
			// 来源类型
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
			// A source that cannot be found leaves sourceId unset and does not reject the row.
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (sourceMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setSourceId(Integer.valueOf(sourceMap.get(currentCellValue)));
				}else{
					List<SmdmDataSource> smdmDataSourceList = smdmDataSourceService.findDataSourceByLikeName(currentCellValue);
					if (!CollectionUtils.isEmpty(smdmDataSourceList)) {
						SmdmDataSource smdmDataSource = smdmDataSourceList.get(0);
						smdmBusinessStaffBaseinfo.setSourceId(smdmDataSource.getId());
						sourceMap.put(smdmDataSource.getName(), smdmDataSource.getId().toString());
					}
				}
			}
			// 座机
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(12));
			smdmBusinessStaffBaseinfo.setTelphone(currentCellValue);
			// 传真
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
			smdmBusinessStaffBaseinfo.setFax(currentCellValue);
			// 微信
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(14));
			smdmBusinessStaffBaseinfo.setWeixin(currentCellValue);
			// qq
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(15));
			smdmBusinessStaffBaseinfo.setQq(currentCellValue);
			// 参展届数
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(16));
			// The raw text is kept in exhibitorNumber and its integer value in
			// lastExhibitorNumber. For example, "3" gives 3, while "3rd" fails parsing and adds a
			// reason.
			smdmBusinessStaffBaseinfo.setExhibitorNumber(currentCellValue);
			// A non-numeric value in this column rejects only this row.
			if(StringUtil.isNotBlank(currentCellValue)) {
				try {
					smdmBusinessStaffBaseinfo.setLastExhibitorNumber(Integer.valueOf(currentCellValue));
				} catch (NumberFormatException e) {
					remark.append("参展届数格式不正确，");
					dataFlag = false;
				}
			}
			// 是否为主联系人
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(17));
			// Only a yes value sets the primary-contact flag. A no value or a blank leaves the
			// field unset.
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setPrimaryContact(AudienceConstant.STAFF_BASE_INFO);
			}
			// 是否为团体观众
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(18));
			// When teamBusinessId is given, every row is flagged as team audience whatever its
			// cell says.
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)||teamBusinessId!=null) {
				smdmBusinessStaffBaseinfo.setTeamAudienceFlag(AudienceConstant.STAFF_BASE_INFO);
			}
			// 产业标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(19));
			if (StringUtil.isNotBlank(currentCellValue)) {
				// Labels are split on the ASCII comma only, and each piece is looked up exactly as
				// written. "A,B" yields "A" and "B", but "A, B" yields " B" with a leading space.
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoIndustry> smdmBusinessStaffBaseinfoIndustrys = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoIndustry smdmBusinessStaffBaseinfoIndustry = new SmdmBusinessStaffBaseinfoIndustry();
					// This label cache holds industry names only; trade and topic names have
					// their own caches.
					if(lableMap.containsKey(str)){
						String industryId = lableMap.get(str);
						smdmBusinessStaffBaseinfoIndustry.setIndustryId(Integer.valueOf(industryId));
						smdmBusinessStaffBaseinfoIndustry.setIndustryName(str);
					}else{
						List<SmdmIndustry> industrys = smdmIndustryService.queryListByName(str);
						if(CollectionUtils.isEmpty(industrys)){
							remark.append("产业标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							// The first unknown label ends the loop. The labels before it are
							// still set on the bean, but the row is already marked bad.
							break;
						}else{
							SmdmIndustry smdmIndustry = industrys.get(0);
							smdmBusinessStaffBaseinfoIndustry.setIndustryId(smdmIndustry.getId());
							smdmBusinessStaffBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
							lableMap.put(str, smdmIndustry.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoIndustrys.add(smdmBusinessStaffBaseinfoIndustry);
				}
				smdmBusinessStaffBaseinfo.setIndustyLableList(smdmBusinessStaffBaseinfoIndustrys);
			}
			// 行业标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(20));
			if (StringUtil.isNotBlank(currentCellValue)) {
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoTrade> smdmBusinessStaffBaseinfoTrades = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
					if(tradeLableMap.containsKey(str)){
						String tradeId = tradeLableMap.get(str);
						smdmBusinessStaffBaseinfoTrade.setTradeId(Integer.valueOf(tradeId));
						smdmBusinessStaffBaseinfoTrade.setTradeName(str);
					}else{
						List<SmdmTrade> trades = smdmTradeService.queryListByName(str);
						if(CollectionUtils.isEmpty(trades)){
							remark.append("行业标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							break;
						}else{
							SmdmTrade smdmTrade = trades.get(0);
							smdmBusinessStaffBaseinfoTrade.setTradeId(smdmTrade.getId());
							smdmBusinessStaffBaseinfoTrade.setTradeName(smdmTrade.getName());
							tradeLableMap.put(str, smdmTrade.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoTrades.add(smdmBusinessStaffBaseinfoTrade);
				}
				smdmBusinessStaffBaseinfo.setTradeLableList(smdmBusinessStaffBaseinfoTrades);
			}
			// 主题标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(21));
			if (StringUtil.isNotBlank(currentCellValue)) {
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoTopic> smdmBusinessStaffBaseinfoTopics = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoTopic smdmBusinessStaffBaseinfoTopic = new SmdmBusinessStaffBaseinfoTopic();
					// Topic entries carry only an id; unlike industry and trade entries, no name
					// is set on them.
					if(topicLableMap.containsKey(str)){
						String topicId = topicLableMap.get(str);
						smdmBusinessStaffBaseinfoTopic.setTopicId(Integer.valueOf(topicId));
					}else{
						List<SmdmTopic> topics = smdmTopicService.queryListByName(str);
						if(CollectionUtils.isEmpty(topics)){
							remark.append("主题标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							break;
						}else{
							SmdmTopic smdmTopic = topics.get(0);
							smdmBusinessStaffBaseinfoTopic.setTopicId(smdmTopic.getId());
							topicLableMap.put(str, smdmTopic.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoTopics.add(smdmBusinessStaffBaseinfoTopic);
				}
				smdmBusinessStaffBaseinfo.setTopicLableList(smdmBusinessStaffBaseinfoTopics);
			}
			// 备注
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(22));
			smdmBusinessStaffBaseinfo.setRemark(currentCellValue);
						
			// Runs for every row before the good/bad split, so rejected rows are filled in the
			// same way.
			supplementBasic(smdmBusinessStaffBaseinfo, session);
			// 客户信息完整的
			if (dataFlag) {
				list.add(smdmBusinessStaffBaseinfo);
			} else {//信息不完整
				// For rejected rows the remark cell is replaced by the joined reasons, for example
				// "姓名不能为空，邮箱不能为空，". This text is what the report's remark column shows.
				smdmBusinessStaffBaseinfo.setRemark(remark.toString());
				listBad.add(smdmBusinessStaffBaseinfo);
			}
		}
		// Callers read the lists back by these exact keys.
		mapList.put("good", list);
		mapList.put("bad", listBad);
		return mapList;
	}

	@ResponseBody
	@CommonController(description = "下载团体人员信息")
	@RequestMapping("/exportTeamInfo.do")
	public Resp exportBaseInfoExcel(HttpServletResponse response, SmdmTeamBusiness smdmTeamBusiness,@RequestParam
			String exportData) throws Exception {
		// Both counts default to HiveConstant.NUMBER only when both are null. If either one is
		// given, neither value is changed.
		if(Objects.isNull(smdmTeamBusiness.getNumber())&&Objects.isNull(smdmTeamBusiness.getArrivedNumber())){
			smdmTeamBusiness.setNumber(HiveConstant.NUMBER);
			smdmTeamBusiness.setArrivedNumber(HiveConstant.NUMBER);
		}
		List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoService.queryTeamStaffInfoList(smdmTeamBusiness);
		// peek changes each element for its side effect, and collect forces it to run. A blank
		// siteStatus becomes "否" and any other value becomes "是" before export.
		list=list.stream().peek(staff -> {
			staff.setSiteStatus(StringUtil.isBlank(staff.getSiteStatus())?"否":"是");
		}).collect(Collectors.toList());
		JSONArray json = JSONArray.fromObject(exportData);
		ExcelTool.exportExcel(response, ExcelTool.excelTitle(json), list, null, -1, 1, 1, "", "团体人员信息表");
		return Resp.success();
	}
	
	@ResponseBody
	@CommonController(description = "参观团上传团体观众")
	@RequestMapping("/importTeamStaffBaseInfo.do")
	public Resp importTeamStaffBaseInfo(@RequestParam(value = "file") MultipartFile file,Integer teamBusinessId) throws Exception {
		if (file.isEmpty()) {
			throw new Exception("文件不存在！");
		}
		Workbook workbook = ExcelTool.getWorkbook(file);
		Sheet sheet = workbook.getSheetAt(0);
		if (sheet == null) {
			throw new Exception("第一个sheet为空");
		}
		UserSession session = this.getSession();
		Map<String, List<SmdmBusinessStaffBaseinfo>> listMap = listTeamBusinessStaffInfo(sheet, teamBusinessId);
		//客户信息完整的
		List<SmdmBusinessStaffBaseinfo> list = listMap.get("good");
		//客户信息不完整的
		List<SmdmBusinessStaffBaseinfo> listBad = listMap.get("bad");
		// As in the general import, the batch insert runs on the good rows even when some rows are
		// bad.
		boolean result = smdmBusinessStaffBaseinfoService.batchInsert(list,session,null,teamBusinessId);
		if (ArrayUtil.isEmpty(listBad)) {
			return result?Resp.success():Resp.failure();
		}
		//不完整的客户信息下载
		String fileId = UUID.randomUUID().toString();
		// Uses the same local directory and remote key pattern as the general import; only the
		// UUID keeps each report distinct.
		String filePath = "/home/simm/excel/staff/不完整企业员工信息表" + fileId + ".xls";
		ExcelTool.exportExcelStaffInfo(response,mapTitle(), listBad, null, -1, 1, 1, "", "不完整企业员工信息表",filePath);
		String bucketName = PropertiesUtil.getConfig("bucketName");
	    File f = new File(filePath);
		InputStream inputStream = new FileInputStream(f);
        String fileSavePath = "hive/noCompleteExcel/staff/" + fileId + "/不完整企业员工信息表.xls";
        String url = OssUtil.uploadObject(inputStream, fileSavePath, bucketName);
		return result?Resp.success(url):Resp.failure();
	}

	/**
	 * Parses the team layout, which has 26 columns at indexes 0–25 in mapTitle's order. Unlike the
	 * general parser, it has no flag. Unknown companies are always created, and department,
	 * position, a well-formed mobile, email, province, city, address and trade labels are always
	 * required. A mobile already in the system does not reject the row; the existing id is reused.
	 */
	private Map<String, List<SmdmBusinessStaffBaseinfo>> listTeamBusinessStaffInfo(Sheet sheet, Integer teamBusinessId) {
		Map<String, List<SmdmBusinessStaffBaseinfo>> mapList = new HashMap<>();
		Set<String> mobileListExcel = new HashSet<>();
		List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
		List<SmdmBusinessStaffBaseinfo> listBad = new ArrayList<>();
		Map<String,String> businessMap = new HashMap<>();
		Map<String,String> departmentMap = new HashMap<>();
		Map<String,String> positionMap = new HashMap<>();
		Map<String,String> sourceMap = new HashMap<>();
		Map<String,String> userMap = new HashMap<>();
		Map<String,String> lableMap = new HashMap<>();
		Map<String,String> tradeLableMap = new HashMap<>();
		Map<String,String> topicLableMap = new HashMap<>();
		int rowNum = sheet.getLastRowNum();
		log.debug("rowNum======================>{}", rowNum);
		UserSession session = getSession();
		// 数据从第4行开始读取
		for (int i = 3; i <= rowNum; i++) {
			StringBuilder remark = new StringBuilder();
			Boolean dataFlag = true;
			SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
			Row currentRow = sheet.getRow(i);
			if (null == currentRow || ExcelTool.isRowEmpty(currentRow)) {
				continue;
			}
			//公司名称
			String currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (businessMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setBusinessId(Integer.valueOf(businessMap.get(currentCellValue)));
					smdmBusinessStaffBaseinfo.setBusinessName(currentCellValue);
				}else{
					List<SmdmBusinessBaseInfo> businessBaseinfoList = smdmBusinessBaseInfoService.findBaseinfoByLikeName(currentCellValue);
					// With no flag to check, an unknown company is always saved as a new business.
					if(CollectionUtils.isEmpty(businessBaseinfoList)){
							//新增企业
							SmdmBusinessBaseInfo smdmBusinessBaseInfo = new SmdmBusinessBaseInfo();
							smdmBusinessBaseInfo.setName(currentCellValue);
							supplementBasic(smdmBusinessBaseInfo);
							smdmBusinessBaseInfoService.save(smdmBusinessBaseInfo);
							smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
							smdmBusinessStaffBaseinfo.setBusinessName(smdmBusinessBaseInfo.getName());
							businessMap.put(smdmBusinessBaseInfo.getName(), smdmBusinessBaseInfo.getId().toString());
					}else{
						SmdmBusinessBaseInfo smdmBusinessBaseInfo = businessBaseinfoList.get(0);
						smdmBusinessStaffBaseinfo.setBusinessId(smdmBusinessBaseInfo.getId());
						smdmBusinessStaffBaseinfo.setBusinessName(smdmBusinessBaseInfo.getName());
						businessMap.put(smdmBusinessBaseInfo.getName(), smdmBusinessBaseInfo.getId().toString());
					}
				}
			} else {
				remark.append("公司名不能为空，");
				dataFlag = false;
			}
			// 员工姓名
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(1));
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("姓名不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setName(currentCellValue);
			Integer businessId = smdmBusinessStaffBaseinfo.getBusinessId();
			// 部门名称
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(2));
			// A blank department, or a missing business id, always rejects the row here.
			if(StringUtils.isNotEmpty(currentCellValue)&&businessId!=null){
				if (departmentMap.containsKey(currentCellValue+businessId)) {
					smdmBusinessStaffBaseinfo.setDepartmentId(Integer.valueOf(departmentMap.get(currentCellValue+businessId)));
					smdmBusinessStaffBaseinfo.setDepartmentName(currentCellValue);
				}else{
					List<SmdmBusinessDepartment> smdmBusinessDepartmentList = smdmBusinessDepartmentService
							.findDepartmentByNameAndBusinessId(currentCellValue, businessId);
					if(CollectionUtils.isEmpty(smdmBusinessDepartmentList)){
						SmdmBusinessDepartment smdmBusinessDepartment = new SmdmBusinessDepartment();
						smdmBusinessDepartment.setName(currentCellValue);
						smdmBusinessDepartment.setBusinessId(smdmBusinessStaffBaseinfo.getBusinessId());
						supplementBasic(smdmBusinessDepartment);
						smdmBusinessDepartmentService.save(smdmBusinessDepartment);
						smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
						smdmBusinessStaffBaseinfo.setDepartmentName(smdmBusinessDepartment.getName());
						departmentMap.put(smdmBusinessDepartment.getName()+businessId,smdmBusinessDepartment.getId().toString());
					}else{
						SmdmBusinessDepartment smdmBusinessDepartment = smdmBusinessDepartmentList.get(0);
						smdmBusinessStaffBaseinfo.setDepartmentId(smdmBusinessDepartment.getId());
						smdmBusinessStaffBaseinfo.setDepartmentName(smdmBusinessDepartment.getName());
						departmentMap.put(smdmBusinessDepartment.getName()+businessId,smdmBusinessDepartment.getId().toString());
					}
				}
			} else {
				remark.append("部门名不能为空");
				dataFlag = false;
			}
			// 员工职位
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (positionMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setPositionId(Integer.valueOf(positionMap.get(currentCellValue)));
					smdmBusinessStaffBaseinfo.setPositionName(currentCellValue);
				}else{
					List<SmdmPosition> smdmPositionList = smdmPositionService.findPositionByName(currentCellValue);
					if(CollectionUtils.isEmpty(smdmPositionList)){
						SmdmPosition smdmPosition= new SmdmPosition();
						smdmPosition.setName(currentCellValue);
						supplementBasic(smdmPosition);
						smdmPositionService.save(smdmPosition);
						smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
						smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());
						positionMap.put(smdmPosition.getName(),smdmPosition.getId().toString());
					}else{
						SmdmPosition smdmPosition = smdmPositionList.get(0);
						smdmBusinessStaffBaseinfo.setPositionId(smdmPosition.getId());
						smdmBusinessStaffBaseinfo.setPositionName(smdmPosition.getName());
						positionMap.put(smdmPosition.getName(),smdmPosition.getId().toString());
					}
				}
			} else {
				remark.append("职位不能为空，");
				dataFlag = false;
			}
			// 手机号码
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
			currentCellValue = currentCellValue.replaceAll(" ", "");
			// 先校验重复参数
			if (mobileListExcel.contains(currentCellValue)) {
				remark.append("手机号码在excel中存在重复数据，");
				dataFlag = false;
			}
			mobileListExcel.add(currentCellValue);
			if (StringUtil.isBlank(currentCellValue) || !ValidateUtil.isTelphone(currentCellValue)) {
				remark.append("手机号码为空或者格式不正确，");
				dataFlag = false;
			}

			SmdmBusinessStaffBaseinfo staffInfoByMobile = smdmBusinessStaffBaseinfoService
					.findStaffInfoByMobile(currentCellValue);
			// The row stays good when the mobile already exists, and the bean carries the existing
			// record's id into batchInsert.
			if (staffInfoByMobile != null) {
				//用户存在，沿用已有id
				smdmBusinessStaffBaseinfo.setId(staffInfoByMobile.getId());
			}
			smdmBusinessStaffBaseinfo.setMobile(currentCellValue);
			// 邮箱
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("邮箱不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setEmail(currentCellValue);
			// 省份
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(6));
			// Province, city and address are mandatory in this layout, but the district at index 8
			// is optional.
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("省份不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setProvinceName(currentCellValue);
			// 城市
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(7));
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("城市不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setCityName(currentCellValue);
			// 区
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(8));
			smdmBusinessStaffBaseinfo.setAreaName(currentCellValue);
			// 地址
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(9));
			if(StringUtil.isBlank(currentCellValue)){
				remark.append("详细地址不能为空，");
				dataFlag = false;
			}
			smdmBusinessStaffBaseinfo.setAddress(currentCellValue);
			// 行业标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(10));
			// Trade labels are mandatory here. A blank cell rejects the row, and unknown labels
			// are handled as in the general parser.
			if (StringUtil.isNotBlank(currentCellValue)) {
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoTrade> smdmBusinessStaffBaseinfoTrades = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoTrade smdmBusinessStaffBaseinfoTrade = new SmdmBusinessStaffBaseinfoTrade();
					if(tradeLableMap.containsKey(str)){
						String tradeId = tradeLableMap.get(str);
						smdmBusinessStaffBaseinfoTrade.setTradeId(Integer.valueOf(tradeId));
						smdmBusinessStaffBaseinfoTrade.setTradeName(str);
					}else{
						List<SmdmTrade> trades = smdmTradeService.queryListByName(str);
						if(CollectionUtils.isEmpty(trades)){
							remark.append("行业标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							break;
						}else{
							SmdmTrade smdmTrade = trades.get(0);
							smdmBusinessStaffBaseinfoTrade.setTradeId(smdmTrade.getId());
							smdmBusinessStaffBaseinfoTrade.setTradeName(smdmTrade.getName());
							tradeLableMap.put(str, smdmTrade.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoTrades.add(smdmBusinessStaffBaseinfoTrade);
				}
				smdmBusinessStaffBaseinfo.setTradeLableList(smdmBusinessStaffBaseinfoTrades);
			}else{
				remark.append("行业标签不能为空，");
				dataFlag = false;
			}
			// 性别
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
			if (MAN.equals(currentCellValue) || "0".toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setSex("0".toString());
			} else if (WOMAN.equals(currentCellValue) || "1".toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setSex("1".toString());
			}
			// 保护级别
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(12));
			if (PROTECTLEVEL_1.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_1.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_1);
			} else if (PROTECTLEVEL_2.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_2.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_2);
			} else if (PROTECTLEVEL_3.equals(currentCellValue)||AudienceConstant.PROTECTION_LEVEL_3.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setProtectionLevel(AudienceConstant.PROTECTION_LEVEL_3);
			}
			// vip
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setIsVip((byte) 1);
			} else if (NO.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO_N.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setIsVip((byte) 0);
			}
			// 跟进人名称
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(14));
			smdmBusinessStaffBaseinfo.setFollowUpName(currentCellValue);
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (userMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setFollowUpId(Integer.valueOf(userMap.get(currentCellValue)));
				} else {
					List<SmdmUser> smdmUserList = smdmUserService.findUserByLikeName(currentCellValue);
					if (!CollectionUtils.isEmpty(smdmUserList)) {
						SmdmUser smdmUser = smdmUserList.get(0);
						smdmBusinessStaffBaseinfo.setFollowUpId(smdmUser.getId());
						userMap.put(smdmUser.getName(), smdmUser.getId().toString());
					}
				}
			}
			// 来源类型
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(15));
			if(StringUtils.isNotEmpty(currentCellValue)){
				if (sourceMap.containsKey(currentCellValue)) {
					smdmBusinessStaffBaseinfo.setSourceId(Integer.valueOf(sourceMap.get(currentCellValue)));
				}else{
					List<SmdmDataSource> smdmDataSourceList = smdmDataSourceService.findDataSourceByLikeName(currentCellValue);
					if (!CollectionUtils.isEmpty(smdmDataSourceList)) {
						SmdmDataSource smdmDataSource = smdmDataSourceList.get(0);
						smdmBusinessStaffBaseinfo.setSourceId(smdmDataSource.getId());
						sourceMap.put(smdmDataSource.getName(), smdmDataSource.getId().toString());
					}
				}
			}
			// 座机
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(16));
			smdmBusinessStaffBaseinfo.setTelphone(currentCellValue);
			// 传真
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(17));
			smdmBusinessStaffBaseinfo.setFax(currentCellValue);
			// 微信
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(18));
			smdmBusinessStaffBaseinfo.setWeixin(currentCellValue);
			// qq
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(19));
			smdmBusinessStaffBaseinfo.setQq(currentCellValue);
			// 参展届数
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(20));
			smdmBusinessStaffBaseinfo.setExhibitorNumber(currentCellValue);
			if(StringUtil.isNotBlank(currentCellValue)) {
				try {
					smdmBusinessStaffBaseinfo.setLastExhibitorNumber(Integer.valueOf(currentCellValue));
				} catch (NumberFormatException e) {
					remark.append("参展届数格式不正确，");
					dataFlag = false;
				}
			}
			// 是否为主联系人
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(21));
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)) {
				smdmBusinessStaffBaseinfo.setPrimaryContact(AudienceConstant.STAFF_BASE_INFO);
			}
			// 是否为团体观众
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(22));
			// As in the general parser, a non-null teamBusinessId marks every row as team
			// audience.
			if (YES.equals(currentCellValue)||AudienceConstant.STAFF_BASE_INFO.toString().equals(currentCellValue)||teamBusinessId!=null) {
				smdmBusinessStaffBaseinfo.setTeamAudienceFlag(AudienceConstant.STAFF_BASE_INFO);
			}
			// 产业标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(23));
			if (StringUtil.isNotBlank(currentCellValue)) {
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoIndustry> smdmBusinessStaffBaseinfoIndustrys = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoIndustry smdmBusinessStaffBaseinfoIndustry = new SmdmBusinessStaffBaseinfoIndustry();
					if(lableMap.containsKey(str)){
						String industryId = lableMap.get(str);
						smdmBusinessStaffBaseinfoIndustry.setIndustryId(Integer.valueOf(industryId));
						smdmBusinessStaffBaseinfoIndustry.setIndustryName(str);
					}else{
						List<SmdmIndustry> industrys = smdmIndustryService.queryListByName(str);
						if(CollectionUtils.isEmpty(industrys)){
							remark.append("产业标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							break;
						}else{
							SmdmIndustry smdmIndustry = industrys.get(0);
							smdmBusinessStaffBaseinfoIndustry.setIndustryId(smdmIndustry.getId());
							smdmBusinessStaffBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
							lableMap.put(str, smdmIndustry.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoIndustrys.add(smdmBusinessStaffBaseinfoIndustry);
				}
				smdmBusinessStaffBaseinfo.setIndustyLableList(smdmBusinessStaffBaseinfoIndustrys);
			}
			// 主题标签
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(24));
			if (StringUtil.isNotBlank(currentCellValue)) {
				String[] split = currentCellValue.split(",");
				List<SmdmBusinessStaffBaseinfoTopic> smdmBusinessStaffBaseinfoTopics = new ArrayList<>();
				for (String str : split) {
					SmdmBusinessStaffBaseinfoTopic smdmBusinessStaffBaseinfoTopic = new SmdmBusinessStaffBaseinfoTopic();
					if(topicLableMap.containsKey(str)){
						String topicId = topicLableMap.get(str);
						smdmBusinessStaffBaseinfoTopic.setTopicId(Integer.valueOf(topicId));
					}else{
						List<SmdmTopic> topics = smdmTopicService.queryListByName(str);
						if(CollectionUtils.isEmpty(topics)){
							remark.append("主题标签名为:"+str+"在系统不存在，");
							dataFlag = false;
							break;
						}else{
							SmdmTopic smdmTopic = topics.get(0);
							smdmBusinessStaffBaseinfoTopic.setTopicId(smdmTopic.getId());
							topicLableMap.put(str, smdmTopic.getId().toString());
						}
					}
					smdmBusinessStaffBaseinfoTopics.add(smdmBusinessStaffBaseinfoTopic);
				}
				smdmBusinessStaffBaseinfo.setTopicLableList(smdmBusinessStaffBaseinfoTopics);
			}
			// 备注
			currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(25));
			smdmBusinessStaffBaseinfo.setRemark(currentCellValue);
						
			supplementBasic(smdmBusinessStaffBaseinfo, session);
			// 客户信息完整的
			if (dataFlag) {
				list.add(smdmBusinessStaffBaseinfo);
			} else {//信息不完整
				smdmBusinessStaffBaseinfo.setRemark(remark.toString());
				listBad.add(smdmBusinessStaffBaseinfo);
			}
		}
		mapList.put("good", list);
		mapList.put("bad", listBad);
		return mapList;
	}
	
	/**
	 * 下载字段匹配excel
	 */
	@ResponseBody
	@CommonController(description = "下载字段匹配excel模板")
	@RequestMapping(value = "/downloadExcel.do")
	public void downloadExcel() {
		String filepath = PropertiesUtil.getConfig("template-AudienceBaseInfo-excel") ;
		try {
			InputStream inputStream = new ClassPathResource(filepath).getInputStream();
			DownLoadTemplateUtil.downLoadTemplate(inputStream, response, filepath.substring(filepath.lastIndexOf("/") + 1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 导入字段匹配excel 一列数据
	 */
	@ResponseBody
	@CommonController(description = "导入excel匹配出数据")
	@RequestMapping(value = "/listByExcel.do")
	public Resp listByExcel(@RequestParam(value = "file") MultipartFile file,Integer type) throws IOException {
		if(file==null||file.isEmpty()){
			return Resp.failure("文件不存在");
		}
		Workbook workbook = ExcelTool.getWorkbook(file);
		Sheet sheet = workbook.getSheetAt(0);
		int rowNum = sheet.getLastRowNum();
		// The limit checks the last row index. An index of 5000 passes and reads indexes 1 to
		// 5000, which is 5000 rows, while 5001 is rejected before any row is read.
		if(rowNum>5000)return Resp.failure("上传的总行数不能超过5000条");
		List<String> strs=new ArrayList<>();
		for(int i=1;i<=rowNum;i++){
			Row currentRow = sheet.getRow(i);
			if (null ==currentRow || ExcelTool.isRowEmpty(currentRow)) {
				continue;
			}
			String str = ExcelTool.getStringCellValue(currentRow.getCell(0));
			// Blank cells are skipped, but repeated values are all kept in the order they appear.
			if(!StringUtil.isBlank(str)){
				strs.add(str);
			}
		}
		SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo=new SmdmBusinessStaffBaseinfo();
		// type is checked only after the whole sheet has been read. Any value other than 1 or 2
		// returns a failure, and no query is made.
		if(type==1){
			smdmBusinessStaffBaseinfo.setMobiles(strs);
		}else if(type==2){
			smdmBusinessStaffBaseinfo.setEmails(strs);
		}else{
			return  Resp.failure("请先选择匹配的字段");
		}
		List<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoService.listByExcel(smdmBusinessStaffBaseinfo);
		if(ArrayUtil.isNotEmpty(list)) {
			// Only the ids are returned, in the order the service lists them. When nothing
			// matches, success is returned with no payload.
			List<Integer> ids = list.stream().map(SmdmBusinessStaffBaseinfo::getId).collect(Collectors.toList());
			return Resp.success(ids);
		}
		return Resp.success();
	}
}
