/*
 * Stores tags locally through weTagMapper and offers lookups over them by tag id, name, group or a
 * list of ids. add and delete go to the remote tag service through companyWechatService first and
 * change local rows only when the reply's errcode is 0. On failure they return null or 0 instead
 * of throwing. delete also clears customer-tag links through smdmWeFlowerCustomerTagRelService
 * before it removes the tag row.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeTagMapper;
import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGropTagDtlDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropTagDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagDelDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagGroupAddDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeTagServiceImpl implements SmdmWeTagService {

    @Autowired
    private SmdmWeTagMapper weTagMapper;

    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmWeFlowerCustomerTagRelService smdmWeFlowerCustomerTagRelService;

    @Override
    public void saveOrUpdateBatch(List<SmdmWeTag> weTags) {
        if (CollectionUtil.isEmpty(weTags)) {
            return;
        }

        for (SmdmWeTag weTag : weTags) {
            SmdmWeTag obj = weTagMapper.selectByPrimaryKey(weTag.getTagId());
            if (obj == null) {
                weTagMapper.insertSelective(weTag);
            } else {
                weTagMapper.updateByPrimaryKey(weTag);
            }
        }
    }

    @Override
    public String add(SmdmWeTag weTag) {
        List<WeTagGroupAddDTO.Tag> tag = new ArrayList<>();
        tag.add(new WeTagGroupAddDTO.Tag(weTag.getName()));
        WeTagGroupAddDTO addDTO = WeTagGroupAddDTO.builder()
                .group_id(weTag.getGroupId())
                .tag(tag)
                .build();
        WeCropGropTagDtlDTO weCropGropTagDtlDTO = companyWechatService.addCoprTag(addDTO);
        if (weCropGropTagDtlDTO.getErrcode() == null || weCropGropTagDtlDTO.getErrcode() != 0) {
            return null;
        }

        // Only one name was sent, so the first tag in the reply's group is taken to be the new
        // one.
        WeCropTagDTO tagDTO = weCropGropTagDtlDTO.getTag_group().getTag().get(0);

        // The local row is rebuilt from the reply so its id, name and creation time match the
        // remote tag; create_time seconds times 1000 gives milliseconds.
        weTag = SmdmWeTag.builder()
                .groupId(weTag.getGroupId())
                .tagId(tagDTO.getId())
                .name(tagDTO.getName())
                .createTime(new Date(tagDTO.getCreate_time().longValue() * 1000L))
                .build();
        weTagMapper.insertSelective(weTag);
        return tagDTO.getId();
    }

    @Override
    public int delete(String tagId) {
        WeTagDelDTO weTagDelDTO = new WeTagDelDTO();
        weTagDelDTO.setTag_id(CollectionUtil.toList(tagId));
        WeResultDTO weResultDTO = companyWechatService.delCopTag(weTagDelDTO);
        if (weResultDTO.getErrcode() == null || weResultDTO.getErrcode() != 0) {
            return 0;
        }
        //删除客户标签关系表
        smdmWeFlowerCustomerTagRelService.deleteByTagId(tagId);
        return weTagMapper.deleteByPrimaryKey(tagId);

    }

    /**
     * 根据标签ids获取完整标签信息
     */
    @Override
    public List<SmdmWeTag> findFullInfoByIds(List<String> tagIds) {
        List<SmdmWeTag> weTags = weTagMapper.findFullInfoByIds(tagIds);
        return weTags;
    }

    @Override
    public SmdmWeTag findByName(String tradeName) {
        SmdmWeTagExample example = new SmdmWeTagExample();
        SmdmWeTagExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(tradeName);
        List<SmdmWeTag> smdmWeTags = weTagMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(smdmWeTags)) {
            return smdmWeTags.get(0);
        }
        return null;
    }

    @Override
    public SmdmWeTag findByNameAndGroupId(String departmentName, String groupId) {
        if (StringUtils.isEmpty(departmentName)) {
            return null;
        }
        SmdmWeTagExample example = new SmdmWeTagExample();
        SmdmWeTagExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(departmentName);
        criteria.andGroupIdEqualTo(groupId);
        List<SmdmWeTag> weTags = weTagMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(weTags)) {
            return null;
        }
        return weTags.get(0);
    }

    @Override
    public Map<String, SmdmWeTag> getMap(){
      // Passes null, which selects tags from every group.
      return getMap(null);
    }

    @Override
    public Map<String, SmdmWeTag> getMap(String groupId) {
        SmdmWeTagExample example = new SmdmWeTagExample();
        SmdmWeTagExample.Criteria criteria = example.createCriteria();

        if (StringUtils.isNotBlank(groupId)){
            criteria.andGroupIdEqualTo(groupId);
        }

        List<SmdmWeTag> smdmWeTags = weTagMapper.selectByExample(example);
        Map<String, SmdmWeTag> collect = smdmWeTags.stream().collect(Collectors.toMap(SmdmWeTag::getName, x -> x, (a, b) -> a));
        return collect;
    }

    @Override
    public List<SmdmWeTag> findByGroupId(String groupId) {
        SmdmWeTagExample example = new SmdmWeTagExample();
        SmdmWeTagExample.Criteria criteria = example.createCriteria();
        criteria.andGroupIdEqualTo(groupId);
        return weTagMapper.selectByExample(example);
    }

    @Override
    public SmdmWeTag findByTagId(String tagId) {
        SmdmWeTagExample example = new SmdmWeTagExample();
        SmdmWeTagExample.Criteria criteria = example.createCriteria();
        criteria.andTagIdEqualTo(tagId);
        List<SmdmWeTag> list = weTagMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
