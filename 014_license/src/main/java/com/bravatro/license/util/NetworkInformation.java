/*
 * Prints each active physical network adapter's display name, hardware address and IPv4 addresses.
 * main skips interfaces that are down, virtual, loopback, point-to-point or without a hardware
 * address, formats the address through convertMACAddress, and prints one combined string at the
 * end.
 */
package com.bravatro.license.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkInformation {
    private static String convertMACAddress(byte[] byteMacAddress) {
        StringBuilder builder = new StringBuilder();
        if(byteMacAddress != null) {
            for(byte b : byteMacAddress) {
                // %02X pads to two uppercase hex digits, and a negative byte prints unsigned, so
                // (byte)0xFF gives FF.
                builder.append(String.format("%02X", b)).append('-');
            }
            // Drops the trailing dash, turning {0x0A, 0x1B} from 0A-1B- into 0A-1B.
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString().toUpperCase();
    }

    public static void main(String[] args) throws SocketException {
        StringBuilder builder = new StringBuilder();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (ni != null && ni.isUp() && !ni.isVirtual() && !ni.isLoopback() && !ni.isPointToPoint()) {
                byte[] byteMacAddress = ni.getHardwareAddress();
                if(byteMacAddress != null && byteMacAddress.length > 0) {
                    builder.append("Network Interface [" + ni.getDisplayName() + "]").append('\n');
                    builder.append("    MAC Address : " + convertMACAddress(byteMacAddress)).append('\n');
                    builder.append("     IP Address : ");
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        InetAddress address = interfaceAddress.getAddress();
                        if (address instanceof Inet4Address) {
                            builder.append(address.getHostAddress()).append(',');
                        }
                    }
                    // Removes the final comma; with no IPv4 address it removes the space after the
                    // colon instead.
                    builder.delete(builder.length() - 1, builder.length());
                    builder.append('\n');
                }
            }
        }
        System.out.println(builder.toString());
    }
}
