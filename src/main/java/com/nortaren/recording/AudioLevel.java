package com.nortaren.recording;

public class AudioLevel {

	/**
	 * Reads start samples from offset. Example: a value of 100 maps to log10(100) / 3 ≈ 0.67,
	 * squared ≈ 0.44; 1000 and above give 1.
	 */
	public static double get(short[] audioData, int offset, int start) {
		// This is the largest the meter can go
		final double maxmeter = 3;

		double sum = 0;
		for (int i = offset; i < offset + start; i++) { // Iterate over input
														// samples, one
														// short at a time
			short smpl = audioData[i];
			sum += smpl * smpl;
		}
		double rms = Math.sqrt(sum) / start;
		// Calculate log meter. Limit level to: 1 <= level
		double meter = Math.max(1, rms);
		meter = Math.log10(meter) / maxmeter;
		// Calculate the meter position, where 0 <= meterPosition <= 1
		double meterPosition = Math.min(1, meter);
		return Math.pow(meterPosition, 2);
	}
}
