/*
 * Declares a final class with no fields or methods; it cannot be subclassed.
 */
package net.soldenia.stats.scheduler;

public final class SchedulerConfig {
}
