/*
 * Holds one parsed animation: its layers (in a list and indexed by id), precomps, fonts and
 * glyphs, images, markers, bounds and frame range. Parsing code fills the public fields and
 * records problems through addWarning, which logs each message and keeps it in a set. Callers then
 * read the frame range as milliseconds, look up markers by name, and fetch layers by id.
 */
package animation;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import animation.model.Font;
import animation.model.FontCharacter;
import animation.model.Marker;
import storage.DebugLog;

import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Composition {
  public final PerformanceTracker perfTracker = new PerformanceTracker();
  /**
   * A set, so a warning reported many times is stored once.
   */
  public final HashSet<String> warnings = new HashSet<>();

  public Map<String, Font> fonts;
  public List<Layer> layers;

  public SparseArrayCompat<FontCharacter> fontCharacters;
  public LongSparseArray<Layer> layersById;
  public Map<String, List<Layer>> precomps;
  public Map<String, Rule> images;
  public List<Marker> markers;
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;

  public boolean hasMasks;
  public int count = 0;


  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void addWarning(String warning) {
    DebugLog.warning(warning);
    warnings.add(warning);
  }

  /**
   * Returns the amount of time (according to the frame rate) between [startFrame] and [endFrame].
   */
  public float getDuration() {
    // Frames divided by frames per second, times 1000. For example, start 0, end 45 and rate 30
    // give 1.5 s, which is 1500 ms. The long cast drops any fractional millisecond before the
    // value is widened back to float.
    return (long) (getDurationFrames() / frameRate * 1000);
  }

  public float getDurationFrames() {
    return (endFrame - startFrame);
  }

  @Nullable
  public Marker getMarker(String markerName) {
    // markers must be set before this is called. The first marker whose name matches, ignoring
    // case, is returned.
    int size = markers.size();
    for (int i = 0; i < size; i ++) {
      Marker marker = markers.get(i);
      // a trailing carriage return on the marker name is ignored
      if (marker.name.equalsIgnoreCase(markerName)
          || marker.name.endsWith("\r")
          && marker.name.substring(0, marker.name.length() - 1).equalsIgnoreCase(markerName))
        return marker;
    }
    return null;
  }

  /**
   * Returns null when no layer has this id.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public Layer getLayer(long id) { return layersById.get(id); }

  @Override
  public String toString() {
    // Appends each layer in list order, indented one tab.
    StringBuilder builder = new StringBuilder("LottieComposition:\n");
    for (Layer layer : layers) {
      builder.append(layer.toString("\t"));
    }
    return builder.toString();
  }
}
