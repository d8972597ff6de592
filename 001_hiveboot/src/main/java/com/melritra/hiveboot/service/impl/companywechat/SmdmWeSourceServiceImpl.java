/*
 * Manages promotion source records identified by sourceKey and sourceName. The paged and full
 * listings enrich each record with tag group/tag pairs looked up through SmdmWeTagService.
 * getSourceMap builds a key-to-name lookup, and isNameExist and isKeyExist check whether a record
 * with the given name or key already exists.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSourceExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeSourceMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;
import com.melritra.hiveboot.service.companywechat.SmdmWeTagService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeSourceServiceImpl implements SmdmWeSourceService {

    @Autowired
    private SmdmWeSourceMapper weSourceMapper;

    @Autowired
    private SmdmWeTagService tagService;


    @Override
    public SmdmWeSource findBySourceKey(String state) {
        SmdmWeSourceExample example = new SmdmWeSourceExample();
        SmdmWeSourceExample.Criteria criteria = example.createCriteria();
        // The state value is matched as the source key.
        criteria.andSourceKeyEqualTo(state);
        List<SmdmWeSource> smdmWeSources = weSourceMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(smdmWeSources)) {
            // If several rows share the key, only the first returned is used.
            return smdmWeSources.get(0);
        }
        return null;
    }

    @Override
    public int delete(Long id) {
        return weSourceMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int add(SmdmWeSource params, UserSession session) {
        // Session data is set first, and insertSelective omits null fields from the insert.
        SupplementBasicUtil.supplementBasic(params, session);
        return weSourceMapper.insertSelective(params);
    }

    @Override
    public int update(SmdmWeSource params, UserSession session) {
        SupplementBasicUtil.supplementLastUpdate(params, session);
        return weSourceMapper.updateByPrimaryKeySelective(params);
    }

    @Override
    public PageInfo findPage(SmdmWeSource params) {
        // Paging applies to the findList query that follows; setTagInfo then changes the same list
        // objects, so the PageInfo keeps the enriched records.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmWeSource> list = weSourceMapper.findList(params);
        setTagInfo(list);
        return new PageInfo<>(list);
    }

    /**
     * For each source, builds tagIds parallel to tagId, where entry i becomes {groupId, tagId} of
     * the matching tag. Blank ids or unknown tags leave entry i as a two-null array. For example,
     * ["a"," ","b"] where only "a" is found gives [[groupOfA,"a"],[null,null],[null,null]].
     * Sources with an empty tagId keep their tagIds unchanged. One tag lookup is made per
     * non-blank id.
     */
    private void setTagInfo(List<SmdmWeSource> list) {
        for (SmdmWeSource weSource : list) {
            String[] tagId = weSource.getTagId();
            if (ArrayUtil.isEmpty(tagId)) {
                continue;
            }
            String[][] tagIds = new String[tagId.length][2];
            for (int i = 0; i < tagId.length; i++) {
                String s = tagId[i];
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                SmdmWeTag weTag = tagService.findByTagId(s);
                if (ObjectUtil.isNotNull(weTag)) {
                    tagIds[i] = new String[]{weTag.getGroupId(), weTag.getTagId()};
                }
            }
            weSource.setTagIds(tagIds);
        }

    }

    @Override
    public SmdmWeSource findById(Integer sourceId) {
        return weSourceMapper.selectByPrimaryKey(sourceId.longValue());
    }

    @Override
    public List<SmdmWeSource> findAll() {
        // An empty SmdmWeSource is passed as the filter object.
        List<SmdmWeSource> list = weSourceMapper.findList(new SmdmWeSource());
        setTagInfo(list);
        return list;
    }

    @Override
    public Map<String, String> getSourceMap() {
        List<SmdmWeSource> weSources = weSourceMapper.selectByExample(new SmdmWeSourceExample());
        // If two rows share a sourceKey, the one visited later overwrites the earlier entry.
        Map<String, String> sourceMap = MapUtil.newHashMap();
        for (SmdmWeSource source : weSources) {
            sourceMap.put(source.getSourceKey(), source.getSourceName());
        }
        return sourceMap;
    }

    /**
     * 校验推广渠道名称
     */
    @Override
    public boolean isNameExist(SmdmWeSource params) {
        SmdmWeSourceExample example = new SmdmWeSourceExample();
        SmdmWeSourceExample.Criteria criteria = example.createCriteria();
        // The name must match exactly; any existing row counts, including the record being edited.
        criteria.andSourceNameEqualTo(params.getSourceName());
        List<SmdmWeSource> smdmWeSources = weSourceMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(smdmWeSources)) {
            return true;
        }
        return false;
    }

    /**
     * 校验渠道key
     */
    @Override
    public boolean isKeyExist(SmdmWeSource params) {
        SmdmWeSourceExample example = new SmdmWeSourceExample();
        SmdmWeSourceExample.Criteria criteria = example.createCriteria();
        // This is the same check as isNameExist, but on sourceKey.
        criteria.andSourceKeyEqualTo(params.getSourceKey());
        List<SmdmWeSource> smdmWeSources = weSourceMapper.selectByExample(example);
        if (CollectionUtil.isNotEmpty(smdmWeSources)) {
            return true;
        }
        return false;
    }

}
