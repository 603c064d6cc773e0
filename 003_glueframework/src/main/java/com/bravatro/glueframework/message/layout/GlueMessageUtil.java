/*
 * Static helpers that turn message attribute values into fixed-width text fields and parse date
 * text back into values. getMsgString, getByteMsgString, getMsgNumber and getMsgDate look up an
 * attribute's value in a GlueMessage, either as a plain entry or, for "GE" group attributes, as a
 * suffixed key or a list element at index grCnt. They then pad or cut it to the attribute length.
 * Number and date values go through getStringFromNumber and convertDateToString. A missing value
 * always becomes a run of spaces of the attribute length, so the field width stays fixed.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageAttributeDefinition;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and keeps no state of its own besides the logger.
 */
public abstract class GlueMessageUtil {

  /**
   * Empty String
   */
  public static final String EMPTY_STRING = "";

  /**
   * format type : yyyyMMddHHmmss
   */
  public static final int FORMAT_YYYYMMDDHHMMSS = 14;

  /**
   * format type : yyyyMMddHHmm
   */
  public static final int FORMAT_YYYYMMDDHHMM = 12;

  /**
   * format type : yyyyMMddHH
   */
  public static final int FORMAT_YYYYMMDDHH = 10;

  /**
   * format type : yyyyMMdd
   */
  public static final int FORMAT_YYYYMMDD = 8;

  /**
   * format type : yyyyMM
   */
  public static final int FORMAT_YYYYMM = 6;

  /**
   * format type : yyyy
   */
  public static final int FORMAT_YYYY = 4;


  /**
   * org.slf4j.Logger
   */
  private static final Logger logger = LoggerFactory.getLogger(GlueMessageUtil.class);

  /**
   * Pad the String value. It create the blank String to length.
   * 
   * @param str
   *          String to Padding
   * @param n
   *          int
   * @return String String value
   */
  private static String padRight(String str, int n) {
    // The count n is the number of spaces appended, not a target width; callers pass attLen minus
    // the current length, and a null input counts as empty.
    StringBuffer sb = null;
    if (str == null) {
      sb = new StringBuffer("");
    } else {
      sb = new StringBuffer(str);
    }

    for (int i = 0; i < n; i++) {
      sb.append(" ");
    }
    return sb.toString();
  }

  // repeat char (c) into len
  private static char[] repeatChar(char c, int len) {
    // A len of 0 gives an empty array, and a negative len makes the array allocation throw.
    char[] ca = new char[len];
    for (int i = 0; i < len; i++) {
      ca[i] = c;
    }
    return ca;
  }

  /**
   * String is converted by int Type.
   * 
   * @param in
   *          String value
   * @return int value
   */
  public static int getIntFromString(String in) {
    // Null or blank input yields 0; any other input is trimmed and passed to Integer.parseInt,
    // which throws NumberFormatException on non-numeric text.
    if (in != null && in.trim().length() > 0) {
      return Integer.parseInt(in.trim());
    } else {
      return 0;
    }
  }

  /**
   * remove trailing whitespace and control characters.
   * 
   * @param s
   *          String value
   * @return String value
   */
  public static String rightTrim(String s) {
    if (s == null || s.length() == 0) {
      return s;
    }
    int i, len;
    char[] valueArr = s.toCharArray();
    // The empty loop walks i back over every trailing char at or below the space char, so i ends
    // just past the last visible char and an all-blank input returns "".
    for (len = s.length(), i = len; i > 0 && valueArr[i - 1] <= ' '; i--) {
      ;
    }
    return s.substring(0, i);
  }

