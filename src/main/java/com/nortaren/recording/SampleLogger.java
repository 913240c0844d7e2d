/*
 * Records 16-bit mono PCM samples into a WAV file on a background thread. The constructor names
 * the file after the current time and writes a header whose size fields start at zero. pushSamples
 * and cancel queue Bundles that run takes one at a time. Each sample block is appended to the
 * file, and then the two size fields in the header are rewritten, so the sizes stay current after
 * every block. When the loop ends, the completion listener receives the file.
 */
package com.nortaren.recording;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SampleLogger extends BlockingQueueThread {

	/**
	 * Called on the logger thread, not the caller's thread, once the run loop exits for any
	 * reason.
	 */
	public interface OnCompletionListener{
		void onCompletion(File file);
	}
	
	private enum ParamCode implements Serializable {
		add_samples, cancel
	}

	private static final String SAMPLE_FILE_EXT = ".wav";
	private static final String PARAM_CODE = "code";
	private static final String PARAM_SAMPLES = "samples";
	private static final String DATE_FORMAT_STRING = "yyyy-MM-dd'_'HH'h'mm'm'ss's'_z";
	//RIFF header constants
	private static final int CHUNKSIZE_OFFSET = 4;
	/**
	 * Byte offset of the data chunk's size field, while CHUNKSIZE_OFFSET is the RIFF size field;
	 * save writes both in little-endian order.
	 */
	private static final int SUBCHUNK2SIZE_OFFSET = 40;
	private static final int SAMPLE_RATE_IN_HZ = 8000;
	private static final short BIT_PER_SAMPLE = 16;
	private static final byte BYTE_PER_SAMPLE = (byte) (BIT_PER_SAMPLE / 8);
	private static final short NUM_CHANNELS = 1;
	private static final byte PCM_FORMAT = 1;
	private static final int BYTES_PER_SECOND = SAMPLE_RATE_IN_HZ * NUM_CHANNELS * BYTE_PER_SAMPLE;
	/**
	 * One frame is 1 channel times 2 bytes, so 2.
	 */
	private static final int BLOCK_ALIGN = NUM_CHANNELS * BYTE_PER_SAMPLE;
	
	/**
	 * SimpleDateFormat is not thread-safe; here it is an instance field used only by the
	 * constructor.
	 */
	private SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			DATE_FORMAT_STRING, Locale.US);

	private File outputFile = null;
	/**
	 * Running count of sample bytes written, touched only on the logger thread.
	 */
	private long size = 0;
	private OnCompletionListener completionListener;

	public SampleLogger(File dir) throws IOException {
		super("SampleLogger");
		// The regex keeps only letters, digits, dot, underscore and hyphen, so spaces, colons or
		// plus signs from the time zone name are removed.
		String filename = DATE_FORMAT.format(new Date()).replaceAll(
				"[^a-zA-Z0-9._\\-]", "");
		outputFile = new File(dir, filename + SAMPLE_FILE_EXT);
		// The header is written at once, so the file exists with zero sizes even if no samples
		// arrive; an IOException propagates to the caller.
		writeWavHeader(outputFile);
	}
	
	public void setOnCompletionListener(OnCompletionListener completionListener){
		this.completionListener = completionListener;
	}

	/**
	 * Copies the array so the caller can reuse its buffer while this block waits in the queue;
	 * offer on an unbounded queue does not block.
	 */
	public void pushSamples(short[] samples) {
		short[] copy = Arrays.copyOf(samples, samples.length);
		Bundle msg = new Bundle();
		msg.putSerializable(PARAM_CODE, ParamCode.add_samples);
		msg.putShortArray(PARAM_SAMPLES, copy);
		getQueue().offer(msg);
	}

	/**
	 * Queued behind earlier sample blocks, so those are written first; the flag is set only when
	 * run reaches this message.
	 */
	public void cancel() {
		Bundle msg = new Bundle();
		msg.putSerializable(PARAM_CODE, ParamCode.cancel);
		getQueue().offer(msg);
	}

	@Override
	public void start() {
		super.start(null);
	}

	@Override
	public void run() {
		// Thread.run has no Runnable target here, so it does nothing.
		super.run();
		while (!isCancelled()) {
			Bundle msg;
			try {
				msg = getQueue().take();
			} catch (InterruptedException e) {
				break;
			}
			if (isCancelled()) {
				break;
			}
			ParamCode code = (ParamCode) msg.getSerializable(PARAM_CODE);
			if (code != null) {
				switch (code) {
				case add_samples:
					short[] samples = msg.getShortArray(PARAM_SAMPLES);
					if (samples != null) {
						// Two bytes per sample, so 800 samples add 1600 to size; it is updated
						// before saving so the header gets the total including this block.
						size += samples.length * 2;
						saveSamples(samples);
					}
					break;
				case cancel:
					setCancelled(true);
					break;
				default:
					Log.e(getName(), "Unknown message in queue.");
					break;
				}
			}
		}
		if(completionListener!=null){
			completionListener.onCompletion(outputFile);
		}
	}

	private void saveSamples(short[] samples) {
		if (outputFile.canWrite()) {
			save(outputFile, samples, size);
		} else {
			Log.e(getClass().getName(), "can't write to sdcard");
		}
	}

	/**
	 * FileOutputStream opens without append here, so any existing file with the same name is
	 * truncated to just the header.
	 */
	private static void writeWavHeader(File file) throws IOException {
		FileOutputStream fOut = new FileOutputStream(file);
		DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(fOut));
		byte[] wavHeader = new byte[] { (byte) 0x52, (byte) 0x49, // 1 - 4 _ChunkID, RIFF (big-endian form)
				(byte) 0x46, (byte) 0x46, (byte) 0x24,
				(byte) 0x00, (byte) 0x00, (byte) 0x00,// 5 - 8 _ChunkSize, 4 + (8 + Subchunk1Size)+ (8 + Subchunk2Size)
				(byte) 0x57, (byte) 0x41, // 9 - 12 _Format, WAVE
				(byte) 0x56, (byte) 0x45,
				(byte) 0x66, (byte) 0x6d, // 13 - 16 Subchunk1ID, fmt
				(byte) 0x74, (byte) 0x20,
				(byte) 0x10, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, // 17 - 20 Subchunk1Size, 16 PCM 
				(byte) PCM_FORMAT,(byte) 0x00, //20 - 22 AudioFormat, PCM = 1 (linear quantization ), Values other than 1 indicate some form of compression.
				(byte) NUM_CHANNELS, (byte) 0x00,//22 - 24 _NumChannels,	Mono = 1, Stereo = 2, etc.
				(byte) 0x40, (byte) 0x1f,
				(byte) 0x00, (byte) 0x00,//24 - 28 _SampleRate, 8000, 44100, etc.
				(byte) 0x80, (byte) 0x3e, 
				(byte) 0x00, (byte) 0x00, //28 - 32 _ByteRate, == SampleRate * NumChannels * BitsPerSample/8
				(byte) BLOCK_ALIGN, (byte) 0x00,//32 - 34 _BlockAlign, == NumChannels * BitsPerSample/8
				(byte) BIT_PER_SAMPLE, (byte) 0x00,//34 - 36 _BitsPerSample, 8 bits = 8, 16 bits = 16, etc.
				// "data" chunk
				(byte) 0x64, (byte) 0x61, // 37 - 40 Subchunk2ID, data
				(byte) 0x74, (byte) 0x61,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00//40 - 44 _Subchunk2Size, == NumSamples * NumChannels * BitsPerSample/8
				};
		dataOut.write(wavHeader);
		dataOut.close();
	}

	private static boolean save(File file, short[] samples, long size) {
		boolean append = true;
		boolean ret = false;
		DataOutputStream dataOut = null;
		try {
			// Append mode on every call puts samples after the header and the earlier blocks.
			dataOut = new DataOutputStream(new FileOutputStream(file, append));
			dataOut.write(shortToByteArray(samples));
			ret = true;
		} catch (IOException e) {
			Log.e(SampleLogger.class.getName(), "can't write samples file", e);
		} finally {
			if (dataOut != null) {
				try {
					dataOut.close();
				} catch (IOException e) {
				}
			}
		}

		// The header is rewritten only after the samples were appended successfully.
		if (ret) {
			// Update the data and RIFF chunk sizes in the header
			RandomAccessFile headerFile = null;
			ret = false;
			try {
				headerFile = new RandomAccessFile(file, "rw");
				byte[] sizeBytes = new byte[4];
				// Little-endian order, so size 1600 (0x640) becomes 0x40, 0x06, 0x00, 0x00.
				sizeBytes[0] = (byte) (size & 0xff);
				sizeBytes[1] = (byte) ((size >> 8) & 0xff);
				sizeBytes[2] = (byte) ((size >> 16) & 0xff);
				sizeBytes[3] = (byte) ((size >> 24) & 0xff);
				headerFile.seek(SUBCHUNK2SIZE_OFFSET);
				headerFile.write(sizeBytes, 0, 4);
				// The RIFF size counts everything after its own 8-byte id and size fields, so 1600
				// data bytes give 1600 + 44 - 8 = 1636.
				long riffChunkSize = size + 44 - 8;
				sizeBytes[0] = (byte) (riffChunkSize & 0xff);
				sizeBytes[1] = (byte) ((riffChunkSize >> 8) & 0xff);
				sizeBytes[2] = (byte) ((riffChunkSize >> 16) & 0xff);
				sizeBytes[3] = (byte) ((riffChunkSize >> 24) & 0xff);
				headerFile.seek(CHUNKSIZE_OFFSET);
				headerFile.write(sizeBytes, 0, 4);
				ret = true;
			} catch (IOException e) {
				Log.e(SampleLogger.class.getName(),
						"can't write samples file", e);
			} finally {
				if (headerFile != null) {
					try {
						headerFile.close();
					} catch (IOException e) {
					}
				}
			}
			
		}
		return ret;
	}

	private static byte[] shortToByteArray(short[] samples) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(samples.length * 2);
		// WAV stores 16-bit PCM little-endian, while a ByteBuffer defaults to big-endian.
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		for (short s : samples) {
			byteBuffer.putShort(s);
		}
		return byteBuffer.array();
	}
}
