package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.common.UserSession;

import java.util.List;

/**
 * Service for bus task base info; removal is logical, per the existing doc.
 */
public interface SmdmBusTaskBaseinfoService {

    /**
     * 根据baseInfo数据id删除数据 (逻辑删除)
     * @param taskId
     */
    boolean remove(Integer[] taskId);

    /**
     * 根据baseInfo数据id修改数据
     * @param baseinfo
     * @return 是否执行成功
     */
    Boolean modify(SmdmBusTaskBaseinfo baseinfo, UserSession uc);

    /**
     * 根据id获取baseInfo的数据
     * @param id baseInfo的id
     * @return BusTaskBaseinfo对象
     */
    SmdmBusTaskBaseinfo findInfoById(Integer id);

    /**
     * 分页查询baseInfo的数据
     * @param baseinfo 参数对象
     * @return 分页数据, 总记录数从数据库获取
     */
    PageData<SmdmBusTaskBaseinfo> selectPageByPageParam(SmdmBusTaskBaseinfo baseinfo);

    /**
     * 批量新增
     * @param baseinfos
     * @return
     */
    boolean batchInsert(List<SmdmBusTaskBaseinfo> baseinfos);

    /**
     * 根据巴士任务id获取
     * @param busTaskId
     * @return
     */
    List<SmdmBusTaskBaseinfo> listByTaskId(Integer busTaskId);

    /**
     * 根据busTaskId逻辑删除数据
     * @param busTaskId
     */
    boolean deleteByBusTaskId(Integer busTaskId);

    /**
     * 多个派车任务获取数据
     * @param busTaskIds
     * @return
     */
    List<SmdmBusTaskBaseinfo> listByTaskIds(List<Integer> busTaskIds);

    /**
     * 批量删除
     * @param busTaskIds
     */
    void deleteByBusTaskIds(List<Integer> busTaskIds);

    /**
     * 查询派车任务
     * @param busTaskBaseinfo
     * @return
     */
    List<SmdmBusTaskBaseinfo> queryInfoList(SmdmBusTaskBaseinfo busTaskBaseinfo);

    /**
     * Saving needs the current user session.
     */
    Boolean save(SmdmBusTaskBaseinfo baseinfo, UserSession currentSession);

    /**
     * Finds base info records by one team business id.
     */
    List<SmdmBusTaskBaseinfo> findInfoByTeamBusinessId(Integer teamBusinessId);

    /**
     * 编辑数据
     * @param baseinfo
     * @return
     */
    Boolean update(SmdmBusTaskBaseinfo baseinfo, UserSession uc);

    /**
     * Loads base info records for the given ids.
     */
    List<SmdmBusTaskBaseinfo> listByIds(List<Integer> sChangeBusTaskIds);

    /**
     * Batch form of findInfoByTeamBusinessId for several business ids.
     */
    List<SmdmBusTaskBaseinfo> findByTeamBusinessIds(List<Integer> businessIdList);
}
