/*
 * Encrypts and decrypts strings and files with a DES key stored as a serialized Key object in a
 * file. At class load, initCiphers looks for a key file in the directory named by the cipher.path
 * system property, defaulting to the working directory. If a key loads, it builds a shared pair of
 * encrypt and decrypt ciphers. The one-argument encrypt and decrypt create glue.cipher there when
 * no shared cipher exists yet. Overloads taking a key file read it on each call and build a cipher
 * for that call only. String results are Base64 text; the file methods stream bytes through a
 * CipherOutputStream.
 */
package com.bravatro.glueframework.util;

import com.bravatro.glueframework.GlueException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.util.Assert;

public class GlueCipher {
	private static final Logger logger = LoggerFactory.getLogger(GlueCipher.class);

	/**
	 * Name of the key file that initCiphers looks for and, when asked to, creates.
	 */
	public static final String GLUE_CIPHER_FILE = "glue.cipher";

	/**
	 * Older key file name, still accepted by initCiphers, which prefers it when both files are
	 * present; the no-argument makekey writes to it.
	 */
	@Deprecated
	public static final String DEFAULT_KEY_FILE = "9fc53420ca7ad0e25a960c2c8b71520685d5b1c73941d3bd5b038c3e9d5b23cb";

    /**
     * Shared ciphers built by initCiphers. They stay null until a key file is loaded or created,
     * and the one-argument encrypt and decrypt test for null to retry initialisation.
     */
    private static Cipher encryptCipher = null;
    private static Cipher decryptCipher = null;

    /**
     * Chunk size for streaming file contents; it changes only how input is read, not the bytes
     * written.
     */
    private static final int bufferSize = 8192;

    static {
    	// Loads an existing key without creating one, so class loading never writes a file; a
    	// missing key leaves both ciphers null.
    	initCiphers(false);
    }

    /**
     * Nothing changes when the path is not a directory or no key could be read or created; the
     * ciphers then keep their previous values. Errors while building the ciphers are only logged.
     */
    private static void initCiphers(boolean needToCreate) {
    	String keyPathProp = System.getProperty("cipher.path");
    	if (keyPathProp == null || keyPathProp.isEmpty()) {
    		keyPathProp = ".";
    	}

        File path = new File(keyPathProp);
        if (path.isDirectory()) {
            Key key = null;

            // The filter keeps only the two known key file names, so the array holds zero, one or
            // two entries.
            File[] files = path.listFiles((dir, name) -> DEFAULT_KEY_FILE.equals(name) || GLUE_CIPHER_FILE.equals(name));

            if (files != null && files.length > 0) {
            	File keyFile = files[0];
            	// listFiles guarantees no order, so with both files present the name is checked
            	// explicitly to pick DEFAULT_KEY_FILE.
            	if(files.length == 2) {
            		keyFile = DEFAULT_KEY_FILE.equals(files[0].getName()) ? files[0] : files[1];
            		logger.warn("found two files - {}, {}", DEFAULT_KEY_FILE, GLUE_CIPHER_FILE);
            		logger.warn("{} will be used", DEFAULT_KEY_FILE);
            	}

            	key = readKeyFile(keyFile);
            } else if(needToCreate) {
            	// Only the lazy path from encrypt and decrypt passes true; the new key is written
            	// beside the expected location and used at once.
            	key = createKeyFile(new File(path.getAbsolutePath() + File.separator + GLUE_CIPHER_FILE));
            }

            if(key != null) {
                try {
                	// Two instances are needed because a Cipher is initialised for a single mode.
                	encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                	decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                	encryptCipher.init(Cipher.ENCRYPT_MODE, key);
                	decryptCipher.init(Cipher.DECRYPT_MODE, key);
                } catch (Throwable th) {
                	logger.error("error", th);
                }
            }
        }
    }

	@Deprecated
    public static void reset() {
    	logger.warn(MarkerFactory.getMarker("FATAL"), "called deprecated method", new GlueException("시스템에 문제를 야기할 수 있습니다."));
    }

	/**
	 * Any failure returns null after logging: a missing file, a broken stream, or an object that
	 * is not a Key. Callers turn null into a skipped initialisation or a GlueException.
	 */
	private static Key readKeyFile(File file) {
		Key key = null;
		try(
		    FileInputStream fis = new FileInputStream(file);
		    ObjectInputStream in = new ObjectInputStream(fis);
		) {
			key = (Key) in.readObject();
		} catch (Throwable e) {
			logger.error(file.getName(), e);
		}

		return key;
	}

	/**
	 * Generates a DES key seeded by a new SecureRandom and serializes it. FileOutputStream
	 * truncates any existing file. Failures are logged, not thrown.
	 */
	private static Key createKeyFile(File file) {
		SecretKey key = null;
		try(
		    FileOutputStream fos = new FileOutputStream(file);
		    ObjectOutputStream out = new ObjectOutputStream(fos);
		    ) {
		    KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
		    keyGenerator.init(new SecureRandom());

		    key = keyGenerator.generateKey();
		    out.writeObject(key);

		    logger.info("file '{}' is created in directory '{}'", file.getName(), file.getParent());
		} catch (Throwable th) {
			logger.error(file.getName(), th);
		}

		return key;
	}

