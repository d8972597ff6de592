/*
 * Declares tag operations: batch save-or-update, add, delete, lookups by name, name and group, tag
 * id or group, and maps of tags keyed by string for all tags or one group.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;

import java.util.List;
import java.util.Map;

public interface SmdmWeTagService {
    /**
     * 保存
     *
     * @param smdmWeTags
     */
    void saveOrUpdateBatch(List<SmdmWeTag> smdmWeTags);

    /**
     * add returns a String rather than a count; delete below takes one String named asList and
     * returns an int.
     */
    String add(SmdmWeTag smdmWeTag);

    int delete(String asList);

    /**
     * 根据标签id查询标签
     * @param tagIds
     * @return
     */
    List<SmdmWeTag> findFullInfoByIds(List<String> tagIds);

    SmdmWeTag findByName(String name);

    SmdmWeTag findByNameAndGroupId(String name, String groupId);

    SmdmWeTag findByTagId(String tagId);

    Map<String, SmdmWeTag> getMap();

    /**
     * 根据标签组查询标签
     * @param tagGroupId
     * @return
     */
    Map<String, SmdmWeTag> getMap(String tagGroupId);

    /**
     * 根据标签组查询标签
     *
     * @param id
     * @return
     */
    List<SmdmWeTag> findByGroupId(String id);
}
