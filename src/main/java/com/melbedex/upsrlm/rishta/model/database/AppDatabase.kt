/*
 * Room database holding the notification table, opened once per process through getInstance and
 * reached through its notificationDao.
 */
package com.melbedex.upsrlm.rishta.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melbedex.upsrlm.rishta.entity.NotificationItem

@Database(entities = [NotificationItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract val notificationDao: NotificationDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside synchronized stops two threads from each building a database; the application
         * context keeps the cached instance from holding a short-lived context.
         */
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "rishta.db")
                .build().also { instance = it }
        }
    }
}
