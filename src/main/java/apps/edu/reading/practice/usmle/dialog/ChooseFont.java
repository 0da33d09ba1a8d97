/*
 * Shows a font-size picker. A SeekBar's progress is offset by 15, so sizes run from 15 to 60. The
 * dialog starts at Values.FONT_SIZE, limited to that range. OK hands the current size to the
 * listener and closes the dialog; Cancel only closes it.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;

public class ChooseFont extends Dialog implements View.OnClickListener{
	private SeekBar seekBar;
	private TextView tvFontSize;
	private Button btnOk;
	private Button btnCancel;
	private int size;
	
	public MyDialogListener getListener() {
		return listener;
	}

	public void setListener(MyDialogListener listener) {
		this.listener = listener;
	}

	private MyDialogListener listener;
	public ChooseFont(Context context) {
	    super(context);    
	    setContentView(R.layout.choose_font);
	    seekBar = (SeekBar)findViewById(R.id.sb_font_size);
	    tvFontSize = (TextView)findViewById(R.id.tv_current_font_size);
	    btnOk = (Button) findViewById(R.id.btn_ok_font_size);
	    btnCancel = (Button) findViewById(R.id.btn_cancel_font_size);
	    btnOk.setOnClickListener(this);
	    btnCancel.setOnClickListener(this);
	    
	    setTitle("Choose font size");
	    // Max 45 plus the offset of 15 gives the top size: progress 0 is 15, progress 45 is 60.
	    seekBar.setMax(45);
	    size = Values.FONT_SIZE;
	    // Limits the start value, e.g. FONT_SIZE 70 becomes 60, which is progress 45.
	    if(Values.FONT_SIZE < 15){
	    	size = 15;
	    }
	    if(Values.FONT_SIZE > 60){
	    	size = 60;
	    }
	    seekBar.setProgress(size - 15);
	    tvFontSize.setText(size+"");
	    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar bar) {
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onProgressChanged(SeekBar bar, int progress,
					boolean fromUser) {
				// The size field follows each change, so OK reports the value last shown.
				size = progress + 15;
				tvFontSize.setText(size + "");
			}
		});
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_ok_font_size:
			// setListener must be called before OK is pressed; otherwise listener is null here.
			listener.userSelectedAValue(size);
			dismiss();
			break;
		case R.id.btn_cancel_font_size:
			dismiss();
			break;
		}
		
	}

}
