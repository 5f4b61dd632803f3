/*
 * Maps rows of the AccountEntity table to and from AccountEntity objects through Room,
 * implementing the AccountDao contract. The constructor builds one insertion adapter, one update
 * adapter and five shared single-statement writers, all over the same RoomDatabase. Every instance
 * method goes through that database object. Blocking methods run on the caller's thread after
 * assertNotSuspendingTransaction. Methods taking a Continuation hand their work to
 * CoroutinesRoom.execute or RoomDatabaseKt.withTransaction and suspend until it finishes.
 * Single-statement writes sit between beginTransaction and endTransaction, so a thrown exception
 * rolls them back, and entity reads copy cursor columns, looked up by name, into new AccountEntity
 * objects before closing the cursor and releasing the pooled query.
 */
package com.example.zaltevio.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteCompat;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.zaltevio.data.db.entity.AccountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps no per-call state of its own. The adapters and shared statements made in the constructor
 * are reused across calls, and the library's acquire and release hand a busy statement's caller a
 * fresh one, so two concurrent calls never bind into the same statement.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
  /**
   * The one database that every method reads and writes through. It also supplies the transaction
   * calls and the suspending-transaction check used by the blocking methods.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole AccountEntity as one new row. The SQL text in createQuery and the positions
   * used in bind must list the columns in the same order, or values land in the wrong columns.
   */
  public final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

  /**
   * Rewrites every column of the row whose kid equals the entity's kid. Only update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<AccountEntity> __updateAdapterOfAccountEntity;

  /**
   * Reusable compiled statement behind changeNameByKid. acquire hands it out and release returns
   * it, so each call must pair the two.
   */
  public final SharedSQLiteStatement __preparedStmtOfChangeNameByKid;

  /**
   * Reusable statement behind deleteAccountByKid, paired with acquire and release in the same way.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAccountByKid;

  /**
   * Reusable statement behind updateUserState. Its placeholders are the new state first and the
   * kid second.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateUserState;

  /**
   * Reusable statement behind updateProtectionType. Like the state statement, the value comes
   * before the kid.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateProtectionType;

  /**
   * Reusable statement behind clearInfoByKid. It has a single placeholder, the kid, because the
   * new byKid value is written into the SQL.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearInfoByKid;

  /**
   * Only builds objects. No SQL is compiled here, because each createQuery runs only when its
   * adapter or statement is first acquired.
   */
  public AccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's bind is called once per inserted entity, with a statement already
    // compiled from createQuery.
    this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Under INSERT OR ABORT, a constraint conflict such as a duplicate key makes the statement
        // throw instead of replacing or skipping the row. The 18 placeholders are filled by bind
        // in the listed column order.
        return "INSERT OR ABORT INTO `AccountEntity` (`kid`,`name`,`serverUrl`,`profileName`,`state`,`selectedCertificateId`,`profilePhone`,`profileEmail`,`notBefore`,`notAfter`,`uid`,`bindingType`,`accountName`,`blockTimer`,`errorState`,`alias`,`byKid`,`protectionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 18 follow the column list one to one. Each String field binds NULL when it
      // is null. The primitive fields at positions 6, 9, 10 and 14 always bind a number, so those
      // columns are never written as NULL by this adapter.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        if (entity.kid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.kid);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.serverUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.serverUrl);
        }
        if (entity.profileName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.profileName);
        }
        if (entity.state == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.state);
        }
        // selectedCertificateId is an int widened to long here. Readers take it back with getInt,
        // so values round-trip only within int range.
        statement.bindLong(6, entity.selectedCertificateId);
        if (entity.profilePhone == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.profilePhone);
        }
        if (entity.profileEmail == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.profileEmail);
        }
        // notBefore and notAfter are longs bound unchanged. getAccountList sorts rows by
        // notBefore.
        statement.bindLong(9, entity.notBefore);
        statement.bindLong(10, entity.notAfter);
        if (entity.uid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.uid);
        }
        if (entity.bindingType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.bindingType);
        }
        if (entity.accountName == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.accountName);
        }
        // blockTimer is bound as a plain long, so a value of 0 is stored as 0 and not as NULL.
        statement.bindLong(14, entity.blockTimer);
        if (entity.errorState == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.errorState);
        }
        if (entity.alias == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.alias);
        }
        if (entity.byKid == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.byKid);
        }
        if (entity.protectionType == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.protectionType);
        }
      }
    };
    // handle on this adapter binds the entity and runs the UPDATE once per entity.
    this.__updateAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT with WHERE kid = ? touches only the row whose kid matches the entity's
        // kid. When none matches, nothing changes and no error is raised. SET also rewrites kid
        // with the same value it was matched on, so this adapter cannot change a row's kid.
        return "UPDATE OR ABORT `AccountEntity` SET `kid` = ?,`name` = ?,`serverUrl` = ?,`profileName` = ?,`state` = ?,`selectedCertificateId` = ?,`profilePhone` = ?,`profileEmail` = ?,`notBefore` = ?,`notAfter` = ?,`uid` = ?,`bindingType` = ?,`accountName` = ?,`blockTimer` = ?,`errorState` = ?,`alias` = ?,`byKid` = ?,`protectionType` = ? WHERE `kid` = ?";
      }

      // Fills positions 1 to 18 exactly as the insert adapter does, then position 19 for the WHERE
      // clause. A null kid binds NULL there, and kid = NULL is never true in SQL, so such an
      // entity updates no row.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountEntity entity) {
        if (entity.kid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.kid);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.serverUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.serverUrl);
        }
        if (entity.profileName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.profileName);
        }
        if (entity.state == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.state);
        }
        // This is the same int-to-long widening as in the insert adapter, so an update can never
        // set this column to NULL.
        statement.bindLong(6, entity.selectedCertificateId);
        if (entity.profilePhone == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.profilePhone);
        }
        if (entity.profileEmail == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.profileEmail);
        }
        statement.bindLong(9, entity.notBefore);
        statement.bindLong(10, entity.notAfter);
        if (entity.uid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.uid);
        }
        if (entity.bindingType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.bindingType);
        }
        if (entity.accountName == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.accountName);
        }
        // blockTimer is overwritten on every update, so the caller must pass the current value to
        // keep it.
        statement.bindLong(14, entity.blockTimer);
        if (entity.errorState == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.errorState);
        }
        if (entity.alias == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.alias);
        }
        if (entity.byKid == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.byKid);
        }
        if (entity.protectionType == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.protectionType);
        }
        // argument of the WHERE `kid` = ? clause
        if (entity.kid == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.kid);
        }
      }
    };
    // Statement text for renaming a row. It is compiled on first acquire and reused afterwards.
    this.__preparedStmtOfChangeNameByKid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new name and parameter 2 is the kid. changeNameByKid binds them in
        // this order.
        final String _query = "UPDATE AccountEntity SET name = ? WHERE kid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccountByKid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose kid matches. With a null binding no row matches and nothing is
        // deleted.
        final String _query = "DELETE FROM AccountEntity WHERE kid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // state comes first in the SQL, so updateUserState binds its second argument at position 1
        // and its first at position 2.
        final String _query = "UPDATE AccountEntity SET state = ? WHERE kid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProtectionType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same layout as the state statement: the protection type goes at position 1 and the
        // kid at position 2.
        final String _query = "UPDATE AccountEntity SET protectionType = ? WHERE kid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearInfoByKid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes an empty string into byKid rather than NULL, so the column stays non-null and
        // only the kid needs binding. A cleared row no longer matches getUpdateAccount for its
        // former byKid value.
        final String _query = "UPDATE AccountEntity SET byKid = '' WHERE kid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column here maps to a String, int or long, none of which
   * needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Blocking insert of one row in its own transaction. If the insert throws, for example on a
   * duplicate key under OR ABORT, setTransactionSuccessful is skipped and endTransaction rolls the
   * row back before the exception leaves this method.
   */
  @Override
  public void insertAccount(final AccountEntity account) {
    // Fails at once if the calling thread carries a coroutine context inherited from a suspending
    // Room transaction running on another thread, where a blocking call like this one cannot join
    // that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert acquires the adapter's statement, calls bind with this account, executes it and
      // releases the statement again.
      __insertionAdapterOfAccountEntity.insert(account);
      // Marking success before endTransaction is what lets the transaction commit. Reaching
      // finally without this mark discards the insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update keyed by account.kid. A row that does not exist is not created, and the caller
   * is not told whether any row changed.
   */
  @Override
  public void update(final AccountEntity account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns the number of changed rows, which
      // this method does not pass on.
      __updateAdapterOfAccountEntity.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending rename. CoroutinesRoom.execute with true runs the Callable as a transaction on
   * Room's transaction executor, or directly when the caller is already inside a Room transaction.
   * It resumes the continuation with Unit, or with whatever exception the Callable throws.
   */
  @Override
  public Object changeNameByKid(final String name, final String kid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire is made on the executor thread inside the Callable, so the statement is bound
        // and run on the same thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeNameByKid.acquire();
        int _argIndex = 1;
        // A null name binds NULL, so the row's name becomes NULL rather than the call failing.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        // Position 2 is the kid in the WHERE clause. A null kid matches no row, so the call
        // finishes without changing anything.
        _argIndex = 2;
        if (kid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, kid);
        }
        // The transaction begins only after binding, inside the Callable, so it covers just the
        // single UPDATE.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and sits in finally, so the shared statement is
          // returned even when the update throws. Without it, later calls could not reuse the
          // compiled statement and would have to compile fresh ones.
          __preparedStmtOfChangeNameByKid.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending delete of every row whose kid equals userKid. Zero matches is not an error, and a
   * null userKid deletes nothing. The work runs in a transaction through CoroutinesRoom.execute,
   * just as in changeNameByKid.
   */
  @Override
  public Object deleteAccountByKid(final String userKid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared delete statement has a single placeholder, so only position 1 is bound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountByKid.acquire();
        int _argIndex = 1;
        if (userKid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userKid);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows, which is dropped, so callers
          // cannot tell whether a row existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returned in finally so a failed delete does not keep the shared statement checked out.
          __preparedStmtOfDeleteAccountByKid.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking update of one row's state. The parameters arrive as kid and then state, but they are
   * bound in the SQL's order, state and then kid. Example: updateUserState("k1", "Active") binds
   * "Active" at 1 and "k1" at 2.
   */
  @Override
  public void updateUserState(final String userKid, final String userState) {
    __db.assertNotSuspendingTransaction();
    // acquire must be matched by the release in finally below. It is taken after the
    // suspending-transaction check, so a failed check leaves nothing to release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserState.acquire();
    int _argIndex = 1;
    // A null userState writes NULL. getAccountByName then skips that row, because NULL !=
    // 'Inactive' is not true.
    if (userState == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userState);
    }
    _argIndex = 2;
    // A null userKid makes the WHERE clause match nothing, and the update silently changes no row.
    if (userKid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userKid);
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction begun on the line above, so a thrown SQLiteException skips
      // setTransactionSuccessful and the change is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfUpdateUserState.release(_stmt);
    }
  }

  /**
   * Blocking update of one row's protectionType. Like updateUserState, it takes kid first but
   * binds the value at position 1 and the kid at position 2.
   */
  @Override
  public void updateProtectionType(final String userKid, final String protectionType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProtectionType.acquire();
    int _argIndex = 1;
    // A null protectionType stores NULL in the column rather than throwing.
    if (protectionType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, protectionType);
    }
    _argIndex = 2;
    // A null userKid matches no row, so nothing is updated.
    if (userKid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userKid);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is not checked, so an unknown kid passes without any signal.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Paired with the acquire above. It must stay in finally so an exception does not leave the
      // statement locked.
      __preparedStmtOfUpdateProtectionType.release(_stmt);
    }
  }

  /**
   * Blocking: clears byKid on the row whose kid equals currentAccount. Rows of other accounts
   * whose byKid holds currentAccount are left as they are.
   */
  @Override
  public void clearInfoByKid(final String currentAccount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearInfoByKid.acquire();
    int _argIndex = 1;
    // A null currentAccount binds NULL, and kid = NULL matches no row.
    if (currentAccount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentAccount);
    }
    __db.beginTransaction();
    try {
      // Runs inside its own short transaction. The affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearInfoByKid.release(_stmt);
    }
  }

  /**
   * Suspending lookup of one row by kid, or null when none matches. The query is acquired and
   * bound on the calling thread, then the Callable reads it on Room's query executor outside a
   * transaction, which is what the false argument selects.
   */
  @Override
  public Object getAccountByKid(final String kid,
      final Continuation<? super AccountEntity> continuation) {
    // LIMIT 1 keeps at most one row. With a null kid, kid = NULL is never true and the result is
    // null.
    final String _sql = "SELECT * FROM AccountEntity WHERE kid = ? LIMIT 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The release in
    // the Callable's finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (kid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kid);
    }
    // CoroutinesRoom.execute cancels this signal if the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = SupportSQLiteCompat.Api16Impl.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountEntity>() {
      @Override
      @Nullable
      public AccountEntity call() throws Exception {
        // DBUtil.query runs the bound query. The false argument asks for no copied cursor, so the
        // live cursor must be closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name in the SELECT * result, so the table's physical column
          // order does not matter. A missing column throws IllegalArgumentException before any row
          // is read.
          final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
          final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
          final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
          final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
          final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
          final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
          final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
          final AccountEntity _result;
          // moveToFirst is false on an empty result, which leads to the null return.
          if (_cursor.moveToFirst()) {
            final String _tmpKid;
            // Each String column checks isNull first, so a SQL NULL becomes a Java null instead of
            // whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfKid)) {
              _tmpKid = null;
            } else {
              _tmpKid = _cursor.getString(_cursorIndexOfKid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpServerUrl;
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _tmpServerUrl = null;
            } else {
              _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            final String _tmpProfileName;
            if (_cursor.isNull(_cursorIndexOfProfileName)) {
              _tmpProfileName = null;
            } else {
              _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final int _tmpSelectedCertificateId;
            // getInt reads this column with no null check, so a NULL stored there comes back as 0.
            _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
            final String _tmpProfilePhone;
            if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
              _tmpProfilePhone = null;
            } else {
              _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
            }
            final String _tmpProfileEmail;
            if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
              _tmpProfileEmail = null;
            } else {
              _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
            }
            final long _tmpNotBefore;
            // notBefore, notAfter and blockTimer are read with getLong and no null check, so a
            // NULL in any of them comes back as 0.
            _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
            final long _tmpNotAfter;
            _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpBindingType;
            if (_cursor.isNull(_cursorIndexOfBindingType)) {
              _tmpBindingType = null;
            } else {
              _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpBlockTimer;
            _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
            final String _tmpErrorState;
            if (_cursor.isNull(_cursorIndexOfErrorState)) {
              _tmpErrorState = null;
            } else {
              _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpByKid;
            if (_cursor.isNull(_cursorIndexOfByKid)) {
              _tmpByKid = null;
            } else {
              _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
            }
            final String _tmpProtectionType;
            if (_cursor.isNull(_cursorIndexOfProtectionType)) {
              _tmpProtectionType = null;
            } else {
              _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
            }
            // Arguments follow the AccountEntity constructor's order. Swapping two String
            // arguments would still compile but would put values in the wrong fields.
            _result = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
          } else {
            // An empty cursor yields null. The caller receives it through the continuation, which
            // the @Nullable on call reflects.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query run even if mapping throws. After release
          // the query object may be reused by another call, so it must not be touched afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking read of every row in ascending notBefore order. An empty table gives an empty list,
   * never null. Rows with equal notBefore come back in an order SQL does not fix.
   */
  @Override
  public List<AccountEntity> getAccountList() {
    final String _sql = "SELECT * FROM AccountEntity ORDER BY notBefore";
    // The query has no placeholders, so the pooled query is acquired with an argument count of 0
    // and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check runs before the query, so a misplaced call fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread and holds the cursor until finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups happen once per call, not once per row, so the loop below reads by plain
      // index.
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
      final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
      final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
      final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
      final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
      final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
      final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
      // Presizing to getCount avoids regrowth. For an empty cursor the capacity is 0 and the loop
      // never runs.
      final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of moveToNext maps exactly one row,
      // and the list keeps the notBefore order.
      while (_cursor.moveToNext()) {
        final AccountEntity _item;
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final int _tmpSelectedCertificateId;
        // As with the other readers, a NULL selectedCertificateId reads as 0 here.
        _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
        final String _tmpProfilePhone;
        if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
          _tmpProfilePhone = null;
        } else {
          _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
        }
        final String _tmpProfileEmail;
        if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
          _tmpProfileEmail = null;
        } else {
          _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
        }
        final long _tmpNotBefore;
        _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
        final long _tmpNotAfter;
        _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpBindingType;
        if (_cursor.isNull(_cursorIndexOfBindingType)) {
          _tmpBindingType = null;
        } else {
          _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final long _tmpBlockTimer;
        _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
        final String _tmpErrorState;
        if (_cursor.isNull(_cursorIndexOfErrorState)) {
          _tmpErrorState = null;
        } else {
          _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpByKid;
        if (_cursor.isNull(_cursorIndexOfByKid)) {
          _tmpByKid = null;
        } else {
          _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
        }
        final String _tmpProtectionType;
        if (_cursor.isNull(_cursorIndexOfProtectionType)) {
          _tmpProtectionType = null;
        } else {
          _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
        }
        // Each row yields a new AccountEntity. The list holds no shared instances.
        _item = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the argument-free query object to the pool even when a row fails to map.
      _statement.release();
    }
  }

  /**
   * Suspending match on name that ignores case and surrounding spaces, and skips rows whose state
   * is 'Inactive'. Example: a stored name ' Alice ' and the argument 'alice' both become 'ALICE'
   * after UPPER and TRIM, so the row matches when its state is 'Active'.
   */
  @Override
  public Object getAccountByName(final String name,
      final Continuation<? super List<AccountEntity>> continuation) {
    // state != 'Inactive' is not true when state is NULL, so rows with a NULL state are also left
    // out. TRIM without a second argument strips spaces only, not tabs or newlines. A null
    // argument makes both sides NULL, and the result is an empty list.
    final String _sql = "SELECT * FROM AccountEntity WHERE TRIM(UPPER(name)) = TRIM(UPPER(?)) AND state != 'Inactive'";
    // One placeholder, so the pooled query is sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // As in getAccountByKid, this signal is handed to CoroutinesRoom.execute, which cancels it
    // when the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = SupportSQLiteCompat.Api16Impl.createCancellationSignal();
    // false runs the read on the query executor without a transaction. The query object is
    // released inside the Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccountEntity>>() {
      @Override
      @NonNull
      public List<AccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
          final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
          final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
          final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
          final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
          final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
          final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
          // The result list is never null, and it is empty when no name matches.
          final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
          // Any number of rows can match, because names need not be unique.
          while (_cursor.moveToNext()) {
            final AccountEntity _item;
            final String _tmpKid;
            if (_cursor.isNull(_cursorIndexOfKid)) {
              _tmpKid = null;
            } else {
              _tmpKid = _cursor.getString(_cursorIndexOfKid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpServerUrl;
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _tmpServerUrl = null;
            } else {
              _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            final String _tmpProfileName;
            if (_cursor.isNull(_cursorIndexOfProfileName)) {
              _tmpProfileName = null;
            } else {
              _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final int _tmpSelectedCertificateId;
            _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
            final String _tmpProfilePhone;
            if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
              _tmpProfilePhone = null;
            } else {
              _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
            }
            final String _tmpProfileEmail;
            if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
              _tmpProfileEmail = null;
            } else {
              _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
            }
            final long _tmpNotBefore;
            _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
            final long _tmpNotAfter;
            _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpBindingType;
            if (_cursor.isNull(_cursorIndexOfBindingType)) {
              _tmpBindingType = null;
            } else {
              _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final long _tmpBlockTimer;
            _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
            final String _tmpErrorState;
            if (_cursor.isNull(_cursorIndexOfErrorState)) {
              _tmpErrorState = null;
            } else {
              _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpByKid;
            if (_cursor.isNull(_cursorIndexOfByKid)) {
              _tmpByKid = null;
            } else {
              _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
            }
            final String _tmpProtectionType;
            if (_cursor.isNull(_cursorIndexOfProtectionType)) {
              _tmpProtectionType = null;
            } else {
              _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
            }
            // Each matching row becomes its own entity, in the order SQLite returns them, since
            // the query has no ORDER BY.
            _item = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Runs even if a getColumnIndexOrThrow call above throws, so the pooled query always
          // goes back.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking lookup by exact name. When several rows share the name, the one with the greatest kid
   * wins, and null comes back when none matches. Unlike getAccountByName, no UPPER or TRIM is
   * applied, so ' Alice' does not match 'Alice', and inactive rows are not excluded.
   */
  @Override
  public AccountEntity getLastAccountByName(final String name) {
    // kid values are bound and read as strings. If they are stored as text, DESC orders them as
    // text, so between '9' and '10' the row with '9' is returned.
    final String _sql = "SELECT * FROM AccountEntity WHERE name = ? ORDER BY kid DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The check comes after binding but before the query runs, so a failed check still leaves the
    // acquired query unreleased only when it throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
      final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
      final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
      final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
      final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
      final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
      final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
      final AccountEntity _result;
      // With LIMIT 1 the cursor holds at most one row, and moveToFirst picks it or reports that
      // the cursor is empty.
      if (_cursor.moveToFirst()) {
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final int _tmpSelectedCertificateId;
        // NULL in selectedCertificateId reads as 0 here too.
        _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
        final String _tmpProfilePhone;
        if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
          _tmpProfilePhone = null;
        } else {
          _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
        }
        final String _tmpProfileEmail;
        if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
          _tmpProfileEmail = null;
        } else {
          _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
        }
        final long _tmpNotBefore;
        _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
        final long _tmpNotAfter;
        _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpBindingType;
        if (_cursor.isNull(_cursorIndexOfBindingType)) {
          _tmpBindingType = null;
        } else {
          _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final long _tmpBlockTimer;
        _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
        final String _tmpErrorState;
        if (_cursor.isNull(_cursorIndexOfErrorState)) {
          _tmpErrorState = null;
        } else {
          _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpByKid;
        if (_cursor.isNull(_cursorIndexOfByKid)) {
          _tmpByKid = null;
        } else {
          _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
        }
        final String _tmpProtectionType;
        if (_cursor.isNull(_cursorIndexOfProtectionType)) {
          _tmpProtectionType = null;
        } else {
          _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
        }
        _result = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
      } else {
        // No row with this exact name gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking: returns the uid of the first row with this kid. It returns null both when no row
   * matches and when that row's uid is NULL, so callers cannot tell those two cases apart.
   */
  @Override
  public String getUidByKid(final String kid) {
    // Only one column is selected, so it is read by index 0 rather than by name. There is no
    // LIMIT, so only the first of several matching rows is used.
    final String _sql = "SELECT uid FROM AccountEntity WHERE kid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (kid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst decides between "no row", which returns null, and reading column 0.
      if (_cursor.moveToFirst()) {
        // This isNull check keeps a stored NULL uid from reaching getString.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking: the argument named state is matched against the errorState column as a LIKE pattern,
   * so the caller controls the wildcards. Example: 'Block%' matches 'Blocked' and
   * 'BlockedByServer', while a pattern with no % or _ acts as an equality test.
   */
  @Override
  public List<AccountEntity> getBlockedAccounts(final String state) {
    // SQLite's LIKE ignores case for ASCII letters by default, so 'blocked' matches 'Blocked'.
    // Rows with a NULL errorState never match, and a null argument matches nothing.
    final String _sql = "SELECT * FROM AccountEntity WHERE errorState like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
      final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
      final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
      final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
      final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
      final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
      final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
      // Sized to the number of matching rows. It is empty, not null, when no errorState matches.
      final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AccountEntity _item;
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final int _tmpSelectedCertificateId;
        // A NULL selectedCertificateId in a matching row reads as 0.
        _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
        final String _tmpProfilePhone;
        if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
          _tmpProfilePhone = null;
        } else {
          _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
        }
        final String _tmpProfileEmail;
        if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
          _tmpProfileEmail = null;
        } else {
          _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
        }
        final long _tmpNotBefore;
        _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
        final long _tmpNotAfter;
        _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpBindingType;
        if (_cursor.isNull(_cursorIndexOfBindingType)) {
          _tmpBindingType = null;
        } else {
          _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final long _tmpBlockTimer;
        // blockTimer is read like the other longs, with NULL becoming 0.
        _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
        final String _tmpErrorState;
        if (_cursor.isNull(_cursorIndexOfErrorState)) {
          _tmpErrorState = null;
        } else {
          _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpByKid;
        if (_cursor.isNull(_cursorIndexOfByKid)) {
          _tmpByKid = null;
        } else {
          _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
        }
        final String _tmpProtectionType;
        if (_cursor.isNull(_cursorIndexOfProtectionType)) {
          _tmpProtectionType = null;
        } else {
          _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
        }
        _item = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
        // Rows are appended in the order SQLite returns them, since the query has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Always reached, so the pooled query is returned whether or not the loop finishes.
      _statement.release();
    }
  }

  /**
   * Suspends until the transaction ends. If the default implementation throws, every write it made
   * is rolled back and the exception reaches the caller.
   */
  @Override
  public Object deleteOldAccount(final String oldAccountKid, final String newAccountKid,
      final Continuation<? super Unit> continuation) {
    // runs the interface's default implementation inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AccountDao.DefaultImpls.deleteOldAccount(AccountDao_Impl.this, oldAccountKid, newAccountKid, __cont), continuation);
  }

  /**
   * withTransaction wraps the interface's default implementation in one transaction. If that
   * implementation lets an exception escape, none of the list's rows stay written, and the caller
   * gets the exception.
   */
  @Override
  public Object insertAccounts(final List<AccountEntity> list,
      final Continuation<? super Unit> continuation) {
    // AccountDao_Impl.this is passed in, so the default implementation calls back into this
    // class's own methods inside the transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AccountDao.DefaultImpls.insertAccounts(AccountDao_Impl.this, list, __cont), continuation);
  }

  /**
   * Blocking: returns the row whose byKid equals the given kid, or null. There is no LIMIT or
   * ORDER BY, so when several rows point to the same kid, only the first one the cursor yields is
   * returned.
   */
  @Override
  public AccountEntity getUpdateAccount(final String kid) {
    // A null argument binds NULL, and byKid = NULL matches no row, so the result is null.
    final String _sql = "SELECT * FROM AccountEntity WHERE byKid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (kid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
      final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
      final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
      final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
      final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
      final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
      final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
      final AccountEntity _result;
      // Only the first row is mapped. Any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final int _tmpSelectedCertificateId;
        // A NULL selectedCertificateId reads as 0 here as well.
        _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
        final String _tmpProfilePhone;
        if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
          _tmpProfilePhone = null;
        } else {
          _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
        }
        final String _tmpProfileEmail;
        if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
          _tmpProfileEmail = null;
        } else {
          _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
        }
        final long _tmpNotBefore;
        _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
        final long _tmpNotAfter;
        _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpBindingType;
        if (_cursor.isNull(_cursorIndexOfBindingType)) {
          _tmpBindingType = null;
        } else {
          _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final long _tmpBlockTimer;
        _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
        final String _tmpErrorState;
        if (_cursor.isNull(_cursorIndexOfErrorState)) {
          _tmpErrorState = null;
        } else {
          _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpByKid;
        if (_cursor.isNull(_cursorIndexOfByKid)) {
          _tmpByKid = null;
        } else {
          _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
        }
        final String _tmpProtectionType;
        if (_cursor.isNull(_cursorIndexOfProtectionType)) {
          _tmpProtectionType = null;
        } else {
          _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
        }
        _result = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
      } else {
        // No row pointing to this kid gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking: returns the first row with this uid whose state is exactly 'Active'. Rows in any
   * other state, including NULL, are skipped, and null comes back when none remains.
   */
  @Override
  public AccountEntity getActiveAccountByUid(final String uid) {
    // LIMIT 1 with no ORDER BY leaves the choice among several active rows for one uid to SQLite.
    // A null uid matches nothing.
    final String _sql = "SELECT * FROM AccountEntity WHERE uid = ? AND state = 'Active' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(_cursor, "kid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSelectedCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCertificateId");
      final int _cursorIndexOfProfilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePhone");
      final int _cursorIndexOfProfileEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileEmail");
      final int _cursorIndexOfNotBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notBefore");
      final int _cursorIndexOfNotAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "notAfter");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bindingType");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBlockTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTimer");
      final int _cursorIndexOfErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "errorState");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfByKid = CursorUtil.getColumnIndexOrThrow(_cursor, "byKid");
      final int _cursorIndexOfProtectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "protectionType");
      final AccountEntity _result;
      // An empty cursor means no active row for this uid, and the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpKid;
        if (_cursor.isNull(_cursorIndexOfKid)) {
          _tmpKid = null;
        } else {
          _tmpKid = _cursor.getString(_cursorIndexOfKid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final int _tmpSelectedCertificateId;
        // NULL in this column comes back as 0, the same as in every other reader here.
        _tmpSelectedCertificateId = _cursor.getInt(_cursorIndexOfSelectedCertificateId);
        final String _tmpProfilePhone;
        if (_cursor.isNull(_cursorIndexOfProfilePhone)) {
          _tmpProfilePhone = null;
        } else {
          _tmpProfilePhone = _cursor.getString(_cursorIndexOfProfilePhone);
        }
        final String _tmpProfileEmail;
        if (_cursor.isNull(_cursorIndexOfProfileEmail)) {
          _tmpProfileEmail = null;
        } else {
          _tmpProfileEmail = _cursor.getString(_cursorIndexOfProfileEmail);
        }
        final long _tmpNotBefore;
        _tmpNotBefore = _cursor.getLong(_cursorIndexOfNotBefore);
        final long _tmpNotAfter;
        _tmpNotAfter = _cursor.getLong(_cursorIndexOfNotAfter);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpBindingType;
        if (_cursor.isNull(_cursorIndexOfBindingType)) {
          _tmpBindingType = null;
        } else {
          _tmpBindingType = _cursor.getString(_cursorIndexOfBindingType);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final long _tmpBlockTimer;
        _tmpBlockTimer = _cursor.getLong(_cursorIndexOfBlockTimer);
        final String _tmpErrorState;
        if (_cursor.isNull(_cursorIndexOfErrorState)) {
          _tmpErrorState = null;
        } else {
          _tmpErrorState = _cursor.getString(_cursorIndexOfErrorState);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        final String _tmpByKid;
        if (_cursor.isNull(_cursorIndexOfByKid)) {
          _tmpByKid = null;
        } else {
          _tmpByKid = _cursor.getString(_cursorIndexOfByKid);
        }
        final String _tmpProtectionType;
        if (_cursor.isNull(_cursorIndexOfProtectionType)) {
          _tmpProtectionType = null;
        } else {
          _tmpProtectionType = _cursor.getString(_cursorIndexOfProtectionType);
        }
        // The argument order matches every other reader in this class, so a change to
        // AccountEntity's constructor must be made in all of them.
        _result = new AccountEntity(_tmpKid,_tmpName,_tmpServerUrl,_tmpProfileName,_tmpState,_tmpSelectedCertificateId,_tmpProfilePhone,_tmpProfileEmail,_tmpNotBefore,_tmpNotAfter,_tmpUid,_tmpBindingType,_tmpAccountName,_tmpBlockTimer,_tmpErrorState,_tmpAlias,_tmpByKid,_tmpProtectionType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query whether the row was mapped or an exception was thrown.
      _statement.release();
    }
  }
}
