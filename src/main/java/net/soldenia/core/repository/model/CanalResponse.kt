package net.soldenia.core.repository.model

/** The Canal+ audience log's answer; the app reads nothing from it. */
class CanalResponse
