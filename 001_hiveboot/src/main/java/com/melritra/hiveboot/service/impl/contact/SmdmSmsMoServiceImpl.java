/*
 * Pulls inbound SMS replies from a remote SMS service in batches, stores each one, and for replies
 * whose trimmed content is "1" posts an automatic pre-registration for the matching audience
 * member to an external HTTP endpoint. The outcome is written back onto the stored row as a code:
 * 1 for success, 2 for already registered, 0 for failure. getAllMoAndSave inserts a row before
 * autoRegister updates that same object by primary key, so the flow depends on the insert leaving
 * the key set on it. findPage turns stored rows into view objects with formatted dates and a text
 * label built from the result code.
 */
package com.melritra.hiveboot.service.impl.contact;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.dubbo.config.annotation.Reference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.JsonUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.contact.SmdmSmsMo;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.HttpClientUtils;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dao.contact.SmdmSmsMoMapper;
import com.melritra.hiveboot.dto.ites.VisitRegistInfoDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.contact.SmdmSmsMoService;
import com.melritra.hiveboot.vo.contact.SmdmSmsMoVO;
import com.melritra.publicservice.export.MengWangSmsServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.mengwang.MoDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmSmsMoServiceImpl implements SmdmSmsMoService {
    private static final Logger log = LoggerFactory.getLogger(SmdmSmsMoServiceImpl.class);
    @Autowired
    private SmdmSmsMoMapper smdmSmsMoMapper;
    /**
     * Dubbo remote proxy for the SMS service; each getMo call returns one batch of replies.
     */
    @Reference
    private MengWangSmsServiceExport mengWangSmsServiceExport;
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;

    /**
     * 获取和保存上行数据
     * 调用PublicService层
     */
    @Override
    public void getAllMoAndSave() {
        // One timestamp is taken before polling and used as createTime for every row saved in this
        // call, across all batches.
        Date nowdate = new Date();
        // The loop ends only when the remote reply is not code "200" or carries no data, or when
        // an exception escapes; it keeps polling while batches keep coming.
        while (true) {
            Resp resp = mengWangSmsServiceExport.getMo();
            if (ObjectUtil.notEqual(resp.getCode(), "200") || ObjectUtil.isEmpty(resp.getData())) {
                break;
            }
            // Data is expected to be a JSON array string; a non-string payload fails the cast and
            // the exception leaves the method.
            String moDTOListJsonStr = (String) resp.getData();
            List<MoDTO> moDTOList = JsonUtil.parseArray(moDTOListJsonStr, MoDTO.class);
            log.info("publicService 返回的梦网上行数据： {}", moDTOList);
            for (Object obj : moDTOList) {
                if (obj instanceof MoDTO) {
                    MoDTO moDTO = (MoDTO) obj;
                    SmdmSmsMo smdmSmsMo = SmdmSmsMo.builder().msgid(moDTO.getMsgid())
                            .mobile(moDTO.getMobile()).content(moDTO.getContent())
                            .exno(moDTO.getExno())
                            .spno(moDTO.getSpno())
                            .rtime(StringUtils.isEmpty(moDTO.getRtime()) ? null : DateUtil.parseDateTime(moDTO.getRtime()))
                            .createTime(nowdate)
                            .build();
                    // The row is inserted first, so it is kept even when pre-registration fails;
                    // autoRegister then updates this same object.
                    smdmSmsMoMapper.insertSelective(smdmSmsMo);
                    // Runs synchronously for each message, so every "1" reply adds an HTTP call
                    // inside the polling loop.
                    autoRegister(smdmSmsMo);
                }
            }
        }
    }

    /**
     * 上行内容为1时自动预登记
     * @param smdmSmsMo
     */
    private void autoRegister(SmdmSmsMo smdmSmsMo) {
        // Trimming lets " 1 " qualify, while "11", "１" or null content do not.
        if (ObjectUtil.notEqual(StringUtils.trim(smdmSmsMo.getContent()),"1")) {
            return;
        }
        if (StringUtils.isEmpty(smdmSmsMo.getMobile())) {
            return;
        }
        // 回执内容是1 ，根据电话号码在观众库中查询有没有对应的观众
        SmdmAudienceBaseinfo audienceInfo = smdmAudienceBaseinfoService.findAudienceInfoByMobile(smdmSmsMo.getMobile());
        // With no matching audience member nothing is updated, so preRegistResult stays unset and
        // buildPreRegistResult later shows null for it.
        if (ObjectUtil.isNull(audienceInfo)) {
            return;
        }
        CloseableHttpResponse httpResponse = null;
        try {
            // 调用hive-api接口，进行预登记
            String autoRegisterUrl = StringUtils.defaultIfEmpty(com.melritra.common.utils.PropertiesUtil.getConfig("expoPortalHost"), "https://web.expo-portal.example") + "/visit/regist/info/autoRegister";
            VisitRegistInfoDTO visitRegistInfoDTO = buildVisitRegistInfoDTO(audienceInfo);
            // Posts the DTO as a JSON body; if this throws, httpResponse stays null and the
            // finally block still runs.
            httpResponse = HttpClientUtils.postJson(autoRegisterUrl, visitRegistInfoDTO);

            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any non-200 HTTP status is recorded as failure (0) without reading the body.
            if (statusCode != 200) {
                // 更新预登记结果 预登记失败
                smdmSmsMo.setPreRegistResult(0);
                smdmSmsMoMapper.updateByPrimaryKeySelective(smdmSmsMo);
                return;
            }
            ObjectMapper mapper = new ObjectMapper();
            // The body is read as UTF-8 and parsed into a map; malformed JSON throws into the
            // catch block, so no result is stored.
            String respStr = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            Map<String, Object> respMap = mapper.readValue(respStr, Map.class);
            // The code is turned into a string, so a numeric 200 and a string "200" both match; a
            // missing code becomes "" and falls to the failure branch. For example,
            // {"code":200,"data":{...}} gives 1 and {"code":"200","data":null} gives 2.
            String code = ObjectUtil.isNull(respMap.get("code")) ? "" : respMap.get("code").toString();
            Object data = respMap.get("data");
            // 用户存在 返回200  data数据存在 预登记成功
            if (ObjectUtil.equals("200",code) && ObjectUtil.isNotNull(data)) {
                // 更新智脑观众预登记结果
                smdmSmsMo.setPreRegistResult(1);
                // 更新预登记时间
                smdmSmsMo.setPreRegistTime(new Date());
            } else if (ObjectUtil.equals("200", code) && ObjectUtil.isNull(data)) {
                // 已有预登过记录
                smdmSmsMo.setPreRegistResult(2);
            } else {
                // 预登记失败
                smdmSmsMo.setPreRegistResult(0);
            }

            // A single selective update saves the outcome from any of the three branches; only the
            // non-null fields set above are written.
            smdmSmsMoMapper.updateByPrimaryKeySelective(smdmSmsMo);
        } catch (Exception e) {
            // Exceptions are caught here, so one failed registration does not stop polling for the
            // remaining messages.
            e.printStackTrace();
            System.out.println(e.getMessage());
        } finally {
            // closeQuietly accepts a null response, which covers the case where postJson threw
            // before returning one.
            org.apache.http.client.utils.HttpClientUtils.closeQuietly(httpResponse);
        }
    }

    /**
     * Copies the audience member's profile onto the registration DTO; both numbers and source are
     * derived from HiveConstant.NUMBER.
     */
    private VisitRegistInfoDTO buildVisitRegistInfoDTO(SmdmAudienceBaseinfo audienceBaseinfo) {
        VisitRegistInfoDTO visitRegistInfoDTO = new VisitRegistInfoDTO();
        visitRegistInfoDTO.setNumbers(HiveConstant.NUMBER);
        visitRegistInfoDTO.setName(audienceBaseinfo.getName());
        visitRegistInfoDTO.setCompany(audienceBaseinfo.getBusinessName());
        visitRegistInfoDTO.setDepartment(audienceBaseinfo.getDepartmentName());
        visitRegistInfoDTO.setPosition(audienceBaseinfo.getPositionName());
        visitRegistInfoDTO.setMobile(audienceBaseinfo.getMobile());
        visitRegistInfoDTO.setEmail(audienceBaseinfo.getEmail());
        visitRegistInfoDTO.setProvince(audienceBaseinfo.getProvinceName());
        visitRegistInfoDTO.setProvinceId(audienceBaseinfo.getProvinceId());
        visitRegistInfoDTO.setCity(audienceBaseinfo.getCityName());
        visitRegistInfoDTO.setCityId(audienceBaseinfo.getCityId());
        visitRegistInfoDTO.setArea(audienceBaseinfo.getAreaName());
        visitRegistInfoDTO.setAreaId(audienceBaseinfo.getAreaId());
        visitRegistInfoDTO.setAddress(audienceBaseinfo.getAddress());
        // The audience telphone field is sent as the landline phone.
        visitRegistInfoDTO.setLandlinePhone(audienceBaseinfo.getTelphone());
        visitRegistInfoDTO.setSource(String.format("pskmar-%s", HiveConstant.NUMBER));
        return visitRegistInfoDTO;
    }


    @Override
    public PageInfo<List<SmdmSmsMoVO>> findPage(SmdmSmsMo smdmSmsMo) {
        // PageHelper applies only to the next query, so startPage must come directly before
        // findList.
        PageHelper.startPage(smdmSmsMo.getPageNum(), smdmSmsMo.getPageSize());
        List<SmdmSmsMo> smdmSmsMoList = smdmSmsMoMapper.findList(smdmSmsMo);
        List<SmdmSmsMoVO> smdmSmsMoVOList = CollectionUtil.newArrayList();
        for (SmdmSmsMo smsMo : smdmSmsMoList) {
            // 预登记结果
            String preRegistResult = buildPreRegistResult(smsMo);
            SmdmSmsMoVO smsMoVO = SmdmSmsMoVO.builder().id(smsMo.getId())
                    .mobile(smsMo.getMobile())
                    .content(smsMo.getContent())
                    .rtime(DateUtil.formatDateTime(smsMo.getRtime()))
                    .preRegistResult(preRegistResult)
                    .preRegistTime(DateUtil.formatDateTime(smsMo.getPreRegistTime()))
                    .createTime(DateUtil.formatDateTime(smsMo.getCreateTime()))
                    .build();
            smdmSmsMoVOList.add(smsMoVO);
        }
        // The PageInfo must wrap the mapper's list, since that list carries PageHelper's totals;
        // the view list built above is a plain ArrayList without them.
        PageInfo smdmSmsMoVOInfo = new PageInfo(smdmSmsMoList);
        PageInfo conversion = PageInfoUtil.conversion(smdmSmsMoVOInfo, new PageInfo(smdmSmsMoVOList), smdmSmsMoVOList);
        return conversion;
    }

    @Override
    public List<SmdmSmsMo> findList(SmdmSmsMo smdmSmsMo) {
        return smdmSmsMoMapper.findList(smdmSmsMo);
    }

    @Override
    public String buildPreRegistResult(SmdmSmsMo smdmSmsMo) {
        // Maps 1 to success, 2 to already pre-registered and 0 to failure; null or any other value
        // gives null.
        String preRegistResult = ObjectUtil.equal(smdmSmsMo.getPreRegistResult(), 1) ?"成功" : ObjectUtil.equal(smdmSmsMo.getPreRegistResult(), 2) ? "已有预登记记录" : ObjectUtil.equal(smdmSmsMo.getPreRegistResult(), 0) ? "失败" : null;
        return preRegistResult;
    }
}
