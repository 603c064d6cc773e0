/*
 * A serializable bean for a text notification: sender and receiver values with their names, a
 * reservation time and the message body.
 */
package com.bravatro.glueframework.message;

import java.io.Serializable;

public class GlueTextMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String senderName;
	private String sender;
	/**
	 * The reservation time is kept as a raw string, and nothing here checks or parses its format.
	 */
	private String reservationTime;
	private String receiverName;
	private String receiver;
	private String textMessage;

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String name) {
		this.senderName = name;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReservationTime() {
		return reservationTime;
	}

	public void setReservationTime(String time) {
		this.reservationTime = time;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String name) {
		this.receiverName = name;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String message) {
		this.textMessage = message;
	}
}
