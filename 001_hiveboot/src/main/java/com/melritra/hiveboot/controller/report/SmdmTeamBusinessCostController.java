/*
 * Exposes list, paging, lookup and write endpoints for team travel cost records, passing storage
 * to SmdmTeamBusinessCostService and city names to SmdmCityService. add fans a type-1 cost out
 * into one record per requested city, copying the request body into each one. Other types are
 * stored as a single copy. update stores only the first requested city id, and requires one for
 * the bus type. delete removes the given ids one at a time.
 */
package com.melritra.hiveboot.controller.report;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmCityService;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostService;
import com.melritra.hiveboot.vo.report.SmdmTeamBusinessCostVO;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 团体差旅成本表(SmdmTeamBusinessCost)表控制层
 *
 */
@RestController
@RequestMapping("/teamBusinessCost")
public class SmdmTeamBusinessCostController extends BaseController {
    /**
     * 服务对象
     */
    @Autowired
    SmdmTeamBusinessCostService service;
    @Autowired
    SmdmCityService cityService;


    /**
     * 成本列表（排除大巴和快递类型）
     *
     * @return Resp
     */
    @ExculdeSecurity
    @PostMapping("/findAll")
    public Resp findAll() {
        // Returns whatever list findAllExcludeBusAndExpress gives, unchanged.
        List<SmdmTeamBusinessCost> costs = service.findAllExcludeBusAndExpress();
        return Resp.success(costs);
    }

    /**
     * 分页查询，通过type区分类型
     *
     * @return Resp
     */
    @ExculdeSecurity
    @PostMapping("/findPageByType")
    public Resp findPageByType(@RequestBody SmdmTeamBusinessCost smdmTeamBusinessCost) {
        PageData pageData = service.findPageByType(smdmTeamBusinessCost);
        return Resp.success(pageData);
    }

    /**
     * 大巴座位数的种类
     *
     * @return
     */
    @ExculdeSecurity
    @GetMapping("/findDistinctBusSeatNum")
    public Resp findDistinctBusSeatNum() {
        List<Integer> busSeatNum = service.findDistinctBusSeatNum();
        return Resp.success(busSeatNum);
    }

    @ExculdeSecurity
    @PostMapping("/add")
    public Resp add(@RequestBody SmdmTeamBusinessCost cost) throws InvocationTargetException, IllegalAccessException {
        // Type 1 inserts one record per entry in cityIds, and each carries that city's id and
        // name. For example, cityIds [4, 7] inserts two records. A null type or null cityIds makes
        // this branch throw.
        if (cost.getType() == 1) {
            List<Integer> cityIds = cost.getCityIds();
            for (Integer cityId : cityIds) {
                // The city's name is read straight from queryObject's result, so each id must
                // match a city.
                SmdmCity smdmCity = cityService.queryObject(cityId);
                SmdmTeamBusinessCost teamBusinessCost = new SmdmTeamBusinessCost();
                // Commons BeanUtils takes the destination first, so this copies the request into
                // the new object. A fresh object per city keeps each insert separate.
                BeanUtils.copyProperties(teamBusinessCost, cost);
                teamBusinessCost.setCityId(cityId);
                teamBusinessCost.setCityName(smdmCity.getCity());
                service.insert(teamBusinessCost);
            }
        } else {
            // Any other type stores one copy of the request, and cityIds plays no part.
            SmdmTeamBusinessCost teamBusinessCost = new SmdmTeamBusinessCost();
            BeanUtils.copyProperties(teamBusinessCost, cost);
            service.insert(teamBusinessCost);
        }
        return Resp.success();
    }

    @ExculdeSecurity
    @PostMapping("/update")
    public Resp update(@RequestBody SmdmTeamBusinessCost cost) {
        List<Integer> cityIds = cost.getCityIds();
        // For the bus type the request must carry at least one city id.
        if (cost.getType().equals(HiveApiEnum.TeamBusinessCostType.bus.getValue())) {
            if (CollectionUtils.isEmpty(cityIds)) {
                return Resp.failure("城市id不能为空");
            }
        }
        // Only the first city id is stored and any others are ignored, so update never fans out
        // the way add does. When the list is empty, whatever cityId the body already carries is
        // kept.
        if (CollectionUtils.isNotEmpty(cityIds)) {
            Integer cityId = cityIds.get(0);
            cost.setCityId(cityId);
        }
        // The update result is not checked, so success is returned either way.
        service.update(cost);
        return Resp.success();
    }

    @ExculdeSecurity
    @PostMapping("/delete")
    public Resp delete(@RequestBody SmdmTeamBusinessCostVO vo) {
        // A null id list fails; an empty list succeeds without deleting anything.
        if (vo.getIds() == null) {
            return Resp.failure("id 不能为空");
        }
        for (Integer id : vo.getIds()) {
            service.delete(id);
        }
        return Resp.success();
    }
}
