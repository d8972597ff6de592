package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;

import java.util.List;
import java.util.Map;

/**
 * Service for bus detail rows that belong to a task base info record.
 */
public interface SmdmBusDetailService {

    /**
     * 新增巴士数据
     * @param busDetail
     * @return 是否执行成功
     */
    boolean save(SmdmBusDetail busDetail);

    /**
     * 根据巴士id删除巴士数据
     * @param busDetailId
     */
    boolean remove(Integer busDetailId);


    /**
     * 根据巴士数据id修改巴士数据
     * @param busDetail
     * @return 是否执行成功
     */
    Boolean modify(SmdmBusDetail busDetail);

    /**
     * 根据id获取巴士详情
     * @param busDetailId
     * @return 巴士信息
     */
    SmdmBusDetail findInfoById(Integer busDetailId);

    /**
     * 分页查询巴士数据
     * @param busDetail
     * @return 分页数据, 总记录数从数据库获取
     */
    PageData<SmdmBusDetail> selectPageByPageParam(SmdmBusDetail busDetail);

    /**
     * 批量删除巴士数据
     * @param ids
     * @return
     */
    boolean deleteByBusTaskBaseinfoIds(List<Integer> ids);

    /**
     * Lists details by task base info id; findByTaskBaseinfoId below takes the same kind of id.
     */
    List<SmdmBusDetail> listByTaskBaseinfoId(Integer taskBaseInfoId);

    /**
     * 批量插入
     * @param list
     * @return
     */
    boolean batchInsert(List<SmdmBusDetail> list, Integer id);
    /**
     * 根据taskbaseinfoId删除
     */
    void deleteByBusTaskBaseinfoId(Integer taskBaseinfoId);

    /**
     * 根据taskBaseinfoId查询
     */
    List<SmdmBusDetail> findByTaskBaseinfoId(Integer taskBaseinfoId);

    /**
     * The start time argument is a date pattern string, not a Date.
     */
    List<SmdmBusDetail> findByStartTime(String datePattern);

    /**
     * Takes only a status and two time strings; the signature has no task id.
     */
    void updateByTaskBaseInfoId(Integer status, String startTime, String endTime);

    /**
     * Saves a list with no return value, unlike batchInsert, which also takes an id.
     */
    void batchSave(List<SmdmBusDetail> busDetailList);

    /**
     * Groups bus details in a map keyed by team id, built from the given business id list.
     */
    Map<Integer, List<SmdmBusDetail>> findListGroupByTeamId(List<Integer> bussinessIdList);
}
