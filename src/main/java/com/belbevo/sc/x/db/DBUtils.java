/*
 * Key–value and object storage over the shared XX_DB database. Each typed save method puts the key
 * and value into the one reused pair object for its type and hands it to saveOrUpdate. Each typed
 * getter looks up the row whose key column equals the key, and falls back to a default when no row
 * is found. The object methods pass straight through to XX_DB.
 */
package com.belbevo.sc.x.db;

import com.belbevo.sc.x.db.bean.BooleanPair;
import com.belbevo.sc.x.db.bean.IntegerPair;
import com.belbevo.sc.x.db.bean.StringPair;

import java.util.List;

/** 数据库工具类, 方便数据库的存取操作. */
@SuppressWarnings("SpellCheckingInspection")
public class DBUtils {

  /**
   * Created lazily by the synchronized getInstance(); the public constructor still allows more
   * instances, and all of them use XX_DB's shared instance.
   */
  private static DBUtils instance;
  /**
   * One reusable row per type; the save methods are synchronized so that two threads cannot
   * overwrite the key and value before saveOrUpdate reads them.
   */
  private final StringPair stringPair = new StringPair();
  private final IntegerPair integerPair = new IntegerPair();
  private final BooleanPair booleanPair = new BooleanPair();
  private XX_DB dbUtils;

  public DBUtils() {
    this.dbUtils = XX_DB.getInstance();
  }

  /** 工具类的入口方法 */
  public static synchronized DBUtils getInstance() {
    if (instance == null) {
      instance = new DBUtils();
    }
    return instance;
  }

  // *****************************################数据库##############操作键值数据*********************************************

  public synchronized void saveStringValue(String key, String value) {
    this.stringPair.setKey(key);
    this.stringPair.setValue(value);
    this.dbUtils.saveOrUpdate(this.stringPair);
  }

  public String getStringValue(String key) {
    return getStringValue(key, "");
  }

  public String getStringValue(String key, String defaultValue) {
    // A query error inside XX_DB also yields null here, so a failed read looks the same as a
    // missing key and returns defaultValue.
    StringPair pair = this.dbUtils.getSingleDataByColumn("key", key, StringPair.class);
    if (pair != null) {
      return pair.getValue();
    }
    return defaultValue;
  }

  public synchronized void saveIntegerValue(String key, int value) {
    this.integerPair.setKey(key);
    this.integerPair.setValue(value);
    this.dbUtils.saveOrUpdate(this.integerPair);
  }

  public int getIntegerValue(String key) {
    return getIntegerValue(key, 0);
  }

  public int getIntegerValue(String key, int defaultValue) {
    IntegerPair pair = this.dbUtils.getSingleDataByColumn("key", key, IntegerPair.class);
    if (pair != null) {
      return pair.getValue();
    }

    return defaultValue;
  }

  public synchronized void saveBooleanValue(String key, boolean value) {
    this.booleanPair.setKey(key);
    this.booleanPair.setValue(value);
    this.dbUtils.saveOrUpdate(this.booleanPair);
  }

  public boolean getBooleanValue(String key) {
    return getBooleanValue(key, false);
  }

  public boolean getBooleanValue(String key, boolean defaultValue) {
    BooleanPair pair = this.dbUtils.getSingleDataByColumn("key", key, BooleanPair.class);
    if (pair != null) {
      return pair.getValue();
    }
    return defaultValue;
  }


  // *****************************################数据库##############操作对象数据*************************************************

  public <T> T getDBData(Class<T> clazz) {
    return dbUtils.getSingleData(clazz);
  }

  public <T> T getDBData(Class<T> clazz, String column, String value) {
    return dbUtils.getSingleDataByColumn(column, value, clazz);
  }

  /**
   * 保存数据
   *
   * @param object 要保存的数据, 为null时不保存
   * @return 是否已保存
   */
  public boolean saveData(Object object) {
    // A null object is rejected before it reaches XX_DB and gives false; a non-null object gives
    // true even if XX_DB only logs a save failure.
    if (object == null) {
      return false;
    }
    dbUtils.saveOrUpdate(object);
    return true;
  }

  /** 清理数据库单个表格. */
  public void clearData(Class<?> clazz) {
    dbUtils.clearData(clazz);
  }

  public <T> List<T> getDBDataList(Class<T> clazz) {
    return dbUtils.getListData(clazz);
  }
}
