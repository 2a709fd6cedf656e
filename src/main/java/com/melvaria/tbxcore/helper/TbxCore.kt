package com.melvaria.tbxcore.helper

import android.app.Application
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxcore.util.IExceptionAndLogReporter

/**
 * Set up first at app start: the reporter receives the libraries' logs and exceptions, and
 * RuntimeDataManager gets the app version and user agent.
 */
object TbxCore {

    /**
     * Until this runs, appVersion and userAgent keep their defaults and isAndroidTv() is false.
     * Calling it again replaces all of them.
     */
    fun initialize(appVersion: String, app: Application, reporter: IExceptionAndLogReporter) {
        ExceptionAndLogReporter.reporter = reporter
        RuntimeDataManager.initialize(app, appVersion)
    }
}
