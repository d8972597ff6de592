/*
 * Keeps a local copy of tag groups and their tags in step with a remote tag service reached
 * through companyWechatService. Groups are stored through weTagGroupMapper and tags through
 * weTagMapper, and the two are linked by group id. The methods that change remote data (add,
 * batchDelete and update) call the remote side first and write local tables only once the reply's
 * errcode is 0. sync rebuilds both local tables from the remote listing and registers interests
 * for tags whose name carries the interest prefix. list reads groups and nests each group's tags
 * for display, while saveOrUpdateBatch upserts groups by id without any remote call.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.melritra.hiveboot.bean.audience.SmdmInterest;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroup;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroupExample;
import com.melritra.hiveboot.common.exception.companywechat.WeComException;
import com.melritra.hiveboot.dao.companywechat.SmdmWeTagGroupMapper;
import com.melritra.hiveboot.dao.companywechat.SmdmWeTagMapper;
import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGropTagDtlDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGroupTagDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropGroupTagListDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeCropTagDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeFindCropTagParam;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagDelDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagGroupAddDTO;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagUpdateDTO;
import com.melritra.hiveboot.service.audience.SmdmInterestService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagGroupService;
import com.melritra.hiveboot.vo.companywechat.WeTagGroupVO;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeTagGroupServiceImpl implements SmdmWeTagGroupService {

    @Autowired
    private SmdmWeTagGroupMapper weTagGroupMapper;

    @Autowired
    private SmdmWeTagMapper weTagMapper;

    @Autowired
    private CompanyWechatService companyWechatService;
    /**
     * Used only by sync, to create interests that are missing.
     */
    @Resource
    private SmdmInterestService interestService;

    @Override
    public void saveOrUpdateBatch(List<SmdmWeTagGroup> weGroups) {
        if (CollectionUtil.isEmpty(weGroups)) {
            return;
        }

        for (SmdmWeTagGroup weGroup : weGroups) {
            SmdmWeTagGroup obj = weTagGroupMapper.selectByPrimaryKey(weGroup.getGroupId());
            if (obj == null) {
                weTagGroupMapper.insertSelective(weGroup);
            } else {
                weTagGroupMapper.updateByPrimaryKey(weGroup);
            }
        }
    }

    @Override
    public List<WeTagGroupVO> list() {
        SmdmWeTagGroupExample example = new SmdmWeTagGroupExample();

        // An example with no criteria selects every group.
        List<SmdmWeTagGroup> weTagGroups = weTagGroupMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(weTagGroups)) {
            // Returns null rather than an empty list when no groups exist, so callers must check
            // for null.
            return null;
        }

        List<WeTagGroupVO> vos = new ArrayList<>();
        for (SmdmWeTagGroup tagGroup : weTagGroups) {
            WeTagGroupVO vo = new WeTagGroupVO();
            BeanUtils.copyProperties(tagGroup, vo);
            // The view holds createTime as formatted text, so the Date is converted here after the
            // property copy.
            vo.setCreateTime(DateUtil.formatDateTime(tagGroup.getCreateTime()));

            SmdmWeTagExample weTagExample = new SmdmWeTagExample();
            SmdmWeTagExample.Criteria weTagCriteria = weTagExample.createCriteria();
            weTagCriteria.andGroupIdEqualTo(tagGroup.getGroupId());
            // Runs one tag query per group; a group without tags still gets an empty list, never
            // null.
            List<SmdmWeTag> weTags = weTagMapper.selectByExample(weTagExample);

            List<WeTagVO> tagVOS = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(weTags)) {
                for (SmdmWeTag weTag : weTags) {
                    WeTagVO weTagVO = new WeTagVO();
                    BeanUtils.copyProperties(weTag, weTagVO);
                    weTagVO.setCreateTime(DateUtil.formatDateTime(weTag.getCreateTime()));
                    tagVOS.add(weTagVO);
                }
            }
            vo.setWeTags(tagVOS);

            vos.add(vo);
        }

        return vos;
    }

    @Override
    public Integer batchDelete(List<String> ids) {
        WeTagDelDTO delDTO = new WeTagDelDTO();
        delDTO.setGroup_id(ids);
        WeResultDTO weResultDTO = companyWechatService.delCopTag(delDTO);
        if (weResultDTO.getErrcode() == null || weResultDTO.getErrcode() != 0) {
            throw new WeComException(weResultDTO.getErrcode(), weResultDTO.getErrmsg());
        }

        Integer num = weTagGroupMapper.batchDelete(ids);
        weTagMapper.batchDeleteByGroupIds(ids);

        return num;
    }

    @Override
    public Integer add(SmdmWeTagGroup tagGroup) {
        List<WeTagGroupAddDTO.Tag> tag = new ArrayList<>();
        for (SmdmWeTag weTag : tagGroup.getWeTags()) {
            tag.add(new WeTagGroupAddDTO.Tag(weTag.getName()));
        }
        WeTagGroupAddDTO addDTO = WeTagGroupAddDTO.builder()
                .group_name(tagGroup.getGroupName())
                .tag(tag)
                .build();
        WeCropGropTagDtlDTO weCropGropTagDtlDTO = companyWechatService.addCoprTag(addDTO);
        if (weCropGropTagDtlDTO.getErrcode() == null || weCropGropTagDtlDTO.getErrcode() != 0) {
            return 0;
        }

        WeCropGroupTagDTO groupTagDTO = weCropGropTagDtlDTO.getTag_group();
        // The local key comes from the remote reply, so any groupId already on the incoming object
        // is overwritten.
        tagGroup.setGroupId(groupTagDTO.getGroup_id());
        Integer num = weTagGroupMapper.insert(tagGroup);

        List<WeCropTagDTO> tagDTOList = groupTagDTO.getTag();
        for (WeCropTagDTO tagDTO : tagDTOList) {
            // Tags are built from the reply rather than the request, so the stored ids, names and
            // times are the remote ones. create_time is in seconds and is multiplied by 1000 for
            // Date, so 60 becomes 60000 ms.
            SmdmWeTag weTag = SmdmWeTag.builder()
                    .groupId(groupTagDTO.getGroup_id())
                    .tagId(tagDTO.getId())
                    .name(tagDTO.getName())
                    .createTime(new Date(tagDTO.getCreate_time().longValue() * 1000L))
                    .build();
            weTagMapper.insert(weTag);
        }

        // Returns the group insert count; tag inserts are not included.
        return num;
    }

    @Override
    public void sync() {
        // The empty param requests the full remote listing, and the local tables are then replaced
        // wholesale by it.
        WeCropGroupTagListDTO weCropGroupTagListDTO = companyWechatService.getCorpTagListByTagIds(new WeFindCropTagParam());

        List<WeCropGroupTagDTO> tagGroup = weCropGroupTagListDTO.getTag_group();
        // Clearing follows the fetch, so the tables are emptied only once a listing has been
        // obtained; any rows that exist only locally are lost.
        weTagGroupMapper.deleteAll();
        weTagMapper.deleteAll();
        for (WeCropGroupTagDTO weCropGroupTagDTO : tagGroup) {
            SmdmWeTagGroup weTagGroup = SmdmWeTagGroup.builder()
                    .groupId(weCropGroupTagDTO.getGroup_id())
                    .groupName(weCropGroupTagDTO.getGroup_name())
                    .createTime(new Date(weCropGroupTagDTO.getCreate_time().longValue() * 1000L))
                    .build();
            weTagGroupMapper.insert(weTagGroup);

            List<WeCropTagDTO> tagDTOList = weCropGroupTagDTO.getTag();
            for (WeCropTagDTO weCropTagDTO : tagDTOList) {
                SmdmWeTag weTag = SmdmWeTag.builder()
                        .tagId(weCropTagDTO.getId())
                        .name(weCropTagDTO.getName())
                        .groupId(weTagGroup.getGroupId())
                        .createTime(new Date(weCropTagDTO.getCreate_time().longValue() * 1000L))
                        .build();
                weTagMapper.insert(weTag);
                // A tag whose name starts with this prefix also defines an interest, named after
                // the tag with the prefix removed.
                String prefix = "兴趣-";
                if (weCropTagDTO.getName().startsWith(prefix)) {
                    // replace removes every occurrence of the prefix, not only the leading one;
                    // for prefix followed by "Golf" the interest name is "Golf".
                    String interestName = weCropTagDTO.getName().replace(prefix, "");
                    final SmdmInterest interest = this.interestService.findByInterestName(interestName);
                    // An interest is inserted only when the lookup finds none by that name, so a
                    // second sync that finds the existing interest adds nothing.
                    if (ObjectUtil.isNull(interest)) {
                        SmdmInterest newInterest = new SmdmInterest();
                        newInterest.setInterestName(interestName);
                        newInterest.setCreateBy("admin");
                        newInterest.setCreateTime(new Date());

                        this.interestService.insert(newInterest);
                    }
                }
            }
        }
    }

    @Override
    public Integer update(WeTagUpdateDTO updateDTO) {
        WeResultDTO weResultDTO = companyWechatService.editCorpTag(updateDTO);
        if (weResultDTO.getErrcode() == null || weResultDTO.getErrcode() != 0) {
            throw new WeComException(weResultDTO.getErrcode(), weResultDTO.getErrmsg());
        }

        SmdmWeTagGroup tagGroup = weTagGroupMapper.selectByPrimaryKey(updateDTO.getId());
        if (tagGroup != null) {
            tagGroup.setGroupName(updateDTO.getName());
            return weTagGroupMapper.updateByPrimaryKeySelective(tagGroup);
        } else {
            SmdmWeTag weTag = weTagMapper.selectByPrimaryKey(updateDTO.getId());
            if (weTag != null) {
                weTag.setName(updateDTO.getName());
                return weTagMapper.updateByPrimaryKeySelective(weTag);
            }
            return null;
        }

    }
}