  /**
   * byte[] to will change the substring
   * 
   * @param src
   *          byte[]
   * @param start
   *          start
   * @param end
   *          end
   * @return String
   */
  public static String substringByte(byte[] src, int start, int end) {
    if (null == src || src.length == 0) {
      return "";
    }

    int srcLen = src.length;

    // An out-of-range or reversed range yields "" instead of throwing; end may equal the array
    // length.
    if ((0 <= start && start <= end && end <= srcLen) == false) {
      return "";
    }

    // Bytes are decoded with the platform default charset.
    String rtnValue = new String(src, start, end - start);

    /*
     * when cut multibyte(ex : korean, japanese), It ends with a replacement char.
     * so cut a step more.
     */
    if ((rtnValue.length() == 0 || rtnValue.endsWith("\uFFFD")) && end != start) {
      // Each recursion shrinks end by one, so it stops at the first non-empty decode that does not
      // end in a cut character, or when end reaches start.
      rtnValue = substringByte(src, start, end - 1);
    }

    return rtnValue;
  }

  /**
   * String to will change the substring
   * 
   * @param str
   *          String
   * @param start
   *          start
   * @param end
   *          end
   * @return String
   */
  public static String substringByte(String str, int start, int end) {
    // The same default charset encodes here and decodes in the byte overload, so offsets are byte
    // positions in that encoding.
    byte[] bytes = str.getBytes();
    return substringByte(bytes, start, end);
  }

  /**
   * BigDecimal is converted by String type of value.
   * 
   * @param number
   *          BigDecimal
   * @param length
   *          String length
   * @param precision
   *          소수점 이하 자릿수
   * @return String String value
   */
  public static String getStringFromNumber(BigDecimal number, int length, int precision) {
    logger.debug("Original Number  :: {}", number.toString());
    logger.debug("Truncat Number  :: {}", number.setScale(precision, RoundingMode.DOWN));
    String value = "";
    try {
      if (number != null) {
        if (precision > 0) {
          // The value is truncated toward zero to precision places and then shifted to an integer,
          // e.g. 12.345 with precision 2 becomes 12.34 and then 1234; with precision 0 or below
          // (such as -1), no shift happens and toString can still contain a decimal point.
          number = number.setScale(precision, RoundingMode.DOWN);
          number = number.movePointRight(precision);
          logger.debug("Tru&Shi Number  :: {}", number);
        }
        value = number.toString();
      }

      int valueLen = value.length();

      // Too long keeps the leading characters, e.g. "123456" at length 4 becomes "1234", so
      // high-order digits survive and low-order ones are lost.
      if (valueLen > length) {
        // 자릿 수가 지정 길이를 넘어선 경우 error로 처리하지 않고 return값을 절사하여 반환
        value = value.substring(0, length);
      } else if (valueLen < length) {
        // Zeros go between the sign and the digits: 1234 at length 6 gives "001234", and -15 at
        // length 5 gives "-" + "00" + "15" = "-0015".
        if (number.longValue() >= 0) {
          value = (new String(repeatChar('0', length - valueLen))) + value;
        } else {
          value = (new String(repeatChar('-', 1))) + (new String(repeatChar('0', length - valueLen)))
            + value.substring(1);
        }
      }

      logger.debug("getStringFromNumber() value={}", value);

      return value;
    } catch (Exception e) {
      // Any failure, including one from a null number, is rethrown as GlueMessageCreatorException.
      throw new GlueMessageCreatorException("Number message creation error", e);
    }
  }

  /**
   * Date type is converted by String type of value.
   * 
   * @param date
   *          String
   * @return Date Date value
   * @throws GlueException
   *           GlueException
   */
  public static Date convertStringToDate(String date) throws GlueException {
    try {
      if (date == null || date.trim().length() < 1) {
        return null;
      }

      String patter = null;

      // date의 length에 맞게 처리
      switch (date.trim().length()) {
        case FORMAT_YYYY:
          patter = "yyyy";
          break;
        case FORMAT_YYYYMM:
          patter = "yyyyMM";
          break;
        case FORMAT_YYYYMMDD:
          patter = "yyyyMMdd";
          break;
        case FORMAT_YYYYMMDDHH:
          patter = "yyyyMMddHH";
          break;
        case FORMAT_YYYYMMDDHHMM:
          patter = "yyyyMMddHHmm";
          break;
        case FORMAT_YYYYMMDDHHMMSS:
          patter = "yyyyMMddHHmmss";
          break;
        default:
          logger.warn("not support.");
          return null;
      }

      SimpleDateFormat dateformat = new SimpleDateFormat(patter);
      // Non-lenient parsing rejects out-of-range fields such as a month of 13; the ParseException
      // is wrapped in GlueMessageParserException.
      dateformat.setLenient(false);
      // The result is a Timestamp, so callers get a java.sql.Timestamp typed as Date.
      return new Timestamp(dateformat.parse(date).getTime());
    } catch (Exception e) {
      throw new GlueMessageParserException(
        "Error occurrence while convertStringToDate() method accomplishing!!" + e.getMessage(), e);
    }
  }

