/*
 * Loads the startup message through StartupMessageApi on the plain instance client, taking no
 * input.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.StartupMessageApi

suspend fun startupMessageLoad() =
    RetrofitClient.instance.create(StartupMessageApi::class.java).getStartupMessage()
