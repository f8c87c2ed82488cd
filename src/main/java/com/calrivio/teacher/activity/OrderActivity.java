/*
 * Shows one order's details and lets the user add service time, pay an unpaid instalment by
 * WeChat, or open an editor for the order. onCreate reads userId, orderid and the status extra,
 * shows a progress view and runs detailTask on a worker thread. Each worker posts its raw response
 * to handler, which runs on the main thread: message 1 fills the views and payment list, and
 * message 2 ends an add-time request and, on success, runs detailTask again. The parsed orders
 * object and the strings nannyIds and hours are written on the main thread and read later by the
 * workers and by the edit button. Pay taps build their own handler and hand it to a NetworkData
 * request.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.NetworkData;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Orders;
import com.calrivio.teacher.modle.ServicePlayBean;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.MyListView;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail screen. It loads one order, shows its fields and payment list, and offers adding
 * time, paying by WeChat and editing the order. Network calls run on worker threads and their
 * results come back through handler.
 */
public class OrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Switched to progress in onCreate and before each reload, and back to content only after a
     * load whose code is 10000.
     */
    private ProgressLayout progresss;
    private LayoutInflater inflater;
    private ImageButton title_left, title_right;
    private MyListView lv_service;
    /**
     * Helper objects used across the screen: url supplies endpoints, go performs the blocking
     * POSTs, parame builds request bodies and jsresult parses responses.
     */
    private RequestUrl url = new RequestUrl();
    private Gohttp go = new Gohttp();
    private WorkType wt = new WorkType();
    /**
     * Starts as an empty Orders and is replaced on each loaded response; the edit button reads its
     * fields.
     */
    private Orders orders = new Orders();
    private jsonresult jsresult = new jsonresult();
    private CustomeParame parame = new CustomeParame();

    private TextView tv_orderdan, tv_orderleizi, tv_setime, t5, t55, t66, tv_fuwumoney, tv8, tv_ayigongzi, t22, tv_ordermoney, tv_yingshouje, tv_paytype, tv_youhuije, tv_youhuifs;
    private TextView tv_payfs, tv_name, tv_phone, tv_add, tv_liuyan, tv_jzyname, tv_spare1, tv_spare2, tv_spare, t55555, t5555, tv_spare3, tv_back, tv_gai, tv_more,tv_addtime;
    /**
     * These and et_addtime belong to the add-time popup and point at whichever popup view gettime
     * inflated last.
     */
    private Button btfou,btshi;
    private EditText et_addtime;

    /**
     * payid comes from the tapped payment row, hours from the popup's text field, nannyIds from
     * the loaded order, and the other three from the launching intent.
     */
    private String payid, userId, orderid, orderjson, status,nannyId,nannyIds,hours;

    /**
     * Set in onClick from the order's type code before extras are added.
     */
    Intent editIntent;
    private CommonAdapter<ServicePlayBean> commonadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        init();
        // Hidden again only by showContent after a successful load.
        progresss.showProgress();
        // The extras are read before the thread starts because detailTask reads userId and orderid
        // from these fields.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        orderid = intent.getStringExtra("orderid");
        status = intent.getStringExtra("ztzt");
        // All four views route to onClick below; the popup buttons get their listeners later, in
        // gettime.
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_gai.setOnClickListener(this);
        // The detail request runs off the main thread, and its response arrives in handler as
        // message 1.
        new Thread(detailTask).start();

    }

    /**
     * Looks up views by id, so it must run after setContentView, or every lookup finds nothing.
     */
    private void init() {
        // Kept for gettime, which inflates the add-time popup on demand.
        inflater = getLayoutInflater();
        lv_service = (MyListView) findViewById(R.id.lv_service);
        title_left = (ImageButton)findViewById(R.id.title_left);
        title_right = (ImageButton)findViewById(R.id.title_right);
        progresss = (ProgressLayout) findViewById(R.id.progresss);
        tv_orderdan = (TextView) findViewById(R.id.tv_orderdan);
        tv_orderleizi = (TextView) findViewById(R.id.tv_orderleizi);
        tv_setime = (TextView) findViewById(R.id.tv_setime);
        t5 = (TextView) findViewById(R.id.t5);
        t55 = (TextView) findViewById(R.id.t55);
        t66 = (TextView) findViewById(R.id.t66);
        tv_fuwumoney = (TextView) findViewById(R.id.tv_fuwumoney);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv_ayigongzi = (TextView) findViewById(R.id.tv_ayigongzi);
        t22 = (TextView) findViewById(R.id.t22);
        tv_ordermoney = (TextView) findViewById(R.id.tv_ordermoney);
        tv_yingshouje = (TextView) findViewById(R.id.tv_yingshouje);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_youhuije = (TextView) findViewById(R.id.tv_youhuije);
        tv_youhuifs = (TextView) findViewById(R.id.tv_youhuifs);
        tv_payfs = (TextView) findViewById(R.id.tv_payfs);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        tv_jzyname = (TextView) findViewById(R.id.tv_jzyname);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_gai = (TextView)findViewById(R.id.tv_gai);
        tv_more = (TextView)findViewById(R.id.tv_more);
        tv_addtime = (TextView)findViewById(R.id.tv_addtime);

    }

    /**
     * 加时弹窗视图
     */
    private View gettime() {
        // A fresh view is inflated with no parent on every call, so the button and text fields are
        // rebound to the newest popup each time.
        View view = inflater.inflate(R.layout.addtime, null);
        et_addtime = (EditText)view.findViewById(R.id.et_addtime);
        btshi = (Button)view.findViewById(R.id.btshi);
        btfou = (Button)view.findViewById(R.id.btfou);
        // Both buttons are handled in onClick, under the btshi and btfou cases.
        btshi.setOnClickListener(this);
        btfou.setOnClickListener(this);
        return view;
    }


    /**
     * Builds the request body from userId and orderid, posts it synchronously on the calling
     * worker thread and passes the raw reply, which may be null, to handler.
     */
    Runnable detailTask = new Runnable() {
        @Override
        public void run() {
            // The looper is quit after posting, so Looper.loop() returns and this thread ends.
            Looper.prepare();
            String param = parame.markorderInfo(OrderActivity.this.userId, OrderActivity.this.orderid);
            System.out.println("订单详情请参" + param);
            String resul = go.doHttpPost(url.orderinfo, param);
            System.out.println("订单详情返参" + resul);
            Message msg = new Message();
            msg.what = 1;//发送的消息号为1
            msg.obj = resul;
            // handler was created with the no-argument constructor while the activity was built on
            // the main thread, so it is tied to the main looper and this message is handled there.
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }

    };
    /**
     * Reads hours, set just before the thread starts, and nannyIds, which holds a value only after
     * a detail load; its reply reaches handler as message 2.
     */
    Runnable addTimeTask = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String param = parame.markaddtime(OrderActivity.this.userId,OrderActivity.this.orderid,OrderActivity.this.hours,OrderActivity.this.nannyIds);
            System.out.println("加时请参" + param);
            String resul = go.doHttpPost(url.orderaddtime, param);
            System.out.println("加时返参" + resul);
            Message msg = new Message();
            msg.what = 2;//发送的消息号为2
            msg.obj = resul;
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }

    };
    /**
     * Dispatches on msg.what: 1 is the detail reply and 2 is the add-time reply. Both run on the
     * main thread, so they may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj == null) {
                        Toast.makeText(OrderActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        orderjson = msg.obj.toString();
                        try {
                            JSONObject object = new JSONObject(orderjson);

                            // getInt throws JSONException when the field is missing, which falls
                            // to the catch at the end of case 1.
                            final int code = object.getInt("code");
                            if (code == 10000) {
                                List<ServicePlayBean> payments = new ArrayList<>();
                                // The same response string is parsed twice: once into payment rows
                                // and once into the Orders object.
                                payments = jsresult.serviceOrderJson(orderjson);
                                orders = jsresult.parseOrderJson(orderjson);
                               // String concatenation turns a null id into the text "null" instead
                               // of leaving it null.
                               nannyIds= ""+orders.getNannyIds();
                                System.out.println("阿姨id1"+nannyIds);
                                String nannyTypes = orders.getNannyTypes();
                                String statu = orders.getStatu();
                                // The add-time link is shown only for type "001" with statu "2".
                                // The single & evaluates both comparisons before combining them.
                                if(nannyTypes.equals("001")&statu.equals("2")){
                                    System.out.println("可以加时哦");
                                    tv_addtime.setVisibility(View.VISIBLE);
                                    // setOnClickListener replaces any earlier listener, so
                                    // repeated loads never stack handlers on this view.
                                    tv_addtime.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each tap inflates a new popup through gettime, so
                                            // the text field starts empty every time.
                                            wt.showPopwindowzi(gettime());
                                        }
                                    });
                                }
                                System.out.println("ddd" + orders.getId());
                                tv_orderdan.setText(orders.getId());
                                tv_orderleizi.setText(orders.getNannyTypesName());
                                tv_setime.setText(orders.getServiceTime());
                                tv_ordermoney.setText(orders.getPrice());
                                System.out.println("实际结算" + orders.getYouhuiMoney());
                                tv_yingshouje.setText(orders.getJsMoney());
                                tv_youhuije.setText(orders.getYouhuiMoney());
                                tv_youhuifs.setText(orders.getYouhuiName());
                                // The label comes from WorkType.ispay applied to the raw isPay
                                // value, not from that value directly.
                                tv_paytype.setText(WorkType.ispay(orders.getIsPay()));
                                tv_payfs.setText(orders.getPayTypeName());
                                tv_name.setText(orders.getCustomerName());
                                // customerId goes into the phone view; the edit extras treat the
                                // same value as the phone number.
                                tv_phone.setText(orders.getCustomerId());
                                tv_add.setText(orders.getAddr());
                                tv_liuyan.setText(orders.getRemark());
                                tv_jzyname.setText(orders.getNannyNames());

                                // With an empty list no adapter is set, so any list from an
                                // earlier load stays on screen.
                                if (payments.size() != 0) {
                                    if (OrderActivity.this != null) {
                                        // A new adapter is built on each load; convert runs once
                                        // per bound row and wires that row's button.
                                        lv_service.setAdapter(new CommonAdapter<ServicePlayBean>(OrderActivity.this, payments, R.layout.mylist_item) {
                                            @Override
                                            public void convert(ViewHolder holder, final ServicePlayBean t) {
                                                holder.setText(R.id.tv_riqi, t.getDate());
                                                holder.setText(R.id.tv_money, t.getReamrk());
                                                String payStatus = t.getStatu();
                                                final String price = t.getPrice();

                                                // Only status "0" gets a working pay button; "1" and
                                                // "2" are labelled paid and disabled, and any other
                                                // value leaves the button as the layout defines it.
                                                if (payStatus.equals("0")) {
                                                    holder.setText(R.id.btn_pqy, "微信支付");
                                                    holder.getView(R.id.btn_pqy).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Recorded at tap time, so the request carries the
                                                            // id of the row that was tapped.
                                                            payid = t.getId();
                                                            // Created inside a click, which runs on the main
                                                            // thread, so replies are handled there; only message
                                                            // 0 is acted on.
                                                            Handler payHandler = new Handler() {
                                                                @Override
                                                                public void handleMessage(Message msg) {
                                                                    super.handleMessage(msg);
                                                                    switch (msg.what) {
                                                                        case 0:
                                                                            String orderwxjsons = msg.obj.toString();
                                                                            System.out.println("weixin" + orderwxjsons);
                                                                            try {
                                                                                JSONObject orderwxObject = new JSONObject(orderwxjsons);
                                                                                int code = orderwxObject.getInt("code");
                                                                                String desc = orderwxObject.getString("desc");
                                                                                // Read before the code is checked, so a reply
                                                                                // without a result object throws, and the catch only
                                                                                // prints the trace.
                                                                                JSONObject result = orderwxObject.getJSONObject("result");
                                                                                if (code == 10000) {
                                                                                    String payximg = result.getString("payWxImg");
                                                                                    // A non-empty payWxImg opens ImageActivity with that
                                                                                    // string and the row's price; an empty one shows an
                                                                                    // error toast.
                                                                                    if (payximg.length() > 0) {
                                                                                        Intent intent = new Intent(OrderActivity.this, ImageActivity.class);
                                                                                        intent.putExtra("payxing", payximg);
                                                                                        intent.putExtra("price",price);
                                                                                        startActivity(intent);
                                                                                    } else {
                                                                                        Toast.makeText(OrderActivity.this, "抱歉服务异常！", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } else {
                                                                                    Toast.makeText(OrderActivity.this, desc, Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                            };
                                                            // The body combines the order id, the tapped payment
                                                            // id and the user id.
                                                            String payParams = parame.markWx(orderid, payid, userId);
                                                            System.out.println("wo" + payParams);
                                                            // net always holds the most recent pay request; each
                                                            // tap starts a new one.
                                                            net = new NetworkData(url.wxurl, payParams, payHandler);
                                                            net.start();

                                                        }
                                                    });

                                                } else if (payStatus.equals("1")) {
                                                    holder.setText(R.id.btn_pqy, "已支付");
                                                    holder.getView(R.id.btn_pqy).setEnabled(false);
                                                } else if (payStatus.equals("2")) {
                                                    holder.setText(R.id.btn_pqy, "已支付");
                                                    holder.getView(R.id.btn_pqy).setEnabled(false);
                                                }
                                            }

                                        });
                                    }
                                }

                                // Reached only on code 10000, so every failure path leaves the
                                // progress view showing.
                                progresss.showContent();

                            } else {
                                Toast.makeText(OrderActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // A null body means the add-time request returned nothing.
                    if (msg.obj == null) {
                        Toast.makeText(OrderActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    String addtimejs = msg.obj.toString();
                    try {
                        JSONObject js = new JSONObject(addtimejs);
                        int code = js.getInt("code");
                        if(code == 10000){
                            // The popup is closed before the reload, so the refreshed screen is
                            // not covered by it.
                            wt.menuWindow.dismiss();
                            Toast.makeText(OrderActivity.this,"加时成功!",Toast.LENGTH_SHORT).show();
                            progresss.showProgress();
                            // Re-running detailTask fetches the order again, so the added time and
                            // any new payment rows appear.
                            new Thread(detailTask).start();
                        }else{
                            Toast.makeText(OrderActivity.this,"加时失败!",Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }

        }
    };
    private NetworkData net;

    @Override
    public void onClick(View v) {
        // Handles every view registered with this class: the title bar, the back and edit labels,
        // and the popup's two buttons.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(OrderActivity.this, AddActivity.class));
                break;
            case R.id.btshi:
                // The hours text is sent exactly as typed.
                hours=et_addtime.getText().toString();
                // addTimeTask reads the hours field, so it has to be assigned before the thread
                // starts.
                new Thread(addTimeTask).start();
                break;
            case R.id.btfou:
                // Cancelling only closes the popup; no request is sent.
                wt.menuWindow.dismiss();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_gai:

                // Only orders whose status extra is "00" or "01" can be edited. status must be
                // non-null here, because equals is called on it.
                if (status.equals("00")||status.equals("01")){


                    // Type codes map to editors: "001" to AddlinshiActivity, "003" to "005" to
                    // AddyueActivity, "006" and "013" to AddchangqiActivity, "008" and "012" to
                    // AddsaocuActivity, "009" to AddxjkfActivity and "010" to AddjiadianActivity.
                    if(orders.getNannyTypes().equals("001")){
                        editIntent = new Intent(OrderActivity.this, AddlinshiActivity.class);
                    }
                    if(orders.getNannyTypes().equals("003")){
                        editIntent = new Intent(OrderActivity.this, AddyueActivity.class);
                    }
                    if(orders.getNannyTypes().equals("004")){
                        editIntent = new Intent(OrderActivity.this, AddyueActivity.class);
                    }
                    if(orders.getNannyTypes().equals("005")){
                        editIntent = new Intent(OrderActivity.this, AddyueActivity.class);
                    }
                    if(orders.getNannyTypes().equals("006")){
                        editIntent = new Intent(OrderActivity.this, AddchangqiActivity.class);
                    }
                    if(orders.getNannyTypes().equals("013")){
                        editIntent = new Intent(OrderActivity.this, AddchangqiActivity.class);
                    }
                    if(orders.getNannyTypes().equals("008")){
                        editIntent = new Intent(OrderActivity.this, AddsaocuActivity.class);
                    }
                    if(orders.getNannyTypes().equals("012")){
                        editIntent = new Intent(OrderActivity.this, AddsaocuActivity.class);
                    }
                    if(orders.getNannyTypes().equals("009")){
                        editIntent = new Intent(OrderActivity.this, AddxjkfActivity.class);
                    }
                    if(orders.getNannyTypes().equals("010")){
                        editIntent = new Intent(OrderActivity.this,AddjiadianActivity.class);
                    }
                    // These type codes, and any other code not listed above, have no editor. A
                    // message is shown and the method returns before any extra is added.
                    if(orders.getNannyTypes().equals("011")){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }
                    if(orders.getNannyTypes().equals("014")){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }
                    if(orders.getNannyTypes().equals("015")){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }
                    if(orders.getNannyTypes().equals("016")){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }if(orders.getNannyTypes().equals("017")){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }
                    // Covers any code that matched none of the checks above and no earlier editor
                    // choice.
                    if(editIntent == null){
                        wt.tushi(OrderActivity.this,"努力开发ing！");
                        return;
                    }
                    // The editor gets the order's fields copied from the loaded orders object;
                    // isHome and payType are turned into strings by concatenation, and the nanny
                    // id is the nannyIds string saved at load time.
                    editIntent.putExtra("nana",orders.getNannyTypesName());
                    editIntent.putExtra("nini",orders.getNannyTypes());
                    editIntent.putExtra("haha","1");//修改标志位
                    editIntent.putExtra("orderid",orderid);//订单号
                    editIntent.putExtra("serviceTime",orders.getServiceTime());//服务时间
                    editIntent.putExtra("serviceLength",orders.getServiceLength());//服务时长
                    editIntent.putExtra("isHome",""+orders.getIsHome());//住家
                    editIntent.putExtra("chirldType",orders.getChirldType());//婴儿类型
                    editIntent.putExtra("customerId",orders.getCustomerId());//电话号码
                    editIntent.putExtra("customerName",orders.getCustomerName());//客户姓名
                    editIntent.putExtra("addr",orders.getAddr());//地址
                    editIntent.putExtra("remark",orders.getRemark());//留言
                    editIntent.putExtra("cycleType",orders.getCycleType());//服务周期
                    System.out.println("周期啊0"+orders.getCycleType());
                    editIntent.putExtra("nannyId",nannyIds);//阿姨Id
                    editIntent.putExtra("payType",""+orders.getPayType());//支付方式
                    editIntent.putExtra("nannyNames",orders.getNannyNames());//阿姨姓名
                    // The editor is started without waiting for a result, so this screen does not
                    // reload when it returns.
                    startActivity(editIntent);
                }else {
                    // Shown for any status extra other than "00" or "01".
                    wt.tushi(OrderActivity.this,"此状态下的订单不可修改！");
                }


                break;
        }
    }
}