  /**
   * Prepends the filler to the value the given number of times.
   * 
   * @param sValue
   *          String
   * @param filler
   *          String
   * @param length
   *          int
   * @return String String value
   */
  public static String getToString(String sValue, String filler, int length) {
    // The length is a repeat count, not a final width: "7" with filler "0" and length 3 gives
    // "0007".
    for (int i = 0; i < length; i++) {
      sValue = filler + sValue;
    }
    return sValue;
  }

  /**
   * insert blank return to if regarding value not exists.
   * 
   * @param att
   *          {@link com.bravatro.glueframework.message.GlueMessageAttributeDefinition}
   * @param message
   *          {@link com.bravatro.glueframework.message.GlueMessage}
   * @param grCnt
   *          int
   * @return String String value
   */
  public static String getMsgString(GlueMessageAttributeDefinition att, GlueMessage message, int grCnt) {
    String ret = "";
    String attId = att.getId();
    int attLen = att.getLength();
    String value = null;

    // A "GE" attribute first tries the key attId plus the group counter, e.g. "QTY" with grCnt 2
    // looks up "QTY2"; only if that is absent is the attId entry read as a List and indexed by
    // grCnt.
    if (att.getType().equals("GE")) { // 그룹 속성
      String grAttId = attId + String.valueOf(grCnt);
      // 1. 조회되는 값이 없으면 동일한 이름의 attribute name으로 조회한다.
      if (message.get(grAttId) == null) {
        if (message.get(attId) != null) {
          // The list element is cast to String, so a non-String element throws ClassCastException
          // here.
          value = (String) ((List) message.get(attId)).get(grCnt);
        }
        // 2. 조회되는 값이 있으면 순번거리를 붙여서 attribute명으로 조회한다.
      } else {
        if (message.get(grAttId) != null) {
          value = (String) message.get(grAttId);
        }
      }
    } else { // 일반(complex attribute인경우 포함)속성
      if (message.get(attId) != null) {
        value = (String) message.get(attId);
      }
    }

    if (value == null) {
      ret = padRight("", attLen);
    } else {
      // Width is counted in chars: attLen 5 turns "ab" into "ab   " and "abcdefg" into "abcde".
      if (attLen > value.length()) {
        ret = padRight(value, attLen - value.length());
      } else if (attLen < value.length()) {
        ret = value.substring(0, attLen);
      } else {
        ret = value;
      }
    }
    return ret;
  }

  /**
   * insert blank return to if regarding value not exists. Lengths are counted in bytes of the default charset.
   * 
   * @param att
   *          {@link com.bravatro.glueframework.message.GlueMessageAttributeDefinition}
   * @param message
   *          {@link com.bravatro.glueframework.message.GlueMessage}
   * @param grCnt
   *          int
   * @return String String value
   */
  public static String getByteMsgString(GlueMessageAttributeDefinition att, GlueMessage message, int grCnt) {
    return getByteMsgString(att, message, grCnt, Charset.defaultCharset());
  }

