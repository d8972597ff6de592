/*
 * Keeps one call report per task id and lists the reports as view objects. saveOrUpdate looks up
 * rows by task id and inserts when none exist. Otherwise it copies the first match's id onto the
 * incoming report and applies a selective update. findPage and findList share the same row-to-VO
 * mapping, and findPage wraps it in PageHelper paging.
 */
package com.melritra.hiveboot.service.impl.contact;

import cn.hutool.core.collection.CollUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmCallTaskReport;
import com.melritra.hiveboot.bean.contact.SmdmCallTaskReportExample;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.dao.contact.SmdmCallTaskReportMapper;
import com.melritra.hiveboot.service.contact.SmdmCallTaskReportService;
import com.melritra.hiveboot.vo.contact.SmdmCallTaskReportVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmCallTaskReportServiceImpl implements SmdmCallTaskReportService {
    @Autowired
    private SmdmCallTaskReportMapper callTaskReportMapper;

    @Override
    public void saveOrUpdate(SmdmCallTaskReport callTaskReport) {
        SmdmCallTaskReportExample example = new SmdmCallTaskReportExample();
        SmdmCallTaskReportExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdEqualTo(callTaskReport.getTaskId());

        List<SmdmCallTaskReport> list = callTaskReportMapper.selectByExample(example);
        if (CollUtil.isEmpty(list)) {
            callTaskReportMapper.insertSelective(callTaskReport);
        } else {
            // If several rows share the task id only the first is updated, and only the non-null
            // fields of the incoming report are written.
            callTaskReport.setId(list.get(0).getId());
            callTaskReportMapper.updateByPrimaryKeySelective(callTaskReport);
        }
    }

    @Override
    public PageInfo findPage(SmdmCallTaskReport params) {
        // startPage binds to the next query only, so findList must follow it directly; the page
        // totals come from the raw list, not the VOs.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmCallTaskReport> list = callTaskReportMapper.findList(params);
        List<SmdmCallTaskReportVO> vos = CollUtil.newArrayList();
        for (SmdmCallTaskReport report : list) {
            vos.add(report.transformToVO());
        }
        return PageInfoUtil.conversion(new PageInfo(list), new PageInfo(), vos);
    }

    @Override
    public List<SmdmCallTaskReportVO> findList(SmdmCallTaskReport params) {
        List<SmdmCallTaskReport> list = callTaskReportMapper.findList(params);
        List<SmdmCallTaskReportVO> vos = CollUtil.newArrayList();
        for (SmdmCallTaskReport report : list) {
            vos.add(report.transformToVO());
        }
        return vos;
    }

    @Override
    public void update(SmdmCallTaskReport params) {
        // Selective update by primary key, so the caller must have set the id.
        callTaskReportMapper.updateByPrimaryKeySelective(params);
    }
}
