/*
 * Builds, once when the class loads, a shared list of lowercase letters outside a six-letter vowel
 * set and exposes it under two static names.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.CharRange;

/**
 * Lowercase letters 'a' to 'z' without a, e, i, o, u and y.
 */
public final class ConsonantLetters {

    public static final ConsonantLetters instance = new ConsonantLetters();
    public static List<Character> consonants;

    static {
        CharRange range = new CharRange('a', 'z');
        Pair[] vowelPairs = new Pair[]{ new Pair('a', Boolean.TRUE),
                new Pair('e', Boolean.TRUE),
                new Pair('i', Boolean.TRUE),
                new Pair('o', Boolean.TRUE),
                new Pair('u', Boolean.TRUE),
                new Pair('y', Boolean.TRUE) };

        // Letters missing from the map read as null and count as false, so only the six keys are
        // dropped. The list keeps 26 − 6 = 20 letters in alphabet order, starting b, c, d.
        Map<Character, Boolean> vowelIdentify = MapsKt.hashMapOf(vowelPairs);
        Collection destination = new ArrayList();
        Iterator<Character> iterator = range.iterator();
        while(iterator.hasNext()) {
            Character letter = iterator.next();
            Boolean vowelTest = vowelIdentify.get(letter);
            if (vowelTest == null) vowelTest = Boolean.FALSE;
            if (!vowelTest) destination.add(letter);
        }
        // The letters field must stay after this block: static initializers run in text order, so
        // letters picks up the list only once it is built here.
        consonants = (List) destination;
    }

    /** The name the board refill uses for [consonants]. */
    public static final List<Character> letters = consonants;
}