  /**
   * insert blank return to if regarding value not exists. Lengths are counted in bytes of the given charset.
   * 
   * @param att
   *          {@link com.bravatro.glueframework.message.GlueMessageAttributeDefinition}
   * @param message
   *          {@link com.bravatro.glueframework.message.GlueMessage}
   * @param grCnt
   *          int
   * @param charset
   *          Charset
   * @return String String value
   */
  public static String getByteMsgString(GlueMessageAttributeDefinition att, GlueMessage message, int grCnt, Charset charset) {
    String ret = "";
    String attId = att.getId();
    int attLen = att.getLength();
    String value = null;

    // The lookup order matches getMsgString; only the width check below differs.
    if (att.getType().equals("GE")) { // 그룹 속성
      String grAttId = attId + String.valueOf(grCnt);
      // 1. 조회되는 값이 없으면 동일한 이름의 attribute name으로 조회한다.
      if (message.get(grAttId) == null) {
        if (message.get(attId) != null) {
          value = (String) ((List) message.get(attId)).get(grCnt);
        }
        // 2. 조회되는 값이 있으면 순번거리를 붙여서 attribute명으로 조회한다.
      } else {
        if (message.get(grAttId) != null) {
          value = (String) message.get(grAttId);
        }
      }
    } else { // 일반(complex attribute인경우 포함)속성
      if (message.get(attId) != null) {
        value = (String) message.get(attId);
      }
    }

    if (value == null) {
      ret = padRight("", attLen);
    } else {
      // byte마다 처리
      int byteLen = value.getBytes(charset).length;
      if (attLen > byteLen) {
        // One space is appended for each missing byte, e.g. attLen 10 and a 3-byte value give 7
        // spaces.
        ret = padRight(value, attLen - byteLen);
      } else if (attLen < byteLen) {
        byte[] b = value.getBytes(charset);
        // The first attLen bytes are decoded with the charset argument.
        ret = new String(b, 0, attLen, charset);
      } else {
        ret = value;
      }
    }
    return ret;
  }

  /**
   * Number type is converted by String type of value.
   * 
   * @param att
   *          {@link com.bravatro.glueframework.message.GlueMessageAttributeDefinition}
   * @param message
   *          {@link com.bravatro.glueframework.message.GlueMessage}
   * @param grCnt
   *          int
   * @return Msg string String value
   */
  public static String getMsgNumber(GlueMessageAttributeDefinition att, GlueMessage message, int grCnt) {
    String msgStr = "";
    String attId = att.getId();
    int attLen = att.getLength();
    Number value = null;

    try {
      if (att.getType().equals("GE")) { // 그룹 속성

        String grAttId = attId + String.valueOf(grCnt);

        // 1. 조회되는 값이 없으면 동일한 이름의 attribute name으로 조회한다.
        if (message.get(grAttId) == null) {
          // message.get(attId) : 루프 속성
          if (message.get(attId) != null) {
            // A null list element leaves value null, so that group row becomes blank instead of
            // failing.
            if (((List) message.get(attId)).get(grCnt) != null) {
              value = (Number) ((List) message.get(attId)).get(grCnt);
            }
          }
          // 2. 조회되는 값이 있으면 순번거리를 붙여서 attribute 이름으로 조회한다.
        } else {
          if (message.get(grAttId) != null) {
            value = (Number) message.get(grAttId);
          }
        }
      } else { // 일반(complex attribute인경우 포함)속성
        if (message.get(attId) != null) {
          value = (Number) message.get(attId);
        }
      }
    } catch (Exception e) {
      // Cast or lookup failures, such as a non-Number value or a non-List entry, are wrapped with
      // the attribute id for diagnosis.
      throw new GlueMessageCreatorException(
        "It is Wrong Number : Message Attribute-" + attId + ", Message Atttribute Value=" + message.get(attId), e);
    }

    if (value == null) {
      msgStr = padRight("", attLen);
    } else {
      // Going through toString lets any Number subtype, including Double, become an exact
      // BigDecimal of its printed form.
      BigDecimal bdValue = new BigDecimal(value.toString());
      try {
        // Precision comes from the attribute definition and controls the implied decimal places in
        // the output.
        msgStr = getStringFromNumber(bdValue, attLen, att.getPrecision());
      } catch (GlueMessageCreatorException e) {
        throw new GlueMessageCreatorException(
          "Number message creation error : Message Attribute-" + attId + ", Message Atttribute Value=" + message.get(attId), e);
      } catch (Exception e) {
        throw new GlueMessageCreatorException(
          "Number message creation error : Message Attribute-" + attId + ", Message Atttribute Value=" + message.get(attId), e);
      }
    }
    return msgStr;
  }

