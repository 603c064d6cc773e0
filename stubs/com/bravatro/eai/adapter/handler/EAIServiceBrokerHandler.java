/*
 * STAND-IN for the EAI broker library's service broker handler (the maker's library can't be had
 * here). It lets the u-CUBE code run on this machine with no broker: the property file (a path, or
 * a class path resource) names the receive listener class of each service broker
 * ("<broker>.listener"); a broker starts when it has one. A message or file sent through a started
 * broker is handed to that listener on a thread of its own, as the broker would deliver it on the
 * receiving side; sends inside a transaction wait for commit, and rollback drops them. Nothing
 * leaves this JVM.
 */
package com.bravatro.eai.adapter.handler;

import com.bravatro.eai.adapter.service.msgtype.api.IAPIReceiveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class EAIServiceBrokerHandler implements IEAIServiceBrokerHandler {

	private final Properties properties = new Properties();
	private final Map<String, IAPIReceiveListener> started = new ConcurrentHashMap<>();
	private final Map<String, List<String[]>> pending = new ConcurrentHashMap<>();

	@Override
	public boolean initialize(String propertyFileName) throws Exception {
		File file = new File(propertyFileName);
		try (InputStream in = file.isFile() ? new FileInputStream(file)
				: Thread.currentThread().getContextClassLoader().getResourceAsStream(propertyFileName)) {
			if (in == null) {
				throw new IllegalArgumentException("no property file : " + propertyFileName);
			}
			properties.load(in);
		}
		return true;
	}

	@Override
	public boolean startServiceBroker(String serviceBrokerName) throws Exception {
		String listener = properties.getProperty(serviceBrokerName + ".listener");
		if (listener == null) {
			return false;
		}
		started.put(serviceBrokerName, (IAPIReceiveListener) Thread.currentThread().getContextClassLoader()
				.loadClass(listener.trim()).getDeclaredConstructor().newInstance());
		return true;
	}

	@Override
	public boolean isStartServiceBroker(String serviceBrokerName) {
		return started.containsKey(serviceBrokerName);
	}

	@Override
	public int sendMessage(String serviceBrokerName, String interfaceName, String message, boolean transacted)
			throws Exception {
		if (transacted) {
			pending.computeIfAbsent(serviceBrokerName, n -> new ArrayList<>()).add(new String[] { interfaceName, message });
		} else {
			deliver(serviceBrokerName, interfaceName, message);
		}
		return 1;
	}

	@Override
	public int sendFile(String serviceBrokerName, String interfaceName, String fileName) throws Exception {
		deliver(serviceBrokerName, interfaceName, new File(fileName).getAbsolutePath());
		return 1;
	}

	private void deliver(String serviceBrokerName, String interfaceName, String data) {
		IAPIReceiveListener listener = started.get(serviceBrokerName);
		if (listener == null) {
			throw new IllegalStateException("not started ServiceBroker - " + serviceBrokerName);
		}
		new Thread(() -> {
			try {
				listener.receiveData(interfaceName, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "eai-receive-" + serviceBrokerName).start();
	}

	@Override
	public void commit(String serviceBrokerName) {
		List<String[]> messages = pending.remove(serviceBrokerName);
		if (messages != null) {
			for (String[] m : messages) {
				deliver(serviceBrokerName, m[0], m[1]);
			}
		}
	}

	@Override
	public void rollback(String serviceBrokerName) {
		pending.remove(serviceBrokerName);
	}

	@Override
	public void stopHandler() {
		started.clear();
		pending.clear();
	}
}
