package com.calrivio.teacher.http;

import android.os.Handler;
import android.os.Message;

/**
 * A thread that sends one request and hands the reply to the handler as message 0.
 */
public class NetworkData extends Thread {

	private final String address;
	private final String json;
	private final Handler handler;

	public NetworkData(String address, String json, Handler handler) {
		this.address = address;
		this.json = json;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(0, new Gohttp().doHttpPost(address, json));
		handler.sendMessage(msg);
	}
}
