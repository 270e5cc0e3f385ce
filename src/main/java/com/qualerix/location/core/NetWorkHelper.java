/*
 * Sends one request package to the location server over a fresh TCP connection and reads back one
 * reply. resendControl wraps goServer; goServer writes the whole request, reads the 8-byte header,
 * then reads exactly Length body bytes.
 */
package com.qualerix.location.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetWorkHelper {
	/**
	 * Computed once when the class loads, so later changes to ConfigInfo's address, port or
	 * useWlan have no effect.
	 */
	private static InetSocketAddress inetSocketAddress = new InetSocketAddress(
			ConfigInfo.useWlan ? ConfigInfo.WlanIp : ConfigInfo.LanIp, ConfigInfo.Port);

	private static Socket socket;
	private static InputStream inputStream;
	private static OutputStream outputStream;

	public static DataPackage resendControl(DataPackage send) throws IOException {
		int send_times = 0;
		// With one allowed attempt, the first IOException is logged and rethrown as a new
		// IOException with no message.
		int max_send_times = 1;// 重发次数配置项
		DataPackage rece = null;
		while (send_times < max_send_times) {
			try {
				rece = goServer(send);
				if (rece == null)
					continue;
				else
					break;
			} catch (IOException e) {
				Log.i("", "network exception");
				send_times++;
			}
		}
		if (send_times >= max_send_times)
			throw new IOException();
		return rece;
	}

	/**
	 * 功能: 给服务器发送消息包然后接收服务器返回的消息包 返回值: 服务器返回的消息包
	 */
	private static DataPackage goServer(DataPackage send) throws IOException {
		Log.i("", inetSocketAddress.toString());
		DataPackage rece = new DataPackage();
		socket = new Socket();
		try {
		socket.setSoTimeout(3000);
		socket.setTcpNoDelay(true);// 禁用 Nagle 算法,避免发送延迟
		socket.connect(inetSocketAddress, 1500);
		inputStream = socket.getInputStream();
		outputStream = socket.getOutputStream();
		outputStream.write(send.Data);
		outputStream.flush();
		byte[] head=new byte[8];
		int head_read = 0;
		// A single read may return fewer bytes than asked for, so the loop keeps reading until all
		// 8 header bytes arrive.
		while (head_read < 8) {
			int n = inputStream.read(head, head_read, 8 - head_read);
			if (n == -1)
				throw new IOException("connection closed while reading header");
			head_read += n;
		}
		rece.Type=DataPackage.bytes2int(head, 0);
		rece.Length=DataPackage.bytes2int(head, 4);
		if (rece.Length < 0) {
			socket.close();
			throw new IOException("invalid package length: " + rece.Length);
		}
		// The starting buffer is capped at 8192 bytes, so a large claimed length does not allocate
		// up front.
		ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(rece.Length, 8192));
		byte[] buffer = new byte[8192];
		int has_read = 0;
		int read_this_time = 0;
	     while(has_read != rece.Length){
	         read_this_time = inputStream.read(buffer, 0, Math.min(buffer.length, rece.Length - has_read));
			if (read_this_time == -1) {
	        	 throw new IOException("connection closed before package body completed");
	         }
	         body.write(buffer, 0, read_this_time);
	         has_read += read_this_time;
	     }
		rece.Data = body.toByteArray();
		if (inputStream != null)
			inputStream.close();
		if (outputStream != null)
			outputStream.close();
		if (socket != null)
			socket.close();
		} finally {
			// Runs on every path, so the socket is closed even when the header or body is cut
			// short.
			socket.close();
		}
		return rece;
	}

}
