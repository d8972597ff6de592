/*
 * Exercises the company endpoints through HTTP, checking each answer and, where the API does not
 * show it, the stored columns through JdbcTemplate. Before every test a ScopeWeb helper is built
 * with a label and the endpoint paths used here, and a "Biz" tag from System.nanoTime is prefixed
 * to every company name so name filters return just this test's companies. The small helpers
 * chain: form turns alternating keys and values into a map, ok asserts code 200, company creates a
 * record and reads its id back by name, and listNames returns the names on the first page of the
 * list call. The tests cover list filters, duplicate names, the company tree, departments,
 * supplier links, follow-up owners, the contact log and Excel import.
 */
package com.melritra.hiveboot.controller.audience;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melritra.hiveboot.controller.ScopeWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Core-audience companies: create, list, detail, duplicate names, the company tree, departments, supplier
 * relations, follow-up owner, Excel import and the contact log, through the controllers.
 */
@ActiveProfiles("local")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SmdmBusinessBaseInfoControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private ScopeWeb web;

    private String tag;

    @BeforeEach
    void signIn() {
        // The helper receives a label and the list of endpoint paths the tests below call.
        web = new ScopeWeb(rest, jdbc, "business-test-company",
                "/businessBaseinfo/createSmdmBusinessBaseInfo.do", "/businessBaseinfo/modifySmdmBusinessBaseInfo.do",
                "/businessBaseinfo/findSmdmBusinessBaseInfo.do", "/businessBaseinfo/businessBaseInfoList.do",
                "/businessBaseinfo/isExisbyName.do", "/businessBaseinfo/remove.do", "/businessBaseinfo/findBusinessInfoLevel.do",
                "/businessBaseinfo/batchUpdateFollowInfo.do", "/businessBaseinfo/queryBusinessInfoById.do",
                "/businessBaseInfoTree/findBusinessAndDepartment.do", "/businessDepartment/save.do",
                "/businessDepartment/businessDepartmentList.do", "/businessDepartment/batchSetTeamDepartment.do",
                "/businessBaseInfoSupplier/setSupplierRelation.do", "/businessBaseInfoSupplier/listBaseinfoSupplierByBusinessId.do",
                "/v2/businessBaseInfoContactLog/save.do", "/v2/businessBaseInfoContactLog/listLog.do",
                "/businessBaseInfoExcel/importBaseInfoExcel.do", "/businessBaseInfoExcel/downloadTemplate.do");
        // Every name starts with this tag, so a filter on it matches only companies created in the
        // current test.
        tag = "Biz" + System.nanoTime();
    }

    /**
     * Even positions are keys cast to String and odd positions are their values, for example
     * form("id", 5, "shortName", "AA") gives {id=5, shortName=AA}. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * The answer is attached to the assertion so a failure shows the server's message.
     */
    private static void ok(JSONObject answer) {
        assertThat(answer.getString("code")).as(answer.toJSONString()).isEqualTo("200");
    }

    /**
     * The name is put after the extra fields, so it wins over any "name" passed in more. The
     * read-back by name needs a unique name: queryForObject throws on zero or several rows.
     */
    private Integer company(String name, Object... more) {
        Map<String, Object> f = form(more);
        f.put("name", name);
        ok(web.post("/businessBaseinfo/createSmdmBusinessBaseInfo.do", f));
        return jdbc.queryForObject("SELECT id FROM smdm_business_baseinfo WHERE name = ?", Integer.class, name);
    }

    /**
     * Keeps the order of pageData, which lets callers assert the server's sort order with
     * containsExactly.
     */
    private List<String> listNames(Object... filter) {
        JSONObject answer = web.post("/businessBaseinfo/businessBaseInfoList.do", form(filter));
        ok(answer);
        return answer.getJSONObject("data").getJSONArray("pageData").stream()
                .map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
    }

    @Test
    void createEditListDetailAndDuplicateName() {
        // Only A gets scale 2, trade 7, province 11 and follow-up 1, so each filter below
        // separates A from the bare B.
        Integer id = company(tag + "-A", "scale", 2, "tradeId", 7, "provinceId", 11, "followUpId", 1);
        company(tag + "-B");

        ok(web.post("/businessBaseinfo/modifySmdmBusinessBaseInfo.do", form("id", id, "shortName", "AA")));
        JSONObject detail = web.post("/businessBaseinfo/findSmdmBusinessBaseInfo.do", form("id", id)).getJSONObject("data");
        assertThat(detail.getString("shortName")).isEqualTo("AA");
        assertThat(detail.getString("createBy")).isNotBlank();

        // paged list with the name, scale, label and area filters
        assertThat(listNames("name", tag, "pageSize", 50)).containsExactly(tag + "-B", tag + "-A");
        // Scale 2 and province 11 select A, while emptyScale and emptyLableType 2 select B, which
        // has neither field set.
        assertThat(listNames("name", tag, "scale", 2)).containsExactly(tag + "-A");
        assertThat(listNames("name", tag, "emptyScale", 1)).containsExactly(tag + "-B");
        assertThat(listNames("name", tag, "emptyLableType", 2)).containsExactly(tag + "-B");
        assertThat(listNames("name", tag, "provinceId", 11)).containsExactly(tag + "-A");
        // The plain list returns B before A, so a page size of 1 yields B while dataTotal below
        // still counts both.
        assertThat(listNames("name", tag, "pageSize", 1)).containsExactly(tag + "-B");
        JSONObject page = web.post("/businessBaseinfo/businessBaseInfoList.do", form("name", tag, "pageSize", 1))
                .getJSONObject("data");
        assertThat(page.getInteger("dataTotal")).isEqualTo(2);

        // duplicate name: found for a new record, not for the record itself
        assertThat(web.post("/businessBaseinfo/isExisbyName.do", form("name", tag + "-A")).getBoolean("data")).isTrue();
        // Sending the record's own id excludes it, so editing A under its existing name is not
        // reported as a duplicate.
        assertThat(web.post("/businessBaseinfo/isExisbyName.do", form("name", tag + "-A", "id", id)).getBoolean("data")).isFalse();
        assertThat(web.post("/businessBaseinfo/isExisbyName.do", form("name", tag + "-C")).getBoolean("data")).isFalse();
    }

    @Test
    void treeOfSubsidiariesAndDepartmentsAndDeleteRule() {
        // Builds a three-level chain P, C, G and gives P one department, Sales.
        Integer parent = company(tag + "-P");
        Integer child = company(tag + "-C", "parentId", parent);
        company(tag + "-G", "parentId", child);
        ok(web.post("/businessDepartment/save.do", form("businessId", parent, "name", tag + "-Sales")));

        // The tree call for P returns its direct child C as type 1 and the department as type 2; G
        // is not among these two nodes.
        JSONArray nodes = web.post("/businessBaseInfoTree/findBusinessAndDepartment.do", form("id", parent)).getJSONArray("data");
        assertThat(nodes).hasSize(2);
        assertThat(nodes.getJSONObject(0).getString("name")).isEqualTo(tag + "-C");
        assertThat(nodes.getJSONObject(0).getInteger("type")).isEqualTo(1);
        assertThat(nodes.getJSONObject(1).getString("name")).isEqualTo(tag + "-Sales");
        assertThat(nodes.getJSONObject(1).getInteger("type")).isEqualTo(2);

        // The level call nests instead: list holds subsidiaries, each with its own list, so G is
        // reached inside C, while listDepartment holds Sales.
        JSONObject level = web.post("/businessBaseinfo/findBusinessInfoLevel.do", form("id", parent)).getJSONObject("data");
        assertThat(level.getJSONArray("listDepartment")).hasSize(1);
        JSONObject sub = level.getJSONArray("list").getJSONObject(0);
        assertThat(sub.getString("name")).isEqualTo(tag + "-C");
        assertThat(sub.getJSONArray("list").getJSONObject(0).getString("name")).isEqualTo(tag + "-G");

        JSONArray departments = web.post("/businessDepartment/businessDepartmentList.do", form("businessId", parent)).getJSONArray("data");
        assertThat(departments).hasSize(1);
        // Ids go as a comma-separated string with a trailing comma; setting P's department as a
        // team department sets P's team_audience_flag to 1.
        ok(web.post("/businessDepartment/batchSetTeamDepartment.do", form("ids", departments.getJSONObject(0).getInteger("id") + ",")));
        assertThat(jdbc.queryForObject("SELECT team_audience_flag FROM smdm_business_baseinfo WHERE id = ?", Integer.class, parent))
                .isEqualTo(1);

        // a company with subsidiaries cannot be removed; a leaf can
        JSONObject refused = web.post("/businessBaseinfo/remove.do", form("id", parent));
        // P still has C below it, so removal is refused and the row count stays 1.
        assertThat(refused.getString("code")).isNotEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_baseinfo WHERE id = ?", Integer.class, parent)).isEqualTo(1);
        // L has no subsidiaries, so removing it succeeds and its row is gone.
        Integer leaf = company(tag + "-L");
        ok(web.post("/businessBaseinfo/remove.do", form("id", leaf)));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM smdm_business_baseinfo WHERE id = ?", Integer.class, leaf)).isZero();
    }

    @Test
    void supplierRelationsFollowUpAndContactLog() {
        Integer buyer = company(tag + "-Buyer");
        Integer seller = company(tag + "-Seller");
        // The seller's id goes in createSupplierIds; the relation list then shows it as
        // supplierId, and queryBusinessInfoById returns the seller with isSupplier true.
        ok(web.post("/businessBaseInfoSupplier/setSupplierRelation.do", form("businessId", buyer, "createSupplierIds", seller)));
        JSONArray rel = web.post("/businessBaseInfoSupplier/listBaseinfoSupplierByBusinessId.do", form("businessId", buyer)).getJSONArray("data");
        assertThat(rel).hasSize(1);
        assertThat(rel.getJSONObject(0).getInteger("supplierId")).isEqualTo(seller);
        JSONArray related = web.post("/businessBaseinfo/queryBusinessInfoById.do", form("businessId", buyer)).getJSONArray("data");
        assertThat(related).hasSize(1);
        assertThat(related.getJSONObject(0).getString("name")).isEqualTo(tag + "-Seller");
        assertThat(related.getJSONObject(0).getBoolean("isSupplier")).isTrue();

        // Ids are sent as a list here; both rows must end up with follow_up_id 1.
        ok(web.post("/businessBaseinfo/batchUpdateFollowInfo.do", form("ids", Arrays.asList(buyer, seller), "followUpId", 1)));
        assertThat(jdbc.queryForList("SELECT follow_up_id FROM smdm_business_baseinfo WHERE id IN (?, ?)", Integer.class, buyer, seller))
                .containsOnly(1);
        // A negative follow-up id is rejected with a non-200 code.
        assertThat(web.post("/businessBaseinfo/batchUpdateFollowInfo.do", form("ids", buyer, "followUpId", -5)).getString("code"))
                .isNotEqualTo("200");

        // No contact time is sent, yet the stored log entry and the company list both report a
        // non-blank contactTime.
        ok(web.post("/v2/businessBaseInfoContactLog/save.do", form("businessBaseinfoId", buyer, "mode", 1, "contactRemark", "called")));
        JSONArray logs = web.post("/v2/businessBaseInfoContactLog/listLog.do", form("businessBaseinfoId", buyer)).getJSONArray("data");
        assertThat(logs).hasSize(1);
        assertThat(logs.getJSONObject(0).getString("contactRemark")).isEqualTo("called");
        assertThat(logs.getJSONObject(0).getString("contactTime")).isNotBlank();
        JSONObject listed = web.post("/businessBaseinfo/businessBaseInfoList.do", form("name", tag + "-Buyer"))
                .getJSONObject("data").getJSONArray("pageData").getJSONObject(0);
        assertThat(listed.getString("contactTime")).isNotBlank();
    }

    @Test
    void excelImportReadsRowsFromTheFourthLine() throws Exception {
        // The parent is created first so the import can resolve the parent name in cell 4 to this
        // company's id.
        Integer parent = company(tag + "-Group");
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // Rows 0 to 2 are headers and the data row sits at index 3, the fourth line.
        for (int i = 0; i < 3; i++) {
            sheet.createRow(i).createCell(0).setCellValue("header");
        }
        // Cells used: 0 name, 1 short name, 4 parent name, 13 telephone, 20 scale as text "3",
        // which is stored as the integer 3.
        Row row = sheet.createRow(3);
        row.createCell(0).setCellValue(tag + "-Imported");
        row.createCell(1).setCellValue("Imp");
        row.createCell(4).setCellValue(tag + "-Group");
        row.createCell(13).setCellValue("021-1234");
        row.createCell(20).setCellValue("3");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);

        ok(web.upload("/businessBaseInfoExcel/importBaseInfoExcel.do", out.toByteArray(), "companies.xlsx", form()));
        Map<String, Object> imported = jdbc.queryForMap(
                "SELECT short_name, parent_id, tel, scale, create_by FROM smdm_business_baseinfo WHERE name = ?", tag + "-Imported");
        assertThat(imported.get("short_name")).isEqualTo("Imp");
        assertThat(imported.get("parent_id")).isEqualTo(parent);
        assertThat(imported.get("tel")).isEqualTo("021-1234");
        assertThat(imported.get("scale")).isEqualTo(3);
        // create_by is filled for imported rows even though the sheet has no such column.
        assertThat(imported.get("create_by")).isNotNull();

        // The server's own template is filled at row index 3 with a name and scale "2" and
        // uploaded back, so the template's layout must agree with the importer's.
        Workbook template = WorkbookFactory.create(new ByteArrayInputStream(web.getForBytes("/businessBaseInfoExcel/downloadTemplate.do")));
        Row filled = template.getSheetAt(0).createRow(3);
        filled.createCell(0).setCellValue(tag + "-FromTemplate");
        filled.createCell(20).setCellValue("2");
        out = new ByteArrayOutputStream();
        template.write(out);
        ok(web.upload("/businessBaseInfoExcel/importBaseInfoExcel.do", out.toByteArray(), "companies.xlsx", form()));
        assertThat(jdbc.queryForObject("SELECT scale FROM smdm_business_baseinfo WHERE name = ?", Integer.class, tag + "-FromTemplate"))
                .isEqualTo(2);

        // Bytes that are not a workbook give a non-200 code.
        JSONObject bad = web.upload("/businessBaseInfoExcel/importBaseInfoExcel.do", "not a workbook".getBytes(), "x.xlsx", form());
        assertThat(bad.getString("code")).isNotEqualTo("200");
    }
}
