/*
 * Maps the UserMaster model onto a fifty-column SQLite table for DBFlow's ModelAdapter. It holds
 * one static Property per column, the table's SQL text, and methods that move values between a
 * model and ContentValues, prepared statements or a cursor. The column order in
 * ALL_COLUMN_PROPERTIES, in the INSERT and UPDATE strings and in the bind methods' parameter
 * positions is the same, so each compiled statement is filled position by position. Rows are keyed
 * by id alone: the update, delete and exists paths bind or compare only that column in their WHERE
 * part. The two boolean fields are written as 1 or 0 and read back as false when absent or NULL.
 * Every other field is written through null-aware binders and read back with null as its default.
 */
package tfl.com.fmbandhan.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

// Table adapter for UserMaster entity.
// Sets up schema, column bindings, and CRUD operations for this table.
public final class UserMaster_Table extends ModelAdapter<UserMaster> {

  /**
   * Primary key column, and the only one that getPrimaryConditionClause, the delete query and the
   * update's WHERE part match on. The creation query declares it INTEGER and makes it the sole
   * key, so SQLite treats it as the rowid. An insert that binds NULL here therefore gets a new
   * number assigned instead of storing NULL.
   */
  public static final Property<Long> id = new Property<Long>(UserMaster.class, "id");

  public static final Property<String> name = new Property<String>(UserMaster.class, "name");

  public static final Property<String> userId = new Property<String>(UserMaster.class, "userId");

  public static final Property<String> password = new Property<String>(UserMaster.class, "password");

  public static final Property<String> mobileNo1 = new Property<String>(UserMaster.class, "mobileNo1");

  public static final Property<String> mobileNo2 = new Property<String>(UserMaster.class, "mobileNo2");

  public static final Property<String> firmName = new Property<String>(UserMaster.class, "firmName");

  public static final Property<String> fatherName = new Property<String>(UserMaster.class, "fatherName");

  public static final Property<String> mailId = new Property<String>(UserMaster.class, "mailId");

  public static final Property<String> dob = new Property<String>(UserMaster.class, "dob");

  public static final Property<String> userType = new Property<String>(UserMaster.class, "userType");

  public static final Property<String> anniversapiary = new Property<String>(UserMaster.class, "anniversapiary");

  public static final Property<String> geoAddress = new Property<String>(UserMaster.class, "geoAddress");

