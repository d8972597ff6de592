/*
 * REST endpoints under /favoriteStaffBaseinfo that manage the links between a favorite and either
 * business staff records or audience records. Each write path first reads the favorite's type
 * through SmdmFavoriteService, then collects the ids already linked to it. It builds link objects
 * only for ids not yet present, stamps them with the session's audit fields via supplementBasic,
 * and sends the batch to favoriteStaffInfoBind. The favorite type picks the source of the data:
 * STAFF_INFO_TYPE_1 queries the staff service and STAFF_INFO_TYPE_2 queries the audience service,
 * both for bulk import and for the paged find.do listing. The Excel email import reads emails into
 * a set and splits them into 10000-email tasks on a per-request pool, each inserting in 1000-email
 * batches. A latch makes the request wait until every task has finished.
 */
package com.melritra.hiveboot.controller.favorite;

import cn.hutool.core.thread.ThreadUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.read.listener.ReadListener;
import com.alibaba.fastjson.JSON;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.SessionUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/favoriteStaffBaseinfo")
public class SmdmFavoriteBusinessStaffBaseinfoController extends BaseController
{
    private static final Logger log = LoggerFactory.getLogger( SmdmFavoriteBusinessStaffBaseinfoController.class);
    /**
     * Link-table service used to read the links of a favorite, delete them, bind new ones with
     * favoriteStaffInfoBind and bulk insert during the email import.
     */
    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteStaffInfoService;

