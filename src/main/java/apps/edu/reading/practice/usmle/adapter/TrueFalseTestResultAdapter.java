/*
 * Builds the review rows for a true/false test from a list of QuestionObject, each showing its
 * number, a True image, a False image and a status icon. getView reads the question's check value
 * and handles only 1, -1 and 0. Within each case it compares the correct answer string with the
 * own answer string to choose which image is greyed, which is drawn pressed and which status icon
 * appears. Rows are recycled through a ViewHolder kept in the view tag.
 */
package apps.edu.reading.practice.usmle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.object.QuestionObject;

import java.util.ArrayList;
import java.util.List;

public class TrueFalseTestResultAdapter extends BaseAdapter {

	public class ViewHolder {

		public ImageView imgTrue, imgFalse, imgAnswerStatus;
		public TextView tvwId;
	}

	private List<QuestionObject> mListAnswer = new ArrayList<QuestionObject>();
	private Context mContext;
	private LayoutInflater inflater = null;

	// *************Methods*********************

	public TrueFalseTestResultAdapter(Context context, List<QuestionObject> list) {

		this.mListAnswer = list;
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return mListAnswer.size();
	}

	@Override
	public Object getItem(int position) {

		return mListAnswer.get(position);
	}

	@Override
	public long getItemId(int position) {

		return mListAnswer.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.truefalse_test_result_adapter, null);
			holder = new ViewHolder();

			holder.tvwId = (TextView) vi.findViewById(R.id.tvw_id);

			holder.imgTrue = (ImageView) vi.findViewById(R.id.img_true);
			holder.imgFalse = (ImageView) vi.findViewById(R.id.img_false);

			holder.imgAnswerStatus = (ImageView) vi.findViewById(R.id.img_answer_status);
			
			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.tvwId.setText(String.valueOf(position+1));
			
		// compare my answer and correct answer
		
		if(mListAnswer.get(position).getCheck() == 1)
		{
			// With check 1, matching answers grey True and show icon_true; otherwise True is drawn
			// pressed, False is greyed and icon_false is shown.
			if (mListAnswer.get(position).getiCorrectAnswer().equals(mListAnswer.get(position).getiMyAnswer())) {
				// Each branch clears both images before marking, so a recycled row loses its
				// earlier marks.
				clearImageResult(holder);
				holder.imgTrue.setImageResource(R.drawable.rad_grey);
				
				holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_true);
			} 
			else{
				clearImageResult(holder);
				holder.imgTrue.setImageResource(R.drawable.rad_small_pressed);
				holder.imgFalse.setImageResource(R.drawable.rad_grey);
				
				holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_false);
			}
		}
		
		// A check value other than 1, -1 or 0 enters none of these blocks, leaving the images and
		// icon from whatever the row last showed.
		if(mListAnswer.get(position).getCheck() == -1)
		{
			
			// With check -1 the outcome flips: matching answers grey True, press False and show
			// icon_false, while differing answers grey False and show icon_true.
			if (mListAnswer.get(position).getiCorrectAnswer().equals(mListAnswer.get(position).getiMyAnswer())) {
				clearImageResult(holder);
				holder.imgTrue.setImageResource(R.drawable.rad_grey);
				holder.imgFalse.setImageResource(R.drawable.rad_small_pressed);
				
				holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_false);
			} 
			else{
				clearImageResult(holder);
				holder.imgFalse.setImageResource(R.drawable.rad_grey);
				
				holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_true);
			}
		}
		
		// no answer given: show the correct option and mark as skipped
		if(mListAnswer.get(position).getCheck() == 0)
		{			
			// Here the answer comparison only picks which option is greyed, True on a match and
			// False otherwise; the status is icon_boqua in both cases.
			if (mListAnswer.get(position).getiCorrectAnswer().equals(mListAnswer.get(position).getiMyAnswer())) {
				clearImageResult(holder);
				holder.imgTrue.setImageResource(R.drawable.rad_grey);
				
			} 
			else{
				clearImageResult(holder);
				holder.imgFalse.setImageResource(R.drawable.rad_grey);
				
			}
			
			holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_boqua);
		}
		
		return vi;
	}
	
	/**
	 * Resets True and False to the shared rad_normal drawable; unlike the multiple-choice adapter,
	 * both options use the same image.
	 */
	private void clearImageResult(ViewHolder holder) {
		
		holder.imgTrue.setImageResource(R.drawable.rad_normal);
		holder.imgFalse.setImageResource(R.drawable.rad_normal);
	}
}
