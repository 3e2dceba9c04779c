package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's databases; FlowManager.init loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // Constructed only for its effect on this holder; the instance itself is not kept.
    new DBManagerDBManager_Database(this);
  }
}
