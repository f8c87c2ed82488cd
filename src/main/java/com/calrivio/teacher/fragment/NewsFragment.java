/*
 * Shows the store's reminders in a plain list, fetched once each time the fragment's view is made.
 * The news runnable posts the server's raw reply from a worker thread to handler. On the main
 * thread, handler turns the reply's result array into a list of JSONObjects and sets a fresh
 * CommonAdapter over it. There is no paging or refresh, and a reply whose code is not 10000 shows
 * its desc text instead.
 */
package com.calrivio.teacher.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：门店的提醒列表。Each reminder row shows title, content, createDate and the read icon of
 * its status.
 */
public class NewsFragment extends Fragment {
	private ListView lv_news;
	private SharedPreferences mPref;
	private String userId, companyId;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		lv_news = (ListView) getView().findViewById(R.id.lv_news);
		// Keeps the request off the main thread; the handler below receives its reply as message
		// 0.
		new Thread(news).start();
	}

	// 提醒列表网络请求
	Runnable news = new Runnable() {

		@Override
		public void run() {
			String newsList = parame.newsList(userId, companyId);
			String resul = go.doHttpPost(url.newsUrl, newsList);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops a reply that arrives after the fragment has left its activity.
			if (getActivity() == null) {
				return;
			}
			if (msg.obj == null) {
				Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject newsobj = new JSONObject(msg.obj.toString());
				if (newsobj.getInt("code") == 10000) {
					// getJSONArray throws when result is missing; the catch below logs it and the
					// list stays as it was.
					JSONArray result = newsobj.getJSONArray("result");
					List<JSONObject> newslist = new ArrayList<JSONObject>();
					for (int i = 0; i < result.length(); i++) {
						newslist.add(result.getJSONObject(i));
					}
					// Each reply replaces the adapter, so the rows show only the latest list, in
					// the server's order.
					lv_news.setAdapter(new CommonAdapter<JSONObject>(getActivity(), newslist, R.layout.item_news) {

						@Override
						public void convert(ViewHolder holder, JSONObject t) {
							// optString gives an empty string for a missing key, so a row with
							// gaps still shows.
							holder.setText(R.id.tv_newstitle, t.optString("title"));
							holder.setText(R.id.tv_newscontent, t.optString("content"));
							holder.setText(R.id.tv_newsdate, t.optString("createDate"));
							// WorkType.ReadStatus maps the status string to the drawable id used
							// for the read icon.
							holder.setImageResource(R.id.iv_read, WorkType.ReadStatus(t.optString("status")));
						}
					});
				} else {
					Toast.makeText(getActivity(), newsobj.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
