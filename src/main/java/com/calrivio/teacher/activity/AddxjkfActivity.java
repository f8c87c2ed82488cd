/*
 * Builds an order for an area-priced service, either new or, when the launching intent carries
 * "haha" = "1", an edit of an existing order whose fields arrive as intent extras. Each server
 * call runs in its own Runnable on a new Thread, which posts the reply to the main-thread Handler
 * `handlers` under a numeric `what` code: 0 for the staff list, 1 for the price table, 3 for the
 * SMS send, 5 for the code check, 6 for the order save and 8 for the card check. The normal order
 * of steps is this: the price table loads in onCreate, staff are picked in a popup backed by
 * `alllist`, the price is computed from the area and confirmed in a second popup, and then
 * tv_save1 submits. The worker threads read activity fields that the click handlers fill on the
 * main thread. tv_okmoney starts disabled and is enabled by tv_save2 once at least one staff
 * member is ticked. tv_save1 starts disabled and is enabled by tv_save3 in the price popup.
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

public class AddxjkfActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preferences file "config", which supplies the admin id and company id sent with every
     * request.
     */
    private SharedPreferences mPref;
    private String userId;
    private ImageButton title_leftt;
    private TextView tv_orderleizi,tv_setime,t5,tv_okmoney,ayi_name,tv_danwei;
    private TextView tv_waiter,t55,tv_save1;
    private EditText et_time,et_name,et_phone,et_add,et_beizhu;
    private RadioGroup rgwo;
    /**
     * editMode "1" switches the screen to editing an existing order. serviceTime is taken from
     * tv_setime on submit, and joinedNames is scratch space for the name list built in tv_save2.
     */
    private String editMode,serviceTime,joinedNames;
    private ProgressLayout pro;
    private LayoutInflater inflater;
    private String ayijson,jiagejson,joinedIds;
    private Button btn_sechq;
    private Spinner spa;
    private List<Ayi> ayilist;
    private myAdapter ayiAdapter;
    private RefreshListView lv_waiter;
    private TextView btn_yeye,btn_nono;
    private RadioGroup rgyhfs,rgzffs;
    private DatePicker dpdp;
    private TimePicker tptp;
    /**
     * sourse, cycleType, fwItem and isHome are not reassigned anywhere in this class, so their
     * initial values go out unchanged with each order request.
     */
    private String cycleType="";
    private String addr;
    private String sourse="0";
    private String customerId;
    private String type;
    private String fwItem="";
    private String remark;
    /**
     * payType and discountType hold the codes of the pay and discount radio buttons. getmoney
     * resets them and its listeners update them. Both are sent with the order.
     */
    private String payType="1";
    private String discountType="0";
    /**
     * code receives the text checked by tv_yanzheng and is sent as the order's code parameter. It
     * stays "" if no check was started.
     */
    private String code="";
    /**
     * numbers holds the raw area text from et_time, and that text is sent with the order.
     */
    private String numbers = "1";
    private String name;
    private String values = "";
    /**
     * zhifufs is the pay type of the order being edited, used to preselect a pay button. dinddanid
     * and ayiid are that order's id and its staff id.
     */
    private String zhifufs,dinddanid,ayiid;
    private RadioButton rb_ab,rb_cu,rb_biao,rb_yh0,rb_yh1,rb_yh2,rb_jin,rb_zf1,rb_zf2,rb_zf3,rb_zf4,rb_zf5;
    /**
     * id2 is sent with every staff-list request. It stays "" for a new order and holds the staff
     * id when editing.
     */
    private String id2="";
    private TextView tw3,tv_save2,tv_cadmoney,tv_mianzhi,tv_maishu,tv_yingshou,tv_dxyanz,tv_yanzheng,tv_youmoney;
    private ImageButton title_leftqq,title_leftee;
    private EditText et_waitersech;
    /**
     * Paging cursor for the staff list. "0" asks for the first page, and after each page it holds
     * the id of the last row loaded.
     */
    private String lastId;
    /**
     * Order id sent with the save request. It is "" for a new order and the edited order's id when
     * editMode is "1".
     */
    private String id="";
    private TextView tv_select;
    private String orderzilei;
    private TextView tv_save3;
    /**
     * cardId holds the comma-joined ids of the ticked staff members, built in tv_save2.
     */
    private String cardId,isHome="0";
    private EditText et_yhm,et_bsk;
    /**
     * bskhao holds the card number or code text being sent, yhtype the kind of check ("1" card,
     * "2" code), and guname the customer name.
     */
    private String bskhao,yhtype,nannyTypes,guname;
    private String mianji;
    private String jimian;
    private String serviceLength = "";
    /**
     * area is the parsed floor area, liang the unit price of its tier, and zong their product. All
     * three are set by the tv_okmoney click and read by getmoney and the code-check reply.
     */
    int area;
    int liang;
    int zong;
    private  String companyId;
    private RequestUrl url = new RequestUrl();
    private Gohttp go = new Gohttp();
    private CustomeParame parame = new CustomeParame();
    private WorkType wt = new WorkType();
    private jsonresult jsresult = new jsonresult();
    /**
     * Ids of the ticked staff members, kept across pages and searches. Because it is a HashSet,
     * ticking the same id twice stores it once.
     */
    HashSet<String> set = new HashSet<>();
    /**
     * Names of the ticked staff members, which tv_save2 joins into ayi_name.
     */
    HashSet<String> aaname = new HashSet<>();
    /**
     * Rows shown by myAdapter. It is replaced on a first page and appended to on later pages.
     */
    private List<Ayi> alllist = new ArrayList<>();
    /**
     * Checked state per staff id, which the adapter reads and the checkbox listener writes under
     * the id taken from the checkbox tag.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    /**
     * Unit prices for the four area tiers, filled by reply code 1. Until that reply arrives they
     * stay 0, so a total computed earlier comes out as 0.
     */
    int unitPriceUnder100;
    int unitPrice100To149;
    int unitPrice150To199;
    int unitPriceOver200;
    /**
     * Code from the card-check reply (what 8). The value 10000 limits the price popup to pay
     * button rb_zf4 and discount rb_yh1.
     */
    int replyCode;
    /**
     * Progress layout inside the staff popup. getwaiter creates a new one each time, and the
     * staff-list reply hides it.
     */
    private ProgressLayout prooo;
    /**
     * Sends the customer phone, the service type code and the computed total to iscadurl. The
     * reply arrives as what 8, which opens the price popup.
     */
    Runnable iscad = new Runnable() {
        @Override
        public void run() {
            // Looper.prepare() gives this worker thread a Looper. It is quit after the result is
            // posted, so Looper.loop() returns and the thread ends.
            Looper.prepare();
            String markayiseach = parame.markiscad(customerId, nannyTypes, zong + "");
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
     * Fetches the area-tier price table for this user, company and service type, and posts it as
     * what 1.
     */
    Runnable jiage = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String markayiseach = parame.markjiage(userId,companyId,nannyTypes);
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
     * Fetches one page of staff. The request carries the name filter, the lastId cursor and the
     * edited order's staff id. The page is posted as what 0.
     */
    Runnable ayi = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String markayiseach = parame.markayiseach(userId,companyId,nannyTypes,name,lastId,id2);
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
     * Asks the server to send an SMS code for the card number in bskhao. The reply is posted as
     * what 3.
     */
    Runnable fdxin = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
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
    /**
     * Checks the code typed into et_yhm, which the tv_yanzheng click copies into bskhao and code,
     * with yhtype "2"; for the helper card, the card number in bskhao and the SMS code in values.
     */
    Runnable yanzm = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String markdxin = parame.markyzma(userId,yhtype,nannyTypes,bskhao,values);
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
     * Creates the order, or updates it when id holds an existing order id. Every parameter comes
     * from fields set by the tv_save1 checks and by the price popup. The reply is posted as what
     * 6.
     */
    Runnable xiuding = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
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
 * Built as a field on the UI thread, so it is bound to the main Looper and every reply below is
 * handled on the main thread, where views may be touched.
 */
Handler handlers = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // what 4 comes from the tv_dxyanz click itself, not from the network. It locks the
            // resend button and schedules a CountdownTask one second later.
            case 4:
                tv_dxyanz.setEnabled(false);
                tv_dxyanz.setText("120S 后重发");
                handlers.postDelayed(new CountdownTask(tv_dxyanz, handlers), 1000);
                break;
            case 0:
                // A null body means the POST returned nothing. The toast is shown and the rest of
                // the case is skipped.
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                lv_waiter.onRefreshComplete();
                ayijson = msg.obj.toString();
                try {
                    JSONObject ayiobj = new JSONObject(ayijson);
                    // Only code 10000 changes the list. Any other code, or a JSON error, still
                    // reaches prooo.showContent below, so the spinner is hidden either way.
                    int code = ayiobj.getInt("code");
                    if (code == 10000) {
                        JSONArray result = ayiobj.getJSONArray("result");
                        String resultText = result.toString();
                        ayilist = new ArrayList<Ayi>();
                        // The Ayi rows are parsed from the full reply text, not from the result
                        // array read above.
                        ayilist = jsresult.ayiJson(ayijson);
                        // An empty first page (a search without matches) empties the list; an
                        // empty later page keeps it. The spinner is dismissed either way.
                        if (resultText.equals("[]")) {
                            wt.tushi(AddxjkfActivity.this,"没有相关家政员！");
                            if (lastId.equals("0")) {
                                alllist.clear();
                                ayiAdapter.notifyDataSetChanged();
                            }
                            prooo.showContent();
                            return;
                        }
                        if (!resultText.equals("[]")) {
                            // A first page, reached by opening the popup, searching or pulling to
                            // refresh, replaces all rows. The adapter is attached on first use.
                            if (lastId.equals("0")) {
                                alllist.clear();
                                alllist.addAll(ayilist);
                                if(lv_waiter.getAdapter() == null){
                                    lv_waiter.setAdapter(ayiAdapter);
                                    // Stores the id of the last row so that onLoadMore asks for
                                    // the next page. Example: a first page with ids 3, 5 and 9
                                    // leaves lastId "9", and the next request sends 9.
                                    lastId = ayilist.get(ayilist.size() -1).getId();
                                    System.out.println("1");
                                }else{
                                    lv_waiter.setAdapter(ayiAdapter);
                                    ayiAdapter.notifyDataSetChanged();
                                    lastId = ayilist.get(ayilist.size() -1).getId();
                                    System.out.println("2");
                                }

                            } else {
                                // A later page is appended, and the cursor moves to the new last
                                // row of the whole list.
                                alllist.addAll(ayilist);
                                lastId = alllist.get(alllist.size()-1).getId();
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
            case 1:
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                jiagejson = msg.obj.toString();
                try {
                    JSONObject jiageobj = new JSONObject(jiagejson);
                    int code = jiageobj.getInt("code");
                    if (code == 10000) {
                        JSONObject result = jiageobj.getJSONObject("result");
                        System.out.println("服务价格" + result);
                        // Each tier value has its first two characters dropped, and the rest must
                        // parse as an int. A tier key missing from the result throws
                        // JSONException, which leaves the remaining prices unchanged.
                        String textUnder100 = result.getString("小于100");
                        unitPriceUnder100 =Integer.parseInt((String)textUnder100.subSequence(2,textUnder100.length()));
                        String text100To149 = result.getString("100-149");
                        unitPrice100To149 =Integer.parseInt((String)text100To149.subSequence(2,text100To149.length()));
                        String text150To199 = result.getString("150-199");
                        unitPrice150To199 =Integer.parseInt((String)text150To199.subSequence(2,text150To199.length()));
                        String textOver200 = result.getString("大于200");
                        unitPriceOver200 =Integer.parseInt((String)textOver200.subSequence(2,textOver200.length()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hides the progress that onCreate showed while the table loaded, whether or not
                // the reply was code 10000.
                pro.showContent();
                break;
            case 3:
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String dxjson = msg.obj.toString();
                try {
                    JSONObject dxobj = new JSONObject(dxjson);
                    int code = dxobj.getInt("code");
                    String desc = dxobj.getString("desc");
                    // Reply to the SMS send. Success asks the user to type the code, and any other
                    // code shows the server's desc.
                    if (code == 10000) {
                        Toast.makeText(AddxjkfActivity.this, "发送短信成功请输入验证码！", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(AddxjkfActivity.this,desc,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String yzjson = msg.obj.toString();
                try {
                    JSONObject yzobj = new JSONObject(yzjson);
                    int code = yzobj.getInt("code");
                    String desc = yzobj.getString("desc");
                    if (code == 10000) {
                        // result is the discount in yuan. Example: zong 600 and result 50 show
                        // "50元" off and "550元" due. For an area of 200 or more, the due amount
                        // shows "面议" instead.
                        int jianjia = yzobj.getInt("result");
                        int yingshou=zong-jianjia;
                        tv_youmoney.setText(jianjia+"元");
                        tv_yingshou.setText(yingshou+"元");
                        if (area>=200){
                            tv_yingshou.setText("面议");
                        }
                        Toast.makeText(AddxjkfActivity.this,"验证成功！",Toast.LENGTH_SHORT).show();
                    }else {
                        // A failed check falls back to the full total, so an earlier discount no
                        // longer shows as due.
                        tv_yingshou.setText(zong+"元");
                        if (area>=200){
                                      tv_yingshou.setText("面议");
                                }
                        Toast.makeText(AddxjkfActivity.this,desc,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Submit is enabled again before anything else, so a null or failed reply still
                // allows a retry.
                tv_save1.setEnabled(true);
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String xdjson = msg.obj.toString();
                try {
                    JSONObject xdobj = new JSONObject(xdjson);
                    int code = xdobj.getInt("code");
                    String desc = xdobj.getString("desc");
                    if (code == 10000) {
                        // On success, desc holds the order id. It is handed to
                        // OrdersStatusActivity, and finish() removes this form from the back
                        // stack.
                        Intent statusIntent=new Intent(AddxjkfActivity.this,OrdersStatusActivity.class);
                        statusIntent.putExtra("ordersId",desc);
                        startActivity(statusIntent);
                        finish();
                    }else {
                        Toast.makeText(AddxjkfActivity.this,desc,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                if (msg.obj == null) {
                    Toast.makeText(AddxjkfActivity.this,"抱歉服务异常请稍后重试！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String iscadjson = msg.obj.toString();
                try {
                    JSONObject xdobj = new JSONObject(iscadjson);
                    // replyCode must be stored before getmoney() runs, because getmoney() reads it to
                    // restrict the pay and discount choices. The popup opens whatever the code is.
                    replyCode = xdobj.getInt("code");
                    String desc = xdobj.getString("desc");
                        wt.showPopwindow(getmoney());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_linshi);
        // Both ids default to "" when they are absent from preferences.
        mPref = getSharedPreferences("config", MODE_PRIVATE);
        userId = mPref.getString("adminID", "");
        companyId = mPref.getString("companyId", "");
        cardId = "";
        Intent intent = getIntent();
        // Extras nana and nini carry the displayed type name and the type code stored in
        // nannyTypes. The remaining extras fill the form when editing.
        String typeName=intent.getStringExtra("nana");
        String typeCode=intent.getStringExtra("nini");
        editMode=intent.getStringExtra("haha");
        String fuwutime=intent.getStringExtra("serviceTime");
        String fuwuchang=intent.getStringExtra("serviceLength");
        orderzilei=intent.getStringExtra("chirldType");
        String kehumobile=intent.getStringExtra("customerId");
        String kehuname=intent.getStringExtra("customerName");
        String kehuaddr=intent.getStringExtra("addr");
        String beizhu=intent.getStringExtra("remark");
        ayiid=intent.getStringExtra("nannyId");
        System.out.println("阿姨ido"+ayiid);
        dinddanid=intent.getStringExtra("orderid");
        zhifufs=intent.getStringExtra("payType");
        String nannyNames=intent.getStringExtra("nannyNames");
        // initData binds the views, so it must run before the setText calls below.
        initData();
        tv_orderleizi.setText(typeName);
        nannyTypes = typeCode;
        ayiAdapter = new myAdapter();
        // The progress stays up until the price-table reply (what 1) calls pro.showContent.
        pro.showProgress();
        new Thread(jiage).start();
        // editMode "1" means an existing order is being edited. Its order id and staff id are kept so
        // xiuding and ayi send them, and the form is filled from the intent.
        if (editMode.equals("1")){
            id=dinddanid;
            id2 = ayiid;//阿姨ID
            ayi_name.setText(nannyNames);
            tv_setime.setText(fuwutime);
            et_time.setText(fuwuchang);
            et_name.setText(kehuname);
            et_phone.setText(kehumobile);
            et_add.setText(kehuaddr);
            et_beizhu.setText(beizhu);
        }
        // Only these four views get listeners here. The popups set their own listeners when they
        // are built.
        title_leftt.setOnClickListener(this);
        tv_save1.setOnClickListener(this);
        tv_okmoney.setOnClickListener(this);
        tv_waiter.setOnClickListener(this);
    }

/**
 * Binds the shared add_linshi layout and adapts it to area entry. The spinner, the rgwo group and
 * t55 are hidden, and et_time becomes a floor-area field measured in square metres.
 */
private void initData() {
    inflater = getLayoutInflater();
    spa = (Spinner) findViewById(R.id.spa);
    spa.setVisibility(View.GONE);
    pro = (ProgressLayout) findViewById(R.id.pro);
    ayi_name = (TextView) findViewById(R.id.ayi_name);
    tv_okmoney = (TextView) findViewById(R.id.tv_okmoney);
    // The price button waits for a staff choice (tv_save2) and submit waits for price confirmation
    // (tv_save3).
    tv_okmoney.setEnabled(false);
    tv_waiter = (TextView) findViewById(R.id.tv_waiter);
    tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
    tv_setime = (TextView) findViewById(R.id.tv_setime);
    // The default service time is now, in the same yyyy-MM-dd HH:mm:ss form that btn_yeye writes.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    tv_setime.setText(sdf.format(new Date()));

    tv_setime.setOnClickListener(this);
    et_time = (EditText) findViewById(R.id.et_time);
    et_time.setVisibility(View.VISIBLE);
    et_time.setHint("请输入房屋面积");
    et_name = (EditText) findViewById(R.id.et_name);
    et_phone= (EditText) findViewById(R.id.et_phone);
    et_add = (EditText) findViewById(R.id.et_add);
    et_beizhu= (EditText) findViewById(R.id.et_beizhu);
    rgwo = (RadioGroup) findViewById(R.id.rgwo);
    rgwo.setVisibility(View.GONE);
    tv_save1= (TextView) findViewById(R.id.tv_save1);
    tv_save1.setEnabled(false);
    tv_danwei = (TextView) findViewById(R.id.tv_danwei);
    tv_danwei.setText("平米");
    t5 = (TextView) findViewById(R.id.t5);
    t5.setText("房屋面积:");
    t55= (TextView) findViewById(R.id.t55);
    t55.setVisibility(View.GONE);
    title_leftt = (ImageButton) findViewById(R.id.title_leftt);
}

    /**
     * Inflates a new staff-picker popup on each call and rebinds the popup fields to its views.
     * Its list reuses ayiAdapter, so ticks survive through isCheckMap and set.
     */
    private View getwaiter(){
        final View view = inflater.inflate(R.layout.waiter, null);
        prooo= (ProgressLayout) view.findViewById(R.id.prooo);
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
                // Pull-to-refresh restarts at the first page, which replaces the rows. Load-more
                // keeps lastId, so the next page is appended.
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
     * Builds the price confirmation popup from area, liang, zong and replyCode. Call it only after the
     * tv_okmoney click has computed them and msg.what 8 has set replyCode.
     */
    private View getmoney(){
        View view = inflater.inflate(R.layout.querenmoney, null);

        tw3 = (TextView) view.findViewById(R.id.tw3);
        tw3.setText("房屋面积:");
        rgzffs = (RadioGroup) view.findViewById(R.id.rgzffs);
        // Pay type defaults to rb_zf1 / "1". These checks run before the listener below is
        // attached, so payType is assigned directly instead of through the listener.
        rgzffs.check(R.id.rb_zf1);
        payType="1";
        rb_zf1 = (RadioButton) view.findViewById(R.id.rb_zf1);
        rb_zf2 = (RadioButton) view.findViewById(R.id.rb_zf2);
        rb_zf3 = (RadioButton) view.findViewById(R.id.rb_zf3);
        rb_zf4 = (RadioButton) view.findViewById(R.id.rb_zf4);
        rb_zf5 = (RadioButton) view.findViewById(R.id.rb_zf5);
        // Editing restores the earlier pay type. Codes 1, 4, 6 and 7 map to rb_zf1, rb_zf2, rb_zf3
        // and rb_zf5, and any other code leaves rb_zf1 checked while payType keeps that code.
        if (editMode.equals("1")){
            payType=zhifufs;
            if (zhifufs.equals("1")){
                rgzffs.check(R.id.rb_zf1);
            }
            if (zhifufs.equals("4")){
                rgzffs.check(R.id.rb_zf2);
            }
            if (zhifufs.equals("6")){
                rgzffs.check(R.id.rb_zf3);
            }
            if (zhifufs.equals("7")){
                rgzffs.check(R.id.rb_zf5);
            }
        }
        // For card-check code 10000, the only pay choice left is rb_zf4 ("5"). This overrides any
        // type restored from the edited order.
        if (replyCode==10000){
            payType="5";
            rb_zf1.setVisibility(View.GONE);
            rb_zf2.setVisibility(View.GONE);
            rb_zf3.setVisibility(View.GONE);
            rb_zf4.setVisibility(View.VISIBLE);
            rb_zf5.setVisibility(View.GONE);
            rgzffs.check(R.id.rb_zf4);
        }
        title_leftee = (ImageButton) view.findViewById(R.id.title_leftee);
        tv_cadmoney= (TextView) view.findViewById(R.id.tv_cadmoney);
        // Areas of 200 or more have no computed total, so "面议" is shown in place of an amount.
        if (area>=200){
            tv_cadmoney.setText("面议");
        }else{
            tv_cadmoney.setText(zong + "元");
        }
        tv_mianzhi= (TextView) view.findViewById(R.id.tv_mianzhi);
        tv_mianzhi.setText(area + "㎡");
        tv_maishu= (TextView) view.findViewById(R.id.tv_maishu);
        // Shows the unit price chosen for the area's tier.
        tv_maishu.setText(liang+"㎡/元");
        rgyhfs= (RadioGroup) view.findViewById(R.id.rgyhfs);
        rgyhfs.check(R.id.rb_yh0);
        discountType="0";
        rb_yh0=(RadioButton) view.findViewById(R.id.rb_yh0);
        rb_yh1=(RadioButton) view.findViewById(R.id.rb_yh1);
        rb_yh2=(RadioButton) view.findViewById(R.id.rb_yh2);
        // Code 10000 also fixes the discount to rb_yh1 ("1"). Otherwise "no discount" (rb_yh0,
        // "0") is preselected.
        if (replyCode==10000){
            rb_yh0.setVisibility(View.GONE);
            rb_yh2.setVisibility(View.GONE);
            rb_yh1.setVisibility(View.VISIBLE);
            rgyhfs.check(R.id.rb_yh1);
            discountType="1";
        }
        tv_dxyanz= (TextView) view.findViewById(R.id.tv_dxyanz);
        tv_yanzheng= (TextView) view.findViewById(R.id.tv_yanzheng);
        tv_youmoney= (TextView) view.findViewById(R.id.tv_youmoney);
        tv_yingshou= (TextView)view.findViewById(R.id.tv_yingshou);
        tv_yingshou.setText(zong+"元");
        if (area>=200){
            tv_yingshou.setText("面议");
        }
        tv_save3= (TextView) view.findViewById(R.id.tv_save3);
        et_yhm= (EditText)view.findViewById(R.id.et_yhm);
        et_bsk= (EditText)view.findViewById(R.id.et_bsk);
        title_leftee.setOnClickListener(this);
        tv_save3.setOnClickListener(this);
        tv_dxyanz.setOnClickListener(this);
        tv_yanzheng.setOnClickListener(this);

        rgyhfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides every code field first, so each choice starts from a clean state. rb_yh1
                // shows the card fields, rb_yh2 the code entry and its verify button.
                yincang();
                switch (checkedId) {
                    case R.id.rb_yh0:
                        discountType = "0";
                        // Choosing no discount shows the full total again and drops any discounted
                        // amount shown before.
                        tv_yingshou.setText(zong+"元");
                        break;
                    case R.id.rb_yh1:
                        discountType = "1";
                        tv_yingshou.setText(zong+"元");
                        et_bsk.setVisibility(View.VISIBLE);
                        et_yhm.setVisibility(View.VISIBLE);
                        tv_yanzheng.setVisibility(View.VISIBLE);
                        tv_dxyanz.setVisibility(View.VISIBLE);

                        break;
                    // A code discount leaves the due amount as it is until the code-check reply
                    // updates it.
                    case R.id.rb_yh2:
                        discountType = "2";
                        et_yhm.setVisibility(View.VISIBLE);
                        tv_yanzheng.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Maps each pay button to the code sent with the order, matching the mapping used above
        // for edited orders.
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
        // rb_yh1 checked above (replyCode 10000) did not reach the listener, so its inputs are shown here.
        if (rb_yh1.isChecked()){
            et_bsk.setVisibility(View.VISIBLE);
            et_yhm.setVisibility(View.VISIBLE);
            tv_yanzheng.setVisibility(View.VISIBLE);
            tv_dxyanz.setVisibility(View.VISIBLE);
        }
        return view;
    }

    //隐藏
    public  void  yincang(){
        // Hides the card field, code field, verify button and SMS button together. The discount
        // listener then shows only those its choice needs.
        et_bsk.setVisibility(View.GONE);
        et_yhm.setVisibility(View.GONE);
        tv_yanzheng.setVisibility(View.GONE);
        tv_dxyanz.setVisibility(View.GONE);
    }

    private View getDataPick(){
        View view = inflater.inflate(R.layout.datatime, null);
        // The date picker keeps its default date, and the 24-hour time picker starts at the
        // current hour.
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        dpdp = (DatePicker) view.findViewById(R.id.dpdp);
        tptp= (TimePicker) view.findViewById(R.id.tptp);
        tptp.setIs24HourView(true);
        tptp.setCurrentHour(curHour);
        btn_yeye= (TextView) view.findViewById(R.id.btn_yeye);
        btn_yeye.setOnClickListener(this);
        btn_nono= (TextView) view.findViewById(R.id.btn_nono);
        btn_nono.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftt:
                this.finish();
                break;
            case R.id.tv_setime:
                //按钮弹出窗口
                wt.showPopwindow(getDataPick());
                break;
            case R.id.tv_waiter:
                // Opening the picker clears the name filter and restarts paging, so the first
                // unfiltered page replaces any earlier rows.
                lastId="0";
                name = "";
                new Thread(ayi).start();
                wt.showPopwindow(getwaiter());
                break;
            case R.id.tv_okmoney:
                numbers=et_time.getText().toString();
                if (numbers.equals("")){
                    wt.tushi(AddxjkfActivity.this,"房屋面积为空请填写！");
                }else{
                    // Picks the tier by area. Example: 120 m² falls in 100–149, so liang is
                    // unitPrice100To149. If that price is 5, zong becomes 600 and type becomes
                    // "2". Areas below 100, including negatives, take tier "1".
                    area=Integer.parseInt(et_time.getText().toString());
                    if (area<100){
                        liang=unitPriceUnder100;
                        zong=area*unitPriceUnder100;
                        type="1";
                    }
                    if (100<=area&&area<=149){
                        liang=unitPrice100To149;
                        zong=area*unitPrice100To149;
                        type="2";
                    }
                    if (150<=area&&area<=199){
                        liang=unitPrice150To199;
                        zong=area*unitPrice150To199;
                        type="3";
                    }
                    // The top tier sets only the unit price and type. zong is not computed here,
                    // and the popup shows "面议".
                    if (area>=200){
                        liang=unitPriceOver200;
                        type="4";
                    }
                    customerId=et_phone.getText().toString();
                    // The popup is not opened here. It opens when the card-check reply (what 8)
                    // arrives, and only if the phone number passes isMobile.
                    if (wt.isMobile(customerId)){
                        new Thread(iscad).start();
                    }else{
                        Toast.makeText(AddxjkfActivity.this,"您输入的手机号有误！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_save1:
                //验证时间地址
                numbers=et_time.getText().toString();
                if (numbers.equals("")){
                    wt.tushi(AddxjkfActivity.this,"房屋面积为空请填写！");
                }else{
                    addr=et_add.getText().toString();
                    if (addr.equals("")){
                        wt.tushi(AddxjkfActivity.this,"服务地址为空请填写！");
                    }else{
                        customerId=et_phone.getText().toString();
                        if (customerId.equals("")){
                            wt.tushi(AddxjkfActivity.this,"客户手机为空请填写！");
                        }else{
                            serviceTime=tv_setime.getText().toString();
                            if (serviceTime.equals("")){
                                wt.tushi(AddxjkfActivity.this,"服务日期为空请填写！");
                            }else{
                                remark=et_beizhu.getText().toString();
                                guname=et_name.getText().toString();
                                if (guname.equals("")){
                                    wt.tushi(AddxjkfActivity.this,"客户姓名为空请填写！");
                                }else{
                                    if(wt.isMobile(et_phone.getText().toString())){
                                        // Submit stays disabled until the reply.
                                        tv_save1.setEnabled(false);
                                        new Thread(xiuding).start();
                                    }else{
                                        Toast.makeText(AddxjkfActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            //年 月 日
            case R.id.btn_yeye:
                // DatePicker months start at 0, hence the +1. Each part is padded to two digits,
                // so month index 2 gives "03" and hour 9 gives "09". Seconds are always written as
                // ":00".
                int year = dpdp.getYear();
                int month = dpdp.getMonth() + 1;
                String yue=month+"";
                if (yue.length()<2){
                    yue="0"+yue;
                }
                int dayOfMonth = dpdp.getDayOfMonth();
                String ri=dayOfMonth+"";
                if (ri.length()<2){
                    ri="0"+ri;
                }
                Integer currentHour = tptp.getCurrentHour();
                String shi=currentHour+"";
                if (shi.length()<2){
                    shi="0"+shi;
                }
                Integer currentMinute = tptp.getCurrentMinute();
                String fen=currentMinute+"";
                if (fen.length()<2){
                    fen="0"+fen;
                }
                System.out.println(year + "-" + month + "-" + dayOfMonth+" " + currentHour + ":" + currentMinute);
                tv_setime.setText(year + "-" + yue + "-" + ri+" " + shi + ":" + fen+":00");
                // menuWindow is the popup that wt opened last. It is closed here after the time is
                // written.
                wt.menuWindow.dismiss();
                break;
            case R.id.btn_nono:
                wt.menuWindow.dismiss();
                break;
            case R.id.title_leftee:
                wt.menuWindow.dismiss();
                break;
            case R.id.tv_dxyanz:
                // A card number is required. The countdown starts at once through what 4, in
                // parallel with the SMS request.
                bskhao=et_bsk.getText().toString();
                if (!bskhao.equals("")){
                    handlers.sendEmptyMessage(4);
                    new Thread(fdxin).start();
                }else{
                    Toast.makeText(AddxjkfActivity.this,"请输入帮手卡号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_yanzheng:
                // By default the et_yhm text is checked as a code with yhtype "2", and values
                // keeps whatever it held before.
                yhtype="2";
                bskhao=et_yhm.getText().toString();
                // With rb_yh1 the card number is checked, with the SMS code from et_yhm as values.
                if (rb_yh1.isChecked()){
                    yhtype="1";
                    values=bskhao;
                    bskhao=et_bsk.getText().toString();
                }
                // The checked text also becomes the order's code parameter, so it is sent when the
                // order is saved.
                code=bskhao;
                new Thread(yanzm).start();
                break;
            case R.id.tv_save3:
                // Confirming the price is the step that enables submit on the main form.
                tv_save1.setEnabled(true);
                wt.menuWindow.dismiss();
                break;
            case R.id.title_leftqq:
                wt.menuWindow.dismiss();
                break;
            case R.id.btn_sechq:
                // A search sends the typed name and restarts at the first page, so matching rows
                // replace the list.
                name = et_waitersech.getText().toString();
                lastId = "0";
                new Thread(ayi).start();
                break;
            case R.id.tv_save2:
                // Joins the ids and then cuts the trailing comma: {"7","12"} gives "7,12" or
                // "12,7". With nothing checked, cardId and the names are cleared, and the price
                // and save buttons wait for a new choice.
                if (!set.isEmpty()) {
                    joinedIds="";
                    Iterator<String> it = set.iterator();
                    while (it.hasNext()){
                        joinedIds=joinedIds+it.next()+",";
                    }
                    cardId =(String)joinedIds.subSequence(0,joinedIds.length()-1) ;
                    System.out.println("wo"+cardId);
                    tv_okmoney.setEnabled(true);
                }else{
                    cardId="";
                    ayi_name.setText("");
                    tv_okmoney.setEnabled(false);
                    tv_save1.setEnabled(false);
                }
                // Names come from their own set, so two ticked staff with the same name appear
                // once. When no names are ticked, the earlier branch has already cleared ayi_name.
                if (!aaname.isEmpty()) {
                    joinedNames="";
                    Iterator<String> it = aaname.iterator();
                    while (it.hasNext()){
                        joinedNames=joinedNames+it.next()+",";
                    }
                    String pickedNames =(String)joinedNames.subSequence(0,joinedNames.length()-1) ;
                    ayi_name.setText(pickedNames);
                }
                wt.menuWindow.dismiss();
                break;
        }
    }

    /**
     * Holds a row's views so that a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView wi_age;
        public TextView wi_phone;
        public TextView wi_name;
        public TextView wi_huji;
        public ImageView iv_photo;
        public CheckBox cb_xuanze;
    }

    /**
     * Adapter over alllist that shows each staff row and keeps the ticks in set, aaname and
     * isCheckMap, keyed by staff id.
     */
    public class myAdapter extends BaseAdapter {
        private BitmapUtils utils;
        public myAdapter(){
            // One BitmapUtils instance loads every row photo for the life of the adapter.
            utils = new BitmapUtils(AddxjkfActivity.this);
        }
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
            // The row position doubles as the item id. The staff id is kept on the checkbox tag
            // instead.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when the list has none to recycle. Otherwise the holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(AddxjkfActivity.this, R.layout.item_waiter, null);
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
            // The tag carries the staff id, which the listener uses as its isCheckMap key.
            viewHolder.cb_xuanze.setTag(alllist.get(position).getId());
            String isChoose = alllist.get(position).getIsChoose();
            System.out.println("ischoose" + isChoose);
            // Photo address is the base url followed by the row's app photo path.
            utils.display(viewHolder.iv_photo,url.url+ alllist.get(position).getPhotoApp());

            // Restores the checked state by staff id, so a recycled row does not keep the
            // previous row's tick.
            viewHolder.cb_xuanze.setOnCheckedChangeListener(null);
            // Staff ids must be numeric text, because they are turned into Integer keys here and
            // parsed again in the listener.
            if (isCheckMap != null && isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
                viewHolder.cb_xuanze.setChecked(isCheckMap.get(Integer.valueOf(alllist.get(position).getId())));
            } else {
                viewHolder.cb_xuanze.setChecked(false);
            }

            viewHolder.cb_xuanze.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The id comes from the tag set for this row, so the map key is the staff id
                    // even after the view is recycled.
                    int nannyId = Integer.parseInt(buttonView.getTag().toString());
                    if (isChecked) {
                        isCheckMap.put(nannyId, isChecked);
                        // Ticking adds the staff member's id and name. Unticking removes both, and
                        // the map keeps false so the row stays unticked when it is redrawn.
                        set.add(alllist.get(position).getId());
                        aaname.add(alllist.get(position).getName());
                        System.out.println("加" + set);
                        System.out.println("价格大大"+liang);
                    } else {
                        isCheckMap.put(nannyId, false);
                        aaname.remove(alllist.get(position).getName());
                        set.remove(alllist.get(position).getId());
                        System.out.println("减" + set);
                    }
                }
            });

            // For rows the server marks as chosen, setting false and then true forces a change
            // event. That event adds the row through the listener to set, aaname and isCheckMap.
            // The set.add after it repeats an id already in the HashSet, which has no effect.
            // Only the first time the row is shown; afterwards isCheckMap keeps the user's choice.
            if (isChoose.equals("1") && !isCheckMap.containsKey(Integer.valueOf(alllist.get(position).getId()))) {
                System.out.println("勾"+alllist.get(position).getMobile());
                viewHolder.cb_xuanze.setChecked(false);
                viewHolder.cb_xuanze.setChecked(true);
                set.add(alllist.get(position).getId());
            }

            return convertView;
        }
    }
}
