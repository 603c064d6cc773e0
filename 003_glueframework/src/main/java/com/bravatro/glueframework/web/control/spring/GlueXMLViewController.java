/*
 * Turns Excel files uploaded with a request into lists of row maps in the request context, then
 * picks the view to render. preDoAction runs before the action: it may attach audit attributes,
 * then passes each .xls or .xlsx upload through loadWorkbook, readSheet, readHeaderRow and
 * readRow, storing one list per sheet under the sheet's name. setModelAndView runs afterwards and
 * takes the view name from request values, the configured view page or the request URI, in that
 * order.
 */
package com.bravatro.glueframework.web.control.spring;

import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.web.control.GlueMultipartRequest;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.springframework.stereotype.Controller;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class GlueXMLViewController extends GlueAbstractController
{

    @Override
    public void afterDoAction(GlueWebContext context)
    {

    }

    @Override
    public void preDoAction(GlueWebContext context)
    {
        // audit Flag가 true인 경우 - 감사 대상
        if (GlueStaticContext.isAudit())
        {
            context.setAuditAttributes(new GlueAuditAttributes(context));
        }

        GlueMultipartRequest mReq = context.getMultiPartRequest();
        // Requests without multipart content have nothing to parse, and the context is left
        // unchanged.
        if (mReq == null) return;

        try
        {
            Iterator fileNamesIter = mReq.getFileNames();

            while (fileNamesIter.hasNext())
            {
                String fileName = (String)fileNamesIter.next();
                super.logger.debug("loaded file-name : {}", fileName);
                // The extension check is case-sensitive, so "DATA.XLSX" is skipped; other uploads
                // are only logged.
                if (!(fileName.endsWith(".xls") || fileName.endsWith(".xlsx"))) continue;

                // try-with-resources closes each upload stream even when parsing fails.
                try (InputStream is = mReq.getInputStream(fileName))
                {
                    this.loadWorkbook(context, is);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any parse or I/O failure leaves preDoAction as an unchecked RuntimeException that
            // keeps the original cause.
            throw new RuntimeException(e);
        }

    }

    /**
     * WorkbookFactory detects the .xls or .xlsx format from the stream itself. Each sheet's list
     * is put into the context under the sheet name, so a sheet with the same name in a later
     * upload replaces the earlier list.
     */
    private void loadWorkbook(GlueContext context, InputStream is) throws IOException
    {
        try (Workbook wb = WorkbookFactory.create(is))
        {
            for (int i = 0; i < wb.getNumberOfSheets(); i++)
            {
                Sheet sheet = wb.getSheetAt(i);
                String sheetName = wb.getSheetName(i);

                super.logger.debug("Excel Sheet [{}] is reading ", sheetName);

                List<Map<String, Object>> list = this.readSheet(sheet);
                context.put(sheetName, list);
            }
        }
    }

    private List<Map<String, Object>> readSheet(Sheet sheet)
    {
        int firstRowIndex = sheet.getFirstRowNum();
        int lastRowIndex = sheet.getLastRowNum();
        Row headerRow = sheet.getRow(firstRowIndex);
        // A sheet with no rows yields an empty list, which is still stored under its name.
        if (headerRow == null) return new ArrayList<Map<String, Object>>();
        // The first physical row is the header, and its ids become the map keys of every data row.
        String[] headerIds = this.readHeaderRow(headerRow);

        // Data rows are read only across the header's column span, so cells to the left or right
        // of it are ignored.
        short firstCellIdx = headerRow.getFirstCellNum();
        short lastCellIdx = headerRow.getLastCellNum();

        StringBuffer headerIdsString = new StringBuffer();
        for (int i = 0; i < headerIds.length; i++)
        {
            headerIdsString.append(headerIds[i]);
            if (i < headerIds.length - 1) headerIdsString.append(",");
        }

        super.logger.debug("firstRowIndex : {} lastRowIndex : {}", firstRowIndex, lastRowIndex);
        super.logger.debug("firstColumnIndex : {} lastColumnIndex : {}", (int) firstCellIdx, (int) lastCellIdx);
        super.logger.debug("Column Ids : {}", headerIdsString.toString());

        // Capacity is the number of rows below the header; for example, a header at row 0 and a
        // last row of 10 gives 10.
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(
                lastRowIndex - firstRowIndex);

        for (int rowIdx = firstRowIndex + 1; rowIdx <= lastRowIndex; rowIdx++)
        {
            Row row = sheet.getRow(rowIdx);
            // Rows never written in the sheet are skipped, so list positions need not match sheet
            // row numbers.
            if (row == null) continue;
            result.add(this.readRow(row, headerIds, firstCellIdx, lastCellIdx));
        }

        return result;
    }

    private Map<String, Object> readRow(Row row, String[] headerIds, int firstCellIdx,
            int lastCellIdx)
    {

        Map<String, Object> result = new HashMap<String, Object>();

        Cell cell = null;

        // colDataIdx maps the sheet column to its header slot; when the header starts at column B
        // (firstCellIdx 1), column B goes to headerIds[0].
        for (int colIdx = firstCellIdx, colDataIdx = 0; colIdx < lastCellIdx; colIdx++, colDataIdx++)
        {
            cell = row.getCell(colIdx);
            if (cell == null)
            {
                // Empty cells leave the key absent from the map rather than mapping it to null.
                continue;
            }

            CellType cellType = cell.getCellType();

            if (cellType == CellType.STRING)
            {
                result.put(headerIds[colDataIdx], cell.getStringCellValue());
            } else if (cellType == CellType.NUMERIC)
            {
                // NumberToTextConverter renders the double the way Excel displays it, so 3.0
                // becomes BigDecimal 3 and 0.1 stays 0.1 instead of its binary expansion.
                result.put(headerIds[colDataIdx],
                        new BigDecimal(NumberToTextConverter.toText(cell.getNumericCellValue())));
            } else
            {
                // Boolean, formula, blank and error cells are logged and left out of the row map.
                super.logger.warn("Cell type is not supported! - {}", cellType);
            }

        }

        return result;
    }

    /**
     * getLastCellNum is one past the last cell, so the array has one slot per header column; cells
     * B..D give firstCellIdx 1, lastCellIdx 4 and length 3. When a cell has a comment, the comment
     * text becomes the key instead of the cell text, so the visible header can differ from the map
     * key.
     */
    private String[] readHeaderRow(Row row)
    {
        short firstCellIdx = row.getFirstCellNum();
        short lastCellIdx = row.getLastCellNum();

        String[] result = new String[(lastCellIdx - firstCellIdx)];

        Cell cell = null;
        for (int colIdx = firstCellIdx; colIdx <= lastCellIdx; colIdx++)
        {
            cell = row.getCell(colIdx);

            // A blank header column leaves a null slot in the array.
            if (cell == null)
            {
                continue;
            }

            Comment comment = cell.getCellComment();

            if (comment != null)
            {
                result[colIdx - firstCellIdx] = comment.getString().getString();
            } else
            {
                result[colIdx - firstCellIdx] = cell.getStringCellValue();
            }
        }

        return result;
    }

    @Override
    public ModelAndView setModelAndView(GlueWebContext context)
    {

        if (context.get("viewname") != null)
        {
            Object viewnameObj = context.get("viewname");
            // A viewname that arrives as a request parameter may be a String[], and only its first
            // value is used. This is the only branch that passes the context as the model.
            String viewName = (viewnameObj instanceof String[]) ? ((String[]) viewnameObj)[0] : (String) viewnameObj;
            return new ModelAndView(viewName, context);
        } else
        { // 디폴트앱
            String defaultViewName = null;
            if (context.get("forwardname") != null)
            {
                Object obj = context.get("forwardname");
                if (obj instanceof String) defaultViewName = (String) obj;
                else if (obj instanceof String[])
                    defaultViewName = ((String[]) obj)[0];
            }

            // When forwardname gives nothing, the controller's configured view page is used, and
            // the URI only after that.
            if (defaultViewName == null && super.getViewPage() != null)
                defaultViewName = super.getViewPage();

            if (defaultViewName == null)
            { // URI에서 뽑아 본다.
                String uri = (String) context.get("RequestURI");
                // For example, RequestURI "/app/user/list.do" with ContextPath "/app" gives
                // "/user/list". replaceFirst applies the context path as a regular expression.
                uri = uri
                        .replaceFirst((String) context.get("ContextPath"), ""); // strip ContextPath
                                                                                // from uri.
                if (!uri.trim().equals(""))
                    defaultViewName = uri.lastIndexOf(".") < 0 ? uri : uri.substring(0, uri.lastIndexOf("."));
            }
            // If every source is empty, the view name stays null; this ModelAndView carries no
            // model.
            return new ModelAndView(defaultViewName);

        }
    }

}
