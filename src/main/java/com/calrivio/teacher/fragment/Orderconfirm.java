/*
 * Shows a user's orders, filtered by the order type picked from a group of radio buttons and
 * loaded page by page from a search endpoint. A tab choice, pull to refresh, load-more, the
 * empty-list retry button or lazyLoad each start a worker thread running runnable, which posts the
 * query and passes the reply to handlers on the UI thread. They share type, the paging cursor
 * lastId ("0" for a first page) and alllist, which backs the list adapter. The handler drops
 * replies whose type or cursor no longer match, then replaces or appends rows and moves lastId to
 * the last order's id. Tapping a row opens OrderActivity with that row's order id.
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

public class Orderconfirm extends LazyoFragment{

	/**
	 * Raw text of the last reply the handler kept; only read inside the handler.
	 */
	private String ordersJson;
	private String userId;
	/**
	 * Orders parsed from the latest kept reply; after a first page its last id becomes the cursor.
	 */
	private List<Orders> orderlist;
	/**
	 * Paging cursor sent with each query: "0" asks for the first page, otherwise it is the id of
	 * the last row shown. Each reply is also checked against it.
	 */
	private String lastId;
	/**
	 * Sent as the status field; lazyLoad sets it to "00" and nothing else here changes it.
	 */
	private String status;
	/**
	 * Type code of the selected tab, such as "001" for rb_1; read by runnable and matched against
	 * each reply.
	 */
	private String type;
	private CommonAdapter<Orders> commonadapter;
	private String companyId;
	/**
	 * Sent as the name filter; lazyLoad sets it to an empty string.
	 */
	private String name;
	/**
	 * Set only once every listener is attached, so lazyLoad does nothing before the views are
	 * ready.
	 */
	private boolean isPrepared;

	private SharedPreferences mPref;	
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	/**
	 * The adapter is built over this same list, so clearing or adding here and then calling
	 * notifyDataSetChanged updates the screen.
	 */
	private List<Orders> alllist = new ArrayList<Orders>();
	private jsonresult jsresult = new jsonresult();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout_ attributes are not applied against the
		// container.
		return inflater.inflate(R.layout.order_all, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		progress.showProgress();
		// Both ids are read once here and sent with every query and row click.
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");

		rg_ceniu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck (lazyLoad) calls this with -1 and for the button it unchecks: neither loads.
				if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return;
				// Every tab first resets rb_1's look, empties the rows and sets the cursor to "0",
				// so the new type starts at its first page with no old rows showing; the switch
				// then highlights the checked button and sets its code.
				rb_1.setBackgroundResource(R.color.bg_color);
				rb_1.setTextColor(getResources().getColor(R.color.rg_bg_color));
				yin();
				layout_tishi.setVisibility(View.GONE);
				lv_order.setVisibility(View.GONE);
				lv_order.setVisibility(View.VISIBLE);
				lastId = "0";
				alllist.clear();
				if (commonadapter != null) commonadapter.notifyDataSetChanged();
				// Codes run from "001" for rb_1 to "006" for rb_6, then "008" for rb_7 up to "017"
				// for rb_16; each case starts one request thread.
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

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// convert fills tv_danhao with Orders.getId(), so this text is the order id.
				TextView tv_danhao = (TextView) view.findViewById(R.id.tv_danhao);
				String orderid = tv_danhao.getText().toString();
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("userId", userId);
				intent.putExtra("ztzt", "00");
				startActivity(intent);
			}
		});

		lv_order.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull restarts at the first page, so the handler replaces alllist rather than
				// adding to it.
				lastId = "0";
				new Thread(runnable).start();
			}

			@Override
			public void onLoadMore() {
				// Keeps the current lastId, so the query asks for rows after the last one shown.
				new Thread(runnable).start();
			}
		});
		isPrepared = true;
		System.out.println("尼玛3");
		// Called here as well, so a fragment already visible when its view is built loads at once.
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		// Unchecks the type chosen before, so a tap on it loads it again; hides its empty hint.
		rg_ceniu.clearCheck();
		layout_tishi.setVisibility(View.GONE);
		// Each load through here restarts on rb_1 with type "001", status "00", the first page and
		// no name filter.
		status = "00";
		type="001";
		lastId = "0";
		name="";
		System.out.println("尼玛1");
		// alllist is not cleared here; the first-page reply replaces its contents.
		new Thread(runnable).start();
		yin();
		
		rb_1.setBackgroundResource(R.color.white);
		rb_1.setTextColor(getResources().getColor(R.color.yell_dark));

	}
	/**
	 * 查询订单
	 * **/
	Runnable runnable = new Runnable() {

		// Runs on a worker thread and blocks on the POST, then hands the result to handlers with
		// what 0.
		public void run() {
			// The reply carries the type and cursor asked for, read once here.
			String asktype = type, askid = lastId;
			String markorderseach = parame.markorderseach(userId, status, asktype, companyId,askid,name);
			String resul = go.doHttpPost(url.ordersearch, markorderseach);
			System.out.println("尼玛2");
			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			// Example: a load-more sent with type "002" and lastId "57" is tagged so; if the user
			// has since tapped rb_3, type is "003" and the handler drops it.
			msg.getData().putString("type", asktype);
			msg.getData().putString("lastId", askid);
			handlers.sendMessage(msg);
		}
	};

	Runnable runnable4 = new Runnable() {
		public void run() {
			String markorderseach = parame.markorderseach(userId, status, type, companyId,lastId,name);
			String resul = go.doHttpPost(url.ordersearch, markorderseach);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = resul;
			handlers.sendMessage(msg);
		}
	};

	/**
	 * Created with no looper argument, so it runs on the thread that built the fragment, where the
	 * views may be touched.
	 */
	Handler handlers = new Handler() {
		
		public void handleMessage(Message msg) {
			// A reply is dropped once the page is left, and when it was asked for another type or
			// cursor than the page now has (an earlier tab, or a page already added).
			if (getActivity() == null || !type.equals(msg.getData().getString("type"))
					|| !lastId.equals(msg.getData().getString("lastId"))) return;
			// The progress view is switched to content for every reply kept, including a failed one.
			progress.showContent();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Every reply kept ends a pull or load-more. A null result means the request gave no
				// response; then only a toast is shown and the list stays as it was.
				lv_order.onRefreshComplete();
				if (msg.obj == null) {
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else {
					ordersJson = msg.obj.toString();
					try {
						JSONObject orderAllObject = new JSONObject(
								ordersJson);
						System.out.println("serviorderjson" + ordersJson);

						// A code other than 10000, or a JSONException, leaves the rows and the
						// cursor unchanged.
						if (orderAllObject.getInt("code") == 10000) {
							System.out.println("尼玛");
							// Used only to test for an empty array; the rows themselves come from
							// paraseToday on the whole reply.
							String result = orderAllObject.getJSONArray(
									"result").toString();
							orderlist = new ArrayList<Orders>();
								orderlist = jsresult.paraseToday(ordersJson);
								// Made once, on the first successful reply, and reused for every
								// tab after it.
								if (commonadapter == null) commonadapter = new CommonAdapter<Orders>(
										getActivity(), alllist,
										R.layout.item_order) {
					
									@Override
									public void convert(ViewHolder holder, Orders t) {
										holder.setText(R.id.tv_type,
												t.getNannyTypesName());
										// The row click handler reads this id back from the row's
										// view.
										holder.setText(R.id.tv_danhao, t.getId());
										holder.setText(R.id.tv_time,
												t.getServiceTime());
										holder.setText(R.id.tv_add,
												t.getAddr());
									}
								};
								if (!result.equals("[]")) {
									// Cursor "0" marks a first page, which replaces the rows.
									// Example: a first page whose last order has id "10" sets
									// lastId to "10", and the next load-more sends "10".
									if (lastId.equals("0")) {
										alllist.clear();
										alllist.addAll(orderlist);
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
									}else{
										// A later page is appended and the cursor moves to the
										// last row's id; a second reply for the old cursor then no
										// longer matches and is dropped.
										alllist.addAll(orderlist);
										lastId = alllist.get(alllist.size()-1).getId();
										System.out.println("来了3");
										commonadapter.notifyDataSetChanged();
									}

								} else if(lastId.equals("0")) {
									// The hint is shown for an empty first page; an empty
									// load-more page keeps the rows. Its retry button restarts
									// from the first page.
									layout_tishi.setVisibility(View.VISIBLE);
									System.out.println("来了4");
									// Set again on each empty first page; each call replaces the
									// earlier listener.
									tv_shuaxin3.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											layout_tishi.setVisibility(View.GONE);
											lv_order.setVisibility(View.VISIBLE);
											progress.showProgress();
											lastId = "0";
											// Reloads whatever type is selected at the moment of
											// the click.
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
		}
	};

	

}
