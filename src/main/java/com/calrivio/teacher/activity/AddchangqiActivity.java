/*
 * Builds and submits a service order that runs for a chosen number of months. The order is new, or
 * an edit of an existing one when the intent extra "haha" is "1". onCreate reads the intent, binds
 * the views and fills the month spinner. Taps then open views for the start time, the weekly
 * cycle, a paged nanny list and a payment view, and each writes its result into fields of this
 * activity. Each server call runs in a Runnable on a new thread, which puts the reply string into
 * a Message with its own what code and sends it to handlers, where the views are updated on the
 * main thread. Steps follow an order: confirming nannies enables tv_okmoney, saving the payment
 * view enables tv_save1, and tv_save1 validates the form before posting the order.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.modle.Paytype;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.TestArrayAdapter;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.RefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddchangqiActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView tv_setime,ayi_name,tv_save1,tv_save2,tv_save3,tv_qi,tv_danwei;
	private TextView t5,t55;
	private TextView tv_yhfs,tv_zffs,tv_orderleizi,tv_cadmoney,tv_mianzhi,tv_maishu,tv_yanzheng,tv_dxyanz,tv_youmoney,tv_yingshou;
	private DatePicker dpdp;
	private TimePicker tptp;
	private TextView btn_nono,tv_okmoney;
	private TextView btn_yeye;
	private Spinner spa;
	private RecyclerView gv_zf;
	private TextView tv_waiter;
	private ImageButton title_leftqq,title_leftt,title_leftee;
	private TextView tv_qixian,tv_select;
	private EditText et_time,et_zqtime;
	private EditText et_waitersech,et_name,et_phone,et_add,et_beizhu,et_yhm,et_bsk;
	private RefreshListView lv_waiter;
	private LayoutInflater inflater;
	private RadioGroup rgwo,rgyhfs,rgzffs;
	private RadioButton rb_ab,rb_biao,rb_cu,rb_jin;
	private RadioButton rb_zf1,rb_zf2,rb_zf3,rb_zf4,rb_zf5;
	private RadioButton rb_yh0,rb_yh1,rb_yh2;
	private CheckBox checkBox8,checkBox9,checkBox10,checkBox11,checkBox12,checkBox13,checkBox14,checkBox15,
			checkBox16,checkBox17,checkBox18,checkBox19,checkBox20,checkBox21,cb_xuanze;
	private Button bts,btn,btn_sechq;
	private myAdapter ayiAdapter;
	/**
	 * Set from the payment-type reply (what 2) when its code is 10000.
	 */
	private List<Paytype> palist;
	private jsonresult jsresult;
	/**
	 * Raw reply strings from the last payment-type, nanny-list and price replies, in that order.
	 */
	private String zfjson,ayijson,jiagejson;
	private CommonAdapter<Paytype> payTypeAdapter;
	private List<Ayi> ayilist;
	/**
	 * Service length and weekly cycle from the intent, used to prefill the views in edit mode.
	 */
	private String fuwuchang,zhouqia;
	private ProgressLayout pro,prooo;
	/**
	 * Search text for the nanny list; opening the list resets it to "" and the search button sets
	 * it from et_waitersech.
	 */
	private String name;
	private String zhifufs;
	private TestArrayAdapter testArrayAdapter;
	/**
	 * Spinner entries. showSpinner1 appends to this list without clearing it, so a second call
	 * would add the 13 entries again after the first ones.
	 */
	private List<String> list=new ArrayList<String>();
	private SharedPreferences mPref;
	private String userId;
	private String companyId;
	/**
	 * Paging cursor for the nanny list: "0" asks for the first page, and otherwise it holds the id
	 * of the last nanny loaded so far.
	 */
	private String lastId;
	private String bskhao;
	private String yhtype;
	/**
	 * Selected month count as text, set to "0" for the prompt entry; it is sent with the order and
	 * shown in the payment view.
	 */
	private String numbers;
	private String orderzilei;
	private String codema;
	/**
	 * Checked state per nanny id, kept across scrolling and reloads so that recycled rows show the
	 * user's choice and not a stale one.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	
	/**
	 * Order fields read by the worker threads when they build their requests; the main thread sets
	 * them before starting each thread, and these are the values a fresh screen starts with.
	 */
	private  String id2="",id="",cycleType="",serviceLength,zhouqi,values="",
			type="",serviceTime,addr,customerId,remark="",guname,payType="1",discountType="0",code="",
			isHome="0",sourse="0",fwItem="",cardId;
	private Gohttp go;
	private CustomeParame parame;
	private RequestUrl url;
	private WorkType wt;
    /**
     * Total amount in yuan, computed as liang × chosenMonths when tv_okmoney is tapped.
     */
    int zong;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_linshi);
		url = new RequestUrl();
		wt = new WorkType();
		go = new Gohttp();
		parame = new CustomeParame();
		jsresult = new jsonresult();
		// userId and companyId come from the "config" preferences and go into most requests; a
		// missing key yields "".
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		cardId="";
		Intent intent = getIntent();
		// typeCode picks the payment-view variant ("013" skips the server check, "006" forces
		// payment type "5"). It is also copied into nannyTypes for the list, price, check, verify
		// and order requests.
		typeName = intent.getStringExtra("nana");
		typeCode= intent.getStringExtra("nini");
		editMode = intent.getStringExtra("haha");
		String fuwutime = intent.getStringExtra("serviceTime");
		fuwuchang = intent.getStringExtra("serviceLength");
		orderzilei = intent.getStringExtra("chirldType");
		String kehumobile = intent.getStringExtra("customerId");
		String kehuname = intent.getStringExtra("customerName");
		String kehuaddr = intent.getStringExtra("addr");
		String beizhu = intent.getStringExtra("remark");
		zhouqia = intent.getStringExtra("cycleType");
		System.out.println("周期啊"+zhouqia);
		ayiid = intent.getStringExtra("nannyId");
		System.out.println("阿姨ido"+ayiid);
		dinddanid = intent.getStringExtra("orderid");
		zhifufs = intent.getStringExtra("payType");
		String nannyNames = intent.getStringExtra("nannyNames");
		// initData has to run before the lines below, which use the views it binds.
		initData();
		tv_orderleizi.setText(typeName);
		nannyTypes =typeCode;
		// pro stays in progress until the price reply (what 1) arrives; a null reply leaves it
		// that way.
		pro.showProgress();
		showSpinner1();
		new Thread(jiage).start();
		// The handler runs on the main thread only after onCreate returns, so ayiAdapter exists
		// before any list reply is handled.
		ayiAdapter = new myAdapter();
		// editMode "1" means editing an existing order: id carries the order id into the create
		// request and id2 carries the nanny id into the nanny search. editMode must be present in the
		// intent, since equals is called on it.
		if (editMode.equals("1")) {
			id = dinddanid;
			id2 = ayiid;
			cycleType = zhouqia;
			serviceLength = fuwuchang;
			ayi_name.setText(nannyNames);
			tv_qixian.setText(zhouqia+"  每日"+fuwuchang+"小时");
			tv_setime.setText(fuwutime);
			// Rounds the service length to a whole number and uses it as the month spinner index,
			// so "3.0" selects index 3, the entry "3". A missing or non-numeric value makes
			// parseDouble throw.
			spa.setSelection(Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(fuwuchang))));
			et_name.setText(kehuname);
			et_phone.setText(kehumobile);
			et_add.setText(kehuaddr);
			et_beizhu.setText(beizhu);
	
		}
		// tv_qixian and tv_setime get their listeners in initData.
		title_leftt.setOnClickListener(this);
		tv_save1.setOnClickListener(this);
		tv_waiter.setOnClickListener(this);
		tv_okmoney.setOnClickListener(this);
	}


	private void initData() {
		inflater = getLayoutInflater();
		spa = (Spinner) findViewById(R.id.spa);

		ayi_name = (TextView)findViewById(R.id.ayi_name);

		tv_qixian = (TextView) findViewById(R.id.tv_qixian);
		tv_qixian.setVisibility(View.VISIBLE);
		tv_qixian.setOnClickListener(this);
        tv_qi = (TextView) findViewById(R.id.tv_qi);
        tv_qi.setVisibility(View.VISIBLE);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_danwei.setText("月");
        t55 = (TextView) findViewById(R.id.t55);
        t55.setVisibility(View.GONE);
        t5 = (TextView) findViewById(R.id.t5);
        // The shared layout is relabelled for this screen: the unit reads months, t55 is hidden
        // and t5 becomes the period label.
        t5.setText("服务期限:");
		tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
		tv_setime = (TextView) findViewById(R.id.tv_setime); 
        // The default start time uses the same "yyyy-MM-dd HH:mm:ss" form that the date picker
        // writes back, so tv_save1 sends one format either way.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        tv_setime.setText(date); 
		tv_setime.setOnClickListener(this);
		
		et_time = (EditText)findViewById(R.id.et_time);
		et_time.setHint("请输入期限");
		
		
		
		et_name = (EditText)findViewById(R.id.et_name);
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_add = (EditText)findViewById(R.id.et_add);
		et_beizhu = (EditText)findViewById(R.id.et_beizhu);
		rgwo = (RadioGroup) findViewById(R.id.rgwo);
		rgwo.setVisibility(View.GONE);
		rb_ab = (RadioButton) findViewById(R.id.rb_ab);
		rb_cu = (RadioButton) findViewById(R.id.rb_cu);
		rb_jin = (RadioButton) findViewById(R.id.rb_jin);
		rb_jin.setText("家庭烹饪");
		rb_biao = (RadioButton) findViewById(R.id.rb_biao);
		rb_biao.setText("家庭保洁");
		tv_save1 = (TextView) findViewById(R.id.tv_save1);
		// Both buttons start disabled. tv_okmoney waits until nannies are confirmed (tv_save2),
		// and tv_save1 waits until the payment view is saved (tv_save3).
		tv_save1.setEnabled(false);
		tv_waiter = (TextView) findViewById(R.id.tv_waiter);
		tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
		tv_okmoney.setEnabled(false);
		title_leftt = (ImageButton) findViewById(R.id.title_leftt);
		cb_xuanze = (CheckBox) findViewById(R.id.cb_xuanze);
		pro = (ProgressLayout)findViewById(R.id.pro);
	}

	/**
	 * 服务期限
	 */
	public void showSpinner1() {
		// Index 0 is the prompt and index i is the month count i, which the selection listener
		// relies on when it parses numbers.
		list.add("请选择期限");
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");
        list.add("11");
        list.add("12");
        testArrayAdapter = new TestArrayAdapter(AddchangqiActivity.this, list);

        spa.setAdapter(testArrayAdapter);
		spa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The three listeners keep the spinner visible on selection, on no selection and
				// on focus changes.
				arg0.setVisibility(View.VISIBLE);
                // 取得Textview中所选中的项
                numbers = testArrayAdapter.getItem(arg2);
                // Index 0 is the prompt entry, so it maps to numbers "0" and chosenMonths 0. Every other
                // index i holds the text of i from 1 to 12.
                if(numbers.equals("请选择期限")){	
                	numbers="0";
                	chosenMonths = 0;
	            }else{	            		           	 
	            	 chosenMonths = Integer.parseInt(numbers);
	            }
				System.out.println("abc"+chosenMonths);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);

			}
		});
		spa.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves the touch to the spinner's own handling.
				return false;
			}
		});
		
		spa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
				
			}
		});

	}

	/**
	 * 加载钱
	 */
	private View getmoney() {
		// Each call inflates a fresh view and rebinds the payment and discount fields to it, so
		// the listeners and later clicks work on the view shown last.
		View view = inflater.inflate(R.layout.querenmoney, null);
		rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
		// These check calls run before the listener below is attached, so they do not update
		// payType. payType is set with them: "1", the stored one in edit mode, or "5" for "006",
		// until the user changes the choice.
		rgzffs.check(R.id.rb_zf1);
		payType="1";
		rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
		rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
		rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
		rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
        rb_zf4.setVisibility(View.GONE);
		rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
		// In edit mode the stored payment type selects its button: "1", "4", "6" and "7" map to
		// rb_zf1, rb_zf2, rb_zf3 and rb_zf5. Any other value leaves rb_zf1 checked while payType
		// still holds the stored value.
		if (editMode.equals("1")) {
			payType=zhifufs;
			if(zhifufs.equals("1")){
				rgzffs.check(R.id.rb_zf1);
			}
			if(zhifufs.equals("4")){
				rgzffs.check(R.id.rb_zf2);
			}
			if(zhifufs.equals("6")){
				rgzffs.check(R.id.rb_zf3);
			}
			if(zhifufs.equals("7")){
				rgzffs.check(R.id.rb_zf5);
			}
		}
		// For "006" only rb_zf4 is shown and payType becomes "5", overriding the edit-mode value
		// set above.
		if (typeCode.equals("006")) {
	            payType="5";
		        rb_zf4.setVisibility(View.VISIBLE);
                rgzffs.check(R.id.rb_zf4);
                rb_zf1.setVisibility(View.GONE);
                rb_zf2.setVisibility(View.GONE);
                rb_zf3.setVisibility(View.GONE);
                rb_zf5.setVisibility(View.GONE);
		
        
		}
		title_leftee = (ImageButton) view.findViewById(R.id.title_leftee);
		
		tv_cadmoney = (TextView) view.findViewById(R.id.tv_cadmoney);
		// zong, numbers and liang have to be set before this view is built; both tv_okmoney paths
		// compute zong just before they lead here.
		tv_cadmoney.setText(zong+"元");
		tv_mianzhi = (TextView) view.findViewById(R.id.tv_mianzhi);
		tv_mianzhi.setText(numbers+"月");
		tv_maishu = (TextView) view.findViewById(R.id.tv_maishu);
		tv_maishu.setText(liang+"元/月");
		
		
		//优惠方式
		rgyhfs = (RadioGroup) view.findViewById(R.id.rgyhfs);
		rb_yh0 = (RadioButton) view.findViewById(R.id.rb_yh0);
		rb_yh1 = (RadioButton) view.findViewById(R.id.rb_yh1);
		rb_yh1.setVisibility(View.GONE);
		rb_yh2 = (RadioButton) view.findViewById(R.id.rb_yh2);
		rb_yh2.setVisibility(View.GONE);
       // Type "013" offers only rb_yh0 (no discount). Other types offer only rb_yh1 with
       // discountType "1". rb_yh2 stays hidden in both cases.
       if (typeCode.equals("013")) {
		rgyhfs.check(R.id.rb_yh0);

	}else {
		rb_yh0.setVisibility(View.GONE);
		rb_yh1.setVisibility(View.VISIBLE);
		rgyhfs.check(R.id.rb_yh1);
		discountType="1";
	}
		tv_dxyanz = (TextView) view.findViewById(R.id.tv_dxyanz);
		tv_yanzheng = (TextView) view.findViewById(R.id.tv_yanzheng);
		tv_youmoney = (TextView) view.findViewById(R.id.tv_youmoney);
		tv_yingshou = (TextView) view.findViewById(R.id.tv_yingshou);
		tv_yingshou.setText(zong+"元");
		tv_save3 = (TextView) view.findViewById(R.id.tv_save3);
		et_yhm = (EditText) view.findViewById(R.id.et_yhm);
		et_bsk = (EditText) view.findViewById(R.id.et_bsk);
		title_leftee.setOnClickListener(this);
		tv_save3.setOnClickListener(this);
		tv_dxyanz.setOnClickListener(this);
		tv_yanzheng.setOnClickListener(this);
	 
		
		rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Hiding every discount input first makes each choice show only its own inputs.
				yincang();
				switch (checkedId) {
				case R.id.rb_yh0:
					discountType = "0";
					// Choosing no discount restores the payable amount to the full total, dropping
					// any earlier verified discount from the label.
					tv_yingshou.setText(zong+"元");
	
					break;
				case R.id.rb_yh1:
					discountType = "1";
					et_bsk.setVisibility(View.VISIBLE);
					et_yhm.setVisibility(View.VISIBLE);
					tv_yanzheng.setVisibility(View.VISIBLE);
					tv_dxyanz.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_yh2:
					discountType = "2";
					et_yhm.setVisibility(View.VISIBLE);
					tv_yanzheng.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		});
		rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_zf1:
					// The mapping from button to code matches the edit-mode mapping above, plus
					// rb_zf4 for "5".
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
		// rb_yh1 checked above for "006" did not reach the listener, so its inputs are shown here.
		if (rb_yh1.isChecked()) {
			et_bsk.setVisibility(View.VISIBLE);
			et_yhm.setVisibility(View.VISIBLE);
			tv_yanzheng.setVisibility(View.VISIBLE);
			tv_dxyanz.setVisibility(View.VISIBLE);
		}
		return view;
	}
	/**
	 * Hides the card-number field, the code field and both code buttons; the discount listener
	 * calls it before showing the inputs of the new choice.
	 */
	public void yincang(){
		et_bsk.setVisibility(View.GONE);
		et_yhm.setVisibility(View.GONE);
		tv_yanzheng.setVisibility(View.GONE);
		tv_dxyanz.setVisibility(View.GONE);
	}

	/**
	 * 加载阿姨
	 */
	private View getwaiter() {

		View view = inflater.inflate(R.layout.waiter, null);
		// prooo shows progress until the list reply (what 0) calls showContent.
		prooo = (ProgressLayout)view.findViewById(R.id.prooo);
		prooo.showProgress();
		title_leftqq = (ImageButton) view.findViewById(R.id.title_leftqq);
		et_waitersech = (EditText) view.findViewById(R.id.et_waitersech);
		tv_save2 = (TextView) view.findViewById(R.id.tv_save2);
		lv_waiter = (RefreshListView) view.findViewById(R.id.lv_waiter);
		btn_sechq = (Button) view.findViewById(R.id.btn_sechq);
		btn_sechq.setOnClickListener(this);
		title_leftqq.setOnClickListener(this);
		tv_save2.setOnClickListener(this);
		//下拉刷新
		lv_waiter.setOnRefreshListener(new RefreshListView.onRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-down restarts at the first page. Load-more keeps lastId, so the request
				// carries the id of the last nanny already shown.
				lastId="0";
				new Thread(ayi).start();	
			}
			
			@Override
			public void onLoadMore() {
				new Thread(ayi).start();
		
				
			}
		});
		return view;
	}

	/**
	 * 加载时间
	 */
	private View getDataPick() {
		// The time picker opens at the current hour in 24-hour form; the date and the minute keep
		// the pickers' own defaults.
		Calendar c = Calendar.getInstance();
		int curHour = c.get(Calendar.HOUR_OF_DAY);
		View view = inflater.inflate(R.layout.datatime, null);
		dpdp = (DatePicker) view.findViewById(R.id.dpdp);
		tptp = (TimePicker) view.findViewById(R.id.tptp);
		tptp.setIs24HourView(true);
		tptp.setIs24HourView(true);
		tptp.setCurrentHour(curHour);

		btn_yeye = (TextView) view.findViewById(R.id.btn_yeye);
		btn_yeye.setOnClickListener(this);
		btn_nono = (TextView) view.findViewById(R.id.btn_nono);
		btn_nono.setOnClickListener(this);

		return view;
	}
	/**
	 * 加载周期
	 */
	private View getzhouqi() {

		// Inflated anew on each tap, so the check boxes start unchecked unless edit mode prefills
		// them.
		View view = inflater.inflate(R.layout.one, null);
		et_zqtime = (EditText) view.findViewById(R.id.et_zqtime);
		checkBox8 = (CheckBox) view.findViewById(R.id.checkBox8);
		checkBox9 = (CheckBox) view.findViewById(R.id.checkBox9);
		checkBox10 = (CheckBox) view.findViewById(R.id.checkBox10);
		checkBox11 = (CheckBox) view.findViewById(R.id.checkBox11);
		checkBox12 = (CheckBox) view.findViewById(R.id.checkBox12);
		checkBox13 = (CheckBox) view.findViewById(R.id.checkBox13);
		checkBox14 = (CheckBox) view.findViewById(R.id.checkBox14);
		checkBox15 = (CheckBox) view.findViewById(R.id.checkBox15);
		checkBox16 = (CheckBox) view.findViewById(R.id.checkBox16);
		checkBox17 = (CheckBox) view.findViewById(R.id.checkBox17);
		checkBox18 = (CheckBox) view.findViewById(R.id.checkBox18);
		checkBox19 = (CheckBox) view.findViewById(R.id.checkBox19);
		checkBox20 = (CheckBox) view.findViewById(R.id.checkBox20);
		checkBox21 = (CheckBox) view.findViewById(R.id.checkBox21);
		bts = (Button) view.findViewById(R.id.bts);
		btn = (Button) view.findViewById(R.id.btn);
		// 修改时回填已选周期
		if (editMode.equals("1")) {
			et_zqtime.setText(fuwuchang);
			// For example "1,3,5" checks checkBox8, checkBox10 and checkBox12, while values
			// outside "1" to "7" check nothing.
			String stringArr[] = zhouqia.split(",");
			for (int i = 0; i < stringArr.length; i++) {
				if (stringArr[i].equals("1")) {
					checkBox8.setChecked(true);
				}
				if (stringArr[i].equals("2")) {
					checkBox9.setChecked(true);
				}
				if (stringArr[i].equals("3")) {
					checkBox10.setChecked(true);

				}
				if (stringArr[i].equals("4")) {
					checkBox11.setChecked(true);
				}
				if (stringArr[i].equals("5")) {
					checkBox12.setChecked(true);
				}
				if (stringArr[i].equals("6")) {
					checkBox13.setChecked(true);
				}
				if (stringArr[i].equals("7")) {
					checkBox14.setChecked(true);
				}
				
			}
		}
		bts.setOnClickListener(this);
		btn.setOnClickListener(this);
		return view;
		
	}

	@Override
	public void onClick(View v) {
		// One listener serves the activity and every inflated view, dispatching on the view id.
		switch (v.getId()) {
		case R.id.title_leftt:
			finish();
			break;
		case R.id.tv_setime:
			wt.showPopwindow(getDataPick());
			break;
		case R.id.tv_qixian:
			wt.showPopwindowzi(getzhouqi());
			break;
		case R.id.tv_waiter:
			// Opening the list starts from the first page with an empty search. The thread starts
			// before the view is inflated, but its reply is handled on the main thread only after
			// this click returns, so lv_waiter and prooo exist by then.
			lastId = "0";
			name = "";
			new Thread(ayi).start();
			wt.showPopwindow(getwaiter());
			break;

		case R.id.tv_okmoney://请求加载钱
			 if(typeCode.equals("013")){
				 // The total is the monthly price times the number of months, for example 3000 × 6
				 // = 18000. The "请选择期限" entry leaves chosenMonths at 0, which makes the total 0.
				 zong=liang*chosenMonths;
				 wt.showPopwindow(getmoney());
			
		}else {
		   zong=liang*chosenMonths;
			customerId = et_phone.getText().toString();
			 // Other types need a valid phone. The iscad thread then sends the phone, type and
			 // total, and the payment view opens from the what-8 reply only when its code is
			 // 10000.
			 if(wt.isMobile(customerId)){
					new Thread(iscad).start();
					}else{
						Toast.makeText(AddchangqiActivity.this, "您输入的手机号有误！",Toast.LENGTH_SHORT).show();
			    }		
			}	
		
		
			break;
		case R.id.tv_save1:
			// The checks run in this order, and the first empty field shows its message and stops
			// the submit. The phone must also pass isMobile before the order thread starts.
			if (cycleType.equals("")) {
				wt.tushi(AddchangqiActivity.this, "服务周期为空请填写！");
				break;
			}

			addr = et_add.getText().toString();
			if (addr.equals("")) {
				wt.tushi(AddchangqiActivity.this, "服务地址为空请填写！");
				break;
			}
			
			customerId = et_phone.getText().toString();		
			if (customerId.equals("")) {
				wt.tushi(AddchangqiActivity.this, "客户手机为空请填写！");	
				break;
			}
	
			// tv_setime holds either the default current time or the picker result, both in the
			// same text form.
			serviceTime = tv_setime.getText().toString();
			if (serviceTime.equals("")) {
				wt.tushi(AddchangqiActivity.this, "服务日期为空请填写！");
				break;
			}
			remark = et_beizhu.getText().toString();
			guname = et_name.getText().toString();
			if (guname.equals("")) {
			
				wt.tushi(AddchangqiActivity.this, "客户姓名为空请填写！");
				break;
			}
			if(wt.isMobile(et_phone.getText().toString())){
				// Submit stays disabled until the reply.
				tv_save1.setEnabled(false);
				new Thread(xiuding).start();
			}else{
				Toast.makeText(AddchangqiActivity.this, "您输入的手机号有误！",Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.btn_yeye://设置时间页
			// /////////////////DataPicker//////////////////////////////
			int year = dpdp.getYear();
			int month = dpdp.getMonth() + 1;
			String yue = month + "";
			if (!(yue.length() >= 2)) {
				yue = "0" + yue;
			}
			;
			int dayOfMonth = dpdp.getDayOfMonth();
			String ri = dayOfMonth + "";
			if (!(ri.length() >= 2)) {
				ri = "0" + ri;
			}
			;
			// ///////////////////TimePicker///////////////////////
			Integer currentHour = tptp.getCurrentHour();
			String shi = currentHour + "";
			if (!(shi.length() >= 2)) {
				shi = "0" + shi;
			}
			;
			Integer currentMinute = tptp.getCurrentMinute();
			String fen = currentMinute + "";
			if (!(fen.length() >= 2)) {
				fen = "0" + fen;
			}
			;
			System.out.println(year + "-" + month + "-" + dayOfMonth + " "
					+ currentHour + ":" + currentMinute);
			tv_setime.setText(year + "-" + yue + "-" + ri + " " + shi + ":"
					+ fen + ":00");
			wt.menuWindow.dismiss();
			break;

		case R.id.btn_nono:
			wt.menuWindow.dismiss();
			break;

		case R.id.bts://"服务周期"
			String r = "";
			if (checkBox8.isChecked())
				r += "," + "1";
			if (checkBox9.isChecked())
				r += "," + "2";
			if (checkBox10.isChecked())
				r += "," + "3";
			if (checkBox11.isChecked())
				r += "," + "4";
			if (checkBox12.isChecked())
				r += "," + "5";
			if (checkBox13.isChecked())
				r += "," + "6";
			if (checkBox14.isChecked())
				r += "," + "7";
			// r is built as ",1,3,5", and dropping the first character gives "1,3,5". checkBox8
			// through checkBox14 stand for 1 through 7. An empty selection clears cycleType and
			// resets the label.
			if (r.length() > 0) {
				cycleType = (String) r.subSequence(1, r.length());
		        serviceLength = et_zqtime.getText().toString();
				System.out.println("zhouqi"+ cycleType+"  每日"+ et_zqtime.getText().toString()+"小时");
				tv_qixian.setText(cycleType+"  每日"+serviceLength+"小时");
			} else if(r.length()==0){
				cycleType = "";
				zhouqi = "";
				System.out.println("zhouqi" + zhouqi);
				tv_qixian.setText("请输入周期");
			}
			wt.menuWindow.dismiss();
			break;
			
		case R.id.btn:
			 wt.menuWindow.dismiss();
			break;
			
		case R.id.title_leftee://取消
			 wt.menuWindow.dismiss();	
			break;
			
		case R.id.tv_dxyanz://短信验证
			// The countdown (what 4) is queued before the request thread starts, and only when a
			// card number has been entered.
			bskhao = et_bsk.getText().toString();
			if(!bskhao.equals("")){
				handlers.sendEmptyMessage(4);
			     new Thread(fdxin).start();	
			}else{
				Toast.makeText(AddchangqiActivity.this, "请输入帮手卡号", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.tv_yanzheng://验证优惠码
			 // With rb_yh1 the card number goes in bskhao and the entered code in values. With
			 // rb_yh2 the code field goes in bskhao and values keeps its last value. With neither
			 // checked, yhtype keeps its previous value.
			 if (rb_yh1.isChecked()) {
		    	yhtype = "1";
		    	bskhao = et_bsk.getText().toString();
		    	code = bskhao;
		    	values = et_yhm.getText().toString();
		    	System.out.println("yeye");
				}
		    if (rb_yh2.isChecked()) {			 
			 yhtype = "2";
			 bskhao = et_yhm.getText().toString();
		     code = bskhao;
		     }
			 new Thread(yanzm).start();	
			break;
			
		case R.id.tv_save3://保存请求页面
			// Saving the payment view is the step that enables submitting the order.
			tv_save1.setEnabled(true);
			wt.menuWindow.dismiss();		
		    break;
		    
		case R.id.title_leftqq://取消
			 wt.menuWindow.dismiss();	
			break;
		case R.id.btn_sechq://搜索阿姨
			name = et_waitersech.getText().toString();
			lastId = "0";
			new Thread(ayi).start();
			break;
		case R.id.tv_save2://确认阿姨
			// Joins the selected ids with commas and drops the trailing one, so {"12","15"} gives
			// "12,15" in HashSet order. When nothing is selected, cardId and the names are cleared
			// and tv_okmoney and tv_save1 are disabled.
			if (!set.isEmpty()) {
				joinedIds = "";
				Iterator<String> iterator = set.iterator();
				while (iterator.hasNext()) {
					joinedIds = joinedIds + iterator.next() + ",";
				}
				cardId = (String) joinedIds.subSequence(0, joinedIds.length() - 1);
				tv_okmoney.setEnabled(true);
			  } else {
				cardId = "";
				ayi_name.setText("");
				tv_okmoney.setEnabled(false);
				tv_save1.setEnabled(false);
			}
			
			if (!aaname.isEmpty()) {
				joinedNames = "";
				Iterator<String> iterator = aaname.iterator();
				while (iterator.hasNext()) {
					joinedNames = joinedNames + iterator.next() + ",";
				}
		   String  pickedNames = (String) joinedNames.subSequence(0, joinedNames.length() - 1);
				ayi_name.setText(pickedNames);
			}
			
			System.out.println("wo"+cardId);
			wt.menuWindow.dismiss();
			break;
		}

	}

  /*
 * 
 *订单提交 
*/
	Runnable xiuding=new Runnable() {
		// Runs on a worker thread. Looper.prepare lets this thread create a Looper-bound object.
		// After posting its result the thread quits that looper, so Looper.loop() returns.
		public void run() {
			Looper.prepare();
			 // Builds the order from fields set on the main thread before this thread started; the
			 // reply goes to handlers as what 6.
			 String orderParams = parame.markxinorder(userId,nannyTypes, type,
					addr, serviceTime, numbers, customerId, remark,payType,discountType, code,companyId,
					isHome, sourse, fwItem, cardId,
					cycleType, serviceLength, guname, id);
			 System.out.println("新单临时"+orderParams);
			           String XDresul = go.doHttpPost(url.ordercreate, orderParams);
			 System.out.println("修订"+XDresul);
			           Message msg = new Message();
		               msg.what = 6;
		               msg.obj = XDresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/*
	 * 
	 *是否借贷 并返还钱
	*/
int replyCode;
/**
 * Asks the server about the phone, type and total for orders other than "013"; the reply goes to
 * handlers as what 8.
 */
Runnable iscad=new Runnable() {
	public void run() {
		Looper.prepare();
		String	markayiseach = parame.markiscad(customerId, nannyTypes,zong+"");
		    String  jgresul = go.doHttpPost(url.iscadurl, markayiseach);
			    System.out.println("KAKA"+jgresul);
			    Message	msg = new Message();
	     msg.what = 8;
	     msg.obj = jgresul;
		handlers.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
  	}
 };	
	
	/*
	 * 
	 *验证优惠码
	*/
	Runnable yanzm=new Runnable() {
		public void run() {
			Looper.prepare();
			// Sends the discount kind, type, bskhao and values; the reply arrives as what 5, and
			// its result is the discount amount.
			String markdxin = parame.markyzma(userId, yhtype, nannyTypes,bskhao, values);
			         String    yzresul = go.doHttpPost(url.yzmaurl, markdxin);
			System.out.println("验证优惠码"+yzresul);
				    Message	msg = new Message();
		     msg.what = 5;
		     msg.obj = yzresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
	}
   };

	/*
	 * 
	 *短信接口
	*/
	Runnable fdxin=new Runnable() {
		public void run() {
			Looper.prepare();
			// Sends userId and the card number; the reply arrives as what 3.
			String markdxin = parame.markLogin(userId, bskhao);
			           String dxresul = go.doHttpPost(url.fadxinurl, markdxin);
				    Message	msg = new Message();
		     msg.what = 3;
		     msg.obj = dxresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
	}
   };
	
	
	/*
	 * 支付方式
	*/
	Runnable zhifu=new Runnable() {
		public void run() {
			Looper.prepare();
			// Requests payment types for the fixed type "006"; a reply with code 10000 arrives as
			// what 2 and fills palist.
			String markzffs = parame.markzffs(userId, "006");
			String zfresul = go.doHttpPost(url.zffsurl, markzffs);
			System.out.println("支付方式列表"+zfresul);
			Message	msg = new Message();
			msg.what = 2;
			msg.obj = zfresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	
/*
 * 
 *阿姨列表 
*/
	private List<Ayi> alllist = new ArrayList<Ayi>();
	private String ayiid;
	private String typeName;
	private String typeCode;
	private String editMode;
	private String dinddanid;
	private String joinedNames;
	/**
	 * Ids of the checked nannies; tv_save2 joins them into cardId.
	 */
	HashSet<String> set =new HashSet<String>();
	/**
	 * Names of the checked nannies. Equal names share one entry, so unchecking one of them removes
	 * the name for both.
	 */
	HashSet<String> aaname = new HashSet<String>();
	/** Prices of the checked nannies by id, in the order they were checked. */
	LinkedHashMap<String, Integer> prices = new LinkedHashMap<String, Integer>();
	private String joinedIds;
	boolean yn = false;
	/**
	 * Order type code copied from typeCode in onCreate.
	 */
	private String nannyTypes;
	/**
	 * liang is the monthly price of the last checked nanny still checked, and chosenMonths is the chosen
	 * number of months.
	 */
	int liang,chosenMonths,anInt,abInt;
	Runnable ayi=new Runnable() {
		public void run() {
			Looper.prepare();
			// name and lastId pick the search and the page, while id2 carries the nanny id in edit
			// mode and "" otherwise; the reply arrives as what 0.
			String	markayiseach = parame.markayiseach(userId, companyId,nannyTypes, name,lastId, id2);
			String 	ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
			 Message m = new Message();
			 m.what = 0;
			 m.obj = ayiresul;		
			handlers.sendMessage(m);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/*
	 * 
	 *阿姨价格 
	*/
	Runnable jiage=new Runnable() {
		public void run() {
			Looper.prepare();
			// The reply arrives as what 1.
			String	markayiseach = parame.markjiage(userId,companyId, nannyTypes);
			String  jgresul = go.doHttpPost(url.jiageurl, markayiseach);
			System.out.println("jgresul"+jgresul);
				    Message	msg = new Message();
		     msg.what = 1;
		     msg.obj = jgresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
	}
};


/*
 * 处理各接口返回结果
 */
Handler handlers = new Handler() {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// handlers is created in a field initializer on the main thread with no Looper argument,
		// so each message here is handled on the main thread, where touching views is allowed.
		switch (msg.what) {
	
		case 0: // 阿姨列表
			// A null reply only shows a toast, and the refresh indicator and prooo's progress stay
			// as they are.
			if (msg.obj == null) {
				Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			} else {
				lv_waiter.onRefreshComplete();
				ayijson = msg.obj.toString();
				try {
					JSONObject ayiobj = new JSONObject(ayijson);
					int  code = ayiobj.getInt("code");
					// Only code 10000 changes the list; any other code or a JSON error just shows
					// the content.
					if (code==10000) {
						JSONArray result = ayiobj.getJSONArray("result");
						 String resultText = result.toString();
						 ayilist = new ArrayList<Ayi>();
						 ayilist = jsresult.ayiJson(ayijson);
						
						// An empty result shows a notice and leaves the switch. An empty first page
						// (a search without matches) empties the list; an empty later page keeps
						// it. The spinner is dismissed either way.
						if (resultText.equals("[]")) {
							wt.tushi(AddchangqiActivity.this, "没有相关家政员！");
							if (lastId.equals("0")) {
								alllist.clear();
								ayiAdapter.notifyDataSetChanged();
							}
							prooo.showContent();
							break;
						} else {
							if (!resultText.equals("[]")) {
								// A first page replaces the list and a later page appends to it.
								// Either way lastId becomes the id of the last nanny loaded, so a
								// page ending with id "57" makes the next load-more send "57".
								if (lastId.equals("0")) {
									alllist.clear();
									alllist.addAll(ayilist);
									// The adapter is attached on the first page, and a later first
									// page sets it again and then notifies.
									if (lv_waiter.getAdapter() == null) {
										lv_waiter.setAdapter(ayiAdapter);
										lastId = ayilist.get(ayilist.size() - 1).getId();
										System.out.println("1");
									} else {
										lv_waiter.setAdapter(ayiAdapter);
										ayiAdapter.notifyDataSetChanged();
										lastId = ayilist.get(ayilist.size() - 1).getId();
										System.out.println("2");
									}
								} else {
									alllist.addAll(ayilist);
									lastId = alllist.get(alllist.size() - 1).getId();
									ayiAdapter.notifyDataSetChanged();	
									System.out.println("3");
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				prooo.showContent();
			}
			break;
		case 1: // 阿姨价格
			if (msg.obj == null) {
				Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			} else {
				jiagejson = msg.obj.toString();
				try {
					JSONObject jiageobj = new JSONObject(jiagejson);
					int	code = jiageobj.getInt("code");
					if (code==10000) {
					JSONObject result = jiageobj.getJSONObject("result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A non-null reply ends pro's progress whatever its code.
				pro.showContent();
			}
			break;
			
		case 2:
			if (msg.obj == null) {
				Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				 zfjson = msg.obj.toString();
				try {
					 JSONObject zfobj = new JSONObject(zfjson);
					 int code =zfobj.getInt("code");
					 if(code==10000){
						 // Code 10000 replaces palist with the parsed payment types.
						 palist = new ArrayList<Paytype>();
						 palist = jsresult.paJson(zfjson);
					 }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case 3:
			if (msg.obj == null) {
				Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				String dxjson = msg.obj.toString();
				try {
					JSONObject dxobj = new JSONObject(dxjson);
					int code = dxobj.getInt("code");
					String desc = dxobj.getString("desc");
					// When the code is not 10000, the reply's desc is shown instead.
					if (code == 10000) {
						Toast.makeText(AddchangqiActivity.this, "发送短信成功请输入验证码！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddchangqiActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;


			case 4:
				// Counts down once per second. The first tick after one second shows 119, and
				// after the tick that reaches 0 the text resets and the button is enabled again,
				// about 120 seconds in all. Each what-4 message creates its own counter, and the
				// disabled button keeps a second countdown from starting.
				tv_dxyanz.setEnabled(false);
	        	tv_dxyanz.setText("120S 后重发");
      handlers.postDelayed(new Runnable() {
    	  int count = 120;
			
			@Override
			public void run() {
				tv_dxyanz.setText(--count+"S 后重发");
		        if (count > 0) {
		        	handlers.postDelayed(this, 1000);			
		        } else {
		        	tv_dxyanz.setText("获取验证码");//重发验证码
		        	tv_dxyanz.setEnabled(true);
		        }
			}
		}, 1000);

			break;
			
		case 5:
			if (msg.obj == null) {
				Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				String yzjson = msg.obj.toString();
				try {
					JSONObject yzobj = new JSONObject(yzjson);
					int code = yzobj.getInt("code");
					String desc = yzobj.getString("desc");
					if (code == 10000) {
						// A total of 18000 with a result of 500 shows 500 as the discount and
						// 17500 as payable, while a failed check restores the full total.
						int  jianjia = yzobj.getInt("result");
						int yingshou=zong-jianjia;	
					
						tv_youmoney.setText(jianjia+"元");
						tv_yingshou.setText(yingshou+"元");
						Toast.makeText(AddchangqiActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
					} else {
						tv_yingshou.setText(zong+"元");
						Toast.makeText(AddchangqiActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
			
			case 6://修改订单成功跳转下一页面
				// Re-enabled before parsing, so that a failed or null reply lets the user submit
				// again.
				tv_save1.setEnabled(true);
				if (msg.obj == null) {
					Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else {
					String xdjson = msg.obj.toString();
					try {
						JSONObject xdobj = new JSONObject(xdjson);
						int code = xdobj.getInt("code");
						String desc = xdobj.getString("desc");
						// On success desc carries the new order's id, which is passed to
						// OrdersStatusActivity before this activity finishes.
						if (code == 10000) {
							Intent statusIntent = new Intent(AddchangqiActivity.this, OrdersStatusActivity.class);
							statusIntent.putExtra("ordersId", desc);
							startActivity(statusIntent);
						    finish();	
						} else {
							Toast.makeText(AddchangqiActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
				break;
			
			case 8://查询是够透支
				if (msg.obj == null) {
					Toast.makeText(AddchangqiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else {
				String iscadjson = msg.obj.toString();
					try {
						JSONObject xdobj = new JSONObject(iscadjson);
						// Kept in a field; only the code 10000 case opens the payment view.
						replyCode = xdobj.getInt("code");
						String desc = xdobj.getString("desc");
						if (replyCode == 10000) {
						  	wt.showPopwindow(getmoney());
						} else {
							Toast.makeText(AddchangqiActivity.this, desc, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				break;
		}
	}
	};

	/**
	 * Views of one list row, stored as the row's tag so that a recycled row skips findViewById.
	 */
	public static class ViewHolder {
		public TextView wi_name, wi_phone, wi_age, wi_huji;
		public ImageView iv_photo;
		public CheckBox cb_xuanze;
	}

	/**
	 * Adapter over alllist, which the what-0 handler fills before it notifies or sets this
	 * adapter.
	 */
	public class myAdapter extends BaseAdapter {
		/**
		 * BitmapUtils loads each row's photo from url.url plus the nanny's photo path.
		 */
		private BitmapUtils utils = new BitmapUtils(AddchangqiActivity.this);

		@Override
		public int getCount() {
			return alllist.size();
		}

		@Override
		public Object getItem(int position) {
			return alllist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(AddchangqiActivity.this,
						R.layout.item_waiter, null);				
				viewHolder = new ViewHolder();
				viewHolder.wi_age = (TextView) convertView
						.findViewById(R.id.wi_age);
				viewHolder.wi_phone = (TextView) convertView
						.findViewById(R.id.wi_phone);
				viewHolder.wi_name = (TextView) convertView
						.findViewById(R.id.wi_name);
				viewHolder.wi_huji = (TextView) convertView
						.findViewById(R.id.wi_huji);
				viewHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				viewHolder.cb_xuanze = (CheckBox) convertView
						.findViewById(R.id.cb_xuanze);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.wi_age.setText(alllist.get(position).getAge());
			viewHolder.wi_phone.setText(alllist.get(position).getMobile());
			viewHolder.wi_name.setText(alllist.get(position).getName());
			viewHolder.wi_huji.setText(alllist.get(position).getJg());
			// The tag holds the nanny id as text, which the checkbox listener parses as its
			// isCheckMap key.
			viewHolder.cb_xuanze.setTag(alllist.get(position).getId()) ;
			 String ischoose = alllist.get(position).getIsChoose();
			 System.out.println("ischoose"+ischoose);
			utils.display(viewHolder.iv_photo, url.url+ alllist.get(position).getPhotoApp());
			
			// Restores a row's checked state by its nanny id. Rows with no entry show as
			// unchecked.
			viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
			// The old listener was detached just above, so setChecked here cannot run a recycled
			// view's listener for its previous row and change set, aaname and prices for the wrong
			// nanny. Integer.valueOf throws when an id is not numeric.
			if (isCheckMap != null && isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
				viewHolder.cb_xuanze.setChecked(isCheckMap.get(Integer.valueOf(alllist.get(position).getId())));
			} else {
				viewHolder.cb_xuanze.setChecked(false);
			}
	 		
			viewHolder.cb_xuanze
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The checkbox tag holds the item's id as a string, set in getView, and that
					// value is the key used in isCheckMap here.
					int nannyId = Integer.parseInt(buttonView.getTag().toString());

					if (isChecked) {
						isCheckMap.put(nannyId, isChecked) ;
						set.add(alllist.get(position).getId());
						aaname.add(alllist.get(position).getName());
						// liang keeps the price of the most recently checked row that is still
						// checked; unchecking a row falls back to the one checked before it.
						liang = alllist.get(position).getPrice();
						prices.put(alllist.get(position).getId(), liang);
						System.out.println("加"+set+liang);
					} else {
						isCheckMap.put(nannyId, false);
						set.remove(alllist.get(position).getId());
						aaname.remove(alllist.get(position).getName());
						prices.remove(alllist.get(position).getId());
						// With no checked nanny left, this loop does not run, and liang keeps the
						// price of the row just unchecked.
						for (int p : prices.values()) {
							liang = p;
						}
						System.out.println("减"+set);
					}
				}
			});

			// Unchecking and then checking forces the listener attached just above to fire even
			// when the recycled box was already checked. That adds this row's id, name and price
			// the same way a tap would. The listener has to be attached before these two calls.
			// Only the first time the row is shown; afterwards isCheckMap keeps the user's choice.
			if (ischoose.equals("1") && !isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
				System.out.println("勾"+alllist.get(position).getMobile());
				viewHolder.cb_xuanze.setChecked(false);
				viewHolder.cb_xuanze.setChecked(true);
				

				set.add(alllist.get(position).getId());
			}
			return convertView;
		}
	}

}
