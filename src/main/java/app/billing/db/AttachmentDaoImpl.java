/*
 * Stores attachment rows and reads them back paired with their project. Inserts and deletes each
 * run in a short transaction of their own on the calling thread. A read opens one transaction that
 * covers the attachment query and a separate Project lookup per row, and it fails as a whole if
 * any attachment has no matching project. The insertion adapter and the delete statement are built
 * once in the constructor and reused by every call.
 */
package app.billing.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.entity.AttachmentEntity;
import app.data.entity.ProjectEntity;
import app.telvaro.relation.AttachmentAndProject;

/**
 * Room data access for the Attachment table, in the form of the other DAO implementations beside
 * it. findByEngagementId loads each attachment's Project row in the same transaction.
 */
public final class AttachmentDaoImpl implements AttachmentDao {
  private final RoomDatabase __db;

  /**
   * Binds four columns in the order of the INSERT text: name, path, engagement id, then id. With
   * INSERT OR REPLACE, a row that conflicts on a unique constraint is deleted and the new one is
   * written in its place.
   */
  private final EntityInsertionAdapter<AttachmentEntity> __insertionAdapterOfAttachmentEntity;

  /**
   * Compiled once and handed out per call. Each acquire must be paired with a release so the next
   * caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEngagementAndFilePath;

  public AttachmentDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final AttachmentEntity entity) {
        ExpenseDaoImpl.bindNullable(statement, 1, entity.getAttachmentName());
        ExpenseDaoImpl.bindNullable(statement, 2, entity.getFilePath());
        if (entity.getEngagementId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEngagementId());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Attachment` (`attachmentName`,`filePath`,`engagementId`,`attachmentId`) VALUES (?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteByEngagementAndFilePath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM Attachment WHERE engagementId = ? AND filePath = ?";
      }
    };
  }

  @Override
  public void insert(final AttachmentEntity attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachmentEntity.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AttachmentAndProject> findByEngagementId(final long engagementId) {
    final String _sql = "SELECT * FROM Attachment WHERE engagementId = ?";
    // Taken from Room's shared query pool. The inner finally gives it back once the cursor is
    // closed, so it must not be used after that point.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, engagementId);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the attachment query and every project lookup. The returned pairs
    // therefore cannot mix database states from before and after a concurrent write.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentName");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
        final int _cursorIndexOfEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
        final List<AttachmentAndProject> _result = new ArrayList<AttachmentAndProject>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpAttachmentName = _cursor.isNull(_cursorIndexOfAttachmentName) ? null : _cursor.getString(_cursorIndexOfAttachmentName);
          final String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
          final Long _tmpEngagementId = _cursor.isNull(_cursorIndexOfEngagementId) ? null : _cursor.getLong(_cursorIndexOfEngagementId);
          final AttachmentEntity _tmpAttachment = new AttachmentEntity(_tmpAttachmentName, _tmpFilePath, _tmpEngagementId);
          // The id is not a constructor argument, so it is set afterwards. A NULL column leaves it
          // null.
          _tmpAttachment.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
          // This issues one extra query per attachment. An attachment with a null engagement id
          // gets no lookup at all, so it reaches the throw below.
          final ProjectEntity _tmpProject = _tmpEngagementId == null ? null : findProject(_tmpEngagementId);
          // A missing project aborts the whole read. The exception skips setTransactionSuccessful,
          // but the cursor and statement are still released. Example: three attachments where the
          // second has no project row give an exception, not a partial list.
          if (_tmpProject == null) {
            throw new IllegalStateException("Relationship item 'project' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'engagementId' and entityColumn named 'engagementId'.");
          }
          _result.add(new AttachmentAndProject(_tmpAttachment, _tmpProject));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the project for one engagement id, or null when no row matches; only the first
   * matching row is used. It opens no transaction of its own and runs inside the one opened by
   * findByEngagementId.
   */
  private ProjectEntity findProject(final long engagementId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `engagementId`,`internalSupplierReference` FROM `Project` WHERE `engagementId` = ?", 1);
    _statement.bindLong(1, engagementId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Columns are read by their position in the SELECT list. Index 0 is read as a string with no
      // null check, and index 1 as a nullable string.
      return new ProjectEntity(_cursor.getString(0), _cursor.isNull(1) ? null : _cursor.getString(1));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByEngagementAndFilePath(final long engagementId, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEngagementAndFilePath.acquire();
    _stmt.bindLong(1, engagementId);
    // A null path binds NULL. Since NULL = NULL is never true in SQL, such a call deletes nothing.
    ExpenseDaoImpl.bindNullable(_stmt, 2, filePath);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByEngagementAndFilePath.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
