/*
 * Shows the logged-in user's store summary above a three-column grid of five actions.
 * onViewCreated reads the user, company and client ids from the "config" preferences, builds the
 * grid and then calls lazyLoad. Once the view is ready and visible, lazyLoad posts the store
 * request on a worker thread. The reply comes back through handler, which writes the name and
 * counts into four TextViews of the host activity. The last grid cell logs out: it starts an
 * unbind request, opens the login screen, clears the preferences and finishes the activity.
 */
package com.calrivio.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.activity.AddAdapter;
import com.calrivio.teacher.activity.AddcadActivity;
import com.calrivio.teacher.activity.CompanyStoreActivity;
import com.calrivio.teacher.activity.LoginActivity;
import com.calrivio.teacher.activity.lirunActivity;
import com.calrivio.teacher.activity.tichengActivity;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.utils.DividerGridItemDecoration;
import com.calrivio.teacher.view.LazyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的门店信息
 */
public class AppFragment extends LazyFragment {
	private RecyclerView giv;
	/**
	 * Labels and icon ids are parallel lists: index i of each is the same grid cell, and that
	 * index is also the position initEvent switches on.
	 */
	private List<String> mDatas;
	private List<Integer> mInts;
	private AddAdapter mAdapter;
	private SharedPreferences mPref;
	/**
	 * Filled from the "config" preferences in onViewCreated; they stay in these fields after
	 * log-out clears the preferences, which is what lets bangcid still send them.
	 */
	private String companyId,userId,cid;
	/**
	 * Set only at the end of onViewCreated, after the views and adapter exist; until then lazyLoad
	 * returns early.
	 */
	private boolean isPrepared;
	/**
	 * Looked up in the host activity's layout, not this fragment's, and filled by the handler from
	 * the store reply.
	 */
	private TextView tv_dianming, tv_dingdan, tv_jiazheng, tv_kehu;
	private RequestUrl Url=new RequestUrl();
	private Gohttp go=new Gohttp();
	private CustomeParame customeparame=new CustomeParame();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_app, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		giv = (RecyclerView) getView().findViewById(R.id.giv);
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		companyId = mPref.getString("companyId", "");
		userId = mPref.getString("adminID", "");
		cid=mPref.getString("clientid","");
		// initData has to run before the adapter is built, because the adapter takes mDatas and
		// mInts.
		initData();
		// 初始化Adapter
		mAdapter = new AddAdapter(getActivity(), mDatas, mInts);

		// Five items in three columns give two rows, of three and two cells.
		giv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		giv.setAdapter(mAdapter);
		giv.addItemDecoration(new DividerGridItemDecoration(getActivity()));
		initEvent();
		isPrepared = true;
		// Called here so a fragment that is already visible when its view is ready starts its
		// request at once.
		lazyLoad();
	}

	private void initEvent() {
		mAdapter.setOnItemClickLitener(new AddAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				switch (position) {
				case 0:
					startActivity(new Intent(getActivity(), AddcadActivity.class));
					break;
				case 1:
					startActivity(new Intent(getActivity(), lirunActivity.class));
					break;
				case 2:
					startActivity(new Intent(getActivity(), tichengActivity.class));
					break;
				case 3:
					startActivity(new Intent(getActivity(), CompanyStoreActivity.class));
					break;
				// The unbind thread reads userId and cid from fields, so clearing the preferences
				// afterwards doesn't blank its request; the clear uses a blocking commit before
				// the activity finishes.
				case 4:
				
					new Thread(bangcid).start();
					startActivity(new Intent(getActivity(),LoginActivity.class));
					mPref.edit().clear().commit();
					System.out.println("SharedPreferences清除数据成功");
					getActivity().finish();
					break;
				default:
					break;
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		tv_dianming = (TextView) getActivity().findViewById(R.id.tv_dianming);
		tv_dingdan = (TextView) getActivity().findViewById(R.id.tv_dingdan);
		tv_jiazheng = (TextView) getActivity().findViewById(R.id.tv_jiazheng);
		tv_kehu = (TextView) getActivity().findViewById(R.id.tv_kehu);

		mDatas = new ArrayList<String>(Arrays.asList("帮手卡", "门店利润","门店提成", 
				"门店提报","退出登录"));
		mInts = new ArrayList<Integer>(Arrays.asList(R.mipmap.kapian, 
				R.mipmap.lirun, R.mipmap.ticheng, R.mipmap.tibao, R.mipmap.tuichu));
	}

	@Override
	protected void lazyLoad() {
		// The store request is sent only when the view is ready and the fragment is visible, as
		// tracked by LazyFragment's isVisible.
		if (!isPrepared || !isVisible) {
			return;
		}
		new Thread(mendian).start();
	}
	//得到我的门店信息
	Runnable mendian=new Runnable() {
		
		@Override
		public void run() {
			// Runs off the main thread; the raw reply, which may be null, is passed to handler as
			// what=2 so that views are touched only there.
			String resul=go.doHttpPost(Url.mendianurl, customeparame.markmendianti(userId, companyId));
			System.out.println("获取账户信息"+resul);
			Message msg=new Message();
			msg.obj=resul;
			msg.what=2;
			handler.sendMessage(msg);
		}
	};
	//退出登录额时候去请求绑定
	Runnable bangcid=new Runnable() {
		
		@Override
		public void run() {
			String markclentid=customeparame.markclentid(userId, cid, "2");
			System.out.println("绑定clentid请参"+markclentid);
			// The reply returns as what=1 and is only logged.
			String resul=go.doHttpPost(Url.clentidurl, markclentid);
			System.out.println("绑定clientid返参"+resul);
			Message msg=new Message();
			msg.what=1;
			msg.obj=resul;
			handler.sendMessage(msg);
			
		}
	};
	
	
	/**
	 * Built with no Looper argument, so messages run on the thread that created the fragment;
	 * what=2 carries the store reply, what=1 the unbind reply.
	 */
	Handler handler=new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// A reply that comes after the screen was left has no activity to show it in.
				if (getActivity() == null) break;
				if (msg.obj==null) {
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				}else
				{
					String accountqujson =msg.obj.toString();
					JSONObject accountquobj;
					try {
						accountquobj = new JSONObject(accountqujson);
					
				System.out.println("我的门店信息accountquobj"+accountquobj);
			
				// Only code 10000 fills the views; any other code leaves them unchanged, and a
				// missing key throws JSONException, which is printed. Example: ordersNum "12" is
				// shown as "订单" with "12" on the line below.
				if (accountquobj.getInt("code")==10000) {
					JSONObject resul=accountquobj.getJSONObject("result");
					System.out.println("门店信息result"+resul);
					String dianming=resul.getString("name");
					String danshu=resul.getString("ordersNum");
					String kehushu=resul.getString("cuustmerNum");
					String ayishu=resul.getString("nannyNum");
					tv_dianming.setText(dianming);
					tv_dingdan.setText("订单\n"+danshu);
					tv_jiazheng.setText("家政员\n"+ayishu);
					tv_kehu.setText("客户\n"+kehushu);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

				break;
		case 1:
			// A failed request gives a null reply; the log-out goes on without it.
			if (msg.obj==null) break;
			String clientjs=msg.obj.toString();
			JSONObject jsob;
			try {
				jsob = new JSONObject(clientjs);
				// Both outcomes are only logged; nothing on screen changes.
				if (jsob.getInt("code")==10000) {
					System.out.println("解绑成功"+clientjs);
				}else
				{
					System.out.println("解绑失败"+clientjs);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	};
	};
}
