/*
 * Wraps a single EAIHandler as a GlueUCubeManager bean whose lifecycle Spring drives.
 * afterPropertiesSet decides once whether the handler may be used. Each send method checks that
 * flag first; when it is off, the method logs a warning and returns -1, or an array of -1, without
 * calling the handler. The service-broker name parameter is accepted but never passed on: messages
 * go out through sendTC and files through sendFile. destroy closes the handler.
 */
package com.bravatro.glueframework.ucube;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.ucube4.GlueUCubeManager;
import com.posdata.eai.adapter.EAIHandler;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.PriorityOrdered;

public class GlueUCubeManagerImpl implements GlueUCubeManager, DisposableBean, InitializingBean, PriorityOrdered {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private EAIHandler handler = new EAIHandler();
	private String configFile = null;
	private String option = null;
	private boolean initialized = false;
	
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setOption(String option) {
		this.option = option;
	}

	@Override
	public void destroy() throws Exception {
		handler.onClose();
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if (configFile == null)
			throw new GlueException("Plz specify 'configFile' in applicationContext.xml");

		// Any option other than "zombie" (case ignored), null included, enables the handler. The
		// flag is cleared again below when configFile does not name an existing regular file, so
		// option "ZOMBIE" and a missing path both leave every send returning -1.
		this.initialized = !"zombie".equalsIgnoreCase(option);

		File file = new File(configFile);
		logger.trace("{} {} {} {}", option, configFile, initialized, file.isFile());
		if (initialized && file.isFile()) {
			// The handler's result code is only logged and does not affect the initialized flag.
			int result = handler.initialize(configFile);
			logger.info("{}", result);
		} else {
			this.initialized = false;
			logger.warn("EAIHandler not initialized . . ");
		}
	}

	@Override
	public int getOrder() {
		// Integer.MIN_VALUE is the highest precedence in Spring's ordering, so this bean sorts
		// ahead of other ordered beans.
		return Integer.MIN_VALUE;
	}
	
	@Override
	public int sendMessage(String serviceBrokerName, String interfaceId, String message) {
		if (initialized) {
			return handler.sendTC(interfaceId, message, 0);
		} else {
			logger.warn("EAIHandler not initialized . . ");
		}
		return -1;
	}

	@Override
	public int[] sendMessages(String serviceBrokerName, String interfaceId, List<String> messages) {
		// Pre-filling with -1 means an uninitialized manager returns one -1 per message; an empty
		// list yields an empty array.
		int[] results = new int[messages.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = -1;
		}

		if (initialized) {
			int i = 0;
			for (String message : messages) {
				results[i] = handler.sendTC(interfaceId, message, 0);
				i++;
			}
		} else {
			logger.warn("EAIHandler not initialized . . ");
		}
		return results;
	}

	@Override
	public int sendFile(String serviceBrokerName, String interfaceId, String filePath) {
		if (initialized) {
			File file = new File(filePath);
			// The existence check runs only when initialized, so a missing file throws here rather
			// than returning -1.
			if (!file.exists()) throw new GlueException("There is no FILE!");
			// The path is split into directory and name for the handler; for a bare name such as
			// "a.txt", File.getParent() returns null.
			return handler.sendFile(interfaceId, file.getParent(), file.getName());
		} else {
			logger.warn("EAIHandler not initialized . . ");
		}
		return -1;
	}
}
