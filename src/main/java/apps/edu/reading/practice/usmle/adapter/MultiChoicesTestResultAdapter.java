/*
 * Builds the review rows for a multiple-choice test, one per QuestionObject, each showing the
 * question number, seven option images A to G and a status icon. For each row, getView first
 * resets all option images to their normal drawables. It then marks the own answer and the correct
 * answer, both read as comma-separated option numbers from 1 to 7, and picks the status icon by
 * comparing the two strings. Finally, setupAnswerUI hides any of options C to G whose answer text
 * is empty. Rows are recycled through a ViewHolder kept in the view tag.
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

public class MultiChoicesTestResultAdapter extends BaseAdapter {

	public class ViewHolder {

		/**
		 * One image per option, A to G in order, matching option numbers 1 to 7; imgAnswerStatus
		 * holds the row's status icon.
		 */
		public ImageView imgA, imgB, imgC, imgD, imgE, imgF, imgG, imgAnswerStatus;
		public TextView tvwId;
	}

	private List<QuestionObject> mListAnswer = new ArrayList<QuestionObject>();
	private Context mContext;
	private LayoutInflater inflater = null;

	// *************Methods*********************

	public MultiChoicesTestResultAdapter(Context context, List<QuestionObject> list) {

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
		final ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.multi_choice_test_result_adapter,
					null);
			
			holder = new ViewHolder();

			holder.tvwId = (TextView) vi.findViewById(R.id.tvw_id);

			holder.imgA = (ImageView) vi.findViewById(R.id.img_a);
			holder.imgB = (ImageView) vi.findViewById(R.id.img_b);
			holder.imgC = (ImageView) vi.findViewById(R.id.img_c);
			holder.imgD = (ImageView) vi.findViewById(R.id.img_d);
			holder.imgE = (ImageView) vi.findViewById(R.id.img_e);
			holder.imgF = (ImageView) vi.findViewById(R.id.img_f);
			holder.imgG = (ImageView) vi.findViewById(R.id.img_g);
			
			holder.imgAnswerStatus = (ImageView) vi.findViewById(R.id.img_answer_status);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Rows are numbered from 1 by list position, not by question id.
		holder.tvwId.setText(String.valueOf(position+1));
				
		// compare my answer and correct answer
		
		if (mListAnswer.get(position).getiMyAnswer().equals(mListAnswer.get(position).getiCorrectAnswer())) {
			// Every branch clears all seven images first, because a recycled row still carries the
			// marks of the item it showed before.
			clearImageResult(holder);
			setImageCorrect(holder, mListAnswer.get(position).getiCorrectAnswer());
			
			holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_true);
		} 
		else if (mListAnswer.get(position).getiMyAnswer().equals("")) {
			// Only reached when the two strings differ, so an empty own answer here greys just the
			// correct options and shows icon_boqua.
			clearImageResult(holder);
			setImageCorrect(holder, mListAnswer.get(position).getiCorrectAnswer());
			
			holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_boqua);
		}
		else
		{
			clearImageResult(holder);
			// The own options are drawn pressed before the correct ones are greyed, so an option
			// in both lists ends up grey. For example, with own answer "1,2" and correct answer
			// "1,3", A is pressed and then greyed, B stays pressed and C turns grey.
			setImageIncorrect(holder, mListAnswer.get(position).getiMyAnswer());
			setImageCorrect(holder, mListAnswer.get(position).getiCorrectAnswer());
			
			holder.imgAnswerStatus.setBackgroundResource(R.drawable.icon_false);
		}
		
		setupAnswerUI(position, holder);
		
		return vi;
	}
	
	/**
	 * Options A and B are never hidden here. C to G are each set GONE when their answer text
	 * equals the empty string and VISIBLE otherwise, so a null text leaves the image shown. Both
	 * states are set on every bind because the row may be recycled.
	 */
	private void setupAnswerUI(int position, final ViewHolder holder){
		// set up answers	
		if("".equals(mListAnswer.get(position).getAnswer7()))
			holder.imgG.setVisibility(View.GONE);
		else
			holder.imgG.setVisibility(View.VISIBLE);
		
		if("".equals(mListAnswer.get(position).getAnswer6()))
			holder.imgF.setVisibility(View.GONE);
		else
			holder.imgF.setVisibility(View.VISIBLE);
		
		if("".equals(mListAnswer.get(position).getAnswer5()))
			holder.imgE.setVisibility(View.GONE);
		else
			holder.imgE.setVisibility(View.VISIBLE);
		
		if("".equals(mListAnswer.get(position).getAnswer4()))
			holder.imgD.setVisibility(View.GONE);
		else
			holder.imgD.setVisibility(View.VISIBLE);
		
		if("".equals(mListAnswer.get(position).getAnswer3()))
			holder.imgC.setVisibility(View.GONE);
		else
			holder.imgC.setVisibility(View.VISIBLE);
	}
	/**
	 * Splits the answer on commas and greys the image for each number, so "2,4" greys B and D.
	 * Numbers outside 1 to 7 are ignored, while a piece that is not a plain integer makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private void setImageCorrect(ViewHolder holder, String answer) {
		
		String[] arr = answer.split(",");
		
		for (int i = 0; i < arr.length; i++) {
			switch (Integer.valueOf(arr[i])) {
			case 1:
				holder.imgA.setImageResource(R.drawable.rad_grey);
				break;
			case 2:
				holder.imgB.setImageResource(R.drawable.rad_grey);
				break;
			case 3:
				holder.imgC.setImageResource(R.drawable.rad_grey);
				break;
			case 4:
				holder.imgD.setImageResource(R.drawable.rad_grey);
				break;
			case 5:
				holder.imgE.setImageResource(R.drawable.rad_grey);
				break;
			case 6:
				holder.imgF.setImageResource(R.drawable.rad_grey);
				break;
			case 7:
				holder.imgG.setImageResource(R.drawable.rad_grey);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses the answer the same way as setImageCorrect, but each listed option gets its own
	 * letter's pressed drawable instead of the shared grey one.
	 */
	private void setImageIncorrect(ViewHolder holder, String answer) {
		
		String[] arr = answer.split(",");
		
		for (int i = 0; i < arr.length; i++) {
			switch (Integer.valueOf(arr[i])) {
			case 1:
				holder.imgA.setImageResource(R.drawable.rad_a_pressed);
				break;
			case 2:
				holder.imgB.setImageResource(R.drawable.rad_b_pressed);
				break;
			case 3:
				holder.imgC.setImageResource(R.drawable.rad_c_pressed);
				break;
			case 4:
				holder.imgD.setImageResource(R.drawable.rad_d_pressed);
				break;
			case 5:
				holder.imgE.setImageResource(R.drawable.rad_e_pressed);
				break;
			case 6:
				holder.imgF.setImageResource(R.drawable.rad_f_pressed);
				break;
			case 7:
				holder.imgG.setImageResource(R.drawable.rad_g_pressed);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Restores all seven options to their letter's normal drawable, the base state that the
	 * marking methods draw over.
	 */
	private void clearImageResult(ViewHolder holder) {
		
		holder.imgA.setImageResource(R.drawable.rad_a_normal);
		holder.imgB.setImageResource(R.drawable.rad_b_normal);
		holder.imgC.setImageResource(R.drawable.rad_c_normal);
		holder.imgD.setImageResource(R.drawable.rad_d_normal);
		holder.imgE.setImageResource(R.drawable.rad_e_normal);
		holder.imgF.setImageResource(R.drawable.rad_f_normal);
		holder.imgG.setImageResource(R.drawable.rad_g_normal);
	}
}
