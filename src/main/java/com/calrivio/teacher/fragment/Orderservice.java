/*
 * A fragment that lists orders of one type code, fetched in pages from the server and shown in a
 * pull-to-refresh list. onViewCreated reads the user and company ids from the "config" preferences
 * and wires the type tabs, row clicks and refresh/load-more. It then calls lazyLoad, which starts
 * the first request once the fragment is visible. Each request runs on a new background thread and
 * posts the raw reply to the handler, which runs on the thread that built the fragment. The
 * handler keeps only a reply that matches the current type and cursor, then fills alllist and
 * advances lastId. The fields type, lastId and alllist are the state shared along this path.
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

public class Orderservice extends LazyoFragment {
	/**
	 * Paging cursor. "0" asks for the first page; after each accepted page it holds the id of the
	 * last order listed, and the next load-more sends it.
	 */
	private String lastId;
	private String ordersJson;
	private List<Orders> orderlist;
	/**
	 * Set true only at the end of onViewCreated, so lazyLoad does not touch the views before they
	 * are wired.
	 */
	private boolean isPrepared;
	private CommonAdapter<Orders> commonadapter;

	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	private String userId;
	private String status;
	private String type;
	private String companyId;
	private String name;
	/**
	 * Every order loaded so far, across pages, and the adapter's backing list, so a change here
	 * needs notifyDataSetChanged. It is changed only on the main thread.
	 */
	private List<Orders> alllist = new ArrayList<Orders>();
	private jsonresult jsresult = new jsonresult();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_all, null);
	}
	private SharedPreferences mPref;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progress.showProgress();
		// A missing key reads as "", which is then sent in each request as it is.
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        userId = mPref.getString("adminID", "");
        companyId =  mPref.getString("companyId", "");
		
		rg_ceniu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck (lazyLoad) calls this with -1 and for the button it unchecks: neither loads.
				if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) return;
				// rb_1 is reset first because lazyLoad styles it as selected without checking it;
				// the chosen button is styled afterwards, so rb_1 regains the selected colours
				// when it is the one checked.
				rb_1.setBackgroundResource(R.color.bg_color);
            	rb_1.setTextColor(getResources().getColor(R.color.rg_bg_color));
				yin();
				layout_tishi.setVisibility(View.GONE);
				lv_order.setVisibility(View.GONE);
				lv_order.setVisibility(View.VISIBLE);
				// The cursor and list are reset before the request, so the old tab's rows vanish
				// and the reply is treated as a first page.
				lastId = "0";
				alllist.clear();
				if (commonadapter != null) commonadapter.notifyDataSetChanged();
				switch (checkedId) {
				case R.id.rb_1:
					rb_1.setBackgroundResource(R.color.white);
	            	rb_1.setTextColor(getResources().getColor(R.color.yell_dark));
					type = "001";	
					// Earlier threads are not stopped; their late replies carry an older type and
					// are dropped by the handler.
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
					// From rb_7 on, the code runs one ahead of the button number (rb_7 sends
					// "008", rb_16 "017"), so no tab sends "007".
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
				default:
					break;
				}
			}
		});

		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The order id is read from the row's tv_danhao text, which convert fills with the
				// order's id.
				TextView tv_danhao = (TextView) view
						.findViewById(R.id.tv_danhao);
				String orderid = tv_danhao.getText().toString();
				Intent intent = new Intent(getActivity(),
						OrderActivity.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("userId", userId);
				intent.putExtra("ztzt", "02");
				startActivity(intent);
			}
		});
		

		lv_order.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			@Override
			public void onRefresh() {
				// With the cursor at "0", the reply replaces alllist instead of being appended.
				lastId = "0";
				new Thread(runnable).start();
			}

			@Override
			public void onLoadMore() {
				// The cursor is left as it is, so the next page follows the last id shown. If two
				// load-mores race with the same cursor, the first accepted reply moves lastId and
				// the second is then dropped.
				new Thread(runnable).start();
			}

		});
		isPrepared = true;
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
		status = "02";
		type = "001";
		lastId="0";
		name = "";
		// The thread is started before the styling below, but its reply is handled only after this
		// method returns, because the handler queues it on this same thread. alllist is not
		// cleared here; the reply replaces it because lastId is "0".
		new Thread(runnable).start();
		yin();
		rb_1.setBackgroundResource(R.color.white);
		rb_1.setTextColor(getResources().getColor(R.color.yell_dark));
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			String markorderseach;
			// The reply carries the type and cursor asked for, read once here.
			String asktype = type, askid = lastId;
			// The request body is built from the user, status, type, company, cursor and name;
			// status and name are only set in lazyLoad.
			markorderseach = parame.markorderseach(userId, status, asktype,
					companyId, askid, name);
			// The result can be null on failure; the handler shows a toast in that case.
			String resul = go.doHttpPost(url.ordersearch, markorderseach);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			msg.getData().putString("type", asktype);
			msg.getData().putString("lastId", askid);
			// The message crosses to the handler's thread, where all view and list changes are
			// made.
			handlers.sendMessage(msg);
		}
	};

	Handler handlers = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A reply is dropped once the page is left, and when it was asked for another type or
			// cursor than the page now has (an earlier tab, or a page already added).
			if (getActivity() == null || !type.equals(msg.getData().getString("type"))
					|| !lastId.equals(msg.getData().getString("lastId"))) return;
			// Only an accepted reply hides the progress view; a dropped stale reply leaves it for
			// the matching one.
			progress.showContent();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Every reply kept completes the refresh indicator. A null response then only shows
				// the toast.
				lv_order.onRefreshComplete();
				if (msg.obj == null) {
						Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT)
								.show();
				} else {
					ordersJson = msg.obj.toString();
					try {
						JSONObject orderAllObject = new JSONObject(ordersJson);
						System.out.println("serviorderjson" + ordersJson);
						// Any other code leaves the list as it is and shows nothing.
						if (orderAllObject.getInt("code") == 10000) {
							// The array's text is used only to test for an empty page, "[]".
							String result = orderAllObject.getJSONArray("result")
									.toString();

							orderlist = new ArrayList<Orders>();
							// The page is parsed from the whole reply text, not from the result
							// array alone.
							orderlist = jsresult.paraseToday(ordersJson);

							// The adapter is created once and bound to alllist, so later pages
							// only need a notify.
							if (commonadapter == null) commonadapter = new CommonAdapter<Orders>(getActivity(), alllist, R.layout.item_order) {

								@Override
								public void convert(ViewHolder holder, Orders t) {
									holder.setText(R.id.tv_type, t.getNannyTypesName());
									// This id is what a row click reads back and passes to
									// OrderActivity.
									holder.setText(R.id.tv_danhao, t.getId());
									holder.setText(R.id.tv_time,t.getServiceTime());
									holder.setText(R.id.tv_add, t.getAddr());
								}

							};

							// An empty page after the first changes nothing; lastId keeps its
							// value, so the next load-more asks for the same cursor again.
							if (!result.equals("[]")) {
								// lastId "0" means the first page is being (re)loaded
				                if (lastId.equals("0")) {  
				                    alllist.clear();  
				                    alllist.addAll(orderlist);  

				                    if (lv_order.getAdapter() == null) {  
				                    	lv_order.setAdapter(commonadapter);  
				                        System.out.println("fu来了1");
				                    } else { 
				                    	lv_order.setAdapter(commonadapter);  
				                        commonadapter.notifyDataSetChanged();  
				                        System.out.println("fu来了2");
				                    }  
				                    // Example: a first page with ids 101 to 120 sets lastId to
				                    // "120", and the next load-more sends "120".
				                    lastId = orderlist.get(orderlist.size() - 1).getId();
				                } else {  
				                    alllist.addAll(orderlist);  
				                    // After the append, the last element of alllist is the last
				                    // order of this page, so this matches the first-page case.
				                    lastId = alllist.get(alllist.size() - 1).getId();
				                    System.out.println("fu来了3");
				                    commonadapter.notifyDataSetChanged();  
				                }
							}

							// An empty first page shows the hint layout. Its retry button restarts
							// from the first page with lastId "0".
							if (result.equals("[]") && lastId.equals("0")) {

								layout_tishi.setVisibility(View.VISIBLE);
								System.out.println("来了4");
								// The listener is set again on each empty first page, replacing
								// the one before.
								tv_shuaxin3
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										layout_tishi.setVisibility(View.GONE);
										lv_order.setVisibility(View.VISIBLE);
										// The progress view shown here is hidden again when the
										// retried reply is accepted.
										progress.showProgress();
										lastId = "0";
										new Thread(runnable).start();
									}
								});
							}
						}
					} catch (JSONException e1) {
						// A parse failure is only printed. The refresh indicator has already
						// completed, and the list keeps its earlier rows.
						e1.printStackTrace();
					}
				}
			}
		}
	};
}
