/*
 * Provides singleton application objects. These are the Application, a Retrofit client for the API
 * host, the ColorPhoneService built on it, and the contacts-theme DAO. Each is created once per
 * AppComponent because of @Singleton.
 */
package com.eb.colorPhone.lib.di.module

import android.app.Application

import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.model.local.AppDatabase
import com.eb.colorPhone.model.local.dao.ContactsThemeDao
import com.eb.socialfinance.model.remote.api.ColorPhoneService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

import ui.ebenny.com.network.NetMgr

@Module
class AppModule(val app: Application) {
    @Provides
    @Singleton
    fun provideApp(): Application {
        return app
    }

    @Provides
    @Singleton
    fun provideRemoteClient(): Retrofit {
        // NetMgr builds the client for the AppDataConfig.HOST_API base URL.
        return NetMgr.getRetrofit(AppDataConfig.HOST_API)
    }

    @Provides
    @Singleton
    fun provideColorPhoneService(retrofit: Retrofit): ColorPhoneService {
        return provideRemoteClient().create(ColorPhoneService::class.java)
    }

    @Provides
    @Singleton
    fun provideContactsThemeDao(context: Application): ContactsThemeDao {
        // The DAO comes from the AppDatabase instance obtained with the application context.
        return AppDatabase.getInstance(context).contactsThemeDao()
    }
}
