package com.dorritro.core.db;

import com.dorritro.core.AbstractBaseCore;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * A core that works on the database through the DbContext it is bound to.
 */
public abstract class AbstractBaseDb extends AbstractBaseCore {

    protected DbContext dbContext;

    public void setDbContext(DbContext dbContext) {
        this.dbContext = dbContext;
    }

    protected void sendCommand(DbCommand cmd) {
        dbContext.sendCommand(cmd);
    }

    protected <D extends Dao<T, ?>, T> D getDao(Class<T> cls) throws SQLException {
        return dbContext.getDbHelper().getDao(cls);
    }
}