	@Deprecated
    public static File makekey() throws IOException, NoSuchAlgorithmException {
    	String keyPathProp = System.getProperty("cipher.path");
    	if (keyPathProp == null || keyPathProp.trim().equals("")) {
    		keyPathProp = ".";
    	}

    	File file = makekey(keyPathProp + File.separator +  DEFAULT_KEY_FILE);
    	return file;
    }

    /**
     * Unlike createKeyFile, refuses to overwrite an existing file and lets key generation and I/O
     * errors reach the caller.
     */
    public static File makekey(String filename) throws IOException, NoSuchAlgorithmException {
    	Assert.notNull(filename, "filename must be provided");
    	File file = new File(filename);
    	if (file.exists()) {
            throw new FileAlreadyExistsException(filename);
        }

        try (
        	FileOutputStream fos = new FileOutputStream(file);
        	ObjectOutputStream out = new ObjectOutputStream(fos);
        	) {
	        KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
	        keyGenerator.init(new SecureRandom());

	        out.writeObject(keyGenerator.generateKey());

	        logger.info("file '{}' is created in directory '{}'", file.getName(), file.getParent());
        }

        return file;
    }

    /**
     * Null and empty input both give an empty string without touching the cipher. With no shared
     * cipher, initCiphers(true) may create glue.cipher. If the cipher is still null afterwards,
     * the notNull assertion in encryptWithCipher throws.
     */
    public static String encrypt(String unencryptedString) throws BadPaddingException, IllegalBlockSizeException {
    	if(unencryptedString == null || unencryptedString.isEmpty()) {
    		return "";
    	}

    	if(encryptCipher == null) {
    		initCiphers(true);
    	}

    	return encryptWithCipher(unencryptedString, encryptCipher);
    }

