/*
 * Lets staff create or edit an appliance-cleaning order in a single screen. At startup it requests
 * a price table and the order's item list, then shows the items in a grid with plus and minus
 * counters that keep a running total and an item string. Staff are picked from a paged, searchable
 * list in a popup. The amount is confirmed in a second popup that offers discount and payment
 * options, and the order is then submitted. Each network call runs on its own thread and posts a
 * Message to handlers, and handlers updates the views on the main thread according to msg.what.
 * Buttons are enabled in a fixed order: staff selection enables amount confirmation, and closing
 * the amount popup enables submit.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.modle.Jiadian;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.MyGridview;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.RefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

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
 * All click handling is in onClick, keyed by view id. Views built inside popups are bound to the
 * same fields each time their popup is built, so later calls always reach the most recently built
 * popup.
 */
public class AddjiadianActivity extends AppCompatActivity implements
		View.OnClickListener {

	private LayoutInflater inflater;
	private RadioGroup rgwo;
	private TextView t5, t55, tv_orderleizi,tv_save1, tv_setime, ayi_name, tv_waiter, tw3, tv_youmoney, tv_yingshou, tv_cadmoney, tv_okmoney, tv_dxyanz, tv_yanzheng;
	private EditText et_phone, et_beizhu, et_add, et_yhm,   et_name, et_time, et_bsk;
	private ProgressLayout pro, prooo;
	private ImageButton title_leftt, title_leftqq, title_leftee;
	private DatePicker dpdp;
	private TimePicker tptp;
	private Spinner spa;
	private Button btn_sechq;
	private TextView btn_yeye, btn_nono;
	private RefreshListView lv_waiter;
	private RadioGroup rgyhfs, rgzffs;
	private RadioButton  rb_ab, rb_cu, rb_biao, rb_jin, rb_yh0, rb_yh1, rb_yh2, rb_zf1, rb_zf2, rb_zf3, rb_zf4,
			rb_zf5;
	private MyGridview gv_jiadian;
	private EditText et_waitersech;
	private TextView tv_save2, tv_mianzhi, tv_maishu, tv_save3, tv_danwei,
			tv_select;
	BitmapDisplayConfig bitmapDisplayConfig;

	private RelativeLayout rl_gv;
	/**
	 * Holds only the most recently parsed page of staff. alllist holds every page loaded since the
	 * last reset.
	 */
	private List<Ayi> ayilist;

	// 阿姨列表接口返回的json
	private String ayijson;
	// 服务器返回再次请求的ID值
	private String lastId;
	// 修改订单时原订单的阿姨ID
	private String id2 = "";
	// 修改订单时的订单ID
	private String id = "";
	private String cycleType = "";
	// 服务时长
	private String serviceLength = "";
	private String type = "";
	/**
	 * numbers, type, sourse and isHome are sent unchanged to the order request. None of them is
	 * reassigned anywhere here.
	 */
	private String numbers = "1";
	private String values = "";
	/**
	 * Only passed through to markxinorder as the source field.
	 */
	private String sourse = "0";
	// 选择家电清洁的服务内容,多个项目用“;”连接
	private String fwItem = "";
	/**
	 * Payment code sent with the order. The radio buttons map to "1", "4", "6", "5" and "7", and
	 * getmoney resets it every time the amount popup is built.
	 */
	private String payType = "1";
	// 订单优惠类型
	private String discountType = "0";
	// 优惠码
	private String code = "";
	private String isHome = "0";
	private String userId;
	private String companyId;
	private String jiagejson;
	int priceUnder100;
	int price100To149;
	int price150To199;
	int priceOver200;
	/**
	 * "1" when editing an existing order. The first plus or minus tap in the item grid sets it to
	 * "2".
	 */
	private String editMode;
	/**
	 * Last "id*count" entry built for the item grid. Example: item id 12 with count 3 gives
	 * "12*3".
	 */
	private String itemEntry;
	private SharedPreferences mPref;
	/**
	 * Holds the card number or discount code typed in the amount popup. fdxin and verifyCodeTask
	 * read it when they run.
	 */
	private String bskhao;
	/**
	 * "1" verifies a card number with an SMS code, "2" verifies a discount code alone. It is set
	 * on each verify tap.
	 */
	private String yhtype;
	private String joinedIds;
	/**
	 * Comma-joined ids of the selected staff, sent with the order. It stays empty until tv_save2
	 * is tapped with a non-empty selection.
	 */
	private String cardId;
	private String nannyTypes;
	/**
	 * Ids of checked staff. Because it is a set, checking the same person twice keeps a single
	 * entry.
	 */
	HashSet<String> set = new HashSet<String>();
	/**
	 * Names of checked staff. Two people with the same name collapse into one entry here.
	 */
	HashSet<String> aaname = new HashSet<String>();
	private myAdapter ayiAdapter;
	private jdAdapter jdadapter;
	private String ayiid;
	private String serviceTime;
	private String customerId;
	private String remark;
	private String orderzilei;
	private String guname;
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	private WorkType wt = new WorkType();
	private jsonresult jsresult = new jsonresult();
	private String dinddanid;
	private String zhifufs;
	private List<Ayi> alllist = new ArrayList<Ayi>();
	private List<Jiadian> jdlist;
	private String jdjson;
	/**
	 * Checkbox state keyed by numeric staff id rather than by row position. This lets a recycled
	 * row, a new page or a new search show the state the user chose.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	/**
	 * Grid position to "id*count" for every item with a non-zero count. Its values are joined with
	 * ";" into fwItem.
	 */
	private Map<Integer, String> jditem = new HashMap<Integer, String>();
	/**
	 * Grid position to price times count. The values are summed into zong.
	 */
	private Map<Integer, Integer> jdint = new HashMap<Integer, Integer>();
	private String numText;
	private String joinedNames;
	private String mianji;
	private String jimian;

	/**
	 * Views must be bound by initData before any of them is touched. Both background requests are
	 * started here, and their replies arrive on handlers as cases 1 and 66.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_linshi);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		int screenHeight = metric.heightPixels;
		float density = metric.density;
		int densityDpi = metric.densityDpi;
		// The "adminID" and "companyId" entries from the "config" preferences identify the
		// operator in every request.
		mPref = this.getSharedPreferences("config", this.MODE_PRIVATE);
		userId = mPref.getString("adminID", "");
		companyId = mPref.getString("companyId", "");
		cardId = "";

		Intent intent = getIntent();
		String typeName = intent.getStringExtra("nana");
		String typeCode = intent.getStringExtra("nini");
		editMode = intent.getStringExtra("haha");
		String fuwutime = intent.getStringExtra("serviceTime");
		intent.getStringExtra("serviceLength");
		orderzilei = intent.getStringExtra("chirldType");
		String kehumobile = intent.getStringExtra("customerId");
		String kehuname = intent.getStringExtra("customerName");
		String kehuaddr = intent.getStringExtra("addr");
		String beizhu = intent.getStringExtra("remark");
		// Passed as id2 in edit mode, so the staff search request includes the order's original
		// staff member.
		ayiid = intent.getStringExtra("nannyId");
		System.out.println("阿姨ido" + ayiid);
		dinddanid = intent.getStringExtra("orderid");
		zhifufs = intent.getStringExtra("payType");
		String nannyNames = intent.getStringExtra("nannyNames");

		initData();
		tv_orderleizi.setText(typeName);
		// Category code from the launching screen. Every request here sends it as nannyTypes.
		nannyTypes = typeCode;
		ayiAdapter = new myAdapter();
		jdadapter = new jdAdapter();
		// The progress view stays up until case 66 in handlers shows the content.
		pro.showProgress();
		new Thread(jiage).start();
		// editMode "1" means an existing order is being edited. Its order id and nanny id are kept in
		// id and id2, and the form is prefilled from the intent.
		if (editMode.equals("1")) {
			id = dinddanid;
			id2 = ayiid;
			tv_setime.setText(fuwutime);
			ayi_name.setText(nannyNames);
			et_name.setText(kehuname);
			et_phone.setText(kehumobile);
			et_add.setText(kehuaddr);
			et_beizhu.setText(beizhu);

		}
		// Started once id is set, so an edited order's item counts are asked for.
		new Thread(orderInfoTask).start();


		// Only these four main-form views get listeners here. Views inside popups get theirs when
		// the popup is built.
		title_leftt.setOnClickListener(this);
		tv_save1.setOnClickListener(this);
		tv_okmoney.setOnClickListener(this);
		tv_waiter.setOnClickListener(this);
	}

	/**
	 * Binds the main-form views, hides the widgets this order type does not use, and prefills the
	 * service time with the current moment.
	 */
	private void initData() {
		inflater = getLayoutInflater();
		rl_gv = (RelativeLayout) findViewById(R.id.rl_gv);
		rl_gv.setVisibility(View.VISIBLE);
		gv_jiadian = (MyGridview) findViewById(R.id.gv_jiadian);
		spa = (Spinner) findViewById(R.id.spa);
		spa.setVisibility(View.GONE);
		pro = (ProgressLayout) findViewById(R.id.pro);
		ayi_name = (TextView) findViewById(R.id.ayi_name);
		tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
		// Stays disabled until a non-empty staff selection is saved in the staff popup through
		// tv_save2.
		tv_okmoney.setEnabled(false);
		tv_waiter = (TextView) findViewById(R.id.tv_waiter);
		tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
		tv_setime = (TextView) findViewById(R.id.tv_setime);// 开始时间
		// Uses the same pattern that btn_yeye writes. Example: hour 9 and minute 5 appear as
		// "09:05:00", so the text is submitted unchanged as serviceTime.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		tv_setime.setText(date);
		tv_setime.setOnClickListener(this);
		et_time = (EditText) findViewById(R.id.et_time);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_add = (EditText) findViewById(R.id.et_add);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		rgwo = (RadioGroup) findViewById(R.id.rgwo);
		rgwo.setVisibility(View.GONE);
		tv_save1 = (TextView) findViewById(R.id.tv_save1);
		// Stays disabled until the amount popup is closed through tv_save3, or until an order
		// reply re-enables it.
		tv_save1.setEnabled(false);
		tv_danwei = (TextView) findViewById(R.id.tv_danwei);
		tv_danwei.setVisibility(View.GONE);
		t5 = (TextView) findViewById(R.id.t5);
		t5.setVisibility(View.GONE);
		t55 = (TextView) findViewById(R.id.t55);
		t55.setVisibility(View.GONE);
		title_leftt = (ImageButton) findViewById(R.id.title_leftt);

	}

	/**
	 * 阿姨列表
	 */
	private View getwaiter() {
		// Each call inflates a new popup and rebinds prooo, lv_waiter and the search field.
		// handlers case 0 therefore always updates the list that is on screen.
		View view = inflater.inflate(R.layout.waiter, null);
		prooo = (ProgressLayout) view.findViewById(R.id.prooo);
		prooo.showProgress();
		title_leftqq = (ImageButton) view.findViewById(R.id.title_leftqq);
		et_waitersech = (EditText) view.findViewById(R.id.et_waitersech);
		tv_save2 = (TextView) view.findViewById(R.id.tv_save2);
		lv_waiter = (RefreshListView) view.findViewById(R.id.lv_waiter);
		btn_sechq = (Button) view.findViewById(R.id.btn_sechq);
		btn_sechq.setOnClickListener(this);
		title_leftqq.setOnClickListener(this);
		tv_save2.setOnClickListener(this);

		lv_waiter.setOnRefreshListener(new RefreshListView.onRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh resets the paging cursor to "0" so that the first page replaces
				// the list. Load-more keeps lastId, so the next page is appended.
				lastId = "0";
				new Thread(waiterTask).start();

			}

			@Override
			public void onLoadMore() {
				new Thread(waiterTask).start();

			}
		});

		return view;

	}

	/**
	 * 确认金额界面
	 */
	private View getmoney() {
		// Must be built after handlers case 8 has stored replyCode, because both the payment and
		// the discount layouts depend on it. zong supplies the amounts shown.
		View view = inflater.inflate(R.layout.querenmoney, null);
		tw3 = (TextView) view.findViewById(R.id.tw3);
		tw3.setText("服务类型:");

		rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
		// These check calls happen before the listeners below are registered. The listeners do not
		// fire for them, so payType and discountType are also set directly.
		rgzffs.check(R.id.rb_zf1);
		payType = "1";
		rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
		rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
		rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
		rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
		rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
		// In edit mode the original payment type is preselected with the same code-to-button
		// mapping as the listener below: 1, 4, 6 and 7 go to rb_zf1, rb_zf2, rb_zf3 and rb_zf5.
		// id is checked rather than editMode, which a plus or minus tap changes.
		if (!id.equals("")) {
			payType = zhifufs;
			if (zhifufs.equals("1")) {
				rgzffs.check(R.id.rb_zf1);
			}
			if (zhifufs.equals("4")) {
				rgzffs.check(R.id.rb_zf2);
			}

			if (zhifufs.equals("6")) {
				rgzffs.check(R.id.rb_zf3);
			}

			if (zhifufs.equals("7")) {
				rgzffs.check(R.id.rb_zf5);
			}
		}
		// A reply code of 10000 overrides any preselection made for edit mode. Payment is forced
		// to code "5" and the single rb_zf4 option.
		if (replyCode == 10000) {
			payType = "5";
			rb_zf1.setVisibility(View.GONE);
			rb_zf2.setVisibility(View.GONE);
			rb_zf3.setVisibility(View.GONE);
			rb_zf4.setVisibility(View.VISIBLE);
			rb_zf5.setVisibility(View.GONE);
			rgzffs.check(R.id.rb_zf4);
		}
		title_leftee = (ImageButton) view.findViewById(R.id.title_leftee);
		tv_cadmoney = (TextView) view.findViewById(R.id.tv_cadmoney);
		tv_cadmoney.setText(zong + "元");
		tv_mianzhi = (TextView) view.findViewById(R.id.tv_mianzhi);
		
		tv_mianzhi.setText("家电清洁");
		tv_maishu = (TextView) view.findViewById(R.id.tv_maishu);
		tv_maishu.setText("");
		rgyhfs = (RadioGroup) view.findViewById(R.id.rgyhfs);
		rgyhfs.check(R.id.rb_yh0);
		discountType = "0";
		rb_yh0 = (RadioButton) view.findViewById(R.id.rb_yh0);
		rb_yh1 = (RadioButton) view.findViewById(R.id.rb_yh1);
		rb_yh2 = (RadioButton) view.findViewById(R.id.rb_yh2);

		// With the same reply code the discount is forced to the card option "1", and the other
		// two options are hidden.
		if (replyCode == 10000) {
			rb_yh0.setVisibility(View.GONE);
			rb_yh2.setVisibility(View.GONE);
			rb_yh1.setVisibility(View.VISIBLE);
			rgyhfs.check(R.id.rb_yh1);
			discountType = "1";
		}
		tv_dxyanz = (TextView) view.findViewById(R.id.tv_dxyanz);
		tv_yanzheng = (TextView) view.findViewById(R.id.tv_yanzheng);

		tv_youmoney = (TextView) view.findViewById(R.id.tv_youmoney);
		tv_yingshou = (TextView) view.findViewById(R.id.tv_yingshou);
		tv_yingshou.setText(zong + "元");
		tv_save3 = (TextView) view.findViewById(R.id.tv_save3);
		et_yhm = (EditText) view.findViewById(R.id.et_yhm);
		et_bsk = (EditText) view.findViewById(R.id.et_bsk);
		title_leftee.setOnClickListener(this);
		tv_save3.setOnClickListener(this);
		tv_dxyanz.setOnClickListener(this);
		tv_yanzheng.setOnClickListener(this);
		rgyhfs
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Every option first hides all discount inputs; the card and code options
						// show theirs again.
						yincang();
						switch (checkedId) {
						case R.id.rb_yh2:
							discountType = "2";
							et_yhm.setVisibility(View.VISIBLE);
							tv_yanzheng.setVisibility(View.VISIBLE);
							break;
						case R.id.rb_yh1:
							discountType = "1";
							et_bsk.setVisibility(View.VISIBLE);
							et_yhm.setVisibility(View.VISIBLE);
							tv_yanzheng.setVisibility(View.VISIBLE);
							tv_dxyanz.setVisibility(View.VISIBLE);
							tv_yingshou.setText(zong + "元");

							break;
						case R.id.rb_yh0:
							discountType = "0";
							tv_yingshou.setText(zong + "元");

							break;
						}
					}
				});
		// Maps each payment button to its code. A later change replaces any value set directly
		// above.
		rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_zf5:
					payType = "7";
					break;
				case R.id.rb_zf4:
					payType = "5";
					break;
				case R.id.rb_zf3:
					payType = "6";
					break;
				case R.id.rb_zf2:
					payType = "4";
					break;
				case R.id.rb_zf1:
					payType = "1";
					break;

				}
			}
		});
		// rb_yh1 checked above (replyCode 10000) did not reach the listener, so its inputs are shown here.
		if (rb_yh1.isChecked()) {
			et_bsk.setVisibility(View.VISIBLE);
			et_yhm.setVisibility(View.VISIBLE);
			tv_yanzheng.setVisibility(View.VISIBLE);
			tv_dxyanz.setVisibility(View.VISIBLE);
		}

		return view;

	}

	/**
	 * Hides all four discount inputs so that each discount choice starts from a blank state.
	 */
	public void yincang() {
		et_bsk.setVisibility(View.GONE);
		et_yhm.setVisibility(View.GONE);
		tv_yanzheng.setVisibility(View.GONE);
		tv_dxyanz.setVisibility(View.GONE);
	}

	/**
	 * The time picker shows 24-hour time and opens on the current hour. The date picker is left at
	 * its initial date.
	 */
	private View getDataPick() {
		View view = inflater.inflate(R.layout.datatime, null);

		int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		dpdp = (DatePicker) view.findViewById(R.id.dpdp);
		tptp = (TimePicker) view.findViewById(R.id.tptp);
		tptp.setIs24HourView(true);
		tptp.setCurrentHour(curHour);
		btn_yeye = (TextView) view.findViewById(R.id.btn_yeye);
		btn_yeye.setOnClickListener(this);
		btn_nono = (TextView) view.findViewById(R.id.btn_nono);
		btn_nono.setOnClickListener(this);

		return view;

	}

	/**
	 * Each Runnable here follows the same pattern. It builds the parameters through parame, posts
	 * them with doHttpPost on a worker thread, and hands the reply to handlers with its own what
	 * code. This one sends the SMS request for card bskhao and replies as case 3.
	 */
	Runnable fdxin = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String markdxin = parame.markLogin(userId,  bskhao);
			String dxresul = go.doHttpPost(url.fadxinurl, markdxin);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = dxresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Reads name, lastId and id2 when it runs, not when it is started. The reply arrives as case
	 * 0.
	 */
	Runnable waiterTask = new Runnable() {
		

		@Override
		public void run() {
			Looper.prepare();
			String markayiseach = parame.markayiseach(userId,  companyId,nannyTypes,name,lastId, id2);
			String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
			System.out.println("阿姨列表"+ayiresul);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = ayiresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Requests the price table for nannyTypes. The reply arrives as case 1.
	 */
	Runnable jiage = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String markayiseach = parame.markjiage(userId,  companyId,nannyTypes);
			String jgresul = go.doHttpPost(url.jiageurl, markayiseach);
			System.out.println("价格表"+jgresul);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = jgresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Requests the item list for order id. In edit mode onCreate assigns id before starting this
	 * task, so the reply carries the order's existing counts. The reply arrives as case 66.
	 */
	Runnable orderInfoTask = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String markdxin = parame.markorderInfo(userId,id);
			String dxresul = go.doHttpPost(url.jdbjurl, markdxin);
			Message msg = new Message();
			msg.what = 66;
			msg.obj = dxresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};

	


	/**
	 * Created during activity construction on the main thread, so every case below runs on the UI
	 * thread. Touching views here is therefore allowed. Each reply case treats a null obj as a
	 * service error.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent from onClick before the SMS thread starts. The resend button is disabled right
			// away and handed to CountdownTask.
			case 4:
				tv_dxyanz.setEnabled(false);
				tv_dxyanz.setText("120S 后重发");
				handlers.postDelayed(new CountdownTask(tv_dxyanz, handlers), 1000);
				break;
			case 3:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String dxjson = msg.obj.toString();
				try {
					JSONObject dxobj = new JSONObject(dxjson);
					int code = dxobj.getInt("code");
					String desc = dxobj.getString("desc");
					if (code == 10000) {
						Toast.makeText(AddjiadianActivity.this, "发送短信成功请输入验证码！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddjiadianActivity.this, desc,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String yzjson = msg.obj.toString();
				try {
					JSONObject yzobj = new JSONObject(yzjson);
					int code = yzobj.getInt("code");
					String desc = yzobj.getString("desc");
					if (code == 10000) {
						// Example: zong 200 with result 30 shows 30元 off and 170元 due. zong itself
						// is left unchanged.
						int jianjia = yzobj.getInt("result");// 减价
						int yingshou = zong - jianjia;// 应收
						tv_youmoney.setText(jianjia + "元");
						tv_yingshou.setText(yingshou + "元");
						Toast.makeText(AddjiadianActivity.this, "验证成功！",
								Toast.LENGTH_SHORT).show();
					} else {
						tv_yingshou.setText(zong + "元");
						Toast.makeText(AddjiadianActivity.this, desc,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			
			case 6:
				// Re-enabled before the reply is checked, so a failed or unreadable reply still
				// allows another submit.
				tv_save1.setEnabled(true);
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String xdjson = msg.obj.toString();
				try {
					JSONObject xdobj = new JSONObject(xdjson);
					int code = xdobj.getInt("code");
					String desc = xdobj.getString("desc");
					if (code == 10000) {
						Intent statusIntent = new Intent(AddjiadianActivity.this,
								OrdersStatusActivity.class);
						// On success the server's desc is treated as the order id and passed to
						// OrdersStatusActivity. This screen then closes.
						statusIntent.putExtra("ordersId", desc);
						startActivity(statusIntent);
						finish();
					} else {

						Toast.makeText(AddjiadianActivity.this, desc,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 66:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				jdjson = msg.obj.toString();
				try {
					JSONObject jdobj = new JSONObject(jdjson);
					int code = jdobj.getInt("code");
					if (code == 10000) {
						jdlist = new ArrayList<Jiadian>();
						jdlist = jsresult.jdJson(jdjson);
						// The grid adapter is attached only after jdlist is assigned, because
						// jdAdapter.getCount reads jdlist.size().
						gv_jiadian.setAdapter(jdadapter);
					} else {
						Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after a failed code or a parse error as well, so the progress view does not
				// stay up. A null reply breaks out before reaching it.
				pro.showContent();
				break;
			case 8:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String iscadjson = msg.obj.toString();
				try {
					JSONObject xdobj = new JSONObject(iscadjson);
					// The code is kept in replyCode whatever its value; getmoney reads it to decide
					// whether the card-only payment layout applies. The amount popup opens on any
					// reply that parses.
					replyCode = xdobj.getInt("code");
					String desc = xdobj.getString("desc");
					wt.showPopwindow(getmoney());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Each price value loses its first two characters before parseInt. Example: a value
			// whose text after those two characters is "80" gives 80.
			case 1:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				jiagejson = msg.obj.toString();
				try {
					JSONObject jiageobj = new JSONObject(jiagejson);
					int code = jiageobj.getInt("code");
					if (code == 10000) {
						JSONObject result = jiageobj.getJSONObject("result");
						System.out.println("服务价格" + result);
						String textUnder100 = result.getString("小于100");
						priceUnder100 = Integer.parseInt(textUnder100.subSequence(2,
								textUnder100.length()).toString());
						String text100To149 = result.getString("100-149");
						price100To149 = Integer.parseInt(text100To149.subSequence(2,
								text100To149.length()).toString());
						String text150To199 = result.getString("150-199");
						price150To199 = Integer.parseInt(text150To199.subSequence(2,
								text150To199.length()).toString());
						String textOver200 = result.getString("大于200");
						priceOver200 = Integer.parseInt(textOver200.subSequence(2,
								textOver200.length()).toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0:
				if (msg.obj == null) {
					Toast.makeText(AddjiadianActivity.this, "抱歉服务异常请稍后重试！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// The refresh or load indicator is stopped before the reply is parsed, so it stops
				// even when parsing fails.
				lv_waiter.onRefreshComplete();
				ayijson = msg.obj.toString();
				try {
					JSONObject ayiobj = new JSONObject(ayijson);
					int code = ayiobj.getInt("code");
					if (code == 10000) {
						JSONArray result = ayiobj.getJSONArray("result");
						String resultText = result.toString();
						ayilist = new ArrayList<Ayi>();
						ayilist = jsresult.ayiJson(ayijson);
						// An empty first page (a search without matches) empties the list; an
						// empty later page keeps it. The spinner is dismissed either way.
						if (resultText.equals("[]")) {
							wt.tushi(AddjiadianActivity.this, "没有相关家政员！");
							if (lastId.equals("0")) {
								alllist.clear();
								ayiAdapter.notifyDataSetChanged();
							}
							prooo.showContent();
							break;
						} else if (!resultText.equals("[]")) {
							if (lastId.equals("0")) {
								alllist.clear();
								alllist.addAll(ayilist);
								// First page: alllist is replaced, the adapter is attached if the
								// list has none yet, and lastId becomes the last row's id.
								// Example: a page with ids 3, 7 and 12 sets lastId to "12" for the
								// next request.
								if (lv_waiter.getAdapter() == null) {
									lv_waiter.setAdapter(ayiAdapter);
									lastId = ayilist.get(ayilist.size() - 1)
											.getId();
									System.out.println("1");

								} else {
									lv_waiter.setAdapter(ayiAdapter);
									ayiAdapter.notifyDataSetChanged();
									lastId = ayilist.get(ayilist.size() - 1)
											.getId();
									System.out.println("2");

								}

							} else {
								// Later pages are appended, and the cursor moves to the id of the
								// last row now loaded.
								alllist.addAll(ayilist);
								lastId = alllist.get(alllist.size() - 1)
										.getId();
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
			}

		};
	};

	/**
	 * 家电清洁adapter
	 */
	public class jdAdapter extends BaseAdapter {
		private BitmapUtils utils = new BitmapUtils(AddjiadianActivity.this);

		@Override
		public int getCount() {
			return jdlist.size();
		}

		@Override
		public Object getItem(int position) {
			return jdlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(AddjiadianActivity.this,
						R.layout.item_jiadian, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_jdname = (TextView) convertView
						.findViewById(R.id.tv_jdname);
				viewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				viewHolder.btn_jdjia = (Button) convertView
						.findViewById(R.id.btn_jdjia);
				viewHolder.btn_jdjian = (Button) convertView
						.findViewById(R.id.btn_jdjian);
				viewHolder.iv_jd = (ImageView) convertView
						.findViewById(R.id.iv_jd);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_jdname.setText(jdlist.get(position).getName());
			final String num1 = jdlist.get(position).getNum();
			viewHolder.tv_num.setText(num1);
			// In edit mode (editMode "1"), each row with a non-zero server count seeds jdint with
			// price times count and jditem with "id*count". The total and fwItem then start from
			// the existing order. Example: price 30 and count 2 give 60 and "id*2".
			if (editMode.equals("1")) {
				if (!num1.equals("0")) {
					final String id = jdlist.get(position).getId();
					final int price = jdlist.get(position).getPrice();
					final int i = Integer.parseInt(num1);
					itemEntry = id + "*" + i;
					jdint.put(position, price * i);
					jditem.put(position, itemEntry);
					System.out.println("修改总金额" + String.valueOf(jdint)
							+ String.valueOf(jditem));
				}
			}

			// Each item image is loaded from jditemurl followed by the item's image path.
			utils.display(viewHolder.iv_jd,
					url.jditemurl + jdlist.get(position).getImgPath());
			viewHolder.btn_jdjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting editMode to "2" stops getView from reseeding jdint and jditem from the
					// counts in jdlist. The new count is kept in jdlist, so a rebound row shows it
					// and the next tap starts from it.
					editMode = "2";
					String id = jdlist.get(position).getId();
					int price = jdlist.get(position).getPrice();
					numText = viewHolder.tv_num.getText().toString();
					int i = Integer.parseInt(numText);
					i++;
					viewHolder.tv_num.setText("" + i);
					jdlist.get(position).setNum("" + i);
					itemEntry = id + "*" + i;
					jdint.put(position, price * i);
					jditem.put(position, itemEntry);
					System.out.println("总金额" + String.valueOf(jdint)
							+ String.valueOf(jditem));
					// zong is reassigned on every iteration, so after the loop it holds the full
					// sum. Example: entries 60 and 30 give 90.
					int sum = 0;
					for (int a : jdint.values()) {
						sum = sum + a;
						zong = sum;
					}
					String joinedItems = null;
					if (jditem.size() != 0) {
						for (String a : jditem.values()) {
							joinedItems = joinedItems + a + ";";
						}
						// Because joinedItems starts as null, string concatenation makes "null" its first
						// four characters. subSequence(4, length - 1) drops those and the trailing
						// ";". Example: entries "12*2" and "7*1" build "null12*2;7*1;" and give
						// fwItem "12*2;7*1". Entry order follows HashMap iteration, not the order
						// of taps.
						fwItem = joinedItems.subSequence(4, joinedItems.length() - 1)
								.toString();
					}

				}
			});
			// Mirrors the plus button but stops at zero. A count of zero removes the row from both
			// maps, so the item drops out of zong and fwItem.
			viewHolder.btn_jdjian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editMode = "2";
					String id = jdlist.get(position).getId();
					int price = jdlist.get(position).getPrice();
					numText = viewHolder.tv_num.getText().toString();
					// The current count is read from the row's text, which always mirrors jdlist
					// after a tap.
					int i = Integer.parseInt(numText);
					if (i > 0) {
						i--;
					}
					viewHolder.tv_num.setText("" + i);
					jdlist.get(position).setNum("" + i);
					itemEntry = id + "*" + i;
					jditem.put(position, itemEntry);
					jdint.put(position, price * i);
					if (i == 0) {
						jditem.remove(position);
						jdint.remove(position);
					}

					System.out.println("总金额" + String.valueOf(jdint)
							+ String.valueOf(jditem));
					int sum = 0;
					for (int a : jdint.values()) {
						sum = sum + a;
						zong = sum;
					}
					String joinedItems = null;
					if (jditem.size() != 0) {
						for (String a : jditem.values()) {
							joinedItems = joinedItems + a + ";";
						}
						fwItem = joinedItems.subSequence(4, joinedItems.length() - 1)
								.toString();
					}

				}
			});
			return convertView;
		}

	}

	/**
	 * Shows one row per staff member in alllist. A checkbox feeds set, aaname and isCheckMap.
	 */
	public class myAdapter extends BaseAdapter {
		private BitmapUtils utils = new BitmapUtils(AddjiadianActivity.this);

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
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(AddjiadianActivity.this,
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
			viewHolder.wi_age.setText(alllist.get(position).getAge() + "岁");
			viewHolder.wi_phone.setText(alllist.get(position).getMobile());
			viewHolder.wi_name.setText(alllist.get(position).getName());
			viewHolder.wi_huji.setText(alllist.get(position).getJg());
			// The staff id is stored on the checkbox, so the listener reads the id from the view
			// rather than from the recycled position.
			viewHolder.cb_xuanze.setTag(alllist.get(position).getId());
			final String isChoose = alllist.get(position).getIsChoose();
			System.out.println("ischoose" + isChoose);
			utils.display(viewHolder.iv_photo,
					url.url + alllist.get(position).getPhotoApp());
			// Removing the old listener before restoring the state stops a recycled row from
			// reporting the previous row's state as a user change.
			viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
			// The id is parsed to an Integer to key isCheckMap, so staff ids must be numeric text.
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
							int nannyId = Integer.parseInt(buttonView.getTag()
									.toString());
							if (isChecked) {
								isCheckMap.put(nannyId, isChecked);
								set.add(alllist.get(position).getId());
								aaname.add(alllist.get(position).getName());
								System.out.println("加"

										+ set);
								System.out.println("价格大大" + liang);
							} else {
								isCheckMap.put(nannyId, false);
								aaname.remove(alllist.get(position).getName());
								set.remove(alllist.get(position).getId());
								System.out.println("减" + set);
							}

						}

					});

			if (isChoose.equals("1") && !isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
				System.out.println("勾" + alllist.get(position).getMobile());
				// Unchecking first makes setChecked(true) a real change. The listener then fires
				// and adds both the id and the name even when the box was already checked. Only
				// the first time the row is shown; afterwards isCheckMap keeps the user's choice.
				viewHolder.cb_xuanze.setChecked(false);
				viewHolder.cb_xuanze.setChecked(true);
				set.add(alllist.get(position).getId());
			}

			return convertView;
		}

	}

	/**
	 * Shared by both adapters. The staff list uses the wi_ fields, the photo and the checkbox, and
	 * the item grid uses the rest.
	 */
	public static class ViewHolder {
		public TextView wi_age;
		public TextView wi_phone;
		public TextView wi_name;
		public TextView wi_huji;
		public ImageView iv_photo;
		public CheckBox cb_xuanze;
		public TextView tv_jdname;
		public TextView tv_num;
		public Button btn_jdjia;
		public Button btn_jdjian;
		public ImageView iv_jd;
	}

	/**
	 * Search text sent with the staff request. A tap on tv_waiter resets it to "" so that the list
	 * opens unfiltered.
	 */
	private String name;
	private String addr;
	/**
	 * Order total in yuan, summed from jdint. The amount check sends it, and the amount popup
	 * shows it.
	 */
	int zong;
	/**
	 * Code from the last amount-check reply (case 8). getmoney reads it when it builds the popup.
	 */
	int replyCode;
	int abc;
	int liang;

	/**
	 * Sends customerId, nannyTypes and zong for the amount check. The reply arrives as case 8,
	 * which opens the amount popup.
	 */
	Runnable iscad = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String markayiseach = parame.markiscad(customerId,nannyTypes, zong+"");
			String jgresul = go.doHttpPost(url.iscadurl, markayiseach);
			System.out.println("KAKA" + jgresul);
			Message msg = new Message();
			msg.what = 8;
			msg.obj = jgresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Sends yhtype, the card or code in bskhao and the SMS code in values. The reply arrives as
	 * case 5.
	 */
	Runnable verifyCodeTask = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String markdxin = parame.markyzma(
					userId,yhtype, nannyTypes, bskhao,
					values);
			String yzresul = go.doHttpPost(url.yzmaurl, markdxin);
			Message msg = new Message();
			msg.what = 5;
			msg.obj = yzresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Submits every order field. id is empty for a new order and holds the original id in edit
	 * mode, so the same request serves both. The reply arrives as case 6.
	 */
	Runnable xiuding = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			String orderParams = parame.markxinorder(userId, nannyTypes, type,
					addr, serviceTime, numbers, customerId, remark, payType, discountType, code, companyId, isHome, sourse ,fwItem,cardId,cycleType,serviceLength,guname,id);
			System.out.println("新单临时" + orderParams);
			String XDresul = go.doHttpPost(url.ordercreate, orderParams);
			System.out.println("修订" + XDresul);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = XDresul;
			handlers.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftt:
			finish();
			break;
		case R.id.tv_setime:
			wt.showPopwindow(getDataPick());
			break;
		case R.id.tv_waiter:

			// 显示popupwindow
			lastId = "0";
			// The request thread starts before getwaiter builds the popup. Its reply is handled on
			// the main thread only after this click returns, so lv_waiter and prooo are bound by
			// then.
			name = "";
			new Thread(waiterTask).start();
			wt.showPopwindow(getwaiter());

			break;
		case R.id.tv_okmoney: //确认金额界面开始确认订单
			System.out.println("总金额" + String.valueOf(jdint) + String.valueOf(jditem));
			// Recomputes zong and fwItem from the maps so the check uses the grid's current state
			// even if no counter was tapped.
			int sum=0;
			for (int a : jdint.values()) {
				sum=sum+a;
				zong=sum;
						
							}
			String joinedItems=null;
			if(jditem.size()!=0){
				for(String a:jditem.values()){
					joinedItems = joinedItems+a+";";
						}
				// 去掉开头的"null"和末尾的";"
				fwItem=joinedItems.subSequence(4,joinedItems.length()-1).toString();
			}else if(jditem.size()==0){
				wt.tushi(AddjiadianActivity.this,"您未选择清洁项目！");
				break;
			}
			
			// The phone text is both the customer id sent with the amount check and the number
			// passed to isMobile.
			customerId = et_phone.getText().toString();
			if (!wt.isMobile(customerId)) {
				Toast.makeText(this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
			} else {
				new Thread(iscad).start();

			}
			break;
		case R.id.tv_save1:
			// Fields are checked in a fixed order: address, phone, time, then name. The first
			// empty one shows a hint and stops the submit.
			addr = et_add.getText().toString();
			if (addr.equals("")) {
				wt.tushi(this, "服务地址为空请填写！");
				break;
			}
			customerId = et_phone.getText().toString();
			if (customerId.equals("")) {
				wt.tushi(this, "客户手机为空请填写！");
				break;
			}
			serviceTime = tv_setime.getText().toString();
			if (serviceTime.equals("")) {
				wt.tushi(this, "服务日期为空请填写！");
				break;
			}
			remark = et_beizhu.getText().toString();
			guname = et_name.getText().toString();
			if (guname.equals("")) {
				wt.tushi(this,"客户姓名为空请填写！");
				break;
			}
			if (wt.isMobile(et_phone.getText().toString())) {
				// Submit stays disabled until the reply.
				tv_save1.setEnabled(false);
				new Thread(xiuding).start();
			}else {
				Toast.makeText(this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();

			}

			break;

		case R.id.btn_yeye:
			int year = dpdp.getYear();
			// DatePicker months start at 0, so 1 is added. Each part is zero-padded to two digits.
			// Example: month index 2 becomes 3, then "03", and hour 7 becomes "07".
			int month = dpdp.getMonth()+1;
			String yue=month+"";
			if(yue.length()<2){
				yue="0"+yue;
			}
			int dayOfMonth = dpdp.getDayOfMonth();
			String ri=dayOfMonth+"";
			if(ri.length()<2){
				ri="0"+ri;
			}
			Integer currentHour = tptp.getCurrentHour();
			String shi=currentHour+"";
			if(shi.length()<2){
				shi="0"+shi;
			}
			Integer currentMinute = tptp.getCurrentMinute();
			String fen=currentMinute+"";
			if(fen.length()<2){
				fen="0"+fen;
			}
			System.out.println(year + "-" + month + "-" + dayOfMonth + " "
					+ currentHour + ":" + currentMinute);
			tv_setime.setText(year + "-" + yue + "-" + ri + " "
					+ shi + ":" + fen + ":" + "00");
			wt.menuWindow.dismiss();
			break;
		case R.id.btn_nono:

			wt.menuWindow.dismiss();
			break;
		case R.id.title_leftee:
			wt.menuWindow.dismiss();
			break;
		case R.id.tv_dxyanz:
			// The SMS is sent only when a card number is entered. The countdown message goes
			// first, so the button locks before the request starts.
			bskhao = et_bsk.getText().toString();
			if (!bskhao.equals("")) {
				handlers.sendEmptyMessage(4);
				new Thread(fdxin).start();
			} else {
				Toast.makeText(this, "请输入帮手卡号", Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.tv_yanzheng:
			// Without the card option only et_yhm is sent, as a type "2" code, and values keeps
			// whatever it last held.
			yhtype="2";
			bskhao = et_yhm.getText().toString();
			// With rb_yh1 the card number is checked, with the SMS code from et_yhm as values.
			if (rb_yh1.isChecked()) {
				yhtype="1";
				values = bskhao;
				bskhao = et_bsk.getText().toString();
			}
			// code keeps the card number or discount code that was verified, and it is sent with
			// the order.
			code=bskhao;
			new Thread(verifyCodeTask).start();
			break;

		case R.id.tv_save3:

            // Closing the amount popup through this button is the step that enables final submit.
            tv_save1.setEnabled(true);
			wt.menuWindow.dismiss();
			break;
			
		case R.id.title_leftqq:

			wt.menuWindow.dismiss();
			break;
		case R.id.btn_sechq:
			name = et_waitersech.getText().toString();
			// A new search restarts paging, so the reply replaces the list instead of appending to
			// it.
			lastId = "0";
			new Thread(waiterTask).start();
			break;
		case R.id.tv_save2:
			// Joins the selected nanny ids with commas and drops the last comma. Example:
			// {"5","9"} gives "5,9", in set iteration order. Only a non-empty selection enables
			// the amount confirmation step; an empty one clears cardId and the names and disables
			// the amount and submit buttons.
			if (!set.isEmpty()) {
				joinedIds = "";
				Iterator<String> iterator = set.iterator();
				while (iterator.hasNext()) {
					joinedIds = joinedIds + iterator.next() + ",";
				}
				System.out.println("sfid" + joinedIds);
				cardId = joinedIds.subSequence(0, joinedIds.length() - 1)
						.toString();
				System.out.println("wo" + set + cardId);
				tv_okmoney.setEnabled(true);

			} else {
				cardId = "";
				ayi_name.setText("");
				tv_okmoney.setEnabled(false);
				tv_save1.setEnabled(false);
			}
			if (!aaname.isEmpty()) {
				// Names are joined the same way as the ids, in set iteration order. An empty name
				// set leaves ayi_name unchanged on this branch.
				joinedNames = "";
				Iterator<String> iterator = aaname.iterator();
				while (iterator.hasNext()) {
					joinedNames = joinedNames + iterator.next() + ",";
				}
				String pickedNames = joinedNames.subSequence(0, joinedNames.length() - 1)
						.toString();
				ayi_name.setText(pickedNames);
			}
			wt.menuWindow.dismiss();
			break;

		default:
			break;
		}

	}
}
