/*
 * Turns one or more GlueMessage objects from the service context into message strings through a
 * layout bean, and stores them in the context grouped by TCID. It first picks a charset and writes
 * it into the layout. It then reads the value under message-key, which may be a single message, an
 * array or a List, and formats each element with a layout definition. The resulting map from TCID
 * to strings goes under result-key, or under the activity name plus "_result" when that property
 * is absent.
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageDefinition;
import com.bravatro.glueframework.message.layout.GlueAbstractFixedLengthMessageLayout;
import com.bravatro.glueframework.message.layout.GlueMessageCreatorException;
import com.bravatro.glueframework.message.layout.GlueMessageLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for creating Message from GlueMessage list of service context.
 * 
 * <pre>
 * <b>Example:</b>
 * <code><![CDATA[
 * <activity name="CreateMessage" type="MessageCreate" layout="beanIdLayout">
 * 	<property name="message-key" value="messagelistname" />
 *  <property name="result-key" value="messagestringlist" />
 * 	<transition event="success" to="next-activity-id"/>
 * </activity>
 * ]]></code>
 * <b>property</b>
 * 
 * 	1) message-key	: This is the name for GlueMessage or List&lt;GlueMessage&gt; in the ServiceContext.<br/>
 *  2) result-key	: This will be a Map&lt;String,List&lt;String&gt;&gt; object that consists of TCID, message.<br/>
 *  3) layout		: Define Bean ID for the permission commands messages<br/>
 * 
 */
public class GlueMessageCreate extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {

		String layoutBeanId = this.getProperty("layout");
		String charsetName = this.getProperty("charset-name");
		String charsetValue = this.getProperty("charset");
				
		String msgkey = this.getProperty("message-key");
		if(msgkey==null) throw new GlueMessageCreatorException("There are no messages in Context where message-key is ["+msgkey+"]!!");
		
		GlueMessageLayout layout = GlueStaticContext.getBeanFactory().getBeanObject(layoutBeanId, GlueMessageLayout.class);
		
		// The layout bean must be a GlueAbstractFixedLengthMessageLayout, since its charset is
		// read and set through that type; its current charset is the default kept when no override
		// applies.
		Charset charset = ((GlueAbstractFixedLengthMessageLayout)layout).getCharset();
		// charset-name names a context key. A String, or the first element of a String[], is used
		// only if the JVM supports it, a Charset object is used as is, and any other type keeps
		// the default. When the key holds nothing, the literal charset property is tried instead.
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
		
		Map<String, List<String>> msgStrMap = new HashMap<String, List<String>>();
		GlueMessageDefinition msgDef = null;
		List<String> strList = new ArrayList<String>();
		Object data = context.get(msgkey);
		String tcid;

		if(data instanceof GlueMessage){
			tcid = ((GlueMessage)data).getTCID();
			msgDef = layout.getAttributes(tcid);
			String msgStr = layout.makeMessageString(msgDef, (GlueMessage)data);
			strList.add(msgStr);
		}
		else if(data instanceof GlueMessage[]){
			GlueMessage[] msgarr = (GlueMessage[])data;
			// Every element is formatted with the definition looked up by the first element's
			// TCID, and that TCID becomes the map key; an empty array leaves tcid null and strList
			// empty.
			tcid = (msgarr.length > 0) ? msgarr[0].getTCID() : null;
			
			for (int i = 0, len = msgarr.length; i < len; ++i) {
				msgDef = layout.getAttributes(tcid);
				String msgStr = layout.makeMessageString(msgDef, msgarr[i]);
				strList.add(msgStr);
			}
		}
		else if(data instanceof List){
			List<GlueMessage> msgList = (List<GlueMessage>)data;
			// As in the array case, the first element's TCID drives every definition lookup, and
			// an empty List adds nothing.
			tcid = (!msgList.isEmpty()) ? msgList.get(0).getTCID() : null;
			
			for (int i = 0, len = msgList.size(); i < len; ++i) {
				msgDef = layout.getAttributes(tcid);
				String msgStr = layout.makeMessageString(msgDef, msgList.get(i));
				strList.add(msgStr);
			}
		}
		else {
			if(data==null){
				throw new GlueMessageCreatorException("There are no messages in Context where message-key is ["+msgkey+"]!!");
			} else {
				throw new GlueMessageCreatorException("not support data type of ["+msgkey+","+String.valueOf(data.getClass())+"]!!");
			}
		}
		// Only a non-empty list is stored, so empty input yields an empty map instead of an entry
		// under a null key.
		if(!strList.isEmpty()){
			msgStrMap.put(tcid, strList);
		}

		String resultKey = this.getProperty("result-key");
		if(resultKey==null){
			resultKey = this.getName()+"_result";
		}
		
		context.put(resultKey, msgStrMap);
		
		return "success";
	}

}
