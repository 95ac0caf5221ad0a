/*
 * Builds the per-activity objects for audience reporting through Hilt. The activity is first
 * exposed as a ComponentActivity, which supplies both the lifecycle passed to the repository and
 * the coroutine scope passed to the socket listener. Dagger builds the socket connector as a
 * parameter of the repository provider. The repository itself is made only when the injected flag
 * is true, and consumers receive null otherwise. All three bindings are activity scoped, so each
 * activity gets its own instances.
 */
package net.soldenia.core.services.di

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.socket.events.WebSocketConnector
import audience.AudienceSocketListener
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import backoff.Backoff
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.FbxAudienceReporting
import net.soldenia.core.repository.FbxAudienceRepositoryImplV1
import net.soldenia.core.repository.FbxAudienceRepositoryV1
import net.soldenia.core.repository.RetrofitClient

/**
 * Module to provide services components
 */
@InstallIn(ActivityComponent::class)
@Module
object AudienceServiceModule {
    /**
     * The other providers in this module take ComponentActivity, so they all depend on this cast
     * succeeding.
     */
    @Provides
    @ActivityScoped
    fun provideComponentActivity(
        activity: Activity,
    ): ComponentActivity {
        // Unchecked cast: an activity in this component that is not a ComponentActivity throws
        // ClassCastException here.
        return activity as ComponentActivity
    }

    @Provides
    @ActivityScoped
    fun provideFbxAudienceRepositoryV1(
        activity: ComponentActivity,
        webSocket: WebSocketConnector,
        @ShouldReportEvlevelAudience isEnabled: Boolean,
    ): FbxAudienceRepositoryV1? {
        // Dagger resolves webSocket before calling this method, so the connector is still created
        // when the flag is false. Only the repository is left out, and injection sites must handle
        // null.
        return if (isEnabled) {
            FbxAudienceRepositoryImplV1(
                lifecycle = activity.lifecycle,
                webSocket = webSocket,
            )
        } else null
    }

    @Provides
    @ActivityScoped
    fun provideFbxAudienceWebSocket(
        activity: ComponentActivity,
    ): WebSocketConnector {
        // The listener runs in the activity's lifecycleScope, so its work is tied to that
        // activity. The backoff is passed through unchanged.
        return AudienceSocketListener(
            okHttpClient = RetrofitClient.evlevelAudienceOkHttpClient,
            config = object : FbxAudienceWebSocketConfig {
                // Built once per config object, with the reflection-based Kotlin adapter factory,
                // so Moshi can serialize the Kotlin class FbxAudienceReporting.
                val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

                // The reified adapter<T>() extension relies on experimental stdlib type
                // reflection, hence the opt-in.
                @OptIn(ExperimentalStdlibApi::class)
                override fun toJson(data: FbxAudienceReporting): String =
                    moshi.adapter<FbxAudienceReporting>().toJson(data)
            },
            lifecycle = activity.lifecycleScope,
            backoff = Backoff(6, 1.seconds),
        )
    }
}
