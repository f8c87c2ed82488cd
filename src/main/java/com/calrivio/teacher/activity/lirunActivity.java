package com.calrivio.teacher.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.RequestUrl;

/**
 * 门店利润：渠道账单明细页, for the signed-in store.
 */
public class lirunActivity extends AppCompatActivity {
	private ImageButton title_left;
	private TextView tv_title;
	private WebView wv_web;
	private SharedPreferences mPref;
	private RequestUrl url = new RequestUrl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		String companyId = mPref.getString("companyId", "");
		title_left = (ImageButton) findViewById(R.id.title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wv_web = (WebView) findViewById(R.id.wv_web);
		tv_title.setText("门店利润");
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Links open in this view, not in a browser.
		wv_web.setWebViewClient(new WebViewClient());
		wv_web.loadUrl(url.lirunUrl + "?companyId=" + companyId);
	}
}
