/*
 * Builds one SmdmContactPool per data row of an uploaded Apache POI sheet, keeping sheet order.
 * The caller passes the Sheet, and nothing is kept between calls.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.stereotype.Service;

/**
 * contact数据匹配：读取上传的匹配表。
 * 第一行为表头；之后每行依次为 姓名、公司名、部门、职位、邮箱、手机、座机（与匹配类型 1–7 同序）。
 * 空白单元格读作 null，整行空白的行跳过。
 */
@Service
public class ContactDataMatchServiceImpl implements ContactDataMatchService {

    @Override
    public List<SmdmContactPool> installMatchData(Sheet sheet) {
        List<SmdmContactPool> list = new ArrayList<>();
        // DataFormatter returns the text a cell displays, so a numeric phone cell comes back as
        // its digits rather than as a double.
        DataFormatter formatter = new DataFormatter();
        // Starting one past the first row skips the header, and the upper bound is inclusive; a
        // sheet holding only a header gives an empty list.
        for (int i = sheet.getFirstRowNum() + 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            String[] values = new String[7];
            boolean blank = true;
            for (int c = 0; c < values.length; c++) {
                String value = row.getCell(c) == null ? null : formatter.formatCellValue(row.getCell(c)).trim();
                values[c] = StringUtil.isBlank(value) ? null : value;
                // Stays true only while every cell read so far is null, so a single filled cell
                // keeps the row.
                blank = blank && values[c] == null;
            }
            if (blank) {
                continue;
            }
            SmdmContactPool pool = new SmdmContactPool();
            pool.setName(values[0]);
            pool.setBusinessName(values[1]);
            pool.setDepartmentName(values[2]);
            pool.setPositionName(values[3]);
            pool.setEmail(values[4]);
            pool.setMobile(values[5]);
            pool.setTelphone(values[6]);
            list.add(pool);
        }
        return list;
    }
}
