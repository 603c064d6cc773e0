/*
 * Renders a Spring MVC view as a downloadable Excel workbook, built with jxl from data in the
 * GlueContext stored as a request attribute. renderMergedOutputModel opens a workbook on the
 * response stream. buildExcelDocument then sets the download headers, picks the cell formats and
 * creates one sheet per configured sheet id through writeSheet. writeSheet writes a header row and
 * then data rows, cell by cell, via writeCell. The chosen JExcelFormat is kept in a ThreadLocal so
 * one view instance can serve concurrent requests, and it is cleared after each render.
 */
package com.bravatro.glueframework.web.control.spring.view;

import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.dao.vo.GlueColumnDef;
import com.bravatro.glueframework.dao.vo.GlueRowSet;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFeatures;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.view.AbstractView;

public class GlueJExcelView extends AbstractView {
	private final Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Holds the formats for the request being rendered. buildExcelDocument sets it and
	 * writeHeaderRow and writeCell read it, so those methods assume buildExcelDocument already ran
	 * on the same thread.
	 */
	private final ThreadLocal<JExcelFormat> currentFormat = new ThreadLocal<JExcelFormat>();
	/**
	 * Pattern of the timestamp that buildFileName appends to generated file names; being static, a
	 * change applies to every instance.
	 */
	public static String DEFAULT_DATE_FORMAT = "yyyyMMdd_HHmmss";

	public GlueJExcelView() {
		setContentType("application/vnd.ms-excel");
	}

	/**
	 * Returning true makes AbstractView prepare the response as download content.
	 */
	@Override
	protected boolean generatesDownloadContent() {
		return true;
	}

