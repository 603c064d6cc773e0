/*
 * Reads a fixed-length message layout from an XML file named after the code tc and turns its
 * attribute entries into GlueMessageAttributeDefinition objects in file order.
 * getAttributesDefinition resolves the file through GlueFileResourceUtil, parses it with
 * GlueLayoutParser, and rejects a file whose msg id differs from tc. createMessageObject supplies
 * an empty GlueMESMessageImpl tagged with the same code.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.message.GlueMESMessageImpl;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageAttributeDefinition;
import com.bravatro.glueframework.schema.AttributeType;
import com.bravatro.glueframework.schema.Msgs;
import com.bravatro.glueframework.schema.parser.GlueLayoutParser;
import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GlueXmlMessageLayout extends GlueAbstractFixedLengthMessageLayout {

  // XML MESSAGE Layout
  private String layoutFolder = "layout";

  public static final String MSG_FILE_NAME = "-msg.xml";

  @Override
  public List<GlueMessageAttributeDefinition> getAttributesDefinition(String tc) throws GlueMessageDefinitionException {
    // For tc "A01", this resolves to "layout/A01-msg.xml" with a "/" separator; the separator
    // follows the running platform.
    String layoutFile = layoutFolder + File.separator + tc + MSG_FILE_NAME;

    List<GlueMessageAttributeDefinition> retList = new ArrayList<GlueMessageAttributeDefinition>();

    Msgs msgs = null;
    try {
      URL sc = GlueFileResourceUtil.getResource(layoutFile);
      logger.debug("Loading layout file : {}", sc.toURI());
      msgs = GlueLayoutParser.parseXml(sc);
    } catch (URISyntaxException e) {
      throw new GlueMessageDefinitionException("Message Layout loading error!! : " + layoutFile, e);
    } catch (Exception e) {
      // Any failure while resolving or parsing the resource is rethrown as
      // GlueMessageDefinitionException naming the layout file.
      throw new GlueMessageDefinitionException("Message Layout loading error!! : " + layoutFile, e);
    }

    // A file whose msg id differs from tc is rejected, even if it parsed.
    if (!tc.equals(msgs.getMsg().getId())) {
      throw new GlueMessageDefinitionException("Message Layout loading error!! : " + layoutFile);
    }

    for (AttributeType mAtt : msgs.getMsg().getAttribute()) {
      if (mAtt.getPrecision() == null) {
        // A missing precision becomes -1, which getStringFromNumber treats as no decimal shift
        // because it scales only when precision is above 0.
        retList.add(new GlueMessageAttributeDefinition(mAtt.getType(), mAtt.getSeq(), mAtt.getId(), mAtt.getName(), mAtt
          .getDatatype(), mAtt.getLength(), -1));
      } else {
        retList.add(new GlueMessageAttributeDefinition(mAtt.getType(), mAtt.getSeq(), mAtt.getId(), mAtt.getName(), mAtt
          .getDatatype(), mAtt.getLength(), mAtt.getPrecision().intValue()));
      }

    }
    return retList;
  }

  @Override
  public GlueMessage createMessageObject(String tc) {
    GlueMessage retMessage = new GlueMESMessageImpl();
    retMessage.setTC(tc);
    return retMessage;
  }

}
