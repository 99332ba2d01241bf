/*
 * Holds one DAO per entity type for a single unit of work over the database, each built from its
 * own copy of the DaoConfig that DaoMaster prepared. For each type, the constructor clones the
 * config, sets its identity scope, creates the DAO from it and registers the DAO under its entity
 * class. That lets generic AbstractDaoSession calls find the right DAO from an entity's class.
 * clear empties the caches held in those copies, and the getters return the DAOs created in the
 * constructor.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, and each holds this session's identity
     * scope, so no cache is shared with other sessions.
     */
    private final DaoConfig areaBeanDaoConfig;
    private final DaoConfig catalogNodeBeanDaoConfig;
    private final DaoConfig classNameInfoDaoConfig;
    private final DaoConfig courseBeanDaoConfig;
    private final DaoConfig knowledgePointBeanDaoConfig;
    private final DaoConfig localImageBeanDaoConfig;
    private final DaoConfig quesTypeBeanDaoConfig;
    private final DaoConfig studentAnswerBeanDaoConfig;
    private final DaoConfig textBookBeanDaoConfig;
    private final DaoConfig textBookVersionBeanDaoConfig;

    /**
     * Each DAO is created once per session, and its getter returns that same instance for the
     * session's whole lifetime.
     */
    private final AreaBeanDao areaBeanDao;
    private final CatalogNodeBeanDao catalogNodeBeanDao;
    private final ClassNameInfoDao classNameInfoDao;
    private final CourseBeanDao courseBeanDao;
    private final KnowledgePointBeanDao knowledgePointBeanDao;
    private final LocalImageBeanDao localImageBeanDao;
    private final QuesTypeBeanDao quesTypeBeanDao;
    private final StudentAnswerBeanDao studentAnswerBeanDao;
    private final TextBookBeanDao textBookBeanDao;
    private final TextBookVersionBeanDao textBookVersionBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line inside this session and leaves the
        // master's map entry unchanged for other sessions. If DaoMaster never registered the
        // class, get returns null and the clone call throws a NullPointerException.
        areaBeanDaoConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        // IdentityScopeType.None creates no cache. With Session, entities loaded by key are cached
        // and reused until clear is called.
        areaBeanDaoConfig.initIdentityScope(type);

        catalogNodeBeanDaoConfig = daoConfigMap.get(CatalogNodeBeanDao.class).clone();
        catalogNodeBeanDaoConfig.initIdentityScope(type);

        classNameInfoDaoConfig = daoConfigMap.get(ClassNameInfoDao.class).clone();
        classNameInfoDaoConfig.initIdentityScope(type);

        courseBeanDaoConfig = daoConfigMap.get(CourseBeanDao.class).clone();
        courseBeanDaoConfig.initIdentityScope(type);

        knowledgePointBeanDaoConfig = daoConfigMap.get(KnowledgePointBeanDao.class).clone();
        knowledgePointBeanDaoConfig.initIdentityScope(type);

        localImageBeanDaoConfig = daoConfigMap.get(LocalImageBeanDao.class).clone();
        localImageBeanDaoConfig.initIdentityScope(type);

        quesTypeBeanDaoConfig = daoConfigMap.get(QuesTypeBeanDao.class).clone();
        quesTypeBeanDaoConfig.initIdentityScope(type);

        studentAnswerBeanDaoConfig = daoConfigMap.get(StudentAnswerBeanDao.class).clone();
        studentAnswerBeanDaoConfig.initIdentityScope(type);

        textBookBeanDaoConfig = daoConfigMap.get(TextBookBeanDao.class).clone();
        textBookBeanDaoConfig.initIdentityScope(type);

        textBookVersionBeanDaoConfig = daoConfigMap.get(TextBookVersionBeanDao.class).clone();
        textBookVersionBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's scope is set, because the DAO takes its
        // identity scope from the config when it is constructed.
        areaBeanDao = new AreaBeanDao(areaBeanDaoConfig, this);
        catalogNodeBeanDao = new CatalogNodeBeanDao(catalogNodeBeanDaoConfig, this);
        classNameInfoDao = new ClassNameInfoDao(classNameInfoDaoConfig, this);
        courseBeanDao = new CourseBeanDao(courseBeanDaoConfig, this);
        knowledgePointBeanDao = new KnowledgePointBeanDao(knowledgePointBeanDaoConfig, this);
        localImageBeanDao = new LocalImageBeanDao(localImageBeanDaoConfig, this);
        quesTypeBeanDao = new QuesTypeBeanDao(quesTypeBeanDaoConfig, this);
        studentAnswerBeanDao = new StudentAnswerBeanDao(studentAnswerBeanDaoConfig, this);
        textBookBeanDao = new TextBookBeanDao(textBookBeanDaoConfig, this);
        textBookVersionBeanDao = new TextBookVersionBeanDao(textBookVersionBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so session calls such as insert(entity)
        // choose the DAO by the entity's runtime class.
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(CatalogNodeBean.class, catalogNodeBeanDao);
        registerDao(ClassNameInfo.class, classNameInfoDao);
        registerDao(CourseBean.class, courseBeanDao);
        registerDao(KnowledgePointBean.class, knowledgePointBeanDao);
        registerDao(LocalImageBean.class, localImageBeanDao);
        registerDao(QuesTypeBean.class, quesTypeBeanDao);
        registerDao(StudentAnswerBean.class, studentAnswerBeanDao);
        registerDao(TextBookBean.class, textBookBeanDao);
        registerDao(TextBookVersionBean.class, textBookVersionBeanDao);
    }
    
    /**
     * Empties every identity scope in this session. Entity objects already handed out stay as they
     * are, but later loads read from the database instead of returning cached instances.
     */
    public void clear() {
        areaBeanDaoConfig.clearIdentityScope();
        catalogNodeBeanDaoConfig.clearIdentityScope();
        classNameInfoDaoConfig.clearIdentityScope();
        courseBeanDaoConfig.clearIdentityScope();
        knowledgePointBeanDaoConfig.clearIdentityScope();
        localImageBeanDaoConfig.clearIdentityScope();
        quesTypeBeanDaoConfig.clearIdentityScope();
        studentAnswerBeanDaoConfig.clearIdentityScope();
        textBookBeanDaoConfig.clearIdentityScope();
        textBookVersionBeanDaoConfig.clearIdentityScope();
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public CatalogNodeBeanDao getCatalogNodeBeanDao() {
        return catalogNodeBeanDao;
    }

    public ClassNameInfoDao getClassNameInfoDao() {
        return classNameInfoDao;
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }

    public KnowledgePointBeanDao getKnowledgePointBeanDao() {
        return knowledgePointBeanDao;
    }

    public LocalImageBeanDao getLocalImageBeanDao() {
        return localImageBeanDao;
    }

    public QuesTypeBeanDao getQuesTypeBeanDao() {
        return quesTypeBeanDao;
    }

    public StudentAnswerBeanDao getStudentAnswerBeanDao() {
        return studentAnswerBeanDao;
    }

    public TextBookBeanDao getTextBookBeanDao() {
        return textBookBeanDao;
    }

    public TextBookVersionBeanDao getTextBookVersionBeanDao() {
        return textBookVersionBeanDao;
    }

}
