// Stand-in for the consent SDK's (io.didomi.sdk) event listener and events: only the members the app calls.
package io.didomi.sdk.events

class NoticeClickAgreeEvent
class NoticeClickDisagreeEvent
class HidePreferencesEvent
class SyncReadyEvent
class SyncErrorEvent

open class EventListener {
    open fun noticeClickAgree(event: NoticeClickAgreeEvent) = Unit
    open fun noticeClickDisagree(event: NoticeClickDisagreeEvent) = Unit
    open fun hidePreferences(event: HidePreferencesEvent) = Unit
    open fun syncReady(event: SyncReadyEvent) = Unit
    open fun syncError(event: SyncErrorEvent) = Unit
}
