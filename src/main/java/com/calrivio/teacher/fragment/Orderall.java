/*
 * Pages through the orders of one chosen type, fetched over HTTP on a fresh worker thread and
 * shown in a pull-to-refresh list. A tap on a type button, or the first lazyLoad, sets type and
 * the cursor lastId, then starts runnable. runnable posts the search and hands the raw reply to
 * handlers, together with the type and cursor it asked for. handlers drops stale replies and
 * parses the JSON. It then replaces alllist when the cursor was "0" or appends to it otherwise,
 * and moves lastId to the id of the last order shown. alllist, which the adapter draws, is changed
 * only in the tab listener and in handlers, never on a worker thread.
 */
package com.calrivio.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.activity.OrderActivity;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Orders;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.LazyoFragment;
import com.calrivio.teacher.view.RefreshListView;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Orderall extends LazyoFragment {


	/**
	 * Holds the page parsed from the latest kept reply; its orders are copied into alllist, so it
	 * is replaced on every such reply.
	 */
	private List<Orders> orderlist;
	private SharedPreferences mPref;
	private String userId;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	/**
	 * Sent with every search; lazyLoad sets it to "all" and nothing else changes it.
	 */
	private String status;
	/**
	 * Category code sent as the search type; it also tags each request so a late reply meant for
	 * another tab can be told apart.
	 */
	private String type;
	/**
	 * Paging cursor: "0" asks for the first page, otherwise it holds the id of the last order in
	 * alllist and is sent to fetch the next page.
	 */
	private String lastId;
	private String name;
	private String ordersJson;
	/**
	 * The adapter's backing list; it is created once and only cleared or extended, so the adapter
	 * built over it keeps seeing the current rows.
	 */
	private List<Orders> alllist = new ArrayList<Orders>();

	private jsonresult jsresult = new jsonresult();
	/**
	 * Built on the first kept reply with code 10000 and reused for every later reply.
	 */
	private CommonAdapter<Orders> commonadapter;
	private String companyId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_all, null);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progress.showProgress();
		// Both ids are read once per view; a missing key yields an empty string, which is then
		// sent as is.
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");

		rg_ceniu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck (lazyLoad) calls this with -1 and for the button it unchecks: neither loads.
				if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return;
				// rb_1 is first returned to the plain look, since lazyLoad paints rb_1 as chosen
				// without checking it; the checked button is painted below.
				rb_1.setBackgroundResource(R.color.bg_color);
				rb_1.setTextColor(getResources().getColor(R.color.rg_bg_color));

				yin();
				layout_tishi.setVisibility(View.GONE);
				lv_order.setVisibility(View.GONE);
				lv_order.setVisibility(View.VISIBLE);
				lastId = "0";
				alllist.clear();
				if (commonadapter != null) commonadapter.notifyDataSetChanged();
				// Switching tabs resets to the first page and empties the shown list before the
				// request, so orders from the old type never mix with the new one. Type codes do not
				// follow button numbers: rb_7 sends "008".
				switch (checkedId) {
				case R.id.rb_1:
					rb_1.setBackgroundResource(R.color.white);
					rb_1.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "001";
					new Thread(runnable).start();
					break;
				case R.id.rb_2:
					rb_2.setBackgroundResource(R.color.white);
					rb_2.setTextColor(getResources().getColor(R.color.yell_dark));

					type = "002";
					new Thread(runnable).start();
					break;
				case R.id.rb_3:
					rb_3.setBackgroundResource(R.color.white);
					rb_3.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "003";
					new Thread(runnable).start();
					break;
				case R.id.rb_4:
					rb_4.setBackgroundResource(R.color.white);
					rb_4.setTextColor(getResources().getColor(R.color.yell_dark));

					type = "004";
					new Thread(runnable).start();
					break;
				case R.id.rb_5:
					rb_5.setBackgroundResource(R.color.white);
					rb_5.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "005";
					new Thread(runnable).start();
					break;

				case R.id.rb_6:
					rb_6.setBackgroundResource(R.color.white);
					rb_6.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "006";
					new Thread(runnable).start();
					break;
				case R.id.rb_7:
					rb_7.setBackgroundResource(R.color.white);
					rb_7.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "008";
					new Thread(runnable).start();
					break;
				// From rb_7 on, each code is one above the button number, so rb_8 sends "009" and
				// rb_16 sends "017"; no button sends "007".
				case R.id.rb_8:
					rb_8.setBackgroundResource(R.color.white);
					rb_8.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "009";
					new Thread(runnable).start();
					break;
				case R.id.rb_9:
					rb_9.setBackgroundResource(R.color.white);
					rb_9.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "010";
					new Thread(runnable).start();
					break;
				case R.id.rb_10:
					rb_10.setBackgroundResource(R.color.white);
					rb_10.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "011";
					new Thread(runnable).start();
					break;
				case R.id.rb_11:
					rb_11.setBackgroundResource(R.color.white);
					rb_11.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "012";
					new Thread(runnable).start();
					break;
				case R.id.rb_12:
					rb_12.setBackgroundResource(R.color.white);
					rb_12.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "013";
					new Thread(runnable).start();
					break;
				case R.id.rb_13:
					rb_13.setBackgroundResource(R.color.white);
					rb_13.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "014";
					new Thread(runnable).start();
					break;
				case R.id.rb_14:
					rb_14.setBackgroundResource(R.color.white);
					rb_14.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "015";
					new Thread(runnable).start();
					break;
				case R.id.rb_15:
					rb_15.setBackgroundResource(R.color.white);
					rb_15.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "016";
					new Thread(runnable).start();
					break;
				case R.id.rb_16:
					rb_16.setBackgroundResource(R.color.white);
					rb_16.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "017";
					new Thread(runnable).start();
					break;
				}
			}
		});

		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The order id is read back from the row's tv_danhao text, which convert fills
				// from getId, so no lookup into alllist by position is needed.
				TextView tv_danhao = (TextView) view.findViewById(R.id.tv_danhao);
				String orderid = tv_danhao.getText().toString();
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("userId", userId);
				intent.putExtra("ztzt", "all");
				startActivity(intent);
			}
		});

		lv_order.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			public void onRefresh() {

				// A pull resets the cursor so the reply replaces the whole list instead of being
				// appended; the old rows stay on screen until it arrives.
				lastId = "0";
				new Thread(runnable).start();
			}

			@Override
			public void onLoadMore() {

				// Load-more keeps the cursor, so the request asks for the page after the last
				// shown order and its reply is appended.
				new Thread(runnable).start();
			}
		});

		// lazyLoad returns early until this is set, so no request starts before the listeners
		// above are in place.
		isPrepared = true;
		lazyLoad();

	}

	// 服务分类的线程
	Runnable runnable = new Runnable() {
		public void run() {
			// The reply carries the type and cursor asked for, read once here.
			String asktype = type, askid = lastId;
			String markorderseach = parame.markorderseach(userId, status, asktype,
					companyId, askid, name);
			// The blocking post runs on this worker thread, not the UI thread; a null result is
			// later shown as a toast by handlers.
			String resul = go.doHttpPost(url.ordersearch, markorderseach);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			// The type and cursor travel in the message's data bundle so handlers can compare them
			// with the page's current values.
			msg.getData().putString("type", asktype);
			msg.getData().putString("lastId", askid);
			handlers.sendMessage(msg);

		}
	};
	// 获取订单列表的接口
	Runnable runnable5 = new Runnable() {
		public void run() {
			String markorderseach = parame.markorderseach(userId, status, type,
					companyId, lastId, name);

			String searchorders_result = go.doHttpPost(url.ordersearch,
					markorderseach);

			Message msg1 = new Message();
			msg1.what = 1;
			msg1.obj = searchorders_result;
			handlers.sendMessage(msg1);

		}
	};

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the fragment, and all
	 * list and view changes happen there.
	 */
	Handler handlers = new Handler() {
		// Example: a load-more sent with lastId "120" is dropped if a pull has since set lastId to
		// "0", because "120" no longer matches.
		public void handleMessage(Message msg) {
			// A reply is dropped once the page is left, and when it was asked for another type or
			// cursor than the page now has (an earlier tab, or a page already added).
			if (getActivity() == null || !type.equals(msg.getData().getString("type"))
					|| !lastId.equals(msg.getData().getString("lastId"))) return;
			// Every reply kept, even a failed one, hides the progress view.
			progress.showContent();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// It ends a pull or load-more too; a null response then only shows a toast, and the
				// list is left as it was.
				lv_order.onRefreshComplete();
				if (msg.obj == null) {
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				} else {
					ordersJson = msg.obj.toString();
					try {
						JSONObject orderAllObject = new JSONObject(ordersJson);
						System.out.println("serviorderjson" + ordersJson);
						// Only a reply whose code is 10000 is used. Any other code, or JSON that
						// fails to parse, leaves the list and cursor unchanged, with the progress
						// view already hidden.
						if (orderAllObject.getInt("code") == 10000) {
							String list_result = (orderAllObject.getJSONArray("result"))
									.toString();
							orderlist = new ArrayList<Orders>();
							// The whole reply is parsed again here into Orders; list_result above
							// only serves the emptiness check.
							orderlist = jsresult.paraseToday(ordersJson);
							// convert fills tv_danhao with the order id, which the item click
							// later reads back.
							if (commonadapter == null) commonadapter = new CommonAdapter<Orders>(
									getActivity(), alllist, R.layout.item_order) {

								@Override
								public void convert(ViewHolder holder, Orders t) {
									holder.setText(R.id.tv_type,
											t.getNannyTypesName());
									holder.setText(R.id.tv_danhao, t.getId());
									holder.setText(R.id.tv_time,
											t.getServiceTime());
									holder.setText(R.id.tv_add, t.getAddr());
								}

							};


							// A later page that comes back empty changes nothing, so lastId keeps
							// pointing at the last order shown.
							if (!list_result.equals("[]")) {
								// 首次加载或刷新：替换整个列表
								if (lastId.equals("0")) {
									alllist.clear();
									alllist.addAll(orderlist);
									if (lv_order.getAdapter() == null) {
										lv_order.setAdapter(commonadapter);
										System.out.println("来了1");
										// The cursor becomes the id of the last order on the page;
										// a first page ending with id "120" makes the next
										// load-more send "120".
										lastId = orderlist.get(orderlist.size() - 1)
												.getId();
									} else { // 如果适配不为控，就直接赋适配器
										lv_order.setAdapter(commonadapter);
										commonadapter.notifyDataSetChanged(); // 刷新适配
										lastId = orderlist.get(orderlist.size() - 1)
												.getId();

										System.out.println("来了2");
									}
								} else if (!lastId.equals("0")) {
									alllist.addAll(orderlist);
									// On an appended page the cursor is read from the end of
									// alllist, which after addAll is the last order of this page.
									lastId = alllist.get(alllist.size() - 1)
											.getId();

									System.out.println("来了3");
									commonadapter.notifyDataSetChanged(); // 刷新适配
								}
							} else if (lastId.equals("0")) {
								// An empty first page shows the hint layout; its retry button reloads
								// from the first page.
								layout_tishi.setVisibility(View.VISIBLE);
								System.out.println("来了4");
								// A new listener is set on each empty first page, each replacing
								// the one before.
								tv_shuaxin3.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										layout_tishi
												.setVisibility(View.GONE);
										lv_order.setVisibility(View.VISIBLE);
										progress.showProgress();
										lastId = "0";
										new Thread(runnable).start();
									}
								});

							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				break;
			}
		};
	};

	private boolean isPrepared;

	@Override
	protected void lazyLoad() {
		// Runs only once the view is set up and the page is visible; each such call starts again
		// from type "001" and the first page.
		if (!isPrepared || !isVisible) {
			return;
		}
		// Unchecks the type chosen before, so a tap on it loads it again; hides its empty hint.
		rg_ceniu.clearCheck();
		layout_tishi.setVisibility(View.GONE);
			status = "all";
			type = "001";
			lastId = "0";
			name = "";
			new Thread(runnable).start();
			// rb_1 is painted as chosen without being checked, so the group has no checked button
			// and a tap on rb_1 still fires the listener and loads it.
			yin();
			rb_1.setBackgroundResource(R.color.white);
			rb_1.setTextColor(getResources().getColor(R.color.yell_dark));

	}

}
