package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.GlueTextMessage;
import com.bravatro.glueframework.message.sms.GlueSmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS 등과 같은 단문 문자 메시지를 전송하는 Activity 입니다.<br>
 * 메시지를 전송하기 위해서는 전송할 메시지(messge-key)와 수신자번호(receiver-number), 송신자번호(sender-number)가 반드시 지정되어야 합니다.<br>
 * 
 * * <b>Example:</b>
 * <code><![CDATA[
 * <activity name="textmessage" type="TextMessageSend">
 * 	<property name="sender" value="smsSender"/>
 * 	<property name="message-key" value="msg"/>
 * 	<property name="receiver-number" value="receiverNumber"/>
 * 	<property name="receiver-name" value="receiverName"/>
 * 	<property name="sender-number" value="senderNumber"/>
 * 	<property name="sender-name" value="senderName"/>
 * 	<property name="reservation-time" value="reservedDateTime"/>
 * 	<property name="result-key" value="returnCode"/>
 * 	<transition event="success" to="next-activity-id"/>
 * </activity>
 * ]]></code>
 * 
 * * <b>Properties</b>
 * * <li>sender - 메시지를 보낼 SMS 발송 Client 구현 클래스 (SENDER Adapter) Bean ID</li> 
 * * <li>message-key - Context에 저장된 메시지</li> 
 * * <li>receiver-number - 수신자 연락처</li>
 * * <li>receiver-name - 수신자 이름 (optional)</li>
 * * <li>sender-number - 발신자 연락처</li> 
 * * <li>sender-name - 발신자 이름 또는 별칭 (optional)</li> 
 * * <li>reservation-time - 예약 시각 (optional)</li> 
 * * <li>result-key - 전송한 메시지 수를 담을 Context 의 Key 값</li> 
 * 
 */
public class GlueTextMessageSend extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {
		
		String sender = this.getProperty("sender");
		GlueSmsManager manager = GlueStaticContext.getBeanFactory().getBeanObject(sender, GlueSmsManager.class);
		
		List<String> msg = this.getListValue(context, this.getProperty("message-key"));
		if(msg==null||msg.size()<1){
			throw new GlueException("check property : message-key");
		}
		
		List<String> receiverNumbers = this.getListValue(context, this.getProperty("receiver-number"));
		if(receiverNumbers==null||receiverNumbers.size()<1){
			throw new GlueException("check property : receiver-number");
		}
		
		List<String> receiverNames = this.getListValue(context, this.getProperty("receiver-name"));
		if(receiverNames!=null && receiverNames.size()>1 && receiverNames.size()!=receiverNumbers.size()){
			throw new GlueException("check property : receiver-name");
		}
		
		String senderNumber = this.getStringValue(context, this.getProperty("sender-number"));
		if(senderNumber==null||senderNumber.length()<1){
			throw new GlueException("check property : sender-number");
		}
		String senderName = this.getStringValue(context, this.getProperty("sender-name"));
		
		String reservationTime = this.getStringValue(context, this.getProperty("reservation-time"));
		
		List<GlueTextMessage> list = new ArrayList<GlueTextMessage>();
		
		for(int i=0, len=msg.size(); i<len; ++i){
			for(int j=0, len2=receiverNumbers.size(); j<len2; ++j){
				GlueTextMessage gsm = new GlueTextMessage();
				
				gsm.setTextMessage(msg.get(i));
				
				gsm.setReceiver(receiverNumbers.get(j));
				String rn = null;
				if(receiverNames!=null&&receiverNames.size()==1){
					rn = receiverNames.get(0);
				}else if(receiverNames!=null&&receiverNames.size()==receiverNumbers.size()){
					rn = receiverNames.get(j);
				}
				
				gsm.setReceiverName(rn);
				
				gsm.setSender(senderNumber);
				gsm.setSenderName(senderName);
				
				gsm.setReservationTime(reservationTime);
				
				list.add(gsm);
			}
		}
		
		if(list.size()==1){
			manager.sendTextMessage(list.get(0));
		}else{
			manager.sendTextMessage(list);
		}
		
		context.put(this.getProperty("result-key"), Integer.valueOf(list.size()));
		
		return "success";
	}

	/**
	 * Returns the context value as a single string, taking the first element of a String array.
	 */
	private String getStringValue(GlueContext context, String propkey){
		Object obj = context.get(propkey);
		if(obj!=null){
			if(obj instanceof String[]){
				String[] arr = (String[])obj;
				if(arr.length>0){
					return arr[0];
				}
			} else if(obj instanceof String){
				return (String)obj;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the context value as a list of strings, or null for unsupported types.
	 */
	private List<String> getListValue(GlueContext context, String propkey){
		List<String> list = null;
		
		Object obj = context.get(propkey);
		if(obj instanceof List){
			list = (List<String>)obj;
		}else if(obj instanceof String[]){
			list = new ArrayList<String>();
			for(String v : (String[])obj){
				list.add(v);
			}
		}else if(obj instanceof String){
			list = new ArrayList<String>();
			list.add((String)obj);
		}
		
		return list;
	}
}
