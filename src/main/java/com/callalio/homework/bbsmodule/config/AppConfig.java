package com.callalio.homework.bbsmodule.config;

/**
 * The forum's settings from the app that hosts it; this app signs in teachers only.
 */
public class AppConfig {
    /**
     * Static and not final: any code can change the role while the app runs.
     */
    public static UserRole role = UserRole.Teacher;
}
