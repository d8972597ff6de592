/*
 * Declares create and delete for SmdmContactStaffCheck records and a Boolean check keyed by staff
 * id and task id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheck;

public interface SmdmContactStaffCheckService {

    Boolean create(SmdmContactStaffCheck temp);

    Boolean delete(SmdmContactStaffCheck temp);

    Boolean isCheck(Integer staffId, Integer taskId);
}
