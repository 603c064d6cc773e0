/*
 * Parses a message layout XML file from a URL with XmlBeans, validates it, and copies the msg
 * element's id, name and attributes into a new GlueLayoutInfo. The single lazily created instance
 * holds a namespace substitution map, which the parse options use on every call. Validation errors
 * gathered during parsing are placed in the exception text.
 */
package com.bravatro.glueframework.schema.layout.parser;

import com.bravatro.glueframework.schema.layout.AttributeTypeXmlObj;
import com.bravatro.glueframework.schema.layout.MsgsDocumentXmlObj;
import com.bravatro.glueframework.schema.parser.GlueLayoutInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

/**
 * Glue Message Layout XML 파일을 파싱하여 <code>GlueLayoutInfo</code>를 반환하는 class<br/>
 */
public class GlueLayoutParser {

    // constant
    private static final String GLUE_LAYOUT_NS = "http://www.bravatro.com/glueframework/layout";

    private static GlueLayoutParser instance;
    private final Map<String, String> namespaces = new HashMap<String, String>();

    private GlueLayoutParser() {
        // The empty key makes elements written without a namespace load as if they were in
        // GLUE_LAYOUT_NS, so they match the schema types.
        this.namespaces.put("", GLUE_LAYOUT_NS);
    }

    public static GlueLayoutParser getInstance() {
        if (instance == null) {
            instance = new GlueLayoutParser();
        }
        return instance;
    }

    /**
     * glue message xml 파일을 파싱하여 <code>GluelayoutInfo</code>를 반환한다.
     */
    public GlueLayoutInfo parseXml(final URL layoutXmlUrl) throws Exception {
        // Filled by XmlBeans through setErrorListener, so it holds both parse and validation
        // errors for the exception message.
        final List<Object> errorList = new ArrayList<Object>();
        XmlOptions xmlOption = new XmlOptions();
        xmlOption.setErrorListener(errorList);
        xmlOption.setLoadLineNumbers();
        xmlOption.setLoadSubstituteNamespaces(this.namespaces);

        final MsgsDocumentXmlObj msgsDocumentXmlObj = MsgsDocumentXmlObj.Factory.parse(layoutXmlUrl, xmlOption);
        // A null document or failed schema validation aborts the parse.
        if (msgsDocumentXmlObj == null || !msgsDocumentXmlObj.validate(xmlOption)) {
            throw new Exception("Glue Message Layout XML File[" + layoutXmlUrl.getPath() + "] Validation Fail!! ERROR = " + errorList);
        }

        final MsgsDocumentXmlObj.Msgs.Msg msg = msgsDocumentXmlObj.getMsgs().getMsg();
        final GlueLayoutInfo layoutInfo = new GlueLayoutInfo(msg.getId(), msg.getName());

        for (AttributeTypeXmlObj attr : msg.getAttributeArray()) {
            // Precision is optional: when the attribute is absent, getPrecision returns null and
            // -1 is stored instead. For example, a field with precision 2 stores 2, and one
            // without it stores -1.
            layoutInfo.addAttributeInfo(attr.getType().toString(), attr.getSeq().intValue(), attr.getId(), attr.getName(), attr.getDatatype().toString(),
                            attr.getLength().intValue(), attr.getPrecision() != null ? attr.getPrecision().intValue() : -1);
        }
        return layoutInfo;
    }
}
