/*
 * Copies the Excel export settings from the activity's XML properties into the context for a later
 * step. sheet-id is required. The file name falls back to the current service name, and the Excel
 * type falls back to XSSF. For each listed sheet, the column settings that are present are copied
 * under id-prefixed keys.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;

/**
 * 엑셀 데이터를 읽기 위한 설정 클래스
 */
public class GlueExcelInfo extends GlueActivity<GlueContext> {

    @Override
    public String runActivity(GlueContext context) {
        // Checked first, so a missing sheet-id throws before anything is written to the context.
        if (getProperty(GlueActivityConstants.SHEET_ID) == null) {
            throw new GlueException("check '" + GlueActivityConstants.SHEET_ID + "' property.");
        }
        context.put(GlueActivityConstants.SHEET_ID, getProperty(GlueActivityConstants.SHEET_ID));
        // 다운로드될 파일 이름 설정
        if (getProperty(GlueActivityConstants.FILE_NAME) != null) {
            context.put(GlueActivityConstants.FILE_NAME, getProperty(GlueActivityConstants.FILE_NAME));
        } else {
            // With no file-name property, the name becomes whatever object the context holds under
            // "ServiceName", which may be null.
            context.put(GlueActivityConstants.FILE_NAME, context.get("ServiceName"));
        }
        // 다운 받을 Excel 타입 설정(XSSF(.xlsx), HSSF(.xls))
        if (getProperty(GlueActivityConstants.EXCEL_TYPE) != null) {
            context.put(GlueActivityConstants.EXCEL_TYPE, getProperty(GlueActivityConstants.EXCEL_TYPE));
        } else {
            // 기본값은 XSSF
            context.put(GlueActivityConstants.EXCEL_TYPE, GlueActivityConstants.POI_XSSF);
        }
        // 다운 생성될 Excel 의 Sheet Name
        if (getProperty(GlueActivityConstants.SHEET_NAME) != null) {
            context.put(GlueActivityConstants.SHEET_NAME, getProperty(GlueActivityConstants.SHEET_NAME));
        }
        // 다운 받을 파일 이름에 current date 적용 여부
        if (getProperty(GlueActivityConstants.INCLUDE_DATE_IN_NAME) != null) {
            context.put(GlueActivityConstants.INCLUDE_DATE_IN_NAME, getProperty(GlueActivityConstants.INCLUDE_DATE_IN_NAME));
        }

        // sheet-id 목록 (',' 또는 '|' 구분)
        String sheetId = getProperty(GlueActivityConstants.SHEET_ID);
        String[] ids = null;
        // A comma takes precedence over '|': "a,b|c" splits into "a" and "b|c". Entries are not
        // trimmed, so "a, b" gives the id " b".
        if (sheetId.contains(",")) {
            ids = sheetId.split(",");
        } else if (sheetId.contains(GlueActivityConstants.PARAM_SEPERATORS)) {
            // String.split takes a regular expression, so the pipe must be escaped; an unescaped
            // "|" would split between every character.
            ids = sheetId.split("\\|");
        } else {
            ids = new String[] { sheetId };
        }
        // Only the column keys that are set are copied; a sheet with none of them adds nothing to
        // the context for that sheet.
        for (String id : ids) {
            if (getProperty(id + GlueActivityConstants._COLUMN_ID) != null) {
                context.put(id + GlueActivityConstants._COLUMN_ID, getProperty(id + GlueActivityConstants._COLUMN_ID));
            }
            if (getProperty(id + GlueActivityConstants._COLUMN_NAME) != null) {
                context.put(id + GlueActivityConstants._COLUMN_NAME, getProperty(id + GlueActivityConstants._COLUMN_NAME));
            }
            if (getProperty(id + GlueActivityConstants._COLUMN_WIDTH) != null) {
                context.put(id + GlueActivityConstants._COLUMN_WIDTH, getProperty(id + GlueActivityConstants._COLUMN_WIDTH));
            }
        }
        return "success";
    }
}
