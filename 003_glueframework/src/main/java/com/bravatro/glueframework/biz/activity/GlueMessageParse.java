/*
 * Parses a received message, either a string or a file of lines, into GlueMessage objects through
 * a layout bean and stores them in the context. The charset is resolved the same way as in the
 * create activity and written into the layout. The message id comes from the message-id property,
 * or else from the first id-length characters of the received string or file name. ReceiveTCType
 * "F" selects file mode, which parses each line and stores the list; otherwise the single parsed
 * message and its attributes go into the context.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageDefinition;
import com.bravatro.glueframework.message.layout.GlueAbstractFixedLengthMessageLayout;
import com.bravatro.glueframework.message.layout.GlueMessageLayout;
import com.bravatro.glueframework.message.layout.GlueMessageParserException;
import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity which parse message from receive message
 * 
 * <pre>
 * <b>Example:</b>
 * <code><![CDATA[
 * <activity name="ParseMessage" type="MessageParse" >
 * 	<property name="layout" value="beanIdLayout" />
 *  <property name="id-length" value="3" />
 * 	<property name="message-id" value="TC name" />
 * 	<transition event="success" to="next-activity-id"/>
 * </activity>
 * ]]></code>
 * <b>property</b>
 * 
 * 	1) layout : Bean ID for the permission commands messages<br/>
 *  2) id-length : length for message-id in received string(bytes)<br/>
 *  3) message-id : If message-id is not define this attribute, Parser will find message-id in received string.<br/>
 * 
 */
public class GlueMessageParse extends GlueActivity<GlueContext> {
	
	/**
	 * Number of leading characters taken as the message id when id-length is not set; for
	 * "ABCD1234rest" the id becomes "ABCD1234".
	 */
	public static final int DEFAULT_MSG_ID_LENGTH = 8;

	@Override
	public String runActivity(GlueContext context) {

		String layoutName = this.getProperty("layout");
		String idLength = this.getProperty("id-length");
		
		String charsetName = this.getProperty("charset-name");
		String charsetValue = this.getProperty("charset");
		
		String msgId = this.getProperty("message-id");
		
		// Load configured Communication Envelope
		GlueMessageLayout layout = GlueStaticContext.getBeanFactory().getBeanObject(layoutName, GlueMessageLayout.class);
		
		// The layout must be a fixed-length layout. Its charset stays unless the context value
		// named by charset-name, or else the charset property, gives a supported name or a
		// Charset.
		Charset charset = ((GlueAbstractFixedLengthMessageLayout)layout).getCharset();
		if(charsetName!=null){
			if(context.get(charsetName)!=null){
				Object temp = context.get(charsetName);
				
				if(temp instanceof String){
					charset = (Charset.isSupported((String)temp)) ? Charset.forName((String) temp) : charset;
				} else if(temp instanceof String[]){
					charset = (Charset.isSupported(((String[])temp)[0])) ? Charset.forName(((String[])temp)[0]) : charset;
				} else if(temp instanceof Charset){
					charset = (Charset)temp;
				}
			} else {
				charset = (charsetValue!=null&&Charset.isSupported(charsetValue)) ? Charset.forName(charsetValue) : charset;
			}
		} else {
			charset = (charsetValue!=null&&Charset.isSupported(charsetValue)) ? Charset.forName(charsetValue) : charset;
		}

		((GlueAbstractFixedLengthMessageLayout)layout).setCharset(charset);
		
		logger.debug("Message Parsing starts...");
		
		/*
		 * if ReceiveTCType=="F" : Received is a file
		 * otherwise : Received is a TC string
		 */
		
		int dIdLen = (idLength==null) ? DEFAULT_MSG_ID_LENGTH : Integer.parseInt(idLength);
		
    	// equalsIgnoreCase on the literal tolerates null, so a missing ReceiveTCType falls to
    	// string mode, where ReceiveTC must be a String.
    	if("F".equalsIgnoreCase((String) context.get("ReceiveTCType"))){
    		File tcFile = (File) context.get("ReceiveTC");
    		if(tcFile==null){
    			throw new GlueMessageParserException("File is null !!");
    		}
    		
    		if(msgId==null) {
    			if(!tcFile.exists() || !tcFile.isFile()){
    				throw new GlueException("wrong file : "+tcFile);
    			}
    			// The file name must have at least dIdLen characters, or substring throws
    			// StringIndexOutOfBoundsException.
    			msgId = tcFile.getName().substring(0, dIdLen);
    		}
    		
    		List<String> lines = GlueFileResourceUtil.readFile(tcFile, charset);
    		List<GlueMessage> lstMessages = new ArrayList<GlueMessage>();
    		GlueMessage msg;
    		
    		// All lines of the file are parsed with this one definition and tagged with the same
    		// TCID.
    		GlueMessageDefinition def = layout.getAttributes(msgId);
    		for(int i=0, len=lines.size(); i<len; ++i) {
    			msg = layout.makeMessageParsing(def, lines.get(i));
    			msg.setTCID(msgId);
    			lstMessages.add(msg);
    		}
    		
    		context.setMessages(lstMessages);
        } else {
        	String tcString = (String) context.get("ReceiveTC");
        	if(tcString==null){
        		throw new GlueMessageParserException("TC is null !!");
        	}
        	
    		if(msgId==null) {
    			// The received string must be at least dIdLen characters long; the id prefix stays
    			// inside the string handed to the parser.
    			msgId = tcString.substring(0, dIdLen);
    		}
    		GlueMessage msg = layout.makeMessageParsing(layout.getAttributes(msgId), tcString);
    		msg.setTCID(msgId);
    		
    		// The message's attributes are copied into the context so later activities can read
    		// the parsed fields by name.
    		context.putAll(msg.getAttributes());
    		context.setMessage(msg);
        }
		
		logger.debug("Message Parsing is completed...");
		return "success";
	}

}
