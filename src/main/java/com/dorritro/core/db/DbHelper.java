/*
 * Adapts ORMLite's open helper so subclasses can write table creation and migration with code that
 * throws SQLException: onCreate and onUpgrade delegate to onDbCreate and onDbUpgrade and rethrow
 * any SQLException as an unchecked IllegalStateException.
 */
package com.dorritro.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * An ORMLite open helper whose create and upgrade steps may throw SQLException.
 */
public abstract class DbHelper extends OrmLiteSqliteOpenHelper {

    public DbHelper(Context context, String databaseName, int databaseVersion) {
        // The null argument is the cursor factory, so the database uses its default cursors.
        super(context, databaseName, null, databaseVersion);
    }

    protected abstract void onDbCreate(SQLiteDatabase database, ConnectionSource connectionSource)
            throws SQLException;

    protected abstract void onDbUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) throws SQLException;

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            onDbCreate(database, connectionSource);
        } catch (SQLException e) {
            // onCreate cannot declare the checked exception, so it is wrapped; the failure then
            // propagates out of opening the database instead of being lost.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            onDbUpgrade(database, connectionSource, oldVersion, newVersion);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
