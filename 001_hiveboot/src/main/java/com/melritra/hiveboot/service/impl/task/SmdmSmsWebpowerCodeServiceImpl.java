package com.melritra.hiveboot.service.impl.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCode;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCodeExample;
import com.melritra.hiveboot.dao.task.SmdmSmsWebpowerCodeMapper;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerCodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmSmsWebpowerCodeServiceImpl implements SmdmSmsWebpowerCodeService {
    @Autowired
    private SmdmSmsWebpowerCodeMapper codeMapper;

    @Override
    public List<SmdmSmsWebpowerCode> getListByModel(SmdmSmsWebpowerCode code) {
        SmdmSmsWebpowerCodeExample codeExample = new SmdmSmsWebpowerCodeExample();
        // The criteria are created but given no conditions, so the query returns every row and the
        // code argument is ignored.
        SmdmSmsWebpowerCodeExample.Criteria criteria = codeExample.createCriteria();
        return codeMapper.selectByExample(codeExample);
    }
}
