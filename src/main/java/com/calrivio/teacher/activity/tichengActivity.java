/*
 * Shows the teacher's account summary (balance, income, expense) and the money movements for one
 * month. onCreate reads the user and company IDs from the config preferences, sets yearMonth to
 * the current month and starts two worker threads. The summary arrives as message 2 and the month
 * list as message 3; the main-thread handler parses both. Tapping the clock icon opens a popup
 * date picker whose confirm button rewrites yearMonth and runs the list request again, so the
 * summary stays as first loaded.
 */
package com.calrivio.teacher.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Account;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.MyListView;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class tichengActivity extends AppCompatActivity implements View.OnClickListener{

	private ImageView  iv_back;
	private TextView tv_yue,tv_zhichu,tv_tiqu,tv_shouru;
	private DatePicker dp;
	private ImageView iv_time;
	private TextView btn_no,btn_yes;
	private PopupWindow menuWindow;
	/**
	 * year and month hold the current date, with month 1-based. The picker reads its own values
	 * and does not update these fields.
	 */
	int year,month;
	private TextView tv_montht,tv_yeart;
	/**
	 * yue is the zero-padded month and yearMonth the year-month key sent with the detail request.
	 * The picker callback shares both.
	 */
	private String yue,yearMonth;
	private MyListView lv_money;
	private ProgressLayout progress;
	private LayoutInflater inflater;
	private SharedPreferences mPref;
	/**
	 * Set to 0, the value of Context.MODE_PRIVATE, and used for getSharedPreferences in onCreate.
	 */
	private  static final int MODE_PRIVATE = 0;
	private String userId,companyId;	private CommonAdapter<Account> commonAdapter;
	private String date;
	private Gohttp go =new Gohttp();
	private CustomeParame customeparame=new CustomeParame();
	private RequestUrl url=new RequestUrl();
	private jsonresult jsresult=new jsonresult();
	private WorkType wt=new WorkType();
	/**
	 * Fetches the balance summary for userId and companyId off the main thread and posts the
	 * response, which may be null, as message 2.
	 */
	Runnable  accountqu=new Runnable() {
		
		@Override
		public void run() {
			Looper.prepare();
			String resul = go.doHttpPost(url.tioneurl, customeparame.markmendianti(userId, companyId));
			System.out.println("获取账户信息"+resul);
			Message msg=new Message();
			 msg.obj=resul;
			 msg.what=2;
			 handler.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Loads the detail list for the month in yearMonth and posts it as message 3. yearMonth is read when
	 * the thread runs, so it must be set before the thread starts.
	 */
	Runnable  accountgai=new Runnable() {
		
		@Override
		public void run() {
			Looper.prepare();
			String resul = go.doHttpPost(url.titwourl, customeparame.markmendiantitwo(userId, companyId, yearMonth));
			System.out.println("获取账户信息明细列表"+resul);
			Message msg=new Message();
			msg.obj=resul;
			msg.what=3;
			handler.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Runs on the main thread, so both results update views directly. Messages 2 and 3 may arrive
	 * in either order, since their threads run at the same time.
	 */
	Handler  handler=new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if (msg.obj==null) {
					Toast.makeText(tichengActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					progress.showContent();
				}else {
				String	accountqujson = msg.obj.toString();
				JSONObject accountquobj;
				try {
					accountquobj = new JSONObject(accountqujson);
					System.out.println("我的账户信息accountquobj"+accountquobj);
					int	accountquobjcode = accountquobj.getInt("code");
					// Any code other than 10000 leaves the three summary fields as the layout set
					// them.
					if (accountquobjcode==10000) {
						JSONObject	resul = accountquobj.getJSONObject("result");
						System.out.println("账户信息result"+resul);
						String		payCount = resul.getString("payCount");//账户余额
						String	payInt = resul.getString("payInt");//收入
						String	payOut = resul.getString("payOut");//支出
						tv_yue.setText(payCount);
						tv_shouru.setText("收入(元)\n"+payInt);
						tv_zhichu.setText("支出(元)\n"+payOut);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The progress view leaves its spinner here, or above when the summary request
				// gave no response.
				progress.showContent();
				}
				break;
			// Only code 10000 changes the list. A null response shows a toast, while a JSON error
			// or another code leaves the previous list in place.
			case 3:
				if (msg.obj==null) {
					Toast.makeText(tichengActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				}else {
				String	accountgaijson = msg.obj.toString();
				JSONObject accountgaiobj;
				try {
					accountgaiobj = new JSONObject(accountgaijson);
					System.out.println("我的账户信息明细列表accountgaiobj"+accountgaiobj);
					int	accountgaiobjcode = accountgaiobj.getInt("code");
					if (accountgaiobjcode==10000) {
						// The empty list is replaced at once by the one that accountJson parses
						// from the whole response text.
						List<Account> accountlist = new ArrayList<>();
						accountlist = jsresult.accountJson(accountgaijson);
						System.out.println("明细"+accountlist.size());
						commonAdapter = new CommonAdapter<Account>(tichengActivity.this, accountlist, R.layout.account_item)
						{
							@Override
							public void convert(ViewHolder holder, Account t) {
								holder.setText(R.id.tv_typeq, t.getNannyName());
								holder.setText(R.id.tv_data, t.getDetailDate());
								// The amount text is the prefix WorkType.inout gives for the entry
								// type, followed by the money value. The icon comes from
								// WorkType.typey applied to getNannyType().
								holder.setText(R.id.tv_price, wt.inout(t.getType())+t.getMoney());
								holder.setImageResource(R.id.iv_type,wt.typey(t.getNannyType()));
								
							}
						};
						// Both branches install the new adapter, so an empty month clears rows
						// left from an earlier month; the empty case also shows a toast.
						if (accountlist.size()!=0) {
							lv_money.setAdapter(commonAdapter);
						}else {
							lv_money.setAdapter(commonAdapter);
							Toast.makeText(tichengActivity.this, "该月份无流水明细！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setContentView(R.layout.app_ticheng);
		progress = (ProgressLayout) findViewById(R.id.progress);
		// The spinner stays until the summary branch of the handler calls showContent; the detail
		// request does not affect it.
		progress.showProgress();
		init();
		// Missing IDs are read as empty strings and are still sent with both requests.
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		companyId = mPref.getString("companyId", "");
		userId = mPref.getString("adminID", "");
		Time t = new Time();
		t.setToNow();
		year = t.year;
		// Time.month is 0-based. For example, March gives 2 + 1 = 3, yue becomes "03", and yearMonth
		// becomes "<year>-03".
		month = t.month+1;
		tv_montht.setText(""+month);
		tv_yeart.setText(""+year);
		if (month < 10) {
			yue = "0" + month;
		} else {
			yue = "" + month;
		}
		yearMonth = "" + year + "-" + yue;
		// Both requests start together, and each ends in its own message to the handler.
		new Thread(accountqu).start();
		new Thread(accountgai).start();
		iv_back.setOnClickListener(this);
		iv_time.setOnClickListener(this);
	}
	private void init() {
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_tiqu = (TextView) findViewById(R.id.tv_tiqu);
		tv_montht = (TextView) findViewById(R.id.tv_montht);
		tv_yeart = (TextView) findViewById(R.id.tv_yeart);
		tv_zhichu = (TextView) findViewById(R.id.tv_zhichu);
		tv_shouru = (TextView) findViewById(R.id.tv_shouru);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		 lv_money= (MyListView) findViewById(R.id.lv_money);
		 iv_time=(ImageView) findViewById(R.id.iv_time);
	}
	
	/***
	 * 显示popWindow
	 */
	private void showPopwindow(View content, View anchor) {
		// Focusable with a background drawable, so a touch outside or the back key dismisses it.
		// onDismiss clears menuWindow, and a new popup is built each time the icon is tapped.
		menuWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setAnimationStyle(R.style.popwinstyle1);
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAsDropDown(anchor);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_time:
			showPopwindow(getDataPick(), iv_time);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the picker view each time, preset to today. The chosen year and month feed yearMonth
	 * and a new list request.
	 */
	private View getDataPick() {
		// 初始化时间
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		View view1 = inflater.inflate(R.layout.datedickerdialo, null); 
		dp = (DatePicker) view1.findViewById(R.id.dp);
		btn_yes = (TextView) view1.findViewById(R.id.btn_yes);
		btn_no = (TextView) view1.findViewById(R.id.btn_no);
		// Reaches into the picker's own child layout and hides the third child of its first nested
		// group. Only year and month are read below; the day is never used.
		ViewGroup rootView = (ViewGroup) dp.getChildAt(0);
		ViewGroup contentView = (ViewGroup) rootView.getChildAt(0);
		contentView.getChildAt(2).setVisibility(View.GONE);
		dp.init(curYear, curMonth - 1, curDate, null);
		// 确定按钮的监听事件
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = dp.getYear();
				int month = dp.getMonth();
				tv_yeart.setText(""+year);
				// getMonth() is 0-based. September gives 8, shown as "9", parsed back to 9 and
				// padded to yue "09", so yearMonth becomes "<year>-09".
				tv_montht.setText(""+(month+1));;
				String monthText = tv_montht.getText().toString();
				int shownMonth=Integer.parseInt(monthText);
				if (shownMonth < 10) {
					yue = "0" +shownMonth;
				} else {
					yue = "" + shownMonth;
				}
				yearMonth = "" + year + "-" + yue;
				System.out.println("我的选择日期"+yearMonth);
				// yearMonth is written before the thread starts, because accountgai reads it when
				// it runs. The summary is not reloaded.
				new Thread(accountgai).start();
				menuWindow.dismiss();
			}
		});
		// 取消按钮的监听事件
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view1;
	}

}
