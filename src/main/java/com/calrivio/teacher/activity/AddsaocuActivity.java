/*
 * Collects the fields of a cleaning order, priced by house-area band, and posts it to the server,
 * either new or filled from intent extras when the "haha" extra is "1". onCreate reads the extras
 * and preferences, binds the form in initData and starts the price-table request; handler case 1
 * stores the four band prices and the current price zong. The user then picks a service time,
 * chooses nannies in a paged popup list, confirms the amount after a phone check that opens the
 * payment and discount popup, and finally submits. Each network call runs in a fresh background
 * thread that posts its reply to handlers under a message code, which updates the views on the
 * main thread. The worker threads read the activity's fields as the UI thread last set them.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.RefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity serves as the click listener for the form and for all three popups; onClick
 * tells the views apart by id.
 */
public class AddsaocuActivity extends AppCompatActivity implements
		android.view.View.OnClickListener {

	/**
	 * Nanny id from the intent in edit mode; it goes with every nanny search request.
	 */
	private String id2 = "";//
	/**
	 * Order id from the intent in edit mode; it is the last value of the order submit and stays
	 * empty for a new order.
	 */
	private String id = "";//订单的
	private ProgressLayout prooo,pro;
	private TextView ayi_name;//雇佣的阿姨
	private String ayijson;
	private LayoutInflater inflater;
	private Button btn_sechq;
	private String name;//模糊搜索的阿姨
	private String lastId;
	private String nannyTypes;
	private String type;
	private String serviceTime;
	private String customerId;
	private String cardId;
	private String remark;
	/**
	 * Sent as the count with the order; this class never changes it.
	 */
	private String numbers="1";
	private String guname;
	/**
	 * Second value of a verification request; only the card branch of tv_yanzheng assigns it.
	 */
	private String values="";
	/**
	 * Payment code from the intent; getmoney maps it to a payment radio button in edit mode.
	 */
	private String zhifufs;
	/**
	 * Like fwItem, cycleType, serviceLength and isHome below, it is sent with the order and keeps
	 * its initial value in this class.
	 */
	private String sourse="0";
	private String fwItem="";
	private String payType="1";
	private String orderzilei;
	private String addr;
	private String cycleType = "";
	private String serviceLength = "";
	private String ayiid;
	private String dinddanid;
	private String companyId;
	private String discountType = "0";
	private String isHome="0";
	/**
	 * Comma-joined ids of the checked nannies, rebuilt by tv_save2 before it is cut into cardId.
	 */
	private String joinedIds;
	private String bskhao;
	private String yhtype;
	private TextView t5;//房屋面积；
	private TextView tv_maishu;//*/元
	private TextView tv_save3;//saveee
	private TextView tv_mianzhi;//面积钱
	private TextView tv_youmoney;//优惠金额
	private TextView tv_danwei;//点击后的单位
	/**
	 * Number that was last verified, card or coupon; it is sent as the code of the order.
	 */
	private String code="";
	private TextView tv_save2;//store定单阿姨
	private TextView tv_setime;
	private TextView t55;
	private TextView tv_select;
	private EditText et_time;
	private EditText et_name;
	private EditText et_add;
	private TextView tv_waiter;
	private EditText et_waitersech;
	private EditText et_phone;
	private EditText et_yhm;
	private EditText et_bsk;
	private EditText et_beizhu;
	private RadioGroup rgwo;
	private RadioGroup rgyhfs;
	private RadioGroup rgzffs;
	private RadioButton rb_biao;//标准面积文本
	private RadioButton rb_jin;
	private RadioButton rb_cu;
	private RadioButton rb_ab;
	private RefreshListView lv_waiter;//阿姨列表
	private TextView btn_yeye;
	private TextView btn_nono;
	private DatePicker dpdp;
	private TimePicker tptp;
	
	private TextView tv_yanzheng;//验证文本
	private TextView tv_dxyanz;//短信验证文本
	
	private ImageButton title_leftt;//退出
	private TextView tv_save1;//save
	private TextView tv_orderleizi;//雇佣类型
	private ImageButton title_leftqq;//quay lại
	private ImageButton title_leftee;//quay lại2
	private TextView tv_cadmoney;//thẻ tiền
	private TextView tw3;//房屋面积diejia
	
	private RadioButton rb_zf4;//隐藏或显示多卡
	private RadioButton rb_zf5;//隐藏或显示包月
	private RadioButton rb_yh1;
	private RadioButton rb_yh2;
	
	
	private RadioButton rb_zf1;
	private RadioButton rb_zf2;//
	private RadioButton rb_zf3;//
	
	private RadioButton rb_yh0;
	private TextView tv_okmoney;
	
	private Spinner spa;
	private List<Ayi> ayilist ;
	private myAdapter ayiAdapter;
	private SharedPreferences mPref;
	private String userId;
	private String joinedNames;//阿姨名字
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private jsonresult jsresult = new jsonresult();
	private CustomeParame parame = new CustomeParame();
	private WorkType wt = new WorkType();
	/**
	 * The four band prices come from the price table; zong is the price of the selected band and
	 * is used for the phone check and the amount shown. Until the table arrives all of them are 0.
	 */
	int replyCode,priceUnder100,priceBand100To149,priceBand150To199,priceOver200,zong,liang,
	spareCount;
	private String jiagejson;//价格表
	private String editMode;
	/**
	 * Ids of the checked nannies (set) and their names (aaname); both are filled by the row
	 * checkbox listeners and joined in tv_save2.
	 */
	HashSet<String> set = new HashSet<String>();
	HashSet<String> aaname = new HashSet<String>();
	
	/**
	 * Rows of every page loaded so far; myAdapter reads it, and handler case 0 replaces or extends
	 * it.
	 */
	private List<Ayi> alllist = new ArrayList<Ayi>();

	private String mianji;//面积选择
	private TextView tv_yingshou;//应收款

	/**
	 * Checkbox state per nanny id, so a recycled row shows the user's choice and not the state of
	 * the row it replaces.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_linshi);
		//SharedPreferences(初始化)，使用本地xml存储一些本地的信息
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		// Both values default to "" when missing and are sent with the price, search, verification
		// and order requests.
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		cardId = "";
		Intent intent = getIntent();
		String typeName = intent.getStringExtra("nana");//定单类型
		String typeCode = intent.getStringExtra("nini");//员工类型
		editMode = intent.getStringExtra("haha");
		String fuwutime = intent.getStringExtra("serviceTime");
		intent.getStringExtra("serviceLength");
		orderzilei = intent.getStringExtra("chirldType");
		
		String kehumobile = intent.getStringExtra("customerId");
		String kehuname = intent.getStringExtra("customerName");
		String kehuaddr = intent.getStringExtra("addr");
		String beizhu = intent.getStringExtra("remark");
		ayiid =intent.getStringExtra("nannyId");
		System.out.println("阿姨ido"+ayiid);
		dinddanid = intent.getStringExtra("orderid");
		zhifufs=intent.getStringExtra("payType");
		String nannyNames = intent.getStringExtra("nannyNames");
		
		
		
		// editMode and orderzilei are read above because initData() already branches on them. A
		// missing "haha" extra throws a NullPointerException there, and with editMode "1" so does a
		// missing "chirldType".
		initData();
		
		//定单类型
		tv_orderleizi.setText(typeName);
		// Must be set before the price thread starts below, because jiage reads nannyTypes when it
		// builds its request.
		nannyTypes =typeCode;
	//实例化适配器ada
		ayiAdapter = new myAdapter();
		
	//加载圆形进度框
		pro.showProgress();
		//加载各种服务的价格表
		new Thread(jiage).start();
		//editMode为"1"时用传入的订单信息填充表单
		if(editMode.equals("1")){
			// In edit mode the order id goes with the submit and the nanny id goes with the
			// search; the shown fields take the passed values.
			id = dinddanid;
			id2 = ayiid;
			tv_setime.setText(fuwutime);
			ayi_name.setText(nannyNames);
			et_name.setText(kehuname);
			et_phone.setText(kehumobile);
			et_add.setText(kehuaddr);
			et_beizhu.setText(beizhu);
		}

		//退出
		title_leftt.setOnClickListener(this);
		//保存方法save
		tv_save1.setOnClickListener(this);

		//得到标选按钮的点击事件
		rgwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Each band sets the type code sent with the order, the band price as zong and the
				// label shown in the amount popup; for example rb_jin gives type "2", zong =
				// priceBand100To149 and "100-149㎡".
				switch(checkedId){
				case R.id.rb_biao:
					//点击标选后type=1，zong=定价中的标选面积；服务面积=标选面积
					type="1";
					zong=priceUnder100;
					mianji="<100㎡";
					System.out.println("dada"+type+zong+mianji);
					break;
				case R.id.rb_jin:
					type="2";
					zong=priceBand100To149;
					mianji="100-149㎡";
					break;
				case R.id.rb_cu:
					type="3";
					zong=priceBand150To199;
					mianji="150-199㎡";
					break;
				case R.id.rb_ab:
					type="4";
					zong=priceOver200;
					mianji=">200㎡";
					break;
				}
				
			}
		});

	}

	/**
	 * Binds the form views. This runs before the area listener is attached in onCreate, so the
	 * check() calls here do not update type, zong or mianji. type and mianji are set directly
	 * with them, and zong for a refilled order is set when the price table arrives.
	 */
	private void initData() {
		
		inflater = getLayoutInflater();
		pro = (ProgressLayout) findViewById(R.id.pro);
		spa =(Spinner) findViewById(R.id.spa);
		// The spinner and the duration field are hidden and play no part in the order.
		spa.setVisibility(View.GONE);
		ayi_name =(TextView) findViewById(R.id.ayi_name);	
		
		tv_waiter = (TextView) findViewById(R.id.tv_waiter);
		tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
		
		tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
		
		tv_setime =(TextView) findViewById(R.id.tv_setime);//服务时间
		// The default service time is the current moment, in the same yyyy-MM-dd HH:mm:ss form
		// that btn_yeye writes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		tv_setime.setText(sdf.format(new Date()));
		tv_setime.setOnClickListener(this);
		
		et_time =(EditText) findViewById(R.id.et_time);//时长
		et_time.setVisibility(View.GONE);
		et_name =(EditText) findViewById(R.id.et_name);//客户名字
		et_phone =(EditText) findViewById(R.id.et_phone);//客户手机
		et_add =(EditText) findViewById(R.id.et_add);//服务地址
		et_beizhu =(EditText) findViewById(R.id.et_beizhu);//备注
		rgwo =(RadioGroup) findViewById(R.id.rgwo);//面积选择
		rgwo.check(R.id.rb_biao);//默认标选
		type="1";
		mianji="<100㎡";
		// orderzilei "1" to "4" selects the matching band; any other value keeps the default first
		// band.
		if(editMode.equals("1")){
			if(orderzilei.equals("1")){
				rgwo.check(R.id.rb_biao);
			}
			if(orderzilei.equals("2")){
				rgwo.check(R.id.rb_jin);
				type="2";
				mianji="100-149㎡";
			}
			if(orderzilei.equals("3")){
				rgwo.check(R.id.rb_cu);
				type="3";
				mianji="150-199㎡";
			}
			if(orderzilei.equals("4")){
				rgwo.check(R.id.rb_ab);
				type="4";
				mianji=">200㎡";
			}
		}
		
		
		System.out.println("dada"+type+zong+mianji);
		rb_biao =(RadioButton) findViewById(R.id.rb_biao);//标准面积文本；
		rb_biao.setText("  <100㎡  ");
		
		rb_jin =(RadioButton) findViewById(R.id.rb_jin);//
		rb_jin.setText(" 100-149㎡ ");
		rb_cu =(RadioButton) findViewById(R.id.rb_cu);//
		rb_cu.setVisibility(View.VISIBLE);
		rb_cu.setText(" 150-199㎡ ");
		rb_ab =(RadioButton) findViewById(R.id.rb_ab);//
		rb_ab.setVisibility(View.VISIBLE);
		rb_ab.setText("  >200㎡  ");
		
		tv_okmoney =(TextView) findViewById(R.id.tv_okmoney);
		// Amount confirmation starts disabled until tv_save2 sees a non-empty selection; submit
		// starts disabled until tv_save3 closes the amount popup.
		tv_okmoney.setEnabled(false);
		tv_waiter =(TextView) findViewById(R.id.tv_waiter);//阿姨；
		tv_save1 =(TextView) findViewById(R.id.tv_save1);
		tv_save1.setEnabled(false);
		t5 =(TextView) findViewById(R.id.t5);//房屋面积
		t5.setText("房屋面积:");
		//隐藏的周期
		t55 =(TextView) findViewById(R.id.t55);//
		t55.setText("");
		
		tv_danwei =(TextView) findViewById(R.id.tv_danwei);
		tv_danwei.setVisibility(View.GONE);
		
		title_leftt =(ImageButton) findViewById(R.id.title_leftt);//退出
		tv_waiter.setOnClickListener(this);
		tv_okmoney.setOnClickListener(this);
	}
	
	/**
	 * Builds a new nanny picker popup on each call, so lv_waiter and prooo point at the latest
	 * popup; the list shows a spinner until handler case 0 runs.
	 */
	private View getwaiter() {
		View view =inflater.inflate(R.layout.waiter, null);
		prooo = (ProgressLayout) view.findViewById(R.id.prooo);
		prooo.showProgress();
		title_leftqq =(ImageButton) view.findViewById(R.id.title_leftqq);//返回
		et_waitersech =(EditText) view.findViewById(R.id.et_waitersech);//阿姨搜索
		tv_save2 =(TextView) view.findViewById(R.id.tv_save2);//store阿姨
		lv_waiter =(RefreshListView) view.findViewById(R.id.lv_waiter);//阿姨列表
		btn_sechq  =(Button) view.findViewById(R.id.btn_sechq);
		
		btn_sechq.setOnClickListener(this);
		title_leftqq.setOnClickListener(this);
		tv_save2.setOnClickListener(this);
		  //设置为下拉刷新
        lv_waiter.setOnRefreshListener(new RefreshListView.onRefreshListener() {
            @Override
            public void onRefresh() {//当下拉刷新的时候回调该方法
                // Refresh resets lastId to "0" so case 0 replaces the list; load-more keeps lastId
                // as the id of the last loaded row, and the next page starts after it.
                lastId = "0";
                new Thread(ayi).start();
            }

            /**
             * 当上拉加载更多的时候回调的方法
             */
            @Override
            public void onLoadMore() {
                new Thread(ayi).start();

            }
        });
       
		return view;
	}





	/**
	 * Builds the amount popup after the phone check (case 8). The check() calls run before the
	 * listeners below are attached, so payType and discountType are set directly with them. When
	 * replyCode is 10000, only rb_zf4 (payType "5") and rb_yh1 (discountType "1") stay visible. With
	 * editMode "1", zhifufs must not be null.
	 */
	private View getmoney() {
		View view =inflater.inflate(R.layout.querenmoney, null);
		tw3 =(TextView) view.findViewById(R.id.tw3);//房屋面积
		tw3.setText("房屋面积:");
		rgzffs =(RadioGroup) view.findViewById(R.id.rgzffs);//支付
		rgzffs.check(R.id.rb_zf1);
		payType="1";
		rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
		rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
		rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
		rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
		rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
		if(editMode.equals("1")){
			// Edit mode maps the passed code to a button: "1" to rb_zf1, "4" to rb_zf2, "6" to
			// rb_zf3, "7" to rb_zf5. Any other code leaves rb_zf1 checked while payType keeps that
			// code.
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
		if(replyCode==10000){
			payType="5";
			rb_zf1.setVisibility(View.GONE);
			rb_zf2.setVisibility(View.GONE);
			rb_zf3.setVisibility(View.GONE);
			rb_zf4.setVisibility(View.VISIBLE);
			rb_zf5.setVisibility(View.GONE);
			rgzffs.check(R.id.rb_zf4);
			
		}
		
		title_leftee =(ImageButton) view.findViewById(R.id.title_leftee);//返回2
		tv_cadmoney =(TextView) view.findViewById(R.id.tv_cadmoney);//金额
		
		// The >200㎡ band shows 面议 in place of a number, both here and in the amount due below.
		if(rb_ab.isChecked()){
			
			tv_cadmoney.setText("面议");
		}else{
		tv_cadmoney.setText(zong+"元");
		}
		tv_mianzhi =(TextView) view.findViewById(R.id.tv_mianzhi);//服务面积
		
		tv_mianzhi.setText(mianji);
		
		tv_maishu =(TextView) view.findViewById(R.id.tv_maishu);//几元每平米
		tv_maishu.setText("0㎡/元");
		
		rgyhfs =(RadioGroup) view.findViewById(R.id.rgyhfs);//优惠方式
		rgyhfs.check(R.id.rb_yh0);
		discountType="0";
		rb_yh0 = (RadioButton) view.findViewById(R.id.rb_yh0);
		rb_yh1 = (RadioButton) view.findViewById(R.id.rb_yh1);
		rb_yh2 = (RadioButton) view.findViewById(R.id.rb_yh2);
		if(replyCode==10000){
			rb_yh0.setVisibility(View.GONE);
			rb_yh2.setVisibility(View.GONE);
			rb_yh1.setVisibility(View.VISIBLE);
			rgyhfs.check(R.id.rb_yh1);
			discountType = "1";
		}
		tv_dxyanz =(TextView) view.findViewById(R.id.tv_dxyanz);//短信验证
		tv_yanzheng =(TextView) view.findViewById(R.id.tv_yanzheng);//优惠券验证
		tv_youmoney =(TextView) view.findViewById(R.id.tv_youmoney);//优惠金额
		tv_yingshou =(TextView) view.findViewById(R.id.tv_yingshou);//应收款
		tv_yingshou.setText(zong+"元");
		if(rb_ab.isChecked()){
			
			tv_yingshou.setText("面议");
		}
		tv_save3 =(TextView) view.findViewById(R.id.tv_save3);//save定单
		et_yhm =(EditText)view.findViewById(R.id.et_yhm);//优惠券
		et_bsk =(EditText)view.findViewById(R.id.et_bsk);//驿站卡
		
		title_leftee.setOnClickListener(this);//点击返回
		tv_save3.setOnClickListener(this);//点击save
		
		tv_dxyanz.setOnClickListener(this);//点击短信验证
		tv_yanzheng.setOnClickListener(this);//点击优惠券验证
		
		rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// yincang hides all four discount inputs first; then the case shows only the ones
				// it needs, so rb_yh2 shows just the coupon field and its verify button.
				yincang();
				switch(checkedId){
				case R.id.rb_yh0:
					discountType="0";//none
					tv_yingshou.setText(zong+"元");
					break;
				case R.id.rb_yh1://驿站卡
					discountType="1";
					tv_yingshou.setText(zong+"元");
					et_bsk.setVisibility(View.VISIBLE);
					et_yhm.setVisibility(View.VISIBLE);
					tv_yanzheng.setVisibility(View.VISIBLE);
					tv_dxyanz.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_yh2://优惠券
					discountType="2";
					et_yhm.setVisibility(View.VISIBLE);
					tv_yanzheng.setVisibility(View.VISIBLE);
					break;
				
				}
				
			}
		});
		
		rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Maps the checked payment button to the code sent with the order; these are the
				// same pairs used for edit mode above, with rb_zf4 as "5".
				switch(checkedId){
				case R.id.rb_zf1:
					payType="1";
					break;
				case R.id.rb_zf2:
					payType="4";
					break;
				case R.id.rb_zf3:
					payType="6";
					break;
				case R.id.rb_zf4:
					payType="5";//thẻ nhiều
					break;
				case R.id.rb_zf5:
					payType="7";
					break;
				}
				
			}
		});
		// rb_yh1 checked above (replyCode 10000) did not reach the listener, so its inputs are shown here.
		if(rb_yh1.isChecked()){
			et_bsk.setVisibility(View.VISIBLE);
			et_yhm.setVisibility(View.VISIBLE);
			tv_yanzheng.setVisibility(View.VISIBLE);
			tv_dxyanz.setVisibility(View.VISIBLE);
		}
		
		
		return view;
	}
	/**
	 * Hides the card field, the coupon field and both verify buttons; getmoney must have bound
	 * them first.
	 */
	public void yincang(){
		
		et_bsk.setVisibility(View.GONE);
		et_yhm.setVisibility(View.GONE);
		tv_yanzheng.setVisibility(View.GONE);
		tv_dxyanz.setVisibility(View.GONE);
		
	}
	/**
	 * The date picker opens at its own default date and the time picker at the current hour;
	 * btn_yeye reads both.
	 */
	private View getDataPick() {
		View view =inflater.inflate(R.layout.datatime, null);
		
		  final int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);    //获取当前小时

		dpdp =(DatePicker) view.findViewById(R.id.dpdp);
		tptp =(TimePicker) view.findViewById(R.id.tptp);
		
		tptp.setIs24HourView(true);//设置24小时制
		tptp.setCurrentHour(curHour);
		
		btn_yeye =(TextView) view.findViewById(R.id.btn_yeye);
		btn_yeye.setOnClickListener(this);
		btn_nono =(TextView) view.findViewById(R.id.btn_nono);
		btn_nono.setOnClickListener(this);
		
		return view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftt://点击退出
			finish();
			break;
		case R.id.tv_setime://点击时间
			// wt keeps one popup in menuWindow, and the dismiss calls in the other cases close it.
			wt.showPopwindow(getDataPick());
			break;
			
		case R.id.tv_waiter://点击阿姨
			// Opening the picker resets the paging and the search name, so the first page of all
			// nannies is requested. The reply is handled on the main thread only after this
			// onClick returns, so getwaiter has already bound lv_waiter and prooo by then.
			lastId = "0";
			name = "";
			new Thread(ayi).start();
			wt.showPopwindow(getwaiter());
			break;
		case R.id.tv_okmoney://点击确认金额
			customerId = et_phone.getText().toString();
			// The phone check request carries the phone, the nanny type and the current band price
			// as text; an invalid number stops here with a toast.
			if(wt.isMobile(customerId)){
			new Thread(iscad).start();
			}else{
				Toast.makeText(AddsaocuActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.tv_save1://点save确定没有遗漏的地方点了才成功
			// Required fields are checked in order (address, phone, time, name); the first empty
			// one shows a message and stops the submit.
			addr = et_add.getText().toString();
			if(addr.equals("")){
				wt.tushi(AddsaocuActivity.this, "服务地址为空请填写！");
				return;
			}
			customerId = et_phone.getText().toString();
			if(customerId.equals("")){
				wt.tushi(AddsaocuActivity.this, "客户手机为空请填写！");
				return;
			}
			serviceTime = tv_setime.getText().toString();
			if(serviceTime.equals("")){
				wt.tushi(AddsaocuActivity.this, "服务日期为空请填写！");
				return;
			}
			remark = et_beizhu.getText().toString();
			guname = et_name.getText().toString();
			if(guname.equals("")){
				wt.tushi(AddsaocuActivity.this, "客户姓名为空请填写！");
				return;
			}
			
			
				if(wt.isMobile(et_phone.getText().toString())){
				// Submit stays disabled until the reply.
				tv_save1.setEnabled(false);
				new Thread(xiuding).start();
				}else{
					Toast.makeText(AddsaocuActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
					return;
				}
			break;	
		
		
		case R.id.btn_yeye://确认选择的时间
			 // Month, day, hour and minute are zero-padded to two digits and seconds are fixed at
			 // ":00"; for example month index 2 becomes "03" and hour 9 becomes "09".
			 int year = dpdp.getYear();    //获取年
	            int month = dpdp.getMonth() + 1;   //获取月份，0表示1月份
	        String yue = month+"";
	        if(yue.length()<2){
	        	
	        	yue = "0"+yue;
	        }
	            int dayOfMonth = dpdp.getDayOfMonth();    //获取日
	            String ri = dayOfMonth+"";
	        if(ri.length()<2){
	        	ri = "0"+ri;
	        }
	        Integer currentHour = tptp.getCurrentHour();
	         String shi = currentHour+"";
		        if(shi.length()<2){
		        	shi = "0"+shi;
		        }	
	         Integer currentMinute = tptp.getCurrentMinute();
		         String fen = currentMinute+"";
			        if(fen.length()<2){
			        	fen = "0"+fen;
			        }
	         
	            System.out.println(year+"-"+month+"-"+dayOfMonth+" "+currentHour+":"+currentMinute);
	        tv_setime.setText(year+"-"+yue+"-"+ri+" "+shi+":"+fen+":00");
	        wt.menuWindow.dismiss();

	        
			
			break;
		case R.id.btn_nono://取消选择时间
			wt.menuWindow.dismiss();
			break;
		case R.id.title_leftee://返回
			wt.menuWindow.dismiss();
			break;
			//短信验证
		case R.id.tv_dxyanz:
			// Message 4 starts the resend countdown at once, before the SMS reply comes back; an
			// empty card number sends nothing.
			bskhao = et_bsk.getText().toString();
			
			if(!bskhao.equals("")){
         		handlers.sendEmptyMessage(4);
				new Thread(fdxin).start();
				}else{
					Toast.makeText(AddsaocuActivity.this, "请输入帮手卡号", Toast.LENGTH_SHORT).show();
					return;
				}
				
			break;
		case R.id.tv_yanzheng://验证优惠券
			yhtype="2";
			bskhao = et_yhm.getText().toString();
			// With rb_yh1 the card number is checked, with the SMS code from et_yhm as values.
			if(rb_yh1.isChecked()){
				yhtype="1";
				values = bskhao;
				bskhao = et_bsk.getText().toString();
			}
			// The number being verified also becomes the code of the order, whether or not
			// verification succeeds.
			code = bskhao;
			new Thread(yanzm).start();
			break;
			//点击storemoney
		case R.id.tv_save3:
			
			// Closing the amount popup only enables submit; payType, discountType and code were
			// already set by the popup's controls.
			tv_save1.setEnabled(true);
			
			wt.menuWindow.dismiss();
			break;
			
			
			
		case R.id.title_leftqq://点返回
			wt.menuWindow.dismiss();
			break;
		case R.id.btn_sechq://点击搜索
			name = et_waitersech.getText().toString();
			lastId = "0";
			new Thread(ayi).start();
			break;
		case R.id.tv_save2://点击选择好了
			// Joins the selected ids with commas and drops the trailing comma, e.g. ids 12 and 7
			// give "12,7" or "7,12", since HashSet order is not selection order. An empty
			// selection clears cardId and the names and disables the amount and submit buttons.
			if(!set.isEmpty()){
				joinedIds="";
			Iterator<String> iterator = set.iterator();//Iterator方法迭代从第一个位置到最后一个位置
			while(iterator.hasNext()){
			joinedIds=joinedIds+iterator.next()+",";
			}
			cardId= (String) joinedIds.subSequence(0, joinedIds.length()-1);
			System.out.println("wo"+cardId);
				tv_okmoney.setEnabled(true);
				}else{
					cardId="";
					ayi_name.setText("");
					tv_okmoney.setEnabled(false);
					tv_save1.setEnabled(false);
				}
			
			
			
			// Names are joined the same way, but an empty name set leaves ayi_name unchanged here;
			// the id branch above has already cleared it in that case.
			if(!aaname.isEmpty()){
				joinedNames="";
			Iterator<String> iterator = aaname.iterator();//Iterator方法迭代从第一个位置到最后一个位置
			while(iterator.hasNext()){
			joinedNames=joinedNames+iterator.next()+",";
			}
			String pickedNames= (String) joinedNames.subSequence(0, joinedNames.length()-1);
				
				ayi_name.setText(pickedNames);
				}
			
			wt.menuWindow.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Each Runnable is a reused field, and each click starts a new Thread with it; the thread
	 * posts the raw reply string as msg.obj under its own message code.
	 */
	Runnable iscad =new Runnable() {//判断是否重复的方法

		@Override
		public void run() {
			Looper.prepare();
			// Phone check: sends the phone, the nanny type and zong, and the reply goes to case 8.
			String markayiseach = parame.markiscad(customerId,nannyTypes,zong+"");//判断是否重复的方法
			String jgresul = go.doHttpPost(url.iscadurl, markayiseach);
			System.out.println("KAKA"+jgresul);
			Message msg = new Message();
			msg.what=8;
			msg.obj=jgresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	Runnable jiage =new Runnable() {//（各种服务的价格表）

		@Override
		public void run() {
			Looper.prepare();
			// Price table for this user, company and nanny type; the reply goes to case 1.
			String markayiseach = parame.markjiage(userId,companyId,nannyTypes);//（价格表）
			String jgresul = go.doHttpPost(url.jiageurl, markayiseach);
			System.out.println("价格表"+jgresul);
			Message msg = new Message();
			msg.what=1;
			msg.obj=jgresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	Runnable ayi =new Runnable() {//（搜索阿姨列表）

		@Override
		public void run() {
			Looper.prepare();
			// One page of nannies filtered by name; lastId "0" asks for the first page, and id2
			// carries the order's current nanny in edit mode.
			String markayiseach = parame.markayiseach(userId,companyId,nannyTypes,name,lastId,id2);
			String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
			System.out.println("阿姨列表"+ayiresul);
			Message msg = new Message();
			msg.what=0;
			msg.obj=ayiresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	
	Runnable fdxin =new Runnable() {//发短信

		@Override
		public void run() {
			Looper.prepare();
			// Sends the card number so an SMS code is issued; the reply goes to case 3.
			String markdxin = parame.markLogin(userId,bskhao);
			String dxresul = go.doHttpPost(url.fadxinurl, markdxin);
			Message msg = new Message();
			msg.what=3;
			msg.obj=dxresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	Runnable yanzm =new Runnable() {//验证码

		@Override
		public void run() {
			Looper.prepare();
			// Verification: yhtype "1" sends the card number with the SMS code in values, yhtype
			// "2" sends the coupon number; the reply goes to case 5.
			String markdxin = parame.markyzma(userId, yhtype, nannyTypes, bskhao, values);
			String yzresul = go.doHttpPost(url.yzmaurl, markdxin);
			Message msg = new Message();
			msg.what=5;
			msg.obj=yzresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	
	Runnable xiuding =new Runnable() {//提交订单

		@Override
		public void run() {
			Looper.prepare();
			// type is the area band code, cardId the joined nanny ids, code the verified card or
			// coupon number, and id the order id, which is empty for a new order.
			String orderParams = parame.markxinorder(userId, nannyTypes,type,addr,serviceTime,numbers,customerId,remark,payType,
					discountType,code,companyId,isHome,sourse,fwItem,cardId,cycleType,serviceLength,guname,id);
			System.out.println("新单临时"+orderParams);
			String XDresul = go.doHttpPost(url.ordercreate, orderParams);
			System.out.println("修订"+XDresul);
			Message msg = new Message();
			msg.what=6;
			msg.obj=XDresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	
	/**
	 * Created as a field while the activity is built on the main thread, so every case runs on the
	 * main thread and may touch views. Codes: 0 list, 1 prices, 3 SMS, 4 countdown, 5
	 * verification, 6 order, 8 phone check.
	 */
	Handler handlers = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
            switch (msg.what) {
			case 4://倒计时
				tv_dxyanz.setEnabled(false);
				tv_dxyanz.setText("120S 后重发");
				// Schedules a CountdownTask for the SMS button one second later on this same
				// handler.
				handlers.postDelayed(new CountdownTask(tv_dxyanz, handlers), 1000);
				break;
			case 3://短信验证码
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				String dxjson = msg.obj.toString();
				try {
					JSONObject dxobj = new JSONObject(dxjson);
					int code = dxobj.getInt("code");
					String desc = dxobj.getString("desc");
					if(code==10000){
						Toast.makeText(AddsaocuActivity.this, "发送短信成功请输入验证码！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AddsaocuActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5://验证
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				String yzjson = msg.obj.toString();
				try {
					JSONObject yzobj = new JSONObject(yzjson);
					int code = yzobj.getInt("code");
					String desc = yzobj.getString("desc");
					if(code==10000){
						// The server's "result" is the discount; for example zong 150 and result
						// 30 show 30元 off and 120元 due. zong itself is not reduced.
						final int jianjia = yzobj.getInt("result");
						final int yingshou = zong - jianjia;
						tv_youmoney.setText(jianjia+"元");
						tv_yingshou.setText(yingshou+"元");

						if(rb_ab.isChecked()){
							
							tv_yingshou.setText("面议");
						}
						Toast.makeText(AddsaocuActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
					}else{
						// A failed verification puts the due amount back to the full band price
						// and shows the server's message.
						tv_yingshou.setText(zong+"元");

						if(rb_ab.isChecked()){
							
							tv_yingshou.setText("面议");
						}
						Toast.makeText(AddsaocuActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 6://修订定单
				// Submit is enabled again before any check, so a failed or empty reply allows
				// another try.
				tv_save1.setEnabled(true);
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				String xdjson = msg.obj.toString();
				try {
					JSONObject xdobj = new JSONObject(xdjson);
					int code = xdobj.getInt("code");
					String desc = xdobj.getString("desc");
					if(code==10000){
						Intent statusIntent= new Intent(AddsaocuActivity.this,OrdersStatusActivity.class);
						// On success the desc text is passed on as the order id to the status
						// screen, and this form closes.
						statusIntent.putExtra("ordersId", desc);
						startActivity(statusIntent);
						finish();
					}else{
						Toast.makeText(AddsaocuActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 1:
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				jiagejson = msg.obj.toString();
				try {
					JSONObject jiageobj = new JSONObject(jiagejson);
					int code = jiageobj.getInt("code");
					// Only code 10000 fills the prices and shows the form; any other code leaves
					// the progress view on screen.
					if(code==10000){
						JSONObject result = jiageobj.getJSONObject("result");
						System.out.println("服务价格"+result);
						String textUnder100 = result.getString("小于100");
						
						// The first two characters of each price text are dropped and the rest is
						// parsed as an int, so "ab180" gives 180; a remainder that is not an
						// integer throws NumberFormatException.
						priceUnder100=Integer.parseInt((String) textUnder100.subSequence(2, textUnder100.length()));
						// zong starts at the first band, matching the default check in initData;
						// in edit mode the block below switches it to the passed band.
						zong=priceUnder100;
						String text100To149 = result.getString("100-149");
						priceBand100To149=Integer.parseInt((String) text100To149.subSequence(2, text100To149.length()));
						
						String text150To199 = result.getString("150-199");
						priceBand150To199=Integer.parseInt((String) text150To199.subSequence(2, text150To199.length()));
						
						String textOver200 = result.getString("大于200");
						priceOver200=Integer.parseInt((String) textOver200.subSequence(2, textOver200.length()));
						
						if(editMode.equals("1")){
						if(orderzilei.equals("1")){
							zong=priceUnder100;
						}
						if(orderzilei.equals("2")){
							zong=priceBand100To149;
						}
						if(orderzilei.equals("3")){
							zong=priceBand150To199;
						}
						if(orderzilei.equals("4")){
							zong=priceOver200;
						}
						
						}
						pro.showContent();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0:
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The pull or load-more indicator is stopped before parsing, so it also ends on a
				// non-10000 reply.
				lv_waiter.onRefreshComplete();//阿姨
				ayijson = msg.obj.toString();
				try {
					JSONObject ayiobj = new JSONObject(ayijson);
					int code = ayiobj.getInt("code");
					if(code==10000){
						JSONArray result = ayiobj.getJSONArray("result");
						String resultText = result.toString();
						ayilist = new ArrayList<Ayi>();
						// The page is parsed from the whole reply; the array's text is used only
						// to test for an empty page.
						ayilist = jsresult.ayiJson(ayijson);
						// An empty first page (a search without matches) empties the list; an empty
						// later page keeps it. The spinner is dismissed either way.
						if(resultText.equals("[]")){
							wt.tushi(AddsaocuActivity.this, "没有相关家政员！");
							if(lastId.equals("0")){
								alllist.clear();
								ayiAdapter.notifyDataSetChanged();
							}
							prooo.showContent();
							break;
						}else if(!resultText.equals("[]")){
							if(lastId.equals("0")){//如果是第一页（是刷新操作）
								alllist.clear();
						        //集合添加数据
						        alllist.addAll(ayilist);
								// Each new popup brings a new lv_waiter without an adapter, so the
								// first page attaches ayiAdapter; both branches set lastId to the
								// id of the page's last row.
								if(lv_waiter.getAdapter() == null){
									lv_waiter.setAdapter(ayiAdapter);
									lastId = ayilist.get(ayilist.size()-1).getId();//最后一条id
									System.out.println("1");
								}else{
									lv_waiter.setAdapter(ayiAdapter);
									//数据更新
									ayiAdapter.notifyDataSetChanged();
									lastId = ayilist.get(ayilist.size()-1).getId();
									System.out.println("2");
								}
							}else{//上拉加载更多操作，需要把新数据追加到原始数据源中
						        //将新数据追加到原来的集合中
						        alllist.addAll(ayilist);
						        // A later page is appended, and lastId moves to the last row of
						        // the whole list so the next load-more continues after it.
						        lastId = alllist.get(alllist.size()-1).getId();
						        //数据适配器更新
						        ayiAdapter.notifyDataSetChanged();
						        System.out.println("3");
						        
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				prooo.showContent();
				break;
				
			case 8://根据验证手机号返回对应的信息（多卡/包月）
				if(msg.obj == null){
					Toast.makeText(AddsaocuActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				String iscadjson = msg.obj.toString();
				try {
					JSONObject xdobj = new JSONObject(iscadjson);
					// The response code is kept in replyCode; getmoney() reads 10000 to restrict the
					// payment and discount choices.
					replyCode = xdobj.getInt("code");
					String desc = xdobj.getString("desc");
					
					// The amount popup opens for any reply code; the code only decides which
					// payment and discount choices it offers.
					wt.showPopwindow(getmoney());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;	
				
				
			default:
				break;
			}
		}

	};
	
	/**
	 * Caches the row views of one list item, kept in the row's tag, so a recycled row skips
	 * findViewById.
	 */
	public static class ViewHolder {
		public ImageView iv_photo;
		public TextView  wi_age;
		public TextView  wi_name;
		public TextView wi_phone;
		public CheckBox cb_xuanze;
		public TextView wi_huji;

	}
	
	/**
	 * Shows alllist as rows; selection lives in isCheckMap, set and aaname, never in the row
	 * views, since rows are recycled.
	 */
	public class myAdapter extends BaseAdapter {
		/**
		 * Loads each photo from url.url plus the nanny's photo path into the row's ImageView.
		 */
		private BitmapUtils utils = new BitmapUtils(AddsaocuActivity.this);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
	        // A new row is inflated only when no recycled view is given; otherwise its ViewHolder
	        // is read back from the tag.
	        if(convertView == null){
	            /**
	             * 可以在数据源集合中每个item的布局是一样的时候这里直接加载一份布局
	             */
	        	convertView = View.inflate(AddsaocuActivity.this, R.layout.item_waiter, null);
	            //初始化当前viewHolder
	            viewHolder = new ViewHolder();
	            //findviewbyid放在缓存当中
	    		viewHolder.wi_age = (TextView) convertView.findViewById(R.id.wi_age);
	    		viewHolder.wi_phone = (TextView) convertView.findViewById(R.id.wi_phone);
	    		viewHolder.wi_name = (TextView) convertView.findViewById(R.id.wi_name);
	    		viewHolder.wi_huji = (TextView) convertView.findViewById(R.id.wi_huji);//
	    		viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
	    		
	    		viewHolder.cb_xuanze = (CheckBox) convertView.findViewById(R.id.cb_xuanze);
	    		
	            //将转换视图通过tag的方式保存到viewholder中
	            convertView.setTag(viewHolder);
	        }else{
	            //通过转换视图的tag获得之前保存的viewHolder
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        
	        viewHolder.wi_age.setText(alllist.get(position).getAge()+"岁");
	        viewHolder.wi_phone.setText(alllist.get(position).getMobile());
	        viewHolder.wi_name.setText(alllist.get(position).getName());
	        viewHolder.wi_huji.setText(alllist.get(position).getJg());
	        // The checkbox tag holds the nanny's id as text; the listener parses it back as the
	        // isCheckMap key.
	        viewHolder.cb_xuanze.setTag(alllist.get(position).getId());
	        String isChoose = alllist.get(position).getIsChoose();
	        System.out.println("ischoose" +isChoose);
	        utils.display(viewHolder.iv_photo,url.url+alllist.get(position).getPhotoApp());//图片
	        
	        //判断点击情况   
	        viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
	        if(isCheckMap != null && isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))){  
	            viewHolder.cb_xuanze.setChecked(isCheckMap.get(Integer.valueOf(alllist.get(position).getId())));  
	           
	        }else{  
	        	viewHolder.cb_xuanze.setChecked(false); 
	            
	        } 
	        
	        //监听器  
	        viewHolder.cb_xuanze.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 
	                // The tag is parsed as an int, so a nanny id that is not numeric throws
	                // NumberFormatException here and in the isCheckMap lookups.
	                int nannyId = Integer.parseInt(buttonView.getTag().toString());  

                    // Checking stores true and adds the id and name; unchecking stores false and
                    // removes both, so tv_save2 sees only the current selection.
                    if (isChecked) {  
                        isCheckMap.put(nannyId, isChecked);  
                        set.add(alllist.get(position).getId());
                        aaname.add(alllist.get(position).getName());
                        System.out.println("加"+set);
                        System.out.println("价格大大"+liang);
                        

                    }else{  
                        isCheckMap.put(nannyId, false);
                        set.remove(alllist.get(position).getId());
                        aaname.remove(alllist.get(position).getName());
                        System.out.println("减"+set);
                       
                    }  
                }  
	        });
	        // Toggling false then true makes the listener above fire even on a box that is already
	        // checked, so the preselected nanny's id and name join set and aaname. getIsChoose()
	        // must not be null. Only the first time the row is shown; afterwards isCheckMap keeps
	        // the user's choice.
	        if (isChoose.equals("1") && !isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
	        	 System.out.println("勾" + alllist.get(position).getMobile());
                viewHolder.cb_xuanze.setChecked(false);
                viewHolder.cb_xuanze.setChecked(true);
                set.add(alllist.get(position).getId());
            }
	        // The same row view is returned with its data and listener rebound for this position.
	        return convertView;
		}
	}
}
