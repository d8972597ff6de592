/*
 * Stores and reads email log rows through SmdmEmailLogMapper; save reports true when the selective
 * insert affects at least one row, and selectByTaskId returns the mapper's single result as is.
 */
package com.melritra.hiveboot.service.impl.template.email;

import com.melritra.hiveboot.bean.template.email.SmdmEmailLog;
import com.melritra.hiveboot.dao.template.email.SmdmEmailLogMapper;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SmdmEmailLogServiceImpl implements SmdmEmailLogService {
    @Resource
    private SmdmEmailLogMapper EmailLogMapper;

    @Override
    public boolean save(SmdmEmailLog smdmEmailLog) {
        int i = EmailLogMapper.insertSelective(smdmEmailLog);
        return i>0;
    }

    @Override
    public SmdmEmailLog selectByTaskId(Integer id) {
        return EmailLogMapper.selectByTaskId(id);
    }
}
