/*
 * Shows an image downloaded from an address built from the "payxing" extra, and prints the "price"
 * extra as an amount in yuan. A background thread decodes the stream into the bitmap field and
 * then signals myHandler, which hides the progress view and shows the image on the main thread.
 * Both the back image and the button close the screen.
 */
package com.calrivio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.view.ProgressLayout;

import java.io.InputStream;
import java.net.URL;

public class ImageActivity extends Activity {
    ///创建画图类 用来承载图片
    private Bitmap bitmap;
    ///创建一个ImageView类，做个返回键
    private ImageView tv_back;
    ///创建一个imgview类用来承载二维码
    private ImageView myImg;
    ///button类
    private Button button;
    ///图片加载完成后更新界面
    private Handler myHandler;
    RequestUrl requestUrl=new RequestUrl();
    private String wxurl;
    private ProgressLayout progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageview);
        ///网络加载
        progress= (ProgressLayout) findViewById(R.id.progress);
        progress.showProgress();
        ///跳转进来获取到图片的地址和金额
        Intent details=getIntent();
        String payxingurl=details.getStringExtra("payxing");
        String price=details.getStringExtra("price");
        TextView priceview= (TextView) findViewById(R.id.pricecc);
        priceview.setText(price+"元");
        // The address is requestUrl.jditemurl with the extra appended; if the extra is missing,
        // string concatenation appends the text "null".
        wxurl=requestUrl.jditemurl+payxingurl;
        ///定义各个界面的click事件
        tv_back= (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button= (Button) findViewById(R.id.imag_bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myImg= (ImageView) findViewById(R.id.imag_id);
        // Created on the main thread in onCreate, so handleMessage can safely update views.
        myHandler=new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                // The progress view is hidden for every message, so a failed download also ends
                // the loading state; bitmap is then null and the ImageView shows nothing.
                progress.showContent();
                if (msg.what==0X1122)
                {
                    myImg.setImageBitmap(bitmap);
                }
            }
        };
        new Thread()
        {
            @Override
            public void run() {
                try {
                    URL url=new URL(wxurl);
                    InputStream is=url.openStream();
                    bitmap= BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try block, so the handler runs whether or not the download
                // succeeded.
                myHandler.sendEmptyMessage(0X1122);
            }
        }.start();
    }
}
