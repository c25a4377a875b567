/*
 * Stand-in for a device's virtualizer, for Robolectric: its audio-effect shadow has no default
 * for a Virtualizer's strength, so reading it fails where a device answers. Here the strength
 * reads 0 until set. Named in robolectric.properties.
 */
package com.sytador.musicsoundbooster;

import android.media.audiofx.Virtualizer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

@Implements(Virtualizer.class)
public class ShadowVirtualizer extends ShadowAudioEffect {

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == Virtualizer.PARAM_STRENGTH) {
			return Optional.of(ByteBuffer.wrap(new byte[2]));
		}
		return Optional.empty();
	}
}
