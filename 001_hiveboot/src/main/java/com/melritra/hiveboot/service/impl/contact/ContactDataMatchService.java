/*
 * Declares how a spreadsheet sheet is turned into a list of contact pool entries to match.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactPool;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * contact数据匹配接口
 */
public interface ContactDataMatchService {
    List<SmdmContactPool> installMatchData(Sheet sheet);
}
