package com.hanks.htextview.base;

/**
 * Stand-in for HTextView's diff entry (htextview-base, not served by any registry): a character
 * kept from the old text, at fromIndex there and at moveIndex in the new text.
 */
public class CharacterDiffResult {
    public char c;
    public int fromIndex;
    public int moveIndex;
}
