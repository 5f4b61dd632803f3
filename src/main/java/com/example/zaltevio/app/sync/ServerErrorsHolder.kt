package com.example.zaltevio.app.sync

/**
 * One holder for the whole process (SyncModule passes the object itself).
 */
object ServerErrorsHolder
