/*
 * Provides one shared Room database, file cp.db, that holds only the ContactsTheme table.
 * getInstance builds it lazily once and reuses it after that, and contactsThemeDao is the only way
 * in to the table.
 */
package com.eb.colorPhone.model.local

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.eb.colorPhone.model.data.db.ContactsTheme
import com.eb.colorPhone.model.local.dao.ContactsThemeDao

/**
 * Changing ContactsTheme columns needs a higher version and a migration, or Room refuses to open
 * an existing cp.db.
 */
@Database(entities = [
    ContactsTheme::class],
        exportSchema = false, version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun contactsThemeDao(): ContactsThemeDao

    companion object {

        /**
         * Volatile, so a database built in one thread is seen by the unlocked first check in the
         * others.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Uses the application context so the singleton holds no Activity. allowMainThreadQueries
         * lets the DAO's blocking methods run on the main thread without Room throwing.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room
                    .databaseBuilder(context.applicationContext, AppDatabase::class.java, "cp.db")
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                        }

                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                        }
                    })
                    .allowMainThreadQueries()
                    .build()
        }
    }
}
