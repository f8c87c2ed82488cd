/*
 * Shows the orders found for the stored user and company ids in a pull-to-refresh list, one
 * service type at a time, and pages through them by the id of the last order shown. onViewCreated
 * reads the ids from preferences and wires the type buttons, row taps and refresh gestures.
 * lazyLoad then asks for the first page of type "001", but only once the view exists and the page
 * is visible. Each request runs runnable on a new thread, which posts the reply to handlers;
 * handleMessage drops stale replies, then fills or extends alllist and moves lastId on. type and
 * lastId are shared by all these paths, and the stale-reply check depends on them.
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

/**
 * 已成功
 */
public class Ordersuccess extends LazyoFragment {
	/**
	 * Read from the "config" preferences in onViewCreated, falling back to "" when missing; both
	 * go into every search request, and userId is also passed on to OrderActivity.
	 */
	private String userId;
	private String companyId;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	/**
	 * The rows the list shows. The adapter holds this same list object, so it is cleared and
	 * refilled in place, never replaced.
	 */
	private List<Orders> alllist = new ArrayList<Orders>();
	private CommonAdapter<Orders> commonadapter;

	private jsonresult jsresult = new jsonresult();
	private SharedPreferences mPref;
	/**
	 * Request parameters. status and name are only set in lazyLoad; type changes with the chosen
	 * button; lastId is "0" for the first page and otherwise the id of the last order shown, used
	 * as the cursor for the next page.
	 */
	private String status;
	private String type;
	private String name;
	private String lastId;
	private String ordersJson;
	private List<Orders> orderlist;
	/**
	 * Set true only at the end of onViewCreated, so a lazyLoad call before the views are wired
	 * does nothing.
	 */
	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_all, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progress.showProgress();
		mPref = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		userId=mPref.getString("adminID", "");
		companyId=mPref.getString("companyId", "");
		// A tap on a type resets to page one and requests that type's code.
		rg_ceniu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck (lazyLoad) calls this with -1 and for the button it unchecks: neither loads.
				if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return;
				// rb_1 is put back to unselected colours because lazyLoad highlights it; the
				// switch then highlights whichever button was chosen.
				rb_1.setBackgroundResource(R.color.bg_color);
				rb_1.setTextColor(getResources().getColor(R.color.rg_bg_color));
				yin();
				layout_tishi.setVisibility(View.GONE);
				lv_order.setVisibility(View.GONE);
				lv_order.setVisibility(View.VISIBLE);
				// Resetting the cursor and emptying the rows here makes the old type's rows vanish
				// at once. The adapter exists only after the first successful reply, hence the
				// null check.
				lastId = "0";
				alllist.clear();
				if (commonadapter != null) commonadapter.notifyDataSetChanged();
				switch (checkedId) {
				case R.id.rb_1:
					rb_1.setBackgroundResource(R.color.white); // 设置背景白色
					rb_1.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					 type = "001";
					new Thread(runnable).start();
					break;
				case R.id.rb_2:
					rb_2.setBackgroundResource(R.color.white); // 设置背景白色
					rb_2.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					 type = "002";
					new Thread(runnable).start();

					break;
				case R.id.rb_3:
					rb_3.setBackgroundResource(R.color.white); // 设置背景白色
					rb_3.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					type = "003";
					new Thread(runnable).start();
					break;
				case R.id.rb_4:
					rb_4.setBackgroundResource(R.color.white); // 设置背景白色
					rb_4.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					 type = "004";
					new Thread(runnable).start();
					break;
				case R.id.rb_5:
					rb_5.setBackgroundResource(R.color.white); // 设置背景白色
					rb_5.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					 type = "005";
					new Thread(runnable).start();
					break;
				case R.id.rb_6:
					rb_6.setBackgroundResource(R.color.white); // 设置背景白色
					rb_6.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					type = "006";
					new Thread(runnable).start();
					break;
				case R.id.rb_7:
					rb_7.setBackgroundResource(R.color.white); // 设置背景白色
					rb_7.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					 // From rb_7 on, each code is one above its button number: rb_7 sends "008"
					 // and rb_16 sends "017".
					 type = "008";
					new Thread(runnable).start();
					break;
				case R.id.rb_8:
					rb_8.setBackgroundResource(R.color.white); // 设置背景白色
					rb_8.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					type = "009";
					new Thread(runnable).start();
					break;
				case R.id.rb_9: 
					rb_9.setBackgroundResource(R.color.white); // 设置背景白色
					rb_9.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色
					type = "010";
					new Thread(runnable).start();
					break;
				case R.id.rb_10:
					rb_10.setBackgroundResource(R.color.white); // 设置背景白色
					rb_10.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "011";
					new Thread(runnable).start();
					break;
				case R.id.rb_11:
					rb_11.setBackgroundResource(R.color.white); // 设置背景白色
					rb_11.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "012";
					new Thread(runnable).start();
					break;
				case R.id.rb_12:
					rb_12.setBackgroundResource(R.color.white); // 设置背景白色
					rb_12.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					 type = "013";
					new Thread(runnable).start();
					break;
				case R.id.rb_13:
					rb_13.setBackgroundResource(R.color.white); // 设置背景白色
					rb_13.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "014";
					new Thread(runnable).start();
					break;
					
				case R.id.rb_14:
					rb_14.setBackgroundResource(R.color.white); // 设置背景白色
					rb_14.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "015";
					new Thread(runnable).start();
					break;
				case R.id.rb_15:
					rb_15.setBackgroundResource(R.color.white); // 设置背景白色
					rb_15.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "016";
					new Thread(runnable).start();
					break;
				case R.id.rb_16:
					rb_16.setBackgroundResource(R.color.white); // 设置背景白色
					rb_16.setTextColor(getResources()
							.getColor(R.color.yell_dark));// 设置字体橙色
					type = "017";
					new Thread(runnable).start();
					break;
				default:
					break;
				}
			}
		});

		// Reads the order id from the row's tv_danhao text, which convert fills with the order's
		// getId.
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_danhao = (TextView)view.findViewById(R.id.tv_danhao);
				String orderid = tv_danhao.getText().toString();
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("userId", userId);
				// Passes a fixed "99", the same value lazyLoad gives status.
				intent.putExtra("ztzt", "99");
				startActivity(intent);
			}
		});

		// A pull asks for the first page again.
		lv_order.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			@Override
			public void onRefresh() {
				lastId = "0";
				new Thread(runnable).start();
			}

			@Override
			public void onLoadMore() {
				// lastId is left as it is, so the request asks for the page after the last order
				// shown.
				new Thread(runnable).start();
			}

		});
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		// Runs only when the views are wired and the page is visible, whichever of the two happens
		// last.
		if (!isPrepared || !isVisible) {
			return;
		}
		// Unchecks the type chosen before, so a tap on it loads it again; hides its empty hint.
		rg_ceniu.clearCheck();
		layout_tishi.setVisibility(View.GONE);
		status = "99";
		type = "001";
		lastId = "0";
		name = "";
		// Starts the request before the highlighting below; the reply is handled later through
		// handlers.
		new Thread(runnable).start();
		yin();
		rb_1.setBackgroundResource(R.color.white); // 设置背景白色
		rb_1.setTextColor(getResources().getColor(R.color.yell_dark));// 设置字体橙色

	}

	/**
	 * Runs on a background thread because doHttpPost blocks. The reply goes to handlers as what=0,
	 * and lastId "0" asks for the first page.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The reply carries the type and cursor asked for, read once here.
			String asktype = type, askid = lastId;
			String markorderseach = parame.markorderseach(userId, status, asktype,
					companyId, askid, name);
			// A null result is treated in handleMessage as a failed service.
			String resul = go.doHttpPost(url.ordersearch, markorderseach);

			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			// Tags the reply with the type and cursor it answers, which handleMessage compares
			// against the current fields.
			msg.getData().putString("type", asktype);
			msg.getData().putString("lastId", askid);
			handlers.sendMessage(msg);
		}
	};
	/**
	 * Same request as runnable but tagged what=1, and without the type and cursor asked for, so
	 * handleMessage drops these replies.
	 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// Reads type and lastId straight from the fields at send time, with no snapshot.
			String markorderseach = parame.markorderseach(userId, status, type,
					companyId, lastId, name);
			String resul = go.doHttpPost(url.ordersearch, markorderseach);

			Message msg = new Message();
			msg.what = 1;
			msg.obj = resul;
			handlers.sendMessage(msg);
		}
	};

	/**
	 * The no-argument Handler uses the Looper of the thread that builds this fragment, and the
	 * view updates below rely on that being the UI thread.
	 */
	Handler handlers = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply is dropped once the page is left, and when it was asked for another type or
			// cursor than the page now has (an earlier tab, or a page already added).
			if (getActivity() == null || !type.equals(msg.getData().getString("type"))
					|| !lastId.equals(msg.getData().getString("lastId"))) return;
			// Called only after the stale check, so a dropped reply leaves the progress view
			// unchanged.
			progress.showContent();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Every reply kept ends a pull or load-more. A null reply then only shows a toast;
				// the list and lastId stay as they were.
				lv_order.onRefreshComplete();
				if(msg.obj==null){
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				ordersJson = msg.obj.toString();
				try {
					JSONObject orderAllObject = new JSONObject(ordersJson);
					System.out.println("serviorderjson"+ordersJson);
					// Any other code changes nothing: the list and lastId stay as they were.
					if (orderAllObject.getInt("code") == 10000) { // code=10000是成功访问
						String result = orderAllObject.getJSONArray("result")
								.toString();
						orderlist = new ArrayList<Orders>();
						// paraseToday is given the whole reply; result is only used below to test
						// for an empty page.
						orderlist = jsresult.paraseToday(ordersJson);
						// Built once, bound to alllist; convert fills the type name, order id,
						// service time and address of each row.
						if (commonadapter == null) commonadapter = new CommonAdapter<Orders>(
								getActivity(), alllist, R.layout.item_order) {

							@Override
							public void convert(ViewHolder holder,
									Orders t) {
								holder.setText(R.id.tv_type,
										t.getNannyTypesName());
								holder.setText(R.id.tv_danhao, t.getId());
								holder.setText(R.id.tv_time,
										t.getServiceTime());
								holder.setText(R.id.tv_add, t.getAddr());
								
							}
						};
						
						// Example: the first page for type "001" ends with id "57", so alllist is
						// replaced and lastId becomes "57". A load-more then asks with "57", its
						// reply matches and is appended, and lastId moves to that page's last id,
						// so a second reply for "57" would be dropped.
						if (!result.equals("[]")) {
							if (lastId.equals("0")) {
								alllist.clear();
								alllist.addAll(orderlist);
								// The adapter is set on the first page both times, so a new type
								// or a refresh redraws from the refilled alllist.
								if (lv_order.getAdapter() == null) {
									lv_order.setAdapter(commonadapter);
									System.out.println("来了1");
									lastId = orderlist.get(
											orderlist.size() - 1).getId();
								} else {
									lv_order.setAdapter(commonadapter);
									commonadapter.notifyDataSetChanged();
									lastId = orderlist.get(
											orderlist.size() - 1).getId();
									System.out.println("来了2");
								}
							} else {
								// Later pages are appended, and the cursor moves to the last row
								// now in alllist.
								alllist.addAll(orderlist);
								lastId = alllist
										.get(alllist.size() - 1).getId();
								System.out.println("来了3");
								commonadapter.notifyDataSetChanged();
							}
						} else if (lastId.equals("0")) {
							layout_tishi.setVisibility(View.VISIBLE);
							System.out.println("来了4");
							// The hint's refresh hides itself, shows progress and asks again for
							// the first page of the current type.
							tv_shuaxin3.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									layout_tishi.setVisibility(View.GONE);
									lv_order.setVisibility(View.VISIBLE);
									progress.showProgress();
									lastId = "0";
									new Thread(runnable).start();
								}
							});
						}
					}
				} catch (JSONException e1) {
					// Malformed JSON is only printed: the progress view was already replaced by
					// content, and the list is unchanged.
					e1.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
}
