package com.hanks.htextview.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HTextView's character helpers (htextview-base, not served by any registry): which
 * characters of the old text are kept in the new one, and where they move.
 */
public class CharacterUtils {

    /**
     * Pairs each old character with the first unused equal character of the new text, so kept
     * characters can slide to their new place instead of fading.
     */
    public static List<CharacterDiffResult> diff(CharSequence oldText, CharSequence newText) {
        List<CharacterDiffResult> results = new ArrayList<>();
        boolean[] used = new boolean[newText.length()];
        for (int i = 0; i < oldText.length(); i++) {
            for (int j = 0; j < newText.length(); j++) {
                if (!used[j] && oldText.charAt(i) == newText.charAt(j)) {
                    used[j] = true;
                    CharacterDiffResult result = new CharacterDiffResult();
                    result.c = oldText.charAt(i);
                    result.fromIndex = i;
                    result.moveIndex = j;
                    results.add(result);
                    break;
                }
            }
        }
        return results;
    }

    /** The new index of old character {@code index}, or -1 when it is not kept. */
    public static int needMove(int index, List<CharacterDiffResult> diffs) {
        for (CharacterDiffResult result : diffs) {
            if (result.fromIndex == index) {
                return result.moveIndex;
            }
        }
        return -1;
    }

    /** Whether new character {@code index} is a kept one (drawn by its old character moving). */
    public static boolean stayHere(int index, List<CharacterDiffResult> diffs) {
        for (CharacterDiffResult result : diffs) {
            if (result.moveIndex == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * The x of a kept character, moved by {@code progress} (0 to 1) from its slot in the old text
     * (starting at oldStartX) to its slot in the new text (starting at startX).
     */
    public static float getOffset(int from, int move, float progress, float startX, float oldStartX,
                                  List<Float> gapList, List<Float> oldGapList) {
        float fromX = oldStartX;
        for (int i = 0; i < from; i++) {
            fromX += oldGapList.get(i);
        }
        float toX = startX;
        for (int i = 0; i < move; i++) {
            toX += gapList.get(i);
        }
        return fromX + (toX - fromX) * progress;
    }
}
