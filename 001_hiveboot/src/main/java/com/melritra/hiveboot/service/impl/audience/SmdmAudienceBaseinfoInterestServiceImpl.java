/*
 * Links audience base-info records to interest tags and pushes matching tags to the external
 * contacts of those audiences. upload reads an Excel sheet page by page and resolves each row's
 * tag name against two maps loaded once before reading. It finds the audience by mobile, or else
 * by email, tags that audience's customer relations through the tag service, and collects one
 * interest row per match. Each page is saved through batchInsert, which drops the null rows left
 * by unmatched contacts. The other methods are plain lookups and deletes by base-info id, plus
 * building rows from a record's interest ids.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.listener.PageReadListener;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterest;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoInterestExample;
import com.melritra.hiveboot.bean.audience.SmdmInterest;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomer;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoInterestMapper;
import com.melritra.hiveboot.dto.audience.AudienceInterestExcelDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoInterestService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmInterestService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SmdmAudienceBaseinfoInterestServiceImpl implements SmdmAudienceBaseinfoInterestService {

    private static final Logger log = LoggerFactory.getLogger(SmdmAudienceBaseinfoInterestServiceImpl.class);
    @Resource
    private SmdmAudienceBaseinfoInterestMapper audienceBaseinfoInterestMapper;
    @Resource
    private SmdmInterestService interestService;
    @Resource
    private SmdmAudienceBaseinfoService audienceBaseinfoService;
    @Resource
    private SmdmWeCustomerService weCustomerService;
    @Resource
    private SmdmWeFlowerCustomerRelService weFlowerCustomerRelService;
    @Resource
    private SmdmWeTagService weTagService;

    @Override
    public void deleteByBaseinfoId(Integer baseinfoId) {
        SmdmAudienceBaseinfoInterestExample example = new SmdmAudienceBaseinfoInterestExample();
        SmdmAudienceBaseinfoInterestExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        audienceBaseinfoInterestMapper.deleteByExample(example);
    }

    @Override
    public void insert(SmdmAudienceBaseinfoInterest audienceBaseinfoInterest) {
        // insertSelective writes only the non-null fields, and the affected-row count is only
        // logged.
        int i = audienceBaseinfoInterestMapper.insertSelective(audienceBaseinfoInterest);
        log.info("insert: {} == {}", i, audienceBaseinfoInterest);
    }

    @Override
    public void upload(MultipartFile file, HttpServletResponse response, UserSession userSession) throws Exception {
        final Map<String, SmdmInterest> interestTagMap = this.interestService.getInterestMap();
        final Map<String, SmdmWeTag> weTagMap = this.weTagService.getMap(
                "et4jgRDQAALyzysjJ95cyp52zuwxSsJA");
        EasyExcel.read(file.getInputStream(), AudienceInterestExcelDTO.class,
                new PageReadListener<AudienceInterestExcelDTO>(data -> {
            List<SmdmAudienceBaseinfoInterest> listToInsert = new ArrayList<>(500);
            for (AudienceInterestExcelDTO excelDTO : data) {
                SmdmInterest interest = interestTagMap.get(excelDTO.getTagName());
                // Tag map keys are a fixed prefix, a hyphen and the sheet's tag name, so the name
                // must match the stored tag label exactly.
                String key = "\u5174\u8da3-" + excelDTO.getTagName();
                SmdmWeTag weTag = weTagMap.get(key);
                // A row is skipped when its tag name is empty or when the name matches no interest
                // or no tag, so no contact is tagged for it.
                if (!ObjectUtil.isAllNotEmpty(excelDTO.getTagName(), interest, weTag)) {
                    continue;
                }
                SmdmAudienceBaseinfoInterest audienceBaseinfoInterest = null;
                // Mobile wins over email. A row with neither adds a null, which batchInsert later
                // drops.
                if (StringUtils.isNotBlank(excelDTO.getMobile())) {
                    audienceBaseinfoInterest = this.addIntersetTagByMobile(excelDTO.getMobile(), interest,
                            weTag, userSession);
                } else if (StringUtils.isNotBlank(excelDTO.getEmail())) {
                    audienceBaseinfoInterest = this.addIntersetTagByEmail(excelDTO.getEmail(), interest,
                            weTag, userSession);
                }
                listToInsert.add(audienceBaseinfoInterest);
            }
            // Called once per page, even when every row was skipped, because batchInsert returns
            // early on an empty or all-null list.
            this.batchInsert(listToInsert);
        })).sheet().doRead();
    }

    @Override
    public void batchInsert(List<SmdmAudienceBaseinfoInterest> list) {
        // A null or empty list returns at once without touching the mapper.
        if (CollUtil.isEmpty(list)) {
            return;
        }
        // Null entries come from rows whose mobile or email matched no audience. They are filtered
        // out, and the list is checked again because all entries may have been null.
        list = list.stream().filter(ObjectUtil::isNotNull).collect(Collectors.toList());
        if (CollUtil.isEmpty(list)) {
            return;
        }
        this.audienceBaseinfoInterestMapper.batchInsert(list);
    }

    @Override
    public List<SmdmAudienceBaseinfoInterest> findByBaseinfoId(Integer baseinfoId) {
        // A null id gives an empty list instead of running a query with a null criterion.
        if (ObjectUtil.isNull(baseinfoId)) {
            return new ArrayList<>(0);
        }
        SmdmAudienceBaseinfoInterestExample example = new SmdmAudienceBaseinfoInterestExample();
        example.createCriteria().andBaseinfoIdEqualTo(baseinfoId);
        return this.audienceBaseinfoInterestMapper.selectByExample(example);
    }

    @Override
    public List<SmdmAudienceBaseinfoInterest> interestLableList(SmdmAudienceBaseinfo smdmAudienceBaseinfo, UserSession userSession) {
        List<Integer> interestIds = smdmAudienceBaseinfo.getInterestIds();
        if (CollUtil.isEmpty(interestIds)) {
            return new ArrayList<>(0);
        }
        List<SmdmAudienceBaseinfoInterest> audienceBaseinfoInterests = new ArrayList<>();
        List<SmdmInterest> all = this.interestService.findAll();
        for (Integer interestId : interestIds) {
            Optional<SmdmInterest> optional = all.stream()
                    .filter(x -> ObjectUtil.equal(x.getId(), interestId))
                    .findFirst();
            optional.ifPresent(interest -> {
                // Passing the record itself means that record's id becomes the baseinfoId of each
                // built row.
                SmdmAudienceBaseinfoInterest audienceBaseinfoInterest = this
                        .buildAudienceBaseinfoInterest(interest, smdmAudienceBaseinfo, userSession);
                audienceBaseinfoInterests.add(audienceBaseinfoInterest);
            });
        }
        return audienceBaseinfoInterests;
    }

    @Override
    public void deleteAndReInsert(List<SmdmAudienceBaseinfoInterest> interestListToInsert) {
        // An empty list does nothing, so it never clears a record's existing interests.
        if (CollUtil.isEmpty(interestListToInsert)) {
            return;
        }
        // Every row must share one base-info id, because only the first row's id decides which
        // existing links are deleted before the insert.
        Integer baseinfoId = interestListToInsert.get(0).getBaseinfoId();
        this.deleteByBaseinfoId(baseinfoId);
        this.batchInsert(interestListToInsert);
    }

    /**
     * An email with no audience match tags no contact and returns null, so the row is skipped
     * by batchInsert.
     */
    private SmdmAudienceBaseinfoInterest addIntersetTagByEmail(String email, SmdmInterest interest, SmdmWeTag weTag, UserSession userSession) {
        SmdmAudienceBaseinfo audience = this.audienceBaseinfoService.findByEmail(email);
        SmdmAudienceBaseinfoInterest audienceBaseinfoInterest = this.
                buildAudienceBaseinfoInterest(interest, audience, userSession);
        SmdmWeCustomer weCustomer = ObjectUtil.isNull(audience) ? null
                : this.weCustomerService.findByUnionid(audience.getUnionid());
        if (ObjectUtil.isNotNull(weCustomer)) {
            List<SmdmWeFlowerCustomerRel> flowerCustomerRels = this.weFlowerCustomerRelService
                    .findByExternalUserId(weCustomer.getExternalUserid());
            for (SmdmWeFlowerCustomerRel flowerCustomerRel : flowerCustomerRels) {
                this.weCustomerService.doAddTags(flowerCustomerRel, Arrays.asList(weTag.getTagId()));
            }
        }
        return audienceBaseinfoInterest;
    }

    private SmdmAudienceBaseinfoInterest addIntersetTagByMobile(String mobile, SmdmInterest interest, SmdmWeTag weTag, UserSession userSession) {
        // Tagging can happen even when no audience has this mobile. The row returned is then null,
        // but the mobile fallback below may still find relations and tag them.
        SmdmAudienceBaseinfo audience = this.audienceBaseinfoService.findAudienceInfoByMobile(mobile);
        String unionid = null;
        SmdmAudienceBaseinfoInterest audienceBaseinfoInterest = null;
        if (ObjectUtil.isNotNull(audience)) {
            unionid = audience.getUnionid();
            audienceBaseinfoInterest = this.buildAudienceBaseinfoInterest(interest, audience, userSession);
        }
        List<SmdmWeFlowerCustomerRel> weFlowerCustomerRels = CollUtil.newArrayList();
        if (StringUtils.isNotBlank(unionid)) {
            SmdmWeCustomer weCustomer = this.weCustomerService.findByUnionid(unionid);
            // Without a customer for the unionid, the mobile lookup below is used instead.
            if (ObjectUtil.isNotNull(weCustomer)) {
                weFlowerCustomerRels = this.weFlowerCustomerRelService
                        .findByExternalUserId(weCustomer.getExternalUserid());
            }
        }
        // fall back to looking up by mobile when no relation was found via unionid
        if (CollUtil.isEmpty(weFlowerCustomerRels)) {
            weFlowerCustomerRels = this.weFlowerCustomerRelService.findByMobile(mobile);
        }
        // Each relation is tagged with the single tag id, so a customer with several relations is
        // tagged once for each relation.
        for (SmdmWeFlowerCustomerRel weFlowerCustomerRel : weFlowerCustomerRels) {
            this.weCustomerService.doAddTags(weFlowerCustomerRel, Arrays.asList(weTag.getTagId()));
        }
        return audienceBaseinfoInterest;
    }

    /**
     * Returns null for a missing audience, and callers rely on that to mark unmatched rows. Only
     * the name goes into createBy here, not the user-id-and-name text used elsewhere for creators.
     */
    private SmdmAudienceBaseinfoInterest buildAudienceBaseinfoInterest(SmdmInterest interest,
                                                                       SmdmAudienceBaseinfo audience, UserSession userSession) {
        if (ObjectUtil.isNull(audience)) {
            return null;
        }
        return SmdmAudienceBaseinfoInterest.builder()
                .baseinfoId(audience.getId() )
                .interestId(interest.getId())
                .interestName(interest.getInterestName())
                .createTime(new Date())
                .createBy(userSession.getName())
                .build();
    }
}
