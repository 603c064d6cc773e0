/*
 * Runs a console menu that encrypts, decrypts or creates a key file through GlueCipher. main looks
 * for glue.cipher in the directory named by the cipher.path system property, or in the current
 * directory, and stores it in keyFile only when that file exists. start reads a choice and
 * dispatches it, and every action calls start again when it is done, so the menu repeats until "0"
 * exits the JVM. keyFile, keyFileName and the lazily created scanner are static state that all the
 * methods share.
 */
package com.bravatro.glueframework.tester;

import com.bravatro.glueframework.util.GlueCipher;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * basic encrypt, decrypt 제공
 */
public class GlueCipherTester {

	/**
	 * Created by displayMainMenu on its first call; the action methods read from it without a null
	 * check because they are only reached after the menu has run.
	 */
	static Scanner scanner;
	/**
	 * Stays null until an existing key file is found or created; the encrypt and decrypt options
	 * refuse to run while it is null.
	 */
	static File keyFile;
	static String keyFileName;

	public static void main(String[] args)
			throws BadPaddingException, IllegalBlockSizeException, IOException, NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidKeyException {

		// Must be set before start, because dispayMakeKey builds paths from it.
		keyFileName =  "glue.cipher" ;

		// 키파일 위치 설정
		File keyF = null;
		String keyPath = System.getProperty("cipher.path");

		// An unset or empty property falls back to the working directory; for example
		// -Dcipher.path=/opt/keys resolves to /opt/keys/glue.cipher.
		if (keyPath == null || keyPath.isEmpty()) {
			keyF = new File("." + File.separator + keyFileName);
		} else {
			keyF = new File(keyPath + File.separator + keyFileName);
		}

		// A missing path or a directory leaves keyFile null, so the menu offers "Make key file"
		// instead.
		if (keyF.isFile()) {
			keyFile = keyF;
		}

		GlueCipherTester.start();

	}// end main

	public static void start()
			throws IOException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String selected = displayMainMenu();

		// Any input other than 1, 2, 3 or 0, including an empty line, falls to default and shows
		// the menu again.
		switch (selected) {
		case "1":
			dispayEncrypt();
			break;
		case "2":
			dispayDecrypt();
			break;
		case "3":
			dispayMakeKey();
			break;
		case "0":
			System.exit(0);
			break;
		default:
			start();
		}

	}

	public static void dispayEncrypt()
			throws IOException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {

		if (keyFile == null) {
			System.out.println("create key file, first");
		} else {

			System.out.println();
			System.out.print(" Enter original : ");
			String targetValue = scanner.nextLine();
			String encryptedValue = "";

			// Empty or whitespace-only input is not passed to GlueCipher; the encrypted line then
			// prints as empty.
			if (targetValue != null && !targetValue.isEmpty() && !targetValue.trim().isEmpty()) {
				encryptedValue = GlueCipher.encrypt(targetValue, keyFile);
			}

			System.out.println(" original  : " + targetValue);
			System.out.println(" encrypted : " + encryptedValue);
			System.out.println();

		}

		start();
	}// end method-dispayEncrypt

	public static void dispayDecrypt() throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException,
			NoSuchAlgorithmException, NoSuchPaddingException, IOException {

		if (keyFile == null) {
			System.out.println("create key file, first");
		} else {
			System.out.println();
			System.out.print(" Enter encrypted : ");

			String encryptedValue = scanner.nextLine();
			String originalValue = "";

			// Blank input skips GlueCipher.decrypt and prints an empty decrypted value.
			if (encryptedValue != null && !encryptedValue.isEmpty() && !encryptedValue.trim().isEmpty()) {
				originalValue = GlueCipher.decrypt(encryptedValue, keyFile);
			}

			System.out.println(" encrypted : " + encryptedValue);
			System.out.println(" decrypted : " + originalValue);
			System.out.println();
		}

		start();
	}// end method-dispayDecrypt

	public static void dispayMakeKey() throws IOException, IllegalBlockSizeException, NoSuchPaddingException,
			BadPaddingException, NoSuchAlgorithmException, InvalidKeyException {

		System.out.println();
		System.out.print(" Enter path : ");
		String path = scanner.nextLine();

		// A blank answer reuses a directory: cipher.path or "." when no key is loaded yet,
		// otherwise the parent directory of the current key file.
		if (path == null || path.isEmpty() || path.trim().isEmpty()) {
			if (keyFile == null) {
				String targetPath = System.getProperty("cipher.path");
				if (targetPath == null || targetPath.isEmpty()) {
					targetPath = ".";
				}
				path = targetPath;
			} else {
				path = keyFile.getParent();
			}
		} else {
			// A typed path is created with all missing parent directories before the key file is
			// written there.
			File dir = new File(path);
			if (!dir.exists()) {
				// 디렉토리 생성
				dir.mkdirs();
			}
		}

		File testFile = new File(path + File.separator + keyFileName);
		// An existing glue.cipher is never overwritten; it simply becomes the active key.
		if (testFile.exists()) {
			System.out.println("Already exists : " + testFile.getCanonicalPath());
			keyFile = testFile;
		} else {
			keyFile = GlueCipher.makekey(path + File.separator + keyFileName);
			System.out.println();
			// The new key only applies to this session, so the message tells the user which
			// cipher.path to pass on the next start.
			System.out.println("*** Set -Dcipher.path with [ " + path + " ] Again!! ***");
		}

		System.out.println();

		start();
	}// end method-dispayMakeKey

	public static String displayMainMenu() throws IOException {
		System.out.println("..............................");
		System.out.println(" 1. Encrypt value using key file ");
		System.out.println(" 2. Decrypt encrypted string ");

		if (keyFile == null) {
			System.out.println(" 3. Make key file ");
		} else {
			// Option 3 shows the full path of the loaded key so the user can see which file will
			// be replaced.
			System.out.println(" 3. Change key file : " + keyFile.getCanonicalPath());
		}

		System.out.println(" 0. Exit");
		System.out.println("..............................");
		System.out.print("Select : ");
		if (scanner == null) {
			scanner = new Scanner(System.in);
		}

		return scanner.nextLine();
	}// end method-displayMainMenu

}// end class
