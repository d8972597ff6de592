/*
 * Declares one insert of a SmdmWorkbenchRegisterRecord that returns an Integer result.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecord;

public interface SmdmWorkbenchRegisterRecordService {

    Integer insert(SmdmWorkbenchRegisterRecord record);
}
