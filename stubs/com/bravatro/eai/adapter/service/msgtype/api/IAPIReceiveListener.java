/*
 * STAND-IN for the EAI broker library's receive listener type (the maker's library can't be had
 * here). A broker hands each message it receives to the listener: the text itself, or the path of
 * a received file.
 */
package com.bravatro.eai.adapter.service.msgtype.api;

public interface IAPIReceiveListener {

	void receiveData(String adapterSystemName, String dataLocation) throws Exception;
}
