package com.callalio.hzhomework.teachers.famouspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners waiting for the user's platform to be set; the paper page lets them go when it
 * closes.
 */
class UserPlatformSuccessListener {
    /**
     * A plain ArrayList with no locking, shared by every instance of the paper page.
     */
    static final List<Runnable> listeners = new ArrayList<>();
}
