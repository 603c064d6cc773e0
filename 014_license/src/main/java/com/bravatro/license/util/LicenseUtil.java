/*
 * Gathers host facts used for license checks: MAC addresses, IPv4 addresses, date-to-time
 * conversion, and resources with a given extension found in or beside the jar that holds a class.
 * It also serializes objects to bytes and restores them only through a class filter. The platform
 * is detected once from os.name when the class loads, and only getMACAddressFor15 uses it, to pick
 * the command whose output it scans. The other address methods use NetworkInterface directly and
 * skip interfaces that are down, virtual, loopback or point-to-point.
 */
package com.bravatro.license.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.text.MaskFormatter;

import org.jboss.vfs.VFS;
import org.jboss.vfs.VirtualJarInputStream;

/**
 * 각 플랫폼별 Mac Address(물리주소)를 가져오는 유틸리티
 *
 */
public class LicenseUtil {

	/**
	 * Each platform carries the command whose text output lists hardware addresses; Unknown has
	 * none, which makes getMACAddressFor15 fail early.
	 */
	private enum Platform {
		Unknown(null),
		Windows("ipconfig /all"),
		Linux("/sbin/ifconfig"),
		MacOS("ifconfig"),
		Solaris("/usr/sbin/arp"),
		Bsd("ifconfig");

		private final String command;

		Platform(final String command) {
			this.command = command;
		}
	}

