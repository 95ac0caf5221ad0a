package app.errors

import app.ui.model.StrResource
import app.ui.model.UiText
import net.soldenia.core.repository.ApiException

/** The error text of this failure, for toasts (see errors.ErrorMapper.toUserMessage). */
fun Throwable?.toErrorMessage(): UiText = errors.ErrorMapper.toUserMessage(this)
