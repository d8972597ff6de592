package com.melritra.hiveboot.controller.report;

import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.http.HttpMethod;

/**
 * Downloads an Excel export through the signed-in {@link ScopeWeb} (GET, or POST with a JSON body) and answers the
 * first sheet's rows as text cells (xls or xlsx).
 */
public final class ReportWeb {

    private ReportWeb() {
    }

    public static List<List<String>> sheet(ScopeWeb web, HttpMethod method, String path, Object jsonBody) throws Exception {
        // Any method other than GET is sent as a POST with jsonBody as JSON.
        byte[] body = method == HttpMethod.GET ? web.getForBytes(path) : web.postJsonForBytes(path, jsonBody);
        List<List<String>> rows = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(body))) {
            for (Row row : book.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // getLastCellNum is one past the last cell index, or -1 for a row with no cells,
                // so such a row adds an empty list. Missing cells inside a row become "", which
                // keeps the columns aligned.
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i) == null ? "" : row.getCell(i).toString());
                }
                rows.add(cells);
            }
        }
        return rows;
    }
}
