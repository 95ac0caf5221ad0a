/*
 * Groups the account, model, uuid, channel and quality details into one reporting record.
 */
package net.soldenia.core.model

data class FbxAudienceReporting(
    val account: String,
    val model: String,
    val uuid: String,
    val channelName: String,
    val channelNumber: Int,
    val quality: String,
    val type: String,
)