  /**
   * Date type is converted by String type of value. A Timestamp or Number is formatted by the attribute length; any other value
   * keeps only its digit characters. If no value exists, a blank String of the attribute length is returned.
   * 
   * @param att
   *          {@link com.bravatro.glueframework.message.GlueMessageAttributeDefinition}
   * @param message
   *          {@link com.bravatro.glueframework.message.GlueMessage}
   * @param grCnt
   *          int
   * @return Msg date String value
   */
  public static String getMsgDate(GlueMessageAttributeDefinition att, GlueMessage message, int grCnt) {
    try {
      String attId = att.getId();
      Object obj = null;

      // A group value is read from the list element of the attId entry, or else from the
      // suffixed key; the list element is tried first.
      if (message.get(attId) != null || att.getType().equals("GE")) {

        if (att.getType().equals("GE")) { // 그룹 속성
          if (message.get(attId) != null && ((List) message.get(attId)).get(grCnt) != null) {
            obj = ((List) message.get(attId)).get(grCnt);
          } else if (message.get(attId + String.valueOf(grCnt)) != null) {
            obj = message.get(attId + String.valueOf(grCnt));
          } else { // 그룹 속성이나 하위 요소가 전부 없는 것이므로
            return padRight("", att.getLength());
          }
        } else { // 일반속성
          obj = message.get(attId);
        }

        if (obj instanceof Timestamp) {
          return convertDateToString((Timestamp) obj, att.getLength());
        } else if (obj instanceof Number) {
          // A Number is read as epoch milliseconds and formatted like a Timestamp.
          return convertDateToString(new Timestamp(((Number) obj).longValue()), att.getLength());
        } else {
          // Any other object keeps only its digit characters, e.g. "12:30:45" becomes "123045",
          // and the result is not padded or cut to the attribute length.
          String msgAttVal = obj.toString();
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i < msgAttVal.length(); i++) {
            if (Character.isDigit(msgAttVal.charAt(i))) {
              sb.append(msgAttVal.charAt(i));
            }
          }
          return sb.toString();
        }
      } else {
        return padRight("", att.getLength());
      }

    } catch (Exception e) {
      throw new GlueMessageCreatorException("It is Wrong Date : Message Attribute-" + att.getId() + ", Message Atttribute Value="
        + message.get(att.getId()), e);
    }
  }

  /**
   * Date type is converted by String type of value.
   * 
   * @param date
   *          Timestamp
   * @param len
   *          int
   * @return String String value
   */
  public static String convertDateToString(Timestamp date, int len) {
    String patter = null;

    // date의 length에 맞게 처리
    switch (len) {
      case FORMAT_YYYY:
        patter = "yyyy";
        break;
      case FORMAT_YYYYMM:
        patter = "yyyyMM";
        break;
      case FORMAT_YYYYMMDD:
        patter = "yyyyMMdd";
        break;
      case FORMAT_YYYYMMDDHH:
        patter = "yyyyMMddHH";
        break;
      case FORMAT_YYYYMMDDHHMM:
        patter = "yyyyMMddHHmm";
        break;
      case FORMAT_YYYYMMDDHHMMSS:
        patter = "yyyyMMddHHmmss";
        break;
      default:
        logger.warn("not support.");
        return padRight("", len);
    }

    // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
    // calls.
    SimpleDateFormat dateformat = new SimpleDateFormat(patter);
    return dateformat.format(date);
  }
}
