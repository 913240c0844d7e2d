// Stand-in for libresample2's Resample (com.asha.libresample2), a JNI library no registry serves: resamples
// 16-bit little-endian PCM by linear interpolation. The input is read from its position and the output written
// from its start; neither position moves.
package com.asha.libresample2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class Resample {

    private int inputRate;
    private int outputRate;
    private int channels;

    public void create(int inputRate, int outputRate, int bufferSize, int channels) {
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.channels = channels;
    }

    /** Resamples {@code inputSize} bytes of {@code input} into {@code output}; returns the bytes written. */
    public int resampleEx(ByteBuffer input, ByteBuffer output, int inputSize) {
        ShortBuffer in = input.duplicate().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        ShortBuffer out = output.duplicate().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int inFrames = inputSize / 2 / channels;
        int outFrames = Math.min((int) ((long) inFrames * outputRate / inputRate), out.capacity() / channels);
        for (int frame = 0; frame < outFrames; frame++) {
            double position = (double) frame * inputRate / outputRate;
            int first = (int) position;
            int second = Math.min(first + 1, inFrames - 1);
            double weight = position - first;
            for (int c = 0; c < channels; c++) {
                int a = in.get(first * channels + c);
                int b = in.get(second * channels + c);
                out.put(frame * channels + c, (short) Math.round(a + (b - a) * weight));
            }
        }
        return outFrames * channels * 2;
    }
}
