/*
 * Holds an immutable map of track selection overrides and bundles only the map's values, as one
 * list.
 */
package u4;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.common.collect.ImmutableMap;

/* ExoPlayer 2.17's TrackSelectionOverrides (gone from the served 2.19.1): track selection overrides keyed by their track group. */
public final class k_2 implements Bundleable {
	/**
	 * Shared empty instance, whose bundle holds an empty list.
	 */
	public static final k_2 h = new k_2(ImmutableMap.of());
	public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;

	public k_2(ImmutableMap<TrackGroup, TrackSelectionOverride> overrides) {
		this.overrides = overrides;
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		// Integer.toString(0, 36) is "0", so the list is stored under the key "0". The map's
		// TrackGroup keys are not written separately.
		bundle.putParcelableArrayList(Integer.toString(0, 36), BundleableUtil.toBundleArrayList(overrides.values()));
		return bundle;
	}
}