	/**
	 * SimpleDateFormat is not thread-safe, so getTime locks on this shared instance.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static Platform PLATFORM;

	static {
		// Lower-casing lets "Mac OS X" match; the checks run in order, the first hit wins, and any
		// other name becomes Unknown.
		String osName = System.getProperty("os.name").trim().toLowerCase();
		if (osName.indexOf("windows") >= 0) {
			PLATFORM = Platform.Windows;
		} else if (osName.indexOf("linux") >= 0) {
			PLATFORM = Platform.Linux;
		} else if ((osName.indexOf("mac os x") >= 0) || (osName.indexOf("macosx") >= 0)) {
			PLATFORM = Platform.MacOS;
		} else if ((osName.indexOf("solaris") >= 0) || (osName.indexOf("sunos") >= 0)) {
			PLATFORM = Platform.Solaris;
		} else if (osName.indexOf("bsd") >= 0) {
			PLATFORM = Platform.Bsd;
		} else {
			PLATFORM = Platform.Unknown;
		}
	}

	public static byte[] convertObjectToByteArray(final Object object) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(object);
		byte[] keyBytes = baos.toByteArray();
		oos.close();
		baos.close();

		return keyBytes;
	}

	/**
	 * Restores one object under typeFilter, and a class outside the allowed set makes readObject
	 * throw. The cast to T is unchecked, so a permitted java.lang or java.util object of another
	 * type only fails with ClassCastException where the caller assigns it.
	 */
	public static <T> T convertByteArrayToObject(final byte[] objectBytes, final Class<T> paramClass) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(objectBytes));
		ois.setObjectInputFilter(typeFilter(paramClass));
		T object = (T) ois.readObject();
		ois.close();

		return object;
	}

	/**
	 * Allows primitives, the requested class and anything under java.lang. or java.util.; arrays
	 * are judged by their innermost component type, so String[][] passes but an array of another
	 * class does not. Checks with no class, such as depth or reference counts, return UNDECIDED,
	 * so those checks reject nothing.
	 */
	private static ObjectInputFilter typeFilter(final Class<?> allowedClass) {
		return info -> {
			Class<?> clazz = info.serialClass();
			if (clazz == null) {
				return ObjectInputFilter.Status.UNDECIDED;
			}
			while (clazz.isArray()) {
				clazz = clazz.getComponentType();
			}
			String name = clazz.getName();
			if (clazz.isPrimitive() || clazz == allowedClass || name.startsWith("java.lang.") || name.startsWith("java.util.")) {
				return ObjectInputFilter.Status.ALLOWED;
			}
			return ObjectInputFilter.Status.REJECTED;
		};
	}

	/**
	 * Parses a yyyy-MM-dd string into epoch milliseconds at the start of that day in the default
	 * time zone; text that does not match throws ParseException.
	 */
	public static long getTime(final String date) throws ParseException {
		long time = 0;
		synchronized (dateFormat) {
			time = dateFormat.parse(date).getTime();
		}
		return time;
	}

	/**
	 * Returns one entry for each qualifying interface that reports a hardware address, formatted
	 * by convertMACAddress; a SocketException is rethrown unchecked.
	 */
	public static List<String> getMACAddress() {
		List<String> macAddressList = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if ((ni == null) || !ni.isUp() || ni.isVirtual() || ni.isLoopback() || ni.isPointToPoint()) continue;

				byte[] byteMacAddress = ni.getHardwareAddress();
				if ((byteMacAddress != null) && (byteMacAddress.length > 0)) {
					macAddressList.add(convertMACAddress(byteMacAddress));
				}
			}

			return macAddressList;
		} catch (SocketException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Scans command output instead of using NetworkInterface; it throws for an Unknown platform
	 * and otherwise returns every matching address in the output, including interfaces the
	 * NetworkInterface methods would skip.
	 */
	public static List<String> getMACAddressFor15() throws Exception {
		List<String> macAddressList = new ArrayList<String>();

		if (PLATFORM == Platform.Unknown) {
			throw new Exception("Could not determine host platform, no Network Interfaces found.");
		}

		BufferedReader reader = null;
		try {
			Process conf = Runtime.getRuntime().exec(PLATFORM.command);
			reader = new BufferedReader(new InputStreamReader(conf.getInputStream()));
			// Matches two hex digits followed by at least five more pairs, each after a ':' or
			// '-', so output with either separator is covered.
			String regex = "[a-f0-9]{2}([:-][a-f0-9]{2}){5,}";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				Matcher matcher = pattern.matcher(line);
				while (matcher.find()) {
					String address = matcher.group(0);
					// After the separators are stripped, a six-pair match is 12 characters; longer
					// matches such as eight-pair IDs fail the length check below and are dropped.
					address = address.trim().replaceAll("[:-]", "");
					if (address.length() == 11) {
						// pad a missing leading zero
						address = "0" + address;
					}

					if (address.length() == 12) {
						// With literal characters excluded, the 12 raw hex digits fill the H slots
						// and the dashes are inserted, giving the same dashed layout as
						// convertMACAddress.
						MaskFormatter formatter = new MaskFormatter("HH-HH-HH-HH-HH-HH");
						formatter.setValueContainsLiteralCharacters(false);

						macAddressList.add(formatter.valueToString(address));
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return macAddressList;
	}

	/**
	 * Collects IPv4 addresses only, so IPv6 addresses on the same interfaces are ignored;
	 * interfaces are filtered as in getMACAddress.
	 */
	public static List<String> getIPAddress() {
		List<String> ipAddressList = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if ((ni == null) || !ni.isUp() || ni.isVirtual() || ni.isLoopback() || ni.isPointToPoint()) continue;

				for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
					InetAddress address = interfaceAddress.getAddress();
					if (address instanceof Inet4Address) {
						ipAddressList.add(address.getHostAddress());
					}
				}
			}

			return ipAddressList;
		} catch (SocketException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Each byte becomes two uppercase hex digits, negative bytes included (0xFF prints as FF),
	 * joined with '-', so six bytes give a 17-character string once the trailing dash is removed.
	 * A null array gives an empty string.
	 */
	private static String convertMACAddress(final byte[] byteMacAddress) {
		StringBuilder builder = new StringBuilder();
		if (byteMacAddress != null) {
			for (byte mac : byteMacAddress) {
				builder.append(String.format("%02X", mac)).append('-');
			}
			builder.delete(builder.length() - 1, builder.length());
		}
		return builder.toString().toUpperCase();
	}

	/**
	 * Returns an open stream for each resource whose name ends with extension, searching where
	 * clazz was loaded from; the caller must close them. A null code source gives an empty list.
	 */
	public static List<InputStream> getResourceFromJar(final Class<?> clazz, final String extension) throws IOException, URISyntaxException {
		List<InputStream> isList = new ArrayList<InputStream>();

		URL jarUrl;
		CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
		if (codeSource != null) {
			jarUrl = codeSource.getLocation();
			// JBoss VFS locations are read through a VirtualJarInputStream to list their entries.
			if (jarUrl.toExternalForm().startsWith("vfs")) {
				VirtualJarInputStream jarInputStream = new VirtualJarInputStream(VFS.getChild(jarUrl.toURI()));

				ZipEntry entry;
				while ((entry = jarInputStream.getNextEntry()) != null) {
					String entryName = entry.getName();

					if (entryName.endsWith(extension)) {
						// The leading slash makes the entry name absolute from the classpath root,
						// so the stream is loaded through the class loader rather than from the
						// archive directly.
						isList.add(clazz.getResourceAsStream("/" + entryName));
					}
				}

				jarInputStream.close();
			} else {
				// Anything after ".jar" in the path is cut off, so "/lib/app.jar!/x" becomes
				// "/lib/app.jar" and only the archive itself is scanned.
				int idx = jarUrl.getPath().indexOf(".jar");
				if (idx != -1) {
					String jarUrlPath = jarUrl.getPath();
					if (jarUrlPath.length() > (idx + 4)) {
						jarUrl = new URL(jarUrlPath.substring(0, idx + 4));
					}
					ZipInputStream zipInputStream = new ZipInputStream(jarUrl.openStream());

					ZipEntry entry;
					while ((entry = zipInputStream.getNextEntry()) != null) {
						String entryName = entry.getName();
						if (entryName.endsWith(extension)) {
							isList.add(clazz.getResourceAsStream("/" + entryName));
						}
					}
					zipInputStream.close();
				} else {
					// With no jar in the path, classes come from a directory; only files in
					// clazz's own package directory are listed, and their names are resolved
					// relative to that package.
					String[] fileNames = new File(clazz.getResource("").getPath()).list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String name) {
							return name.endsWith(extension);
						}
					});

					for (String fileName : fileNames) {
						isList.add(clazz.getResourceAsStream(fileName));
					}
				}
			}
		}

		return isList;
	}

}
