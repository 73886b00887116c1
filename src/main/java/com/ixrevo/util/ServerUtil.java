/*
 * Reports this machine's IP addresses as text, either the one its host name resolves to or every
 * address on every network interface. Both methods log a failure and return null or an empty array
 * rather than throw.
 */
package com.ixrevo.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本机地址
 */
public class ServerUtil {

	private static final Logger log = LoggerFactory.getLogger(ServerUtil.class);

	/**
	 * 本机主机名对应的IP；无法取得时返回null
	 */
	public static String getLocalIp() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			log.error("could not get local ip", e);
			return null;
		}
	}

	/**
	 * 本机所有网卡的IP
	 */
	public static String[] getIps() {
		List<String> ips = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces != null) {
				// Every address of every interface is added, loopback included, because nothing
				// filters them.
				for (NetworkInterface ni : Collections.list(interfaces)) {
					for (InetAddress address : Collections.list(ni.getInetAddresses())) {
						ips.add(address.getHostAddress());
					}
				}
			}
		} catch (SocketException e) {
			log.error("could not list ips", e);
		}
		// A listing failure or a machine with no interfaces gives an empty array, never null.
		return ips.toArray(new String[ips.size()]);
	}
}
