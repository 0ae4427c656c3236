/*
 * Owns one process-wide database context for the core layer. init builds a worker on "corex.db"
 * whose helper creates the VideoInfo table, uninit closes that helper, and getDb hands each Dao
 * object the shared context. init must run before getDb, or the Dao is given a null context.
 */
package com.dorritro.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dorritro.core.CoreManager;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.log.MLog;

import java.sql.SQLException;

public class DbManager {

    /**
     * Set once by init. uninit closes the helper but leaves this field set, so a later init builds
     * no new context.
     */
    private static DbContext coreDbContext;

    private static final int CORE_DB_VERSION = 1;

    public static void init(final Context ctx) {
        MLog.info("DbManager", "DbManager init");
        if (coreDbContext == null) {
            coreDbContext = new DbThread("CoreDbThread", "corex.db") {
                @Override
                public void createDbHelper(String dbName) {
                    logger.info("DbManager createDbHelper for " + dbName);
                    dbHelper = new DbHelper(ctx, dbName, CORE_DB_VERSION) {
                        @Override
                        protected void onDbUpgrade(SQLiteDatabase database,
                                ConnectionSource connectionSource,
                                int oldVersion, int newVersion) throws SQLException {
                            // From version 1 the VideoInfo table is dropped, then the case falls
                            // through to case 2, which does nothing.
                            switch (oldVersion) {
                                case 1:
                                    TableUtils.dropTable(connectionSource, VideoInfo.class, true);
                                case 2:
                                    break;
                            }
                        }

                        @Override
                        protected void onDbCreate(SQLiteDatabase database, ConnectionSource connectionSource)
                                throws SQLException {
                            TableUtils.createTable(connectionSource, VideoInfo.class);
                        }

                        @Override
                        public void onOpen(SQLiteDatabase db) {
                        }
                    };
                    try {
                        // Opening the writable database here makes the helper run onDbCreate or
                        // onDbUpgrade at once; a failure is only logged.
                        dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        MLog.error(this, "DBManager CoreDbThread can not get writable database");
                    }
                }
            };
            coreDbContext.open();
        }
    }

    public static void uninit() {
        if (coreDbContext != null) {
            coreDbContext.closeDbHelper();
        }
    }

    /**
     * 获得各个core中定义的Dao操作
     * @param cls 各个core中定义的Dao
     */
    public static AbstractBaseDb getDb(Class<? extends AbstractBaseDb> cls) {
        // Each call sets the shared context on the object, so every object fetched here works on
        // the same database worker.
        AbstractBaseDb db = CoreManager.getCore(cls);
        db.setDbContext(coreDbContext);
        return db;
    }

}