    /**
     * The input check comes before the file check, so empty input returns an empty string even
     * when the key file is missing. Otherwise a missing file raises FileNotFoundException and an
     * unreadable one raises GlueException; the key is reread on every call.
     */
    public static String encrypt(String unencryptedString, File keyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, FileNotFoundException {
    	Assert.notNull(keyFile, "key must be provided");

    	if(unencryptedString == null || unencryptedString.isEmpty()) {
    		return "";
    	}

    	if(keyFile.exists()) {
    		Key key = readKeyFile(keyFile);
    		if(key != null) {
    			return encryptWithKey(unencryptedString, key);
    		}

    		throw new GlueException(keyFile + " is not valid.");
    	}

    	throw new FileNotFoundException(keyFile + " does not exist.");
    }

    private static String encryptWithKey(String unencryptedString, Key key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    	Assert.notNull(unencryptedString, "unencryptedString must be provided");
    	Assert.notNull(key, "key must be provided");

    	Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return encryptWithCipher(unencryptedString, cipher);
    }

    /**
     * Encrypts the UTF-8 bytes in one doFinal call and Base64-encodes the result. With 8-byte DES
     * blocks and PKCS5 padding, "abc" (3 bytes) pads to 8 bytes and gives 12 Base64 characters. An
     * 8-byte input gains a whole padding block: 16 bytes, 24 characters.
     */
    private static String encryptWithCipher(String unencryptedString, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
    	Assert.notNull(unencryptedString, "unencryptedString must be provided");
        Assert.notNull(cipher, "Cipher must be provided");

        byte[] utf8 = cipher.doFinal(unencryptedString.getBytes(StandardCharsets.UTF_8));
        byte[] enc = Base64.getEncoder().encode(utf8);

        return new String(enc);
    }

    /**
     * Mirrors encrypt. If no shared cipher exists, initCiphers(true) may create a fresh key, and
     * text encrypted under a different key will not decrypt with it.
     */
    public static String decrypt(String encryptedString) throws BadPaddingException, IllegalBlockSizeException {
    	if(encryptedString == null || encryptedString.isEmpty()) {
    		return "";
    	}

    	if(decryptCipher == null) {
    		initCiphers(true);
    	}

    	return decryptWithCipher(encryptedString, decryptCipher);
    }

    /**
     * Same checks as the key-file encrypt, except that a missing key file raises GlueException
     * rather than FileNotFoundException.
     */
    public static String decrypt(String encryptedString, File keyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    	Assert.notNull(keyFile, "key must be provided");

    	if(encryptedString == null || encryptedString.isEmpty()) {
    		return "";
    	}

    	if(keyFile.exists()) {
    		Key key = readKeyFile(keyFile);
    		if(key != null) {
    			return decryptWithKey(encryptedString, key);
    		}

    		throw new GlueException(keyFile + " is not valid.");
    	}

    	throw new GlueException(keyFile + " does not exist.");
    }

    private static String decryptWithKey(String encryptedString, Key key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    	Assert.notNull(encryptedString, "encryptedString must be provided");
    	Assert.notNull(key, "key must be provided");

    	Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        return decryptWithCipher(encryptedString, cipher);
    }

    /**
     * Reverses encryptWithCipher: it Base64-decodes, decrypts in one doFinal and reads the bytes
     * as UTF-8. Malformed Base64 makes the decoder throw IllegalArgumentException. A decoded
     * length that is not a multiple of 8 gives IllegalBlockSizeException.
     */
    private static String decryptWithCipher(String encryptedString, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
    	Assert.notNull(encryptedString, "encryptedString must be provided");
    	Assert.notNull(cipher, "Cipher must be provided");

        byte[] dec = Base64.getDecoder().decode(encryptedString.getBytes());
        byte[] utf8 = cipher.doFinal(dec);

        return new String(utf8, StandardCharsets.UTF_8);
    }

    /**
     * Uses the shared cipher as it stands and never calls initCiphers, so a key must already have
     * been loaded or created; otherwise the notNull assertion throws.
     */
    public static void encryptFile(String inputFile, String outputFile) throws IOException {
        encryptFileWithCipher(inputFile, outputFile, encryptCipher);
    }

    /**
     * Builds a cipher from the key file for this call only; a missing or unreadable key file
     * raises GlueException.
     */
    public static void encryptFile(String inputFile, String outputFile, File keyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException {
    	Assert.notNull(keyFile, "key must be provided");

    	if(keyFile.exists()) {
    		Key key = readKeyFile(keyFile);

    		if(key != null) {
    			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    			cipher.init(Cipher.ENCRYPT_MODE, key);

    			encryptFileWithCipher(inputFile, outputFile, cipher);
    			return;
    		}

    		throw new GlueException(keyFile + " is not valid.");
    	}

    	throw new GlueException(keyFile + " does not exist.");
    }

    /**
     * The output file is created or truncated. Resources close in reverse order, so the
     * CipherOutputStream closes first and writes the final padded block before the file stream
     * closes. The output is therefore a multiple of 8 bytes: for example, a 10-byte file becomes
     * 16 bytes.
     */
    private static void encryptFileWithCipher(String inputFile, String outputFile, Cipher cipher) throws IOException {
    	Assert.notNull(cipher, "Cipher must be provided");

    	if(inputFile == null || inputFile.isEmpty()) {
    		throw new GlueException("encrypt error - infile");
    	}

    	if(outputFile == null || outputFile.isEmpty()) {
    		throw new GlueException("encrypt error - outfile");
    	}

		try (
			FileInputStream fis = new FileInputStream(inputFile);
			FileOutputStream fos = new FileOutputStream(outputFile);
			CipherOutputStream cos = new CipherOutputStream(fos, cipher);
			){
			byte[] buffer = new byte[bufferSize];
			int r;
			while((r = fis.read(buffer)) != -1) {
				cos.write(buffer, 0, r);
			}
		}
    }

    /**
     * Same precondition as encryptFile: the shared decrypt cipher must already exist.
     */
    public static void decryptFile(String inputFile, String outputFile) throws IOException {
    	decryptFileWithCipher(inputFile, outputFile, decryptCipher);
	}

    public static void decryptFile(String inputFile, String outputFile, File keyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException {
        Assert.notNull(keyFile, "key must be provided");

        if(keyFile.exists()) {
    		Key key = readKeyFile(keyFile);

    		if(key != null) {
    			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    			cipher.init(Cipher.DECRYPT_MODE, key);

    			decryptFileWithCipher(inputFile, outputFile, cipher);
    			return;
    		}

    		throw new GlueException(keyFile + " is not valid.");
    	}

        throw new GlueException(keyFile + " does not exist.");
    }

    /**
     * Closing the CipherOutputStream runs the final doFinal, which removes the padding, so the
     * 16-byte file from a 10-byte input comes back as 10 bytes.
     */
    private static void decryptFileWithCipher(String inputFile, String outputFile, Cipher cipher) throws IOException {
    	Assert.notNull(cipher, "Cipher must be provided");

    	if(inputFile == null || inputFile.isEmpty()) {
    		throw new GlueException("decrypt error - infile");
    	}

    	if(outputFile == null || outputFile.isEmpty()) {
    		throw new GlueException("decrypt error - outfile");
    	}

		try (
			FileInputStream fis = new FileInputStream(inputFile);
			FileOutputStream fos = new FileOutputStream(outputFile);
			CipherOutputStream cos = new CipherOutputStream(fos, cipher);
			){
			byte[] buffer = new byte[bufferSize];
			int r;
			while((r = fis.read(buffer)) != -1) {
				cos.write(buffer, 0, r);
			}
		}
    }
}