    /**
     * Used only to load a favorite so its type can be read before links are created, copied or
     * listed.
     */
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    
    /**
     * Supplies audience records for type-2 favorites, both by filter and by email during the Excel
     * import.
     */
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    
    /**
     * Supplies business staff records for type-1 favorites when importing everything that matches
     * a filter or paging a listing.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    /**
     * 放宽集合参数自动扩容的上限
     *
     * @param binder
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Spring caps auto-grown bound collections at 256 elements by default; raising the cap to
        // 100000 lets large indexed list parameters, such as favoriteIds, bind without an
        // IndexOutOfBoundsException.
        binder.setAutoGrowCollectionLimit(100000);
    }


    /**
     * 根据收藏夹id删除对应的人员关系
     * @param favoriteId,staffInfoIds
     * @return
     */
    @CommonController(description = "批量删除收藏夹-企业人员关系")
    @RequestMapping("/delete.do")
    public Resp removeFavoriteById(Integer favoriteId, String staffInfoIds) {
        // Both a favorite id and a non-blank id string are required, or the generic message for
        // key "500" is returned.
        if (favoriteId != null && !StringUtil.isBlank(staffInfoIds)) {
            // The ends are trimmed of the delimiter before the split, because a leading empty
            // token would make Integer.valueOf throw.
            staffInfoIds = StringUtil.abandonStartEndStr(staffInfoIds, ",");
            List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));
            List<Integer> ids = new ArrayList<>();
            for (String staffInfoId : staffInfoIdsList) {
                // Tokens are not trimmed, so an input like "3, 5" throws NumberFormatException on
                // " 5", and the exception leaves the handler uncaught.
                ids.add(Integer.valueOf(staffInfoId));
            }
            // Only the listed staff ids are unlinked, and only from this one favorite; links of
            // the same ids in other favorites remain.
            smdmFavoriteStaffInfoService.delete(favoriteId, ids);
            return Resp.success();
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
    }

    /**
     * 批量删除重复的收藏夹-企业人员对应关系
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "批量删除重复的收藏夹-企业人员对应关系")
    @RequestMapping("/deleteRepeatData.do")
    public Resp deleteRepeatData() {
            // Takes no parameters and is excluded from security checks; the service decides what
            // counts as a duplicate link and removes it.
            smdmFavoriteStaffInfoService.deleteRepeatData();
            return Resp.success();
    }

    /**
     *  根据收藏夹id新增数据，避免重复收藏
     * @param favoriteId,staffInfoIds
     * @return
     */
    @CommonController(description = "保存收藏夹-企业人员关系")
    @RequestMapping("/save.do")
    public Resp create(Integer favoriteId,String staffInfoIds) {

        //请求失败，返回错误信息
        if(favoriteId==null || StringUtil.isBlank(staffInfoIds)){
            // Rejected before any session lookup or database access.
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //返回用户信息
        UserSession session=getSession();

        //去除staffInfoIds结尾的 ， 构造staffInfoIds为数组
        staffInfoIds= StringUtil.abandonStartEndStr(staffInfoIds,",");
        // For example, "12,15,18" becomes the three tokens "12", "15" and "18", each parsed to an
        // Integer below.
        List<String> staffInfoIdsList = Arrays.asList(staffInfoIds.split(","));

        List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<>();
        // Existing links are loaded once, and their staff ids are used to skip anything the
        // favorite already holds.
        List<SmdmFavoriteBusinessStaffBaseinfo> infoList = smdmFavoriteStaffInfoService.findByFavoriteId(favoriteId);
        List<Integer> ids = new ArrayList<>();
        for (SmdmFavoriteBusinessStaffBaseinfo info : infoList) {
            ids.add(info.getBusinessStaffBaseinfoId()) ;
        }
        SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
        // The favorite must exist, because its type is read without a null check. That type is
        // copied onto every new link row.
        Integer type = smdmFavorite.getType();
        for(String staffInfoId:staffInfoIdsList){
            // Example: the favorite already holds {12} and the request is "12,15", so only a link
            // for 15 is built.
            if ( ids.contains(Integer.valueOf(staffInfoId))){
                continue;
            }
            SmdmFavoriteBusinessStaffBaseinfo info = new SmdmFavoriteBusinessStaffBaseinfo();
            info.setFavoriteId(favoriteId);
            info.setBusinessStaffBaseinfoId(Integer.valueOf(staffInfoId));
            info.setStatus(HiveConstant.STATUS_NORMAL);
            info.setType(type);

            //补充基础字段
            supplementBasic(info, session);

            list.add(info);
        }

        // When every requested id is already linked, success is returned without calling the
        // service.
        if (list.size()<1){
            return Resp.success();
        }

        Boolean result=smdmFavoriteStaffInfoService.favoriteStaffInfoBind(list);

        // The Boolean returned by favoriteStaffInfoBind is unboxed here, so a false result becomes
        // a failure response.
        return result ? Resp.success(): Resp.failure();
    }

    /**
     * 全部导入到收藏夹
     * @param favoriteId
     * @param staffBaseInfo
     * @return
     */
    @CommonController(description = "保存收藏夹-企业人员关系--全部导入")
    @RequestMapping("/saveFavoriteAll.do")
    public Resp saveFavoriteAll( @RequestParam Integer favoriteId, SmdmBusinessStaffBaseinfo staffBaseInfo) {
        // The end date of the filter is normalised with DateUtil.to24Hour before it reaches either
        // query.
        Date endLastUpdateTime = staffBaseInfo.getEndLastUpdateTime();
        if(endLastUpdateTime !=null){
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            staffBaseInfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
        Integer type = smdmFavorite.getType();
        List<SmdmFavoriteBusinessStaffBaseinfo> infoList = smdmFavoriteStaffInfoService.findByFavoriteId(favoriteId);
        // Ids already in the favorite are collected through the getter inherited from the key
        // class, so re-importing the same filter adds nothing new.
        List<Integer> existStaffIds = infoList.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());

        List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<>();
        // The favorite's type chooses the source. A type matching neither constant leaves the list
        // empty, and success is still returned.
        if (AudienceConstant.STAFF_INFO_TYPE_1.equals(type)){
          //查询所有企业数据，
            List<SmdmBusinessStaffBaseinfo> listStaff = smdmBusinessStaffBaseinfoService.queryInfoList(staffBaseInfo);
            UserSession session=getSession();
            for(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo:listStaff){
                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                Integer staffId = smdmBusinessStaffBaseinfo.getId();
                // The same duplicate rule as save.do: matched records whose id is already linked
                // are skipped.
                if(existStaffIds.contains(staffId)){
                    continue;
                }
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
                supplementBasic(favoriteBusinessStaffBaseinfo, session);
                favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                favoriteBusinessStaffBaseinfo.setType(type);
                list.add(favoriteBusinessStaffBaseinfo);
            }
            // Dropping the reference lets the possibly large query result be collected while the
            // bind runs.
            listStaff = null;
        }else if (AudienceConstant.STAFF_INFO_TYPE_2.equals(type)){
            SmdmAudienceBaseinfo audienceBaseinfo = new SmdmAudienceBaseinfo();
            // The staff filter is copied property by property into an audience bean so that the
            // audience query sees the same criteria.
            BeanHelper.copyProperties(staffBaseInfo,audienceBaseinfo);
            // The label lists are set from the bean's own query helpers after the copy, so they
            // reflect the copied values.
            audienceBaseinfo.setIndustyLableList(audienceBaseinfo.queryIndustrys());
            audienceBaseinfo.setTopicLableList(audienceBaseinfo.queryTopics());
            audienceBaseinfo.setTradeLableList(audienceBaseinfo.queryTrades());
            List<SmdmAudienceBaseinfo> listStaff = smdmAudienceBaseinfoService.queryInfoList(audienceBaseinfo);
            UserSession session=getSession();
            for(SmdmAudienceBaseinfo smdmAudienceBaseinfo:listStaff){
                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                Integer staffId = smdmAudienceBaseinfo.getId();
                if(existStaffIds.contains(staffId)){
                    continue;
                }
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
                supplementBasic(favoriteBusinessStaffBaseinfo, session);
                favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                favoriteBusinessStaffBaseinfo.setType(type);
                list.add(favoriteBusinessStaffBaseinfo);
            }
            listStaff = null;
        }

        // favoriteStaffInfoBind is called only with at least one new link; its result is not
        // checked here, unlike in save.do.
        if (ArrayUtil.isNotEmpty(list)) {
            smdmFavoriteStaffInfoService.favoriteStaffInfoBind(list);
        }

        return Resp.success();
    }

    /**
     * 保存收藏夹-普通观众--全部导入
     * @param audienceBaseinfo
     * @return
     */
    @ExculdeSecurity
    @CommonController(description = "保存收藏夹-普通观众--全部导入")
    @RequestMapping("/saveAudienceFavoriteAll.do")
    public Resp saveAudienceFavoriteAll(Integer favoriteId,SmdmAudienceBaseinfo audienceBaseinfo) {

        // Only the favorite id is validated; the filter bean may be empty, and then every record
        // the audience query returns is considered.
        if(null==favoriteId){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        Date endLastUpdateTime = audienceBaseinfo.getEndLastUpdateTime();
        if(endLastUpdateTime !=null){
            endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
            audienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
        }
        SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
        // The link type is read from the favorite rather than fixed to the audience type, so a
        // type-1 favorite would receive type-1 rows holding audience ids.
        Integer type = smdmFavorite.getType();
        List<SmdmFavoriteBusinessStaffBaseinfo> infoList = smdmFavoriteStaffInfoService.findByFavoriteId(favoriteId);
        List<Integer> existStaffIds = infoList.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());

        List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<>();
        audienceBaseinfo.setIndustyLableList(audienceBaseinfo.queryIndustrys());
        audienceBaseinfo.setTopicLableList(audienceBaseinfo.queryTopics());
        audienceBaseinfo.setTradeLableList(audienceBaseinfo.queryTrades());
        // Compared with the type-2 branch of saveFavoriteAll, this path also sets association
        // labels on the filter.
        audienceBaseinfo.setAssociationLableList(audienceBaseinfo.queryAssociation());
        List<SmdmAudienceBaseinfo> listStaff = smdmAudienceBaseinfoService.queryInfoList(audienceBaseinfo);
        UserSession session=getSession();
        for(SmdmAudienceBaseinfo smdmAudienceBaseinfo:listStaff){
            SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
            Integer staffId = smdmAudienceBaseinfo.getId();
            // Ids already linked are skipped, so repeating the import is idempotent for records
            // present in the favorite.
            if(existStaffIds.contains(staffId)){
                continue;
            }
            favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
            favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
            supplementBasic(favoriteBusinessStaffBaseinfo, session);
            favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
            favoriteBusinessStaffBaseinfo.setType(type);
            list.add(favoriteBusinessStaffBaseinfo);
        }

        if (ArrayUtil.isNotEmpty(list)) {
            smdmFavoriteStaffInfoService.favoriteStaffInfoBind(list);
        }
        // Success is returned even when no new link was written.
        return Resp.success();
    }

    /**
     * 复制收藏
     * @param oldFavoriteId
     * @param newFavoriteId
     * @param staffIds
     * @return
     */
    @CommonController(description = "复制收藏夹")
    @RequestMapping("/copyFavorite.do")
    public Resp copyFavorite(Integer oldFavoriteId,Integer newFavoriteId,Integer[] staffIds){
        // A missing array gets its own message, while an empty array passes and ends in success
        // with nothing written.
        if (staffIds==null){
            return Resp.error("500", "请先选中需要复制的人员信息");
        }

        //请求失败，返回错误信息
        if(null==oldFavoriteId || null==newFavoriteId){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The old favorite is read only for its type; the staff ids to copy come from the request,
        // not from the old favorite's links.
        SmdmFavorite oldSmdmFavorite = smdmFavoriteService.queryObject(oldFavoriteId);
        Integer oldType = oldSmdmFavorite.getType();
        SmdmFavorite newSmdmFavorite = smdmFavoriteService.queryObject(newFavoriteId);
        Integer newType = newSmdmFavorite.getType();

        if (oldType!=newType){
            return Resp.error("500","收藏夹类型不一样，不能复制。");
        }

        List<SmdmFavoriteBusinessStaffBaseinfo> list=new ArrayList<>();

        if(staffIds.length>0){
            UserSession session=getSession();
            // Duplicates are judged against the target favorite only, so ids it already holds are
            // not linked again.
            List<SmdmFavoriteBusinessStaffBaseinfo> newInfoList = smdmFavoriteStaffInfoService.findByFavoriteId(newFavoriteId);
            List<Integer> existNewStaffIds = newInfoList.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).
                    collect(Collectors.toList());

            for (Integer staffId : staffIds) {

                SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();

                //去除新收藏夹中已有的企业、观众id
                if(!existNewStaffIds.contains(staffId)){
                    smdmFavoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(staffId);
                    smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(newFavoriteId);
                    // The type of the new favorite is stamped on each copied link.
                    smdmFavoriteBusinessStaffBaseinfo.setType(newType);
                    smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                    //补充字段
                    supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);
                    list.add(smdmFavoriteBusinessStaffBaseinfo);
                }
            }
        }

        if (ArrayUtil.isNotEmpty(list)) {
            smdmFavoriteStaffInfoService.favoriteStaffInfoBind(list);
        }

        return Resp.success();
    }

    /**
     * 查询收藏夹-企业人员关系根据收藏夹id
     * @param smdmBusinessStaffBaseinfo
     * @return
     */
    @CommonController(description = "查找收藏夹-企业人员关系根据收藏夹id")
    @RequestMapping("/find.do")
    public Resp findFavorite(SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo) {

        // Several favorite ids may be sent, but only the first decides whether audience or staff
        // records are paged.
        List<Integer> favoriteIds = smdmBusinessStaffBaseinfo.getFavoriteIds();

        if(ArrayUtil.isEmpty(favoriteIds)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //获取收藏夹内容
        SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteIds.get(0));
        //获取收藏夹类型
        Integer type = smdmFavorite.getType();

        PageData pageDataVo;

        List<BusinessStaffBaseinfoVO> vos = new ArrayList<>();

        //收藏夹类型是观众
        if (type.equals(AudienceConstant.STAFF_INFO_TYPE_2)) {

            SmdmAudienceBaseinfo smdmAudienceBaseinfo = new SmdmAudienceBaseinfo();
            // Properties with matching names are copied, so the audience query sees the same
            // filter and paging fields that were bound to the staff bean.
            BeanHelper.copyProperties(smdmBusinessStaffBaseinfo, smdmAudienceBaseinfo);
            //设置观众有关标签数组的信息
            smdmAudienceBaseinfo.setIndustyLableList(smdmAudienceBaseinfo.queryIndustrys());
            smdmAudienceBaseinfo.setTopicLableList(smdmAudienceBaseinfo.queryTopics());
            smdmAudienceBaseinfo.setTradeLableList(smdmAudienceBaseinfo.queryTrades());
            PageData<SmdmAudienceBaseinfo> list = smdmAudienceBaseinfoService.selectPageByPageParam(smdmAudienceBaseinfo);
            //循环赋值
            for (SmdmAudienceBaseinfo info : list.getPageData()) {
                BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
                vo.conversion(info);
                // infoType marks which kind of record each view object came from, so a client can
                // tell staff rows from audience rows.
                vo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_2);
                vos.add(vo);
            }

            // conversionPageDataVo takes the paging metadata from the service page and pairs it
            // with the converted view objects.
            pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData(), vos);
            return Resp.success(pageDataVo);
        }

        //收藏夹类型是企业人员
        else if (type.equals(AudienceConstant.STAFF_INFO_TYPE_1)) {
            //设置企业人员有关标签数组的信息
            smdmBusinessStaffBaseinfo.setIndustyLableList(smdmBusinessStaffBaseinfo.queryIndustrys());
            smdmBusinessStaffBaseinfo.setTopicLableList(smdmBusinessStaffBaseinfo.queryTopics());
            smdmBusinessStaffBaseinfo.setTradeLableList(smdmBusinessStaffBaseinfo.queryTrades());
            PageData<SmdmBusinessStaffBaseinfo> list = smdmBusinessStaffBaseinfoService.selectPageByPageParam(smdmBusinessStaffBaseinfo);
            for (SmdmBusinessStaffBaseinfo info : list.getPageData()) {
                BusinessStaffBaseinfoVO vo = new BusinessStaffBaseinfoVO();
                vo.conversion(info);
                vo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_1);
                vos.add(vo);
            }
            pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData(), vos);
            return Resp.success(pageDataVo);
        }
        // A favorite type matching neither constant yields a null body rather than a Resp.
        return null;
    }

    /**
     * 邮箱导入
     * @param file 文件
     * @param favoriteId 收藏夹id
     * @param sheetNo 从0开始
     * @return
     * @throws IOException
     */
    @PostMapping("/importAudienceFromExcelByEmail")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp importAudienceFromExcelByEmail(@RequestParam MultipartFile file, @RequestParam Integer favoriteId,@RequestParam Integer sheetNo) throws IOException, InterruptedException {
        // Both security and login annotations exclude this endpoint from the framework checks, so
        // the session is resolved by hand from the inherited request and response.
        UserSession session = SessionUtil.getLogined(request, response);
        if (session == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The set removes duplicate emails. It is filled on the request thread, because
        // EasyExcel's doRead is synchronous.
        Set<String> emails = new HashSet<>();
        EasyExcel.read(file.getInputStream(), new ReadListener<Map<Integer,String>>() {
            @Override
            public void invoke(Map<Integer,String> row, AnalysisContext analysisContext) {
                log.info("解析到一条数据:{}", JSON.toJSONString(row));
                // 获取邮箱列的值
                String email = row.get(0);
                //添加到set
                emails.add(email);
            }
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {}
        }).ignoreEmptyRow(true).sheet(sheetNo).doRead();
        log.info("邮箱数量：{}", emails.size());

        //计算线程数量
        int threadCount = emails.size() / 10000 + (emails.size() % 10000 > 0 ? 1 : 0);
        // The count computed above is the ceiling of size / 10000: 25000 emails give 2 + 1 = 3
        // tasks, and 20000 give exactly 2.
        log.info("线程数量：{}", threadCount);

        // One count per task, decremented on both the normal path and the error path, so await
        // below returns once every task has ended either way.
        CountDownLatch countDownLatch = ThreadUtil.newCountDownLatch(threadCount);
        // The pool is sized to the task count, so all chunks run at the same time on their own
        // threads.
        ThreadPoolExecutor threadPoolExecutor = ThreadUtil.newExecutor(threadCount, threadCount);
        // Set by any task that fails, and read once after the latch opens to choose the response.
        AtomicBoolean failed = new AtomicBoolean(false);

        for (int i = 0; i < threadCount; i++) {
            int finalI = i;
            //取emails的10000条
            CompletableFuture.runAsync(() -> {
                int count = 0;
                // Each task streams the shared set again and skips finalI * 10000 elements. No
                // task changes the set, so the iteration order stays the same and the slices do
                // not overlap. Task 2 of 25000 takes elements 20000 to 24999.
                List<String> emailList = emails.stream().skip((long) finalI * 10000).limit(10000).collect(Collectors.toList());
                log.info("第{}个线程,邮箱数量,{}", finalI, emailList.size());
                //每次处理1000条
                for (int offset = 0; offset < emailList.size(); offset+=1000) {
                    List<String> list = emailList.stream().skip(offset).limit(1000).collect(Collectors.toList());
                    //根据邮箱查询观众
                    List<SmdmAudienceBaseinfo> audienceBaseinfoList = smdmAudienceBaseinfoService.findByEmails(list);
                    //批量插入
                    List<SmdmFavoriteBusinessStaffBaseinfo> favoriteBusinessStaffBaseinfoList = audienceBaseinfoList.stream().map(audienceBaseinfo -> {
                        SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                        favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                        favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(audienceBaseinfo.getId());
                        // The type is fixed to the audience constant here, not read from the
                        // favorite as in the other endpoints.
                        favoriteBusinessStaffBaseinfo.setType(AudienceConstant.STAFF_INFO_TYPE_2);
                        favoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
                        // Audit fields are filled directly from the session captured before the
                        // tasks started, instead of through supplementBasic.
                        favoriteBusinessStaffBaseinfo.setCreateTime(new Date());
                        favoriteBusinessStaffBaseinfo.setLastUpdateTime(new Date());
                        favoriteBusinessStaffBaseinfo.setCreateBy(session.getCreateBy() + "-" + session.getName());
                        favoriteBusinessStaffBaseinfo.setLastUpdateBy(session.getLastUpdateBy() + "-" + session.getName());
                        return favoriteBusinessStaffBaseinfo;
                    }).collect(Collectors.toList());
                    if(!CollectionUtils.isEmpty(favoriteBusinessStaffBaseinfoList)){
                        // Each non-empty batch is inserted at once, and count adds up the rows for
                        // the completion log.
                        smdmFavoriteStaffInfoService.batchInsert(favoriteBusinessStaffBaseinfoList);
                        count += favoriteBusinessStaffBaseinfoList.size();
                    }
                }
                log.info("第{}个线程完成任务,共插入{},条", finalI, count);
                countDownLatch.countDown();
            }, threadPoolExecutor).exceptionally(e -> {
                log.error(e.getMessage(), e);
                log.info("第{}个线程报错", finalI);
                failed.set(true);
                countDownLatch.countDown();
                return null;
            });
        }
        // The request thread waits until every task has counted down.
        countDownLatch.await();
        // The pool belongs to this request only and is shut down once all of its tasks have
        // finished.
        threadPoolExecutor.shutdown();
        // A single failed task makes the whole response a failure, even though batches inserted by
        // other tasks or earlier windows remain.
        return failed.get() ? Resp.failure() : Resp.success();
    }
}
