/*
 * Inserts deletion records one at a time and pages through them with a FindDelRecordParam filter,
 * returning a raw PageInfo.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerDelRecord;
import com.melritra.hiveboot.param.companywechat.FindDelRecordParam;

public interface SmdmWeFlowerCustomerDelRecordService {
    void insert(SmdmWeFlowerCustomerDelRecord smdmWeFlowerCustomerDelRecord);

    PageInfo findDelRecord(FindDelRecordParam param);
}
