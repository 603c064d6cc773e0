/*
 * Loads an RSA private key and an encrypted license, then decrypts the license back into a
 * LicenseInfo. The key comes either from a file or from the single resource with a given extension
 * in the jar that holds a class. Both sources store the modulus and the private exponent as two
 * serialized BigIntegers. decryptLicense Base64-decodes the license text and decrypts it in
 * key-sized blocks with RSA and PKCS1 padding through the Bouncy Castle provider registered at
 * class load. It then deserializes the result under a type filter.
 */
package com.bravatro.license.util;

import com.bravatro.license.parser.LicenseInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.interfaces.RSAKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 라이선스를 처리하기 위해 필요한 API 클래스
 *
 */
public class LicenseAPICipher {

	public static final String RSA = "RSA";

	public static final String RSA_ALGORITHM = RSA + "/NONE/PKCS1Padding";

	public static final String JCE_PROVIDER = "BC";

	static {
		try {
			Security.addProvider(new BouncyCastleProvider());
		} catch (SecurityException se) {
			System.err.println("Security Permission Fail : " + se.getMessage());
		}
	}

	/**
	 * 직렬화된 modulus 와 private exponent 로부터 RSA private key 를 읽는다.
	 */
	public static PrivateKey readRSAPrivateKeyFromFile(final String fileName) throws Exception {
		PrivateKey privateKey = null;
		ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)));
		try {
			// Read order matters: the first object must be the modulus and the second the private
			// exponent.
			RSAPrivateKeySpec rsaPublicKeySpec = new RSAPrivateKeySpec((BigInteger) ois.readObject(), (BigInteger) ois.readObject());
			KeyFactory keyFactory = KeyFactory.getInstance(RSA, JCE_PROVIDER);
			privateKey = keyFactory.generatePrivate(rsaPublicKeySpec);
		} finally {
			ois.close();
		}
		return privateKey;
	}

	public static PrivateKey readRSAPrivateKeyFromJar(final Class<?> clazz, String keyExtension) throws Exception {
		PrivateKey privateKey = null;

		List<InputStream> isList = LicenseUtil.getResourceFromJar(clazz, keyExtension);
		// Exactly one matching resource is required; zero or several are rejected with a message
		// instead of picking one.
		if (isList.size() == 1) {
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(isList.get(0)));
			try {
				RSAPrivateKeySpec rsaPublicKeySpec = new RSAPrivateKeySpec((BigInteger) ois.readObject(), (BigInteger) ois.readObject());
				KeyFactory keyFactory = KeyFactory.getInstance(RSA, JCE_PROVIDER);
				privateKey = keyFactory.generatePrivate(rsaPublicKeySpec);
			} finally {
				ois.close();
			}
		} else if (isList.size() > 1) {
			throw new Exception("Please check jar file. License keys are ambiguous.");
		} else {
			throw new Exception("Please check jar file. No License key is found.");
		}

		return privateKey;
	}

	public static PrivateKey readRSAPrivateKeyFromFile(final URL fileUrl) throws Exception {
		// Uses only the path part of the URL, so it suits file: URLs.
		return readRSAPrivateKeyFromFile(fileUrl.getPath());
	}

	public static String readLicenseFromFile(final String fileName) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)));
		try {
			// The filter admits only java.lang.String and rejects every other class, so the file
			// must hold exactly one serialized String, the Base64 encrypted license.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
			String encryptLicense = (String) ois.readObject();
			return encryptLicense;
		} finally {
			ois.close();
		}
	}

	public static LicenseInfo decryptLicense(final PrivateKey privateKey, final String encryptLicense) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, JCE_PROVIDER);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);

		// The block size is the key length in bytes; a 2048-bit modulus gives 256-byte blocks,
		// which matches the size of each RSA ciphertext block.
		byte[] decryptData = processCipher(cipher, Base64.getDecoder().decode(encryptLicense), getRSAKeyLength(privateKey) / 8);
		return LicenseUtil.convertByteArrayToObject(decryptData, LicenseInfo.class);
	}

	/**
	 * Splits data into chunks of at most length bytes, runs doFinal on each chunk and concatenates
	 * the outputs; data no longer than one chunk goes through a single doFinal.
	 */
	public static byte[] processCipher(final Cipher cipher, final byte[] data, final int length) throws Exception {
		byte[] enc = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (data.length > length) {
			//data > keylength 인 경우 암호화 블럭 단위 길이 조정
			int block = data.length / (length) + 1;
			for (int i = 0; i < block; i++) {
				/*
				 * ====== 예외처리 =========
				 * 마지막 블록인 경우 남은 길이가 keyLength 보다 작기때문에 길이가 안맞는경우임.
				 * cipher.doFinal()할때 IllegalArgumentException 발생함.
				 */
				byte[] temp = new byte[Math.min(data.length - (i * length), length)];
				// Skips the empty last block that appears when data.length is an exact multiple of
				// length.
				if (temp.length > 0) {
					byte[] result = cipher.doFinal(data, i * (length), temp.length);
					baos.write(result);
				}
			}
			baos.flush();
			enc = baos.toByteArray();
			baos.close();
		} else {
			enc = cipher.doFinal(data);
		}

		return enc;
	}

	/**
	 * RSA key 의 비트 길이 리턴
	 *
	 * @param key
	 *        RSA key
	 * @return 비트 길이, RSA key 가 아니면 0
	 */
	public static int getRSAKeyLength(final Key key) {
		int length = 0;
		if (key instanceof RSAKey) {
			length = ((RSAKey) key).getModulus().bitLength();
		}
		return length;
	}

}
