/*
 * Loads code rows, optionally filtered by classify and by code, through an example-and-criteria
 * query on SmdmSmsWebpowerCodeMapper.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.StringUtil;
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
        // A null code, or one without values, returns every row.
        SmdmSmsWebpowerCodeExample.Criteria criteria = codeExample.createCriteria();
        // Each condition is added only when its field is non-blank, so with both set a row must
        // match classify and code together, and a blank field adds no condition.
        if (code != null && StringUtil.isNotBlank(code.getClassify())) {
            criteria.andClassifyEqualTo(code.getClassify());
        }
        if (code != null && StringUtil.isNotBlank(code.getCode())) {
            criteria.andCodeEqualTo(code.getCode());
        }
        return codeMapper.selectByExample(codeExample);
    }
}
