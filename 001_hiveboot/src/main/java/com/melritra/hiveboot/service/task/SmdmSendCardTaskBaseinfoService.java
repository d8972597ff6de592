package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfo;

import java.util.List;

/**
 * Service for send-card task base info; removal takes an array of ids.
 */
public interface SmdmSendCardTaskBaseinfoService {
    /**
     * 根据id删除数据
     * @param ids
     * @return
     */
    boolean remove(Integer[] ids);

    /**
     * 修改数据
     * @param baseinfo
     * @return
     */
    Boolean modify(SmdmSendCardTaskBaseinfo baseinfo);

    /**
     * 根据id查询数据
     * @param baseinfoId
     * @return
     */
    SmdmSendCardTaskBaseinfo findInfoById(Integer baseinfoId);

    /**
     * 根据sendCardTaskId分页查询数据
     * @param baseinfo
     * @return
     */
    PageData<SmdmSendCardTaskBaseinfo> selectPageByPageParam(SmdmSendCardTaskBaseinfo baseinfo);

    /**
     * 批量新建
     * @param list
     * @return
     */
    boolean batchInsert(List<SmdmSendCardTaskBaseinfo> list);

    /**
     * 根据任务id获取任务详情
     * @param sendCardTaskId
     * @return
     */
    List<SmdmSendCardTaskBaseinfo> listByTaskId(Integer sendCardTaskId);

    /**
     * 根据sendCardTaskId 逻辑删除
     * @param id
     */
    boolean deleteBySendCardTaskId(Integer id);

    /**
     * Batch form of deleteBySendCardTaskId with no return value.
     */
    void deleteBySendCardTaskIds(List<Integer> ids);

    /**
     * Returns a single record for the team business id, while findByTeamBusinessId returns a list.
     */
    SmdmSendCardTaskBaseinfo findInfoByTeamBusinessId(Integer teamBusinessId);

    /**
     * Returns a boxed Boolean.
     */
    Boolean save(SmdmSendCardTaskBaseinfo baseinfo);

    List<SmdmSendCardTaskBaseinfo> findByTeamBusinessId(Integer businessId);
}
