/*
 * Shows a lower-extremity screen with three parts: an image handed to TouchClass, a slide-in list
 * of muscles read from the asset lower.json, and a bottom panel showing the chosen muscle's
 * origin, insertion, nerve supply and action. getJsonData must run before the list is built,
 * because init reads the static jsonObjArraylist that it fills. animationView must run before any
 * click, because it assigns both panels and their four animations. The menu button, a list tap and
 * the back key toggle the panels, and back with both hidden returns to Anatomy3DAnimationActivity.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.muscleanatomy.utility.TouchClass;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LowerBodyActivity extends Activity implements View.OnClickListener{

	/**
	 * layoutActionSheet holds the muscle list and BottomLayoutAction the details; both stay null
	 * until animationView runs.
	 */
	private LinearLayout BottomLayoutAction,layoutActionSheet;
	private Animation showPicker, hidePicker,showBottom, hideBottom;
	Context appContext;
	private ArrayList<String> listitem ;
	private JSONObject jsonObj;
	/**
	 * Static, so it outlives the activity and is shared by every instance; getJsonData clears it
	 * before refilling, so repeat opens do not duplicate entries.
	 */
	private static ArrayList<JSONObject> jsonObjArraylist = new ArrayList<JSONObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_lower_body);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext = this;
		init();
	}
	private void init(){
		((ImageView)findViewById(R.id.btnmenu)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.btnmenu)).setOnClickListener(this);
		((TextView)findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-BoldItalic.ttf"));
		((TextView)findViewById(R.id.txtMiddleHeaderLayout)).setText("Lower Extremity");

		((TextView)findViewById(R.id.txtORIGINInfo)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((TextView)findViewById(R.id.txtINSERTIONInfo)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((TextView)findViewById(R.id.txtNERVESUPPLYInfo)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((TextView)findViewById(R.id.txtACTIONInfo)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf"));
		((TextView)findViewById(R.id.txtOrigin)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((TextView)findViewById(R.id.txtInsertion)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((TextView)findViewById(R.id.txtNerveSupply)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));
		((TextView)findViewById(R.id.txtAction)).setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));

		ImageView imgview = (ImageView)findViewById(R.id.img_LowerPart);
		// The image view is handed to TouchClass, and no reference to the new object is kept here.
		new TouchClass(getApplicationContext(), imgview);
		getJsonData();
		animationView();
		// Each row reads itemid, a dot and a space, then musclename; an entry with itemid 3 gives
		// a row starting "3. ". An entry missing either key is left out of the list.
		listitem = new ArrayList<String>();
		listitem.clear();
		for (int i = 0; i < jsonObjArraylist.size(); i++) {
			jsonObj = jsonObjArraylist.get(i);
			try {
				listitem.add(jsonObj.getString("itemid")+". "+jsonObj.getString("musclename"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((ListView)findViewById(R.id.listView)).setAdapter(new ArrayAdapter(LowerBodyActivity.this, R.layout.list_slider_menu, listitem));
		((ListView)findViewById(R.id.listView)).setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes jsonObjArraylist directly, so list rows and parsed entries are
				// taken to line up one to one.
				JSONObject jobject = jsonObjArraylist.get(position); 
				// Both panels are toggled, so from the usual state, with the list shown and the
				// details hidden, a tap closes the list and opens the details.
				if (layoutActionSheet.getVisibility() == View.GONE) {
					layoutActionSheet.startAnimation(showPicker);
					layoutActionSheet.setVisibility(View.VISIBLE);
				} else {
					layoutActionSheet.startAnimation(hidePicker);
					layoutActionSheet.setVisibility(View.GONE);
				}
				// A missing key stops filling at that field, and later fields keep their earlier
				// text.
				try {
					((TextView)findViewById(R.id.txtORIGINInfo)).setText(jobject.getString("origin"));
					((TextView)findViewById(R.id.txtINSERTIONInfo)).setText(jobject.getString("insertion"));
					((TextView)findViewById(R.id.txtNERVESUPPLYInfo)).setText(jobject.getString("nervesupply"));
					((TextView)findViewById(R.id.txtACTIONInfo)).setText(jobject.getString("action"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (BottomLayoutAction.getVisibility() == View.GONE) {
					BottomLayoutAction.startAnimation(showBottom);
					BottomLayoutAction.setVisibility(View.VISIBLE);
				} else {
					BottomLayoutAction.startAnimation(hideBottom);
					BottomLayoutAction.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnmenu){
			// The menu closes the details before it toggles the list.
			if (BottomLayoutAction.getVisibility() == View.VISIBLE) {
				BottomLayoutAction.startAnimation(hideBottom);
				BottomLayoutAction.setVisibility(View.GONE);
			} 
			if (layoutActionSheet.getVisibility() == View.GONE) {
				layoutActionSheet.startAnimation(showPicker);
				layoutActionSheet.setVisibility(View.VISIBLE);
			} else {
				layoutActionSheet.startAnimation(hidePicker);
				layoutActionSheet.setVisibility(View.GONE);
			}
		}
	}

	private void animationView()
	{
		layoutActionSheet = (LinearLayout) findViewById(R.id.SlideMenuLayout);
		BottomLayoutAction = (LinearLayout)findViewById(R.id.BottomLayout);
		// Hide both panels immediately until they are first shown
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		// With a duration of 0 and fill-after, the transparent end state applies at once and lasts
		// until another animation starts on the view; visibility itself is not changed here.
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		layoutActionSheet.startAnimation(alpha);
		BottomLayoutAction.startAnimation(alpha);
		// Slide right and left for the list panel, slide up and down for the details panel.
		showPicker = AnimationUtils.loadAnimation(this, R.anim.slide_drawer_right);
		hidePicker = AnimationUtils.loadAnimation(this, R.anim.slide_drawer_left);
		showBottom = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		hideBottom = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		showPicker.setAnimationListener(animListener);
		hidePicker.setAnimationListener(animListener);
		showBottom.setAnimationListener(animListener);
		hideBottom.setAnimationListener(animListener);
	}

	/**
	 * Every callback is empty, so the four animations run with no extra work at start, repeat or
	 * end.
	 */
	private Animation.AnimationListener animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	};

	/**
	 * Reads lower.json line by line into a string, keeping the newlines, then parses it as an
	 * object and copies each element of its "result" array into jsonObjArraylist. Any read or
	 * parse failure is rethrown unchecked, so a missing or malformed asset ends onCreate with an
	 * exception.
	 */
	private void getJsonData() {
		try {
			InputStream is = getAssets().open("lower.json");
			InputStreamReader isr = new InputStreamReader(is);
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
			br.close();
			JSONObject obj = new JSONObject(sb.toString());
			JSONArray jsonArray = obj.getJSONArray("result");
			// Cleared only after parsing succeeds, just before the new entries are added.
			jsonObjArraylist.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObjArraylist.add(jsonObj);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onBackPressed() {
		// Back closes the list panel first, then the details panel, and leaves for
		// Anatomy3DAnimationActivity only when both are hidden.
		if(layoutActionSheet.getVisibility() == View.VISIBLE){
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
		}else if(BottomLayoutAction.getVisibility() == View.VISIBLE){
			BottomLayoutAction.startAnimation(hideBottom);
			BottomLayoutAction.setVisibility(View.GONE);
		}else {
			startActivity(new Intent(appContext,Anatomy3DAnimationActivity.class));
			finish();
		}
	}
	@Override
	public void finish() {
		// The slide transition is applied after every finish, including the one from
		// onBackPressed.
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
