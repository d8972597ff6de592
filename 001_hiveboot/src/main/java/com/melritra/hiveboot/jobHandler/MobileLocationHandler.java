/*
 * Fills in the province and city of audience records that lack them, using the attribution of
 * their mobile number. Each run takes one page of 200 such records and loads all provinces and
 * cities into maps keyed by name. For each valid number it queries the remote phone attribute
 * service. The names, plus the ids where a name matches, are written back through
 * updateByPrimaryKeySelective.
 */
package com.melritra.hiveboot.jobHandler;

import com.alibaba.dubbo.config.annotation.Reference;
import com.github.pagehelper.PageHelper;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.basic.SmdmCity;
import com.melritra.hiveboot.bean.basic.SmdmCityExample;
import com.melritra.hiveboot.bean.basic.SmdmProvince;
import com.melritra.hiveboot.bean.basic.SmdmProvinceExample;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoMapper;
import com.melritra.hiveboot.dao.basic.SmdmCityMapper;
import com.melritra.hiveboot.dao.basic.SmdmProvinceMapper;
import com.melritra.publicservice.export.PhoneNumberOperatorAttributeExport;
import com.melritra.publicservice.pojo.aliyun.PhoneNumberAttribute;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 设置客户手机号归属地
 */
@Component
@JobHandler(value = "mobileLocationHandler")
@RequiredArgsConstructor
public class MobileLocationHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(MobileLocationHandler.class);
    private final SmdmAudienceBaseinfoMapper audienceBaseInfoMapper;
    private final SmdmProvinceMapper provinceMapper;
    private final SmdmCityMapper cityMapper;
    @Reference
    private PhoneNumberOperatorAttributeExport phoneNumberOperatorAttributeExport;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // PageHelper pages only the next query on this thread, so this call must stay directly
        // before selectNotProvinceAndCityList. The province and city queries below are not paged.
        PageHelper.startPage(1,200);
        // 查询无省份、城市的观众数据
        List<SmdmAudienceBaseinfo> audienceBaseinfoList = audienceBaseInfoMapper.selectNotProvinceAndCityList();
        List<SmdmProvince> provinces = provinceMapper.selectByExample(new SmdmProvinceExample());
        SmdmCityExample smdmCityExample = new SmdmCityExample();
        // City rows with this name are left out of the lookup map, so they can never be matched by
        // name.
        smdmCityExample.createCriteria().andCityNotEqualTo("省直辖行政单位");
        List<SmdmCity> cities = cityMapper.selectByExample(smdmCityExample);
        // Collectors.toMap throws IllegalStateException if two provinces or two cities share a
        // name, which ends the run before any record is updated.
        Map<String, SmdmProvince> provinceMap = provinces.stream().collect(Collectors.toMap(SmdmProvince::getProvince, obj -> obj));
        Map<String, SmdmCity> cityMap = cities.stream().collect(Collectors.toMap(SmdmCity::getCity, obj -> obj));
        for (SmdmAudienceBaseinfo audienceBaseInfo : audienceBaseinfoList) {
            String mobile = audienceBaseInfo.getMobile().trim();
            // 校验手机号是否合法，不合法则下一个
            if (!ValidateUtil.isTelphone(mobile)) {
                continue;
            }
            log.info("查询归属地手机号：{}", mobile);
            PhoneNumberAttribute phoneNumberAttribute = phoneNumberOperatorAttributeExport.queryPhoneAttribute(mobile);
            if (Objects.isNull(phoneNumberAttribute)) {
                continue;
            }
            SmdmProvince smdmProvince = provinceMap.get(phoneNumberAttribute.getProvince());
            // The city from the service is looked up with 市 appended, so a result city X is
            // matched against a stored name X市.
            SmdmCity smdmCity = cityMap.get(phoneNumberAttribute.getCity() + "市");
            if (Objects.nonNull(smdmProvince)) {
                audienceBaseInfo.setProvinceId(smdmProvince.getId());
            }
            // Names are written even when no id matched, so a record can end up with a province or
            // city name but no id.
            audienceBaseInfo.setProvinceName(phoneNumberAttribute.getProvince());
            if (Objects.nonNull(smdmCity)) {
                audienceBaseInfo.setCityId(smdmCity.getId());
            }
            audienceBaseInfo.setCityName(phoneNumberAttribute.getCity() + "市");
            audienceBaseInfoMapper.updateByPrimaryKeySelective(audienceBaseInfo);
            log.info("设置归属地成功：{}", mobile);
        }
        return ReturnT.SUCCESS;
    }
}
