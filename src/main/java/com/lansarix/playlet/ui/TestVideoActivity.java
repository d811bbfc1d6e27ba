/*
 * Plays one fixed remote video on a landscape surface, with play, pause and stop buttons and a
 * seek bar. All of them drive a single VideoPlayerController created at the end of onCreate. The
 * play button prepares the source, and a seek is applied only when the user releases the bar.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.lansarix.playlet.R;

public class TestVideoActivity extends Activity {
	
	private SurfaceView surfaceView;
	private SeekBar progressBar;
	private Button playButton;
	private Button pauseButton;
	private Button stopButton;

	private VideoPlayerController player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_video);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);

		playButton = (Button) this.findViewById(R.id.btnPlayUrl);
		playButton.setOnClickListener(new ControlClickListener());

		pauseButton = (Button) this.findViewById(R.id.btnPause);
		pauseButton.setOnClickListener(new ControlClickListener());

		stopButton = (Button) this.findViewById(R.id.btnStop);
		stopButton.setOnClickListener(new ControlClickListener());

		progressBar = (SeekBar) this.findViewById(R.id.skbProgress);
		progressBar.setOnSeekBarChangeListener(new SeekListener());

		player = new VideoPlayerController(surfaceView, progressBar);
	}

	class ControlClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// A single listener class serves all three buttons, telling them apart by comparing
			// the clicked view with the stored button fields.
			if (v == pauseButton) {
				player.pause();
			} else if (v == playButton) {
				 player.prepareSource("http://f6.r.56.com/f6.c193.56.com/flvdownload/2/6/sc_140992549553hd_super.flv.mp4?v=1&t=tkKMDdoCPxlhFLuOh-ay5g&r=47192&e=1412680129&tt=290&sz=36580110&vid=124375826");
			} else if (v == stopButton){
				player.release();
			}
		}
	}

	class SeekListener implements SeekBar.OnSeekBarChangeListener {

		int seekPosition;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Converts the bar's progress to a player position in proportion to the bar's maximum.
			// For example, duration 200000, progress 25 and max 100 give 50000. This runs on every
			// change, including changes not made by the user.
			this.seekPosition = player.player.getDuration() * progress / seekBar
					.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The seek is sent once, when the drag ends, using the last position computed in
			// onProgressChanged.
			player.player.seekTo(seekPosition);
		}

	}

}
