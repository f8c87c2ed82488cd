/*
 * Shows the store's housekeepers in a pull-to-refresh list, loaded page by page. Each load runs
 * the ayi runnable on a new thread, which posts the raw reply to handler on the main thread. The
 * handler parses the reply, merges it into alllist and moves the lastId cursor. A pull resets the
 * cursor to "0" and a scroll to the end sends the current one, so the worker reads this field and
 * the handler writes it.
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
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.RefreshListView;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员：门店的家政员列表, paged by the lastId cursor ("0" is the first page, else the id of the
 * last one shown).
 */
public class MemberFragment extends Fragment {
	private RefreshListView lv_member;
	private SharedPreferences mPref;
	private String userId, companyId;
	/**
	 * Cursor sent with each request; "0" asks for the first page.
	 */
	private String lastId = "0";
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	private jsonresult jsresult = new jsonresult();
	/**
	 * Backing list of the adapter; only the handler fills or clears it.
	 */
	private List<Ayi> alllist = new ArrayList<Ayi>();
	private CommonAdapter<Ayi> commonadapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_member, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		lv_member = (RefreshListView) getView().findViewById(R.id.lv_member);
		commonadapter = new CommonAdapter<Ayi>(getActivity(), alllist, R.layout.item_waiter) {
			@Override
			public void convert(ViewHolder holder, Ayi ayi) {
				holder.setText(R.id.wi_name, ayi.getName());
				holder.setText(R.id.wi_phone, ayi.getMobile());
				holder.setText(R.id.wi_age, ayi.getAge() + "岁");
				holder.setText(R.id.wi_huji, ayi.getJg());
				// The row is shared with the pickers of the add screens; nothing is chosen here.
				holder.getView(R.id.cb_xuanze).setVisibility(View.GONE);
			}
		};
		lv_member.setAdapter(commonadapter);
		lv_member.setOnRefreshListener(new RefreshListView.onRefreshListener() {
			@Override
			public void onRefresh() {
				lastId = "0";
				new Thread(ayi).start();
			}

			@Override
			public void onLoadMore() {
				new Thread(ayi).start();
			}
		});
		// A new view of the tab (the pager drops it when far away) starts from the first page.
		lastId = "0";
		new Thread(ayi).start();
	}

	// 门店阿姨列表网络请求
	Runnable ayi = new Runnable() {
		@Override
		public void run() {
			// Between calls only the user, the store and the cursor change; the other three
			// arguments are always empty.
			String markayiseach = parame.markayiseach(userId, companyId, "", "", lastId, "");
			// Blocks this worker until the reply arrives. The result is null when the request
			// fails, and the handler reports that with a toast.
			String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = ayiresul;
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply can land after the fragment has left its activity, and then nothing is
			// touched.
			if (getActivity() == null) {
				return;
			}
			// Closes the pull header before any check, so it also closes when the request failed.
			lv_member.onRefreshComplete();
			if (msg.obj == null) {
				Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			String ayijson = msg.obj.toString();
			try {
				JSONObject ayiobj = new JSONObject(ayijson);
				if (ayiobj.getInt("code") == 10000) {
					List<Ayi> ayilist = jsresult.ayiJson(ayijson);
					if (ayilist != null && ayilist.size() != 0) {
						// A first page replaces the list; later pages are appended.
						if (lastId.equals("0")) {
							alllist.clear();
						}
						alllist.addAll(ayilist);
						// Example: a first page with ids 9 and 4 leaves alllist as [9, 4] and
						// lastId as "4", which the next onLoadMore sends.
						lastId = alllist.get(alllist.size() - 1).getId();
						commonadapter.notifyDataSetChanged();
					} else if (lastId.equals("0")) {
						alllist.clear();
						commonadapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "没有相关家政员！", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Any other code shows the server's desc text.
					Toast.makeText(getActivity(), ayiobj.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A reply that is not JSON, or that lacks code, is only logged, and the list stays
				// as it was.
				e.printStackTrace();
			}
		}
	};
}
