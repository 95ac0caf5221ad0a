package net.soldenia.androidtv.ui.vod.group

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/** Opens the group screen on one group, loaded by its [groupId]. */
fun GroupDetailsActivity.Companion.groupDetailsIntent(
    context: Context?,
    groupId: String,
    title: String?,
    needCydaZa: Boolean,
    parentNeedCydaZa: Boolean,
): Intent =
    Intent(context, GroupDetailsActivity::class.java)
        .putExtra(GROUP_ID_KEY, groupId)
        .putExtra("TITLE_KEY", title)
        .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)

/** Opens the group screen on a list of groups already at hand ([portalGroups], parcelable items). */
fun GroupDetailsActivity.Companion.groupListIntent(
    context: Context?,
    portalGroups: List<*>,
    title: String?,
    needCydaZa: Boolean,
    parentNeedCydaZa: Boolean,
): Intent =
    Intent(context, GroupDetailsActivity::class.java)
        .putParcelableArrayListExtra(GROUP_LIST_KEY, ArrayList(portalGroups.filterIsInstance<Parcelable>()))
        .putExtra("TITLE_KEY", title)
        .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
        .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
