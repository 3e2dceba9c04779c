/*
 * Describes the DBFlow database tied to DBManager. Its name and version come from Constants, and
 * foreign keys, backups and consistency checks are all turned off. The constructor registers the
 * UserMaster table adapter and a migration keyed to version 5.
 */
package com.raizlabs.android.dbflow.config;

import tfl.com.fmbandhan.constants.Constants;
import tfl.com.fmbandhan.database.DBManager;
import tfl.com.fmbandhan.database.UserTableMigration;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.model.UserMaster_Table;

public final class DBManagerDBManager_Database extends DatabaseDefinition {

  public DBManagerDBManager_Database(DatabaseHolder holder){
      // The holder is passed in as well, so the UserMaster adapter is registered beyond this
      // definition alone.
      addModelAdapter(new UserMaster_Table(this), holder);
    addMigration(5, new UserTableMigration(UserMaster.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DBManager.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return Constants.DB_VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return Constants.DB_NAME;
  }
}
