package k3;

/* ExoPlayer's PlaybackInfo, package-private in the library: here only what the suppression-reason event reads, m = playbackSuppressionReason. */
public final class r0_2 {
	public final int m;

	/**
	 * Only the suppression reason is kept. No other playback state is carried.
	 */
	public r0_2(int playbackSuppressionReason) {
		this.m = playbackSuppressionReason;
	}
}
