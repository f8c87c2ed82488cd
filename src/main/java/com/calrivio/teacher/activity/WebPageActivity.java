package com.calrivio.teacher.activity;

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
 * A page of the web host for the signed-in store: a title bar with back over a WebView.
 */
public abstract class WebPageActivity extends AppCompatActivity {
	protected RequestUrl url = new RequestUrl();

	/** The title bar's text. */
	protected abstract String title();

	/** The page's address, its query included. */
	protected abstract String address(String companyId);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String companyId = getSharedPreferences("config", MODE_PRIVATE).getString("companyId", "");
		ImageButton title_left = (ImageButton) findViewById(R.id.title_left);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		WebView wv_web = (WebView) findViewById(R.id.wv_web);
		tv_title.setText(title());
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Links open in this view, not in a browser.
		wv_web.setWebViewClient(new WebViewClient());
		wv_web.loadUrl(address(companyId));
	}
}
