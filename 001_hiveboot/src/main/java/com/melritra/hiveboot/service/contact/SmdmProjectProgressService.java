package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmProjectProgress;

import java.util.List;

public interface SmdmProjectProgressService {

    /**
     * 创建项目进度
     *
     * @param projectProgress
     */
    Boolean create(SmdmProjectProgress projectProgress);

    /**
     * 查询项目进度
     *
     * @return
     */
    List<SmdmProjectProgress> queryList();

    /**
     * 修改项目进度
     *
     * @param projectProgress
     * @return
     */
    Boolean update(SmdmProjectProgress projectProgress);

    /**
     * 删除项目进度
     *
     * @param id
     * @return
     */
    Boolean delete(Integer id);
}
