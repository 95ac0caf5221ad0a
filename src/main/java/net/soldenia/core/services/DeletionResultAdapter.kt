package net.soldenia.core.services

/** The library delete result listener, under the name the VOD screens use. */
typealias DeletionResultAdapter = DialogResultListener
