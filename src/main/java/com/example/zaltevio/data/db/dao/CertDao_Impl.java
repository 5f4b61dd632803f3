/*
 * Reads and writes the per-certificate hidden flag in CertHiddenEntity through Room. Writes go
 * through prebuilt insert and update adapters, each inside its own transaction. Reads run a pooled
 * query, walk the cursor, and always close the cursor and release the query. For a certificate
 * with no row the reads give an empty list, a null entity or a null flag, never false.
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

import com.example.zaltevio.data.db.entity.CertHiddenEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for CertDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CertDao_Impl implements CertDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE keyed on certId, so inserting a certificate that already has a row
  // overwrites its flag instead of failing.
  private final EntityInsertionAdapter<CertHiddenEntity> __insertionAdapterOfCertHiddenEntity;

  // UPDATE OR ABORT matched by certId; when no row has that certId, nothing changes and no error
  // is raised.
  private final EntityDeletionOrUpdateAdapter<CertHiddenEntity> __updateAdapterOfCertHiddenEntity;

  public CertDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCertHiddenEntity = new EntityInsertionAdapter<CertHiddenEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CertHiddenEntity` (`certId`,`isHidden`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CertHiddenEntity entity) {
        statement.bindString(1, entity.getCertId());
        statement.bindLong(2, entity.isHidden() ? 1 : 0);
      }
    };
    this.__updateAdapterOfCertHiddenEntity = new EntityDeletionOrUpdateAdapter<CertHiddenEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `CertHiddenEntity` SET `certId` = ?,`isHidden` = ? WHERE `certId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CertHiddenEntity entity) {
        statement.bindString(1, entity.getCertId());
        statement.bindLong(2, entity.isHidden() ? 1 : 0);
        statement.bindString(3, entity.getCertId());
      }
    };
  }

  @Override
  public void setHiddenCert(final CertHiddenEntity certHidden) {
    // Only changes an existing row, so the first flag for a certificate must come through
    // insertHiddenCert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCertHiddenEntity.handle(certHidden);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHiddenCert(final CertHiddenEntity certHidden) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only if the insert returns normally; an exception skips setTransactionSuccessful,
      // and endTransaction then rolls back.
      __insertionAdapterOfCertHiddenEntity.insert(certHidden);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getHiddenCertList() {
    // Only rows stored with 1 count, so a certificate whose row holds 0 is left out just like one
    // with no row.
    final String _sql = "SELECT certId FROM CertHiddenEntity where isHidden = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query to Room's pool; it runs after the cursor is closed, even when
      // reading throws.
      _statement.release();
    }
  }

  @Override
  public CertHiddenEntity getHiddenCertById(final String idCert) {
    final String _sql = "SELECT * FROM CertHiddenEntity where certId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, idCert);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCertId = CursorUtil.getColumnIndexOrThrow(_cursor, "certId");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final CertHiddenEntity _result;
      // Any non-zero stored integer maps to true; because certId is the primary key, there is at
      // most one row.
      if (_cursor.moveToFirst()) {
        _result = new CertHiddenEntity(_cursor.getString(_cursorIndexOfCertId), _cursor.getInt(_cursorIndexOfIsHidden) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Boolean isCertHidden(final String certId) {
    final String _sql = "SELECT isHidden FROM CertHiddenEntity where certId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, certId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        // Null means the certificate has no row; a row holding 0 gives false and one holding 1
        // gives true.
        final Integer _tmp = _cursor.isNull(0) ? null : _cursor.getInt(0);
        _result = _tmp == null ? null : _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
