/*
 * Declares operations on SmdmSmsMo records: a no-argument fetch-and-save step, paged and list
 * queries driven by an example record, and building a String result from one record.
 */
package com.melritra.hiveboot.service.contact;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmSmsMo;

import java.util.List;

public interface SmdmSmsMoService {

    void getAllMoAndSave();

    PageInfo findPage(SmdmSmsMo smdmSmsMo);

    List<SmdmSmsMo> findList(SmdmSmsMo smdmSmsMo);

    String buildPreRegistResult(SmdmSmsMo sms);
}
