/*
 * Holds, in a fixed order, the raw resource ids of four dance tracks, added once when the class
 * loads.
 */
package app.common;

import com.priredex.evrovel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw resource ids of the dance tracks.
 */
public final class DanceSounds {

    public static final DanceSounds instance = null;

    public static final ArrayList<Object> danceSoundIds = new ArrayList<>();

    public static List<?> soundQueue;
    static {
        // List positions 0 to 3 follow the order of these calls.
        danceSoundIds.add(R.raw.man_dance);
        danceSoundIds.add(R.raw.pumped_up);
        danceSoundIds.add(R.raw.dino_dance);
        danceSoundIds.add(R.raw.dance_funky);
    }
}
