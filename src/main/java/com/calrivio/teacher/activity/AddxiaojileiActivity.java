/*
 * Builds an order form screen and opens two full-screen popups over it: one lists Ayi records
 * fetched page by page from the server, and one shows amounts for confirmation. Background
 * Runnables post raw server replies to the Handler `handlers`, which runs on the main thread:
 * message 0 becomes list rows and message 1 fills two price fields. The paging state is shared by
 * every list reply: lastId is the cursor and alllist holds all rows received so far. Views inside
 * each popup are looked up only when that popup's builder method runs, so those fields stay null
 * until the popup has been opened once.
 */
package com.calrivio.teacher.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.utils.CommonAdapter;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.ProgressLayout;
import com.calrivio.teacher.view.RefreshListView;
import com.calrivio.teacher.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddxiaojileiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent as the last argument of the Ayi search request, and starts as an empty string.
     */
    protected String id="";
    protected ImageButton title_leftqq,title_leftt,title_leftee;
    protected TextView tv_waiter,tv_orderleizi,tv_danwei,t5,t55,tv_okmoney,tv_save1,
            tv_save2,tv_save3,tv_zffs,tv_yhfs,tv_yingshou,tv_maishu;
    protected RefreshListView lv_waiter;
    protected TextView tv_cadmoney,tv_mianzhi,tv_yanzheng,tv_youmoney;
    protected EditText et_time,et_name,et_phone,et_add,et_beizhu,et_waitersech,et_yhm;
    protected Button btn_sechq;
    protected CheckBox cb_xuanze;
    protected RadioButton rb_ab,rb_cu,rb_jin,rb_biao;
    protected PopupWindow menuWindow;
    /**
     * Only getmoney() reads these: zong is printed as the amount and liang as the per-hour rate;
     * as int fields they start at 0, so the popup prints 0 until they are assigned.
     */
    protected int liang,zong;
    /**
     * anInt and abInt are filled from keys "2" and "3" of a successful price reply (message 1).
     */
    protected int anInt,abInt,abc;
    protected RequestUrl url=new RequestUrl();
    /**
     * ayilist holds only the latest page parsed from one reply, while alllist accumulates every
     * page and backs the adapter; only alllist is created here.
     */
    protected List<Ayi> ayilist,alllist=new ArrayList<>();
    /**
     * lastId is the paging cursor sent with each Ayi request: "0" asks for the first page, and
     * after each non-empty page it becomes the id of the last row received.
     */
    protected String ayijson,lastId,jiagejson;
    protected String sourse,type,numbers,nannyTypes,serviceTime,payType,
            isHome,discountType,fwItem,cardId;
    protected LayoutInflater inflater;
    protected ProgressLayout pro;
    protected Gohttp go=new Gohttp();
    protected CustomeParame parame=new CustomeParame();
    protected jsonresult jsresult=new jsonresult();
    protected SharedPreferences mPref;
    protected String userId,companyId,addr,customerId,code,name,remark;
    protected CommonAdapter<Ayi> commonadapter;
    protected RadioGroup rgwo;
    protected TextView tv_setime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_linshi);
        // Reads the ids that LoginActivity stores under "adminID" and "companyId" in the same
        // "config" preferences; a missing key yields an empty string.
        mPref=getSharedPreferences("config", MODE_PRIVATE);
        userId=mPref.getString("adminID","");
        companyId=mPref.getString("companyId","");
        // initData must run first because it assigns tv_waiter and tv_okmoney; setting listeners
        // before it would call methods on null fields.
        initData();
        tv_waiter.setOnClickListener(this);
        tv_okmoney.setOnClickListener(this);

    }
    //初始化数据
    protected void initData() {
        // Kept for getmoney() and getwaiter(), which inflate the popup layouts later.
        inflater=getLayoutInflater();
        tv_orderleizi= (TextView) findViewById(R.id.tv_orderleizi);
        tv_setime= (TextView) findViewById(R.id.tv_setime);
        et_time= (EditText) findViewById(R.id.et_time);
        et_name= (EditText) findViewById(R.id.et_name);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_add= (EditText) findViewById(R.id.et_add);
        et_beizhu= (EditText) findViewById(R.id.et_beizhu);
        rgwo= (RadioGroup) findViewById(R.id.rgwo);
        rb_ab= (RadioButton) findViewById(R.id.rb_ab);
        rb_cu= (RadioButton) findViewById(R.id.rb_cu);
        rb_jin= (RadioButton) findViewById(R.id.rb_jin);
        rb_biao= (RadioButton) findViewById(R.id.rb_biao);
        t5= (TextView) findViewById(R.id.t5);
        t55= (TextView) findViewById(R.id.t55);
        tv_danwei= (TextView) findViewById(R.id.tv_danwei);
        tv_save1= (TextView) findViewById(R.id.tv_save1);
        tv_waiter= (TextView) findViewById(R.id.tv_waiter);
        tv_okmoney= (TextView) findViewById(R.id.tv_okmoney);
        title_leftt= (ImageButton) findViewById(R.id.title_leftt);
        pro= (ProgressLayout) findViewById(R.id.pro);
    }
    //popwindow
    protected void showPopwindow(View v) {
        // A new full-screen, focusable window is made on every open; setting a background drawable
        // lets a PopupWindow be dismissed by the back key or an outside touch.
        menuWindow=new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss keeps menuWindow pointing only at the popup
                // currently shown, which is what the close buttons in onClick dismiss.
                menuWindow=null;
            }
        });
    }
    //确认金额的PopWindow
    protected View getmoney() {
        View v=inflater.inflate(R.layout.querenmoney, null);
        title_leftee= (ImageButton) v.findViewById(R.id.title_leftee);
        tv_cadmoney= (TextView) v.findViewById(R.id.tv_cadmoney);
        // Values are read when the view is built, so the popup shows zong, numbers and liang as
        // they were when tv_okmoney was tapped; later changes do not refresh it.
        tv_cadmoney.setText(zong+"元");
        tv_mianzhi= (TextView) v.findViewById(R.id.tv_mianzhi);
        tv_mianzhi.setText(numbers+"小时");
        tv_maishu= (TextView) v.findViewById(R.id.tv_maishu);
        tv_maishu.setText(liang+"小时/元");
        tv_yanzheng= (TextView) v.findViewById(R.id.tv_yanzheng);
        tv_youmoney= (TextView) v.findViewById(R.id.tv_youmoney);
        tv_yingshou= (TextView) v.findViewById(R.id.tv_yingshou);
        tv_save3= (TextView) v.findViewById(R.id.tv_save3);
        et_yhm= (EditText) v.findViewById(R.id.et_yhm);
        // Only the close button gets a listener here; its tap is routed through onClick, which
        // dismisses menuWindow.
        title_leftee.setOnClickListener(this);
        return v;
    }
    //月嫂的PopWindow
    protected View getwaiter() {
        View v=inflater.inflate(R.layout.waiter, null);
        title_leftqq= (ImageButton) v.findViewById(R.id.title_leftqq);
        et_waitersech= (EditText) v.findViewById(R.id.et_waitersech);
        tv_save2= (TextView) v.findViewById(R.id.tv_save2);
        // Each open inflates a new list with no adapter, so the handler attaches the existing
        // commonadapter when the next first-page reply (lastId "0") arrives.
        lv_waiter= (RefreshListView) v.findViewById(R.id.lv_waiter);
        btn_sechq= (Button) v.findViewById(R.id.btn_sechq);
        title_leftqq.setOnClickListener(this);
        lv_waiter.setOnRefreshListener(new RefreshListView.onRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor to "0" makes the handler replace alllist with the new first
                // page instead of appending to it.
                lastId="0";
                //开启线程再次请求网络
                new Thread(ayi).start();
            }

            @Override
            public void onLoadMore() {

                // Load-more keeps lastId as the previous reply left it, so the request asks for
                // rows after the last id already shown.
                new Thread(ayi).start();
            }
        });

        return v;
    }
    /**
     * Runs off the main thread: builds the search body from userId, companyId, nannyTypes, name,
     * lastId and id, posts it to url.ayiurl, and hands the raw reply string to handlers as message
     * 0.
     */
    Runnable ayi=new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            String markayiseach = parame.markayiseach(userId,companyId,nannyTypes, name, lastId, id);
            String ayiresul = go.doHttpPost(url.ayiurl, markayiseach);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = ayiresul;
            handlers.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    //当前服务价格
    Runnable jiage=new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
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
    /**
     * Created without a Looper argument while the activity is constructed, so it binds to the main
     * thread and every branch below may touch views.
     */
    Handler handlers=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // A null reply is reported as a service error toast and nothing else changes.
                    if (msg.obj==null)
                    {
                        Toast.makeText(AddxiaojileiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }else {
                        lv_waiter.onRefreshComplete();
                        ayijson = msg.obj.toString();
                        try {
                            JSONObject ayiobj = new JSONObject(ayijson);
                            // Only code 10000 counts as success; any other code leaves the list
                            // and lastId unchanged, and malformed JSON is caught and only printed.
                            int code = ayiobj.getInt("code");
                            if (code == 10000) {
                                JSONArray result = ayiobj.getJSONArray("result");
                                // ayilist is rebuilt from the whole reply by jsresult.ayiJson; the
                                // result array read above only serves to test whether the page is
                                // empty.
                                ayilist = new ArrayList<Ayi>();
                                ayilist = jsresult.ayiJson(ayijson);
                                //构造列表适配器
                                if (commonadapter == null) commonadapter = new CommonAdapter<Ayi>(AddxiaojileiActivity.this, alllist,
                                        R.layout.item_waiter) {
                                    @Override
                                    public void convert(ViewHolder holder, Ayi ayi) {
                                        holder.setText(R.id.wi_name, ayi.getName());
                                        holder.setText(R.id.wi_phone, ayi.getMobile());
                                        holder.setText(R.id.wi_age, ayi.getAge() + "岁");
                                        holder.setText(R.id.wi_huji, ayi.getJg());
                                    }
                                };
                                // An empty page changes nothing, so lastId keeps its value and a
                                // repeated load-more resends the same cursor.
                                if (result.length() != 0) {
                                    // Example: after a refresh lastId is "0", so a page whose last
                                    // row has id "9" replaces alllist and sets lastId to "9"; the
                                    // next load-more sends "9" and its rows are appended.
                                    if (lastId.equals("0")) {
                                        alllist.clear();
                                        alllist.addAll(ayilist);
                                        // For a freshly inflated list, the first successful page
                                        // attaches the adapter; setAdapter draws the rows, so no
                                        // notify call is needed in that branch.
                                        if (lv_waiter.getAdapter() == null) {
                                            lv_waiter.setAdapter(commonadapter);
                                            lastId = ayilist.get(ayilist.size() - 1).getId();//将要传递的参数设置为新数据中的最后一条id
                                        } else {
                                            commonadapter.notifyDataSetChanged();
                                            lastId = ayilist.get(ayilist.size() - 1).getId();//将要传递的参数设置为新数据中的最后一条id
                                        }
                                    } else {
                                        alllist.addAll(ayilist);
                                        //获取新的节点
                                        lastId = alllist.get(alllist.size() - 1).getId();
                                        commonadapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    if (msg.obj==null)
                    {
                        Toast.makeText(AddxiaojileiActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    }else{
                        jiagejson=msg.obj.toString();
                        try {
                            JSONObject jiageobj=new JSONObject(jiagejson);
                            int code=jiageobj.getInt("code");
                            if (code==10000)
                            {
                                // result must be an object with keys "2" and "3"; a missing key
                                // throws JSONException, which is caught below.
                                JSONObject result=jiageobj.getJSONObject("result");
                                anInt=result.getInt("2");
                                abInt=result.getInt("3");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress layout leaves its loading state after any non-null price
                        // reply, including replies with another code or bad JSON; a null reply
                        // leaves it as it is.
                        pro.showContent();
                    }
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        // One listener serves the form and both popups; the two close buttons exist only after
        // their popup has been built, and each dismisses whichever popup menuWindow holds.
        switch (v.getId()) {
            case R.id.title_leftt:
                finish();
                break;
            case R.id.tv_waiter:
                showPopwindow(getwaiter());
                break;
            case R.id.tv_okmoney:
                showPopwindow(getmoney());
                break;
            case R.id.title_leftee:
                menuWindow.dismiss();
                break;
            case R.id.title_leftqq:
                menuWindow.dismiss();
                break;
        }
    }
}
