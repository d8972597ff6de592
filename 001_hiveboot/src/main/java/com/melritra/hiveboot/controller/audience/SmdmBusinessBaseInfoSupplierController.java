/*
 * Exposes endpoints that maintain and query links between a business and other businesses, stored
 * as SmdmBusinessBaseinfoSupplier rows that pair a businessId with a supplierId. The two set
 * endpoints first confirm the business exists. They then build new link rows from the create ids
 * and pass them, with the ids to delete, to a single service call, so adding and removing links
 * happen in one request. Supplier links put the given business in businessId, while
 * downstream-customer links reverse the pair, so one row type serves both directions. The delete
 * and list endpoints only validate the id and delegate.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseinfoSupplier;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseinfoSupplierService;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* @ClassName: SmdmBusinessBaseInfoSupplierController
* @Description: 核心观众企业供应商关联controller
*/
@Api(tags="核心观众企业基本信息")
@Controller
@RequestMapping("/businessBaseInfoSupplier")
public class SmdmBusinessBaseInfoSupplierController extends BaseController
{

    /**
     * Used only for the existence check that guards the two set endpoints.
     */
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;

    /**
     * Performs every write and read of link rows in this controller.
     */
    @Autowired
    private SmdmBusinessBaseinfoSupplierService smdmBusinessBaseinfoSupplierService;

    /**
     * 设置供应商关系
    */
    @ResponseBody
    @CommonController(description = "设置供应商关系")
    @RequestMapping("/setSupplierRelation.do")
    public Resp setSupplierRelation(Integer businessId,Integer[] createSupplierIds,Integer[] deleteSupplierIds){
        // A missing businessId is rejected with code 500 and the message looked up under that key,
        // before any lookup runs.
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessBaseInfo smdmBusinessBaseinfo = smdmBusinessBaseInfoService.queryObject(businessId);
        // An unknown business gets a plain failure, so no link rows are written for an id that
        // does not resolve to a record.
        if(smdmBusinessBaseinfo == null){
            return Resp.failure();
        }
        List<SmdmBusinessBaseinfoSupplier> list = new ArrayList<>();
        // With no create ids the list stays empty, but the service is still called below, so a
        // request can carry deletions only.
        if(ArrayUtil.isNotEmpty(createSupplierIds)){
            // The session is fetched once and handed to every new row rather than per element.
            UserSession session= getSession();
            List<Integer> supplierIds = Arrays.asList(createSupplierIds);
            // Each create id becomes one row with the given business as businessId and the id as
            // supplierId; for businessId 5 and ids [7, 9] the rows are (5,7) and (5,9). Duplicate
            // ids are not filtered here.
            for (Integer id : supplierIds) {
                SmdmBusinessBaseinfoSupplier smdmBusinessBaseinfoSupplier = new SmdmBusinessBaseinfoSupplier();
                smdmBusinessBaseinfoSupplier.setBusinessId(businessId);
                smdmBusinessBaseinfoSupplier.setSupplierId(id);
                supplementBasic(smdmBusinessBaseinfoSupplier,session);
                list.add(smdmBusinessBaseinfoSupplier);
            }
        }

        // Defaults to an empty list rather than null, so the service always receives a list of ids
        // to remove.
        List<Integer> deleteSupplierIdList = new ArrayList<>();
        if(ArrayUtil.isNotEmpty(deleteSupplierIds)){
            deleteSupplierIdList = Arrays.asList(deleteSupplierIds);
        }
        // New rows, the owning business and the ids to remove go to the service together, which
        // applies the inserts and deletions.
        smdmBusinessBaseinfoSupplierService.batchInsertSupplierRelation(list,businessId,deleteSupplierIdList);
        return Resp.success();
    }

