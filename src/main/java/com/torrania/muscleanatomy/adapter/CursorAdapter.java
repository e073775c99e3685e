/*
 * Binds a list of ScoreModel entries to score rows, one row per entry. For request id 1 it
 * inflates the customscore layout when no recycled view is given, applies one light typeface,
 * loaded once in the constructor, to the five text fields, and fills them with the entry's user
 * name, date, score, time and percent.
 */
package com.torrania.muscleanatomy.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrania.muscleanatomy.R;
import com.torrania.muscleanatomy.constants.ScoreModel;

import java.util.ArrayList;

public class CursorAdapter extends ArrayAdapter<ScoreModel> {

	// ////// Declare and Objects and other Variable///////////////

	private LayoutInflater lflater;
	Context appContext;
	/**
	 * The request id passed to the constructor serves both as the ArrayAdapter resource id and as
	 * the switch key in getView; only the value 1 has a layout and a binding.
	 */
	private int requestFor;
	private ArrayList<ScoreModel> scoreModel;
	View holder;
	Cursor cursor;
	Typeface tf;

	public CursorAdapter(Context context, int requestId, ArrayList<ScoreModel> scoreModel) {
		super(context, requestId, scoreModel);
		lflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appContext = context;
		requestFor = requestId;
		this.scoreModel = scoreModel;
		tf = Typeface.createFromAsset(appContext.getAssets(), "Roboto-Light.ttf");
	}

	// ----------------------Load Method--------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as it is, since every field is set again for each
		// position.
		holder = convertView;
		if (holder == null)
			switch (requestFor) {
			case 1:
				holder = lflater.inflate(R.layout.customscore, null);
				break;
			}

		try {
			switch (requestFor) {
			case 1:

				((TextView) holder.findViewById(R.id.txtUsernameAd)).setTypeface(tf);
				((TextView) holder.findViewById(R.id.txtDateAd)).setTypeface(tf);
				((TextView) holder.findViewById(R.id.txtScoreAd)).setTypeface(tf);
				((TextView) holder.findViewById(R.id.txtTimeAd)).setTypeface(tf);
				((TextView) holder.findViewById(R.id.txtPercentAd)).setTypeface(tf);

				((TextView) holder.findViewById(R.id.txtUsernameAd)).setText(scoreModel.get(position)
						.getUsername());
				((TextView) holder.findViewById(R.id.txtDateAd)).setText(scoreModel.get(position)
						.getDate());
				((TextView) holder.findViewById(R.id.txtScoreAd)).setText(scoreModel.get(position)
						.getScore());
				((TextView) holder.findViewById(R.id.txtTimeAd)).setText(scoreModel.get(position).getTime());
				((TextView) holder.findViewById(R.id.txtPercentAd)).setText(scoreModel.get(position)
						.getPercent());

				break;
			}
		} catch (Exception e) {
			// Any failure while binding, such as a missing view id, is logged and the row is
			// returned as far as it was filled.
			e.printStackTrace();
		}
		return holder;
	}
}
