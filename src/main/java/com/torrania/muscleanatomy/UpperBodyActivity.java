/*
 * Shows a list of upper-body muscles read from the asset upper.json and, when one is tapped, fills
 * a bottom panel with its origin, insertion, nerve supply and action. onCreate runs init, which
 * loads the JSON into a static list, sets up the two sliding panels in animationView, then builds
 * the list rows from that same static list so row positions line up with list indices. The menu
 * button, list taps and the back key each toggle a side sheet and a bottom panel by setting their
 * visibility together with a slide animation. Back closes whichever panel is open before it leaves
 * the activity.
 */
package com.torrania.muscleanatomy;

import android.app.Activity;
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

public class UpperBodyActivity extends Activity implements View.OnClickListener {

	// ////// Declare and Objects and other Variable///////////////

	private Animation showPicker, hidePicker, showBottom, hideBottom;
	/**
	 * The side sheet holding the muscle list and the bottom panel holding the detail fields; every
	 * toggle in this class reads their visibility flag to choose between the show and hide
	 * animation.
	 */
	private LinearLayout layoutActionSheet, BottomLayoutAction;

	private JSONObject jsonObj;
	private ArrayList<String> listitem;
	/**
	 * Parsed entries of the "result" array. Being static, it is shared by every instance of this
	 * activity and refilled on each getJsonData call, and list positions index straight into it.
	 */
	private static ArrayList<JSONObject> jsonObjArraylist = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_upper_body);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
 
		init();
	}

	// ///////// Method for variables and Objects initialization.////////////

	@SuppressWarnings("unchecked")
	private void init() {
		((ImageView) findViewById(R.id.btnmenu)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.btnmenu)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setTypeface(Typeface.createFromAsset(
				getAssets(), "Roboto-BoldItalic.ttf"));
		((TextView) findViewById(R.id.txtMiddleHeaderLayout)).setText("Upper");
		((TextView) findViewById(R.id.txtORIGINInfo)).setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtINSERTIONInfo)).setTypeface(Typeface.createFromAsset(
				getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtNERVESUPPLYInfo)).setTypeface(Typeface.createFromAsset(
				getAssets(), "Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtACTIONInfo)).setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Light.ttf"));
		((TextView) findViewById(R.id.txtOrigin)).setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtInsertion)).setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtNerveSupply))
				.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		((TextView) findViewById(R.id.txtAction)).setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf"));
		ImageView image = (ImageView) findViewById(R.id.img_UpperPart);
		new TouchClass(getApplicationContext(), image);
		// Order matters: the JSON must be loaded before the row texts are built below, and
		// animationView must assign the panel fields before any click or back handler reads them.
		getJsonData();
		animationView();
		listitem = new ArrayList<String>();
		listitem.clear();
		for (int i = 0; i < jsonObjArraylist.size(); i++) {
			jsonObj = jsonObjArraylist.get(i);
			try {
				// Each row reads as the item id, a dot and the muscle name, so an entry with
				// itemid 3 and musclename Biceps gives "3. Biceps"; an entry missing either key is
				// logged and left out of the rows.
				listitem.add(jsonObj.getString("itemid") + ". " + jsonObj.getString("musclename"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter(UpperBodyActivity.this,
				R.layout.list_slider_menu, listitem));
		((ListView) findViewById(R.id.listView))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The tapped position is used directly as an index into jsonObjArraylist,
						// relying on one row per parsed entry.
						JSONObject jobject = jsonObjArraylist.get(position);
						// Toggles the side sheet: a hidden sheet slides in with showPicker, a
						// visible one slides out with hidePicker.
						if (layoutActionSheet.getVisibility() == View.GONE) {
							layoutActionSheet.startAnimation(showPicker);
							layoutActionSheet.setVisibility(View.VISIBLE);
						} else {
							layoutActionSheet.startAnimation(hidePicker);
							layoutActionSheet.setVisibility(View.GONE);
						}
						try {
							// An empty insertion, nerve supply or action string hides that field's
							// whole row layout; origin has no such check here.
							if (jobject.getString("insertion").equals("")) {
								((LinearLayout) findViewById(R.id.txtINSERTIONlayout)).setVisibility(View.GONE);
							} else
								((LinearLayout) findViewById(R.id.txtINSERTIONlayout))
										.setVisibility(View.VISIBLE);

							if (jobject.getString("nervesupply").equals("")) {
								((LinearLayout) findViewById(R.id.txtNERVESUPPLYlayout))
										.setVisibility(View.GONE);
							} else
								((LinearLayout) findViewById(R.id.txtNERVESUPPLYlayout))
										.setVisibility(View.VISIBLE);

							if (jobject.getString("action").equals("")) {
								((LinearLayout) findViewById(R.id.txtACTIONlayout))
										.setVisibility(View.GONE);
							} else
								((LinearLayout) findViewById(R.id.txtACTIONlayout))
										.setVisibility(View.VISIBLE);

							((TextView) findViewById(R.id.txtORIGINInfo)).setText(jobject
									.getString("origin"));
							((TextView) findViewById(R.id.txtINSERTIONInfo)).setText(jobject
									.getString("insertion"));
							((TextView) findViewById(R.id.txtNERVESUPPLYInfo)).setText(jobject
									.getString("nervesupply"));
							((TextView) findViewById(R.id.txtACTIONInfo)).setText(jobject
									.getString("action"));
						} catch (JSONException e) {
							// A missing key stops the updates after it, so fields not yet reached
							// keep the text they had before.
							e.printStackTrace();
						}

						// The bottom detail panel is toggled the same way as the side sheet, after
						// its fields have been filled.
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

	// -----------------Perform Click Event------------------

	@Override
	public void onClick(View v) {
		// Only the menu button is handled; any other id reaches default and does nothing.
		switch (v.getId()) {

		case R.id.btnmenu:
			// The detail panel is hidden first, so after a menu tap it is closed whatever happens
			// to the side sheet.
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
			break;

		default:
			break;
		}
	}

	// -------------No-op Animation listener-----------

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

	// -------------Intialization of Animations and Set Animation listener-----------

	private void animationView() {
		layoutActionSheet = (LinearLayout) findViewById(R.id.SlideMenuLayout);
		BottomLayoutAction = (LinearLayout) findViewById(R.id.BottomLayout);
		// A zero-duration fade to full transparency, kept after it ends by setFillAfter, makes
		// both panels invisible at once without changing their visibility flags, which the toggles
		// read.
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		layoutActionSheet.startAnimation(alpha);
		BottomLayoutAction.startAnimation(alpha);

		showPicker = AnimationUtils.loadAnimation(this, R.anim.slide_drawer_right);
		hidePicker = AnimationUtils.loadAnimation(this, R.anim.slide_drawer_left);
		showBottom = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		hideBottom = AnimationUtils.loadAnimation(this, R.anim.slide_down);

		// All four animations share a listener whose callbacks are empty, so no extra work runs
		// when an animation starts, repeats or ends.
		showPicker.setAnimationListener(animListener);
		hidePicker.setAnimationListener(animListener);
		showBottom.setAnimationListener(animListener);
		hideBottom.setAnimationListener(animListener);
	}

	// -------------- Read Json Data from Assets folder------------------
	private void getJsonData() {
		try {
			// Reads the whole asset line by line into one string, adding back the newline that
			// readLine strips from each line.
			InputStream is = getAssets().open("upper.json");
			InputStreamReader reader = new InputStreamReader(is);
			StringBuilder data = new StringBuilder();
			String line = null;
			BufferedReader br = new BufferedReader(reader);

			while ((line = br.readLine()) != null) {
				data.append(line);
				data.append('\n');
			}
			br.close();

			// The asset must be a JSON object holding a "result" array of objects; the rest of
			// this class reads itemid, musclename, origin, insertion, nervesupply and action from
			// each one.
			JSONObject jsonObject = new JSONObject(data.toString());
			JSONArray jsonArray = jsonObject.getJSONArray("result");

			// Cleared before refilling because the list is static and would otherwise gain another
			// copy of every entry each time an instance of this activity is created.
			jsonObjArraylist.clear();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObjArraylist.add(jsonObj);
			}
		} catch (Exception e) {
			// Any read or parse failure is rethrown unchecked, so onCreate fails instead of
			// showing an empty list.
			throw new RuntimeException(e);
		}
	}

	// -----Press Back button Enable and Disable Animation-

	@Override
	public void onBackPressed() {
		// Back closes the side sheet first, then the detail panel, one per press, and leaves the
		// activity only when neither is visible.
		if (layoutActionSheet.getVisibility() == View.VISIBLE) {
			layoutActionSheet.startAnimation(hidePicker);
			layoutActionSheet.setVisibility(View.GONE);
		} else if (BottomLayoutAction.getVisibility() == View.VISIBLE) {
			BottomLayoutAction.startAnimation(hideBottom);
			BottomLayoutAction.setVisibility(View.GONE);
		} else {
			this.finish();
		}
	}

	// ------------Finish Activity and Pass Animations

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that every way out of the activity, including the back key
		// path, uses the slide_in_left and slide_out_right pair.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
