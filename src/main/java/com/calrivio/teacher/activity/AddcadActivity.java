/*
 * Sells a card at a chosen face value and records the order. onCreate reads the user and company
 * ids from preferences and reuses a shared order layout, hiding and relabelling fields. It then
 * starts a thread that fetches the discount for each face value, and handlers stores those
 * discounts on the main thread. Picking a face value in the spinner sets the amounts. The amount
 * popup sets the discount type and payment code, and its confirm button enables submit. Submit
 * checks the form, then a second thread sends the fields held in this activity's members, and a
 * success reply closes the screen.
 */
package com.calrivio.teacher.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.utils.TestArrayAdapter;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.view.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 帮手卡购买
 * 
 * 
 * */
public class AddcadActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Preferences file "config"; only adminID and companyId are read from it, and an empty string
	 * is used when either is absent.
	 */
	private SharedPreferences mPref;
	private ProgressLayout pro;
	private ImageButton title_leftt, title_leftee;
	private Spinner spa, mySpinner1;
	private TextView tv_orderleizi, tv_waiter, tv_setime, tv_yingshou, tv_youmoney, tv_cadmoney, tv_yanzheng,
			tv_mianzhi, tv_danwei, tv_maishu, tv_okmoney, tv_dxyanz, tv_save1, tv_select, tv_save3;
	private TextView t3, t444, t4, t5, t55, ts, tw3, tw4;
	private EditText et_time, et_name, et_phone, et_add, et_beizhu, et_yhm, et_bsk;
	private RadioGroup rg2, rgwo, rgzffs, rgyhfs;
	private RadioButton rb_ab, rb1, rb2, rb_zf1, rb_zf2, rb_zf3, rb_zf4, rb_zf5, rb_yh0, rb_yh1, rb_yh2;
	private RadioButton rb3, rb_biao, rb_jin, rb_cu;
	private TestArrayAdapter testArrayAdapter;
	private LayoutInflater inflater;
	private TextView btn_yeye, btn_nono;
	private DatePicker dpdp;
	private TimePicker tptp;
	/**
	 * The discountNNN fields hold the case-0 reply's amounts by face value and stay 0 until that
	 * reply is parsed. kajia is the chosen face value in yuan and jian is that value's discount,
	 * copied when the spinner item is selected.
	 */
	int discount599, discount999, discount1999, discount2999, discount3999, discount5999, kajia, jian, liang, zong;

	/**
	 * These are the strings xiuding passes to parame.markmaika. payType starts as "1" to match the
	 * default payment radio, rb_zf1.
	 */
	private String serviceTime, customerId, companyId, remark, youjia, price, name, type, numbers, payType = "1",
			kajson;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	private WorkType wt = new WorkType();
	private String userId;
	private List<String> list = new ArrayList<String>();
	/**
	 * Builds the request body from userId and hands the reply string from go.doHttpPost to
	 * handlers as what 0, so a null reply reaches the handler as a null obj.
	 */
	Runnable cad = new Runnable(){

		@Override
		public void run() {
			// A Looper is prepared on this worker thread and quit before Looper.loop(), so the thread
			// ends; the result itself goes to handlers, which runs on the main thread.
			Looper.prepare();//创建MessageQueue
			String markValidated = parame.markValidated(userId);
			String karesul=go.doHttpPost(url.cadurl,markValidated);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = karesul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();//开始处理消息
			}
		};
	/**
	 * Reads the form fields at the moment the thread runs, so onClick must set them all before
	 * starting it; the reply goes to handlers as what 6.
	 */
	Runnable xiuding = new Runnable(){

		@Override
		public void run() {
			Looper.prepare();// 创建MessageQueue
			String markmaika = parame.markmaika(userId,price,serviceTime,companyId,name,customerId,remark,type,youjia,payType);
			String XDresul = go.doHttpPost(url.maicadurl, markmaika);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = XDresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();// 开始处理消息
		}
	};
	/**
	 * Built during activity construction on the main thread, so both cases may touch views
	 * directly.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0: 
					// A null reply counts as a service failure and only clears the progress view;
					// every discount stays 0.
					if(msg.obj == null)
					{
						Toast.makeText(AddcadActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
						pro.showContent();
					}else
					{
						kajson = msg.obj.toString();
						try {
								JSONObject kaobj = new JSONObject(kajson);
								int code = kaobj.getInt("code");
								// Only code 10000 fills the discounts. getInt throws when a key is
								// missing, and the catch keeps the values already set; if "1999"
								// is absent, 599 and 999 are stored and the rest stay 0.
								if (code==10000) 
								{
									JSONObject result = kaobj.getJSONObject("result");
									discount599= result.getInt("599");
									discount999= result.getInt("999");
									discount1999= result.getInt("1999");
									discount2999= result.getInt("2999");
									discount3999= result.getInt("3999");
									discount5999= result.getInt("5999");
									
								}
							} catch (JSONException e) {
									e.printStackTrace();
								}
						// Progress is cleared whether parsing succeeded or threw.
						pro.showContent();
					}
					break;
				case 6:
					// The reply, whatever it is, lets submit be tapped again.
					tv_save1.setEnabled(true);
					if (msg.obj == null) 
					{
						Toast.makeText(AddcadActivity.this, "抱歉服务异常请稍后重试！",
								Toast.LENGTH_SHORT).show();
					} 
					else 
					{
						String xdjson = msg.obj.toString();
						try {
							JSONObject xdobj = new JSONObject(xdjson);
							int code = xdobj.getInt("code");
							// getString throws when desc is absent, and the catch then skips both
							// the toast and finish, even for code 10000.
							String desc = xdobj.getString("desc");
			
							if (code == 10000) 
							{
								Toast.makeText(AddcadActivity.this, "订单操作成功！",
										Toast.LENGTH_SHORT).show();
								// Closes the form once the order is accepted; any other code shows
								// the server's desc and leaves the form open for another try.
								finish();
							} else {
								Toast.makeText(AddcadActivity.this, desc,
										Toast.LENGTH_SHORT).show();
		
							 }
			
						} catch (JSONException e)
						{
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
		setContentView(R.layout.add_linshi);
		
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		// initData must run first, because showSpinner1 uses mySpinner1 and the next lines use
		// pro, title_leftt, tv_save1 and tv_okmoney.
		initData();
		showSpinner1();
		// Progress stays visible until the case-0 reply, or its failure, calls showContent.
		pro.showProgress();
		new Thread(cad).start();
		title_leftt.setOnClickListener(this);
		tv_save1.setOnClickListener(this);
		tv_okmoney.setOnClickListener(this);
	}		
		
	/**
	 * Binds the shared layout add_linshi and hides the fields a card purchase does not use.
	 * Confirm and submit start disabled: confirm waits for a face value, and submit waits for the
	 * popup's tv_save3.
	 */
	private void initData() 
	{
		inflater = getLayoutInflater();
		pro = (ProgressLayout) findViewById(R.id.pro);
		spa = (Spinner) findViewById(R.id.spa);
		spa.setVisibility(View.GONE);
		mySpinner1 = (Spinner) findViewById(R.id.spinner01);
		mySpinner1.setVisibility(View.VISIBLE);
		tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
		tv_okmoney.setEnabled(false);
		tv_waiter = (TextView) findViewById(R.id.tv_waiter);
		tv_waiter.setVisibility(View.GONE);
		tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
		tv_orderleizi.setText("帮手卡");
		tv_setime = (TextView) findViewById(R.id.tv_setime);
		// Defaults the purchase time to now, in the same shape btn_yeye writes, so submit never
		// sees an empty time unless the text is changed elsewhere.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		tv_setime.setText(date);
		tv_setime.setOnClickListener(this);
		et_time = (EditText) findViewById(R.id.et_time);
		et_time.setHint("购买数量");
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_add = (EditText) findViewById(R.id.et_add);
		et_add.setVisibility(View.GONE);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		rg2 = (RadioGroup) findViewById(R.id.rg2);
		rgwo = (RadioGroup) findViewById(R.id.rgwo);
		rgwo.setVisibility(View.GONE);
		tv_save1 = (TextView) findViewById(R.id.tv_save1);
		tv_save1.setEnabled(false);
		t3 = (TextView) findViewById(R.id.t3);
		t444 = (TextView) findViewById(R.id.t444);
		t444.setVisibility(View.GONE);

		t4 = (TextView) findViewById(R.id.t4);
		t4.setText("购买时间:");
		t5 = (TextView) findViewById(R.id.t5);
		t5.setVisibility(View.GONE);
		t5.setText("购买数量:");
		t55 = (TextView) findViewById(R.id.t55);
		t55.setText("卡券面值:");
		ts = (TextView) findViewById(R.id.ts);
		ts.setVisibility(View.GONE);
		tv_danwei = (TextView) findViewById(R.id.tv_danwei);
		tv_danwei.setVisibility(View.GONE);
		tv_danwei.setText("张");
		title_leftt = (ImageButton) findViewById(R.id.title_leftt);
	}

	
	//下拉框选择列表值
	public void showSpinner1() {
	    list.add("请选择卡券面值");
	    list.add("\u00a5599");
	    list.add("\u00a5999");
	    list.add("\u00a51999");
	    list.add("\u00a52999");
	    list.add("\u00a53999");
	    list.add("\u00a55999");
	    
	    testArrayAdapter = new TestArrayAdapter(this, list);

	    mySpinner1.setAdapter(testArrayAdapter);
	    mySpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	     @Override
	     public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
	       long arg3) {

	    	 	// The placeholder zeroes all amounts, and confirm and submit wait until a face
	    	 	// value is chosen and confirmed again.
	    	 	if(testArrayAdapter.getItem(position).equals("请选择卡券面值"))
	    	 	{
	    	 		price = "0";
	    	 		kajia = 0;
	    	 		jian = 0;
	    	 		youjia = "0";
	    	 		tv_okmoney.setEnabled(false);
	    	 		tv_save1.setEnabled(false);
	    	 		
	    	 		// Console output only; it has no effect on the order.
	    	 		System.out.println(price + discount599);
	    	 	}
	    	 	// Example: picking "¥999" after the reply gave discount999 = 100 yields price
	    	 	// "999", kajia 999, jian 100, youjia "100".
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a5599"))
	    	 	{
	    	 		price = "599";
	    	 		kajia = 599;
	    	 		jian = discount599;
	    	 		youjia = discount599 + "";
	    	 		
	    	 		System.out.println(price + discount599);
	    	 	}
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a5999"))
	    	 	{
	    	 		price = "999";
	    	 		kajia = 999;
	    	 		jian = discount999;
	    	 		youjia = discount999 + "";
	    	 		
	    	 		System.out.println(price + discount999);
	    	 	}
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a51999"))
	    	 	{
	    	 		price = "1999";
	    	 		kajia = 1999;
	    	 		jian = discount1999;
	    	 		youjia = discount1999 + "";
	    	 		
	    	 		System.out.println(price + discount1999);
	    	 	}
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a52999"))
	    	 	{
	    	 		price = "2999";
	    	 		kajia = 2999;
	    	 		jian = discount2999;
	    	 		youjia = discount2999 + "";
	    	 		
	    	 		System.out.println(price + discount2999);
	    	 	}
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a53999"))
	    	 	{
	    	 		price = "3999";
	    	 		kajia = 3999;
	    	 		jian = discount3999;
	    	 		youjia = discount3999 + "";
	    	 		
	    	 		System.out.println(price + discount3999);
	    	 	}
	    	 	if(testArrayAdapter.getItem(position).equals("\u00a55999"))
	    	 	{
	    	 		price = "5999";
	    	 		kajia = 5999;
	    	 		jian = discount5999;
	    	 		youjia = discount5999 + "";
	    	 		
	    	 		System.out.println(price + discount5999);
	    	 	}
	    	 	
	    	 	
	    	 	arg0.setVisibility(View.VISIBLE);
	    	 	
	    	 	// Confirm is enabled for any real face value, but submit stays off until the popup
	    	 	// is confirmed.
	    	 	if(!testArrayAdapter.getItem(position).equals("请选择卡券面值"))
	    	 	{
	    	 		tv_okmoney.setEnabled(true);
	    	 	}
	     }

	     @Override
	     public void onNothingSelected(AdapterView<?> arg0) {

	      arg0.setVisibility(View.VISIBLE);

	     }
	    });

	    // Returning false lets the spinner handle the touch as usual.
	    mySpinner1.setOnTouchListener(new View.OnTouchListener() {

	     @Override
	     public boolean onTouch(View v, MotionEvent event) {
	      return false;
	     }
	    });

	    mySpinner1.setOnFocusChangeListener(new View.OnFocusChangeListener() 
	    {
	     
	     @Override
	     public void onFocusChange(View v, boolean hasFocus) {
	      v.setVisibility(View.VISIBLE);

	     }
	    });
	   }
	
	/**
	 * Inflates a new popup on every call, rebinding the popup fields and resetting payType to "1"
	 * and type to "ljzc". With kajia 1999 and jian 300, it shows 1699 due under ljzc; under fzfx
	 * it shows the full 1999 due, with 300 as the discount amount.
	 */
	private View getmoney()//确认实付金额
	{
		View view = inflater.inflate(R.layout.querenmoney, null);
		//支付方式的类型
		rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
		// check() runs before the listener is attached, so the listener does not fire here;
		// payType is set to "1" by hand to match rb_zf1.
		rgzffs.check(R.id.rb_zf1);
		payType = "1";
		rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
		rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
		rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
		rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
		rb_zf4.setVisibility(View.GONE);
		rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
		
		title_leftee = (ImageButton)view.findViewById(R.id.title_leftee);
		tw3 = (TextView) view.findViewById(R.id.tw3);
		tw3.setText("卡券面值:");
		tw4 = (TextView) view.findViewById(R.id.tw4);
		tw4.setText("购买数量:");
		tv_cadmoney = (TextView) view.findViewById(R.id.tv_cadmoney);
		tv_cadmoney.setText(kajia + "元");
		
		tv_mianzhi = (TextView) view.findViewById(R.id.tv_mianzhi);
		tv_mianzhi.setText(kajia + "元");
		tv_maishu = (TextView) view.findViewById(R.id.tv_maishu);
		// The quantity shown is fixed at one card, and no count is sent with the order.
		tv_maishu.setText("1张");
		
		rgyhfs = (RadioGroup) view.findViewById(R.id.rgyhfs);
		// As with rgzffs, check runs before the listener exists, so type is set by hand to match
		// rb_yh0.
		rgyhfs.check(R.id.rb_yh0);
		type = "ljzc";
		rb_yh0 = (RadioButton) view.findViewById(R.id.rb_yh0);
		rb_yh0.setVisibility(View.VISIBLE);
		rb_yh0.setText(" 立减直充 ");
		rb_yh1 = (RadioButton) view.findViewById(R.id.rb_yh1);
		rb_yh1.setVisibility(View.VISIBLE);
		rb_yh1.setText(" 充值返现 ");
		rb_yh2 = (RadioButton) view.findViewById(R.id.rb_yh2);
		rb_yh2.setVisibility(View.GONE);
		
		tv_youmoney = (TextView) view.findViewById(R.id.tv_youmoney);
		tv_youmoney.setText(jian + "元");
		tv_yingshou = (TextView) view.findViewById(R.id.tv_yingshou);
		tv_yingshou.setText((kajia - jian) + "元");
		tv_save3 = (TextView) view.findViewById(R.id.tv_save3);
		
		et_yhm = (EditText) view.findViewById(R.id.et_yhm);
		et_bsk = (EditText) view.findViewById(R.id.et_bsk);
		
		title_leftee.setOnClickListener(this);
		tv_save3.setOnClickListener(this);
		
		rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_yh0:
					// Only the displayed due amount differs between the two types; price and
					// youjia stay as the spinner set them.
					int yishou = kajia - jian;
					tv_yingshou.setText(yishou + "元");
					tv_youmoney.setText(jian + "元");
					type = "ljzc";
					break;
				case R.id.rb_yh1:
					tv_yingshou.setText(kajia + "元");
					tv_youmoney.setText(jian + "元");
					type = "fzfx";
					break;
				
				default:
					break;
				}
			}
		});
		
		//支付方式的选择
		rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each payment radio to the code string sent as payType; an unknown id keeps
				// the previous code.
				switch (checkedId) {
				
				case R.id.rb_zf1:
					
					payType = "1";

					break;
				case R.id.rb_zf2:
					payType = "4";
					break;
				case R.id.rb_zf3:
					payType = "6";
					break;
				case R.id.rb_zf4:
					payType = "5";
					break;
				case R.id.rb_zf5:
					payType = "7";
					break;

				default:
					break;
				}
			}
		});
		
		return view;
		
	}
	/**
	 * Inflates a new date and time popup each time; the hour starts at the current hour, and the
	 * date keeps the picker's own default.
	 */
	private View getDataPick() {
		View view = inflater.inflate(R.layout.datatime, null);
		int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		dpdp = (DatePicker) view.findViewById(R.id.dpdp);
		tptp = (TimePicker) view.findViewById(R.id.tptp);
		tptp.setIs24HourView(true);
		tptp.setCurrentHour(curHour);//设置小时
		btn_yeye = (TextView) view.findViewById(R.id.btn_yeye);
		btn_yeye.setOnClickListener(this);
		btn_nono = (TextView) view.findViewById(R.id.btn_nono);
		btn_nono.setOnClickListener(this);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.title_leftt:
				//返回
				finish();
				break;
			case R.id.tv_setime://购买时间
				wt.showPopwindow(getDataPick());
				break;
			case R.id.tv_okmoney://实付金额确认
				wt.showPopwindow(getmoney());
				break;
			case R.id.tv_save1://新增订单
				// Checks run in order (phone, time, name), and each break stops at the first empty
				// field, so only one message shows at a time.
				customerId = et_phone.getText().toString();
				if(customerId.equals(""))
				{
					wt.tushi(this,"客户手机为空请填写！");
					break;
				}
				serviceTime = tv_setime.getText().toString();
				if(serviceTime.equals(""))
				{
					wt.tushi(this,"购买时间为空请填写！");
					break;
				}
				remark = et_beizhu.getText().toString();
				name = et_name.getText().toString();
				if(name.equals(""))
				{
					wt.tushi(this,"客户姓名为空请填写！");
					break;
				}
				// The phone is checked again by format only after all fields are filled; the
				// request runs on a new thread and its reply arrives as what 6, and submit stays
				// disabled until then.
				if(wt.isMobile(et_phone.getText().toString()))
				{
					tv_save1.setEnabled(false);
					new Thread(xiuding).start();
				}else
				{
					Toast.makeText(AddcadActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.btn_yeye:
				// DatePicker months start at 0, hence the +1. Each part is zero-padded to two
				// digits, so month 3, day 5, 9:07 becomes "03", "05" and "09:07", and seconds are
				// fixed at ":00".
				int year = dpdp.getYear();
				int month = dpdp.getMonth() + 1;
				String yue = month + "";
				if(yue.length()<2){
					yue = "0"+yue;
				}
				int dayOfMonth = dpdp.getDayOfMonth();
				String ri = dayOfMonth + "";
				if(ri.length()<2){
					ri = "0"+ri;
				}
				Integer currentHour = tptp.getCurrentHour();
				String shi = currentHour + "";
				if(shi.length()<2){
					shi = "0"+shi;
				}
				Integer currentMinute = tptp.getCurrentMinute();
				String fen = currentMinute + "";
				if(fen.length()<2){
					fen = "0"+fen;
				}
				// Console output with the unpadded values; only the setText below changes the
				// form.
				System.out.println(year + "-" + month + "-" + dayOfMonth + " " + currentHour + ":" + currentMinute);
				tv_setime.setText(year + "-" + yue + "-" + ri + " " + shi + ":" + fen + ":00");
				wt.menuWindow.dismiss();
				break;
			case R.id.btn_nono:
				wt.menuWindow.dismiss();
				break;
			case R.id.title_leftee:
				wt.menuWindow.dismiss();
				break;
			case R.id.tv_save3:
				// Confirming the amount popup is the only step that enables submit; title_leftee
				// just closes the popup and leaves submit as it was.
				tv_save1.setEnabled(true);
				wt.menuWindow.dismiss();
				break;
			default:
			break;
		}
	}

}