    /**
     * 设置下游客户
     */
    @ResponseBody
    @CommonController(description = "设置下游客户")
    @RequestMapping("/setDownRelation.do")
    public Resp setDownRelation(Integer businessId,Integer[] createSupplierIds,Integer[] deleteSupplierIds){
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        SmdmBusinessBaseInfo smdmBusinessBaseInfo = smdmBusinessBaseInfoService.queryObject(businessId);
        // Same guard as the supplier endpoint: an unknown business writes nothing.
        if(smdmBusinessBaseInfo == null){
            return Resp.failure();
        }
        List<SmdmBusinessBaseinfoSupplier> list = new ArrayList<>();
        if(ArrayUtil.isNotEmpty(createSupplierIds)){
            UserSession session= getSession();
            List<Integer> supplierIds = Arrays.asList(createSupplierIds);
            // Here the pair is reversed: for businessId 5 and ids [7, 9] the rows are (7,5) and
            // (9,5), so 5 sits in supplierId of each row.
            for (Integer id : supplierIds) {
                SmdmBusinessBaseinfoSupplier smdmBusinessBaseinfoSupplier = new SmdmBusinessBaseinfoSupplier();
                //被订单上对方公司的businessId存在创建的businessId上
                smdmBusinessBaseinfoSupplier.setBusinessId(id.intValue());
                //创建的businessId存在supplierId上
                smdmBusinessBaseinfoSupplier.setSupplierId(businessId);
                supplementBasic(smdmBusinessBaseinfoSupplier,session);
                list.add(smdmBusinessBaseinfoSupplier);
            }
        }

        List<Integer> deleteSupplierIdList = new ArrayList<>();
        if(ArrayUtil.isNotEmpty(deleteSupplierIds)){
            deleteSupplierIdList = Arrays.asList(deleteSupplierIds);
        }
        // The downstream batch call receives the reversed rows but the unreversed businessId and
        // delete ids.
        smdmBusinessBaseinfoSupplierService.batchInsertDownRelation(list,businessId,deleteSupplierIdList);
        return Resp.success();
    }

    /**
     * 删除供应商关系
    */
    @ResponseBody
    @CommonController(description = "删除供应商关系")
    @RequestMapping("/deleteSupplierRelation.do")
    public Resp deleteSupplierRelation(Integer businessId){
        // Only null is rejected; unlike the set endpoints there is no existence check before the
        // removal.
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        smdmBusinessBaseinfoSupplierService.deleteSupplierRelation(businessId);
        return Resp.success();
    }

    /**
     * 删除下游客户
     */
    @ResponseBody
    @CommonController(description = "删除下游客户")
    @RequestMapping("/deleteDownRelation.do")
    public Resp deleteDownRelation(Integer businessId){
        // Same as the supplier delete: no existence check, and success is returned regardless of
        // how many links were removed.
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        smdmBusinessBaseinfoSupplierService.deleteDownRelation(businessId);
        return Resp.success();
    }


    /**
     * 查询供应商关系根据企业id
    */
    @ResponseBody
    @CommonController(description = "查询供应商关系根据企业id")
    @RequestMapping("/listBaseinfoSupplierByBusinessId.do")
    public Resp listBaseinfoSupplierByBusinessId(Integer businessId){
        // Returns links looked up by the business id; an empty list still comes back as success.
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        List<SmdmBusinessBaseinfoSupplier> list = smdmBusinessBaseinfoSupplierService.listBaseinfoSupplierByBusinessId(businessId);
        return Resp.success(list);
    }

    /**
     * 查询供应商关系根据供应商id
     */
    @ResponseBody
    @CommonController(description = "查询供应商关系根据供应商id")
    @RequestMapping("/listBaseinfoSupplierBySupplierId.do")
    public Resp listBaseinfoSupplierBySupplierId(Integer businessId){
        // The parameter is named businessId but is handed to the supplier-id query, so this lists
        // links where the given business sits in supplierId.
        if(null == businessId){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        List<SmdmBusinessBaseinfoSupplier> list = smdmBusinessBaseinfoSupplierService.listBaseinfoSupplierBySupplierId(businessId);
        return Resp.success(list);
    }

}
