/*
 * Binds app-wide services into Hilt's singleton component. Nearly every provider hands back an
 * existing Kotlin object, so every injection sees the same instance even though no provider
 * carries a scope annotation. There are two exceptions. BillingService is obtained by calling
 * BillingService(context) with the application context. The auth token binding instead reads a
 * property from TokenService at injection time.
 */
package net.soldenia.core.services.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.InAppPurchaseOffersService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.PromoService
import net.soldenia.core.services.QrCodeService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.billing.BillingService
import net.soldenia.core.services.event.AppEventService
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.stats.StatsManager

/**
 * Module to provide services components
 */
@InstallIn(SingletonComponent::class)
@Module
object ServicesModule {
    /* AuthService */

    @Provides
    fun provideAuthService(): AuthService {
        // Returns the AuthService object itself. Without a scope Dagger calls this on each
        // injection, but the result is always the same object.
        return AuthService
    }

    /* BillingService */

    @Provides
    fun provideBillingService(@ApplicationContext context: Context): BillingService {
        // There is no @Singleton here, so each injection point runs BillingService(context) again
        // rather than sharing one result. The application context is used so the service never
        // holds on to an activity.
        return BillingService(context)
    }

    /* ChannelEpgService */

    @Provides
    fun provideChannelEpgService(): ChannelEpgService {
        return ChannelEpgService
    }

    /* GlobalErrorService */

    @Provides
    fun provideGlobalErrorService(): GlobalErrorService {
        return GlobalErrorService
    }

    /* InAppPurchaseOffersService */

    @Provides
    fun provideInAppPurchaseOffersService(): InAppPurchaseOffersService {
        return InAppPurchaseOffersService
    }

    /* LivePackService */

    @Provides
    fun provideLivePackService(): LivePackService {
        return LivePackService
    }

    /* LoginTypeService */

    @Provides
    fun provideLoginTypeService(): LoginTypeService {
        return LoginTypeService
    }

    /* NetworkService */

    @Provides
    fun provideNetworkService(): NetworkService {
        return NetworkService
    }

    /* ParentalTokenService */

    @Provides
    fun provideParentalTokenService(): ParentalTokenService {
        return ParentalTokenService
    }

    /* PortalService */

    @Provides
    fun providePortalService(): PortalService {
        return PortalService
    }

    /* ProfilesService */

    @Provides
    fun provideProfilesService(): ProfilesService {
        return ProfilesService
    }

    /* PromoService */

    @Provides
    fun providePromoService(): PromoService {
        return PromoService
    }

    /* QrCodeService */

    @Provides
    fun provideQrCodeService(): QrCodeService {
        return QrCodeService
    }

    /* RightsService */

    @Provides
    fun provideRightsService(): RightsService {
        return RightsService
    }

    /* SharedPrefService */

    @Provides
    fun provideSharedPrefService(): SharedPrefService {
        return SharedPrefService
    }

    /* TokenService */

    @Provides
    fun provideTokenService(): TokenService {
        return TokenService
    }

    /* TokenService */

    @Provides
    fun provideTokenServiceOqeeAuthToken(): OqeeAuthToken {
        // The property is read when the dependency is injected. A holder keeps the value it
        // received and will not see a later reassignment of TokenService.oqeeAuthToken.
        return TokenService.oqeeAuthToken
    }

    /* VodProviderService */

    @Provides
    fun provideVodProviderService(): VodProviderService {
        return VodProviderService
    }

    /* PlayerManager */

    @Provides
    fun providePlayerManager(): PlayerManager {
        return PlayerManager
    }

    /* PlayerStatsReporter */

    @Provides
    fun providesPlayerStatsReporter(): PlayerStatsReporter {
        return PlayerStatsReporter
    }

    /**
     * A second PlayerStatsReporter from the player.v2 package. It is a distinct type, so this
     * binding and the one above coexist without conflict.
     */
    @Provides
    fun providesPlayerStatsReporterV2(): net.soldenia.core.services.player.v2.PlayerStatsReporter {
        // Fully qualified because the simple name PlayerStatsReporter is already imported from
        // player.stats.
        return net.soldenia.core.services.player.v2.PlayerStatsReporter
    }

    /* PlayerErrorReporterService */

    @Provides
    fun providesPlayerErrorReporterService(): PlayerErrorReporterService {
        return PlayerErrorReporterService
    }

    /* StatsManager */

    @Provides
    fun providesStatsManager(): StatsManager {
        return StatsManager
    }

    /* AppEventService */

    @Provides
    fun providesAppEventService(): AppEventService.Companion {
        // The binding type is the companion object, so consumers inject AppEventService.Companion
        // rather than an AppEventService instance.
        return AppEventService
    }

    /* ConsentService */

    @Provides
    fun providesConsentService(): ConsentService {
        // Like most bindings here, this returns the shared ConsentService object on every
        // injection.
        return ConsentService
    }
}
