/*
 * Lets the user choose the backend the app talks to before MainActivity opens. Each button handler
 * sets appUrl and updateUrl and saves the base address under notification_url, which LoginReceiver
 * later uses to build page URLs. Three of the handlers also store xmpp_ip and pass that address to
 * connectPushServer. openMainActivity then sends both URLs as extras and finishes this screen.
 * PreferenceHelper is initialised in onCreate, before any handler can write to it.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;

public class SelectServerActivity extends Activity {

	String appUrl = "";
	String updateUrl = null;
	private EditText otherIpInput;

	/**
	 * 链接push服务器
	 * 
	 * @param server
	 */
	private void connectPushServer(String server) {
		// 用户推送服务 连接push服务器
		org.androidpn.client.p pushClient = new org.androidpn.client.p(getApplicationContext(), server,
				"9006", "", "");
		// The port "9006" and two empty strings are passed here. StartupActivity uses the same
		// constructor with the stored doctorCode and tokenId in those last two places.
		pushClient.a();
	}

	/*
	 * 打开主页面
	 */
	public void openMainActivity() {
		// updateUrl is still null after other_server. MainActivity then keeps its default because
		// it only takes a non-null "updateUrl" extra.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("url", appUrl);
		intent.putExtra("updateUrl", updateUrl);
		startActivity(intent);
		finish();
	}

	/**
	 * 打开演示服务器
	 * 
	 * @param view
	 */
	public void demo_server(View view) {
		appUrl = "http://showcase.service.example:7071/hrd/pages/Appstart.html";
		updateUrl = "http://updates-staging.service.example:8088/services/f/";
		PreferenceHelper.putString("notification_url",
				"http://showcase.service.example:7071");
		openMainActivity();
	}

	/**
	 * 打开开发服务器
	 * 
	 * @param view
	 */
	public void develop_server(View view) {
		appUrl = "http://sandbox.service.example:7071/hrd/pages/Appstart.html";
		updateUrl = "http://updates-staging.service.example:8088/services/f/";
		PreferenceHelper.putString("notification_url",
				"http://sandbox.service.example:7071");
		PreferenceHelper.putString("xmpp_ip", "203.0.113.10");
		// 连接push服务器
		connectPushServer("203.0.113.10");
		openMainActivity();
	}

	/**
	 * 打开最终服务器
	 * 
	 * @param view
	 */
	public void final_server(View view) {
		appUrl = "http://main.service.example:7071/hrd/pages/Appstart.html";
		updateUrl = "https://updates.service.example/hosws/services/f/";
		PreferenceHelper.putString("notification_url",
				"http://main.service.example:7071");
		PreferenceHelper.putString("xmpp_ip", "203.0.113.20");
		// 连接push服务器
		connectPushServer("203.0.113.20");
		openMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_server);
		otherIpInput = (EditText) findViewById(R.id.ev_otherIp);
		PreferenceHelper.init(this);
	}

	/**
	 * 打开其他服务器
	 * 
	 * @param view
	 */
	public void other_server(View view) {
		appUrl = "http://" + otherIpInput.getText().toString()
				+ "/hrd/pages/Appstart.html";
		PreferenceHelper.putString("notification_url", "http://" + otherIpInput.getText().toString());
		openMainActivity();
	}

	/**
	 * 打开test服务器
	 * 
	 * @param view
	 */
	public void test_server(View view) {
		appUrl = "http://staging.service.example:7071/hrd/pages/Appstart.html";
		updateUrl = "http://updates-staging.service.example:8088/services/f/";
		PreferenceHelper.putString("notification_url",
				"http://staging.service.example:7071");
		PreferenceHelper.putString("xmpp_ip", "203.0.113.10");
		// 连接push服务器
		connectPushServer("203.0.113.10");
		openMainActivity();
	}
}
