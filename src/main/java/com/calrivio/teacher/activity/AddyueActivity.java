/*
 * Builds and submits a service order from a form, either as a new order or, when the "haha" extra
 * is "1", prefilled from an existing order whose id travels with the request. At startup the price
 * table and payment methods are fetched on background threads. Each Runnable posts its reply
 * string to the handlers Handler, whose message code picks the parsing branch on the main thread.
 * The steps run in order: confirming checked workers enables the price button, confirming the
 * amount enables submit, and submit validates the form and posts the order. Shared fields such as
 * set, prices, baoyu, liang, zong and payType carry state between these steps, and a successful
 * create opens OrdersStatusActivity and closes this screen.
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

/**
 * Acts as the click listener for every button wired with setOnClickListener(this), both in the
 * main layout and in the three inflated popup views, and onClick dispatches on the view id.
 */
public class AddyueActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_name;
    private EditText et_phone;
    private EditText et_add;
    private EditText et_beizhu;
    private RadioGroup rg2;
    private TextView tv_okmoney;
    private TextView tv_waiter;
    private TextView tv_save1;
    private TextView tv_save2;
    private TextView tv_save3;
    private EditText et_waitersech;
    private ImageButton title_leftee;
    private ImageButton title_leftqq;
    private ImageButton title_leftt;
    private TextView tv_orderleizi;
    private TextView tv_setime;
    private TextView ayi_name;
    private Spinner spa;
    private EditText et_time;
    private LayoutInflater inflater;
    private TextView tv_cadmoney;
    private TextView tv_mianzhi;
    private TextView tv_maishu;
    /**
     * Entries of the months spinner: index 0 is a prompt and index n holds the text of n, so a
     * position equals a month count.
     */
    private java.util.List<String> list = new ArrayList<String>();
    private TestArrayAdapter testArrayAdapter;
    private TextView tv_dxyanz;
    private TextView tv_yanzheng;
    private TextView tv_youmoney;
    private TextView tv_yingshou;
    private TextView btn_yeye;
    private TextView btn_nono;
    private TextView tv_select;
    private String addr;
    private String remark;
    /**
     * Worker id from the launching intent; in edit mode it is copied into id2.
     */
    private String ayiid;
    /**
     * Order id sent as the last argument of markxinorder; it stays empty for a new order and takes
     * the orderid extra in edit mode.
     */
    private String id = "";
    /**
     * Worker id sent with each worker-list request; in edit mode it holds the nannyId extra.
     */
    private String id2 = "";
    private String bskhao;
    private String cycleType = "";//周期类型
    private String serviceLength = "";//周期
    private String values = "";
    private String codema;
    private String type = "";
    /**
     * Paging cursor for the worker list: "0" requests the first page, and after each non-empty
     * reply it becomes the id of the last worker held, so onLoadMore continues from there.
     */
    private String lastId;
    /**
     * The page just parsed from a worker-list reply, before it is merged into alllist.
     */
    private List<Ayi> ayilist;
    private String userId;
    /**
     * Comma-joined ids of the confirmed workers, set when the worker list is confirmed and sent
     * with the order; onCreate clears it, so edit mode also needs a new confirmation before submit
     * is possible.
     */
    private String cardId;
    /**
     * Search text for the worker list; onClick clears it when the list opens and fills it from the
     * search box when searching.
     */
    private String name;
    private String ayijson;
    private RadioButton rbz;
    private RadioButton rbj;
    private RadioButton rbh;
    private RadioGroup rglei;
    private RadioGroup rgzffs;
    private RadioGroup rgyhfs;
    private RadioGroup rgwo;
    private RadioButton rb_yh0;
    private RadioButton rb_yh1;
    private RadioButton rb_yh2;
    private RadioButton rb_zf1;
    private RadioButton rb_zf2;
    private RadioButton rb_zf3;
    private RadioButton rb_zf4;
    private RadioButton rb_zf5;
    private EditText et_yhm;
    private RadioButton rb_biao;
    private RadioButton rb_jin;
    private DatePicker dpdp;
    private TimePicker tptp;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb_cu;
    private RadioButton rb_ab;
    private TextView tv_danwei;
    private String fwItem = "";
    private Button btn_sechq;
    private RefreshListView lv_waiter;
    private myAdapter ayiAdapter;
    private String serviceTime;
    /**
     * Payment code sent with the order; the radio mapping in getmoney yields 1, 4, 6, 5 or 7.
     */
    private String payType = "1";
    /**
     * Discount mode sent with the order: "0" for none, while "1" and "2" show the code inputs in
     * getmoney.
     */
    private String discountType = "0";
    /**
     * Discount code sent with the order, copied from the code box when the verify button is
     * pressed.
     */
    private String code = "";
    /**
     * "0" or "1" following the rgwo radio group, sent with the order.
     */
    private String isHome = "0";
    private EditText et_bsk;
    private String sourse = "0";
    /**
     * Month count as text for the order request and the amount popup; it is "0" while the spinner
     * shows its prompt.
     */
    private String numbers;
    /**
     * Copied from typeCode in onCreate and sent with the price, worker, verify and order requests.
     */
    private String nannyTypes;
    private TextView t5;
    private TextView t55;
    private TextView ts;
    private String guname;
    private String customerId;
    private ProgressLayout pro;
    private ProgressLayout prooo;
    private SharedPreferences mPref;
    private String jiagejson;
    private String orderzilei;
    /**
     * Together with abInt and acInt, these are the prices for the three sub-types, read from keys
     * "1", "2" and "3" of the price reply; all stay 0 until that reply is handled.
     */
    int anInt;
    /**
     * Monthly price used when typeCode is "005", taken from anInt, abInt or acInt according to the
     * chosen sub-type.
     */
    int yuesao;
    /**
     * Monthly price used for other types; it holds the price of the last checked worker still
     * present in prices.
     */
    int baoyu;
    /** Prices of the checked workers by id, in the order they were checked. */
    LinkedHashMap<String, Integer> prices = new LinkedHashMap<String, Integer>();
    int abInt;
    int acInt;
    private String num;
    /**
     * liang is the monthly price and zong the total, liang times chosenMonths; both are fixed when
     * the price button is pressed and then shown in the amount popup.
     */
    int liang, zong;
    /**
     * "1" means edit an existing order. It is compared with equals in several places, so the
     * launching intent must supply it.
     */
    private String editMode;
    private String typeCode;
    private String dinddanid;
    private String zhifufs;
    /**
     * Integer month count from the spinner, 0 for the prompt row.
     */
    int chosenMonths;
    /**
     * Ids of the checked workers, joined into cardId when the list is confirmed.
     */
    HashSet<String> set = new HashSet<>();
    /**
     * Names of the checked workers, joined for the ayi_name label; as a set, two workers with the
     * same name count once.
     */
    HashSet<String> aaname = new HashSet<>();
    private String joinedNames;
    /**
     * All worker rows loaded so far across pages; the adapter reads only this list.
     */
    private List<Ayi> alllist = new ArrayList<Ayi>();
    private String joinedIds;
    private String zfjson;
    /**
     * Checkbox state per worker, keyed by the worker id parsed as an integer, so a choice survives
     * row recycling and paging.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private RequestUrl url = new RequestUrl();
    private Gohttp go = new Gohttp();
    private jsonresult jsresult = new jsonresult();
    private CustomeParame parame = new CustomeParame();
    private WorkType wt = new WorkType();
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_linshi);
        // Both ids are read once here and go with the requests built by parame.
        mPref = getSharedPreferences("config", MODE_PRIVATE);
        userId = mPref.getString("adminID", "");
        companyId = mPref.getString("companyId", "");
        cardId = "";
        Intent intent = getIntent();
        // nana gives the label shown in tv_orderleizi, nini the type code and haha the edit flag;
        // the remaining extras carry the existing order's values used in edit mode.
        String typeName = intent.getStringExtra("nana");
        typeCode = intent.getStringExtra("nini");
        editMode = intent.getStringExtra("haha");
        String fuwutime = intent.getStringExtra("serviceTime");
        String fuwuchang = intent.getStringExtra("serviceLength");
        orderzilei = intent.getStringExtra("chirldType");
        String kehumobile = intent.getStringExtra("customerId");
        String kehuname = intent.getStringExtra("customerName");
        String kehuaddr = intent.getStringExtra("addr");
        String beizhu = intent.getStringExtra("remark");
        ayiid = intent.getStringExtra("nannyId");
        System.out.println("阿姨ido" + ayiid);
        dinddanid = intent.getStringExtra("orderid");
        zhifufs = intent.getStringExtra("payType");
        String isnojia = intent.getStringExtra("isHome");
        System.out.println("住家" + isnojia);
        String nannyNames = intent.getStringExtra("nannyNames");
        // Must run first, because it binds the views that the rest of onCreate touches.
        initData();
        tv_orderleizi.setText(typeName);

        nannyTypes = typeCode;
        rgwo.check(R.id.rb_biao);
        // Created before any worker request, because case 0 of handlers attaches it to the list.
        ayiAdapter = new myAdapter();
        // Stays shown until case 1 of handlers processes the price reply and calls
        // pro.showContent.
        pro.showProgress();
        showSpinner1();
        // The two requests run on separate threads, so their replies may arrive in either order.
        new Thread(jiage).start();
        new Thread(zhifu).start();

        // Edit mode prefills the worker names, time, length, home choice and customer fields from
        // the extras, and puts the order id into id so the create request carries it.
        if (editMode.equals("1")) {
            id = dinddanid;
            id2 = ayiid;
            ayi_name.setText(nannyNames);
            tv_setime.setText(fuwutime);
            // Turns a length such as "3.0" into "3" and selects position 3, which holds "3"
            // months; the spinner listener then sets numbers and chosenMonths from that row.
            spa.setSelection(Integer.parseInt((new DecimalFormat("0")).format(Double.parseDouble(fuwuchang))));
            // Only "0" and "1" change the radio; any other value keeps the rb_biao check and
            // isHome "0" set above.
            if (isnojia.equals("0")) {
                rgwo.check(R.id.rb_biao);
                isHome = "0";
            }
            if (isnojia.equals("1")) {
                rgwo.check(R.id.rb_jin);
                isHome = "1";
            }
            et_name.setText(kehuname);
            et_phone.setText(kehumobile);
            et_add.setText(kehuaddr);
            et_beizhu.setText(beizhu);
        }


        // Only type "005" shows the rglei sub-type choice; for other types, type stays at its
        // field default and the price comes from the checked workers.
        if (typeCode.equals("005")) {
            tv_orderleizi.setVisibility(View.GONE);
            rglei.setVisibility(View.VISIBLE);
            // This runs before rglei's listener exists, so type is set by hand with this default
            // check and yuesao in the price reply. In edit mode they are set from chirldType below
            // and in the price reply.
            rglei.check(R.id.rbz);
            type = "1";
            if (editMode.equals("1")) {
                if (orderzilei.equals("1")) {
                    rglei.check(R.id.rbz);
                    type = "1";
                }
                if (orderzilei.equals("2")) {
                    rglei.check(R.id.rbj);
                    type = "2";
                }
                if (orderzilei.equals("3")) {
                    rglei.check(R.id.rbh);
                    type = "3";
                }
            }

        }

        title_leftt.setOnClickListener(this);
        tv_save1.setOnClickListener(this);
        // Keeps isHome in step with the radio after onCreate.
        rgwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_biao:
                        isHome = "0";
                        break;
                    case R.id.rb_jin:
                        isHome = "1";
                        break;
                }
            }
        });
        // Copies the sub-type price into yuesao when the user switches sub-type. A switch made
        // before the price reply copies 0, and the reply later resets yuesao.
        rglei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbz:
                        type = "1";
                        yuesao = anInt;
                        break;
                    case R.id.rbj:
                        type = "2";
                        yuesao = abInt;
                        break;
                    case R.id.rbh:
                        type = "3";
                        yuesao = acInt;
                        break;
                }
            }
        });
    }

    /**
     * Binds the main form views and sets label texts. The price and submit buttons stay disabled
     * until the worker and amount steps enable them.
     */
    private void initData() {
        inflater = getLayoutInflater();
        spa = (Spinner) findViewById(R.id.spa);
        tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
        ayi_name = (TextView) findViewById(R.id.ayi_name);
        tv_setime = (TextView) findViewById(R.id.tv_setime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Defaults the service time to now, in the same yyyy-MM-dd HH:mm:ss form that the date
        // popup writes.
        tv_setime.setText(sdf.format(new Date()));
        tv_setime.setOnClickListener(this);
        et_time = (EditText) findViewById(R.id.et_time);
        et_time.setHint("请输入期限");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_add = (EditText) findViewById(R.id.et_add);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        rglei = (RadioGroup) findViewById(R.id.rglei);
        rbz = (RadioButton) findViewById(R.id.rbz);
        rbj = (RadioButton) findViewById(R.id.rbj);
        rbh = (RadioButton) findViewById(R.id.rbh);
        rgwo = (RadioGroup) findViewById(R.id.rgwo);
        rb_biao = (RadioButton) findViewById(R.id.rb_biao);
        rb_biao.setText("    否    ");
        rb_jin = (RadioButton) findViewById(R.id.rb_jin);
        rb_jin.setText("    是    ");
        tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
        tv_okmoney.setEnabled(false);
        tv_waiter = (TextView) findViewById(R.id.tv_waiter);
        tv_save1 = (TextView) findViewById(R.id.tv_save1);
        tv_save1.setEnabled(false);
        t5 = (TextView) findViewById(R.id.t5);
        t5.setText("服务期限:");
        t55 = (TextView) findViewById(R.id.t55);
        t55.setText("是否住家:");
        ts = (TextView) findViewById(R.id.ts);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_danwei.setText("个月");
        title_leftt = (ImageButton) findViewById(R.id.title_leftt);
        pro = (ProgressLayout) findViewById(R.id.pro);

        tv_waiter.setOnClickListener(this);
        tv_okmoney.setOnClickListener(this);

    }


    /**
     * Fills the months spinner with a prompt and 1 to 12. It is called once from onCreate; a
     * second call would append the entries to list again.
     */
    public void showSpinner1() {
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
        testArrayAdapter = new TestArrayAdapter(this, list);
        spa.setAdapter(testArrayAdapter);
        spa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                parent.setVisibility(View.VISIBLE);
                // Reads the row text back from the adapter, so numbers is either the prompt or a
                // month count such as "6".
                numbers = testArrayAdapter.getItem(position);
                // The prompt row counts as zero months.
                if (numbers.equals("请选择期限")) {
                    numbers = "0";
                    chosenMonths = 0;
                } else {
                    chosenMonths = Integer.parseInt(numbers);
                }
                System.out.println("abc" + chosenMonths);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //什么也没选择的时候
                parent.setVisibility(View.VISIBLE);
            }

        });
        // Returning false lets the spinner still handle the touch and open its list.
        spa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });
        spa.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                view.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Inflates a fresh worker-list view each time it is opened and rebinds the popup fields to it.
     * prooo shows progress until case 0 of handlers calls showContent.
     */
    private View getwaiter() {
        View view = inflater.inflate(R.layout.waiter, null);
        prooo = (ProgressLayout) view.findViewById(R.id.prooo);
        prooo.showProgress();
        title_leftqq = (ImageButton) view.findViewById(R.id.title_leftqq);
        et_waitersech = (EditText) view.findViewById(R.id.et_waitersech);
        tv_save2 = (TextView) view.findViewById(R.id.tv_save2);
        lv_waiter = (RefreshListView) view.findViewById(R.id.lv_waiter);
        btn_sechq = (Button) view.findViewById(R.id.btn_sechq);
        btn_sechq.setOnClickListener(this);
        title_leftqq.setOnClickListener(AddyueActivity.this);
        tv_save2.setOnClickListener(AddyueActivity.this);
        // Pull-to-refresh restarts from the first page; load-more keeps lastId so the server
        // returns the following page.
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

    /**
     * Builds the amount popup from liang, zong and numbers as they stood when the price button was
     * pressed, and resets discountType to "0" each time it opens.
     */
    private View getmoney() {
        View view = inflater.inflate(R.layout.querenmoney, null);
        rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
        // This check runs before the listener is attached, so payType is set to "1" by hand unless
        // edit mode sets it below.
        rgzffs.check(R.id.rb_zf1);
        payType = "1";
        rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
        rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
        rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
        rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
        // rb_zf4, which maps to payType "5", is hidden, so the user picks from the other four.
        rb_zf4.setVisibility(View.GONE);
        rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
        if (editMode.equals("1")) {
            if (zhifufs.equals("1")) {
                rgzffs.check(R.id.rb_zf1);
                payType = "1";
            }
            if (zhifufs.equals("4")) {
                rgzffs.check(R.id.rb_zf2);
                payType = "4";
            }
            if (zhifufs.equals("6")) {
                rgzffs.check(R.id.rb_zf3);
                payType = "6";
            }
            if (zhifufs.equals("7")) {
                rgzffs.check(R.id.rb_zf5);
                payType = "7";
            }
        }

        title_leftee = (ImageButton) view.findViewById(R.id.title_leftee);
        tv_cadmoney = (TextView) view.findViewById(R.id.tv_cadmoney);
        // The amounts are fixed when the popup opens; after a spinner change the price button must
        // be pressed again to update them.
        tv_cadmoney.setText(zong + "元");
        tv_mianzhi = (TextView) view.findViewById(R.id.tv_mianzhi);
        tv_mianzhi.setText(numbers + "月");
        tv_maishu = (TextView) view.findViewById(R.id.tv_maishu);
        tv_maishu.setText(liang + "元/月");
        rgyhfs = (RadioGroup) view.findViewById(R.id.rgyhfs);
        // Checked before the listener below exists, so yincang is not called here and the code
        // inputs keep their layout visibility.
        rgyhfs.check(R.id.rb_yh0);
        discountType = "0";
        rb_yh0 = (RadioButton) view.findViewById(R.id.rb_yh0);
        rb_yh1 = (RadioButton) view.findViewById(R.id.rb_yh1);
        // With rb_yh1 hidden, only mode 0 or 2 can be chosen here.
        rb_yh1.setVisibility(View.GONE);
        rb_yh2 = (RadioButton) view.findViewById(R.id.rb_yh2);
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
        // Each change first hides all code inputs and then shows only those the new mode needs;
        // returning to mode 0 resets the payable amount to zong.
        rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                yincang();
                switch (checkedId) {
                    case R.id.rb_yh0:
                        discountType = "0";
                        tv_yingshou.setText(zong + "元");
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
                }
            }
        });
        // Maps each radio to the payment code sent with the order; only changes made after the
        // popup opens reach it.
        rgzffs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                }
            }
        });
        return view;
    }

    /**
     * Hides the card-number and code inputs together with both of their buttons.
     */
    public void yincang() {
        et_bsk.setVisibility(View.GONE);
        et_yhm.setVisibility(View.GONE);
        tv_yanzheng.setVisibility(View.GONE);
        tv_dxyanz.setVisibility(View.GONE);
    }

    /**
     * Builds the date and time popup with a 24-hour clock starting at the current hour; its two
     * buttons are handled in onClick.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftt:
                finish();
                break;
            case R.id.tv_setime:
                wt.showPopwindow(getDataPick());
                break;
            case R.id.tv_waiter:
                // Resets the cursor and search text before the request, so the list opens at the
                // first page of all workers.
                lastId = "0";
                name = "";
                new Thread(ayi).start();
                wt.showPopwindow(getwaiter());
                break;
            case R.id.tv_okmoney:
                // Takes the sub-type price for type "005" and the checked worker's price for every
                // other type.
                if (typeCode.equals("005")) {
                    liang = yuesao;
                    System.out.println("liang等于yuesao" + yuesao + liang);
                } else {
                    liang = baoyu;
                    System.out.println("liang等于baoyu" + baoyu + liang);
                }
                // For example, a monthly price of 3000 and 3 months give zong 9000; with the
                // spinner still on its prompt, chosenMonths is 0 and zong is 0.
                zong = liang * chosenMonths;
                System.out.println("zong" + zong);
                wt.showPopwindow(getmoney());
                break;
            case R.id.tv_save1:
                // Checks the required fields in a fixed order, stops at the first empty one and
                // reports it through wt.tushi.
                serviceTime = tv_setime.getText().toString();
                if (serviceTime.equals("")) {
                    wt.tushi(this, "服务日期为空请填写！");
                    break;
                }
                guname = et_name.getText().toString();
                if (guname.equals("")) {
                    wt.tushi(this, "客户姓名为空请填写！");
                    break;
                }
                customerId = et_phone.getText().toString();
                if (customerId.equals("")) {
                    wt.tushi(this, "客户手机为空请填写！");
                    break;
                }
                addr = et_add.getText().toString();
                if (addr.equals("")) {
                    wt.tushi(this, "服务地址为空请填写！");
                    break;
                }
                remark = et_beizhu.getText().toString();
                // Only a number accepted by wt.isMobile starts the create request, and submit
                // stays disabled until its reply.
                if (wt.isMobile(et_phone.getText().toString())) {
                    tv_save1.setEnabled(false);
                    new Thread(xiuding).start();
                } else {
                    Toast.makeText(this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_yeye:
                // DatePicker months start at 0, so 1 is added. Each part is then padded to two
                // digits, so month 3 becomes "03" and minute 5 becomes "05", and seconds are fixed
                // at "00".
                int year = dpdp.getYear();
                int month = dpdp.getMonth() + 1;
                String yue = month + "";
                if (yue.length() < 2) {
                    yue = "0" + yue;
                }
                int dayOfMonth = dpdp.getDayOfMonth();
                String ri = dayOfMonth + "";
                if (ri.length() < 2) {
                    ri = "0" + ri;
                }
                Integer currentHour = tptp.getCurrentHour();
                String shi = currentHour + "";
                if (shi.length() < 2) {
                    shi = "0" + shi;
                }
                Integer currentMinute = tptp.getCurrentMinute();
                String fen = currentMinute + "";
                if (fen.length() < 2) {
                    fen = "0" + fen;
                }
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
            case R.id.tv_dxyanz:
                // Sends the card number entered for discount mode 1 to fadxinurl on a background
                // thread; case 3 of handlers reports the reply.
                bskhao = et_bsk.getText().toString();
                if (!bskhao.equals("")) {
                    handlers.sendEmptyMessage(4);
                    new Thread(fdxin).start();
                } else {
                    Toast.makeText(this, "请输入帮手卡号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_yanzheng:
                // Verifies the code entered in mode 2 on a background thread. bskhao is
                // overwritten with the code, and case 5 of handlers subtracts the returned amount
                // from zong.
                yhtype = "2";
                bskhao = et_yhm.getText().toString();
                code = bskhao;
                new Thread(yanzm).start();
                break;
            case R.id.tv_save3:
                // Confirming the amount is the only click that enables the submit button on the
                // main form.
                tv_save1.setEnabled(true);
                wt.menuWindow.dismiss();
                break;
            case R.id.title_leftqq:
                wt.menuWindow.dismiss();
                break;
            case R.id.btn_sechq:
                // Searches from the first page with the typed name.
                name = et_waitersech.getText().toString();
                lastId = "0";
                new Thread(ayi).start();
                break;
            case R.id.tv_save2:
                // With nothing checked, cardId and the names are cleared, and the price and submit
                // buttons wait for a new choice.
                if (!set.isEmpty()) {
                    // Joins the set with a trailing comma and then cuts the last character, so ids
                    // 12 and 7 give "12,7" in the set's iteration order, which need not be the
                    // order in which they were checked.
                    joinedIds = "";
                    for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                        joinedIds = joinedIds + iterator.next() + ",";
                    }
                    cardId = (String) joinedIds.subSequence(0, joinedIds.length() - 1);
                    System.out.println("wo" + cardId);
                    tv_okmoney.setEnabled(true);
                } else {
                    cardId = "";
                    ayi_name.setText("");
                    tv_okmoney.setEnabled(false);
                    tv_save1.setEnabled(false);
                }
                // Names are joined the same way from aaname, whose iteration order need not match
                // the id order in cardId.
                if (!aaname.isEmpty()) {
                    joinedNames = "";
                    for (Iterator iterator = aaname.iterator(); iterator.hasNext(); ) {
                        joinedNames = joinedNames + iterator.next() + ",";
                    }
                    String pickedNames = (String) joinedNames.subSequence(0, joinedNames.length() - 1);
                    ayi_name.setText(pickedNames);
                }
                wt.menuWindow.dismiss();
                break;
        }
    }

    /**
     * Fetches the price table for nannyTypes and forwards the reply string as message 1; case 1
     * treats a null reply as a service error.
     */
    Runnable jiage = new Runnable() {
        public void run() {
            // Gives this worker thread its own looper, quit after posting so that Looper.loop()
            // returns and the thread ends.
            Looper.prepare();
            // Looper.prepare, the quit and the loop each apply to this new thread only, so a fresh
            // Thread is needed for every run.
            String markayiseach = parame.markjiage(userId, companyId, nannyTypes);
            String jgresul = go.doHttpPost(url.jiageurl, markayiseach);
            System.out.println("月嫂价格表" + jgresul);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 1;
            //传递数据源//
            msg.obj = jgresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();

        }
    };
    /**
     * Requests one page of workers with the current name, lastId and id2; these fields are read
     * when the thread runs, and the reply goes to case 0.
     */
    Runnable ayi = new Runnable() {
        public void run() {
            Looper.prepare();
            String markayiseach = parame.markayiseach(userId, companyId, nannyTypes, name, lastId, id2);
            String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 0;
            //传递数据源//
            msg.obj = ayiresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();

        }
    };

    /**
     * Posts the card number through markLogin to fadxinurl; case 3 shows either the success
     * message or the server's desc.
     */
    Runnable fdxin = new Runnable() {

        @Override
        public void run() {
            Looper.prepare();
            String markdxin = parame.markLogin(userId, bskhao);
            String dxresul = go.doHttpPost(url.fadxinurl, markdxin);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 3;
            //传递数据源//
            msg.obj = dxresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    private String yhtype;
    /**
     * Posts yhtype, nannyTypes and the code held in bskhao to yzmaurl; case 5 applies the returned
     * discount to the labels.
     */
    Runnable yanzm = new Runnable() {

        @Override
        public void run() {
            Looper.prepare();
            String markdxin = parame.markyzma(userId, yhtype, nannyTypes, bskhao, values);
            String yzresul = go.doHttpPost(url.yzmaurl, markdxin);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 5;
            //传递数据源//
            msg.obj = yzresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    /**
     * Sends the whole form to ordercreate, including the chosen workers in cardId, the payment and
     * discount choices, and id; case 6 re-enables submit and opens the order status on success.
     */
    Runnable xiuding = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            // Every field is read when the thread runs, so each holds the value set by the latest
            // clicks and checks on the main thread.
            String orderParams = parame.markxinorder(userId, nannyTypes, type, addr, serviceTime, numbers, customerId, remark, payType, discountType, code, companyId, isHome, sourse, fwItem, cardId, cycleType, serviceLength, guname, id);
            System.out.println("新单临时" + orderParams);
            String XDresul = go.doHttpPost(url.ordercreate, orderParams);
            System.out.println("修订" + XDresul);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 6;
            //传递数据源//
            msg.obj = XDresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    /**
     * Requests the payment method list for typeCode and posts the reply as message 2.
     */
    Runnable zhifu = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String markzffs = parame.markzffs(userId, typeCode);
            String zfresul = go.doHttpPost(url.zffsurl, markzffs);
            System.out.println("支付方式列表" + zfresul);
            Message msg = new Message();
            //告知消息处理者本次消息要做什么//
            msg.what = 2;
            //传递数据源//
            msg.obj = zfresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views. Each case treats a reply code of 10000 as success.
     */
    Handler handlers = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj == null) {
                        Toast.makeText(AddyueActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Ends the refresh or load-more spinner as soon as a reply arrives, before
                        // the reply is parsed.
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
                                // An empty first page (a search without matches) empties the list;
                                // an empty later page keeps it. The spinner is dismissed either way.
                                if (resultText.equals("[]")) {
                                    wt.tushi(AddyueActivity.this, "没有相关家政员！");
                                    if (lastId.equals("0")) {
                                        alllist.clear();
                                        ayiAdapter.notifyDataSetChanged();
                                    }
                                    prooo.showContent();
                                    break;
                                } else {
                                    if (!resultText.equals("[]")) {
                                        // First page: the list is replaced and lastId becomes the
                                        // last id of this page; the adapter is attached the first
                                        // time and only notified afterwards.
                                        if (lastId.equals("0")) {
                                            alllist.clear();
                                            alllist.addAll(ayilist);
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
                                            // Later page: rows are appended and the cursor moves
                                            // to the last row now held.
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
                case 1:
                    if (msg.obj == null) {
                        Toast.makeText(AddyueActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        jiagejson = msg.obj.toString();
                        try {
                            JSONObject jiageobj = new JSONObject(jiagejson);
                            int code = jiageobj.getInt("code");
                            if (code == 10000) {
                                JSONObject result = jiageobj.getJSONObject("result");
                                System.out.println("月嫂服务价格" + result);
                                // Defaults yuesao to the sub-type "1" price; in edit mode the
                                // order's own sub-type picks the price instead.
                                anInt = result.getInt("1");
                                yuesao = anInt;
                                abInt = result.getInt("2");
                                acInt = result.getInt("3");
                                if (editMode.equals("1")) {
                                    if (orderzilei.equals("1")) {
                                        yuesao = anInt;
                                    }
                                    if (orderzilei.equals("2")) {
                                        yuesao = abInt;
                                    }
                                    if (orderzilei.equals("3")) {
                                        yuesao = acInt;
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Ends the progress started in onCreate; a reply with another code still
                        // ends it and leaves the prices unset.
                        pro.showContent();
                    }
                    break;

                case 3:
                    if (msg.obj == null) {
                        Toast.makeText(AddyueActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        String dxjson = msg.obj.toString();
                        try {
                            JSONObject dxobj = new JSONObject(dxjson);
                            int code = dxobj.getInt("code");
                            String desc = dxobj.getString("desc");
                            if (code == 10000) {
                                Toast.makeText(AddyueActivity.this, "发送短信成功请输入验证码！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddyueActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    if (msg.obj == null) {
                        Toast.makeText(AddyueActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        String yzjson = msg.obj.toString();
                        try {
                            JSONObject yzobj = new JSONObject(yzjson);
                            int code = yzobj.getInt("code");
                            String desc = yzobj.getString("desc");
                            if (code == 10000) {
                                // result is the discount amount, so zong 9000 with a result of 500
                                // shows 8500 as payable. Only the labels change: the order request
                                // carries code and discountType, not these amounts.
                                int jianjia = yzobj.getInt("result");
                                int yingshou = zong - jianjia;
                                tv_youmoney.setText(jianjia + "元");
                                tv_yingshou.setText(yingshou + "元");
                                Toast.makeText(AddyueActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_yingshou.setText(zong + "元");
                                Toast.makeText(AddyueActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 6:
                    // Re-enabled first, so a failed or null reply lets the user submit again.
                    tv_save1.setEnabled(true);
                    if (msg.obj == null) {
                        Toast.makeText(AddyueActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        String xdjson = msg.obj.toString();
                        try {
                            JSONObject xdobj = new JSONObject(xdjson);
                            int code = xdobj.getInt("code");
                            String desc = xdobj.getString("desc");
                            if (code == 10000) {
                                Intent statusIntent = new Intent(AddyueActivity.this, OrdersStatusActivity.class);
                                // On success the desc field is passed on as the order id for
                                // OrdersStatusActivity, and this screen closes.
                                statusIntent.putExtra("ordersId", desc);
                                startActivity(statusIntent);
                                finish();
                            } else {
                                Toast.makeText(AddyueActivity.this, desc, Toast.LENGTH_SHORT).show();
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
     * Adapter over alllist for the worker popup; each row's checkbox updates isCheckMap, set,
     * aaname, prices and baoyu.
     */
    public class myAdapter extends BaseAdapter {
        /**
         * Loads worker photos, prefixing url.url to each photo path.
         */
        private BitmapUtils utils = new BitmapUtils(AddyueActivity.this);

        public int getCount() {
            return alllist.size();
        }

        public Object getItem(int position) {
            return alllist.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder reuse: a recycled row brings its holder back through the view tag.
            if (convertView == null) {
                convertView = View.inflate(AddyueActivity.this, R.layout.item_waiter, null);
                viewHolder = new ViewHolder();
                viewHolder.wi_age = (TextView) convertView.findViewById(R.id.wi_age);
                viewHolder.wi_phone = (TextView) convertView.findViewById(R.id.wi_phone);
                viewHolder.wi_name = (TextView) convertView.findViewById(R.id.wi_name);
                viewHolder.wi_huji = (TextView) convertView.findViewById(R.id.wi_huji);
                viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.cb_xuanze = (CheckBox) convertView.findViewById(R.id.cb_xuanze);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.wi_age.setText(alllist.get(position).getAge() + "岁");
            viewHolder.wi_phone.setText(alllist.get(position).getMobile());
            viewHolder.wi_name.setText(alllist.get(position).getName());
            viewHolder.wi_huji.setText(alllist.get(position).getJg());
            // The checkbox tag carries the row's worker id, which becomes the isCheckMap key
            // when the box changes.
            viewHolder.cb_xuanze.setTag(alllist.get(position).getId());
            String isChoose = alllist.get(position).getIsChoose();
            System.out.println("ischoose" + isChoose);

            utils.display(viewHolder.iv_photo, url.url + alllist.get(position).getPhotoApp());
            // Detaches the previous row's listener before setChecked; otherwise restoring a
            // recycled box would change the selection of the worker it showed before.
            viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
            // Worker ids must parse as integers here and in the listener, because Integer.valueOf
            // and parseInt throw otherwise.
            if (isCheckMap != null && isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
                viewHolder.cb_xuanze.setChecked(isCheckMap.get(Integer.valueOf(alllist.get(position).getId())));
            } else {
                viewHolder.cb_xuanze.setChecked(false);
            }
            // Checking adds the row. Unchecking removes the id and name, and baoyu falls back to
            // the price of the row checked before it.
            viewHolder.cb_xuanze.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Reads the id from the tag rather than from position, so it matches the
                    // worker this box now shows.
                    int nannyId = Integer.parseInt(compoundButton.getTag().toString());
                    if (isChecked) {
                        isCheckMap.put(nannyId, isChecked);
                        set.add(alllist.get(position).getId());
                        aaname.add(alllist.get(position).getName());
                        System.out.println("加" + set);

                        // Checking makes this worker's price the one used for orders whose type is
                        // not "005".
                        baoyu = alllist.get(position).getPrice();
                        prices.put(alllist.get(position).getId(), baoyu);
                        System.out.println("价格大大" + baoyu);
                    } else {
                        isCheckMap.put(nannyId, false);
                        aaname.remove(alllist.get(position).getName());
                        set.remove(alllist.get(position).getId());
                        prices.remove(alllist.get(position).getId());
                        // The LinkedHashMap keeps insertion order, so the loop ends on the most
                        // recently checked worker still present. For example, after checking A at
                        // 3000, B at 3500 and C at 4000, unchecking C leaves baoyu at 3500. If
                        // nothing remains, the loop does not run and baoyu keeps its value.
                        for (int p : prices.values()) {
                            baoyu = p;
                        }
                        System.out.println("减" + set);
                    }
                }
            });
            // Rows the server marks as chosen start checked, the first time the row is shown;
            // afterwards isCheckMap keeps the user's choice.
            if (isChoose.equals("1") && !isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
                System.out.println("勾" + alllist.get(position).getMobile());
                // Setting false first makes the true call a real change, so the listener runs and
                // records the id, name, price and map entry.
                viewHolder.cb_xuanze.setChecked(false);
                viewHolder.cb_xuanze.setChecked(true);
                // The set ignores this id if the listener has already added it.
                set.add(alllist.get(position).getId());
            }
            return convertView;
        }
    }

    /**
     * Holds one row's child views so that getView does not look them up again.
     */
    public static class ViewHolder {
        public CheckBox cb_xuanze;
        public ImageView iv_photo;
        public TextView wi_name;
        public TextView wi_age;
        public TextView wi_phone;
        public TextView wi_huji;
    }
}
