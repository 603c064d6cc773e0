package com.bravatro.glueframework.ucube4;

import java.util.List;

public interface GlueUCubeManager {
	/**
	 * u-Cube 인터페이스 호출 (TC 1건)
	 * @param sbname        - u-Cube Service Broker 이름
	 * @param interfaceName - u-Cube 인터페이스 아이디
	 * @param message       - 전송하고자 하는 TC 메시지
	 * @return 호출결과 (실패시 음수)
	 */
	public int sendMessage(String sbname, String interfaceName, String message);

	/**
	 * u-Cube 인터페이스 호출 (TC 여러건)
	 * @param sbname        - u-Cube Service Broker 이름
	 * @param interfaceName - u-Cube 인터페이스 아이디
	 * @param messages      - 전송하고자 하는 TC 메시지
	 * @return 호출결과 (실패시 음수)
	 */
	public int[] sendMessages(String sbname, String interfaceName, List<String> messages);
	
	/**
	 * u-Cube 인터페이스 호출 (FILE 1건)
	 * @param sbname        - u-Cube Service Broker 이름
	 * @param interfaceName - u-Cube 인터페이스 아이디
	 * @param filename      - 전송하고자 하는 FILE 경로
	 * @return 호출결과 (실패시 음수)
	 */
	public int sendFile(String sbname, String interfaceName, String filename);
}
