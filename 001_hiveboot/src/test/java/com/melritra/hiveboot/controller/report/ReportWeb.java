package com.melritra.hiveboot.controller.report;

import com.alibaba.fastjson.JSON;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Downloads an Excel export as the signed-in admin (the URLs must have been granted through {@link ScopeWeb}) and
 * answers the first sheet's rows as text cells (xls or xlsx).
 */
public final class ReportWeb {

    private ReportWeb() {
    }

    public static List<List<String>> sheet(TestRestTemplate rest, HttpMethod method, String path, Object jsonBody) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Access-Token", ScopeWeb.TOKEN);
        headers.add(HttpHeaders.COOKIE, "Access-Token=" + ScopeWeb.TOKEN);
        ResponseEntity<String> login = rest.exchange("/user/login.do", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        String session = login.getHeaders().get(HttpHeaders.SET_COOKIE).stream().filter(c -> c.startsWith("JSESSIONID="))
                .map(c -> c.split(";")[0]).findFirst().orElseThrow();
        headers.set(HttpHeaders.COOKIE, session + "; Access-Token=" + ScopeWeb.TOKEN);
        headers.setContentType(MediaType.APPLICATION_JSON);
        // an export writes the file and then its Resp after it: the connection is not kept for later calls
        headers.setConnection("close");
        byte[] body = rest.exchange(path, method, new HttpEntity<>(jsonBody == null ? null : JSON.toJSONString(jsonBody), headers), byte[].class).getBody();
        List<List<String>> rows = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(body))) {
            for (Row row : book.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(row.getCell(i) == null ? "" : row.getCell(i).toString());
                }
                rows.add(cells);
            }
        }
        return rows;
    }
}