  /**
   * Double properties such as latitude and longitude map to REAL columns. They are written with
   * bindDoubleOrNull and read back with getDoubleOrDefault, so a NULL stays null on both sides.
   */
  public static final Property<Double> latitude = new Property<Double>(UserMaster.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(UserMaster.class, "longitude");

  public static final Property<String> pincode = new Property<String>(UserMaster.class, "pincode");

  public static final Property<String> profilePhoto = new Property<String>(UserMaster.class, "profilePhoto");

  public static final Property<String> garagePhoto = new Property<String>(UserMaster.class, "garagePhoto");

  public static final Property<String> dtAdded = new Property<String>(UserMaster.class, "dtAdded");

  public static final Property<String> dtEdited = new Property<String>(UserMaster.class, "dtEdited");

  /**
   * Long properties map to INTEGER columns and go through bindNumberOrNull on write and
   * getLongOrDefault with a null default on read.
   */
  public static final Property<Long> createdBy = new Property<Long>(UserMaster.class, "createdBy");

  public static final Property<Long> modifiedBy = new Property<Long>(UserMaster.class, "modifiedBy");

  public static final Property<Long> createdTime = new Property<Long>(UserMaster.class, "createdTime");

  public static final Property<Long> modifiedTime = new Property<Long>(UserMaster.class, "modifiedTime");

  public static final Property<String> createdUser = new Property<String>(UserMaster.class, "createdUser");

  public static final Property<String> modifiedUser = new Property<String>(UserMaster.class, "modifiedUser");

  public static final Property<String> parentUser = new Property<String>(UserMaster.class, "parentUser");

  public static final Property<Long> parentId = new Property<Long>(UserMaster.class, "parentId");

  public static final Property<String> uuid = new Property<String>(UserMaster.class, "uuid");

  public static final Property<String> dealsIn = new Property<String>(UserMaster.class, "dealsIn");

  public static final Property<String> stateId = new Property<String>(UserMaster.class, "stateId");

  public static final Property<String> state = new Property<String>(UserMaster.class, "state");

  /**
   * Integer properties also map to INTEGER columns. They are read with getIntOrDefault, so a
   * stored value outside the int range would not come back unchanged.
   */
  public static final Property<Integer> monthlyEngineOverhaul = new Property<Integer>(UserMaster.class, "monthlyEngineOverhaul");

  public static final Property<Integer> monthlyTurnover = new Property<Integer>(UserMaster.class, "monthlyTurnover");

  public static final Property<String> otp = new Property<String>(UserMaster.class, "otp");

  public static final Property<Integer> code = new Property<Integer>(UserMaster.class, "code");

  public static final Property<String> errorMsg = new Property<String>(UserMaster.class, "errorMsg");

  public static final Property<String> appVersion = new Property<String>(UserMaster.class, "appVersion");

  public static final Property<String> city = new Property<String>(UserMaster.class, "city");

  public static final Property<String> anniversary = new Property<String>(UserMaster.class, "anniversary");

  public static final Property<String> segment = new Property<String>(UserMaster.class, "segment");

  public static final Property<String> fmTurnOverBox = new Property<String>(UserMaster.class, "fmTurnOverBox");

  /**
   * The two Boolean columns are stored as INTEGER 1 or 0. The write paths never bind NULL for
   * them, and loadFromCursor turns a missing or NULL value into false.
   */
  public static final Property<Boolean> isFmUser = new Property<Boolean>(UserMaster.class, "isFmUser");

  public static final Property<Boolean> isVerified = new Property<Boolean>(UserMaster.class, "isVerified");

  /**
   * The point totals and transactionsCount are Double properties and use REAL columns, the same as
   * latitude and longitude.
   */
  public static final Property<Double> totalTransactionPts = new Property<Double>(UserMaster.class, "totalTransactionPts");

  public static final Property<Double> balanceTransactionPts = new Property<Double>(UserMaster.class, "balanceTransactionPts");

  public static final Property<Double> totalRedeemedPts = new Property<Double>(UserMaster.class, "totalRedeemedPts");

  public static final Property<Double> bonusPts = new Property<Double>(UserMaster.class, "bonusPts");

  public static final Property<Double> transactionsCount = new Property<Double>(UserMaster.class, "transactionsCount");

  public static final Property<Double> totalMinusPoints = new Property<Double>(UserMaster.class, "totalMinusPoints");

  /**
   * Lists all fifty properties in the order of the INSERT column list and the bind positions. id
   * comes first, so it binds at 1 + start, and totalMinusPoints comes last at 50 + start. Adding
   * or moving a column means changing it at the same place here and in getProperty, in all three
   * query strings, in the creation query, in each bind method and in loadFromCursor. If these
   * drift apart, values land in the wrong columns without any error.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, userId, password, mobileNo1, mobileNo2, firmName, fatherName, mailId, dob, userType, anniversapiary, geoAddress, latitude, longitude, pincode, profilePhoto, garagePhoto, dtAdded, dtEdited, createdBy, modifiedBy, createdTime, modifiedTime, createdUser, modifiedUser, parentUser, parentId, uuid, dealsIn, stateId, state, monthlyEngineOverhaul, monthlyTurnover, otp, code, errorMsg, appVersion, city, anniversary, segment, fmTurnOverBox, isFmUser, isVerified, totalTransactionPts, balanceTransactionPts, totalRedeemedPts, bonusPts, transactionsCount, totalMinusPoints};

  public UserMaster_Table(DatabaseDefinition databaseDefinition) {
    // Hands the database definition to the ModelAdapter base class. No other state is set up here,
    // because every column description is a static field.
    super(databaseDefinition);
  }

  @Override
  public final Class<UserMaster> getModelClass() {
    return UserMaster.class;
  }

  @Override
  public final UserMaster newInstance() {
    // Returns a new model with whatever defaults UserMaster's constructor sets, ready for
    // loadFromCursor to overwrite each field from a row.
    return new UserMaster();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when the name lacks them. That way "name" and "`name`"
    // both become "`name`" and reach the same case below.
    String columnQuery = QueryBuilder.quoteIfNeeded(columnName);
    // A Java string switch compares exactly and is case-sensitive. For example, "Name" becomes
    // "`Name`", matches no case and falls to the default branch.
    switch(columnQuery) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`userId`": {
        return userId;
      }
      case "`password`": {
        return password;
      }
      case "`mobileNo1`": {
        return mobileNo1;
      }
      case "`mobileNo2`": {
        return mobileNo2;
      }
      case "`firmName`": {
        return firmName;
      }
      case "`fatherName`": {
        return fatherName;
      }
      case "`mailId`": {
        return mailId;
      }
      case "`dob`": {
        return dob;
      }
      case "`userType`": {
        return userType;
      }
      case "`anniversapiary`": {
        return anniversapiary;
      }
      case "`geoAddress`": {
        return geoAddress;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`pincode`": {
        return pincode;
      }
      case "`profilePhoto`": {
        return profilePhoto;
      }
      case "`garagePhoto`": {
        return garagePhoto;
      }
      case "`dtAdded`": {
        return dtAdded;
      }
      case "`dtEdited`": {
        return dtEdited;
      }
      case "`createdBy`": {
        return createdBy;
      }
      case "`modifiedBy`": {
        return modifiedBy;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`modifiedTime`": {
        return modifiedTime;
      }
      case "`createdUser`": {
        return createdUser;
      }
      case "`modifiedUser`": {
        return modifiedUser;
      }
      case "`parentUser`": {
        return parentUser;
      }
      case "`parentId`": {
        return parentId;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`dealsIn`": {
        return dealsIn;
      }
      case "`stateId`": {
        return stateId;
      }
      case "`state`": {
        return state;
      }
      case "`monthlyEngineOverhaul`": {
        return monthlyEngineOverhaul;
      }
      case "`monthlyTurnover`": {
        return monthlyTurnover;
      }
      case "`otp`": {
        return otp;
      }
      case "`code`": {
        return code;
      }
      case "`errorMsg`": {
        return errorMsg;
      }
      case "`appVersion`": {
        return appVersion;
      }
      case "`city`": {
        return city;
      }
      case "`anniversary`": {
        return anniversary;
      }
      case "`segment`": {
        return segment;
      }
      case "`fmTurnOverBox`": {
        return fmTurnOverBox;
      }
      case "`isFmUser`": {
        return isFmUser;
      }
      case "`isVerified`": {
        return isVerified;
      }
      case "`totalTransactionPts`": {
        return totalTransactionPts;
      }
      case "`balanceTransactionPts`": {
        return balanceTransactionPts;
      }
      case "`totalRedeemedPts`": {
        return totalRedeemedPts;
      }
      case "`bonusPts`": {
        return bonusPts;
      }
      case "`transactionsCount`": {
        return transactionsCount;
      }
      case "`totalMinusPoints`": {
        return totalMinusPoints;
      }
      default: {
        // Any name that is not one of the fifty columns ends here, so a column from another table
        // fails loudly instead of returning a wrong property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself. A caller that writes into it changes the result of
    // every later call and of any code that reads ALL_COLUMN_PROPERTIES.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserMaster model) {
    // id is put even when it is null; given the rowid rule on the key column, SQLite then assigns
    // a fresh id for the insert.
    values.put("`id`", model.getId());

    values.put("`name`", model.getName());

    values.put("`userId`", model.getUserId());

    values.put("`password`", model.getPassword());

    values.put("`mobileNo1`", model.getMobileNo1());

    values.put("`mobileNo2`", model.getMobileNo2());

    values.put("`firmName`", model.getFirmName());

    values.put("`fatherName`", model.getFatherName());

    values.put("`mailId`", model.getMailId());

    values.put("`dob`", model.getDob());

    values.put("`userType`", model.getUserType());

    values.put("`anniversapiary`", model.getAnniversapiary());

    values.put("`geoAddress`", model.getGeoAddress());

    values.put("`latitude`", model.getLatitude());

    values.put("`longitude`", model.getLongitude());

    values.put("`pincode`", model.getPincode());

    values.put("`profilePhoto`", model.getProfilePhoto());

    values.put("`garagePhoto`", model.getGaragePhoto());

    values.put("`dtAdded`", model.getDtAdded());

    values.put("`dtEdited`", model.getDtEdited());

    values.put("`createdBy`", model.getCreatedBy());

    values.put("`modifiedBy`", model.getModifiedBy());

    values.put("`createdTime`", model.getCreatedTime());

    values.put("`modifiedTime`", model.getModifiedTime());

    values.put("`createdUser`", model.getCreatedUser());

    values.put("`modifiedUser`", model.getModifiedUser());

    values.put("`parentUser`", model.getParentUser());

    values.put("`parentId`", model.getParentId());

    values.put("`uuid`", model.getUuid());

    values.put("`dealsIn`", model.getDealsIn());

    values.put("`stateId`", model.getStateId());

    values.put("`state`", model.getState());

    values.put("`monthlyEngineOverhaul`", model.getMonthlyEngineOverhaul());

    values.put("`monthlyTurnover`", model.getMonthlyTurnover());

    values.put("`otp`", model.getOtp());

    values.put("`code`", model.getCode());

    values.put("`errorMsg`", model.getErrorMsg());

    values.put("`appVersion`", model.getAppVersion());

    values.put("`city`", model.getCity());

    values.put("`anniversary`", model.getAnniversary());

    values.put("`segment`", model.getSegment());

    values.put("`fmTurnOverBox`", model.getFmTurnOverBox());

    // Booleans become the integers 1 or 0 to match the INTEGER column and the bindLong calls in
    // the statement binders.
    values.put("`isFmUser`", model.isFmUser() ? 1 : 0);

    values.put("`isVerified`", model.isVerified() ? 1 : 0);

    values.put("`totalTransactionPts`", model.getTotalTransactionPts());

    values.put("`balanceTransactionPts`", model.getBalanceTransactionPts());

    values.put("`totalRedeemedPts`", model.getTotalRedeemedPts());

    values.put("`bonusPts`", model.getBonusPts());

    values.put("`transactionsCount`", model.getTransactionsCount());

    values.put("`totalMinusPoints`", model.getTotalMinusPoints());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserMaster model, int start) {
    // bindNumberOrNull binds NULL when the getter returns null, which is how a new row without an
    // id reaches the rowid assignment.
    statement.bindNumberOrNull(1 + start, model.getId());

    statement.bindStringOrNull(2 + start, model.getName());

    statement.bindStringOrNull(3 + start, model.getUserId());

    statement.bindStringOrNull(4 + start, model.getPassword());

    statement.bindStringOrNull(5 + start, model.getMobileNo1());

    statement.bindStringOrNull(6 + start, model.getMobileNo2());

    statement.bindStringOrNull(7 + start, model.getFirmName());

    statement.bindStringOrNull(8 + start, model.getFatherName());

    statement.bindStringOrNull(9 + start, model.getMailId());

    statement.bindStringOrNull(10 + start, model.getDob());

    statement.bindStringOrNull(11 + start, model.getUserType());

    statement.bindStringOrNull(12 + start, model.getAnniversapiary());

    statement.bindStringOrNull(13 + start, model.getGeoAddress());

    // Positions 14 and 15 follow the column order, with latitude before longitude.
    statement.bindDoubleOrNull(14 + start, model.getLatitude());

    statement.bindDoubleOrNull(15 + start, model.getLongitude());

    statement.bindStringOrNull(16 + start, model.getPincode());

    statement.bindStringOrNull(17 + start, model.getProfilePhoto());

    statement.bindStringOrNull(18 + start, model.getGaragePhoto());

    statement.bindStringOrNull(19 + start, model.getDtAdded());

    statement.bindStringOrNull(20 + start, model.getDtEdited());

    statement.bindNumberOrNull(21 + start, model.getCreatedBy());

    statement.bindNumberOrNull(22 + start, model.getModifiedBy());

    statement.bindNumberOrNull(23 + start, model.getCreatedTime());

    statement.bindNumberOrNull(24 + start, model.getModifiedTime());

    statement.bindStringOrNull(25 + start, model.getCreatedUser());

    statement.bindStringOrNull(26 + start, model.getModifiedUser());

    statement.bindStringOrNull(27 + start, model.getParentUser());

    statement.bindNumberOrNull(28 + start, model.getParentId());

    statement.bindStringOrNull(29 + start, model.getUuid());

    statement.bindStringOrNull(30 + start, model.getDealsIn());

    statement.bindStringOrNull(31 + start, model.getStateId());

    statement.bindStringOrNull(32 + start, model.getState());

    statement.bindNumberOrNull(33 + start, model.getMonthlyEngineOverhaul());

    statement.bindNumberOrNull(34 + start, model.getMonthlyTurnover());

    statement.bindStringOrNull(35 + start, model.getOtp());

    statement.bindNumberOrNull(36 + start, model.getCode());

    statement.bindStringOrNull(37 + start, model.getErrorMsg());

    statement.bindStringOrNull(38 + start, model.getAppVersion());

    statement.bindStringOrNull(39 + start, model.getCity());

    statement.bindStringOrNull(40 + start, model.getAnniversary());

    statement.bindStringOrNull(41 + start, model.getSegment());

    statement.bindStringOrNull(42 + start, model.getFmTurnOverBox());

    // bindLong always binds a value, so these two columns receive 0 rather than NULL when the flag
    // is false.
    statement.bindLong(43 + start, model.isFmUser() ? 1 : 0);

    statement.bindLong(44 + start, model.isVerified() ? 1 : 0);

    statement.bindDoubleOrNull(45 + start, model.getTotalTransactionPts());

    statement.bindDoubleOrNull(46 + start, model.getBalanceTransactionPts());

    statement.bindDoubleOrNull(47 + start, model.getTotalRedeemedPts());

    statement.bindDoubleOrNull(48 + start, model.getBonusPts());

    statement.bindDoubleOrNull(49 + start, model.getTransactionsCount());

    // The last index, 50 + start, uses up the statement's fifty placeholders. Adding a column
    // without a placeholder would leave a bind index beyond the statement's parameters.
    statement.bindDoubleOrNull(50 + start, model.getTotalMinusPoints());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserMaster model) {
    // id is written into its own SET slot with the same value that is bound at 51 for the WHERE
    // part, so an update keeps the row's key unchanged.
    statement.bindNumberOrNull(1, model.getId());

    statement.bindStringOrNull(2, model.getName());

    statement.bindStringOrNull(3, model.getUserId());

    statement.bindStringOrNull(4, model.getPassword());

    statement.bindStringOrNull(5, model.getMobileNo1());

    statement.bindStringOrNull(6, model.getMobileNo2());

    statement.bindStringOrNull(7, model.getFirmName());

    statement.bindStringOrNull(8, model.getFatherName());

    statement.bindStringOrNull(9, model.getMailId());

    statement.bindStringOrNull(10, model.getDob());

    statement.bindStringOrNull(11, model.getUserType());

    statement.bindStringOrNull(12, model.getAnniversapiary());

    statement.bindStringOrNull(13, model.getGeoAddress());

    statement.bindDoubleOrNull(14, model.getLatitude());

    statement.bindDoubleOrNull(15, model.getLongitude());

    statement.bindStringOrNull(16, model.getPincode());

    statement.bindStringOrNull(17, model.getProfilePhoto());

    statement.bindStringOrNull(18, model.getGaragePhoto());

    statement.bindStringOrNull(19, model.getDtAdded());

    statement.bindStringOrNull(20, model.getDtEdited());

    statement.bindNumberOrNull(21, model.getCreatedBy());

    statement.bindNumberOrNull(22, model.getModifiedBy());

    statement.bindNumberOrNull(23, model.getCreatedTime());

    statement.bindNumberOrNull(24, model.getModifiedTime());

    statement.bindStringOrNull(25, model.getCreatedUser());

    statement.bindStringOrNull(26, model.getModifiedUser());

    statement.bindStringOrNull(27, model.getParentUser());

    statement.bindNumberOrNull(28, model.getParentId());

    statement.bindStringOrNull(29, model.getUuid());

    statement.bindStringOrNull(30, model.getDealsIn());

    statement.bindStringOrNull(31, model.getStateId());

    statement.bindStringOrNull(32, model.getState());

    statement.bindNumberOrNull(33, model.getMonthlyEngineOverhaul());

    statement.bindNumberOrNull(34, model.getMonthlyTurnover());

    statement.bindStringOrNull(35, model.getOtp());

    statement.bindNumberOrNull(36, model.getCode());

    statement.bindStringOrNull(37, model.getErrorMsg());

    statement.bindStringOrNull(38, model.getAppVersion());

    statement.bindStringOrNull(39, model.getCity());

    statement.bindStringOrNull(40, model.getAnniversary());

    statement.bindStringOrNull(41, model.getSegment());

    statement.bindStringOrNull(42, model.getFmTurnOverBox());

    // As in the insert, the flags are bound as 1 or 0 and never NULL.
    statement.bindLong(43, model.isFmUser() ? 1 : 0);

    statement.bindLong(44, model.isVerified() ? 1 : 0);

    statement.bindDoubleOrNull(45, model.getTotalTransactionPts());

    statement.bindDoubleOrNull(46, model.getBalanceTransactionPts());

    statement.bindDoubleOrNull(47, model.getTotalRedeemedPts());

    statement.bindDoubleOrNull(48, model.getBonusPts());

    statement.bindDoubleOrNull(49, model.getTransactionsCount());

    statement.bindDoubleOrNull(50, model.getTotalMinusPoints());

    // The WHERE value comes from the model's current id. If no row has that id, the update changes
    // nothing.
    statement.bindNumberOrNull(51, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserMaster model) {
    // Binds the single placeholder of getDeleteStatementQuery, so only the row whose id equals the
    // model's id is removed.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserMaster model) {
    // A null default keeps a missing or NULL id as null instead of 0, which would look like a real
    // key.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setName(cursor.getStringOrDefault("name"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setMobileNo1(cursor.getStringOrDefault("mobileNo1"));
    model.setMobileNo2(cursor.getStringOrDefault("mobileNo2"));
    model.setFirmName(cursor.getStringOrDefault("firmName"));
    model.setFatherName(cursor.getStringOrDefault("fatherName"));
    model.setMailId(cursor.getStringOrDefault("mailId"));
    model.setDob(cursor.getStringOrDefault("dob"));
    model.setUserType(cursor.getStringOrDefault("userType"));
    model.setAnniversapiary(cursor.getStringOrDefault("anniversapiary"));
    model.setGeoAddress(cursor.getStringOrDefault("geoAddress"));
    model.setLatitude(cursor.getDoubleOrDefault("latitude", null));
    model.setLongitude(cursor.getDoubleOrDefault("longitude", null));
    model.setPincode(cursor.getStringOrDefault("pincode"));
    model.setProfilePhoto(cursor.getStringOrDefault("profilePhoto"));
    model.setGaragePhoto(cursor.getStringOrDefault("garagePhoto"));
    model.setDtAdded(cursor.getStringOrDefault("dtAdded"));
    model.setDtEdited(cursor.getStringOrDefault("dtEdited"));
    model.setCreatedBy(cursor.getLongOrDefault("createdBy", null));
    model.setModifiedBy(cursor.getLongOrDefault("modifiedBy", null));
    model.setCreatedTime(cursor.getLongOrDefault("createdTime", null));
    model.setModifiedTime(cursor.getLongOrDefault("modifiedTime", null));
    model.setCreatedUser(cursor.getStringOrDefault("createdUser"));
    model.setModifiedUser(cursor.getStringOrDefault("modifiedUser"));
    model.setParentUser(cursor.getStringOrDefault("parentUser"));
    model.setParentId(cursor.getLongOrDefault("parentId", null));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setDealsIn(cursor.getStringOrDefault("dealsIn"));
    model.setStateId(cursor.getStringOrDefault("stateId"));
    model.setState(cursor.getStringOrDefault("state"));
    model.setMonthlyEngineOverhaul(cursor.getIntOrDefault("monthlyEngineOverhaul", null));
    model.setMonthlyTurnover(cursor.getIntOrDefault("monthlyTurnover", null));
    model.setOtp(cursor.getStringOrDefault("otp"));
    model.setCode(cursor.getIntOrDefault("code", null));
    model.setErrorMsg(cursor.getStringOrDefault("errorMsg"));
    model.setAppVersion(cursor.getStringOrDefault("appVersion"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setAnniversary(cursor.getStringOrDefault("anniversary"));
    model.setSegment(cursor.getStringOrDefault("segment"));
    model.setFmTurnOverBox(cursor.getStringOrDefault("fmTurnOverBox"));
    // getColumnIndex returns -1 when the cursor lacks the column. Both that case and a stored NULL
    // fall to the else branch. For example, a query that selects only id and name leaves isFmUser
    // false.
    int index_isFmUser = cursor.getColumnIndex("isFmUser");
    if(index_isFmUser != -1 && !cursor.isNull(index_isFmUser)) {
      model.setFmUser(cursor.getBoolean(index_isFmUser));
    } else {
      model.setFmUser(false);
    }
    int index_isVerified = cursor.getColumnIndex("isVerified");
    if(index_isVerified != -1 && !cursor.isNull(index_isVerified)) {
      // getBoolean reads the stored integer back as a boolean, so the 1 or 0 written by the
      // binders round-trips.
      model.setVerified(cursor.getBoolean(index_isVerified));
    } else {
      model.setVerified(false);
    }
    // The point totals keep a null default, so a NULL in the row stays distinct from 0.0 in the
    // model.
    model.setTotalTransactionPts(cursor.getDoubleOrDefault("totalTransactionPts", null));
    model.setBalanceTransactionPts(cursor.getDoubleOrDefault("balanceTransactionPts", null));
    model.setTotalRedeemedPts(cursor.getDoubleOrDefault("totalRedeemedPts", null));
    model.setBonusPts(cursor.getDoubleOrDefault("bonusPts", null));
    model.setTransactionsCount(cursor.getDoubleOrDefault("transactionsCount", null));
    model.setTotalMinusPoints(cursor.getDoubleOrDefault("totalMinusPoints", null));
  }

  @Override
  public final boolean exists(UserMaster model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause and reports whether the count is above zero.
    // The lookup therefore depends only on id, not on any other field of the model.
    return SQLite.selectCountOf()
    .from(UserMaster.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserMaster model) {
    // Builds a clause that holds only id = model id, the same key condition used by the update and
    // delete statements.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // A plain INSERT with fifty placeholders in column order. Inserting a model whose id already
    // exists is rejected by the PRIMARY KEY constraint instead of replacing the row.
    return "INSERT INTO `UserMaster`(`id`,`name`,`userId`,`password`,`mobileNo1`,`mobileNo2`,`firmName`,`fatherName`,`mailId`,`dob`,`userType`,`anniversapiary`,`geoAddress`,`latitude`,`longitude`,`pincode`,`profilePhoto`,`garagePhoto`,`dtAdded`,`dtEdited`,`createdBy`,`modifiedBy`,`createdTime`,`modifiedTime`,`createdUser`,`modifiedUser`,`parentUser`,`parentId`,`uuid`,`dealsIn`,`stateId`,`state`,`monthlyEngineOverhaul`,`monthlyTurnover`,`otp`,`code`,`errorMsg`,`appVersion`,`city`,`anniversary`,`segment`,`fmTurnOverBox`,`isFmUser`,`isVerified`,`totalTransactionPts`,`balanceTransactionPts`,`totalRedeemedPts`,`bonusPts`,`transactionsCount`,`totalMinusPoints`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched. A column added to this string does not
    // reach a database where the table already exists unless the schema is changed some other way.
    // Column types follow the properties: String maps to TEXT, Long, Integer and Boolean map to
    // INTEGER, and Double maps to REAL.
    return "CREATE TABLE IF NOT EXISTS `UserMaster`(`id` INTEGER, `name` TEXT, `userId` TEXT, `password` TEXT, `mobileNo1` TEXT, `mobileNo2` TEXT, `firmName` TEXT, `fatherName` TEXT, `mailId` TEXT, `dob` TEXT, `userType` TEXT, `anniversapiary` TEXT, `geoAddress` TEXT, `latitude` REAL, `longitude` REAL, `pincode` TEXT, `profilePhoto` TEXT, `garagePhoto` TEXT, `dtAdded` TEXT, `dtEdited` TEXT, `createdBy` INTEGER, `modifiedBy` INTEGER, `createdTime` INTEGER, `modifiedTime` INTEGER, `createdUser` TEXT, `modifiedUser` TEXT, `parentUser` TEXT, `parentId` INTEGER, `uuid` TEXT, `dealsIn` TEXT, `stateId` TEXT, `state` TEXT, `monthlyEngineOverhaul` INTEGER, `monthlyTurnover` INTEGER, `otp` TEXT, `code` INTEGER, `errorMsg` TEXT, `appVersion` TEXT, `city` TEXT, `anniversary` TEXT, `segment` TEXT, `fmTurnOverBox` TEXT, `isFmUser` INTEGER, `isVerified` INTEGER, `totalTransactionPts` REAL, `balanceTransactionPts` REAL, `totalRedeemedPts` REAL, `bonusPts` REAL, `transactionsCount` REAL, `totalMinusPoints` REAL, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Has one placeholder, filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `UserMaster` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returns the name with backticks, the same quoting used in every query string and
    // ContentValues key above.
    return "`UserMaster`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Contains fifty SET placeholders and then the WHERE id placeholder at position 51, matching
    // bindToUpdateStatement.
    return "UPDATE `UserMaster` SET `id`=?,`name`=?,`userId`=?,`password`=?,`mobileNo1`=?,`mobileNo2`=?,`firmName`=?,`fatherName`=?,`mailId`=?,`dob`=?,`userType`=?,`anniversapiary`=?,`geoAddress`=?,`latitude`=?,`longitude`=?,`pincode`=?,`profilePhoto`=?,`garagePhoto`=?,`dtAdded`=?,`dtEdited`=?,`createdBy`=?,`modifiedBy`=?,`createdTime`=?,`modifiedTime`=?,`createdUser`=?,`modifiedUser`=?,`parentUser`=?,`parentId`=?,`uuid`=?,`dealsIn`=?,`stateId`=?,`state`=?,`monthlyEngineOverhaul`=?,`monthlyTurnover`=?,`otp`=?,`code`=?,`errorMsg`=?,`appVersion`=?,`city`=?,`anniversary`=?,`segment`=?,`fmTurnOverBox`=?,`isFmUser`=?,`isVerified`=?,`totalTransactionPts`=?,`balanceTransactionPts`=?,`totalRedeemedPts`=?,`bonusPts`=?,`transactionsCount`=?,`totalMinusPoints`=? WHERE `id`=?";
  }
}
