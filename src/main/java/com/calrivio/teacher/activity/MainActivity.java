/*
 * Builds the app's main screen: four fragment pages in a pager, a bottom radio group and a title
 * bar that are kept in step with the page, a pop-up add menu, a double-press back exit, and a
 * one-off registration of the push client id. onCreate reads the stored adminID and the push
 * client id first, saves the client id to preferences, and only then starts the bind thread, which
 * reads both fields. That thread posts them to the server and hands the raw reply to a main-thread
 * handler, which only logs the outcome.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.fragment.AppFragment;
import com.calrivio.teacher.fragment.MemberFragment;
import com.calrivio.teacher.fragment.NewsFragment;
import com.calrivio.teacher.fragment.OrderFragment;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.view.NoScrollViewPager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The radio-group callback turns a bottom-tab choice into a page change, and the click callback
 * serves the three items of the pop-up add menu.
 */
public class MainActivity extends FragmentActivity implements OnCheckedChangeListener,OnClickListener {
	private FragmentPagerAdapter mFragmentAdapter;
	private NoScrollViewPager vp_main;
	private RadioGroup rg_bottom_navigation;
	private ArrayList<Fragment> mFragmentList;
	private TextView tv_title;
	private Button btn_jia;
	private ImageButton title_left; // 标题左侧按钮
	private ImageButton title_right; // 标题右侧按钮
	private LayoutInflater inflater;
	private PopupWindow menuWindow; // 弹出窗口对象
	private RelativeLayout rl;
	private TextView add_ayi;
	private TextView add_order; // 添加订单
	private TextView share; // 分享
	private SharedPreferences mPref;
	/**
	 * Both are set in onCreate before the bind thread starts, and that thread reads them without
	 * further checks; userId is an empty string when no adminID was stored.
	 */
	String userId, cid; 
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		inflater = this.getLayoutInflater();
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		PushManager.getInstance().initialize(getApplicationContext());
		// The client id is written back under clientid with commit, which writes synchronously
		// before the views are set up.
		cid = PushManager.getInstance().getClientid(this);
		System.out.println("clientid" + cid);
		mPref.edit().putString("clientid", cid).commit();
		vp_main = (NoScrollViewPager) this.findViewById(R.id.vp_main);
		rl = (RelativeLayout) this.findViewById(R.id.rl);
		rg_bottom_navigation = (RadioGroup) this
				.findViewById(R.id.rg_bottom_navigation);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		btn_jia = (Button) this.findViewById(R.id.btn_jia);
		title_left = (ImageButton) this.findViewById(R.id.title_left);
		title_right = (ImageButton) this.findViewById(R.id.title_right);
		btn_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap inflates a new menu view through getJia and wraps it in a new
				// PopupWindow, so no menu state is carried from one opening to the next.
				showPopwindow(getJia());

			}
		});

		 vp_main.setOffscreenPageLimit(0);

		mFragmentList = new ArrayList<Fragment>();// 创造Fragment类型的数组
		
		// The order of these adds fixes the page indexes 0 to 3 that both onPageSelected and
		// onCheckedChanged switch on, so reordering them means changing both switches.
		mFragmentList.add(new NewsFragment());
		mFragmentList.add(new OrderFragment());
		mFragmentList.add(new MemberFragment());
		mFragmentList.add(new AppFragment());

		// 创造适配器
		mFragmentAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				// The adapter hands back the same instances held in the list and never creates
				// fragments itself.
				return mFragmentList.get(position);
			}
		};
		// 给viewpager设置adapter
		vp_main.setAdapter(mFragmentAdapter);
		 // Selecting a page sets the title and checks the matching radio button, so swiping and
		 // tapping a tab both keep the bar and the tabs in step.
		 vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	            @Override
	            public void onPageSelected(int position) {
	                //获得当前页
	                int currentItem = vp_main.getCurrentItem();
	                switch (currentItem) {
	                case 0:
	                	rl.setVisibility(View.VISIBLE);
	                	tv_title.setText("消息");
	                	rg_bottom_navigation.check(R.id.rb_news);
	                	title_right.setVisibility(View.GONE);
	                    break;
	                case 1:
	                	rl.setVisibility(View.VISIBLE);
	                	tv_title.setText("订单");
	                	rg_bottom_navigation.check(R.id.rb_order);
	                	title_right.setVisibility(View.VISIBLE);
	                	// A new listener replaces the old one each time page 1 is selected; the
	                	// right button then opens AddActivity, the same screen as the pop-up's
	                	// add-order item.
	                	title_right.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(MainActivity.this,
										AddActivity.class));
								
							}
						});
	                    break;
	                case 2:
	                	rl.setVisibility(View.VISIBLE);
	                	tv_title.setText("成员");
	                	rg_bottom_navigation.check(R.id.rb_menber);
	                	title_right.setVisibility(View.GONE);
	                    break;
	                case 3:
	                	// The whole title bar is hidden on page 3, so the title text and right
	                	// button it holds are not shown there.
	                	rl.setVisibility(View.GONE);
	                	rg_bottom_navigation.check(R.id.rb_app);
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
		rg_bottom_navigation.setOnCheckedChangeListener(this);
		
		// The network call runs off the main thread, and its result returns through the handler
		// field.
		new Thread(bangcid).start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_news:// 消息
			vp_main.setCurrentItem(0);
			break;
		case R.id.rb_order:// 订单
			vp_main.setCurrentItem(1);
			break;
		case R.id.rb_menber:// 成员
			vp_main.setCurrentItem(2);
			break;
		case R.id.rb_app:// 应用
			vp_main.setCurrentItem(3);
			break;
		default:
			break;

		}
	}
	private void showPopwindow(View view) {
		// 创建PopupWindow对象
		menuWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 设置PopupWindow的弹出和消失效果
		menuWindow.setAnimationStyle(R.style.popwinstyle);
		// 获取焦点
		menuWindow.setFocusable(true);
		// 设置允许在外点击消失
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// The menu is anchored to the bottom-right of the window containing the inflated view,
		// with no offset.
		menuWindow.showAtLocation(view, Gravity.BOTTOM
				| Gravity.RIGHT, 0, 0); // 设置PopupWindow显示的位置
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing the field on dismiss means menuWindow refers only to a pop-up that is
				// still showing.
				menuWindow = null;
			}
		});

	}

	private View getJia() {
		// The view is inflated with no parent, and its three items route their clicks to this
		// activity's onClick.
		View view = inflater.inflate(R.layout.jia, null);
		add_ayi = (TextView) view.findViewById(R.id.add_ayi);
		add_order = (TextView) view.findViewById(R.id.add_order);
		share = (TextView) view.findViewById(R.id.share);
		add_ayi.setOnClickListener(this);
		add_order.setOnClickListener(this);
		share.setOnClickListener(this);
		return view;
	}
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long mExitTime;
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {				
	        // For example, a press at t=10000 with mExitTime 0 shows the toast and sets mExitTime
	        // to 10000; a second press at t=11500 differs by 1500, so the activity finishes; a
	        // press at t=12500 instead would show the toast again.
	        if ((System.currentTimeMillis() - mExitTime) > 2000) {
	            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT)
	                    .show();
	            mExitTime = System.currentTimeMillis();
	        } else {
	        	finish();
	        }
	        // The back key is reported as handled in both branches, so the default back handling
	        // never runs for it.
	        flag = true;
	    } else
	        flag = super.onKeyDown(keyCode, event);
	    return flag;
	}

	@Override
	public void onClick(View v) {
		// Each menu item acts and then dismisses the pop-up; the share item only shows a toast.
		switch (v.getId()) {
		case R.id.add_ayi:
			startActivity(new Intent(MainActivity.this, addayiActivity.class));
			menuWindow.dismiss();
			break;
		case R.id.add_order:
			startActivity(new Intent(MainActivity.this, AddActivity.class));
			menuWindow.dismiss();
			break;
		case R.id.share:
			Toast.makeText(MainActivity.this, "努力开发ing", Toast.LENGTH_SHORT)
					.show();
			menuWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	Runnable bangcid = new Runnable() {
        @Override
        public void run() {
            // The background thread gets its own Looper here. It is quit after posting, so
            // Looper.loop() at the end returns and the thread ends.
            Looper.prepare();

            // The request body is built from the stored user id, the push client id and the
            // literal "1".
            String param =  parame.markclentid(userId,cid,"1");
            System.out.println("绑定clentid请参"+param);
            // This call blocks the background thread until the post returns.
            String resul = go.doHttpPost(url.clentidurl, param);
            System.out.println("绑定clientid返参"+resul);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = resul;
            // The reply, which may be null, travels as msg.obj under what = 1, the only case the
            // handler acts on.
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
	/**
	 * Created with no looper argument while the activity's fields are initialized on the main
	 * thread, so handleMessage runs on the main thread.
	 */
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A failed request gives no reply, and the bind is left as it was.
                    if (msg.obj == null) {
                        System.out.println("绑定失败");
                        break;
                    }
                    String clientjs = msg.obj.toString();

                    try {
                        JSONObject json = new JSONObject(clientjs);
                        // getInt throws JSONException when code is missing or not a number, which
                        // lands in the catch below.
                        int code = json.getInt("code");
                        // Only a code of 10000 is logged as a success; every other code is logged
                        // as a failure along with the full reply.
                        if (code == 10000) {
                        	System.out.println("绑定成功"+clientjs);
                        } else {
                        	System.out.println("绑定失败"+clientjs);
                        }

                    } catch (JSONException e) {

                        // A reply that is not valid JSON only prints a stack trace and changes
                        // nothing.
                        e.printStackTrace();
                    }

                    break;
            }
        }
	};
}
