package com.callalio.hzhomewok.basemodule;

/**
 * Application base of the teacher app: the module's classes reach the app through getInstance(),
 * which is set once the subclass calls initBase() at the end of its own start-up.
 */
public class TeacherBaseApplication extends BaseApplication {
    private static TeacherBaseApplication instance;

    public static TeacherBaseApplication getInstance() {
        return instance;
    }

    protected void initBase() {
        instance = this;
    }
}
