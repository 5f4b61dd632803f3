/*
 * Reads and writes TemplateEntity rows through Room. The constructor builds three statement
 * adapters: insert, delete by id, and full-row update. Insert and update share bindTemplate for
 * placeholders 1 to 7. Each write method runs its adapter inside its own transaction, so a
 * statement that throws leaves the table unchanged. Every read goes through queryTemplates, which
 * maps each cursor row to a new TemplateEntity and then closes the cursor and releases the pooled
 * query. All methods block the calling thread.
 */
package com.example.zaltevio.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.zaltevio.data.db.entity.TemplateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for TemplateDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDao_Impl implements TemplateDao {
  // Every adapter and query runs against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemplateEntity> __insertionAdapterOfTemplateEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateEntity> __deletionAdapterOfTemplateEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateEntity> __updateAdapterOfTemplateEntity;

  public TemplateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEntity = new EntityInsertionAdapter<TemplateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is stored with a key the
        // database assigns. OR ABORT makes a duplicate id throw instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `TemplateEntity` (`id`,`name`,`params`,`userKid`,`isDefault`,`fromServer`,`editable`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEntity entity) {
        bindTemplate(statement, entity);
      }
    };
    this.__deletionAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `TemplateEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEntity entity) {
        // Only the key is bound, so the other fields of the passed entity do not affect which row
        // is removed.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET clause writes all seven columns, so the stored row ends up matching the entity
        // field for field.
        return "UPDATE OR ABORT `TemplateEntity` SET `id` = ?,`name` = ?,`params` = ?,`userKid` = ?,`isDefault` = ?,`fromServer` = ?,`editable` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TemplateEntity entity) {
        bindTemplate(statement, entity);
        // Placeholder 8 is the WHERE id, after the seven SET values. SET id and WHERE id both get
        // entity.getId(), so update never changes a row's key, and an id with no row updates
        // nothing.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  // The placeholder order must match the column lists of the insert and update statements: id,
  // name, params, userKid, isDefault, fromServer, editable. The three flags are stored as
  // integers.
  private static void bindTemplate(final SupportSQLiteStatement statement, final TemplateEntity entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getParams());
    statement.bindString(4, entity.getUserKid());
    statement.bindLong(5, entity.isDefault());
    statement.bindLong(6, entity.getFromServer());
    statement.bindLong(7, entity.getEditable());
  }

  @Override
  public void insertTemplate(final TemplateEntity template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateEntity.insert(template);
      // Without this mark endTransaction rolls back. An exception from insert, such as a duplicate
      // id, skips it and the insert is undone.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTemplate(final TemplateEntity template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only; an id with no row deletes nothing and raises no error.
      __deletionAdapterOfTemplateEntity.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TemplateEntity template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateEntity.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TemplateEntity getTemplateById(final long id) {
    // Query objects come from a pool; acquire takes one with a single argument slot, and
    // queryTemplates releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TemplateEntity WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<TemplateEntity> _list = queryTemplates(_statement);
    // Only the first returned row is used; with no match the result is null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<TemplateEntity> getTemplates() {
    return queryTemplates(RoomSQLiteQuery.acquire("SELECT * FROM TemplateEntity", 0));
  }

  @Override
  public List<TemplateEntity> getTemplatesByUserOrEmpty(final String kid) {
    // SQLite matches table names without regard to case, so templateEntity reads the same table. A
    // row matches either the given kid or an empty userKid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM templateEntity WHERE userKid = ? OR userKid = ''", 1);
    _statement.bindString(1, kid);
    return queryTemplates(_statement);
  }

  private List<TemplateEntity> queryTemplates(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfUserKid = CursorUtil.getColumnIndexOrThrow(_cursor, "userKid");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "fromServer");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<TemplateEntity> _result = new ArrayList<TemplateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new TemplateEntity(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfParams),
            _cursor.getString(_cursorIndexOfUserKid),
            _cursor.getInt(_cursorIndexOfIsDefault),
            _cursor.getInt(_cursorIndexOfFromServer),
            _cursor.getInt(_cursorIndexOfEditable)));
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the statement even when mapping throws,
      // returning the query to the pool; the statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to a long, int or String, so no type converters are
    // needed.
    return Collections.emptyList();
  }
}
