/*
 * STAND-IN for the EAI broker library's service broker handler type (the maker's library can't be
 * had here): only the members that the u-CUBE manager calls.
 */
package com.bravatro.eai.adapter.handler;

public interface IEAIServiceBrokerHandler {

	boolean initialize(String propertyFileName) throws Exception;

	boolean startServiceBroker(String serviceBrokerName) throws Exception;

	boolean isStartServiceBroker(String serviceBrokerName);

	int sendMessage(String serviceBrokerName, String interfaceName, String message, boolean transacted) throws Exception;

	int sendFile(String serviceBrokerName, String interfaceName, String fileName) throws Exception;

	void commit(String serviceBrokerName);

	void rollback(String serviceBrokerName);

	void stopHandler();
}
