/*
 * Holds one shared instance that returns one of four fixed browser user agent strings, chosen at
 * random on each call.
 */
package com.bravebex.viewer;

import java.util.Random;

/**
 * Picks a common browser user agent for the player's HTTP requests.
 */
public final class UserAgentUtils {
    private static final UserAgentUtils INSTANCE = new UserAgentUtils();
    private static final String[] USER_AGENTS = {
            "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Safari/605.1.15",
            "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0"
    };

    /**
     * One Random is shared by every caller of the single instance; java.util.Random may be used
     * from several threads.
     */
    private final Random random = new Random();

    private UserAgentUtils() {
    }

    public static UserAgentUtils getInstance() {
        return INSTANCE;
    }

    public String getRandomUA() {
        // nextInt(4) yields 0 to 3, so each entry is equally likely and two calls in a row may
        // return the same string.
        return USER_AGENTS[random.nextInt(USER_AGENTS.length)];
    }
}
