/*
 * Describes which dynamic ranges and video profiles a source supports. Both profile lookups
 * default to null, so an implementation that keeps the defaults finds no profile for any size or
 * quality.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.DynamicRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface VideoCapabilities
{

    public abstract Set<DynamicRange> getSupportedDynamicRanges();

    public abstract ArrayList getSupportedProfiles(DynamicRange dynamicrange);

    public default VideoProfile findProfileForSize(Size size, DynamicRange dynamicrange)
    {
        return null;
    }

    public default VideoProfile findProfileForEncoders(VideoQuality quality, DynamicRange dynamicrange)
    {
        return null;
    }

    /**
     * Each call returns a fresh empty collection, so callers may modify the result freely.
     */
    public static final VideoCapabilities EMPTY = new VideoCapabilities() {
	@Override
        public ArrayList getSupportedProfiles(DynamicRange dynamicRange)
        {
            return new ArrayList();
        }

		@Override
        public Set<DynamicRange> getSupportedDynamicRanges()
	{
	    return new HashSet<>();
	}
    };
}
