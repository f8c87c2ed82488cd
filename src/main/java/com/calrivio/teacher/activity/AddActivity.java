/*
 * Shows a three-column grid of service categories loaded from the server and opens an entry screen
 * for the tapped one. onCreate reads adminID from the "config" preferences and starts the xianshi
 * thread. That thread posts to url.orderxianshi and passes the reply to handlers as message 0. On
 * the main thread the handler checks for code 10000, then calls xsxsJson, which fills mDatas
 * (names) and mInts (icons). Only after that is the adapter attached. A tap is routed by the label
 * text to a target activity, with the label, a category code and "0" as extras.
 */
package com.calrivio.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Xs;
import com.calrivio.teacher.utils.DividerGridItemDecoration;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity extends AppCompatActivity  {
	
	private RecyclerView mRecyclerView;
	
	private AddAdapter mAdapter;
	
	/**
	 * Passed to the adapter before it is filled; the adapter is attached to the view only after
	 * xsxsJson has appended the names.
	 */
	private List<String> mDatas = new ArrayList<String>();
	
	/**
	 * Icon resource ids: one is appended for each name whose id matches one of the ten codes
	 * checked in xsxsJson.
	 */
	private List<Integer> mInts = new ArrayList<Integer>();
	
	private ImageButton title_back;
	
	private SharedPreferences mPref;

	private String userId;
	
	private List<Xs> Xslist;
	private Xs xs;
	
	private RequestUrl url = new RequestUrl();
	private Gohttp go = new Gohttp();
	private CustomeParame parame = new CustomeParame();
	private WorkType wt = new WorkType();
	private jsonresult jsresult =new jsonresult();

	
	//信息
	private String xsjson;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_recyclerview);
		mPref = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Falls back to an empty string when no adminID was saved, and that value is still sent in
		// the request.
		userId = mPref.getString("adminID", "");
				
		// The reply can only be handled after onCreate returns, because handlers runs on the busy
		// main thread, so mAdapter is always set by then.
		new Thread(xianshi).start();
		
		mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				AddActivity.this.finish();
			}
		});
		
		
		mAdapter = new AddAdapter(this, mDatas, mInts);
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		initEvent();
	}

	private void initEvent() {
				mAdapter.setOnItemClickLitener(new AddAdapter.OnItemClickLitener() {
					
					@Override
					public void onItemClick(View view, int position) {
						// Dispatch uses the shown label, not the position, so labels must match
						// the server names exactly; an unmatched label does nothing.
						TextView tv = (TextView) view.findViewById(R.id.id_num);
						String label = tv.getText().toString();
						//临时保洁
						if(label.equals("临时保洁")){
							// In every branch, nana carries the label, nini the category code, and
							// haha is "0".
							Intent intent = new Intent(AddActivity.this, AddlinshiActivity.class);
							intent.putExtra("nana", "临时保洁");
							intent.putExtra("nini", "001");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//大扫除
						if(label.equals("大扫除")){
							Intent intent = new Intent(AddActivity.this, AddsaocuActivity.class);
							intent.putExtra("nana", "大扫除");
							intent.putExtra("nini", "008");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//新居开荒
						if(label.equals("新居开荒")){
							Intent intent = new Intent(AddActivity.this, AddxjkfActivity.class);
							intent.putExtra("nana", "新居开荒");
							intent.putExtra("nini", "009");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//玻璃清洁
						if(label.equals("玻璃清洁")){
							// Code 012 reuses the same screen as code 008 and is told apart only
							// by its extras.
							Intent intent = new Intent(AddActivity.this, AddsaocuActivity.class);
							intent.putExtra("nana", "玻璃清洁");
							intent.putExtra("nini", "012");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//钟点保姆
						if(label.equals("钟点保姆")){
							// Codes 013 and 006 share AddchangqiActivity; below, codes 003, 005
							// and 004 share AddyueActivity.
							Intent intent = new Intent(AddActivity.this, AddchangqiActivity.class);
							intent.putExtra("nana", "钟点保姆");
							intent.putExtra("nini", "013");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//长期保洁
						if(label.equals("长期保洁")){
							Intent intent = new Intent(AddActivity.this, AddchangqiActivity.class);
							intent.putExtra("nana", "长期保洁");
							intent.putExtra("nini", "006");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//保姆
						if(label.equals("保姆")){
							Intent intent = new Intent(AddActivity.this, AddyueActivity.class);
							intent.putExtra("nana", "保姆");
							intent.putExtra("nini", "003");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//月嫂
						if(label.equals("月嫂")){
							Intent intent = new Intent(AddActivity.this, AddyueActivity.class);
							intent.putExtra("nana", "月嫂");
							intent.putExtra("nini", "005");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//育婴师
						if(label.equals("育婴师")){
							Intent intent = new Intent(AddActivity.this, AddyueActivity.class);
							intent.putExtra("nana", "育婴师");
							intent.putExtra("nini", "004");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
						//家电清洁
						if(label.equals("家电清洁")){
							Intent intent = new Intent(AddActivity.this, AddjiadianActivity.class);
							intent.putExtra("nana", "家电清洁");
							intent.putExtra("nini", "010");
							intent.putExtra("haha", "0");
							AddActivity.this.startActivity(intent);
						}
					}
					
					@Override
					public void onItemLongClick(View view, int position) {
						// Long click only shows the item position as a toast.
						Toast.makeText(AddActivity.this, position+" long click", Toast.LENGTH_SHORT).show();
					}
				});
	}

	
	// 查询信息
			Runnable xianshi = new Runnable() {
				public void run() {
					String reply = "";
					String params = "";
					// Prepares a looper for this worker thread; it is never used to deliver
					// messages.
					Looper.prepare();
					//信息显示
					params = parame.markverson(userId,"1");//验证
					// The post blocks this worker thread; a null reply is reported by the handler
					// as a service error.
					reply = go.doHttpPost(url.orderxianshi, params);//信息显示	
					Message msg = new Message();
					msg.what = 0;
					msg.obj = reply;
					handlers.sendMessage(msg);
					// Quitting before loop() makes loop() return at once, so the thread ends right
					// after sending.
					Looper.myLooper().quit();
					Looper.loop();
				}
			};
			/**
			 * Created while the activity is constructed on the main thread, so handleMessage runs
			 * there and may touch views.
			 */
			Handler handlers = new Handler() {
				public void handleMessage(Message msg) {			
					super.handleMessage(msg);
					int what = msg.what;
					switch (what) {
					case 0:
						
						if (msg.obj == null) {
							Toast.makeText(AddActivity.this, "抱歉服务异常请稍后重试！",
									Toast.LENGTH_SHORT).show();
						} else {
							xsjson = msg.obj.toString();			
							JSONObject result;
							try {
								result = new JSONObject(xsjson.toString());
								// Only code 10000 fills the grid; other codes show a toast, and a
								// reply that is not JSON is just logged, leaving the grid empty.
								if (result.getInt("code") == 10000){
									//json解析
									xsxsJson(xsjson);	
									// Items appear because the adapter is attached after filling;
									// no notify call is made.
									mRecyclerView.setAdapter(mAdapter);
								}else {
									Toast.makeText(AddActivity.this, "抱歉服务异常请稍后重试！",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								
								e.printStackTrace();
							}
							
						}
					}
				}
			};
			
			// 订单显示解析
			public List<Xs> xsxsJson(String xsjson) {

				// Parses the reply a second time and appends to mDatas and mInts without clearing
				// them, so a second call would duplicate entries. It returns one empty Xs per
				// element, or null for any other code or on a parse failure.
				try {
					JSONObject obj = new JSONObject(xsjson);
					if (obj.getInt("code") == 10000) {
						Xslist = new ArrayList<Xs>();

						JSONArray types = obj.getJSONArray("result");

						System.out.println("订单显示列表" + types);
						for (int i = 0; i < types.length(); i++) {
							JSONObject tm = types.getJSONObject(i);
							xs = new Xs();

							Xslist.add(xs);
							// A missing "name" or "id" throws, which ends the loop; entries added
							// before it stay in the lists.
							String name = tm.getString("name");
							String type = tm.getString("id"); // id
							mDatas.add(name);
							
							// Example: id "005" adds its name and R.mipmap.a5. An id outside the
							// ten codes adds a name but no icon, leaving the two lists different
							// in length.
							if (type.equals("001")) {
								mInts.add(R.mipmap.a1);	
							}
							if (type.equals("003")) {
								mInts.add(R.mipmap.a3);	
							}
							if (type.equals("004")) {
								mInts.add(R.mipmap.a4);	
							}
							if (type.equals("005")) {
								mInts.add(R.mipmap.a5);	
							}
							if (type.equals("006")) {
								mInts.add(R.mipmap.a6);	
							}
							if (type.equals("008")) {
								mInts.add(R.mipmap.a8);	
							}
							if (type.equals("009")) {
								mInts.add(R.mipmap.a9);	
							}
							if (type.equals("010")) {
								mInts.add(R.mipmap.a10);	
							}
							if (type.equals("012")) {
								mInts.add(R.mipmap.a12);	
							}
							
							if (type.equals("013")) {
								mInts.add(R.mipmap.a13);	
							}
							
						}
						return Xslist;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				return null;
			}
			
	
}
