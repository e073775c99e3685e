/*
 * Shows a list of upper-limb muscles read from the bundled middle.json asset, with a slide-in list
 * panel and a bottom panel that shows the chosen muscle's origin, insertion, nerve supply and
 * action. onCreate runs init, which sets fonts, passes the muscle image to TouchClass, loads the
 * JSON into a static list, prepares the panel animations and then builds the list rows. A row's
 * position is used directly as an index into that static list, so rows and entries must stay in
 * the same order. Back presses close the list panel first, then the bottom panel, and only then
 * open Anatomy3DAnimationActivity.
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

public class MiddleBodyActivity extends Activity implements View.OnClickListener
{
	/**
	 * Static, so it is shared by every instance of this activity; getJsonData clears it before
	 * refilling, so reopening the screen does not duplicate entries.
	 */
	private static ArrayList<JSONObject> jsonObjArraylist = new ArrayList<JSONObject>();
	private JSONObject jsonObj;
	private ArrayList<String> listitem;
	private LinearLayout layoutActionSheet, BottomLayoutAction;
	private Animation showPicker, hidePicker, showBottom, hideBottom;
	Context appContext;
	/**
	 * Every callback is empty, so attaching this listener to the four animations changes no
	 * behavior.
	 */
	private Animation.AnimationListener animListener = new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation)
		{

		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}

		@Override
		public void onAnimationEnd(Animation animation)
		{

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_middle_body);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		appContext = MiddleBodyActivity.this;
		init();
	}

	private void init()
	{
		((ImageView) findViewById(R.id.btnmenu)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.btnmenu)).setOnClickListener(this);

		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldItalic.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Upper Extremity");
		((TextView) findViewById(R.id.txtORIGINInfo)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtINSERTIONInfo)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtNERVESUPPLYInfo)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtACTIONInfo)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtOrigin)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtInsertion)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtNerveSupply)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtAction)).setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

		ImageView imageView = (ImageView) findViewById(R.id.img_MiddlePart);
		new TouchClass(getApplicationContext(), imageView);

		// getJsonData must run before the loop below reads the list, and animationView assigns the
		// two panel fields that the click handlers and onBackPressed use.
		getJsonData();
		animationView();
		listitem = new ArrayList<String>();
		listitem.clear();
		for (int i = 0; i < jsonObjArraylist.size(); ++i)
		{
			jsonObj = jsonObjArraylist.get(i);
			try
			{
				// An entry with itemid "3" and musclename "Deltoid" becomes the row "3. Deltoid";
				// an entry missing either key gets no row and only prints a stack trace.
				listitem.add(jsonObj.getString("itemid") + ". " + jsonObj.getString("musclename"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String>(MiddleBodyActivity.this, R.layout.list_slider_menu, listitem));
		((ListView) findViewById(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> av, View view, int pos, long id)
			{
				// Relies on one row per entry, so row pos maps to entry pos.
				JSONObject jobject = jsonObjArraylist.get(pos);

				// A tap toggles the list panel: it slides in if hidden, otherwise slides out.
				if (layoutActionSheet.getVisibility() == View.GONE)
				{
					layoutActionSheet.startAnimation(showPicker);
					layoutActionSheet.setVisibility(View.VISIBLE);
				} else
				{
					layoutActionSheet.startAnimation(hidePicker);
					layoutActionSheet.setVisibility(View.GONE);
				}

				// getString throws on a missing key, so the fields after the first missing one
				// keep their previous text.
				try
				{
					((TextView) findViewById(R.id.txtORIGINInfo)).setText(jobject.getString("origin"));
					((TextView) findViewById(R.id.txtINSERTIONInfo)).setText(jobject.getString("insertion"));
					((TextView) findViewById(R.id.txtNERVESUPPLYInfo)).setText(jobject.getString("nervesupply"));
					((TextView) findViewById(R.id.txtACTIONInfo)).setText(jobject.getString("action"));
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				// The detail panel is toggled too, so tapping a second row while it is open hides
				// it.
				if (BottomLayoutAction.getVisibility() == View.GONE)
				{
					BottomLayoutAction.startAnimation(showBottom);
					BottomLayoutAction.setVisibility(View.VISIBLE);
				} else
				{
					BottomLayoutAction.startAnimation(hideBottom);
					BottomLayoutAction.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
		case R.id.btnmenu:
			// The detail panel is hidden first, so the menu button never leaves both panels
			// showing after opening the list.
			if (BottomLayoutAction.getVisibility() == View.VISIBLE)
			{
				BottomLayoutAction.startAnimation(hideBottom);
				BottomLayoutAction.setVisibility(View.GONE);
			}
			if (layoutActionSheet.getVisibility() == View.GONE)
			{
				layoutActionSheet.startAnimation(showPicker);
				layoutActionSheet.setVisibility(View.VISIBLE);
			} else
			{
				layoutActionSheet.startAnimation(hidePicker);
				layoutActionSheet.setVisibility(View.GONE);
			}
			break;
		}
	}

	private void animationView()
	{
		layoutActionSheet = (LinearLayout) findViewById(R.id.SlideMenuLayout);
		BottomLayoutAction = (LinearLayout) findViewById(R.id.BottomLayout);
		// A zero-length fade to transparent with setFillAfter keeps both panels drawn invisible
		// until another animation is started on them.
		AlphaAnimation alpha = new AlphaAnimation(1F, 0F);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		layoutActionSheet.startAnimation(alpha);
		BottomLayoutAction.startAnimation(alpha);

		showPicker = AnimationUtils.loadAnimation(MiddleBodyActivity.this, R.anim.slide_drawer_right);
		hidePicker = AnimationUtils.loadAnimation(MiddleBodyActivity.this, R.anim.slide_drawer_left);
		showBottom = AnimationUtils.loadAnimation(MiddleBodyActivity.this, R.anim.slide_up);
		hideBottom = AnimationUtils.loadAnimation(MiddleBodyActivity.this, R.anim.slide_down);

		showPicker.setAnimationListener(animListener);
		hidePicker.setAnimationListener(animListener);
		showBottom.setAnimationListener(animListener);
		hideBottom.setAnimationListener(animListener);
	}

	private void getJsonData()
	{
		try
		{
			// Reads the whole asset into one string, adding a newline after each line, and expects
			// a top-level object holding a "result" array.
			InputStream is = MiddleBodyActivity.this.getAssets().open("middle.json");
			InputStreamReader isr = new InputStreamReader(is);
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null)
			{
				sb.append(line).append('\n');
			}
			br.close();

			JSONObject jsonObj1 = new JSONObject(sb.toString());
			JSONArray jsonArray = jsonObj1.getJSONArray("result");
			jsonObjArraylist.clear();
			for (int i = 0; i < jsonArray.length(); ++i)
			{
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObjArraylist.add(jsonObj);
			}
		} catch (Exception e)
		{
			// Any read or parse failure is rethrown unchecked, so a bad asset stops the activity
			// during onCreate.
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onBackPressed()
	{
		// Each back press closes at most one panel, list panel first, before the screen is left.
		if (layoutActionSheet.getVisibility() == View.VISIBLE)
		{
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
		} else if(BottomLayoutAction.getVisibility() == View.VISIBLE)
		{
			BottomLayoutAction.startAnimation(hideBottom);
			BottomLayoutAction.setVisibility(View.GONE);
		} else
		{
			startActivity(new Intent(appContext, Anatomy3DAnimationActivity.class));
			finish();
		}
	}
	@Override
	public void finish()
	{
		super.finish();
		// Runs on every finish, including the one from onBackPressed, so leaving always uses the
		// slide transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
