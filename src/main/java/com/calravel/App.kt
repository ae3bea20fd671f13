/*
 * Stores itself in a static field in onCreate, so ctx() gives the application context afterwards
 * and null before then.
 */
package com.calravel

import android.app.Application
import android.content.Context

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: App? = null

        @JvmStatic
        fun ctx(): Context? = instance?.applicationContext
    }
}
