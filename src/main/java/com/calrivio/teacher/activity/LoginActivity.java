/*
 * Logs a user in. The button is enabled only while both fields hold non-blank text; a tap starts a
 * background thread that posts the account and password to url.login, and the reply returns to the
 * main-thread handler as message 0. On code 10000 the handler stores the account and the ids from
 * "result" in the "config" preferences, opens MainActivity and closes itself; any other reply ends
 * in a toast.
 */
package com.calrivio.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private SharedPreferences mPref;
    private EditText ed_phone, ed_pass;
    private Button btn_loging;
    private LinearLayout log_layout;
    private RequestUrl url = new RequestUrl();//接口管理类
    private Gohttp go = new Gohttp();//网络请求类
    private CustomeParame parame = new CustomeParame();//拼串类；
    /**
     * Set by the login thread and read by the handler, which saves account under "Account"; the
     * thread sets them before it sends the message, so the handler sees the values.
     */
    String account, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loging);
        mPref = getSharedPreferences("config", MODE_PRIVATE);
        log_layout = (LinearLayout) findViewById(R.id.log_layout);
        log_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击空白隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tapping the layout background hides the keyboard of the focused view; the return
                // value of hideSoftInputFromWindow decides whether the touch counts as consumed.
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        //EditTex控件创建
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        ed_phone.addTextChangedListener(this);
        ed_pass.addTextChangedListener(this);
        //按钮点击时间
        btn_loging = (Button) findViewById(R.id.btn_loging);
        btn_loging.setOnClickListener(this);

    }

    //登录请求线程
    Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            // Field text is read on the worker thread right before the request, and account is
            // kept so the handler can save it after a successful login.
            account = ed_phone.getText().toString();
            password = ed_pass.getText().toString();
            //请求后台获取数据
            String reply = go.doHttpPost(url.login, parame.markLogin(account, password));
            System.out.println(reply);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = reply;
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    //数据在java中的传输
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj == null) {
                        Toast.makeText(LoginActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        final String loginJson = msg.obj.toString();
                        try {
                            final JSONObject jsonObject = new JSONObject(loginJson);
                            int code = jsonObject.getInt("code");
                            // getString requires a "desc" key; without one it throws, and the
                            // catch shows the service error toast.
                            jsonObject.getString("desc");
                            if (code == 10000) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                String adminID = result.getString("adminID");
                                String companyName = result.getString("companyName");
                                String companyId = result.getString("login_deptID");
                                String screen_grant_no = result.getString("screen_grant_no");
                                // Each value is committed synchronously in its own edit;
                                // AddxiaojileiActivity later reads adminID and companyId from
                                // these same keys.
                                mPref.edit().putString("Account", account).commit();
                                mPref.edit().putString("adminID", adminID).commit();
                                mPref.edit().putString("companyName", companyName).commit();
                                mPref.edit().putString("companyId", companyId).commit();
                                mPref.edit().putString("screen_grant_no", screen_grant_no).commit();
                                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                // Any code other than 10000 is reported as wrong account name or
                                // password.
                                Toast.makeText(LoginActivity.this, "请核对账户名和密码是否正确", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loging:
                //开启登陆线程
                new Thread(loginTask).start();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed text is tested, so a field holding only spaces keeps the button disabled: for
        // example, phone "abc" with password "  " disables it.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) == false &&
                TextUtils.isEmpty(ed_pass.getText().toString().trim()) == false) {
            btn_loging.setEnabled(true);
        } else {
            btn_loging.setEnabled(false);
        }
    }
}
