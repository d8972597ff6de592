/*
 * Declares tag group operations: batch save-or-update, listing as WeTagGroupVO views, adding,
 * updating from a WeTagUpdateDTO, batch delete by string ids, and sync.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroup;
import com.melritra.hiveboot.dto.companywechat.tag.WeTagUpdateDTO;
import com.melritra.hiveboot.vo.companywechat.WeTagGroupVO;

import java.util.List;

public interface SmdmWeTagGroupService {

    void saveOrUpdateBatch(List<SmdmWeTagGroup> smdmWeTagGroupList);

    List<WeTagGroupVO> list();

    Integer batchDelete(List<String> asList);

    /**
     * 增加标签组
     * @param smdmWeTagGroup
     * @return
     */
    Integer add(SmdmWeTagGroup smdmWeTagGroup);

    /**
     * Takes no arguments and returns nothing, so its outcome shows only in stored data or a thrown
     * exception.
     */
    void sync();

    /**
     * 更新标签组
     * @param tagUpdateDTO
     * @return
     */
    Integer update(WeTagUpdateDTO tagUpdateDTO);
}
