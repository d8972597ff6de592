/*
 * Declares saving one SmdmTrrtSeatLog and listing the logs that belong to one seat id.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatLog;

import java.util.List;

public interface SmdmTrrtSeatLogService {

    void save(SmdmTrrtSeatLog seatLog);

    List<SmdmTrrtSeatLog> listBySeatId(Integer id);
}
