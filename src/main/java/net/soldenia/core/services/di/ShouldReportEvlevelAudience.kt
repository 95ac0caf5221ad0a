package net.soldenia.core.services.di

import javax.inject.Qualifier

/** Marks the Boolean binding that turns the box audience reporting on. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ShouldReportEvlevelAudience
