/*
 * Inserts one link open record per call; the interface has no read methods.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecord;

public interface SmdmWeLinkOpenRecordService {
    void insert(SmdmWeLinkOpenRecord smdmWeLinkOpenRecord);
}
