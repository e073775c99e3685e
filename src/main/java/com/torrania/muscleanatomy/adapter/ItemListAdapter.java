/*
 * Binds quiz question objects to review rows showing the question, its four options, the correct
 * answer and the answer the user gave. For request id 1 getView inflates customlistview when no
 * recycled view is passed, sets a bold typeface on the question and options and a bold-italic one
 * on the two answer lines, then fills the texts from the JSON object at the position and the
 * matching entry of answerList.
 */
package com.torrania.muscleanatomy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrania.muscleanatomy.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemListAdapter extends ArrayAdapter<JSONObject> {

	// ////// Declare and Objects and other Variable///////////////

	private LayoutInflater lflater;
	Typeface tf, tf1;
	Context appContext;
	private int requestFor;
	View holder;
	private ArrayList<JSONObject> jsonList;
	/**
	 * The user's answers, read by the same position as jsonList, so both lists must be in the same
	 * order and answerList at least as long.
	 */
	ArrayList<String> answerList;
	JSONObject obj;

	public ItemListAdapter(Context context, int requestId, ArrayList<JSONObject> jsonList,
			ArrayList<String> answerList) {
		super(context, requestId, jsonList);
		lflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appContext = context;
		requestFor = requestId;
		this.answerList = answerList;
		this.jsonList = jsonList;
		tf = Typeface.createFromAsset(appContext.getAssets(), "Roboto-Bold.ttf");
		tf1 = Typeface.createFromAsset(appContext.getAssets(), "Roboto-BoldItalic.ttf");
	}

	// ----------------------Load Method--------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = convertView;
		if (holder == null)
			switch (requestFor) {
			case 1:
				holder = lflater.inflate(R.layout.customlistview, null);
				break;
			}

		try {

			// The question number shown is position plus one, so the object at position 0 is
			// labelled "1. " followed by its question text.
			obj = jsonList.get(position);

			// A null entry skips all binding, leaving the row with whatever text a recycled view
			// already held.
			if (obj != null) {
				switch (requestFor) {
				case 1:

					((TextView) holder.findViewById(R.id.txtQuestionAda)).setTypeface(tf);
					((TextView) holder.findViewById(R.id.rbAns1Ada)).setTypeface(tf);
					((TextView) holder.findViewById(R.id.rbAns2Ada)).setTypeface(tf);
					((TextView) holder.findViewById(R.id.rbAns3Ada)).setTypeface(tf);
					((TextView) holder.findViewById(R.id.rbAns4Ada)).setTypeface(tf);
					((TextView) holder.findViewById(R.id.txtCorrectAnswerAda)).setTypeface(tf1);
					((TextView) holder.findViewById(R.id.txtYourAnswerAda)).setTypeface(tf1);

					((TextView) holder.findViewById(R.id.txtQuestionAda)).setText((position + 1) + ". "
							+ obj.getString("question"));
					((TextView) holder.findViewById(R.id.rbAns1Ada)).setText((obj.getString("option1")));
					((TextView) holder.findViewById(R.id.rbAns2Ada)).setText((obj.getString("option2")));
					((TextView) holder.findViewById(R.id.rbAns3Ada)).setText((obj.getString("option3")));
					((TextView) holder.findViewById(R.id.rbAns4Ada)).setText((obj.getString("option4")));
					((TextView) holder.findViewById(R.id.txtCorrectAnswerAda)).setText("Correct Answer:  "
							+ obj.getString("CorrectAnswer"));
					((TextView) holder.findViewById(R.id.txtYourAnswerAda)).setText("Your Answer:  "
							+ answerList.get(position));
					break;
				}
			}
		} catch (Exception e) {
			// A missing JSON key or a short answerList is logged, and the partly filled row is
			// still returned.
			e.printStackTrace();
		}
		return holder;
	}
}
