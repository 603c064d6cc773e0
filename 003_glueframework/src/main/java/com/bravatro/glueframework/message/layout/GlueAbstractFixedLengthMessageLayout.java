/*
 * Converts between fixed-length messages and GlueMessage maps, driven by a GlueMessageDefinition
 * whose fields lie end to end in definition order. makeMessageString formats each field through
 * GlueMessageUtil and concatenates the results. makeMessageParsing slices the input by cumulative
 * widths, right-trims and converts each slice, and stores it under the field id. Widths count
 * characters in string mode and encoded bytes in byte mode, and afterPropertiesSet picks the mode
 * when none is configured. Subclasses load definitions per transaction code through
 * getAttributesDefinition, and getAttributes caches them until destroy clears the cache region.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.cache.GlueCacheManager;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageAttributeDefinition;
import com.bravatro.glueframework.message.GlueMessageDefinition;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public abstract class GlueAbstractFixedLengthMessageLayout implements GlueMessageLayout, DisposableBean,
		InitializingBean {

	/**
	 * In byte mode widths are measured in bytes of the configured charset. In string mode they are
	 * measured in Java characters.
	 */
	public static final String MSG_TYPE_BYTE = "byte";
	public static final String MSG_TYPE_STRING = "string";

	/**
	 * These rule names only take effect when they appear in msgParsingRule, and convertAttribute
	 * checks them on every field.
	 */
	public static final String RULE_NUMBER_NULL_TO_ZERO = "NULL_TO_ZERO_WHEN_TYPE_IS_NUMBER";
	public static final String RULE_STRING_ZERO_TO_SPACE = "ZERO_TO_SPACE_WHEN_TYPE_IS_STRING";

	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Stays null until a setter or afterPropertiesSet assigns it. Any value other than "string",
	 * ignoring case, is treated as byte mode.
	 */
	private String msgParsingType = null; // byte, string
	private Set<String> msgParsingRule = null;
	/**
	 * The same charset is used to encode the input and to decode each byte slice, so the two steps
	 * must agree.
	 */
	private Charset charset = Charset.defaultCharset();

	private GlueCacheManager cacheManager = null;

	public GlueCacheManager getCacheManager() {
		return cacheManager;
	}

	public void setCacheManager(GlueCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public String getMsgParsingType() {
		return msgParsingType;
	}

	public void setMsgParsingType(String msgParsingType) {
		this.msgParsingType = msgParsingType;
		logger.info("changed Message Parsing Type : {}", this.msgParsingType);
	}

	public Set<String> getMsgParsingRule() {
		return msgParsingRule;
	}

	public void setMsgParsingRule(Set<String> msgParsingRule) {
		this.msgParsingRule = msgParsingRule;
	}

	public Charset getCharset() {
		return charset;
	}

	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	/**
	 * Walks the definition in order and emits only G and E entries, so GE entries are reached only
	 * through their group. A group with length 2 and elements A and B emits A index 0, B index 0,
	 * A index 1 and B index 1.
	 */
	public String makeMessageString(GlueMessageDefinition msgDef, GlueMessage msg) {
		StringBuffer result = new StringBuffer();
		int sz = msgDef.getLength();

		for (int i = 0; i < sz; i++) {
			GlueMessageAttributeDefinition defAttr = msgDef.getAttribute(i);
			if (GlueMessageDefinition.GROUP.equals(defAttr.getType())) {
				// Find all of GroupElement
				List<GlueMessageAttributeDefinition> groupDef = msgDef.getGroupAttrs(i);
				int grpSz = groupDef.size();
				// Set message group element value
				int defAttrLen = defAttr.getLength();
				for (int j = 0; j < defAttrLen; j++) {
					for (int k = 0, so = grpSz; k < so; k++) {
						result.append(formatAttribute(groupDef.get(k), msg, j));
					}
				}
			} else if (GlueMessageDefinition.ELEMENT.equals(defAttr.getType())) {
				// Single Element
				result.append(formatAttribute(defAttr, msg, 0));
			}
		}
		return result.toString();
	}

	/**
	 * Dispatches on data type, and only string fields depend on the parsing mode. An unsupported
	 * type such as "ARRAY" is logged as an error and contributes an empty string, so any fields
	 * after it start earlier in the output.
	 */
	private String formatAttribute(GlueMessageAttributeDefinition defAttr, GlueMessage msg, int index) {
		String value = "";
		String datatype = defAttr.getDatatype();
		if (GlueMessageDefinition.STRING_TYPE.equals(datatype)) {
			if (MSG_TYPE_STRING.equalsIgnoreCase(msgParsingType)) {
				value = GlueMessageUtil.getMsgString(defAttr, msg, index);
			} else {
				value = GlueMessageUtil.getByteMsgString(defAttr, msg, index, charset);
			}
		} else if (GlueMessageDefinition.NUMBER_TYPE.equals(datatype)) {
			value = GlueMessageUtil.getMsgNumber(defAttr, msg, index);
		} else if (GlueMessageDefinition.DATE_TYPE.equals(datatype)) {
			value = GlueMessageUtil.getMsgDate(defAttr, msg, index);
		} else {
			logger.error("Not support Message Type : Attribute ID-{} DataType-{} Value-{}", new Object[] {
					defAttr.getId(), defAttr.getDatatype(), msg.get(defAttr.getId()) });
		}
		logger.debug("{} = {}", defAttr.getId(), value);
		return value;
	}

	/**
	 * Parses a fixed-length message field by field. endIndex is the running end of the current
	 * field and strOffset its start. Each field is checked against the total length before it is
	 * sliced. With widths 4 and 6 and an 8-character input, the first field takes 0 to 4, and the
	 * second needs an end of 10, which is greater than 8, so it throws.
	 */
	public GlueMessage makeMessageParsing(GlueMessageDefinition msgDef, String msg) throws GlueMessageParserException {
		GlueMessage message = null;
		// The whole raw message is passed in, and in the DB layout it also becomes the TC.
		message = createMessageObject(msg);
		// Encodes the input once, so byte-mode slices index into this single array.
		byte[] theMessage = msg.getBytes(this.getCharset());
		boolean isStringType = MSG_TYPE_STRING.equalsIgnoreCase(msgParsingType) ? true : false;
		// The total length is counted in the same unit as the field widths.
		int messageTLLen = (isStringType) ? msg.length() : theMessage.length;
		try {
			int strOffset = 0;
			int size = msgDef.getLength();
			int endIndex = 0;
			for (int idx = 0; idx < size; idx++) {
				GlueMessageAttributeDefinition defAttr = msgDef.getAttribute(idx);
				if (GlueMessageDefinition.GROUP.equals(defAttr.getType())) {
					// Find all of GroupElement
					List<GlueMessageAttributeDefinition> groupDef = msgDef.getGroupAttrs(idx);
					// Set message group element value
					int defAttrLen = defAttr.getLength();
					for (int j = 0; j < defAttrLen; j++) {
						int grpSz = groupDef.size();
						for (int so = 0; so < grpSz; so++) {
							GlueMessageAttributeDefinition grpDef = groupDef.get(so);
							endIndex += grpDef.getLength();
							if (messageTLLen < endIndex) {
								StringBuffer msgBuff = new StringBuffer("Short Message Length : Message Attribute-")
										.append(defAttr.getId()).append(j);
								msgBuff.append(", Message Atttribute Length-").append(endIndex);
								msgBuff.append(", Message Total Length-").append(messageTLLen);
								throw new GlueMessageParserException(msgBuff.toString());
							}
							// String mode slices characters, while byte mode decodes exactly this
							// field's bytes. Either way the value is right-trimmed before
							// conversion.
							String value = (isStringType) ? GlueMessageUtil.rightTrim(msg.substring(strOffset, endIndex))
									: GlueMessageUtil.rightTrim(new String(theMessage, strOffset, grpDef.getLength(),
											this.getCharset()));
							// Each repetition is stored under the element id plus its index, for
							// example MEMBER_ID0 and MEMBER_ID1.
							message.setObject(grpDef.getId() + j, convertAttribute(grpDef, value, j));
							strOffset = endIndex;
						}
					}

					// 메시지의 Group Element 항목을 List로 만들어준다.
					// ex. MEMBER_ID = member_idList, PASSWD = passwdList, ...
					int grpSz = groupDef.size();
					// After all repetitions have been read, each element's values are also
					// gathered into a list under the plain id. A repeat count of 3 leaves
					// MEMBER_ID0 to MEMBER_ID2 and also MEMBER_ID as a three-item list.
					for (int so = 0; so < grpSz; so++) {
						GlueMessageAttributeDefinition grpDef = groupDef.get(so);
						List<Object> list = new ArrayList<Object>();
						int grpDefLen = defAttr.getLength();
						for (int j = 0; j < grpDefLen; j++) {
							// len * size Repeat
							list.add(j, message.get(grpDef.getId() + j));
						}
						message.setObject(grpDef.getId(), list);
					}
				} else if (GlueMessageDefinition.ELEMENT.equals(defAttr.getType())) {
					// Single Element
					endIndex += defAttr.getLength();
					// A field whose end runs past the total length aborts the whole parse. The
					// check is made before slicing, so no out-of-range substring is attempted.
					if (messageTLLen < endIndex) {
						StringBuffer msgBuff = new StringBuffer("Short Message Length : Message Attribute-").append(defAttr
								.getId());
						msgBuff.append(", Message Atttribute Length-").append(endIndex);
						msgBuff.append(", Message Total Length-").append(messageTLLen);
						throw new GlueMessageParserException(msgBuff.toString());
					}
					String value = (isStringType) ? GlueMessageUtil.rightTrim(msg.substring(strOffset, endIndex))
							: GlueMessageUtil.rightTrim(new String(theMessage, strOffset, defAttr.getLength(), this
									.getCharset()));
					message.setObject(defAttr.getId(), convertAttribute(defAttr, value, 0));
					strOffset = endIndex;
				}
			}
			// Input that runs past the last defined field is not checked here and is ignored.
			return message;
		} catch (GlueMessageParserException gmpe) {
			// Parser exceptions pass through unchanged, so their field-level messages survive. Any
			// other failure, such as a decoding or index error, is wrapped below.
			throw gmpe;
		} catch (Exception e) {
			throw new GlueMessageParserException("Message Parseing Error!! - " + e.getMessage(), e);
		}
	}

	abstract public GlueMessage createMessageObject(String msg);

	/**
	 * The space argument is the repetition index and is used only to label errors for group
	 * elements. A blank NUMBER gives BigDecimal 0 when the NULL_TO_ZERO rule is set. Without it, a
	 * blank NUMBER falls through to null, and so does an unknown data type.
	 */
	private Object convertAttribute(GlueMessageAttributeDefinition defAttr, String value, int space) {
		String datatype = defAttr.getDatatype();
		if (GlueMessageDefinition.STRING_TYPE.equals(datatype)) {
			if (msgParsingRule != null && msgParsingRule.contains(RULE_STRING_ZERO_TO_SPACE)) {
				// Only the exact value "0" becomes a single space, so "00" or "0 " stay as they
				// are.
				return value.equals("0") ? " " : value;
			} else {
				return value;
			}
		} else if (GlueMessageDefinition.NUMBER_TYPE.equals(datatype)) {
			if (value != null && value.trim().length() > 0) {
				try {
					BigDecimal bigD = new BigDecimal(value);
					if (defAttr.getPrecision() > 0) {
						// Applies the implied decimals: "12345" with precision 2 becomes 123.45.
						bigD = bigD.movePointLeft(defAttr.getPrecision());
					}
					return bigD;
				} catch (NumberFormatException nfe) {
					StringBuffer msgBuff = new StringBuffer("NumberFormatException : Message Attribute-").append(defAttr
							.getId());
					msgBuff.append(defAttr.getType().equals(GlueMessageDefinition.GROUP_ELEMENT) ? String.valueOf(space)
							: "");
					msgBuff.append(", Message Data-").append(value);
					msgBuff.append(", Data Type-").append(datatype);
					GlueMessageParserException gmpe = new GlueMessageParserException(msgBuff.toString(), nfe);
					logger.error(msgBuff.toString(), nfe);
					throw gmpe;
				}
			} else {
				if (msgParsingRule != null && msgParsingRule.contains(RULE_NUMBER_NULL_TO_ZERO)) {
					return new BigDecimal(0);
				}
			}
		} else if (GlueMessageDefinition.DATE_TYPE.equals(datatype)) {
			try {
				Date date = GlueMessageUtil.convertStringToDate(value);
				return date;
			} catch (Exception e) {
				StringBuffer msgBuff = new StringBuffer("DateFormatException : Message Attribute-").append(defAttr.getId());
				msgBuff.append(defAttr.getType().equals(GlueMessageDefinition.GROUP_ELEMENT) ? String.valueOf(space) : "");
				msgBuff.append(", Message Data-").append(value);
				msgBuff.append(", Data Type-").append(datatype);
				GlueMessageParserException gmpe = new GlueMessageParserException(msgBuff.toString(), e);
				logger.error(msgBuff.toString(), e);
				throw gmpe;
			}
		}
		return null;
	}

	public GlueMessageDefinition getAttributes(String tc) throws GlueMessageDefinitionException {
		final String cacheRegion = "_message-definition-region";
		// The cache key is the transaction code in a fixed region, so a miss loads and stores the
		// definition once for later calls. msgId is not set on a definition built here.
		GlueMessageDefinition msgDef = (GlueMessageDefinition)cacheManager.getCacheObject(tc, cacheRegion);
		if (msgDef == null) {
			logger.info("CacheRegion is not loading MessageDefinition");
			msgDef = new GlueMessageDefinition();
			msgDef.setAttributes(this.getAttributesDefinition(tc));
			cacheManager.putCacheObject(tc, msgDef, cacheRegion);
		}
		return msgDef;
	}

	abstract public List<GlueMessageAttributeDefinition> getAttributesDefinition(String tc);

	/**
	 * A cache manager is required. When no parsing type was injected, the glue property
	 * msg.parsing.type decides, ignoring case: "string" selects string mode, "byte", a missing
	 * value or a blank value select byte mode, and anything else throws GlueException.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		Assert.notNull(cacheManager, "GlueCacheManager must be provided");

		if (getMsgParsingType() == null) {
			logger.info("try to set 'msgParsingType' using 'msg.parsing.type' in glue.properties");
			String msgParsingType = GlueStaticContext.getGlueProperty("msg.parsing.type");

			if (MSG_TYPE_STRING.equalsIgnoreCase(msgParsingType)) {
				setMsgParsingType(MSG_TYPE_STRING);
			} else if (MSG_TYPE_BYTE.equalsIgnoreCase(msgParsingType) || msgParsingType == null
					|| msgParsingType.trim().length() < 1) {
				setMsgParsingType(MSG_TYPE_BYTE);
			} else {
				throw new GlueException("not supported type [" + msgParsingType + "]");
			}
		}
		logger.info("Message Parsing Type : {}", getMsgParsingType());
	}

	@Override
	public void destroy() throws Exception {
		// Clears the whole definition region, so any later getAttributes call reloads from the
		// subclass.
		final String cacheRegion = "_message-definition-region";
		cacheManager.clear(cacheRegion);
		logger.info("clear cache in '{}'", cacheRegion);
	}
}
