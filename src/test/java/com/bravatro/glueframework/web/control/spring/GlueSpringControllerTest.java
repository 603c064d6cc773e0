/*
 * Exercises the Spring controllers of GlueTestServer over HTTP. It covers page views picked from
 * the service or the URI, a failed service shown as an error page or as JSON with is_success
 * false, and JSON output of the keys named in result-keys. It also covers an uploaded xlsx turned
 * into rows, file save, list, download and delete under target/glue-files, and an xls export. One
 * server, registered as a static extension, serves every test.
 */
package com.bravatro.glueframework.web.control.spring;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueTestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.jdbc.core.JdbcTemplate;

import jxl.Sheet;
import jxl.Workbook;

class GlueSpringControllerTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();

    /**
     * server.get answers with the body as bytes, which are read here as UTF-8 text.
     */
    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Test
    void simpleControllerViewFromForwardnameOrUriAndErrorPage() throws Exception {
        assertTrue(text(server.get("/any.do?ServiceName=web-index-service").body()).contains("glueframework"));
        assertTrue(text(server.get("/index.do").body()).contains("glueframework"));
        // A failing service posted to a .do URI is still answered with 200 and carries the error
        // page's text; the body also serves as the assertion message.
        var failedPost = server.postForm("/x.do", Map.of("ServiceName", "flow-nosqlkey-service"));
        assertEquals(200, failedPost.statusCode());
        assertTrue(failedPost.body().contains("The service failed."), failedPost.body());
    }

    @Test
    void failedServiceOverJsonAnswersIsSuccessFalseWithItsMessage() throws Exception {
        // Even with a failing service the JSON view answers, holding is_success false and the
        // exception's message.
        String json = text(server.get("/x.json?ServiceName=flow-nosqlkey-service&result-keys=rows").body());
        assertTrue(json.contains("\"is_success\":false"), json);
        assertTrue(json.contains("\"exception_message\":\"Incorrect query id [null]\""), json);
    }

    @Test
    void lazySearchOverJsonReturnsItsRowsAndTheFilterCommitsTheInsert() throws Exception {
        JdbcTemplate jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one')");
        String json = text(server.get("/lazy.json?ServiceName=lazy-insert-search-service&ID=2&NAME=two&result-keys=found").body());
        // Rows read through the lazy cursor come out as FlowItem objects with the lower-case keys
        // id and name, unlike the upper-case column keys of the positional search below.
        assertTrue(json.contains("\"found\":[{\"id\":1,\"name\":\"one\"},{\"id\":2,\"name\":\"two\"}]"), json);
        // Two rows after the response means the filter committed the insert made during the
        // request.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM FLOW_ITEM", Integer.class));
    }

    @Test
    void jsonControllerWritesTheResultKeys() throws Exception {
        JdbcTemplate jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one')");
        // %7C is the encoded |, so result-keys names both found and ID; the ID request parameter
        // comes back as an array of strings.
        String json = text(server.get("/search.json?ServiceName=jdbc-search-positional-service&ID=1&result-keys=found%7CID").body());
        assertTrue(json.contains("\"found\":[{\"ID\":1,\"NAME\":\"one\"}]"), json);
        assertTrue(json.contains("\"ID\":[\"1\"]"), json);
    }

    @Test
    void uploadedXlsxBecomesRowsInTheContext() throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet("Sheet1");
            sheet.createRow(0).createCell(0).setCellValue("NAME");
            sheet.getRow(0).createCell(1).setCellValue("QTY");
            sheet.createRow(1).createCell(0).setCellValue("apple");
            sheet.getRow(1).createCell(1).setCellValue(3);
            // PRICE is added after the other cells. The expected JSON below is compared whole, so
            // it fixes the key order PRICE, QTY, NAME, and it expects QTY as 3 with no decimal
            // part.
            sheet.getRow(0).createCell(2).setCellValue("PRICE");
            sheet.getRow(1).createCell(2).setCellValue(0.1);
            wb.write(xlsx);
        }
        // The sheet's name, Sheet1, is the context key that result-keys asks for, and viewname
        // jsonView makes the answer JSON.
        var response = server.postMultipart("/sheet.upload",
                Map.of("ServiceName", "web-echo-service", "viewname", "jsonView", "result-keys", "Sheet1"),
                "rows.xlsx", xlsx.toByteArray());
        assertEquals("{\"Sheet1\":[{\"PRICE\":0.1,\"QTY\":3,\"NAME\":\"apple\"}]}", response.body());
    }

    @Test
    void filesSavedListedFoundAndDeletedUnderTheFileDir() throws Exception {
        server.postMultipart("/save.do", Map.of("ServiceName", "web-file-save-service", "forwardname", "index"),
                "note.txt", "hello".getBytes(StandardCharsets.UTF_8));
        // This path is relative to the working directory, where web-file-save-service is expected
        // to place the upload.
        File saved = new File("target/glue-files/uploads/note.txt");
        assertEquals("hello", Files.readString(saved.toPath()));

        String list = text(server.get("/files.json?ServiceName=web-file-list-service&result-keys=files").body());
        assertTrue(list.contains("note.txt"), list);
        String down = text(server.get("/down.json?ServiceName=web-file-down-service&name=note.txt&result-keys=file").body());
        assertTrue(down.contains("note.txt"), down);

        server.get("/delete.do?ServiceName=web-file-delete-service&names=note.txt&forwardname=index");
        assertFalse(saved.exists());
    }

    @Test
    void withoutAnUploadPathTheFileNameIsAPathKeptUnderTheFileDir() throws Exception {
        File inside = new File("target/glue-files/path-note.txt");
        File outside = new File("target/outside-note.txt");
        inside.getParentFile().mkdirs();
        Files.writeString(inside.toPath(), "in");
        Files.writeString(outside.toPath(), "out");

        // A relative name under target/glue-files is found, but the absolute path of a file
        // outside that folder must not be.
        String down = text(server.get("/down.json?ServiceName=web-file-down-path-service&name=target/glue-files/path-note.txt&result-keys=file").body());
        assertTrue(down.contains("path-note.txt"), down);
        down = text(server.get("/down.json?ServiceName=web-file-down-path-service&name=" + outside.getAbsolutePath() + "&result-keys=file").body());
        assertFalse(down.contains("outside-note.txt"), down);

        // Deleting by a name outside target/glue-files leaves the file in place; only the name
        // inside the folder is deleted.
        server.get("/delete.do?ServiceName=web-file-delete-path-service&names=target/outside-note.txt&forwardname=index");
        assertTrue(outside.exists());
        server.get("/delete.do?ServiceName=web-file-delete-path-service&names=target/glue-files/path-note.txt&forwardname=index");
        assertFalse(inside.exists());
    }

    @Test
    void excelExportOpensAsXlsWithTheHeadersAndRows() throws Exception {
        JdbcTemplate jdbc = flowTable();
        jdbc.update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one'), (2, 'two')");
        var response = server.get("/items.do?ServiceName=web-excel-service");
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/vnd.ms-excel"));
        assertTrue(response.headers().firstValue("Content-Disposition").orElse("").contains("items.xls"));
        // jxl's getCell takes the column first and then the row, so (1, 2) is the Name of the
        // second data row and (2, 1) is the third column of the first data row.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.body())).getSheet("Items");
        assertEquals("No", sheet.getCell(0, 0).getContents());
        assertEquals("Name", sheet.getCell(1, 0).getContents());
        assertEquals("two", sheet.getCell(1, 2).getContents());
        assertEquals("2024-03-15", sheet.getCell(2, 1).getContents());
    }
}
