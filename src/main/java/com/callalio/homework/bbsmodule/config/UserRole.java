package com.callalio.homework.bbsmodule.config;

/**
 * Who uses the forum: teachers see each class with its subject.
 */
public enum UserRole {
    /**
     * AppConfig sets only Teacher in this app.
     */
    Teacher, Student
}
