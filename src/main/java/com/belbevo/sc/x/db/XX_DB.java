/*
 * Wraps an xUtils DbManager for one database file, opened with the DaoConfig from getDaoConfig,
 * which turns on WAL and drops the database on upgrade. getInstance() gives the shared handle on
 * xmf.db. Reads return null when nothing matches or the query fails, and the error is only
 * printed. Writes and deletes take the instance lock, and they too log failures rather than throw
 * them.
 */
package com.belbevo.sc.x.db;

import android.os.Environment;

import com.belbevo.sc.x.utils.MLog;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/** 对数据库进行操作的工具类. */
@SuppressWarnings("SpellCheckingInspection")
public class XX_DB {
  public static final String ALL_CITY_LIST_DB = "allCityList.db"; // 用来缓存所有的城市列表信息;

  /**
   * Changing this value makes onUpgrade run on the next open, which drops the database, so all
   * stored data is lost.
   */
  private static final int VERSION_BDD = 10;
  private static XX_DB instance = null;
  private final DbManager db;
  private final String DB_PATH =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/xix/db";

  public XX_DB() {
    this.db = openDb(getDaoConfig("xmf.db"));
  }

  public XX_DB(String dbName) {
    this.db = openDb(getDaoConfig(dbName));
  }

  /**
   * xUtils 3.8 declares DbException on getDb; an unopenable database is a runtime failure here.
   */
  private static DbManager openDb(DbManager.DaoConfig config) {
    try {
      return x.getDb(config);
    } catch (DbException e) {
      throw new RuntimeException(e);
    }
  }

  private DbManager.DaoConfig getDaoConfig(String dbName) {
    return new DbManager.DaoConfig()
        .setDbName(dbName)
        .setDbVersion(VERSION_BDD)
        .setAllowTransaction(true)
        .setDbOpenListener(
            new DbManager.DbOpenListener() {
              @Override
              public void onDbOpened(DbManager db) {
                // 开启WAL
                db.getDatabase().enableWriteAheadLogging();
              }
            })
        .setDbUpgradeListener(
            new DbManager.DbUpgradeListener() {
              @Override
              public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                try {
                  db.dropDb(); // 如果更新了数据库,数据库将清空.
                } catch (DbException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Double-checked creation: the inner null check stops two threads that both passed the outer
   * check from each opening the database.
   */
  public static XX_DB getInstance() {
    if (instance == null) {
      synchronized (XX_DB.class) {
        if (instance == null) {
          instance = new XX_DB();
        }
      }
    }
    return instance;
  }

  public void saveOrUpdate(Object data) {
    // Null data is ignored without notice; a DbException is only logged, so callers get no sign of
    // failure.
    if (data == null) {
      return;
    }

    synchronized (this) {
      try {
        this.db.saveOrUpdate(data);
      } catch (DbException e) {
        MLog.d("数据库存储失败: saveOrUpdate() " + e);
      }
    }
  }

  public <T> T getSingleData(Class<T> clazz) {
    T data = null;
    try {
      // findFirst returns null on an empty table; when there are several rows, the first one the
      // query returns is taken.
      data = this.db.selector(clazz).findFirst();
    } catch (DbException e) {
      e.printStackTrace();
    }
    return data;
  }

  public <T> List<T> getListData(Class<T> clazz) {
    List<T> datas = null;
    try {
      datas = this.db.selector(clazz).findAll();
    } catch (DbException e) {
      e.printStackTrace();
    }
    return datas;
  }

  public <T> T getSingleDataByColumn(String columnName, String value, Class<T> clazz) {
    T data = null;
    try {
      // Matches columnName = value exactly, and the value is passed as a String whatever the
      // column type is.
      data = this.db.selector(clazz).where(columnName, "=", value).findFirst();
    } catch (DbException e) {
      e.printStackTrace();
    }
    return data;
  }

  public <T> List<T> getListDataByColumn(String columnName, String value, Class<T> clazz) {
    List<T> datas = null;
    try {
      datas = this.db.selector(clazz).where(columnName, "=", value).findAll();
    } catch (DbException e) {
      e.printStackTrace();
    }
    return datas;
  }

  /**
   * delete(clazz) removes every row in the table for clazz and keeps the table itself.
   */
  public synchronized void clearData(Class<?> clazz) {
    try {
      this.db.delete(clazz);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  /** 删除整个数据库. */
  public synchronized void dropDb() {
    try {
      this.db.dropDb();
    } catch (DbException e) {
      MLog.d("dropDb() called with: " + e);
    }
  }
}
