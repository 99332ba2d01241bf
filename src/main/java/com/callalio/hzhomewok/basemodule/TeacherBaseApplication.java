package com.callalio.hzhomewok.basemodule;

import com.callalio.hzhomewok.basemodule.bean.DaoMaster;
import com.callalio.hzhomewok.basemodule.bean.DaoSession;
import com.callalio.hzhomewok.basemodule.query.DatabaseHelper;

/**
 * Application base of the teacher app: the module's classes reach the app through getInstance(),
 * which is set once the subclass calls initBase() at the end of its own start-up.
 */
public class TeacherBaseApplication extends BaseApplication {
    /**
     * This is separate from BaseApplication.instance and is set only by initBase(), not
     * onCreate(); it stays null until the subclass calls initBase().
     */
    private static TeacherBaseApplication instance;
    private DaoSession daoSession;

    public static TeacherBaseApplication getInstance() {
        return instance;
    }

    protected void initBase() {
        instance = this;
    }

    /**
     * The question bank: greenDAO over teacher_db.db, which DatabaseHelper copies from the assets
     * on the first start of each app version.
     */
    public DaoSession getDaoSession() {
        // The database opens on first use, not at start-up.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DatabaseHelper(this, "teacher_db.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** A downloaded database has replaced teacher_db.db: the next query opens the new file. */
    public void onDatabaseUpdated() {
        // Closing and clearing makes the next getDaoSession() open the replaced file. Sessions
        // fetched earlier still hold the closed database, so callers must fetch a session again.
        if (daoSession != null) {
            daoSession.getDatabase().close();
            daoSession = null;
        }
    }
}
