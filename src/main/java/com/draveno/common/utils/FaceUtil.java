package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The faces the chat offers, as the text each one puts in a message.
 */
public class FaceUtil {
    private static final String[] FACES = {
            "😀", "😁", "😂", "😊", "😍", "😎", "😉", "😋", "😘", "🤔",
            "😐", "😴", "😭", "😡", "😱", "😳", "👍", "👏", "🙏", "💪",
            "🌹", "🎉", "❤", "💔", "👌", "✌", "☀", "🌙", "⭐", "🔥"
    };

    /**
     * A new list each call, so a caller may pad it.
     */
    public static List<String> getFaceList() {
        return new ArrayList<>(Arrays.asList(FACES));
    }
}