	/**
	 * jxl 워크북을 응답에 만들고 buildExcelDocument 로 채운다.
	 */
	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType(getContentType());
		WritableWorkbook workbook = Workbook.createWorkbook(response.getOutputStream());
		try {
			buildExcelDocument(model, workbook, request, response);
			// The workbook is serialized to the response stream only at write, so write must come
			// before close for the built sheets to reach the client.
			workbook.write();
			workbook.close();
		} finally {
			// Clears the per-thread format even when building fails, so a pooled thread does not
			// carry one request's format into the next.
			currentFormat.remove();
		}
	}

	protected void buildExcelDocument(Map<String, Object> model, WritableWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Reads the context that GlueAbstractAction stored under the request attribute
		// "GlueContext"; every later lookup in this render goes through it.
		GlueContext ctx = (GlueContext) request.getAttribute("GlueContext");
		String fileName = buildFileName(ctx);

		setDownloadHeader(request, response, fileName);

		// A value under "excel-style" must be a JExcelFormat, or the cast throws
		// ClassCastException; when the value is absent, default formats are built for this
		// request.
		Object style = ctx.get("excel-style");
		if (style != null) {
			currentFormat.set((JExcelFormat) style);
		} else {
			currentFormat.set(new JExcelFormat());
		}

		String sheetIds = getContextString(ctx, "sheet-id");
		// Sheet ids and names are split on comma or pipe and paired by position: "a|b" with
		// "First,Second" gives sheet "First" filled from data "a" at index 0 and "Second" from "b"
		// at index 1.
		String[] sheetId = sheetIds.split("[,|]");

		String sheetNames = getContextString(ctx, "sheet-name");
		String[] sheetName = sheetNames.split("[,|]");

		for (int n = 0; n < sheetId.length; n++) {
			WritableSheet sheet = workbook.createSheet(sheetName[n], n);
			writeSheet(ctx, sheet, sheetId[n]);
		}
	}

	/**
	 * Only for an MSIE 5.5 user agent is the content type replaced and the disposition sent
	 * without "attachment"; every other client gets an attachment disposition with the quoted file
	 * name.
	 */
	private void setDownloadHeader(HttpServletRequest request, HttpServletResponse response, String fileName) {
		String header = request.getHeader("User-Agent");

		if (header != null && header.indexOf("MSIE 5.5") >= 0) {
			response.setContentType("doesn/matter");
			response.setHeader("Content-Disposition", "filename=\"" + fileName + "\"");
		} else {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		}
	}

	/**
	 * Uses "file-name", falling back to the service name. A name containing ".xls" after its first
	 * character is kept as is. Otherwise ".xls" is appended, preceded by "-" and the current time
	 * in DEFAULT_DATE_FORMAT unless "include-date-in-name" parses as false. So "report" becomes
	 * "report-" plus the time plus ".xls", and with the flag "false" just "report.xls".
	 */
	protected String buildFileName(GlueContext ctx) {
		String fileName = getContextString(ctx, "file-name");
		if (fileName == null)
			fileName = getContextString(ctx, "ServiceName");

		if (fileName.indexOf(".xls") <= 0) {
			String dAddOn = getContextString(ctx, "include-date-in-name");

			if ((dAddOn == null ? true : Boolean.parseBoolean(dAddOn))) {
				SimpleDateFormat dTimeFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);

				fileName += ("-" + dTimeFormat.format(new Date()) + ".xls");
			} else {
				fileName += ".xls";
			}
		}

		log.debug("Excel filename : {}", fileName);
		return fileName;
	}

	/**
	 * The sheet id is both the context key of the row list and the prefix for the "-column-id",
	 * "-column-name" and "-column-width" keys. Column names default to the ids. Names, ids and
	 * widths are matched by position and split on commas only.
	 */
	protected void writeSheet(GlueContext ctx, WritableSheet sheet, String sheetId) throws Exception {
		List<Map<String, Object>> rowSet = (List<Map<String, Object>>) ctx.get(sheetId);

		String columnNamesStr = getContextString(ctx, sheetId + "-column-name");
		String columnWidths = getContextString(ctx, sheetId + "-column-width");

		String[] columnIds = getColumnIds(ctx, sheetId);
		String[] columnNames = columnNamesStr == null ? columnIds : columnNamesStr.split("\\,");
		String[] columnWidth = columnWidths == null ? null : columnWidths.split("\\,");

		writeHeaderRow(sheet, columnIds, columnNames);
		writeRows(sheet, rowSet, columnIds);

		// Widths are applied after the data, to columns 0 upward, one per listed value; each must
		// parse as an integer or parseInt throws.
		if (columnWidth != null) {
			for (int w = 0; w < columnWidth.length; w++) {
				sheet.setColumnView(w, Integer.parseInt(columnWidth[w]));
			}
		}
	}

	/**
	 * Explicit comma-separated ids take precedence. When they are absent or empty, the ids come
	 * from the column definitions of the GlueRowSet stored under the sheet id, in definition
	 * order. If neither exists, null is returned.
	 */
	protected String[] getColumnIds(GlueContext ctx, String sheetId) {
		String columnIdsStr = getContextString(ctx, sheetId + "-column-id");
		String[] columnIds = null;

		if (columnIdsStr == null || "".equals(columnIdsStr)) {
			GlueRowSet rowSet = (GlueRowSet) ctx.get(sheetId);
			if (rowSet != null) {
				GlueColumnDef[] colDefs = rowSet.getColumnDefs();
				columnIds = new String[colDefs.length];
				for (int c = 0; c < colDefs.length; c++) {
					columnIds[c] = colDefs[c].getName();
				}
			} else {
				log.debug("{} is null", sheetId);
			}
		} else {
			columnIds = columnIdsStr.split("\\,");
		}
		return columnIds;
	}

	/**
	 * Writes row 0 with one cell per column name and attaches the matching column id as the cell
	 * comment. The header format then replaces the string format that writeCell chose. The loop
	 * runs over the names, so columnIds needs at least as many entries.
	 */
	protected void writeHeaderRow(WritableSheet sheet, String[] columnIds, String[] columnNames) throws Exception {
		for (int c = 0; c < columnNames.length; c++) {
			writeCell(sheet, c, 0, columnNames[c], columnIds[c]);
			sheet.getWritableCell(c, 0).setCellFormat(currentFormat.get().headerFormat);
		}
	}

	/**
	 * List index r goes to sheet row r + 1 because row 0 holds the header.
	 */
	protected void writeRows(WritableSheet sheet, List<Map<String, Object>> rowSet, String[] columnIds) throws Exception {
		for (int r = 0; r < rowSet.size(); r++) {
			writeRow(sheet, rowSet.get(r), columnIds, r + 1);
		}
	}

	/**
	 * Each column id is looked up in the row map; a missing key yields null, which writeCell
	 * writes as an empty string.
	 */
	protected void writeRow(WritableSheet sheet, Map<String, Object> row, String[] columnIds, int r) throws Exception {
		for (int c = 0; c < columnIds.length; c++) {
			writeCell(sheet, c, r, row.get(columnIds[c]), null);
		}
	}

	/**
	 * Every value is written as a text Label, and the type only selects the format. BigDecimal
	 * uses toPlainString, so 1E+3 appears as 1000, and Integer shares the right-aligned number
	 * format. A Timestamp becomes text in the format's date pattern, yyyy-MM-dd by default. Any
	 * other type falls back to toString with the string format.
	 */
	protected void writeCell(WritableSheet sheet, int c, int r, Object cellVal, String comment) throws Exception {
		JExcelFormat excelFormat = currentFormat.get();
		WritableCellFormat cellFmt = null;
		String val = null;

		if (cellVal == null) {
			cellFmt = excelFormat.stringFormat;
			val = "";
		} else if (cellVal instanceof String) {
			cellFmt = excelFormat.stringFormat;
			val = (String) cellVal;
		} else if (cellVal instanceof BigDecimal) {
			cellFmt = excelFormat.bigDecimalFormat;
			val = ((BigDecimal) cellVal).toPlainString();
		} else if (cellVal instanceof Integer) {
			cellFmt = excelFormat.bigDecimalFormat;
			val = ((Integer) cellVal).toString();
		} else if (cellVal instanceof java.sql.Timestamp) {
			cellFmt = excelFormat.timestampFormat;
			SimpleDateFormat sdf = new SimpleDateFormat(excelFormat.getDateFormat());
			val = sdf.format(new Date(((java.sql.Timestamp) cellVal).getTime()));
		} else {
			cellFmt = excelFormat.stringFormat;
			val = cellVal.toString();
		}

		Label cell = new Label(c, r, val, cellFmt);
		sheet.addCell(cell);

		// Only header cells receive comments in this class. Existing cell features are reused;
		// otherwise new ones are created and set on the cell.
		if (comment != null) {
			WritableCell jexcellCell = sheet.getWritableCell(c, r);
			WritableCellFeatures cellFeatures = jexcellCell.getWritableCellFeatures();
			if (cellFeatures != null) {
				cellFeatures.setComment(comment);

			} else {
				cellFeatures = new WritableCellFeatures();
				cellFeatures.setComment(comment);
				jexcellCell.setCellFeatures(cellFeatures);
			}
		}
	}

	/**
	 * Reduces a context value to one string. Request parameters arrive as String arrays, so only
	 * the first element is used, and other non-string values are logged and converted with
	 * toString.
	 */
	private String getContextString(GlueContext ctx, String key) {
		Object val = ctx.get(key);
		if (val == null)
			return null;

		if (val instanceof String) {
			return (String) val;
		} else if (val instanceof String[]) {
			return ((String[]) val)[0];
		} else {
			log.debug("ctx.get({}) is not string-type : {}", key, val);
			return val.toString();
		}
	}

	protected void reserved() {
	}

	/**
	 * Bundles the four cell formats and the date pattern that writeCell uses; a customized
	 * instance can be put in the context under "excel-style". As an inner class, it needs an
	 * enclosing GlueJExcelView instance to be created.
	 */
	public class JExcelFormat {
		private final Logger log = LoggerFactory.getLogger(this.getClass());
		WritableCellFormat headerFormat;
		WritableCellFormat bigDecimalFormat;
		WritableCellFormat timestampFormat;
		WritableCellFormat stringFormat;
		String dateFormat = "yyyy-MM-dd";

		/**
		 * All formats share one 10 point Arial font and thin borders. Header and timestamp cells
		 * are centred, numbers right-aligned and strings left-aligned, and the header gets a light
		 * grey background. If a jxl setter throws, the error is logged and the formats after it in
		 * the sequence stay null.
		 */
		public JExcelFormat() {
			WritableFont headerFont;
			WritableFont defaultFont = new WritableFont(WritableFont.ARIAL, 10);
			try {
				headerFont = defaultFont;
				headerFormat = new WritableCellFormat(headerFont);
				headerFormat.setAlignment(Alignment.CENTRE);
				headerFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
				headerFormat.setBackground(jxl.format.Colour.GRAY_25);

				bigDecimalFormat = new WritableCellFormat(defaultFont);
				bigDecimalFormat.setAlignment(Alignment.RIGHT);
				bigDecimalFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);

				timestampFormat = new WritableCellFormat(defaultFont);
				timestampFormat.setAlignment(Alignment.CENTRE);
				timestampFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);

				stringFormat = new WritableCellFormat(defaultFont);
				stringFormat.setAlignment(Alignment.LEFT);
				stringFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);

			} catch (WriteException e) {
				log.error(e.getMessage(), e);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		public WritableCellFormat getHeaderCellFormat() {
			return headerFormat;
		}

		public void setHeaderCellFormat(WritableCellFormat headerFormat) {
			this.headerFormat = headerFormat;
		}

		public WritableCellFormat getBigDecimalCellFormat() {
			return bigDecimalFormat;
		}

		public void setBigDecimalCellFormat(WritableCellFormat bigDecimalFormat) {
			this.bigDecimalFormat = bigDecimalFormat;
		}

		public WritableCellFormat getTimestampCellFormat() {
			return timestampFormat;
		}

		public void setTimestampCellFormat(WritableCellFormat timestampFormat) {
			this.timestampFormat = timestampFormat;
		}

		public WritableCellFormat getStringCellFormat() {
			return stringFormat;
		}

		public void setStringCellFormat(WritableCellFormat stringFormat) {
			this.stringFormat = stringFormat;
		}

		public String getDateFormat() {
			return dateFormat;
		}

		public void setDateFormat(String dateFormat) {
			this.dateFormat = dateFormat;
		}
	}
}
