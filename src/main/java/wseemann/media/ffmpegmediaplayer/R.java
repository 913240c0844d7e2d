package wseemann.media.ffmpegmediaplayer;

public final class R {
	private R() {}
}
