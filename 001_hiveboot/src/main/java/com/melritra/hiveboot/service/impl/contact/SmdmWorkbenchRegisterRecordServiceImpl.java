/*
 * Writes workbench registration records through the mapper and returns the affected row count.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecord;
import com.melritra.hiveboot.dao.contact.SmdmWorkbenchRegisterRecordMapper;
import com.melritra.hiveboot.service.contact.SmdmWorkbenchRegisterRecordService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWorkbenchRegisterRecordServiceImpl  implements SmdmWorkbenchRegisterRecordService {

    @Autowired
    private SmdmWorkbenchRegisterRecordMapper smdmWorkbenchRegisterRecordMapper;

    /**
     * 如果成功，则返回影响行数
     * @param workbenchRegisterRecord
     * @return
     */
    @Override
    public Integer insert(SmdmWorkbenchRegisterRecord workbenchRegisterRecord) {
        // A full insert, unlike the selective inserts elsewhere, so null fields are written as
        // nulls; a successful single insert normally returns 1.
        return smdmWorkbenchRegisterRecordMapper.insert(workbenchRegisterRecord);
    }
}
