package feedback

import app.ui.model.UiText
import kotlinx.coroutines.flow.Flow

/** The messages that a screen shows once each, as they come. */
typealias FeedbackEvents = Flow<UiText>
