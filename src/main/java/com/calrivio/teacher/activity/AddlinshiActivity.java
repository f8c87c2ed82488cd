/*
 * Builds and submits a one-off service order. It is either a new order or, when the intent's
 * "haha" extra is "1", an edit of an existing order prefilled from intent extras. Each server call
 * runs as a Runnable on its own thread and hands its raw reply to the handlers Handler, whose
 * message code picks the parsing branch. Activity fields carry the state, and each is set before
 * the thread that reads it starts. The flow is: choose nannies in a popup list, which enables the
 * price button; that button computes liang × chosenHours and, after the iscad reply, opens the
 * payment popup; the popup's save button enables the final submit.
 */
package com.calrivio.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves the main form and all three popups. Each popup's view is inflated again
 * every time it opens, so fields such as rgzffs, et_yhm or lv_waiter always point at the views of
 * the most recently opened popup.
 */
public class AddlinshiActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText et_add;//地址
    private CheckBox cb_xuanze;
    private TextView tv_dxyanz;//短信验证
    private TextView tv_setime;//选择时间
    private TextView tv_select;
    private DatePicker dpdp;
    private Spinner spa;
    private String numbers;
    private TimePicker tptp;
    private TextView btn_yeye;//时间选择的按键
    private TextView btn_nono;
    private EditText et_time;//时长
    private EditText et_bsk;//帮手卡号
    TextView tv_yingshou;
    private List<Ayi> alllist = new ArrayList<>();
    private TextView ayi_name;//阿姨名字
    private CommonAdapter<Paytype> payTypeAdapter;
    private TextView tv_orderleizi;
    private myAdapter ayiAdapter;
    private EditText et_waitersech;//搜索阿姨
    private String ayijson;//接口请求回的元素
    private String jiagejson;//价格接口请求回的json
    private EditText et_name;
    private EditText et_phone;
    private EditText et_beizhu;
    private EditText et_yhm;//优惠码
    private String zhifufs;//从定单列表传回的支付方式
    private TextView tv_waiter;
    private TextView tv_yanzheng;//优惠码点击验证；
    private TextView tv_okmoney;//计算总价
    private TextView tv_save1;//保存
    private TextView tv_save2;//阿姨列表保存
    private ImageButton title_leftt;//title左边的按键
    private ImageButton title_leftee;//对话框title左边的按键
    private ImageButton title_leftqq;//阿姨选择对话框title左边的按键
    private RadioGroup rgwo;
    private RadioGroup rgzffs;
    private RadioGroup rgyhfs;
    private RadioButton rb_biao;
    private RadioButton rb_jin;
    private RadioButton rb_cu;
    private RadioButton rb_ab;
    private RadioButton rb_yh0;
    private RadioButton rb_yh1;
    private RadioButton rb_yh2;
    private RadioButton rb_zf1;
    private RadioButton rb_zf2;
    private RadioButton rb_zf3;
    private RadioButton rb_zf4;
    private RadioButton rb_zf5;
    /**
     * Starts as "1" in initData. Only a change of rgwo sets it to "2" or "3", and in edit mode it
     * takes the order's orderzilei. xiuding sends it as the order type.
     */
    private String type;//币时金的选择下标
    private TextView tv_save3;//对话框上的保存；
    private String userId;//商家的id
    private String companyId;//公司id
    private String customerId;//客户联系方式
    private String serviceTime;//服务时间；
    private String addr;//服务地址；
    private String remark = "";//备注；
    private String nannyTypes;//分类id
    private String cardId;//阿姨id；
    private RecyclerView gv_zf;
    /**
     * Set only when the rb_yh1 option is verified, where it holds the et_yhm text. yanzm sends it
     * as the last verification argument.
     */
    private String values = "";
    private String cycleType = "";//周期类型
    private String fwItem = "";//服务内容
    private String serviceLength = "";
    private String joinedNames;
    private String joinedIds;
    private String yhtype;
    private String bskhao;//帮手卡号;
    //新订单所用到的数据
    private String id2 = "";//阿姨id
    /**
     * Stays empty for a new order and holds the orderid extra in edit mode. It is the last
     * argument to markxinorder, so the same ordercreate request serves both cases.
     */
    private String id = "";//订单id;
    private String payType = "1";//付款方式
    private String discountType = "0";//优惠类型
    private String code = "";//优惠码code；
    private String isHome = "0";//是否到家
    private String sourse = "0";//订单来源
    /**
     * Set only by the spinner listener: 0.0 for the prompt entry, otherwise the parsed entry, e.g.
     * "2.5" gives 2.5.
     */
    private Double chosenHours;
    /**
     * Tracks the one open popup. The dismiss listener clears it, so the close buttons only work
     * while a popup is showing.
     */
    private PopupWindow menuWindow;
    private ProgressLayout pro;
    private ProgressLayout prooo;
    private RequestUrl url = new RequestUrl();
    private Gohttp go = new Gohttp();
    private WorkType wt = new WorkType();
    private CustomeParame parame =new CustomeParame();
    private jsonresult jsresult = new jsonresult();
    private SharedPreferences mPref;
    /**
     * Computed by the tv_okmoney click. The payment popup displays it, and a verified discount is
     * subtracted from it for display only; it is never reduced itself.
     */
    private Double zong;
    private String zongjin;
    private LayoutInflater inflater;//对话框的布局
    private TestArrayAdapter testArrayAdapter;
    /**
     * The "haha" extra. It is compared with equals in onCreate and getmoney, so the intent must
     * carry it; "1" means edit mode.
     */
    private String editMode;
    private String orderzilei;
    private String ayiid;
    private String dinddanid;
    private RefreshListView lv_waiter;
    /**
     * Paging cursor for the nanny list. "0" requests the first page and tells the reply handler to
     * replace the list; after a non-empty page it becomes the id of the last nanny loaded.
     */
    private String lastId;
    private String guname;
    private String zfjson;
    private String codema;
    private Button btn_sechq;
    private String name;
    /**
     * The code from the iscad reply. When it is 10000, getmoney limits the payment popup to rb_zf4
     * (payType "5") and rb_yh1 (discountType "1").
     */
    int replyCode;
    /**
     * Hourly price used in the total. It is copied from standardPrice (key "2") or finePrice (key "3") of the
     * price response.
     */
    int liang;
    private List<Paytype> palist;
    /**
     * Price values from keys "2" and "3" of the price reply. Both stay 0 until handler case 1
     * runs, so a total computed before then is 0.
     */
    int standardPrice;
    int finePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_linshi);
        mPref=getSharedPreferences("config", Context.MODE_PRIVATE);
        // The merchant and company ids come from the "config" preferences and are sent with every
        // request; a missing key gives "".
        userId = mPref.getString("adminID", "");//商家id
        companyId=mPref.getString("companyId","");//获取公司id
        // Stays empty until the nanny popup is saved with at least one selection.
        cardId="";
        Intent intent = getIntent();
        String typeName = intent.getStringExtra("nana");//跳转数据总分类
        String typeCode=intent.getStringExtra("nini");//跳转数据二分类
        editMode=intent.getStringExtra("haha");//跳转数据判断位
        String fuwutime=intent.getStringExtra("serviceTime");//跳转数据时间
        String fuwuchang=intent.getStringExtra("serviceLength");//跳转数据时长
        orderzilei=intent.getStringExtra("chirldType");//跳转数据子类型
        String kehumobile=intent.getStringExtra("customerId");//跳转数据客户手机号
        String kehuname=intent.getStringExtra("customerName");//跳转数据客户名称
        String kehuaddr=intent.getStringExtra("addr");//跳转数据客户地址
        String beizhu=intent.getStringExtra("remark");//跳转数据备注
        ayiid=intent.getStringExtra("nannyId");//用户选中阿姨的id数组
        System.out.println("阿姨ido"+ayiid);
        dinddanid = intent.getStringExtra("orderid");//跳转数据订单id
        zhifufs = intent.getStringExtra("payType");//跳转数据支付方式id
        String nannyNames=intent.getStringExtra("nannyNames");//跳转数据阿姨名称数组
        // Must run before anything below touches a view, because it does the findViewById lookups.
        initData();//布局实例化
        tv_orderleizi.setText(typeName);//订单总类型
        nannyTypes=typeCode;//订单二级分类 用做统一请求名字符串
        pro.showProgress();//进度条
        // The price request runs in parallel with the prefill below. standardPrice and finePrice are still 0
        // until handler case 1 runs, which reapplies the same orderzilei choice.
        new Thread(jiage).start();
        // Must come before the edit-mode setSelection so the spinner already has its adapter and
        // entries.
        showSpinner1();//spine初始化
        ayiAdapter=new myAdapter();//阿姨列表的adapter
        // Requests the payment-type list; handler case 2 stores it in palist.
        new Thread(zhifu).start();
        if(editMode.equals("1")){
            id=dinddanid;
            // Passing the order's nanny id to the search makes it part of every nanny list request
            // for this edit.
            id2=ayiid;
            ayi_name.setText(nannyNames);
            tv_setime.setText(fuwutime);
            // The spinner holds half-hour steps after the prompt, so h hours sit at position
            // 2h - 1, e.g. 2.5 at 4.
            DecimalFormat df = new DecimalFormat("0");
            double hours = Double.parseDouble(fuwuchang);
            spa.setSelection(Integer.parseInt(df.format(hours * 2 - 1)));
            type=orderzilei;
            if(orderzilei.equals("2")){
                // rgwo's listener is attached further down, so these check() calls do not change
                // type, which is taken from the order above.
                rgwo.check(R.id.rb_biao);
                liang=standardPrice;
            }
            if(orderzilei.equals("3")){
                rgwo.check(R.id.rb_jin);
                liang=finePrice;
            }
            et_name.setText(kehuname);
            et_phone.setText(kehumobile);
            et_add.setText(kehuaddr);
            et_beizhu.setText(beizhu);
        }
        // Listeners are attached after the edit-mode prefill, so the prefill's check() calls
        // trigger none of them.
        title_leftt.setOnClickListener(this);//返回主界面
        tv_save1.setOnClickListener(this);//订单中保存
        tv_waiter.setOnClickListener(this);//阿姨选择列表
        tv_okmoney.setOnClickListener(this);//金钱列表
        // Keeps type and the hourly price in step with the radio choice; "2" uses standardPrice and "3"
        // uses finePrice.
        rgwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_biao:
                        type="2";
                        liang=standardPrice;
                        System.out.println("biao"+type);
                        break;
                    case R.id.rb_jin:
                        type="3";
                        liang=finePrice;
                        System.out.println("jin"+type);
                        break;
                }
            }
        });
    }

    /**
     * Looks up the main form views, sets defaults and leaves both action buttons disabled until
     * their preconditions are met.
     */
    private void initData() {
        inflater = getLayoutInflater();
        ayi_name = (TextView) findViewById(R.id.ayi_name);
        tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
        tv_setime = (TextView) findViewById(R.id.tv_setime);
        // The default service time is now, in the same "yyyy-MM-dd HH:mm:ss" shape that the date
        // picker's confirm button writes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        tv_setime.setText(date);
        tv_setime.setOnClickListener(this);
        et_time = (EditText) findViewById(R.id.et_time);
        spa= (Spinner) findViewById(R.id.spa);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_add= (EditText) findViewById(R.id.et_add);
        et_beizhu= (EditText) findViewById(R.id.et_beizhu);
        rgwo = (RadioGroup) findViewById(R.id.rgwo);
        rgwo.check(R.id.rb_biao);
        type="1";
        rb_ab= (RadioButton) findViewById(R.id.rb_ab);
        rb_cu= (RadioButton) findViewById(R.id.rb_cu);
        rb_jin= (RadioButton) findViewById(R.id.rb_jin);
        rb_biao= (RadioButton) findViewById(R.id.rb_biao);
        tv_save1= (TextView) findViewById(R.id.tv_save1);
        // Submit is enabled only by the payment popup's save button and disabled again by an empty
        // nanny selection.
        tv_save1.setEnabled(false);
        tv_waiter= (TextView)findViewById(R.id.tv_waiter);
        tv_okmoney= (TextView) findViewById(R.id.tv_okmoney);
        // The price button is enabled only when the nanny popup is saved with at least one id.
        tv_okmoney.setEnabled(false);
        title_leftt= (ImageButton) findViewById(R.id.title_leftt);
        cb_xuanze= (CheckBox) findViewById(R.id.cb_xuanze);
        pro= (ProgressLayout) findViewById(R.id.pro);

    }

    /**
     * Fills the duration spinner with a prompt followed by half-hour steps from 1 to 5. The
     * selected text is kept in numbers, which is shown in the payment popup and sent with the
     * order; chosenHours is its numeric form.
     */
    public void showSpinner1() {
        list.add("请选择时长");
        list.add("1");
        list.add("1.5");
        list.add("2");
        list.add("2.5");
        list.add("3");
        list.add("3.5");
        list.add("4");
        list.add("4.5");
        list.add("5");
        testArrayAdapter = new TestArrayAdapter(this,list);
        spa.setAdapter(testArrayAdapter);
        spa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                arg0.setVisibility(View.VISIBLE);
                numbers = testArrayAdapter.getItem(position);
                // The prompt yields chosenHours = 0.0, so the total computed from it is 0.
                if(numbers.equals("请选择时长")){
                    chosenHours=0.0;
                }else{
                    chosenHours= Double.parseDouble(numbers);
                }
                System.out.println("abc"+String.valueOf(chosenHours));
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                arg0.setVisibility(View.VISIBLE);
            }
        });
        // Returning false leaves the touch to the spinner's own handling.
        spa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        spa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v,boolean hasFocus) {
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the given view full screen at the center and focusable, so it receives key and text
     * input; the dismiss listener clears menuWindow.
     */
    private void showPopwindow(View view) {
        menuWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    //列表中选择时间的布局；
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        View view = inflater.inflate(R.layout.datatime, null);
        dpdp = (DatePicker) view.findViewById(R.id.dpdp);
        tptp = (TimePicker) view.findViewById(R.id.tptp);
        tptp.setIs24HourView(true);
        // 设置当前小时
        tptp.setCurrentHour(curHour);
        btn_yeye= (TextView) view.findViewById(R.id.btn_yeye);
        btn_yeye.setOnClickListener(this);
        btn_nono= (TextView) view.findViewById(R.id.btn_nono);
        btn_nono.setOnClickListener(this);
        return view;
    }

    //下单时候弹出窗口中的布局;
    private View getmoney(){
        View view = inflater.inflate(R.layout.querenmoney, null);
        rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
        // Checked before rgzffs's listener is attached, so payType is set with it; edit mode or the
        // replyCode branch below may set it again.
        rgzffs.check(R.id.rb_zf1);
        payType="1";
        rb_zf1= (RadioButton) view.findViewById(R.id.rb_zf1);
        rb_zf2= (RadioButton) view.findViewById(R.id.rb_zf2);
        rb_zf3= (RadioButton) view.findViewById(R.id.rb_zf3);
        rb_zf4= (RadioButton) view.findViewById(R.id.rb_zf4);
        rb_zf5= (RadioButton) view.findViewById(R.id.rb_zf5);
        // Maps the order's stored pay type id to a button: "1" to rb_zf1, "4" to rb_zf2, "6" to
        // rb_zf3, "7" to rb_zf5. For any other id rb_zf1 stays checked while payType keeps the
        // stored id.
        if(editMode.equals("1")){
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
        if(replyCode == 10000){
            payType="5";
            rb_zf1.setVisibility(View.GONE);
            rb_zf2.setVisibility(View.GONE);
            rb_zf3.setVisibility(View.GONE);
            rb_zf4.setVisibility(View.VISIBLE);
            rb_zf5.setVisibility(View.GONE);
            rgzffs.check(R.id.rb_zf4);
        }
        title_leftee= (ImageButton) view.findViewById(R.id.title_leftee);
        tv_cadmoney = (TextView) view.findViewById(R.id.tv_cadmoney);
        // Concatenation shows the double as is, e.g. 100.0 gives "100.0元".
        tv_cadmoney.setText((zong + "") + "元");
        tv_mianzhi = (TextView) view.findViewById(R.id.tv_mianzhi);
        tv_mianzhi.setText("" + numbers + "小时");
        tv_maishu= (TextView) view.findViewById(R.id.tv_maishu);
        // liang is the hourly price chosen by rgwo, or by the order type in edit mode.
        tv_maishu.setText("" + liang + "元/小时");
        rgyhfs=(RadioGroup) view.findViewById(R.id.rgyhfs);
        // Every opening starts with no discount, whatever was chosen last time, unless the
        // replyCode branch below changes it.
        rgyhfs.check(R.id.rb_yh0);
        discountType="0";
        rb_yh0= (RadioButton) view.findViewById(R.id.rb_yh0);
        rb_yh1= (RadioButton) view.findViewById(R.id.rb_yh1);
        rb_yh2= (RadioButton) view.findViewById(R.id.rb_yh2);
        if(replyCode==10000){
            rb_yh0.setVisibility(View.GONE);
            rb_yh2.setVisibility(View.GONE);
            rb_yh1.setVisibility(View.VISIBLE);
            rgyhfs.check(R.id.rb_yh1);
            discountType="1";
        }
        tv_dxyanz= (TextView) view.findViewById(R.id.tv_dxyanz);
        tv_yanzheng= (TextView) view.findViewById(R.id.tv_yanzheng);
        tv_youmoney= (TextView) view.findViewById(R.id.tv_youmoney);
        tv_yingshou= (TextView) view.findViewById(R.id.tv_yingshou);
        tv_yingshou.setText(zong+"元");
        tv_save3= (TextView) view.findViewById(R.id.tv_save3);
        et_yhm= (EditText) view.findViewById(R.id.et_yhm);
        et_bsk= (EditText) view.findViewById(R.id.et_bsk);
        title_leftee.setOnClickListener(this);
        tv_save3.setOnClickListener(this);
        tv_dxyanz.setOnClickListener(this);
        tv_yanzheng.setOnClickListener(this);
        // Hides every discount input first and then shows only those of the chosen option, so
        // switching options never leaves stale fields visible.
        rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                yincang();
                switch (checkedId){
                    case R.id.rb_yh0:
                        discountType="0";
                        tv_yingshou.setText(zong+"元");
                        break;
                    case R.id.rb_yh1:
                        discountType="1";
                        tv_yingshou.setText(zong+"元");
                        et_bsk.setVisibility(View.VISIBLE);
                        et_yhm.setVisibility(View.VISIBLE);
                        tv_yanzheng.setVisibility(View.VISIBLE);
                        tv_dxyanz.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_yh2:
                        discountType="2";
                        et_yhm.setVisibility(View.VISIBLE);
                        // rb_yh2 shows the coupon code field and its verify button, rb_yh1 the card
                        // inputs as well. Options 0 and 1 reset the payable amount to the full total.
                        tv_yanzheng.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Uses the same id mapping as the edit-mode prefill, plus rb_zf4 for "5". payType is read
        // by xiuding when the order is submitted.
        rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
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
                        payType="5";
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
    //优惠选择隐藏；
    public void yincang(){
        et_bsk.setVisibility(View.GONE);
        et_yhm.setVisibility(View.GONE);
        tv_yanzheng.setVisibility(View.GONE);
        tv_dxyanz.setVisibility(View.GONE);
    }
    //阿姨选择的布局；
    private View getwaiter() {
        View view = inflater.inflate(R.layout.waiter, null);
        prooo = (ProgressLayout) view.findViewById(R.id.prooo);
        prooo.showProgress();
        title_leftqq = (ImageButton) view.findViewById(R.id.title_leftqq);
        et_waitersech= (EditText) view.findViewById(R.id.et_waitersech);
        tv_save2= (TextView) view.findViewById(R.id.tv_save2);
        lv_waiter = (RefreshListView) view.findViewById(R.id.lv_waiter);
        btn_sechq = (Button) view.findViewById(R.id.btn_sechq);
        btn_sechq.setOnClickListener(this);
        title_leftqq.setOnClickListener(this);
        tv_save2.setOnClickListener(this);
        lv_waiter.setOnRefreshListener(new RefreshListView.onRefreshListener() {
            @Override
            public void onRefresh() {
                lastId = "0";
                new Thread(ayi).start();
            }

            @Override
            public void onLoadMore() {
                new Thread(ayi).start();
            }
        });
        return view;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftt://返回事件
                finish();
                break;
            case R.id.tv_setime:
                showPopwindow(getDataPick());
                break;
            case R.id.tv_waiter:
                // Each opening starts a new unfiltered search from the first page. Earlier
                // checkbox choices remain in set and aaname.
                lastId = "0";
                name = "";
                new Thread(ayi).start();
                showPopwindow(getwaiter());
                break;
            case R.id.tv_okmoney://支付对话框中设置的点击事件
                // chosenHours is the spinner's hour count, e.g. 50 × 2.0 = 100.0. zongjin is its text
                // form, sent to the iscad check.
                zong = liang * chosenHours;
                zongjin=zong+"";
                System.out.println("anInt+abInt"+standardPrice+finePrice);
                // The phone number is checked before any request. The popup opens only from the
                // iscad reply in handler case 8.
                customerId = et_phone.getText().toString();//电话号码获取
                if(wt.isMobile(customerId)){//判断电话号码是否合格
                    new Thread(iscad).start();
                }else{
                    Toast.makeText(this,"您输入的手机号有误！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_save1://订单中保存事件
                // Fields are checked in the order address, phone, time, name; the first empty one
                // shows a message and stops the submit.
                addr=et_add.getText().toString();
                if(addr.equals("")){
                    wt.tushi(this,"服务地址为空请填写！");
                    break;
                }
                customerId = et_phone.getText().toString();//电话号码获取
                if(customerId.equals("")){
                    wt.tushi(this,"客户手机为空请填写！");
                    break;
                }
                serviceTime = tv_setime.getText().toString();//获取选择日期；
                if(serviceTime.equals("")){
                    wt.tushi(this,"服务日期为空请填写！");
                    break;
                }
                remark=et_beizhu.getText().toString();//获取备注信息;
                guname=et_name.getText().toString();//获取名称；
                if(guname.equals("")){
                    wt.tushi(this,"客户姓名为空请填写！");
                    break;
                }
                if (wt.isMobile(et_phone.getText().toString())) {
                    // Submit stays disabled until the reply.
                    tv_save1.setEnabled(false);
                    new Thread(xiuding).start();
                } else {
                    Toast.makeText(this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Builds the time text with each part padded to two digits and the seconds fixed at
            // ":00", e.g. month 3 becomes "03" and minute 5 becomes "05".
            case R.id.btn_yeye:
                int year = dpdp.getYear();
                int month = dpdp.getMonth() + 1;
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
                System.out.println(year+"-"+month+"-"+dayOfMonth+" "+currentHour+":"+currentMinute);
                tv_setime.setText(year+"-"+yue+"-"+ri+" "+shi+":"+fen+":00");
                menuWindow.dismiss();
                break;
            case R.id.btn_nono:
                menuWindow.dismiss();
                break;
            case R.id.title_leftee:
                menuWindow.dismiss();
                break;
            // Message 4 starts the 120-second resend countdown at the same time as the SMS request
            // thread.
            case R.id.tv_dxyanz://获取短信验证码
                bskhao=et_bsk.getText().toString();
                if(!bskhao.equals("")){
                    handlers.sendEmptyMessage(4);
                    new Thread(fdxin).start();
                }else{
                    Toast.makeText(this,"请输入帮手卡号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_yanzheng:
                yhtype="2";
                bskhao=et_yhm.getText().toString();
                // With rb_yh1 the card number is checked, with the SMS code from et_yhm as values.
                if(rb_yh1.isChecked()){
                    yhtype="1";
                    values=bskhao;
                    bskhao=et_bsk.getText().toString();
                }
                // code goes out with the order. For rb_yh2 it is the coupon code; for rb_yh1 it is
                // the card number.
                code=bskhao;
                new Thread(yanzm).start();
                break;
            // Only enables submit and closes the popup. payType, discountType and code stay in
            // their fields until xiuding reads them.
            case R.id.tv_save3:
                tv_save1.setEnabled(true);
                menuWindow.dismiss();
                break;
            case R.id.title_leftqq:
                menuWindow.dismiss();
                break;
            case R.id.btn_sechq:
                // A search always restarts from the first page with the typed name as the filter.
                name = et_waitersech.getText().toString();
                lastId = "0";
                new Thread(ayi).start();
                break;
            case R.id.tv_save2:
                // The ids are joined with commas and the trailing comma is cut, e.g. {"12","7"}
                // gives "12,7". HashSet order is not defined. With nothing selected, cardId and the
                // names are cleared and tv_okmoney and tv_save1 are disabled.
                if (!set.isEmpty()) {
                    joinedIds="";
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        joinedIds += iterator.next() + ",";
                    }
                    cardId = joinedIds.subSequence(0, joinedIds.length() - 1) + "";
                    tv_okmoney.setEnabled(true);
                }else{
                    cardId="";
                    ayi_name.setText("");
                    tv_okmoney.setEnabled(false);
                    tv_save1.setEnabled(false);
                }
                System.out.println("wo"+cardId);
                if(!aaname.isEmpty()){
                    joinedNames="";
                    Iterator<String> iterator = aaname.iterator();
                    while (iterator.hasNext()) {
                        joinedNames += iterator.next() + ",";
                    }
                    String pickedNames = joinedNames.subSequence(0, joinedNames.length() - 1) + "";
                    ayi_name.setText(pickedNames);
                }
                menuWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * All request Runnables follow the same pattern: prepare a Looper on the worker thread, make a
     * blocking POST, post the reply string, or null, to handlers with a fixed what code, then quit
     * the Looper.
     */
    Runnable ayi=new Runnable() {//下单请求阿姨数据；
        @Override
        public void run() {
            Looper.prepare();
            // Sends the name filter, the lastId cursor and id2 with the merchant and type ids. The
            // reply lands in handler case 0.
            String markayiseach = parame.markayiseach(userId, companyId, nannyTypes, name, lastId, id2);
            String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
            System.out.println("ayiayi"+markayiseach+ayiresul);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = ayiresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Runnable iscad=new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            // Sends the customer phone, the type id and the total as text. Handler case 8 stores
            // the reply code in replyCode.
            String markayiseach = parame.markiscad(customerId,nannyTypes,zongjin);
            String jgresul = go.doHttpPost(url.iscadurl, markayiseach);
            System.out.println("KAKA"+jgresul);
            Message msg = new Message();
            msg.what = 8;
            msg.obj = jgresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Runnable jiage=new Runnable() {//获取价格接口；
        @Override
        public void run() {
            Looper.prepare();
            // The reply is handled in case 1, which sets standardPrice, finePrice and liang.
            String markayiseach = parame.markjiage(userId, companyId, nannyTypes);
            String jgresul = go.doHttpPost(url.jiageurl, markayiseach);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jgresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Runnable zhifu=new Runnable() {//支付方式列表；
        @Override
        public void run() {
            Looper.prepare();
            String markzffs = parame.markzffs(userId,"001");
            String zfresul = go.doHttpPost(url.zffsurl, markzffs);
            System.out.println("支付方式列表"+zfresul);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = zfresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Runnable fdxin=new Runnable() {//发送短信验证码；
        @Override
        public void run() {
            Looper.prepare();
            // Sends the card number the user typed; handler case 3 shows the server's outcome.
            String markdxin = parame.markLogin(userId,bskhao);
            String dxresul = go.doHttpPost(url.fadxinurl, markdxin);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = dxresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };


    Runnable yanzm=new Runnable() {//验证优惠码；
        @Override
        public void run() {
            Looper.prepare();
            // yhtype "1" verifies a card with an SMS code in values; "2" verifies a coupon code.
            // Handler case 5 handles the reply.
            String markdxin = parame.markyzma(userId,yhtype,nannyTypes,bskhao,values);
            String yzresul = go.doHttpPost(url.yzmaurl, markdxin);
            System.out.println("验证优惠码"+yzresul);
            Message msg = new Message();
            msg.what = 5;
            msg.obj = yzresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Runnable xiuding = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            // Everything is read from fields set on the main thread before this thread starts. The
            // spinner text goes as numbers, and a non-empty id makes the request an edit.
            String orderParams = parame.markxinorder(userId,nannyTypes,type,addr,serviceTime,numbers,customerId,remark,payType,discountType,code,companyId,isHome,sourse,fwItem,cardId,cycleType,serviceLength,guname,id);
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

    /**
     * Created with the activity on the main thread, so every case runs on the UI thread. Each case
     * treats JSON code 10000 as success; a JSONException is only printed, and a null reply shows a
     * service error toast.
     */
    Handler handlers = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0://阿姨列表
                    if(msg.obj!=null){
                        // Stops the list's refresh indicator before parsing, so it also ends when
                        // parsing fails.
                        lv_waiter.onRefreshComplete();
                        ayijson = msg.obj.toString();
                        try {
                            JSONObject ayiobj = new JSONObject(ayijson);
                            int code = ayiobj.getInt("code");
                            if (code == 10000) {
                                JSONArray result = ayiobj.getJSONArray("result");
                                String resultText = result.toString();
                                ayilist = new ArrayList<Ayi>();
                                // jsresult parses the whole reply text into Ayi objects; the "[]"
                                // test below decides which branch applies.
                                ayilist = jsresult.ayiJson(ayijson);
                                // An empty first page (a search without matches) empties the list;
                                // an empty later page keeps it. The spinner is dismissed either way.
                                if (resultText.equals("[]")) {
                                    wt.tushi(AddlinshiActivity.this, "没有相关家政员！");
                                    if (lastId.equals("0")) {
                                        alllist.clear();
                                        ayiAdapter.notifyDataSetChanged();
                                    }
                                    prooo.showContent();
                                    break;
                                } else {
                                    if (!resultText.equals("[]")) {
                                        if (lastId.equals("0")) {
                                            alllist.clear();
                                            alllist.addAll(ayilist);
                                            if (lv_waiter.getAdapter() == null) {
                                                lv_waiter.setAdapter(ayiAdapter);
                                                // The cursor becomes the last id of this page, e.g.
                                                // a page ending with id "57" makes the next
                                                // load-more request start from "57".
                                                lastId = ayilist.get(ayilist.size() - 1).getId();
                                                System.out.println("1");
                                            } else {
                                                lv_waiter.setAdapter(ayiAdapter);
                                                ayiAdapter.notifyDataSetChanged();
                                                lastId = ayilist.get(ayilist.size() - 1).getId();
                                                System.out.println("2");
                                            }
                                        } else {
                                            // A later page is appended, and the cursor moves to
                                            // the last item of the combined list.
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
                    }else{
                        Toast.makeText(AddlinshiActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1://价格接口
                    if(msg.obj!=null){
                        jiagejson = msg.obj.toString();
                        try {
                            JSONObject jiageobj = new JSONObject(jiagejson);
                            int code = jiageobj.getInt("code");
                            if (code == 10000) {
                                JSONObject result = jiageobj.getJSONObject("result");
                                // liang first takes the standard price. In edit mode it is then
                                // replaced according to the order type, because the rgwo checks in
                                // onCreate ran before these prices arrived.
                                standardPrice = result.getInt("2");
                                liang=standardPrice;
                                finePrice = result.getInt("3");
                                if(editMode.equals("1")){
                                    if(orderzilei.equals("2")){
                                        liang=standardPrice;
                                    }if(orderzilei.equals("3")){
                                        liang=finePrice;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The main progress view is hidden only when a reply arrives; a null reply
                        // leaves it showing.
                        pro.showContent();
                    }else{
                        Toast.makeText(AddlinshiActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if(msg.obj!=null){
                        zfjson= msg.obj.toString();
                        try {
                            JSONObject zfs = new JSONObject(zfjson);
                            int code = zfs.getInt("code");
                            if(code ==10000){
                                palist=new ArrayList<Paytype>();
                                palist = jsresult.paJson(zfjson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(AddlinshiActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (msg.obj != null) {
                        String dxjson = msg.obj.toString();
                        try {
                            JSONObject dxobj = new JSONObject(dxjson);
                            int code = dxobj.getInt("code");
                            String desc = dxobj.getString("desc");
                            if (code == 10000) {
                                Toast.makeText(AddlinshiActivity.this, "发送短信成功请输入验证码！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddlinshiActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(AddlinshiActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // Disables the button and counts down once per second. The first tick shows
                    // 119 and the 120th restores the label and re-enables the button.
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
                                tv_dxyanz.setText("获取验证码");
                                tv_dxyanz.setEnabled(true);
                            }
                        }
                    }, 1000);
                    break;
                case 5://优惠码验证后的返回状态；
                    if(msg.obj!=null){
                        String yzjson=msg.obj.toString();
                        try {
                            JSONObject yzobj = new JSONObject(yzjson);
                            int code = yzobj.getInt("code");
                            String desc = yzobj.getString("desc");
                            if (code == 10000) {
                                // result is the discount amount. E.g. zong 100.0 and result 30
                                // show 70.0元 payable; zong itself is not changed.
                                int jianjia=yzobj.getInt("result");
                                double yingshou=zong-jianjia;
                                tv_youmoney.setText(jianjia+"元");
                                tv_yingshou.setText(yingshou+"元");
                                Toast.makeText(AddlinshiActivity.this,"验证成功！",Toast.LENGTH_SHORT).show();
                            }else{
                                tv_yingshou.setText(zong+"元");
                                Toast.makeText(AddlinshiActivity.this,desc,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(AddlinshiActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // Re-enabled on every reply so the user can retry. On success, desc holds the
                    // order id passed to the status screen, and this activity finishes.
                    tv_save1.setEnabled(true);
                    if (msg.obj != null) {
                        String xdjson = msg.obj.toString();
                        try {
                            JSONObject xdobj = new JSONObject(xdjson);
                            int code = xdobj.getInt("code");
                            String desc = xdobj.getString("desc");
                            if (code == 10000) {
                                System.out.print("ordersId:" + desc);
                                Intent statusIntent = new Intent(AddlinshiActivity.this, OrdersStatusActivity.class);
                                statusIntent.putExtra("ordersId", desc);
                                startActivity(statusIntent);
                                finish();
                            } else {
                                Toast.makeText(AddlinshiActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(AddlinshiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                        break;
                case 8:
                    if (msg.obj != null) {
                        String iscadjson = msg.obj.toString();
                        try {
                            JSONObject xdobj = new JSONObject(iscadjson);
                            // Stored before the popup is built, because getmoney reads it.
                            replyCode =xdobj.getInt("code");
                            String desc = xdobj.getString("desc");
                            // The popup opens whatever the code is; replyCode keeps it for getmoney's
                            // restrictions.
                            showPopwindow(getmoney());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(AddlinshiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * The latest page parsed by the nanny reply handler; alllist accumulates the pages.
     */
    private List<Ayi> ayilist;//阿姨列表集合；

    /**
     * Ids and names of the checked nannies. They change only through checkbox events, so they
     * persist across searches, pages and popup openings.
     */
    HashSet<String> set= new HashSet<String>();
    HashSet<String> aaname = new HashSet<String>();
    boolean yn = false;
    private TextView tv_maishu;
    private TextView tv_mianzhi;
    private TextView tv_cadmoney;
    private TextView tv_youmoney;

    /**
     * Row adapter for alllist. Row checkboxes record selections into set, aaname and isCheckMap,
     * which the nanny popup's save button turns into cardId and the name text.
     */
    public class myAdapter extends BaseAdapter {
        /**
         * Loads each photo from url.url joined with the nanny's photo path.
         */
        private BitmapUtils utils = new BitmapUtils(AddlinshiActivity.this);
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
            ViewHolder viewHolder ;
            if(convertView==null){
                convertView=View.inflate(AddlinshiActivity.this, R.layout.item_waiter, null);
                viewHolder = new ViewHolder();
                viewHolder.wi_age= (TextView) convertView.findViewById(R.id.wi_age);
                viewHolder.wi_phone= (TextView) convertView.findViewById(R.id.wi_phone);
                viewHolder.wi_name= (TextView) convertView.findViewById(R.id.wi_name);
                viewHolder.wi_huji= (TextView) convertView.findViewById(R.id.wi_huji);
                viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.cb_xuanze= (CheckBox) convertView.findViewById(R.id.cb_xuanze);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }
            viewHolder.wi_age.setText(alllist.get(position).getAge());
            viewHolder.wi_phone.setText(alllist.get(position).getMobile());
            viewHolder.wi_name.setText(alllist.get(position).getName());
            viewHolder.wi_huji.setText(alllist.get(position).getJg());
            // The tag holds the nanny's id and is the key the checkbox listener uses in isCheckMap.
            viewHolder.cb_xuanze.setTag(alllist.get(position).getId());
            String isChoose = alllist.get(position).getIsChoose();
            System.out.println("ischoose"+isChoose);
            utils.display(viewHolder.iv_photo,url.url+alllist.get(position).getPhotoApp());
            // Detaching the old listener before setChecked keeps a recycled row from firing the
            // listener bound to its previous position.
            viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
            // Each nanny id must parse as an integer, because isCheckMap is keyed by
            // Integer.valueOf of it.
            if (isCheckMap!=null&&isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))){
                viewHolder.cb_xuanze.setChecked(isCheckMap.get(Integer.valueOf(alllist.get(position).getId())));
            }else {
                viewHolder.cb_xuanze.setChecked(false);
            }
            viewHolder.cb_xuanze.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int nannyId = Integer.parseInt(buttonView.getTag().toString());
                    if(isChecked){
                        isCheckMap.put(nannyId,isChecked);
                        set.add(alllist.get(position).getId());
                        aaname.add(alllist.get(position).getName());
                        System.out.println("加"+set);
                    }else{
                        isCheckMap.put(nannyId,false);
                        set.remove(alllist.get(position).getId());
                        aaname.remove(alllist.get(position).getName());
                        System.out.println("减"+set);
                    }
                }
            });
            // isChoose "1" marks a nanny preselected by the server reply. The check is applied
            // only while isCheckMap has no entry for that id.
            if(isChoose.equals("1")&&!isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))){
                System.out.println("勾"+alllist.get(position).getMobile());
                // Only the first time the row is shown; afterwards isCheckMap keeps the user's choice.
                // Unchecking first forces a real change when checking, so the listener above runs
                // and records the name as well.
                viewHolder.cb_xuanze.setChecked(false);
                viewHolder.cb_xuanze.setChecked(true);
                set.add(alllist.get(position).getId());
            }
            return convertView;
        }
    }

    private TextView tv_zffs;//支付方式
    private TextView tv_yhfs;
    /**
     * Caches a row's views in the convertView tag so recycled rows skip the lookups.
     */
    public static class ViewHolder{
        public CheckBox cb_xuanze;
        public ImageView iv_photo;
        public TextView wi_phone;
        public TextView wi_age;
        public TextView wi_name;
        public TextView wi_huji;
    }

    private List<String> list = new ArrayList<String>();
    /**
     * Checked state per nanny id, so recycled rows can restore their checkbox.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

}
