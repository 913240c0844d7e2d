package com.nortaren.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

public class SampleRecorder extends BlockingQueueThread {

	public interface Listener {
		void onRecorderInit(SampleRecorder sampleRecorder, int sampleRate, int bufferSize);

		void onRecorderUpdate(SampleRecorder sampleRecorder, short[] audio, int bufferSize);

		void onRecorded(SampleRecorder sampleRecorder, short[] audio);

		void onRecorderInitError(SampleRecorder sampleRecorder);
	}

	private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private final int queryDelay;
	private final Listener listener;
	private int sampleRate = 8000;

	/**
	 * Records mono 16-bit audio from the microphone, reports each buffer read and, every queryDelay
	 * milliseconds, the block recorded since.
	 */
	public SampleRecorder(int queryDelay, Listener listener) {
		super("SampleRecorder");
		this.queryDelay = queryDelay;
		this.listener = listener;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void cancel() {
		setCancelled(true);
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, CHANNEL, ENCODING, Math.max(bufferSize, 0) * 2);
		} catch (RuntimeException e) {
			// no microphone or no permission: reported below
		}
		if (bufferSize <= 0 || record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
			if (record != null) {
				record.release();
			}
			listener.onRecorderInitError(this);
			return;
		}
		listener.onRecorderInit(this, sampleRate, bufferSize);
		record.startRecording();
		short[] buffer = new short[bufferSize / 2];
		short[] block = new short[Math.max(1, sampleRate * queryDelay / 1000)];
		int filled = 0;
		while (!isCancelled()) {
			int read = record.read(buffer, 0, buffer.length);
			if (read < 0) {
				break;
			}
			listener.onRecorderUpdate(this, Arrays.copyOf(buffer, read), read);
			for (int offset = 0; offset < read; ) {
				int count = Math.min(read - offset, block.length - filled);
				System.arraycopy(buffer, offset, block, filled, count);
				offset += count;
				filled += count;
				if (filled == block.length) {
					listener.onRecorded(this, block.clone());
					filled = 0;
				}
			}
		}
		record.stop();
		record.release();
	}
}
