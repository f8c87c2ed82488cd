/*
 * Shows orders on five tabbed child pages and offers a name search in a popup list. A ViewPager
 * and a RadioGroup each move the other, so a swipe or a tap keeps both on the same page. The
 * search button resets the filter and cursor, starts orderSearch on a worker thread and opens a
 * popup whose views are put into fields. The handler checks that a reply belongs to the current
 * search and cursor. It then either replaces the shared list with the first page or appends a
 * later page, and moves the lastId cursor to the last order received.
 */
package com.calrivio.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.LazyFragment;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.RefreshListView;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends LazyFragment implements View.OnClickListener {

	private RadioGroup rg_oder;
	private ViewPager vp_order;
	/**
	 * Five child fragments, where index i is page i of vp_order; the radio-id mapping in both
	 * listeners depends on this order.
	 */
	private ArrayList<Fragment> Flist;
	private FragmentPagerAdapter madapter;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private EditText et_sech;
	private Button btn_sech;
	private WorkType wt = new WorkType();
	private boolean isPrepared;
	private SharedPreferences mPref;
	private String userId;
	private LayoutInflater inflater;
	private ProgressLayout prog;
	private TextView tv_wu;
	private CommonAdapter<Orders> commonadapter;
	/**
	 * status and type are set only to "all"; lastId is the paging cursor, "0" meaning the first
	 * page, and name is the search text.
	 */
	private String status, type, companyId, name, lastId;
	private RefreshListView lv_os;
	private CustomeParame parame = new CustomeParame();
	/**
	 * The backing list handed to commonadapter; it is changed in place, so notifyDataSetChanged
	 * shows the new rows.
	 */
	private List<Orders> alllist=new ArrayList<>();
	private List<Orders> orderlist;
	private jsonresult jsresult = new jsonresult();
	private String ordersJson;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		status = "all";
		type = "all";
		lastId = "0";
		inflater = getActivity().getLayoutInflater();
		rg_oder = (RadioGroup) getView().findViewById(R.id.rg_oder);
		vp_order = (ViewPager) getView().findViewById(R.id.vp_order);
		btn_sech = (Button) getView().findViewById(R.id.btn_sech);
		et_sech = (EditText) getView().findViewById(R.id.et_sech);
		btn_sech.setOnClickListener(this);
		// With five pages, a limit of four keeps every child fragment alive while switching tabs.
		vp_order.setOffscreenPageLimit(4);
		Flist = new ArrayList<Fragment>();
		Flist.add(new Orderconfirm());
		Flist.add(new Orderconfirmed());
		Flist.add(new Orderservice());
		Flist.add(new Ordersuccess());
		Flist.add(new Orderall());

		madapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return Flist.get(position);
			}

			@Override
			public int getCount() {
				return Flist.size();
			}
		};
		// Radio ids map to pages 0–4 in the same order that onPageSelected maps them back.
		rg_oder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_confirmed:
					vp_order.setCurrentItem(0, false);
					break;
				case R.id.rb_tobepay:
					vp_order.setCurrentItem(1, false);
					break;
				case R.id.rb_noservice:
					vp_order.setCurrentItem(2, false);
					break;
				case R.id.rb_noping:
					vp_order.setCurrentItem(3, false);
					break;
				case R.id.rb_succse:
					vp_order.setCurrentItem(4, false);
					break;
				default:
					break;
				}
			}
		});
		vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rg_oder.check(R.id.rb_confirmed);
					break;
				case 1:
					rg_oder.check(R.id.rb_tobepay);
					break;
				case 2:
					rg_oder.check(R.id.rb_noservice);
					break;
				case 3:
					rg_oder.check(R.id.rb_noping);
					break;
				case 4:
					rg_oder.check(R.id.rb_succse);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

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
		rg_oder.check(R.id.rb_confirmed);
		// The adapter is attached only on the first visible load; later calls just return to the
		// first tab.
		if (vp_order.getAdapter() == null) vp_order.setAdapter(madapter);
	}

	/**
	 * 搜索内容
	 */
	private View getseach() {
		// Each search inflates a new popup and reassigns prog, tv_wu and lv_os, so the handler
		// writes into the newest popup's views.
		View view = inflater.inflate(R.layout.order_seach, null);
		prog = (ProgressLayout) view.findViewById(R.id.prog);
		tv_wu = (TextView) view.findViewById(R.id.tv_wu);
		lv_os = (RefreshListView) view.findViewById(R.id.lv_os);
		prog.showProgress();
		lv_os.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The order id is read back from the row's tv_danhao text, which convert fills
				// with the order's getId().
				TextView tv_danhao = (TextView) view.findViewById(R.id.tv_danhao);
				String orderid = tv_danhao.getText().toString();
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("userId",userId);
				intent.putExtra("ztzt", status);
				startActivity(intent);
			}
		});
		lv_os.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			@Override
			public void onRefresh() {
					// A pull resets the cursor so the reply replaces the list; load-more keeps the
					// cursor so the reply is appended.
					lastId = "0";
					new Thread(orderSearch).start();
			}

			@Override
			public void onLoadMore() {
					new Thread(orderSearch).start();

			}

		});

		return view;
	}

	// 获取所有订单网络请求
	Runnable orderSearch = new Runnable() {

		@Override
		public void run() {
			// The reply carries the name and cursor asked for, read once here.
			String askname = name, askid = lastId;
			String markorderseach = parame.markorderseach(userId, status, type, companyId, askid, askname);
			String resul = go.doHttpPost(url.ordersearch, markorderseach);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = resul;
			// The name and cursor the request used go along in the message data, so the handler
			// can compare them with the current fields.
			msg.getData().putString("name", askname);
			msg.getData().putString("lastId", askid);
			handlers.sendMessage(msg);
		}
	};
	// 搜索订单数据处理
	Handler handlers = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A reply is dropped once the tab is left, and when it was asked for another search or
			// cursor than the popup now has (an earlier search, or a page already added).
			if (getActivity() == null || !name.equals(msg.getData().getString("name"))
					|| !lastId.equals(msg.getData().getString("lastId"))) return;
			// Example: two load-mores sent with lastId "105" carry the same cursor; the first
			// reply moves lastId to its last id, say "98", so the second no longer matches and its
			// page is not added twice.
			prog.showContent();
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tv_wu.setVisibility(View.GONE);
				// Every reply kept ends a pull or load-more, a failed one too.
				lv_os.onRefreshComplete();
				if (msg.obj == null) {
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				} else {
					ordersJson = msg.obj.toString();
					JSONObject orderAllObject;
					try {
						orderAllObject = new JSONObject(ordersJson);
						System.out.println("serviorderjson" + ordersJson);
						if (orderAllObject.getInt("code") == 10000) {
							System.out.println("尼玛");
							// The result array is turned into a string only to test it against
							// "[]".
							String result = orderAllObject.getJSONArray("result").toString();
							orderlist = new ArrayList<Orders>();
							orderlist = jsresult.paraseToday(ordersJson);
							// Created once over alllist and reused by every later search and page.
							if (commonadapter == null) commonadapter = new CommonAdapter<Orders>(getActivity(), alllist, R.layout.item_order) {

								@Override
								public void convert(ViewHolder holder, Orders t) {
									holder.setText(R.id.tv_type, t.getNannyTypesName());
									holder.setText(R.id.tv_danhao, t.getId());
									holder.setText(R.id.tv_time, t.getServiceTime());
									holder.setText(R.id.tv_add, t.getAddr());
								}
							};
							if (!result.equals("[]")) {
								// A "0" cursor means a first page, whether from a new search or a
								// pull, so the list is cleared before the orders are added.
								if (lastId.equals("0")) {
									alllist.clear();
									alllist.addAll(orderlist);
									if (lv_os.getAdapter() == null) {
										lv_os.setAdapter(commonadapter);
										System.out.println("来了1");
										// The last row's id becomes the cursor for the next
										// load-more.
										lastId = orderlist.get(orderlist.size() - 1).getId();
									} else {
										lv_os.setAdapter(commonadapter);
										commonadapter.notifyDataSetChanged();
										lastId = orderlist.get(orderlist.size() - 1).getId();
										System.out.println("来了2");
									}
								} else {
									alllist.addAll(orderlist);
									// On an appended page the cursor is taken from the end of the
									// whole list, which is the last order just added.
									lastId = alllist.get(alllist.size() - 1).getId();
									System.out.println("来了3");
									commonadapter.notifyDataSetChanged();
								}
							} else if (result.equals("[]")) {
								// On a first page an empty array shows tv_wu with its layout text;
								// after a later page it says the last order has been reached.
								tv_wu.setVisibility(View.VISIBLE);
								if (!lastId.equals("0")) {
									tv_wu.setText("已经是最后一条订单");
								}
								System.out.println("来了4");
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sech:
			status = "all";
			type = "all";
			lastId = "0";
			String s = et_sech.getText().toString();
			if (s.equals("")) {
				name = "";
			} else {
				name = s;
			}
			// The request starts before the popup is built; when the handler and this click both
			// run on the main thread, the reply is handled only after onClick returns, so the
			// popup's views are in place by then.
			new Thread(orderSearch).start();
			wt.showPopwindowzi(getseach());
			break;
		default:
			break;
		}
	}
}
