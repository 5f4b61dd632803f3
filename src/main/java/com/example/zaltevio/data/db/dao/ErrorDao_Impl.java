/*
 * Suspend access to the errors table through Room: insert, delete-all, read-all, and a combined
 * read-and-clear. Each method hands its callable to CoroutinesRoom.execute, which runs it off the
 * caller's thread and resumes the caller with its value or exception. The writes pass
 * inTransaction true and also open their own transaction, so a failure rolls back. The read passes
 * false and a cancellation signal.
 */
package com.example.zaltevio.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteCompat;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.zaltevio.data.db.entity.ErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for ErrorDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorDao_Impl implements ErrorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ErrorEntity> __insertionAdapterOfErrorEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllErrors;

  public ErrorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorEntity = new EntityInsertionAdapter<ErrorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT: an entry whose id already exists fails with a constraint error, the
        // transaction rolls back, and the exception reaches the suspending caller.
        return "INSERT OR ABORT INTO `errors` (`id`,`text`,`code`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ErrorEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindLong(3, entity.getCode());
      }
    };
    // One compiled DELETE is shared and reused; acquire and release in deleteAllErrors keep
    // concurrent calls from using it at the same time.
    this.__preparedStmtOfDeleteAllErrors = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM errors";
      }
    };
  }

  @Override
  public Object insert(final ErrorEntity entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite gives the inserted row.
          final Long _result = __insertionAdapterOfErrorEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllErrors(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllErrors.acquire();
        try {
          __db.beginTransaction();
          try {
            // Gives the number of rows deleted, which is 0 when the table was already empty.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the statement back even when the delete throws, so the next call can reuse it.
          __preparedStmtOfDeleteAllErrors.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllErrors(final Continuation<? super List<ErrorEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM errors", 0);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = SupportSQLiteCompat.Api16Impl.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ErrorEntity>>() {
      @Override
      @NonNull
      public List<ErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          // An empty table gives an empty list, never null.
          final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ErrorEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfText), _cursor.getInt(_cursorIndexOfCode)));
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is acquired outside the callable and released only here, after the cursor
          // has been read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllErrorsAndClear(final Continuation<? super List<ErrorEntity>> $completion) {
    // Runs the interface's default getAllErrorsAndClear inside one Room transaction, so the DAO
    // calls it makes commit together or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ErrorDao.DefaultImpls.getAllErrorsAndClear(ErrorDao_Impl.this, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
